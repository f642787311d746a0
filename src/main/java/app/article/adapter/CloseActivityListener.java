/*
 * Dialog button listener that finishes the activity it was given. The context must be an Activity;
 * otherwise the cast throws and only the exception is printed.
 */
package app.article.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

public final class CloseActivityListener implements DialogInterface.OnClickListener {
    public final Context context;

    public CloseActivityListener(final Context context) {
        this.context = context;
    }


    @Override
    public final void onClick(final DialogInterface dialog, final int which) {

        try {
            ((Activity) context).finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
