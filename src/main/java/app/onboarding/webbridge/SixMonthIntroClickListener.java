/*
 * Dialog button listener that dismisses the subscription-conflict dialog and starts the six-month
 * intro purchase. It reads the intro product id from the handler's preferences, with a built-in
 * fallback.
 */
package app.onboarding.webbridge;

import android.content.DialogInterface;

public final class SixMonthIntroClickListener implements DialogInterface.OnClickListener {
    public final OnboardingUrlHandler handler;

    public SixMonthIntroClickListener(OnboardingUrlHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // No try wraps this call, so any exception from connect leaves onClick.
        handler.purchaseManager.connect(handler.context, handler.prefs.getString("six_month_premiumId_intro", "6month_premium_yearly_annual_india"), "6month");
    }
}
