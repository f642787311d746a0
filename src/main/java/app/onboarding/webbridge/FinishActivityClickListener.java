/*
 * Dialog button listener that finishes the screen it was built with. The Context must be an
 * Activity; otherwise the cast throws and the exception is only printed.
 */
package app.onboarding.webbridge;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

public final class FinishActivityClickListener implements DialogInterface.OnClickListener {
    public final Context context;

    public FinishActivityClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            ((Activity) context).finish();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
