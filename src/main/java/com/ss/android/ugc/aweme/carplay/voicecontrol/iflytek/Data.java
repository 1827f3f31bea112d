/*
 * Captures a snapshot of app and playback state for outgoing voice-control messages. buildData
 * checks whether the application is in the background and whether the shared player is playing,
 * and stores each result as a short string. FlytekControl then serializes the object as the data
 * block of its message.
 */
package com.ss.android.ugc.aweme.carplay.voicecontrol.iflytek;

import com.ss.android.ugc.aweme.app.AwemeApplication;
import com.ss.android.ugc.aweme.player.controller.PlayerController;
import com.ss.android.ugc.rhea.trace.MethodTracer;

import java.io.Serializable;

public class Data implements Serializable {

    private String activeStatus;
    private String sceneStatus;

    public String getActiveStatus() {
        return activeStatus;
    }

    public void setActiveStatus(String activeStatus) {
        this.activeStatus = activeStatus;
    }

    public String getSceneStatus() {
        return sceneStatus;
    }

    public void setSceneStatus(String sceneStatus) {
        this.sceneStatus = sceneStatus;
    }

    public static Data buildData() {
        MethodTracer.enter(16813L, "com.ss.android.ugc.aweme.carplay.voicecontrol.iflytek.Data", "buildData", false);
        Data data = new Data();
        // Each status is read once, when buildData is called, so a later state change needs a new
        // buildData call.
        data.setActiveStatus(AwemeApplication.getInstance().isAppBackground() ? "bg" : "fg");
        data.setSceneStatus(PlayerController.INSTANCE.isPlaying() ? "playing" : "paused");
        MethodTracer.exit(16813L, "com.ss.android.ugc.aweme.carplay.voicecontrol.iflytek.Data", "buildData", false);
        return data;
    }
}
