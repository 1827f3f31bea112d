// Stand-in for the Xiaomi sound-box SDK's client (obfuscated e_2): box command broadcasts (ACTION) go to the callback d.
package com.xiaomi.mi_soundbox_command_sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

public final class e_2 {
    public static final String ACTION = "com.xiaomi.mi_soundbox_command_sdk.action.COMMAND";
    public static final String EXTRA_COMMAND = "command";

    public volatile g d;
    private BroadcastReceiver receiver;

    /** Connects: each ACTION broadcast (command in EXTRA_COMMAND, parameters as the other extras) goes to d on the handler. */
    public void a(Context context, Handler handler) {
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context receiverContext, Intent intent) {
                String command = intent.getStringExtra(EXTRA_COMMAND);
                c_2.a("command " + command);
                g callback = d;
                if (command == null || callback == null) {
                    return;
                }
                Bundle extras = intent.getExtras() != null ? new Bundle(intent.getExtras()) : new Bundle();
                extras.remove(EXTRA_COMMAND);
                callback.a(command, new d_2(extras));
            }
        };
        IntentFilter filter = new IntentFilter(ACTION);
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, null, handler, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter, null, handler);
        }
    }
}
