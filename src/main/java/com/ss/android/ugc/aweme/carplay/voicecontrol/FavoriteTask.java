/*
 * A task holding a VoiceControlCenter reference, whose run reads only that class's package-visible
 * static handler and schema.
 */
package com.ss.android.ugc.aweme.carplay.voicecontrol;

import com.ss.android.ugc.rhea.trace.MethodTracer;

// Sends the digg schema to the voice handler.
public final class FavoriteTask implements Runnable {
  private final VoiceControlCenter voiceControlCenter;

  public FavoriteTask(VoiceControlCenter voiceControlCenter) {
    this.voiceControlCenter = voiceControlCenter;
  }

  @Override
  public void run() {
    MethodTracer.enter(16766L, "com.ss.android.ugc.aweme.carplay.voicecontrol.VoiceControlCenter$7", "run", false);
    // controller is assigned in VoiceControlCenter's constructor, so getInstance must have run
    // before this task does.
    VoiceControlCenter.controller.handleSchema(VoiceControlCenter.diggSchema);
    MethodTracer.exit(16766L, "com.ss.android.ugc.aweme.carplay.voicecontrol.VoiceControlCenter$7", "run", false);
  }
}
