/*
 * Billing acknowledgement listener whose callback ignores the result; CMainActivity holds one
 * instance in its acknowledgeListener field.
 */
package com.rentavik.linkedincomment.player;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

public final class PurchaseAckCallback implements AcknowledgePurchaseResponseListener {
    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
    }
}
