/*
 * A dialog button handler that only dismisses its own dialog; the adapter uses it as the Cancel
 * action of the no-connection dialog.
 */
package app.diet;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int it) {
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public DismissDialogListener() {
    }
}
