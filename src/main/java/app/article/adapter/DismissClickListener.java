/*
 * Closes the dialog it is attached to, serving as the no-connection dialog's cancel button
 * whichever button index it receives.
 */
package app.article.adapter;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
