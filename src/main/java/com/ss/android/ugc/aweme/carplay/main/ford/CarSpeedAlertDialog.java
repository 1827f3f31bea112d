/*
 * Shows a modal alert that pauses playback each time it gains window focus and whose only button
 * sends an exit request to CarPlayMainActivity, then closes the dialog. Back presses and outside
 * taps cannot close it, so the confirm button is the only way out. MethodTracer enter and exit
 * calls bracket each method and the inlined exit step, and every return path closes its own entry.
 */
package com.ss.android.ugc.aweme.carplay.main.ford;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.aweme.carplay.main.CarPlayMainActivity;
import com.ss.android.ugc.aweme.player.controller.PlayerController;
import com.ss.android.ugc.rhea.tracer.MethodTracer;

public final class CarSpeedAlertDialog extends Dialog {
    public CarSpeedAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        MethodTracer.enter(16138, "com.ss.android.ugc.aweme.carplay.main.ford.CarSpeedAlertDialog", "onCreate", false);
        super.onCreate(bundle);
        setContentView(R.layout.dialog_car_speed_alert);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // findViewById returns null if the layout lacks tv_confirm, and setting the listener below
        // would then throw.
        TextView textView = (TextView) findViewById(R.id.tv_confirm);
        final TextView textView2 = textView;
        textView2.setOnClickListener(view -> {
            MethodTracer.enter(16147, "com.ss.android.ugc.aweme.carplay.main.ford.CarSpeedAlertDialog", "lambda$onCreate$0", false);
            // Each early return closes its own tracer entry, so enter and exit stay paired even
            // when nothing is done.
            if (view == null) {
                MethodTracer.exit(16147, "com.ss.android.ugc.aweme.carplay.main.ford.CarSpeedAlertDialog", "lambda$onCreate$0", false);
                return;
            }
            Context context = view.getContext();
            if (context == null) {
                MethodTracer.exit(16147, "com.ss.android.ugc.aweme.carplay.main.ford.CarSpeedAlertDialog", "lambda$onCreate$0", false);
                return;
            }
            MethodTracer.enter(16141, "com.ss.android.ugc.aweme.carplay.main.ford.CarSpeedAlertDialog", "exitApp", false);
            if (context == null) {
                MethodTracer.exit(16141, "com.ss.android.ugc.aweme.carplay.main.ford.CarSpeedAlertDialog", "exitApp", false);
            } else {
                // The exit request travels as the extra_exit_app flag on an Intent, so
                // CarPlayMainActivity decides what exiting means; nothing is finished here.
                Intent intent = new Intent(context, CarPlayMainActivity.class);
                intent.putExtra("extra_exit_app", true);
                context.startActivity(intent);
                MethodTracer.exit(16141, "com.ss.android.ugc.aweme.carplay.main.ford.CarSpeedAlertDialog", "exitApp", false);
            }
            // Dismissal follows startActivity, so the dialog closes only after the exit request
            // has been sent.
            dismiss();
            MethodTracer.exit(16147, "com.ss.android.ugc.aweme.carplay.main.ford.CarSpeedAlertDialog", "lambda$onCreate$0", false);
        });
        MethodTracer.exit(16138, "com.ss.android.ugc.aweme.carplay.main.ford.CarSpeedAlertDialog", "onCreate", false);
    }

    @Override
    public final void onWindowFocusChanged(boolean z) {
        MethodTracer.enter(16143, "com.ss.android.ugc.aweme.carplay.main.ford.CarSpeedAlertDialog", "onWindowFocusChanged", false);
        super.onWindowFocusChanged(z);
        // Pausing on every focus gain, not once in onCreate, stops playback again whenever the
        // dialog regains focus, for example after another window over it closes.
        if (z) {
            PlayerController.INSTANCE.pause(true);
        }
        MethodTracer.exit(16143, "com.ss.android.ugc.aweme.carplay.main.ford.CarSpeedAlertDialog", "onWindowFocusChanged", false);
    }
}
