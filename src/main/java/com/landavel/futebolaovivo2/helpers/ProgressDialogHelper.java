/*
 * Holds at most one ProgressDialog and lets callers create, show, replace and close it. hide and
 * dismiss clear the field after closing a showing dialog, so show does nothing until a new dialog
 * is set or created.
 */
package com.landavel.futebolaovivo2.helpers;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

public class ProgressDialogHelper {
    private ProgressDialog mProgressDialog;
    private Activity mcontext;

    /**
     * Leaves both fields null, so show, hide and dismiss do nothing until setProgressDialog or
     * create supplies a dialog.
     */
    ProgressDialogHelper() {

    }

    /**
     * Builds an indeterminate, cancelable "Loading" dialog but does not show it; call show.
     */
    public ProgressDialogHelper(Activity mcontext) {
        this.mcontext = mcontext;
        mProgressDialog=new ProgressDialog(mcontext);
        mProgressDialog.setMessage("Loading");

        mProgressDialog.setCancelable(true);
        mProgressDialog.setIndeterminate(true);
    }

     public ProgressDialogHelper(Context context, String message, boolean isCancelable) {
        // The context must be an Activity or this cast throws ClassCastException; this
        // constructor, unlike the other, shows the dialog at once.
        this.mcontext = (Activity) context;
        mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setCancelable(isCancelable);
        if (message != null) {
            mProgressDialog.setMessage(message);
        }
        mProgressDialog.show();
    }

    public ProgressDialog getProgressDialog() {
        return mProgressDialog;
    }

    public void setProgressDialog(ProgressDialog mProgressDialog) {
        hide();
        this.mProgressDialog = mProgressDialog;
    }

    public void show() {
        if (mProgressDialog != null && !mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void create(Context context, String title, String message) {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = ProgressDialog.show(context, title, message);
    }


    /**
     * Dismisses on the calling thread; a dialog that is not showing stays referenced.
     */
    public void hide() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * Can be called off the UI thread, since the dismiss is posted through the Activity's
     * runOnUiThread.
     */
    public void dismiss(){

        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            // the field is cleared below before the posted runnable may run
            final ProgressDialog dialog = mProgressDialog;
            mcontext.runOnUiThread(new Runnable() {
                public void run() {
                    dialog.dismiss();

                }
            });

            mProgressDialog = null;
        }
    }

    public void onDestroy() {
        hide();
    }
}
