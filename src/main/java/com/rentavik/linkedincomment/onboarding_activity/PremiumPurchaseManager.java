/*
 * Runs Google Play Billing for one one-time premium product and two subscriptions, and records
 * what the user owns as boolean flags in app-private SharedPreferences named after the package.
 * connect and connectAndFetch each build a new BillingClient with this object as its purchase
 * listener. After a successful setup, connect re-checks owned purchases and then opens the
 * purchase screen, while connectAndFetch sends price details to a ResultCallback and re-checks
 * owned purchases. Purchase-screen results reach onPurchasesUpdated and owned purchases reach
 * checkExistingPurchases; both pick a type from the purchase's first product id by substring match
 * against string resources and pass it to handlePurchase. handlePurchase acknowledges the
 * purchase, sets the flags, logs an analytics event and moves the UI on. queryProductDetails,
 * launchPurchaseFlow and handlePurchase use billingClient, so one of the connect methods must run
 * first, and most failures are caught and printed rather than thrown.
 */
package com.rentavik.linkedincomment.onboarding_activity;

import ai.dating.apps.assistant.tips.R;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.rentavik.linkedincomment.home.HomeActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import app.onboarding.webbridge.PremiumDialog;

import org.json.JSONObject;

/**
 * Registered as the listener of every BillingClient it builds, so purchase-screen results for that
 * client come back to onPurchasesUpdated below.
 */
public final class PremiumPurchaseManager implements PurchasesUpdatedListener {
    /**
     * Used for string resources, analytics and starting activities; the RESTART button in
     * handlePurchase casts it to Activity, and with any other kind of context that click only
     * prints the ClassCastException.
     */
    public Context context;
    /**
     * Hosts the billing screen, the UI-thread dialog and PremiumDialog, is finished after
     * navigating to HomeActivity, and in the cancel path is cast to OnBoardingMainActivity to
     * reach its web view.
     */
    public Activity activity;
    /**
     * Set true by a successful setup in connect or by an OK purchase result, and cleared by the
     * first user cancel, so the cancel reaction in onPurchasesUpdated runs at most once per
     * arming.
     */
    public boolean billingReady;
    /**
     * Holds the entitlement flags purchased, monthlySubscribed and sixMonthSubscribed plus UI
     * flags such as appOpened and showDismissNotify; writes use apply, so the disk write is
     * asynchronous but reads through this object see the new value at once.
     */
    public SharedPreferences preferences;
    /**
     * Replaced with a new instance for each purchase that handlePurchase acknowledges; it only
     * logs.
     */
    public AcknowledgeListener acknowledgeListener;
    /**
     * Rebuilt on every connect or connectAndFetch call; later queries and acknowledgements go to
     * whichever client was built last.
     */
    public BillingClient billingClient;

    /**
     * Loads the preferences file at once but builds no billing client, so billingReady stays false
     * until a connect call succeeds.
     */
    public PremiumPurchaseManager(Context context,Activity activity) {
        this.context = context;
        this.activity = activity;
        this.billingReady = false;
        this.preferences = context.getSharedPreferences(context.getPackageName(),Context.MODE_PRIVATE);
    }

    /**
     * A type equal to "lifetime" after trimming selects one-time products; any other value, null
     * included, is treated as a subscription, both for the owned-purchase check and for the
     * purchase screen.
     */
    public final void connect(Context ctx, String productId, String type) {
        try {
            if (ctx == null) {
                // Caught by the outer catch below, so a null context only prints a stack trace and
                // starts nothing.
                throw new IllegalArgumentException("Please provide a valid Context.");
            } else {
                // The listener set here routes purchase-screen results to onPurchasesUpdated;
                // enablePendingPurchases lets pending purchases, state 2 in handlePurchase, be
                // delivered.
                this.billingClient = BillingClient.newBuilder(ctx).setListener(this).enablePendingPurchases().build();
                final Context context = ctx;
                BillingClient client = this.billingClient;

                client.startConnection(new BillingClientStateListener() {
                    public void onBillingSetupFinished(BillingResult result) {
                        int responseCode = result.getResponseCode();
                        // Response code 0 is OK; on any other setup result nothing further happens
                        // and billingReady keeps its value.
                        if (responseCode == 0) {
                            PremiumPurchaseManager.this.billingReady = true;
                            try {
                                // Both calls only start asynchronous queries, so the
                                // owned-purchase results can arrive before or after the purchase
                                // screen opens; checkExistingPurchases catches its own errors, so
                                // launchPurchaseFlow still runs.
                                PremiumPurchaseManager.this.checkExistingPurchases(context,type,PremiumPurchaseManager.this.billingClient);
                                PremiumPurchaseManager.this.launchPurchaseFlow(productId,type);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }

                    }


                    // No reconnect is attempted; a later connect call is needed to get a working
                    // client.
                    public void onBillingServiceDisconnected() {
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Parameters come in (type, productId) order, the reverse of connect. It never sets
     * billingReady and opens no purchase screen; it only fetches prices and re-checks owned
     * purchases.
     */
    public final void connectAndFetch(Context ctx,String type, String productId, ResultCallback callback) {
        try {
            if (ctx == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            } else {
                this.billingClient = BillingClient.newBuilder(ctx).setListener(this).enablePendingPurchases().build();
                final Context context = ctx;
                BillingClient client = this.billingClient;

                client.startConnection(new BillingClientStateListener() {
                    public void onBillingSetupFinished(BillingResult result) {
                        try {
                            int responseCode = result.getResponseCode();
                            // Only an OK setup (code 0) issues the queries; on any other code the
                            // callback is never called.
                            if (responseCode == 0) {
                                try {
                                    // Separate try blocks keep a failure in the price query from
                                    // skipping the owned-purchase check.
                                    PremiumPurchaseManager.this.queryProductDetails(productId,callback,type);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                                try {
                                    PremiumPurchaseManager.this.checkExistingPurchases(context,type,PremiumPurchaseManager.this.billingClient);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    public void onBillingServiceDisconnected() {
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Nothing is sent, and so the callback is never called, when the id is blank or the client is
     * not ready; a null product or a client not yet built throws, and the catch below handles it.
     */
    public final void queryProductDetails(String product,ResultCallback callback,String type) {
        try {
            Log.d("billingclient","not ready");
            if (!product.trim().isEmpty() && this.billingClient.isReady()) {
                QueryProductDetailsParams.Product.Builder productBuilder;
                // Example: type "lifetime" queries an in-app product, while "monthly", "6month",
                // "sixmonthIntro" or null query a subscription with the same id.
                if (type != null && type.trim().equals("lifetime")) {
                    productBuilder = QueryProductDetailsParams.Product.newBuilder().setProductId(product).setProductType("inapp");
                } else {
                    productBuilder = QueryProductDetailsParams.Product.newBuilder().setProductId(product).setProductType("subs");
                }
                List productList = Collections.singletonList(productBuilder.build());
                QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(productList).build();
                // The handler keeps the type so it can pick the matching price format, and calls
                // the callback once per returned product.
                this.billingClient.queryProductDetailsAsync(params, new ProductDetailsHandler(type,callback));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Receives one formatted price string per returned product, laid out as ProductDetailsHandler
     * chooses for the type; the string is empty when no price could be read.
     */
    public interface ResultCallback {
        void onResult(String value);
    }

        /**
         * Called by the billing client with the purchase-screen outcome; purchases may be null,
         * hence the guard, and the response code is handled after any purchases, so a result
         * carrying both still processes them.
         */
        @Override
        public final void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
            try {
                if (purchases != null) {
                    Iterator iterator = purchases.iterator();
                    while (iterator.hasNext()) {
                        Purchase purchase = (Purchase) iterator.next();
                        // Only the first product id of each purchase is tested, by contains
                        // against the string resource value; the three tests are separate ifs, so
                        // an id containing more than one resource value reaches handlePurchase
                        // once per match.
                        if (((String) purchase.getProducts().get(0)).contains(context.getString(R.string.premium_sku))) {
                            String iapType = "premiumIAP";
                            handlePurchase(purchase, iapType);
                        }
                        if (((String) purchase.getProducts().get(0)).contains(context.getString(R.string.premium_sub_monthly))) {
                            String iapType = "monthly";
                            handlePurchase(purchase, iapType);
                        }
                        if (((String) purchase.getProducts().get(0)).contains(context.getString(R.string.premium_sub_sixmonth))) {
                            String iapType = "sixmonth";
                            handlePurchase(purchase, iapType);
                        }
                    }
                }
                try {
                    // Code 1 is the user cancel and code 0 is OK; other codes change nothing.
                    int responseCode = result.getResponseCode();
                    switch (responseCode) {
                        case 1:
                            // Runs the cancel reaction only while armed and disarms it at once, so
                            // a second cancel before the next OK result does nothing.
                            if (!billingReady) {
                                break;
                            } else {
                                billingReady = false;
                            }
                            try {
                                // Marks that the purchase screen was dismissed; launchPurchaseFlow
                                // resets it to false each time it opens the screen.
                                preferences.edit().putBoolean("showDismissNotify", true).apply();
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            try{
                                // An absent flag counts as true, so only an explicit false skips
                                // the UI reaction below; the break leaves the switch.
                                if(!preferences.getBoolean("premiumFromSettings",true)){
                                    break;
                                }
                                // English, which is also the default when languageset is absent,
                                // always goes back in the web view; for other languages the step
                                // depends on whether 6month_trial is set.
                                if(preferences.getString("languageset","en").equals("en")){
                                    ((OnBoardingMainActivity)activity).webView.loadUrl("javascript:handleSkip('back')");
                                }else {
                                    String Six_Month_Trial = preferences.getString("6month_trial","");
                                    // An absent 6month_trial reads as the empty string and takes
                                    // the same go-back step as English.
                                    if(Six_Month_Trial.equals("")){
                                        ((OnBoardingMainActivity)activity).webView.loadUrl("javascript:handleSkip('back')");
                                    }else{
                                        // Set before the dialog shows, so a purchase made
                                        // afterwards takes handlePurchase's HomeActivity branch
                                        // instead of the RESTART dialog.
                                        preferences.edit().putBoolean("appOpened",true).apply();
                                        // The display's current width in pixels is measured and
                                        // passed to PremiumDialog.
                                        DisplayMetrics displayMetrics = new DisplayMetrics();
                                        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                                        int activityWidth = displayMetrics.widthPixels;
                                        Dialog dialog= new PremiumDialog(context,activity,activityWidth);
                                        dialog.create();
                                        dialog.show();
                                    }
                                }
                            }catch (Exception e){e.printStackTrace();}
                            break;
                        case 0:
                            // An OK result re-arms the cancel reaction for the next purchase
                            // screen.
                            this.billingReady = true;
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    /**
     * Does nothing when any of the three entitlement flags is already set, so only a purchase
     * arriving while all are false changes state; state 2 here and the empty-list checks in
     * checkExistingPurchases are what clear them.
     */
    public final void handlePurchase(Purchase purchase, String IAPtype) {
        Log.d("purchasedjson","in handle purchase: "+IAPtype + " ,purchase state: "+purchase.getPurchaseState());
        Log.d("purchasedjson","pending "+purchase.getOriginalJson());
        boolean openPurchase =
                !preferences.getBoolean("purchased", false)
                        && !preferences.getBoolean("monthlySubscribed", false)
                        && !preferences.getBoolean("sixMonthSubscribed", false);
        Log.d("purchasedjson","openPurchase "+openPurchase);
        if (openPurchase) {
            // State 1 is purchased and 2 is pending; any other state falls to the last branch.
            if (purchase.getPurchaseState() == 1) {
                acknowledgeListener = new AcknowledgeListener();
                boolean acknowledged = purchase.isAcknowledged();
                // Only unacknowledged purchases are acknowledged, since Play Billing refunds
                // purchases left unacknowledged; the result goes to the logging listener and is
                // not checked.
                if (!acknowledged) {
                    String purchaseToken = purchase.getPurchaseToken();
                    // A null token throws out of handlePurchase before any flag is written; every
                    // caller in this class wraps the call in a catch.
                    if (purchaseToken == null) {
                        throw new IllegalArgumentException("Purchase token must be set");
                    }
                    AcknowledgePurchaseParams acknowledgeParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build();
                    this.billingClient.acknowledgePurchase(acknowledgeParams, this.acknowledgeListener);
                }
                // Worked cases: premiumIAP sets purchased, and the check further down clears both
                // subscription flags; monthly first clears both subscription flags and then sets
                // monthlySubscribed; sixmonth does the same for sixMonthSubscribed. purchased
                // itself is never cleared in this branch.
                if (IAPtype.trim().equals("premiumIAP")) {
                    preferences.edit().putBoolean("purchased", true).apply();
                }else {
                    Log.d("purchased","one");
                    Log.d("monthlySubedaab","fivemonth ");
                    preferences
                            .edit()
                            .putBoolean("monthlySubscribed", false).apply();
                    preferences
                            .edit()
                            .putBoolean("sixMonthSubscribed", false).apply();
                }
                // stays true only when the purchase is neither the monthly nor the six-month plan
                boolean purchased = true;
                Log.d("purchasedjson","IAPtype: "+IAPtype);
                if (IAPtype.trim().equals("monthly")) {
                    preferences.edit().putBoolean("monthlySubscribed", true).apply();
                    Log.d("monthlySubedaab","purchased fivemonth becames "+preferences.getBoolean("monthlySubscribed",false));
                    purchased = false;

                }
                if (IAPtype.trim().equals("sixmonth")) {
                    preferences.edit().putBoolean("sixMonthSubscribed", true).apply();
                    purchased = false;

                }
                if(purchased){
                    Log.d("purchased","two");
                    Log.d("monthlySubedaab","sixmonth ");
                    preferences
                            .edit()
                            .putBoolean("sixMonthSubscribed", false).apply();
                    preferences
                            .edit()
                            .putBoolean("monthlySubscribed", false).apply();
                }
                // Logs premiumpurchased with the current language for each purchase handled here;
                // an analytics failure is printed and the steps after it still run.
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("language", this.preferences.getString("languageset", "en"));
                    FirebaseAnalytics.getInstance(this.context).logEvent("premiumpurchased", bundle);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                Log.d("purchasedjson","appOpened: "+preferences.getBoolean("appOpened",false));
                Log.d("purchasedjson","monthlySubscribed: "+preferences.getBoolean("monthlySubscribed",false));
                // On the first handled purchase (appOpened absent or false) the app is marked
                // opened and a RESTART dialog is offered; otherwise premiumapp is recomputed and
                // the user goes straight to HomeActivity.
                if (!preferences.getBoolean("appOpened",false)) {
                    preferences.edit().putBoolean("appOpened",true).apply();
                    try {
                        // Posted to the activity's UI thread so the dialog is built on the thread
                        // that owns the window, whichever thread called handlePurchase.
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                new AlertDialog.Builder(context).setTitle("Premium User").setMessage("Congrats! You're " + "a Premium user.").setCancelable(false).setPositiveButton("RESTART", (DialogInterface.OnClickListener) new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        try {
                                            // Restarts the current activity with the intent it was
                                            // started with, so that intent's extras are kept.
                                            Intent intent = ((Activity) context).getIntent();
                                            ((Activity) context).finish();
                                            context.startActivity(intent);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }).create().show();
                            }
                        });
                    } catch (Exception e) {
                        Log.d("alerterror","purchasedjson"+" alert error: "+e.getMessage());
                        e.printStackTrace();
                    }
                } else{
                    try{
                        SharedPreferences prefs= preferences;
                        // premiumapp becomes true when any of the three flags is set; for each
                        // type this class passes, one of them was just set above, so it stores
                        // true.
                        if(!preferences.getBoolean("purchased", false)
                                && !prefs.getBoolean("monthlySubscribed", false)
                        && !prefs.getBoolean("sixMonthSubscribed", false)){
                            preferences.edit().putBoolean("premiumapp",
                                    false).apply();
                        }else {
                            preferences.edit().putBoolean("premiumapp",
                                    true).apply();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    preferences.edit().putBoolean("appOpened",true).apply();
                    Log.d("appppurchased","yes it is after "+preferences.getBoolean("appOpened",false));
                    // Opens HomeActivity with the extra fromCardView=showRemyPage and two intent
                    // flag bits OR-ed together; the onboarding activity finishes once the start is
                    // requested.
                    Intent intent = new Intent(this.context, HomeActivity.class);
                    intent.putExtra("fromCardView","showRemyPage");
                    intent.addFlags(67108864 | 268435456);
                    this.context.startActivity(intent);
                    activity.finish();
                }
                Log.d("purchased","success");
            } else if (purchase.getPurchaseState() == 2) {
                preferences.edit().putBoolean("purchased", false).apply();
                preferences.edit().putBoolean("monthlySubscribed", false).apply();
                preferences.edit().putBoolean("sixMonthSubscribed", false).apply();
                Log.d("monthlySubedaab","onemonth ");

            } else {
                // Any other state clears the two subscription flags but leaves purchased as it
                // was.
                Log.d("purchased","not");
                preferences.edit().putBoolean("monthlySubscribed", false).apply();
                preferences.edit().putBoolean("sixMonthSubscribed", false).apply();
                Log.d("monthlySubedaab","twomonth ");
                Log.d("purchasedListepmty","else ");
            }
        }

    }

    /**
     * The first parameter is the product id to buy; showDismissNotify is cleared first so the
     * cancel path in onPurchasesUpdated can set it again for this screen.
     */
    public final void launchPurchaseFlow(String purchase,String type) {
        try {
            preferences.edit().putBoolean("showDismissNotify", false).apply();
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            // When the client is not ready, nothing is queried, no screen opens and no retry
            // follows.
            if (this.billingClient.isReady()) {
                QueryProductDetailsParams.Product.Builder productBuilder;
                if (type != null && type.trim().equals("lifetime")) {
                    productBuilder = QueryProductDetailsParams.Product.newBuilder().setProductId(purchase).setProductType("inapp");
                } else {
                    productBuilder = QueryProductDetailsParams.Product.newBuilder().setProductId(purchase).setProductType("subs");
                }
                List product = Collections.singletonList(productBuilder.build());
                QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(product).build();
                this.billingClient.queryProductDetailsAsync(params, new ProductDetailsResponseListener() {
                    public void onProductDetailsResponse(BillingResult result, List<ProductDetails> productDetails) {
                        try {
                            int responseCode = result.getResponseCode();
                            if (responseCode == 0) {
                                Iterator iterator = productDetails.iterator();
                                while (iterator.hasNext()) {
                                    ProductDetails productDetailsParam = (ProductDetails) iterator.next();
                                    if (productDetailsParam != null) {
                                        BillingFlowParams.ProductDetailsParams detailsParams;
                                        String sku = productDetailsParam.getProductId();
                                        // One-time products need no offer token; subscriptions
                                        // take the token of the first offer, or an empty token
                                        // when the offer list is null.
                                        if (type != null && type.trim().equals("lifetime")) {
                                            detailsParams = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetailsParam).build();
                                        } else {
                                            String offerNumber = "";
                                            List offers = productDetailsParam.getSubscriptionOfferDetails();
                                            if (offers != null) {
                                                offerNumber = ((ProductDetails.SubscriptionOfferDetails) offers.get(0)).getOfferToken();
                                            }
                                            detailsParams = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetailsParam).setOfferToken(offerNumber).build();
                                        }
                                        List detailsParamsList = Collections.singletonList(detailsParams);
                                        // Launches only on an exact id match, unlike the substring
                                        // matching used for purchases; with one queried id, at
                                        // most one screen opens.
                                        if (purchase.equals(sku)) {
                                            billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setProductDetailsParamsList(detailsParamsList).build());
                                            try {
                                                // Recorded once a screen has been launched, whatever
                                                // the outcome of the purchase.
                                                if(!preferences.getBoolean("NotBuyLastPageIntro",false)){
                                                    preferences.edit().putBoolean("NotBuyLastPageIntro",true).apply();
                                                }
                                            }catch (Exception e){
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }
                            }

                        }catch(Exception e){
                            e.printStackTrace();
                        }
                    }

                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Only types "lifetime", "6month" and "monthly" start a query; any other type, "sixmonthIntro"
     * or null included, does nothing. Each branch queries owned purchases of one product kind and
     * re-runs handlePurchase for matching ones under its own type name.
     */
    public final void checkExistingPurchases(Context context,String type, BillingClient billingClient) {
        QueryPurchasesParams billingQueryParams;
        PurchasesResponseListener queryPurchaseHandler;
        try {
            if (type != null && type.trim().equals("lifetime")) {
                billingQueryParams = QueryPurchasesParams.newBuilder().setProductType("inapp").build();
                queryPurchaseHandler = new PurchasesResponseListener() {
                    public void onQueryPurchasesResponse(BillingResult results, List<Purchase> purchases) {
                        try {
                            // An empty list clears the flag unless the code is -1, Play Billing's
                            // service-disconnected code, so a lost connection does not clear
                            // ownership.
                            if (purchases.isEmpty() && results.getResponseCode() != -1) {
                                preferences.edit().putBoolean("purchased", false).apply();
                            }
                            Iterator iterator = purchases.iterator();
                            while (iterator.hasNext()) {
                                Purchase purchase = (Purchase) iterator.next();
                                Log.e("newCheckPremium","purchase.getProducts().get(0): "
                                        + (String) purchase.getProducts().get(0));
                                // Re-applies an owned lifetime purchase; handlePurchase ignores it
                                // when any entitlement flag is already set.
                                if (((String) purchase.getProducts().get(0)).contains(context.getString(R.string.premium_sku))) {
                                    handlePurchase(purchase,"premiumIAP");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                };
                billingClient.queryPurchasesAsync(billingQueryParams, queryPurchaseHandler);
                return;
            }
            // "6month" here is matched against the six-month resource and passed on as "sixmonth",
            // the name handlePurchase uses.
            if (type != null && type.trim().equals("6month")) {
                billingQueryParams = QueryPurchasesParams.newBuilder().setProductType("subs").build();
                queryPurchaseHandler = new PurchasesResponseListener() {
                    public void onQueryPurchasesResponse(BillingResult results, List<Purchase> purchases) {
                        try {
                            if (purchases.isEmpty() && results.getResponseCode() != -1) {
                                preferences.edit().putBoolean("sixMonthSubscribed", false).apply();
                            }
                            Iterator iterator = purchases.iterator();
                            while (iterator.hasNext()) {
                                Purchase purchase = (Purchase) iterator.next();
                                // Each subscription that does not match clears sixMonthSubscribed,
                                // in list order; for example, a list of [six-month, monthly] sets
                                // the flag on the first and clears it on the second.
                                if (((String) purchase.getProducts().get(0)).contains(context.getString(R.string.premium_sub_sixmonth))) {
                                    handlePurchase(purchase,"sixmonth");
                                }else {
                                    Log.d("nomoresubscirption", "sixmonth");
                                    preferences.edit().putBoolean("sixMonthSubscribed", false).apply();

                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                };
                billingClient.queryPurchasesAsync(billingQueryParams, queryPurchaseHandler);
                return;
            }
            if (type != null && type.trim().equals("monthly")) {
                billingQueryParams = QueryPurchasesParams.newBuilder().setProductType("subs").build();
                queryPurchaseHandler = new PurchasesResponseListener() {
                    public void onQueryPurchasesResponse(BillingResult results, List<Purchase> purchases) {
                        try {
                            if (purchases.isEmpty() && results.getResponseCode() != -1) {
                                preferences.edit().putBoolean("monthlySubscribed", false).apply();
                            }
                            Iterator iterator = purchases.iterator();
                            while (iterator.hasNext()) {
                                Purchase purchase = (Purchase) iterator.next();
                                // Same rule for the monthly plan: a matching subscription is
                                // passed on as "monthly", and each non-matching one clears
                                // monthlySubscribed.
                                if (((String) purchase.getProducts().get(0)).contains(context.getString(R.string.premium_sub_monthly))) {
                                    handlePurchase(purchase,"monthly");
                                }else{
                                    Log.d("nomoresubscirption", "sixmonth");
                                    preferences.edit().putBoolean("monthlySubscribed", false).apply();

                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                };
                billingClient.queryPurchasesAsync(billingQueryParams, queryPurchaseHandler);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


}
