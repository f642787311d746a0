/*
 * Receives the result of acknowledging a Play Billing purchase and only logs the whole result and
 * its debug message; it changes no state and retries nothing.
 */
package com.rentavik.linkedincomment.onboarding_activity;

import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

public final class AcknowledgeListener implements AcknowledgePurchaseResponseListener {
    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult result) {
        Log.d("itempurchased", String.valueOf(result));
        Log.d("onAcknowledge", String.valueOf(result.getDebugMessage()));
    }
}
