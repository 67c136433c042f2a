/*
 * Wraps one non-cancelable Dialog holding a spinner, built on first use. showDialog and hideDiaolg
 * may be called in any order and any number of times, because show reuses the dialog and hide acts
 * only while it is showing.
 */
package com.pelvedor.Classes;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

/**
 * The modal "please wait" dialog shown while a call runs.
 */
public class ProgressBar {
    Context context;
    Dialog dialog;

    public ProgressBar(Context context) {
        this.context = context;
    }

    public void showDialog() {
        // A finishing activity can no longer host a new window, so the dialog is skipped.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if (dialog == null) {
            dialog = new Dialog(context);
            dialog.setContentView(new android.widget.ProgressBar(context));
            dialog.setCancelable(false);
        }
        dialog.show();
    }

    public void hideDiaolg() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
