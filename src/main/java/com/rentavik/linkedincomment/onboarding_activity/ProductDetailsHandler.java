/*
 * Turns a Play Billing product-details response into one price string per product and hands each
 * to a PremiumPurchaseManager.ResultCallback. The type given at construction picks which offer is
 * read and how its fields are joined: "lifetime" reads the one-time price, while "sixmonthIntro",
 * "monthly" and "6month" read the first pricing phase of a subscription offer, using the second
 * offer's price when there is more than one. Any other type, or any failure while reading, yields
 * an empty string, and that string is still delivered.
 */
package com.rentavik.linkedincomment.onboarding_activity;

import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;

import java.util.Iterator;
import java.util.List;

public final class ProductDetailsHandler implements ProductDetailsResponseListener {
    /**
     * Compared after trimming; null matches no branch and so gives an empty string.
     */
    public final String type;
    /**
     * Called once per product in an OK response and never for a failed one.
     */
    public final PremiumPurchaseManager.ResultCallback callback;

    public ProductDetailsHandler(String type,PremiumPurchaseManager.ResultCallback callback){
        super();
        this.type = type;
        this.callback = callback;
    }

    @Override
    public final void onProductDetailsResponse(BillingResult result, List<ProductDetails> productDetails) {
        Iterator iterator;
        try {
            // A non-OK response returns without calling the callback, so the caller gets no result
            // at all.
            if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                return;
            }
            // A null product list throws here and is caught, which also ends without a callback.
            iterator = productDetails.iterator();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try {
            while (iterator.hasNext()) {
                ProductDetails item = (ProductDetails) iterator.next();
                String product = "";
                // Example: a formatted price of "$4.99" with 4990000 micros (the price times one
                // million) gives "$4.99||4990000".
                if (type != null && type.trim().equals("lifetime")) {
                    try {
                        if (item.getOneTimePurchaseOfferDetails() != null) {
                            product = item.getOneTimePurchaseOfferDetails().getFormattedPrice() + "||" + item.getOneTimePurchaseOfferDetails().getPriceAmountMicros();
                        }
                    } catch (Exception e) {
                        Log.d("billingthdarad", "lifetime crash: " + e.getMessage());
                        e.printStackTrace();
                    }
                } else if (type != null && type.trim().equals("sixmonthIntro")) {
                    try {
                        if (item.getSubscriptionOfferDetails() != null) {
                            if (item.getSubscriptionOfferDetails().size() > 1) {
                                product = item.getSubscriptionOfferDetails().get(1).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice() + ":" + item.getSubscriptionOfferDetails().get(1).getPricingPhases().getPricingPhaseList().get(0).getPriceAmountMicros() + ":" + item.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getBillingPeriod();
                            } else {
                                product = item.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice() + ":" + item.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getPriceAmountMicros() + ":" + item.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getBillingPeriod();
                            }
                        }
                    } catch (Exception e) {
                        Log.d("billingthdarad", "intro crash: " + e.getMessage());
                        e.printStackTrace();
                    }
                } else if (type != null && type.trim().equals("monthly")) {
                    try {
                        if (item.getSubscriptionOfferDetails() != null) {
                            if (item.getSubscriptionOfferDetails().size() > 1) {
                                product = item.getSubscriptionOfferDetails().get(1).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice() + "b;b" + item.getSubscriptionOfferDetails().get(1).getPricingPhases().getPricingPhaseList().get(0).getPriceAmountMicros() + "c;c" + item.getSubscriptionOfferDetails().get(1).getPricingPhases().getPricingPhaseList().get(0).getBillingPeriod();
                            } else {
                                product = item.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice() + "b;b" + item.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getPriceAmountMicros() + "c;c" + item.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getBillingPeriod();
                            }
                        }
                    } catch (Exception e) {
                        Log.d("billingthdarad", "monthly crash: " + e.getMessage());
                        e.printStackTrace();
                    }
                } else if (type != null && type.trim().equals("6month")) {
                    try {
                        if (item.getSubscriptionOfferDetails() != null) {
                            if (item.getSubscriptionOfferDetails().size() > 1) {
                                product = item.getSubscriptionOfferDetails().get(1).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice() + "b;b" + item.getSubscriptionOfferDetails().get(1).getPricingPhases().getPricingPhaseList().get(0).getPriceAmountMicros() + "c;c" + item.getSubscriptionOfferDetails().get(1).getPricingPhases().getPricingPhaseList().get(0).getBillingPeriod() + "c;c" + item.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getBillingPeriod();
                            } else {
                                product = item.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice() + "b;b" + item.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getPriceAmountMicros() + "c;c" + item.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getBillingPeriod() + "c;c";
                            }
                        }
                    } catch (Exception e) {
                        Log.d("billingthdarad", "6month crash: " + e.getMessage());
                        e.printStackTrace();
                    }
                }
                // Runs even when product stayed empty; an exception thrown by the callback is
                // caught by the outer catch and skips the remaining products.
                callback.onResult(product);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
