/*
 * Builds JSON status messages and broadcasts them to an external speech client. A builder method
 * fills a FlytekControl with fixed header values and a Data snapshot, and sendMessage serializes
 * it with Gson and sends it as a broadcast extra. The instance fields and their defaults become
 * the JSON keys, so renaming a field changes the message format.
 */
package com.ss.android.ugc.aweme.carplay.voicecontrol.iflytek;

import android.content.ComponentName;
import android.content.Intent;

import com.bytedance.common.utility.Logger;
import com.google.gson.Gson;
import com.ss.android.ugc.aweme.app.AwemeApplication;
import com.ss.android.ugc.rhea.trace.MethodTracer;

import java.io.Serializable;

public final class FlytekControl implements Serializable {
    /**
     * Because this field is static, Gson leaves it out of the serialized body. It is process-wide
     * state and not part of any message.
     */
    public static boolean isSendCodeStartStatus = false;

    /**
     * These defaults apply to every instance. The builders below override messageType and focus
     * but leave version and operationApp as set here.
     */
    private String messageType = "REQUEST";
    private String focus = "video";
    /**
     * This field starts as null. Gson's default settings omit null fields, so needResponse,
     * requestCode, responseCode, semantic and data appear in the JSON only once they are set.
     */
    private String needResponse;
    private String requestCode;
    private String responseCode;

    private Semantic semantic;

    private Data data;
    private String version = "v1.0";

    public final String getMessageType() {
        return messageType;
    }

    public final void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public final String getFocus() {
        return focus;
    }

    public final void setFocus(String focus) {
        this.focus = focus;
    }

    public final String getNeedResponse() {
        return this.needResponse;
    }

    public final void setNeedResponse(String needResponse) {
        this.needResponse = needResponse;
    }

    public final String getRequestCode() {
        return this.requestCode;
    }

    public final void setRequestCode(String requestCode) {
        this.requestCode = requestCode;
    }

    public final String getResponseCode() {
        return this.responseCode;
    }

    public final void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public final Semantic getSemantic() {
        return this.semantic;
    }

    public final void setSemantic(Semantic semantic) {
        this.semantic = semantic;
    }

    public final Data getData() {
        return this.data;
    }

    public final void setData(Data data) {
        this.data = data;
    }

    public final String getVersion() {
        return this.version;
    }

    public final void setVersion(String version) {
        this.version = version;
    }

    private String operationApp = "douyin";

    public final String getOperationApp() {
        return operationApp;
    }

    public final void setOperationApp(String operationApp) {
        this.operationApp = operationApp;
    }


    /**
     * Serializes the given object to JSON and broadcasts it to one named receiver component. This
     * app's package name goes in the "package" extra and the JSON in the "value" extra. Setting
     * the component makes the broadcast explicit, so only that receiver is targeted. The body is
     * also written to the debug log.
     */
    public static void sendMessage(FlytekControl flytekControl) {
        MethodTracer.enter(16824L, "com.ss.android.ugc.aweme.carplay.voicecontrol.iflytek.FlytekControl", "sendMessage", false);
        final Intent flyIntent = new Intent();
        flyIntent.setAction("com.iflytek.autofly.sendToSpeech.message");
        flyIntent.putExtra("package", AwemeApplication.getApplication().getPackageName());
        String body = new Gson().toJson(flytekControl);
        Logger.d("DevUser", body);

        flyIntent.setComponent(new ComponentName("com.iflytek.cutefly.speechclient.hmi", "com.iflytek.auto.speechclient.sdk.platform.HandMessageReceiver"));
        flyIntent.putExtra("value", body);
        AwemeApplication.getApplication().sendBroadcast(flyIntent);
        MethodTracer.exit(16824L, "com.ss.android.ugc.aweme.carplay.voicecontrol.iflytek.FlytekControl", "sendMessage", false);
    }

    /**
     * Produces a PUSH message with needResponse "NO" and request code "10001". Its data reflects
     * the real foreground and playback state at the moment of the call.
     */
    public static FlytekControl buildX86Control() {
        MethodTracer.enter(16827L, "com.ss.android.ugc.aweme.carplay.voicecontrol.iflytek.FlytekControl", "buildX86Control", false);
        FlytekControl flytekControl = new FlytekControl();
        flytekControl.setNeedResponse("NO");
        flytekControl.setRequestCode("10001");
        flytekControl.setFocus("video");
        flytekControl.setMessageType("PUSH");
        flytekControl.setData(Data.buildData());
        MethodTracer.exit(16827L, "com.ss.android.ugc.aweme.carplay.voicecontrol.iflytek.FlytekControl", "buildX86Control", false);
        return flytekControl;
    }

    /**
     * Uses the same header as buildX86Control, but forces sceneStatus to "playing" after the
     * snapshot. The message therefore reports playing even when the player is paused.
     */
    public static FlytekControl buildPlayStatusControl() {
        MethodTracer.enter(16829L, "com.ss.android.ugc.aweme.carplay.voicecontrol.iflytek.FlytekControl", "buildPlayStatusControl", false);
        FlytekControl flytekControl = new FlytekControl();
        flytekControl.setNeedResponse("NO");
        flytekControl.setRequestCode("10001");
        flytekControl.setFocus("video");
        flytekControl.setMessageType("PUSH");
        Data data = Data.buildData();
        data.setSceneStatus("playing");
        flytekControl.setData(data);
        MethodTracer.exit(16829L, "com.ss.android.ugc.aweme.carplay.voicecontrol.iflytek.FlytekControl", "buildPlayStatusControl", false);
        return flytekControl;
    }
}
