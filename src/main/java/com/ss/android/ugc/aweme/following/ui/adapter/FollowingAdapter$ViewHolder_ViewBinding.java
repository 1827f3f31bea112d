/*
 * Binds and releases the five child views of a following-list row holder. The constructor looks up
 * each view by resource id inside the given root and stores it in the matching holder field, and
 * unbind clears them all again. Each binding can be unbound only once: a second call finds the
 * stored holder gone and throws.
 */
package com.ss.android.ugc.aweme.following.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.aweme.base.ui.AvatarImageWithVerify;
import com.ss.android.ugc.aweme.following.ui.view.FollowUserBtn;
import com.ss.android.ugc.rhea.trace.MethodTracer;

public class FollowingAdapter$ViewHolder_ViewBinding implements Unbinder {
    private FollowingAdapter.ViewHolder holder;

    public FollowingAdapter$ViewHolder_ViewBinding(FollowingAdapter.ViewHolder target, View source) {
        MethodTracer.enter(31869L, "com.ss.android.ugc.aweme.following.ui.adapter.FollowingAdapter$ViewHolder_ViewBinding", "<init>", false);
        this.holder = target;
        // findRequiredViewAsType fails rather than storing null when the id is absent or the view
        // has another class, and the quoted text names the field in that error.
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", AvatarImageWithVerify.class);
        target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txt_user_name, "field 'txtUserName'", TextView.class);
        target.txtDesc = Utils.findRequiredViewAsType(source, R.id.txt_desc, "field 'txtDesc'", TextView.class);
        target.txtFollow = Utils.findRequiredViewAsType(source, R.id.txt_follow, "field 'txtFollow'", FollowUserBtn.class);
        target.rmFollower = Utils.findRequiredViewAsType(source, R.id.remove_follower, "field 'rmFollower'", ImageView.class);
        MethodTracer.exit(31869L, "com.ss.android.ugc.aweme.following.ui.adapter.FollowingAdapter$ViewHolder_ViewBinding", "<init>", false);
    }

    @Override
    public void unbind() {
        MethodTracer.enter(31939L, "com.ss.android.ugc.aweme.following.ui.adapter.FollowingAdapter$ViewHolder_ViewBinding", "unbind", false);
        FollowingAdapter.ViewHolder target = this.holder;
        if (target == null) {
            IllegalStateException e = new IllegalStateException("Bindings already cleared.");
            // The exit is recorded before the throw so that this enter still has a matching exit.
            MethodTracer.exit(31939L, "com.ss.android.ugc.aweme.following.ui.adapter.FollowingAdapter$ViewHolder_ViewBinding", "unbind", false);
            throw e;
        }
        // Clearing holder first marks this binding as spent, so any later unbind call takes the
        // throwing branch above.
        this.holder = null;
        target.ivAvatar = null;
        target.txtUserName = null;
        target.txtDesc = null;
        target.txtFollow = null;
        target.rmFollower = null;
        MethodTracer.exit(31939L, "com.ss.android.ugc.aweme.following.ui.adapter.FollowingAdapter$ViewHolder_ViewBinding", "unbind", false);
    }
}
