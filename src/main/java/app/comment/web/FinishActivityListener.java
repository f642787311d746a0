/*
 * Cancel button of the no-connection dialog: closes the host activity. The stored context must be
 * an Activity, or the cast fails and the error is only logged.
 */
package app.comment.web;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

public final class FinishActivityListener implements DialogInterface.OnClickListener {
    public final Context context;

    public FinishActivityListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        try {
            ((Activity) this.context).finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
