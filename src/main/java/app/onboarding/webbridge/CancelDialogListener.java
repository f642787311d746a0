/*
 * Dialog button listener that closes the screen behind the dialog by finishing the stored context
 * as an Activity; a failed cast or any other exception is only printed.
 */
package app.onboarding.webbridge;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnClickListener {
    public final Context context;

    public CancelDialogListener(Context context) {
        this.context = context;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        try {
            ((Activity) this.context).finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
