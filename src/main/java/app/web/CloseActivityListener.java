/*
 * Dialog button handler that finishes the Activity held in its context, for example to close the
 * screen when a dialog is cancelled.
 */
package app.web;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

public final class CloseActivityListener implements DialogInterface.OnClickListener {
    public final Context context;

    public CloseActivityListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // A context that is not an Activity makes the cast throw; that exception is caught and
        // printed, and nothing is finished.
        try {
            ((Activity) context).finish();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
