/*
 * Shows a dialog that the user cannot cancel, whose content is a status view held in its loading
 * state. onCreate inflates the layout, finds the status view, makes it visible, gives it a default
 * builder and starts loading. The user cannot close it, so it stays up until code dismisses it.
 */
package com.ss.android.ugc.aweme.carplay.main;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.bytedance.ies.dmt.ui.widget.DmtStatusView;
import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.rhea.trace.MethodTracer;

@Deprecated
public final class CarplayH5LoadProgressDialog extends Dialog {
    /**
     * Package-visible and null until onCreate has run.
     */
    DmtStatusView statusView;

    public CarplayH5LoadProgressDialog(Context context) {
        super(context);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        MethodTracer.enter(16030L, "com.ss.android.ugc.aweme.carplay.main.CarplayH5LoadProgressDialog", "onCreate", false);
        super.onCreate(savedInstanceState);
        View inflate = View.inflate(getContext(), R.layout.dialog_report_h5_load, null);
        setContentView(inflate);
        statusView = (DmtStatusView) inflate.findViewById(R.id.h5_status_view);
        statusView.setVisibility(View.VISIBLE);
        statusView.setBuilder(DmtStatusView.Builder.createDefault(getContext()));
        statusView.showLoading();
        // With both flags off, neither the back key nor a touch outside the dialog closes it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        MethodTracer.exit(16030L, "com.ss.android.ugc.aweme.carplay.main.CarplayH5LoadProgressDialog", "onCreate", false);
    }
}
