/*
 * Confirmation dialog for removing a follower, showing the user's avatar with cancel and confirm
 * buttons. Both buttons share one click listener that dispatches on the view id. Confirm goes
 * through onPositive, which forwards to the caller's ConfirmListener and then dismisses. Because
 * the dialog implements ConfirmListener itself, the confirm path can also be triggered directly.
 */
package com.ss.android.ugc.aweme.profile.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.aweme.base.ImageLoader;
import com.ss.android.ugc.aweme.base.ui.AvatarWithBorderView;
import com.ss.android.ugc.aweme.follow.listener.ConfirmListener;
import com.ss.android.ugc.aweme.profile.model.User;
import com.ss.android.ugc.rhea.trace.MethodTracer;

public final class RemoveFollowerDialog extends Dialog implements ConfirmListener {
    private User user;
    private ConfirmListener callback;
    private AvatarWithBorderView avatarView;

    /**
     * One listener serves both buttons. Clicks from any other view id do nothing.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public final void onClick(View view) {
            MethodTracer.enter(30896L, "com.ss.android.ugc.aweme.profile.ui.RemoveFollowerDialog$1", "onClick", false);
            int id = view.getId();
            if (id == R.id.cancel_remove_follower) {
                dismiss();
            } else if (id == R.id.sure_remove_follower) {
                onPositive();

            }
            MethodTracer.exit(30896L, "com.ss.android.ugc.aweme.profile.ui.RemoveFollowerDialog$1", "onClick", false);

        }
    };

    /**
     * user must be non-null before the dialog is shown, since onCreate reads its avatar. callback
     * must be non-null before confirm is pressed.
     */
    public RemoveFollowerDialog(Context ctx, User user, ConfirmListener callback) {
        super(ctx, R.style.login_dialog);
        MethodTracer.enter(30865L, "com.ss.android.ugc.aweme.profile.ui.RemoveFollowerDialog", "<init>", false);
        this.user = user;
        this.callback = callback;
        MethodTracer.exit(30865L, "com.ss.android.ugc.aweme.profile.ui.RemoveFollowerDialog", "<init>", false);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        MethodTracer.enter(30949L, "com.ss.android.ugc.aweme.profile.ui.RemoveFollowerDialog", "onCreate", false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.remove_follower_dialog);
        // Listeners are attached only after setContentView, because the button views do not exist
        // until the layout is set.
        findViewById(R.id.cancel_remove_follower).setOnClickListener(clickListener);
        findViewById(R.id.sure_remove_follower).setOnClickListener(clickListener);
        avatarView = (AvatarWithBorderView) findViewById(R.id.icon_remove_follower);
        ImageLoader.bindImage(avatarView, this.user.getAvatarThumb());
        MethodTracer.exit(30949L, "com.ss.android.ugc.aweme.profile.ui.RemoveFollowerDialog", "onCreate", false);

    }

    @Override
    public final void dismiss() {
        super.dismiss();
    }

    @Override
    public final void onPositive() {
        MethodTracer.enter(31005L, "com.ss.android.ugc.aweme.profile.ui.RemoveFollowerDialog", "onPositive", false);
        // The caller's callback runs while the dialog is still showing. If it throws, dismiss is
        // skipped and the dialog stays open.
        callback.onPositive();
        dismiss();
        MethodTracer.exit(31005L, "com.ss.android.ugc.aweme.profile.ui.RemoveFollowerDialog", "onPositive", false);

    }
}
