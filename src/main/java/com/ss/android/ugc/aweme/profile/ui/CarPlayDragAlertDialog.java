/*
 * Small confirm dialog whose message is built from a user name and a count. setData may be called
 * before or after the dialog is created, because setData and onCreate both call showData, which
 * does nothing until the message view exists.
 */
package com.ss.android.ugc.aweme.profile.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import com.ss.android.ugc.aweme.R;

/**
 * Tells how many likes a user's videos received, from a tap on the like count of a profile.
 */
public final class CarPlayDragAlertDialog extends Dialog {
    /**
     * Empty until setData runs, so a dialog shown without data formats empty strings into the
     * message.
     */
    private String userName = "";
    private String count = "";
    private TextView messageView;

    public CarPlayDragAlertDialog(Activity activity) {
        super(activity, R.style.login_dialog);
    }

    public CarPlayDragAlertDialog setData(String userName, String count) {
        this.userName = userName;
        this.count = count;
        showData();
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_carplay_drag_alert);
        messageView = findViewById(R.id.drag_alert_message);
        // The confirm button only dismisses the dialog.
        findViewById(R.id.drag_alert_confirm).setOnClickListener(v -> dismiss());
        showData();
    }

    private void showData() {
        if (messageView != null) {
            messageView.setText(getContext().getString(R.string.profile_liked_count, userName, count));
        }
    }
}
