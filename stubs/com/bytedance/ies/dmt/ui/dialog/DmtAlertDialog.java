// Stand-in for the DMT UI kit's alert dialog: an Android AlertDialog with a title or message and two buttons; the
// negative button's flag says whether back and outside taps may also cancel it.
package com.bytedance.ies.dmt.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class DmtAlertDialog extends DmtDialog {
    DmtAlertDialog(Dialog dialog) {
        super(dialog);
    }

    public Dialog create() {
        return getDialog();
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private String positiveText;
        private DialogInterface.OnClickListener positiveListener;
        private String negativeText;
        private DialogInterface.OnClickListener negativeListener;
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(int resId) {
            title = context.getString(resId);
            return this;
        }

        public Builder setMessage(int resId) {
            message = context.getString(resId);
            return this;
        }

        public Builder setPositiveButton(int resId, DialogInterface.OnClickListener listener) {
            return setPositiveButton(context.getString(resId), listener);
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int resId, DialogInterface.OnClickListener listener, boolean cancelable) {
            return setNegativeButton(context.getString(resId), listener, cancelable);
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener, boolean cancelable) {
            negativeText = text;
            negativeListener = listener;
            this.cancelable = cancelable;
            return this;
        }

        public DmtAlertDialog build() {
            Dialog dialog = new DmtDialog.Builder(context).setTitle(title).setMessage(message)
                    .setPositiveButton(positiveText, positiveListener)
                    .setNegativeButton(negativeText, negativeListener).create().getDialog();
            dialog.setCancelable(cancelable);
            return new DmtAlertDialog(dialog);
        }

        public DmtAlertDialog create() {
            return build();
        }
    }

    public static class AlertDialogBuilder extends Builder {
        public AlertDialogBuilder(Context context) {
            super(context);
        }
    }
}
