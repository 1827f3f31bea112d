/*
 * Turns playback and navigation commands into schema URI strings and hands each one to a single
 * VoiceHandler. A lazily created singleton stores that handler in the static controller field.
 * Each of the five command methods only posts a Runnable to EventDispatcher, so handleSchema runs
 * later and the caller gets nothing back. The schema strings are built once, when the class
 * initializes, from the prefix that AppContext reports at that moment plus a fixed control path.
 */
package com.ss.android.ugc.aweme.carplay.voicecontrol;

import com.ss.android.base.thread.task.EventDispatcher;
import com.ss.android.ugc.aweme.app.launch.AppContext;
import com.ss.android.ugc.rhea.trace.MethodTracer;

public final class VoiceControlCenter {

  /**
   * This field is static although the constructor sets it. It stays null until getInstance first
   * creates the instance, and FavoriteTask and the posted runnables read it from here.
   */
  static VoiceHandler controller;

  private static String awemeSchema = AppContext.instance.getSchema1128() + "://control/aweme";
  private static String awemeCloseSchema =
          AppContext.instance.getSchema1128() + "://control/aweme_close";
  static String resumePlaySchema =
          AppContext.instance.getSchema1128() + "://control/resume_play";
  static String pausePlaySchema = AppContext.instance.getSchema1128() + "://control/pause_play";
  static String previousFeedSchema =
          AppContext.instance.getSchema1128() + "://control/previous_feed";
  static String nextFeedSchema = AppContext.instance.getSchema1128() + "://control/next_feed";
  /**
   * The trailing '?' leaves this schema ready for a query string to be appended.
   */
  private static String playFeedSchema =
          AppContext.instance.getSchema1128() + "://control/play_feed?";
  private static String previousPageSchema =
          AppContext.instance.getSchema1128() + "://control/previous_page";
  private static String nextPageSchema =
          AppContext.instance.getSchema1128() + "://control/next_page";
  private static String backSchema = AppContext.instance.getSchema1128() + "://control/back";
  /**
   * It contains a %s placeholder in the keyword parameter, so it is a format template rather than
   * a finished URI.
   */
  private static String searchSchema =
          AppContext.instance.getSchema1128() + "://control/search?keyword=%s";
  private static String historyRecordSchema =
          AppContext.instance.getSchema1128() + "://control/history_record";
  private static String volumeUpSchema =
          AppContext.instance.getSchema1128() + "://control/volume_up";
  private static String volumeDownSchema =
          AppContext.instance.getSchema1128() + "://control/volume_down";
  private static String openCollectionSchema =
          AppContext.instance.getSchema1128() + "://control/open_collection";
  private static String switchTabSchema =
          AppContext.instance.getSchema1128() + "://control/switch_tab?";
  /**
   * Package-visible so that FavoriteTask, in this package, can read it.
   */
  static String diggSchema = AppContext.instance.getSchema1128() + "://control/digg";
  private static String undiggSchema = AppContext.instance.getSchema1128() + "://control/undigg";
  private static String followSchema = AppContext.instance.getSchema1128() + "://control/follow";
  private static String openCommentSchema =
          AppContext.instance.getSchema1128() + "://control/open_comment";
  private static String closeCommentSchema =
          AppContext.instance.getSchema1128() + "://control/close_comment";

  private VoiceControlCenter() {
    MethodTracer.enter(16778L, "com.ss.android.ugc.aweme.carplay.voicecontrol.VoiceControlCenter", "<init>", false);
    // Replaces the static controller; the holder idiom makes this run only once.
    controller = new VoiceHandler();
    MethodTracer.exit(16778L, "com.ss.android.ugc.aweme.carplay.voicecontrol.VoiceControlCenter", "<init>", false);
  }

  public static VoiceControlCenter getInstance() {
    MethodTracer.enter(16779L, "com.ss.android.ugc.aweme.carplay.voicecontrol.VoiceControlCenter", "get", false);
    VoiceControlCenter voiceControlCenter = InstanceHolder.instance;
    MethodTracer.exit(16779L, "com.ss.android.ugc.aweme.carplay.voicecontrol.VoiceControlCenter", "get", false);
    return voiceControlCenter;
  }

  /**
   * The JVM initializes this holder on the first getInstance call, exactly once and thread-safely,
   * which makes the singleton lazy without locking.
   */
  private static final class InstanceHolder {
    static VoiceControlCenter instance = new VoiceControlCenter();
  }

  public final void control(String schema) {
    MethodTracer.enter(16781L, "com.ss.android.ugc.aweme.carplay.voicecontrol.VoiceControlCenter", "control", false);
    // Posting defers the work, so control returns before handleSchema runs. The schema string is
    // passed through exactly as received, with no check here.
    EventDispatcher.post(new Runnable() {
      @Override
      public final void run() {
        MethodTracer.enter(16736L, "com.ss.android.ugc.aweme.carplay.voicecontrol.VoiceControlCenter$1", "run", false);
        controller.handleSchema(schema);
        MethodTracer.exit(16736L, "com.ss.android.ugc.aweme.carplay.voicecontrol.VoiceControlCenter$1", "run", false);
      }
    });
    MethodTracer.exit(16781L, "com.ss.android.ugc.aweme.carplay.voicecontrol.VoiceControlCenter", "control", false);
  }

  public final void resumePlay() {
    MethodTracer.enter(16783L, "com.ss.android.ugc.aweme.carplay.voicecontrol.VoiceControlCenter", "resumePlaySchema", false);
    // Like the other fixed commands, this posts a Runnable that reads the static schema only when
    // it runs.
    EventDispatcher.post(new Runnable() {
      @Override
      public final void run() {
        MethodTracer.enter(16747L, "com.ss.android.ugc.aweme.carplay.voicecontrol.VoiceControlCenter$2", "run", false);
        controller.handleSchema(resumePlaySchema);
        MethodTracer.exit(16747L, "com.ss.android.ugc.aweme.carplay.voicecontrol.VoiceControlCenter$2", "run", false);
      }
    });
    MethodTracer.exit(16783L, "com.ss.android.ugc.aweme.carplay.voicecontrol.VoiceControlCenter", "resumePlaySchema", false);
  }

  public final void previousFeed() {
    MethodTracer.enter(16784L, "com.ss.android.ugc.aweme.carplay.voicecontrol.VoiceControlCenter", "previousFeedSchema", false);
    EventDispatcher.post(new Runnable() {
      @Override
      public final void run() {
        MethodTracer.enter(16753L, "com.ss.android.ugc.aweme.carplay.voicecontrol.VoiceControlCenter$3", "run", false);
        controller.handleSchema(previousFeedSchema);
        MethodTracer.exit(16753L, "com.ss.android.ugc.aweme.carplay.voicecontrol.VoiceControlCenter$3", "run", false);
      }
    });
    MethodTracer.exit(16784L, "com.ss.android.ugc.aweme.carplay.voicecontrol.VoiceControlCenter", "previousFeedSchema", false);
  }

  public final void stopPlay() {
    MethodTracer.enter(16786L, "com.ss.android.ugc.aweme.carplay.voicecontrol.VoiceControlCenter", "stopPlaySchema", false);
    // Despite its name this sends the pause schema, the same command that pause() requests.
    EventDispatcher.post(new Runnable() {
      @Override
      public final void run() {
        MethodTracer.enter(16757L, "com.ss.android.ugc.aweme.carplay.voicecontrol.VoiceControlCenter$4", "run", false);
        controller.handleSchema(pausePlaySchema);
        MethodTracer.exit(16757L, "com.ss.android.ugc.aweme.carplay.voicecontrol.VoiceControlCenter$4", "run", false);
      }
    });
    MethodTracer.exit(16786L, "com.ss.android.ugc.aweme.carplay.voicecontrol.VoiceControlCenter", "stopPlaySchema", false);
  }

  public final void nextFeed() {
    MethodTracer.enter(16787L, "com.ss.android.ugc.aweme.carplay.voicecontrol.VoiceControlCenter", "nextFeedSchema", false);
    EventDispatcher.post(new Runnable() {
      @Override
      public final void run() {
        MethodTracer.enter(16759L, "com.ss.android.ugc.aweme.carplay.voicecontrol.VoiceControlCenter$5", "run", false);
        controller.handleSchema(nextFeedSchema);
        MethodTracer.exit(16759L, "com.ss.android.ugc.aweme.carplay.voicecontrol.VoiceControlCenter$5", "run", false);
      }
    });
    MethodTracer.exit(16787L, "com.ss.android.ugc.aweme.carplay.voicecontrol.VoiceControlCenter", "nextFeedSchema", false);
  }

  /**
   * The sound box's names for the same commands.
   */
  public final void next() {
    nextFeed();
  }

  public final void previous() {
    previousFeed();
  }

  public final void pause() {
    stopPlay();
  }

  public final void resume() {
    resumePlay();
  }
}
