/*
 * Dialog button listener that OnboardingUrlHandler uses when the monthly plan is requested while a
 * six-month subscription is stored. It dismisses the dialog and starts the monthly purchase
 * anyway.
 */
package app.onboarding.webbridge;

import android.content.DialogInterface;

public final class MonthlyPurchaseClickListener implements DialogInterface.OnClickListener {
    public final OnboardingUrlHandler handler;

    public MonthlyPurchaseClickListener(OnboardingUrlHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            dialog.dismiss();
            // The product id is read from the handler's preferences, falling back to the built-in
            // default.
            handler.purchaseManager.connect(handler.context, handler.prefs.getString("monthly_premiumId", "monthly_premium_ios4"), "monthly");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
