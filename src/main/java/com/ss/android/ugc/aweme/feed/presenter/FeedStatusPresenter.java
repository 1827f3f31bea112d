/*
 * Applies a visibility change to the local aweme once the status request succeeds. sendRequest
 * forwards the id and status to the base class. Only if they are accepted does it look up the
 * aweme and remember the requested status. onSuccess then writes the status onto that aweme, shows
 * a matching toast and posts a FeedEventListener event carrying the model's data. So sendRequest
 * must come before onSuccess.
 */
package com.ss.android.ugc.aweme.feed.presenter;

import com.bytedance.common.utility.ToastUtils;
import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.aweme.common.BasePresenter;
import com.ss.android.ugc.aweme.feed.AwemeManager;
import com.ss.android.ugc.aweme.feed.event.FeedEventListener;
import com.ss.android.ugc.aweme.feed.model.Aweme;
import com.ss.android.ugc.aweme.framework.core.ActivityMonitor;
import com.ss.android.ugc.rhea.trace.MethodTracer;

import org.greenrobot.eventbus.EventBus;

public final class FeedStatusPresenter extends BasePresenter {

    private int privateStatus;
    private Aweme aweme;

    /**
     * Takes the model's arguments, the aweme id and the new private status, and keeps the aweme
     * and the status for onSuccess.
     */
    @Override
    public final boolean sendRequest(Object... params) {
        if (!super.sendRequest(params)) {
            return false;
        }
        // The lookup can give null; onSuccess then does nothing beyond the base call.
        aweme = AwemeManager.getInstance().getAwemeById((String) params[0]);
        privateStatus = (int) params[1];
        return true;
    }

    @Override
    public final void onSuccess() {
        MethodTracer.enter(32221L, "com.ss.android.ugc.aweme.feed.presenter.FeedStatusPresenter",
                "onSuccess", false);
        super.onSuccess();

        if (aweme != null) {
            aweme.getStatus().setPrivateStatus(privateStatus);
            // messagesType stays 0 for status 0 and for unknown statuses.
            int messagesType = 0;
            int messageId = 0;
            // Status 0 gives publish_success with type 0, 1 gives private_success with type 1, 2
            // gives the friends-visible message with type 5, and any other value shows no toast.
            switch (privateStatus) {
                case 0:
                    messageId = R.string.publish_success;
                    break;
                case 1:
                    messagesType = 1;
                    messageId = R.string.private_success;
                    break;
                case 2:
                    messagesType = 5;
                    messageId = R.string.set_to_friends_visiable_success;
                    break;
                default:
                    break;
            }
            if (messageId != 0) {
                ToastUtils.showToast(ActivityMonitor.getInstance().getCurrentActivity(), messageId);
            }
            // Posted for every status, including unknown ones, as long as the aweme was found.
            EventBus.getDefault()
                    .post(new FeedEventListener(model.getData(), aweme, messagesType));
        }
        MethodTracer.exit(32221L, "com.ss.android.ugc.aweme.feed.presenter.FeedStatusPresenter",
                "onSuccess", false);
    }

    @Override
    public final void onFailed(Exception exception) {
        // On failure the stored aweme is left as it was.
        super.onFailed(exception);
    }



}
