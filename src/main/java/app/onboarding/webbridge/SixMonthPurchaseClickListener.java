/*
 * Dialog button listener that dismisses the conflict dialog and starts the regular six-month
 * purchase, using the product id stored in preferences or the built-in default.
 */
package app.onboarding.webbridge;

import android.content.DialogInterface;

public final class SixMonthPurchaseClickListener implements DialogInterface.OnClickListener {
    public final OnboardingUrlHandler handler;

    public SixMonthPurchaseClickListener(OnboardingUrlHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        handler.purchaseManager.connect(handler.context, handler.prefs.getString("six_month_premiumId", "6month_premium_ios4"), "6month");
    }
}
