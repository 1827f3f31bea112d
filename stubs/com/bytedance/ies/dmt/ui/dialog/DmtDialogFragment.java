// Stand-in for the DMT UI kit's confirm dialog: built like the kit's alert dialog (title, two buttons), shown as a
// plain Android dialog.
package com.bytedance.ies.dmt.ui.dialog;

import android.content.Context;

public class DmtDialogFragment {
    private DmtDialogFragment() {
    }

    public static class Builder extends DmtAlertDialog.Builder {
        public Builder(Context context) {
            super(context);
        }
    }
}
