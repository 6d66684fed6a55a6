/*
 * Builds and shows a one-off AlertDialog whose title and message are rendered from HTML, and
 * reports the pressed button through MyCallback.
 */
package com.landavel.futebolaovivo2.helpers;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;

public class AlertHelper {

    public static void showAlert(Context context,String alertTitle, String alertMessage, String positiveButton, String negativeButton, boolean isCancelable, final MyCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // A null or empty title, message or button label is skipped, so that part of the dialog is
        // left out.
        if (alertTitle != null && !alertTitle.equals("")) {
            builder.setTitle(Html.fromHtml(alertTitle));
        }
        if (alertMessage != null && !alertMessage.equals("")) {
            builder.setMessage(Html.fromHtml(alertMessage));
        }
        // When cancelable, closing by back press or outside touch calls no callback at all.
        builder.setCancelable(isCancelable);


        // The positive button reports 1 and the negative button reports 0; with a null callback a
        // press just closes the dialog.
        if (positiveButton != null && !positiveButton.equals("")) {
            builder.setPositiveButton(
                    positiveButton,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            if (callback != null) {
                                callback.onSuccess(1);
                            }
                        }
                    });
        }

        if (negativeButton != null && !negativeButton.equals("")) {
            builder.setNegativeButton(negativeButton,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (callback != null) {
                                callback.onSuccess(0);
                            }
                        }
                    });
        }

        // create and show must run on the UI thread with a context that can host a window, such as
        // an Activity.
        AlertDialog alert = builder.create();
        alert.show();
    }


    public interface MyCallback {
        public void onSuccess(int result);
    }
}
