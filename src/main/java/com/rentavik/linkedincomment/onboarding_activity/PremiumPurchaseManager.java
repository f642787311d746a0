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

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.c_2;
import com.android.billingclient.api.f_2;
import com.rentavik.linkedincomment.home.HomeActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import d5.b4_2;
import d5.u_2;
import d5.z3_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import m2.e_2;
import m2.g_2;
import m2.h_2;
import m2.i_2;
import m2.r_2;
import m2.s_2;
import m2.t_2;

import org.json.JSONObject;

import dialog.TrialOfferDialog;

import y6.d;

public final class PremiumPurchaseManager implements h_2 {
    public Context context;
    public Activity activity;
    public boolean billingReady;
    public SharedPreferences preferences;
    public AcknowledgeListener acknowledgeListener;
    public com.android.billingclient.api.a_2 billingClient;

    public PremiumPurchaseManager(Context context,Activity activity) {
        this.context = context;
        this.activity = activity;
        this.billingReady = false;
        this.preferences = context.getSharedPreferences(context.getPackageName(),Context.MODE_PRIVATE);
    }

    public final void connect(Context ctx, String productId, String type) {
        try {
            if (ctx == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            } else {
                this.billingClient = new com.android.billingclient.api.a_2(ctx, this);
                final Context context = ctx;
                com.android.billingclient.api.a_2 client = this.billingClient;

                client.A(new e_2() {
                    public void a(c_2 result) {
                        int responseCode = result.a;
                        if (responseCode == 0) {
                            PremiumPurchaseManager.this.billingReady = true;
                            try {
                                PremiumPurchaseManager.this.checkExistingPurchases(context,type,PremiumPurchaseManager.this.billingClient);
                                PremiumPurchaseManager.this.launchPurchaseFlow(productId,type);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }

                    }


                    public void b() {
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    public final void connectAndFetch(Context ctx,String type, String productId, ResultCallback callback) {
        try {
            if (ctx == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            } else {
                this.billingClient = new com.android.billingclient.api.a_2(ctx, this);
                final Context context = ctx;
                com.android.billingclient.api.a_2 client = this.billingClient;

                client.A(new e_2() {
                    public void a(c_2 result) {
                        try {
                            int responseCode = result.a;
                            if (responseCode == 0) {
                                try {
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

                    public void b() {
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public final void queryProductDetails(String product,ResultCallback callback,String type) {
        try {
            Log.d("billingclient","not ready");
            if (!product.trim().isEmpty() && this.billingClient.y()) {
                com.android.billingclient.api.e_2.b_2.a_2 productBuilder;
                if (type != null && type.trim().equals("lifetime")) {
                    productBuilder = new com.android.billingclient.api.e_2.b_2.a_2();
                    productBuilder.a = product;
                    productBuilder.b = "inapp";
                } else {
                    productBuilder = new com.android.billingclient.api.e_2.b_2.a_2();
                    productBuilder.a = product;
                    productBuilder.b = "subs";
                }
                d productList = y6.c_2.l(productBuilder.a());
                com.android.billingclient.api.e_2.a_2 paramsBuilder = new com.android.billingclient.api.e_2.a_2();
                paramsBuilder.a(productList);
                com.android.billingclient.api.e_2 params = new com.android.billingclient.api.e_2(paramsBuilder);
                this.billingClient.z(params, new ProductDetailsHandler(type,callback));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public interface ResultCallback {
        void onResult(String value);
    }

        @Override
        public final void d(c_2 result, List<Purchase> purchases) {
            try {
                if (purchases != null) {
                    Iterator iterator = purchases.iterator();
                    while (iterator.hasNext()) {
                        Purchase purchase = (Purchase) iterator.next();
                        if (((String) purchase.c().get(0)).contains(context.getString(R.string.premium_sku))) {
                            String iapType = "premiumIAP";
                            handlePurchase(purchase, iapType);
                        }
                        if (((String) purchase.c().get(0)).contains(context.getString(R.string.premium_sub_monthly))) {
                            String iapType = "monthly";
                            handlePurchase(purchase, iapType);
                        }
                        if (((String) purchase.c().get(0)).contains(context.getString(R.string.premium_sub_sixmonth))) {
                            String iapType = "sixmonth";
                            handlePurchase(purchase, iapType);
                        }
                    }
                }
                try {
                    int responseCode = result.a;
                    switch (responseCode) {
                        case 1:
                            if (!billingReady) {
                                break;
                            } else {
                                billingReady = false;
                            }
                            try {
                                preferences.edit().putBoolean("showDismissNotify", true).apply();
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            try{
                                if(!preferences.getBoolean("premiumFromSettings",true)){
                                    break;
                                }
                                if(preferences.getString("languageset","en").equals("en")){
                                    ((OnBoardingMainActivity)activity).webView.loadUrl("javascript:handleSkip('back')");
                                }else {
                                    String Six_Month_Trial = preferences.getString("6month_trial","");
                                    if(Six_Month_Trial.equals("")){
                                        ((OnBoardingMainActivity)activity).webView.loadUrl("javascript:handleSkip('back')");
                                    }else{
                                        preferences.edit().putBoolean("appOpened",true).apply();
                                        DisplayMetrics displayMetrics = new DisplayMetrics();
                                        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                                        int activityWidth = displayMetrics.widthPixels;
                                        Dialog dialog= new TrialOfferDialog(context,activity,activityWidth);
                                        dialog.create();
                                        dialog.show();
                                    }
                                }
                            }catch (Exception e){e.printStackTrace();}
                            break;
                        case 0:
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
    public final void handlePurchase(Purchase purchase, String IAPtype) {
        Log.d("purchasedjson","in handle purchase: "+IAPtype + " ,purchase state: "+purchase.a());
        Log.d("purchasedjson","pending "+purchase.a);
        boolean openPurchase =
                !preferences.getBoolean("purchased", false)
                        && !preferences.getBoolean("monthlySubscribed", false)
                        && !preferences.getBoolean("sixMonthSubscribed", false);
        Log.d("purchasedjson","openPurchase "+openPurchase);
        if (openPurchase) {
            if (purchase.a() == 1) {
                acknowledgeListener = new AcknowledgeListener();
                JSONObject jsonObject = purchase.c;
                boolean acknowledged = jsonObject.optBoolean("acknowledged", true);
                if (!acknowledged) {
                    new m2.a_2.a_3();
                    String purchaseToken = purchase.b();
                    if (purchaseToken == null) {
                        throw new IllegalArgumentException("Purchase token must be set");
                    }
                    m2.a_2 acknowledgeParams = new m2.a_2();
                    acknowledgeParams.a = purchaseToken;
                    com.android.billingclient.api.a_2 client = this.billingClient;
                    AcknowledgeListener listener = this.acknowledgeListener;
                    if (client.y()) {
                        if (TextUtils.isEmpty(acknowledgeParams.a)) {
                            u_2.e("BillingClient", "Please provide a valid purchase token.");
                            c_2 invalidToken = f_2.g;
                            client.p.h(a7.b_2.A(26, 3, invalidToken));
                            listener.a(invalidToken);
                        } else if (client.v) {
                            if (client.F(new r_2(client, acknowledgeParams, listener, 0), 30000L, new s_2(client, 0, listener), client.B()) == null) {
                                c_2 failure = client.D();
                                client.p.h(a7.b_2.A(25, 3, failure));
                                listener.a(failure);
                            }
                        } else {
                            c_2 unsupported = f_2.b;
                            client.p.h(a7.b_2.A(27, 3, unsupported));
                            listener.a(unsupported);
                        }
                    } else {
                        c_2 disconnected = f_2.j;
                        client.p.h(a7.b_2.A(2, 3, disconnected));
                        listener.a(disconnected);
                    }
                }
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
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("language", this.preferences.getString("languageset", "en"));
                    FirebaseAnalytics.getInstance(this.context).a(bundle, "premiumpurchased");
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                Log.d("purchasedjson","appOpened: "+preferences.getBoolean("appOpened",false));
                Log.d("purchasedjson","monthlySubscribed: "+preferences.getBoolean("monthlySubscribed",false));
                if (!preferences.getBoolean("appOpened",false)) {
                    preferences.edit().putBoolean("appOpened",true).apply();
                    try {
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                new AlertDialog.Builder(context).setTitle("Premium User").setMessage("Congrats! You're " + "a Premium user.").setCancelable(false).setPositiveButton("RESTART", (DialogInterface.OnClickListener) new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        try {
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
                    Intent intent = new Intent(this.context, HomeActivity.class);
                    intent.putExtra("fromCardView","showRemyPage");
                    intent.addFlags(67108864 | 268435456);
                    this.context.startActivity(intent);
                    activity.finish();
                }
                Log.d("purchased","success");
            } else if (purchase.a() == 2) {
                preferences.edit().putBoolean("purchased", false).apply();
                preferences.edit().putBoolean("monthlySubscribed", false).apply();
                preferences.edit().putBoolean("sixMonthSubscribed", false).apply();
                Log.d("monthlySubedaab","onemonth ");

            } else {
                Log.d("purchased","not");
                preferences.edit().putBoolean("monthlySubscribed", false).apply();
                preferences.edit().putBoolean("sixMonthSubscribed", false).apply();
                Log.d("monthlySubedaab","twomonth ");
                Log.d("purchasedListepmty","else ");
            }
        }

    }

    public final void launchPurchaseFlow(String purchase,String type) {
        try {
            preferences.edit().putBoolean("showDismissNotify", false).apply();
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            if (this.billingClient.y()) {
                com.android.billingclient.api.e_2.b_2.a_2 productBuilder;
                if (type != null && type.trim().equals("lifetime")) {
                    productBuilder = new com.android.billingclient.api.e_2.b_2.a_2();
                    productBuilder.a = purchase;
                    productBuilder.b = "inapp";
                } else {
                    productBuilder = new com.android.billingclient.api.e_2.b_2.a_2();
                    productBuilder.a = purchase;
                    productBuilder.b = "subs";
                }
                d product = y6.c_2.l(productBuilder.a());
                com.android.billingclient.api.e_2.a_2 paramsBuilder = new com.android.billingclient.api.e_2.a_2();
                paramsBuilder.a(product);
                com.android.billingclient.api.e_2 params = new com.android.billingclient.api.e_2(paramsBuilder);
                this.billingClient.z(params, new m2.f_2() {
                    public void a(c_2 result, ArrayList productDetails) {
                        try {
                            int responseCode = result.a;
                            if (responseCode == 0) {
                                Iterator iterator = productDetails.iterator();
                                while (iterator.hasNext()) {
                                    com.android.billingclient.api.d productDetailsParam = (com.android.billingclient.api.d) iterator.next();
                                    if (productDetailsParam != null) {
                                        com.android.billingclient.api.b_2.a_2 detailsParams;
                                        com.android.billingclient.api.b_2.a_2.a_3 detailsBuilder;
                                        String sku = productDetailsParam.c;
                                        if (type != null && type.trim().equals("lifetime")) {
                                            detailsBuilder = new com.android.billingclient.api.b_2.a_2.a_3();
                                            detailsBuilder.a = productDetailsParam;
                                            if (productDetailsParam.a() != null) {
                                                productDetailsParam.a().getClass();
                                                detailsBuilder.b = productDetailsParam.a().c;
                                            }
                                            if (detailsBuilder.a == null) {
                                                throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
                                            }

                                            if (detailsBuilder.b == null) {
                                                throw new NullPointerException("offerToken is required for constructing ProductDetailsParams.");
                                            }
                                            detailsParams = new com.android.billingclient.api.b_2.a_2(detailsBuilder);
                                        } else {
                                            String offerNumber = "";
                                            List offers = productDetailsParam.h;
                                            if (offers != null) {
                                                offerNumber = ((com.android.billingclient.api.d.d_2) offers.get(0)).a;
                                            }
                                            detailsBuilder = new com.android.billingclient.api.b_2.a_2.a_3();
                                            detailsBuilder.a = productDetailsParam;
                                            if (productDetailsParam.a() != null) {
                                                productDetailsParam.a().getClass();
                                                detailsBuilder.b = productDetailsParam.a().c;
                                            }
                                            detailsBuilder.b = offerNumber;
                                            if (detailsBuilder.a == null) {
                                                throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
                                            }
                                            if (offerNumber == null) {
                                                throw new NullPointerException("offerToken is required for constructing ProductDetailsParams.");
                                            }
                                            detailsParams = new com.android.billingclient.api.b_2.a_2(detailsBuilder);
                                        }
                                        d detailsParamsList = y6.c_2.l(detailsParams);
                                        if (purchase.equals(sku)) {
                                            com.android.billingclient.api.b_2.b_3.a_2 updateBuilder = new com.android.billingclient.api.b_2.b_3.a_2();
                                            updateBuilder.a = true;
                                            ArrayList productList = new ArrayList(detailsParamsList);
                                            boolean isEmpty = productList.isEmpty() ^ true;
                                            if (!isEmpty) {
                                                throw new IllegalArgumentException(
                                                        "Details of the " +
                                                                "products must be " +
                                                                "provided.");
                                            }

                                            com.android.billingclient.api.b_2.a_2 firstParams = (com.android.billingclient.api.b_2.a_2) productList.get(0);
                                            for (int index = 0; index < productList.size(); ++index) {
                                                com.android.billingclient.api.b_2.a_2 item = (com.android.billingclient.api.b_2.a_2) productList.get(index);
                                                if (item == null) {
                                                    throw new IllegalArgumentException(
                                                            "ProductDetailsParams cannot be null.");
                                                }
                                                if (index != 0 && !item.a.d.equals(firstParams.a.d)
                                                        && !item.a.d.equals("play_pass_subs")) {
                                                    throw new IllegalArgumentException("All products should have same ProductType.");
                                                }
                                            }

                                            String packageName = firstParams.a.b.optString("packageName");
                                            for (Object entry : productList) {
                                                com.android.billingclient.api.b_2.a_2 item = (com.android.billingclient.api.b_2.a_2) entry;
                                                if (!firstParams.a.d.equals("play_pass_subs")
                                                        && !item.a.d.equals("play_pass_subs")
                                                        && !packageName.equals(item.a.b.optString("packageName"))) {
                                                    throw new IllegalArgumentException("All products must have the same package name.");
                                                }
                                            }
                                            com.android.billingclient.api.b_2 flowParams = new com.android.billingclient.api.b_2();
                                            flowParams.a = isEmpty
                                                    && !((com.android.billingclient.api.b_2.a_2) productList.get(0)).a.b
                                                    .optString("packageName").isEmpty();
                                            flowParams.b = null;
                                            flowParams.c = null;
                                            boolean hasOldSku = !(TextUtils.isEmpty(null) && TextUtils.isEmpty(null));
                                            boolean hasExternalTransactionId = !TextUtils.isEmpty(null);
                                            if (hasOldSku && hasExternalTransactionId) {
                                                throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                                            }
                                            if (!updateBuilder.a && !hasOldSku && !hasExternalTransactionId) {
                                                throw new IllegalArgumentException("Old SKU purchase information(token/id) or original external transaction id must be provided.");
                                            }
                                            com.android.billingclient.api.b_2.b_3 subscriptionUpdateParams = new com.android.billingclient.api.b_2.b_3();
                                            subscriptionUpdateParams.a = null;
                                            subscriptionUpdateParams.c = 0;
                                            subscriptionUpdateParams.d = 0;
                                            subscriptionUpdateParams.b = null;
                                            flowParams.d = subscriptionUpdateParams;
                                            flowParams.f = new ArrayList<>();
                                            flowParams.g = false;
                                            flowParams.e = b4_2.p(productList);
                                            com.android.billingclient.api.a_2 client = billingClient;
                                            Activity launchActivity = activity;
                                            if (!client.y()) {
                                                c_2 billingResult = f_2.j;
                                                client.p.h(a7.b_2.A(2, 2, billingResult));
                                                client.C(billingResult);
                                            } else {
                                                ArrayList skuDetailsList = new ArrayList();
                                                skuDetailsList.addAll(flowParams.f);
                                                b4_2 productDetailsParamsList = flowParams.e;
                                                Iterator skuIterator = skuDetailsList.iterator();
                                                SkuDetails skuDetails = (SkuDetails) (skuIterator.hasNext()
                                                        ? skuIterator.next() : null);
                                                z3_2 productIterator = (z3_2) productDetailsParamsList.iterator();
                                                com.android.billingclient.api.b_2.a_2 firstProductParams = (com.android.billingclient.api.b_2.a_2) (productIterator.hasNext()
                                                        ? productIterator.next() : null);
                                                if (skuDetails != null) {
                                                    throw null;
                                                }
                                                com.android.billingclient.api.d firstDetails = firstProductParams.a;
                                                String productId = firstDetails.c;
                                                String productType = firstDetails.d;
                                                if (!productType.equals("subs") || client.s) {
                                                    com.android.billingclient.api.b_2.b_3 updateParams = flowParams.d;
                                                    boolean hasExtraParams = !(flowParams.b == null && flowParams.c == null
                                                            && updateParams.b == null && updateParams.c == 0
                                                            && updateParams.d == 0 && !flowParams.a && !flowParams.g);
                                                    if (hasExtraParams && !client.u) {
                                                        u_2.e("BillingClient", "Current client doesn't support extra params for buy intent.");
                                                        c_2 billingResult = f_2.f;
                                                        client.p.h(a7.b_2.A(18, 2, billingResult));
                                                        client.C(billingResult);
                                                    } else if (skuDetailsList.size() > 1 && !client.y) {
                                                        u_2.e("BillingClient", "Current client doesn't support multi-item purchases.");
                                                        c_2 billingResult = f_2.m;
                                                        client.p.h(a7.b_2.A(19, 2, billingResult));
                                                        client.C(billingResult);
                                                    } else if (productDetailsParamsList.isEmpty() || client.z) {
                                                        launch:
                                                        {
                                                            Callable callable;
                                                            if (client.u) {
                                                                boolean pendingPurchasesEnabled = client.v;
                                                                boolean alternativeBillingEnabled = client.C;
                                                                String libraryVersion = client.l;
                                                                Bundle bundle = new Bundle();
                                                                bundle.putString("playBillingLibraryVersion", libraryVersion);
                                                                com.android.billingclient.api.b_2.b_3 update = flowParams.d;
                                                                if (update.d != 0) {
                                                                    bundle.putInt("prorationMode", update.d);
                                                                } else if (update.c != 0) {
                                                                    bundle.putInt("prorationMode", update.c);
                                                                }
                                                                if (!TextUtils.isEmpty(flowParams.b)) {
                                                                    bundle.putString("accountId", flowParams.b);
                                                                }
                                                                if (!TextUtils.isEmpty(flowParams.c)) {
                                                                    bundle.putString("obfuscatedProfileId", flowParams.c);
                                                                }
                                                                if (flowParams.g) {
                                                                    bundle.putBoolean("isOfferPersonalizedByDeveloper", true);
                                                                }
                                                                if (!TextUtils.isEmpty(null)) {
                                                                    bundle.putStringArrayList("skusToReplace",
                                                                            new ArrayList<>(Arrays.asList(new String[]{null})));
                                                                }
                                                                if (!TextUtils.isEmpty(flowParams.d.a)) {
                                                                    bundle.putString("oldSkuPurchaseToken", flowParams.d.a);
                                                                }
                                                                if (!TextUtils.isEmpty(null)) {
                                                                    bundle.putString("oldSkuPurchaseId", null);
                                                                }
                                                                if (!TextUtils.isEmpty(flowParams.d.b)) {
                                                                    bundle.putString("originalExternalTransactionId", flowParams.d.b);
                                                                }
                                                                if (!TextUtils.isEmpty(null)) {
                                                                    bundle.putString("paymentsPurchaseParams", null);
                                                                }
                                                                if (pendingPurchasesEnabled) {
                                                                    bundle.putBoolean("enablePendingPurchases", true);
                                                                }
                                                                if (alternativeBillingEnabled) {
                                                                    bundle.putBoolean("enableAlternativeBilling", true);
                                                                }
                                                                if (!skuDetailsList.isEmpty()) {
                                                                    ArrayList<String> skuDetailsTokens = new ArrayList<>();
                                                                    new ArrayList<>();
                                                                    new ArrayList<>();
                                                                    new ArrayList<>();
                                                                    new ArrayList<>();
                                                                    Iterator skuTokenIterator = skuDetailsList.iterator();
                                                                    if (skuTokenIterator.hasNext()) {
                                                                        ((SkuDetails) skuTokenIterator.next()).getClass();
                                                                        throw null;
                                                                    }
                                                                    if (!skuDetailsTokens.isEmpty()) {
                                                                        bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                                                    }
                                                                    if (skuDetailsList.size() > 1) {
                                                                        ArrayList<String> additionalSkus = new ArrayList<>(skuDetailsList.size() - 1);
                                                                        ArrayList<String> additionalSkuTypes = new ArrayList<>(skuDetailsList.size() - 1);
                                                                        if (1 < skuDetailsList.size()) {
                                                                            ((SkuDetails) skuDetailsList.get(1)).getClass();
                                                                            throw null;
                                                                        }
                                                                        bundle.putStringArrayList("additionalSkus", additionalSkus);
                                                                        bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                                                    }
                                                                } else {
                                                                    ArrayList<String> additionalSkus = new ArrayList<>(productDetailsParamsList.size() - 1);
                                                                    ArrayList<String> additionalSkuTypes = new ArrayList<>(productDetailsParamsList.size() - 1);
                                                                    ArrayList<String> skuDetailsTokens = new ArrayList<>();
                                                                    ArrayList<String> offerTokens = new ArrayList<>();
                                                                    ArrayList<String> serializedDocIds = new ArrayList<>();
                                                                    for (int i = 0; i < productDetailsParamsList.size(); i++) {
                                                                        com.android.billingclient.api.b_2.a_2 itemParams = (com.android.billingclient.api.b_2.a_2) productDetailsParamsList.get(i);
                                                                        com.android.billingclient.api.d itemDetails = itemParams.a;
                                                                        if (!itemDetails.f.isEmpty()) {
                                                                            skuDetailsTokens.add(itemDetails.f);
                                                                        }
                                                                        offerTokens.add(itemParams.b);
                                                                        if (!TextUtils.isEmpty(itemDetails.g)) {
                                                                            serializedDocIds.add(itemDetails.g);
                                                                        }
                                                                        if (i > 0) {
                                                                            additionalSkus.add(((com.android.billingclient.api.b_2.a_2) productDetailsParamsList.get(i)).a.c);
                                                                            additionalSkuTypes.add(((com.android.billingclient.api.b_2.a_2) productDetailsParamsList.get(i)).a.d);
                                                                        }
                                                                    }
                                                                    bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerTokens);
                                                                    if (!skuDetailsTokens.isEmpty()) {
                                                                        bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                                                    }
                                                                    if (!serializedDocIds.isEmpty()) {
                                                                        bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds);
                                                                    }
                                                                    if (!additionalSkus.isEmpty()) {
                                                                        bundle.putStringArrayList("additionalSkus", additionalSkus);
                                                                        bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                                                    }
                                                                }
                                                                if (bundle.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !client.w) {
                                                                    c_2 billingResult = f_2.n;
                                                                    client.p.h(a7.b_2.A(21, 2, billingResult));
                                                                    client.C(billingResult);
                                                                    break launch;
                                                                }
                                                                if (skuDetails != null) {
                                                                    throw null;
                                                                }
                                                                boolean hasPackageName;
                                                                if (!TextUtils.isEmpty(firstProductParams.a.b.optString("packageName"))) {
                                                                    bundle.putString("skuPackageName", firstProductParams.a.b.optString("packageName"));
                                                                    hasPackageName = true;
                                                                } else {
                                                                    hasPackageName = false;
                                                                }
                                                                if (!TextUtils.isEmpty(null)) {
                                                                    bundle.putString("accountName", null);
                                                                }
                                                                Intent launchIntent = launchActivity.getIntent();
                                                                if (launchIntent == null) {
                                                                    u_2.e("BillingClient", "Activity's intent is null.");
                                                                } else if (!TextUtils.isEmpty(launchIntent.getStringExtra("PROXY_PACKAGE"))) {
                                                                    String proxyPackage = launchIntent.getStringExtra("PROXY_PACKAGE");
                                                                    bundle.putString("proxyPackage", proxyPackage);
                                                                    try {
                                                                        bundle.putString("proxyPackageVersion",
                                                                                client.o.getPackageManager()
                                                                                        .getPackageInfo(proxyPackage, 0).versionName);
                                                                    } catch (PackageManager.NameNotFoundException e) {
                                                                        bundle.putString("proxyPackageVersion", "package not found");
                                                                    }
                                                                }
                                                                int requestType = client.z && !productDetailsParamsList.isEmpty() ? 17
                                                                        : client.x && hasPackageName ? 15 : client.v ? 9 : 6;
                                                                callable = new t_2(client, requestType, productId, productType, flowParams, bundle);
                                                            } else {
                                                                callable = new r_2(client, productId, productType, 1);
                                                            }
                                                            Future future = client.F(callable, 5000L, null, client.m);
                                                            try {
                                                                Bundle response = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                                                                int buyResponseCode = u_2.a(response, "BillingClient");
                                                                String debugMessage = u_2.c(response, "BillingClient");
                                                                if (buyResponseCode != 0) {
                                                                    u_2.e("BillingClient", "Unable to buy item, Error response code: " + buyResponseCode);
                                                                    c_2 billingResult = new c_2();
                                                                    billingResult.a = buyResponseCode;
                                                                    billingResult.b = debugMessage;
                                                                    client.p.h(a7.b_2.A(3, 2, billingResult));
                                                                    client.C(billingResult);
                                                                } else {
                                                                    Intent buyIntent = new Intent(launchActivity, ProxyBillingActivity.class);
                                                                    buyIntent.putExtra("BUY_INTENT", (PendingIntent) response.getParcelable("BUY_INTENT"));
                                                                    launchActivity.startActivity(buyIntent);
                                                                }
                                                            } catch (TimeoutException | CancellationException e) {
                                                                u_2.f("BillingClient", "Time out while launching billing flow. Try to reconnect", e);
                                                                c_2 billingResult = f_2.k;
                                                                client.p.h(a7.b_2.A(4, 2, billingResult));
                                                                client.C(billingResult);
                                                            } catch (Exception e) {
                                                                u_2.f("BillingClient", "Exception while launching billing flow. Try to reconnect", e);
                                                                c_2 billingResult = f_2.j;
                                                                client.p.h(a7.b_2.A(5, 2, billingResult));
                                                                client.C(billingResult);
                                                            }
                                                        }
                                                    } else {
                                                        u_2.e("BillingClient", "Current client doesn't support purchases with ProductDetails.");
                                                        c_2 billingResult = f_2.o;
                                                        client.p.h(a7.b_2.A(20, 2, billingResult));
                                                        client.C(billingResult);
                                                    }
                                                } else {
                                                    u_2.e("BillingClient", "Current client doesn't support subscriptions.");
                                                    c_2 billingResult = f_2.l;
                                                    client.p.h(a7.b_2.A(9, 2, billingResult));
                                                    client.C(billingResult);
                                                }
                                            }
                                            try {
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

    public final void checkExistingPurchases(Context context,String type, androidx.activity.result.c_2 billingClient) {
        i_2 billingQueryParams;
        g_2 queryPurchaseHandler;
        try {
            if (type != null && type.trim().equals("lifetime")) {
                i_2.a_2 queryBuilder = new i_2.a_2();
                queryBuilder.a = "inapp";
                billingQueryParams = queryBuilder.a();
                queryPurchaseHandler = new g_2() {
                    public void a(c_2 results, List<Purchase> purchases) {
                        try {
                            if (purchases.isEmpty() && results.a != -1) {
                                preferences.edit().putBoolean("purchased", false).apply();
                            }
                            Iterator iterator = purchases.iterator();
                            while (iterator.hasNext()) {
                                Purchase purchase = (Purchase) iterator.next();
                                Log.e("newCheckPremium","purchase.getProducts().get(0): "
                                        + (String) purchase.c().get(0));
                                if (((String) purchase.c().get(0)).contains(context.getString(R.string.premium_sku))) {
                                    handlePurchase(purchase,"premiumIAP");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                };
                billingClient.x(billingQueryParams, queryPurchaseHandler);
                return;
            }
            if (type != null && type.trim().equals("6month")) {
                i_2.a_2 queryBuilder = new i_2.a_2();
                queryBuilder.a = "subs";
                billingQueryParams = queryBuilder.a();
                queryPurchaseHandler = new g_2() {
                    public void a(c_2 results, List<Purchase> purchases) {
                        try {
                            if (purchases.isEmpty() && results.a != -1) {
                                preferences.edit().putBoolean("sixMonthSubscribed", false).apply();
                            }
                            Iterator iterator = purchases.iterator();
                            while (iterator.hasNext()) {
                                Purchase purchase = (Purchase) iterator.next();
                                if (((String) purchase.c().get(0)).contains(context.getString(R.string.premium_sub_sixmonth))) {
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
                billingClient.x(billingQueryParams, queryPurchaseHandler);
                return;
            }
            if (type != null && type.trim().equals("monthly")) {
                i_2.a_2 queryBuilder = new i_2.a_2();
                queryBuilder.a = "subs";
                billingQueryParams = queryBuilder.a();
                queryPurchaseHandler = new g_2() {
                    public void a(c_2 results, List<Purchase> purchases) {
                        try {
                            if (purchases.isEmpty() && results.a != -1) {
                                preferences.edit().putBoolean("monthlySubscribed", false).apply();
                            }
                            Iterator iterator = purchases.iterator();
                            while (iterator.hasNext()) {
                                Purchase purchase = (Purchase) iterator.next();
                                if (((String) purchase.c().get(0)).contains(context.getString(R.string.premium_sub_monthly))) {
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
                billingClient.x(billingQueryParams, queryPurchaseHandler);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


}
