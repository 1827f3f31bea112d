/*
 * Maps commands received through the soundbox SDK onto playback actions. XiaoaiApplication creates
 * the task, stores an e_2 in soundBoxSdk and sets a SoundBoxCommandCallback on it. Each call to
 * the callback's a method passes a message with the command name and extras to c_2.a, then
 * dispatches by name: next, previous, pause, stopPlay and resume go to the VoiceControlCenter
 * singleton, like posts a FavoriteTask through EventDispatcher, and setResolution, forward and
 * backward read values from params.
 */
package com.ss.android.ugc.aweme.carplay.main.xiaoai;

import com.ss.android.common.event.dispatch.EventDispatcher;
import com.ss.android.ugc.aweme.carplay.voicecontrol.FavoriteTask;
import com.ss.android.ugc.aweme.carplay.voicecontrol.VoiceControlCenter;
import com.ss.android.ugc.rhea.tracer.MethodTracer;
import com.xiaomi.mi_soundbox_command_sdk.c_2;
import com.xiaomi.mi_soundbox_command_sdk.d_2;
import com.xiaomi.mi_soundbox_command_sdk.e_2;
import com.xiaomi.mi_soundbox_command_sdk.g;

public final class XiaoaiSandBoxTask {
    /**
     * Set by XiaoaiApplication.onCreate; nothing in this class assigns it.
     */
    e_2 soundBoxSdk;

    /**
     * A non-static inner class, so each instance holds a reference to its enclosing task.
     */
    final class SoundBoxCommandCallback implements g {
        private SoundBoxCommandCallback() {
        }

        /**
         * A package-visible route to the private constructor; the byte argument is ignored.
         */
        SoundBoxCommandCallback(byte ignored) {
            this();
        }

        @Override
        public final void a(String str, d_2 params) {
            MethodTracer.enter(5777, "com.ss.android.ugc.aweme.carplay.main.xiaoai.XiaoaiSandBoxTask$SoundBoxCommandCallback", "onCommand", false);
            // String.valueOf turns a null command into the text null, and a null params shows as
            // null; the switch below still needs a non-null str, because switching on a null
            // String throws NullPointerException.
            c_2.a("received command ".concat(String.valueOf(str)) + ", extras " + (params == null ? null : params.a));
            switch (str) {
                case "setResolution":
                    MethodTracer.enter(5779, "com.ss.android.ugc.aweme.carplay.main.xiaoai.XiaoaiSandBoxTask$SoundBoxCommandCallback", "doSetResolution", false);
                    // Each case that reads params dereferences it, so a null params throws here
                    // even though the message above tolerates it.
                    String resolution = params.a("resolution");
                    switch (resolution.hashCode()) {
                        // Cases 48 to 53 and 57 are the hash codes of the one-character strings 0
                        // to 5 and 9, since a single-character String hashes to its char value.
                        case 48:
                            resolution.equals("0");
                            break;
                        case 49:
                            resolution.equals("1");
                            break;
                        case 50:
                            resolution.equals("2");
                            break;
                        case 51:
                            resolution.equals("3");
                            break;
                        case 52:
                            resolution.equals("4");
                            break;
                        case 53:
                            resolution.equals("5");
                            break;
                        case 57:
                            resolution.equals("9");
                            break;
                    }
                    MethodTracer.exit(5779, "com.ss.android.ugc.aweme.carplay.main.xiaoai.XiaoaiSandBoxTask$SoundBoxCommandCallback", "doSetResolution", false);
                    break;
                case "next":
                    VoiceControlCenter.getInstance().next();
                    break;
                case "like":
                    // Favourite is posted as an event carrying the center instead of being called
                    // directly, so it runs where EventDispatcher delivers it.
                    VoiceControlCenter voiceControlCenter = VoiceControlCenter.getInstance();
                    MethodTracer.enter(16789, "com.ss.android.ugc.aweme.carplay.voicecontrol.VoiceControlCenter", "favoriteSchema", false);
                    EventDispatcher.post(new FavoriteTask(voiceControlCenter));
                    MethodTracer.exit(16789, "com.ss.android.ugc.aweme.carplay.voicecontrol.VoiceControlCenter", "favoriteSchema", false);
                    break;
                case "backward":
                    // Integer.parseInt throws NumberFormatException for a null, empty or
                    // non-numeric durationMillis such as 1.5.
                    Integer.parseInt(params.a("durationMillis"));
                    break;
                // stopPlay falls through to pause, so both commands only pause playback.
                case "stopPlay":
                case "pause":
                    VoiceControlCenter.getInstance().pause();
                    break;
                case "resume":
                    VoiceControlCenter.getInstance().resume();
                    break;
                case "previous":
                    VoiceControlCenter.getInstance().previous();
                    break;
                case "forward":
                    Integer.parseInt(params.a("durationMillis"));
                    break;
                // Unknown commands get only the message above.
                default:
                    break;
            }
            MethodTracer.exit(5777, "com.ss.android.ugc.aweme.carplay.main.xiaoai.XiaoaiSandBoxTask$SoundBoxCommandCallback", "onCommand", false);
        }
    }
}
