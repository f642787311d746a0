/*
 * Dialog button listener that cancels its dialog; any exception from cancel is printed and
 * swallowed.
 */
package com.rentavik.linkedincomment.home;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            dialog.cancel();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
