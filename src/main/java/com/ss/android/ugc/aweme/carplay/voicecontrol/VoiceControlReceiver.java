/*
 * A broadcast receiver that forwards intents whose data URI has the host "control" to
 * VoiceControlCenter, passing the full URI string, and ignores every other intent.
 */
package com.ss.android.ugc.aweme.carplay.voicecontrol;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.ss.android.ugc.rhea.trace.MethodTracer;

public final class VoiceControlReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(final Context context, final Intent intent) {
    MethodTracer.enter(16806L, "com.ss.android.ugc.aweme.carplay.voicecontrol.VoiceControlReceiver", "onReceive", false);
    if (intent != null && intent.getData() != null) {
      Uri data = intent.getData();
      String host = data.getHost();
      Logger.d("voicecontrol", "VoiceControlReceiver voice control uri: " + data.toString());
      if ("control".equals(host) && !TextUtils.isEmpty(data.toString())) {
        VoiceControlCenter.getInstance().control(data.toString());
      }
    }
    MethodTracer.exit(16806L, "com.ss.android.ugc.aweme.carplay.voicecontrol.VoiceControlReceiver", "onReceive", false);
  }
}
