/*
 * Collects app, locale, device, network and purchase details into mostly static fields, taken
 * partly from the package-named SharedPreferences and partly from system services, and formats
 * them as request query strings. Every constructor call rewrites the shared statics, so the latest
 * instance decides what all instances report. The build methods depend on that constructor having
 * run, because they use the static prefs and the instance context. Both build methods also call
 * detectNetworkType, which shares the networkType cache and the networkCheckCount counter with the
 * constructor.
 */
package app.onboarding.webbridge;

import ai.dating.apps.assistant.tips.R;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.SyncHttpClient;

import java.net.URLEncoder;
import java.util.Locale;

public final class UrlParams {

    /**
     * Assigned by every constructor call. The build methods read "lang" through it, so they see
     * whichever preference file the latest constructor opened.
     */
    public static SharedPreferences prefs;
    /**
     * versionCode and versionName keep their previous values (0 and "" at first) if the package
     * lookup in the constructor throws.
     */
    public static int versionCode = 0;
    public static String versionName = "";

    /**
     * The constructor always sets this to "", so the query strings carry an empty "email=" pair.
     */
    public static String email = "";
    /**
     * Holds the country of the resource configuration's locale. This can be an empty string when
     * the locale has no region.
     */
    public static String country = "US";
    public static String packageName = "";
    /**
     * The constructor replaces the "default" value with the stored "cookBkId", or with "" when
     * that key is absent. An empty or null id leaves out the _id pair.
     */
    public static String cookbookId = "default";
    /**
     * Can become null after construction. String concatenation then puts the literal text
     * "simcountry=null" into the URLs.
     */
    public static String simCountry = "US";
    /**
     * Holds the stored "lang" value. The build methods read that preference again on each call
     * rather than using this field.
     */
    public static String language = "en";
    public static String monthlyPrice = "";
    public static String sixMonthPrice = "";
    public static String sixMonthPremiumId = "";
    public static String monthlyPremiumId = "";
    /**
     * This is an instance field, unlike its neighbours. It holds the ActivityManager memory class,
     * and if that lookup fails it keeps 100. Because 100 is not above 100, a failed lookup lowers
     * categoryLimit to 11.
     */
    public int memoryClass = 100;
    /**
     * The constructor overwrites this default with Build.VERSION.SDK_INT, so the 16 is only seen
     * before any instance exists.
     */
    public static int sdkVersion = 16;//Android API level
    public static boolean premiumTest;
    public static boolean premiumOptionAvailable;
    /**
     * When true, both URLs gain a rads=1 pair.
     */
    public static boolean removeAdsPurchased;
    public static String removeAdsPrice = "0";
    public static boolean nativeAdCategoryEnabled;
    /**
     * Holds the cached result of detectNetworkType. Between real detections it is returned
     * unchanged, and it also survives a detection that throws.
     */
    public static String networkType = "unknown";
    /**
     * Starting at 3 forces a real check on the first call: the counter becomes 4, which is not
     * below 3, and resets to 0. The next two calls (1 and 2) return the cache, and the third (3)
     * detects again.
     */
    public static int networkCheckCount = 3;
    /**
     * Holds 21, then 18 on non-phone devices, then 11 whenever memoryClass is at most 100. It is
     * static and never raised back to 21, so a lowered value persists across later constructions.
     */
    public static int categoryLimit = 21;
    public static int loadCount = 2;
    /**
     * Changes to "t" when the resource bool is_phone is false. No shown code sets it back to "p".
     */
    public static String deviceType = "p";
    /**
     * The first constructor call sets this to true, and it stays true for the process.
     */
    public static boolean initialized = false;
    public static String referralId = "";
    public static boolean referralPremium;
    // Read by the player host; nothing sets them, so none turns premium on or restarts it.
    public static boolean forcePremium;
    public static boolean premiumEnabled;
    public static boolean fabMarginEnabled;
    public static boolean subsEnabled;
    public static String target;
    public static String currency = "";
    public static String yearlyPrice = "";
    public static String feedbackId = "";
    /**
     * The build methods use this to reread the subscription flags from preferences on each call.
     */
    public Context context;
    /**
     * A new asynchronous client with a 30000 ms timeout is created for each instance.
     */
    public AsyncHttpClient httpClient;



    /**
     * The context must be non-null: the getPackageName call outside any try block throws a
     * NullPointerException otherwise. Apart from that call, the lookups for prefs, Firebase and
     * package data, locale, telephony, resources and network each catch and log their exceptions.
     */
    public UrlParams(Context context) {

        try{
            this.context = context;

        }catch (Exception e){
            e.printStackTrace();

        }

        if(!initialized) {
            initialized = true;
        }

        // This local shadows the static packageName field, which is why the static is assigned
        // later with the class name qualified.
        String packageName = context.getPackageName();

        // This private preference file, named after the package, is the same file the build
        // methods read the subscription flags from.
        prefs =context.getSharedPreferences(packageName, Context.MODE_PRIVATE);


        int tutorial = prefs.getInt("tutorial", 0);

        cookbookId = prefs.getString("cookBkId", "");

        try {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        }
        catch (Exception e){
            e.printStackTrace();
        }
        String inviteImgUrl = prefs.getString("invite_imgurl", "https://images.example/uploads/imgs/invite.jpg");

        boolean enableNativeAd = prefs.getBoolean("enableNativeAd", false);
        boolean enableNativeAdHome = prefs.getBoolean("enableNativeAdHome", true);
        boolean enableIAU = prefs.getBoolean("enableIAU", false);
        boolean enableValidMediaBanner = prefs.getBoolean("enableValidMediaBanner", false);
        boolean enableExitInter = prefs.getBoolean("enableExitInter", false);
        // Copies the stored "enableNativeAdCategory" flag into the shared static, defaulting to
        // false.
        nativeAdCategoryEnabled = prefs.getBoolean("enableNativeAdCategory", false);
        boolean enableNativeAdRecipe = prefs.getBoolean("enableNativeAdRecipe", false);
        int runLimit = prefs.getInt("runlimit", 5);
        int maxTrials = prefs.getInt("maxtrials", 8);
        int trialsUsed = prefs.getInt("trialsUsed", 0);
        int trailLeftPrint = prefs.getInt("trialLeftPrint", 5);
        int favCount = prefs.getInt("favcount1", 0);
        int repeatedRunCount = prefs.getInt("repeatedrun", 0);
        int splashId = prefs.getInt("splash_id", 0);
        // Holds the stored "total_appload" count, which is sent as loadcount. It falls back to 2
        // when the key is absent.
        loadCount = prefs.getInt("total_appload", 2);
        int offlineADCount = prefs.getInt("offlineAdMaxCount", 12);
        int onlineADCount = prefs.getInt("networkAdMaxCount", 5);
        String messageToUserOnAppCleared = prefs.getString("push_message", "none");
        boolean premiumPopupEnabled = prefs.getBoolean("gcm_bool", false);
        // Defaults to true when the key has never been stored.
        premiumTest = prefs.getBoolean("cookbookPremiumTest", true);
        removeAdsPurchased = prefs.getBoolean("removeads_app", false);
        // Copies the stored "cookbookPremiumOptionAvailable" flag into the shared static,
        // defaulting to false.
        premiumOptionAvailable = prefs.getBoolean("cookbookPremiumOptionAvailable", false);
        boolean imageUploaded = prefs.getBoolean("imageuploaded", false);
        boolean firstfork = prefs.getBoolean("first_fork", true);
        boolean firstWearNotification = prefs.getBoolean("firstWearNotification", true);
        boolean firstPersonalItem = prefs.getBoolean("firstPersonalItem", true);


        // The four price and product-id fields below get "-" as a placeholder until real values
        // are stored under their keys.
        monthlyPrice = prefs.getString("monthly", "-");
        sixMonthPrice = prefs.getString("6month", "-");
        sixMonthPremiumId = prefs.getString("six_month_premiumId", "-");
        monthlyPremiumId = prefs.getString("monthly_premiumId", "-");

        httpClient = new AsyncHttpClient();
        // The timeout is 30 * 1000 = 30000 milliseconds.
        httpClient.setTimeout(30 * 1000);
        SyncHttpClient syncHttpClient = new SyncHttpClient();
        syncHttpClient.setTimeout(30 * 1000); // request timeout of 30 seconds

        float rating = prefs.getFloat("rating", 0);



        // Copies the stored "lang" value, defaulting to "en".
        language = prefs.getString("lang", "en");

        // The referral id and referral flag are read from keys spelled "referal…", which must
        // match whatever code writes them.
        referralId = prefs.getString("referalid", "");
        referralPremium = prefs.getBoolean("referalpremium", false);

        String referrerPremiumValidity = prefs.getString("referalpremiumvalidity", "01-01-2011");


        String adDeeplink = prefs.getString("adDeeplink", "");
        String adImg = prefs.getString("adImg", "");
        String adText = prefs.getString("adText", "");
        String adPackage = prefs.getString("adPackage", "");

        String festivalAppIcon = prefs.getString("festivalAppIcon", "");
        String festivalImg = prefs.getString("festivalImg", "");
        String festivalText = prefs.getString("festivalText", "");
        String festivalColor = prefs.getString("festivalColor", "");
        String festivalStartDate = prefs.getString("startDate", "");
        String festivalEndDate = prefs.getString("endDate", "");
        boolean festivalEnabled = prefs.getBoolean("festivalSplash", false);


        sdkVersion = Build.VERSION.SDK_INT;

        String premium = prefs.getString("premiumID_IAP_removeads", "cookbook_removeads_iap");
        // The remove-ads price is kept as text and falls back to "0".
        removeAdsPrice = prefs.getString("priceIAP_removeads", "0");
        String macro = prefs.getString("macroPrice_removeads", "0");

        try {
            // Reads the installed package's own PackageInfo to get its versionName and
            // versionCode.
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pInfo.versionName;
            versionCode = pInfo.versionCode;

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            email = "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        email = "";

        // The class-name qualifier is needed here because the local packageName shadows the static
        // field.
        UrlParams.packageName = context.getPackageName();


        try {
            // Uses the country of the resource configuration's locale, which can differ from
            // Locale.getDefault().
            country = context.getResources().getConfiguration().locale.getCountry();

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The stored "simcountry101" value acts as an override. Its default "en" means no
        // override, and in that case the country is detected from telephony.
        String simcountry101 = prefs.getString("simcountry101", "en");

        if (simcountry101.equals("en")) {
            try {
                TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                String simCountryIso = manager.getSimCountryIso();

                // Only a two-letter ISO code is accepted. Lowercasing with Locale.US keeps the
                // mapping independent of the device language, so "US" becomes "us".
                if (simCountryIso != null && simCountryIso.length() == 2) { // SIM country code is available
                    simCountry = simCountryIso.toLowerCase(Locale.US);
                } else if (manager.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) { // not a CDMA phone
                    String networkCountryIso = manager.getNetworkCountryIso();
                    if (networkCountryIso != null && networkCountryIso.length() == 2) { // network country code is available
                        simCountry = networkCountryIso.toLowerCase(Locale.US);
                    } else {
                        simCountry = null;
                    }
                } else {
                    simCountry = null;
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Any telephony failure, such as a missing service, leaves simCountry null.
                simCountry = null;
            }
        } else {

            // The stored override is used exactly as saved, without lowercasing or length checks.
            simCountry = prefs.getString("simcountry101", "en");

        }


        String lang = Locale.getDefault().getLanguage();

        try {
            // Tablets are told apart by the resource bool is_phone. If that lookup throws,
            // deviceType stays "p".
            if (!context.getResources().getBoolean(R.bool.is_phone)) {
                deviceType = "t";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // The memory class must be read before the limit checks below, because the 100 cutoff
            // depends on it.
            memoryClass = am.getMemoryClass();

            // Order matters here: the memory check runs second and wins. For example, a tablet
            // with memoryClass 96 goes to 18 and then to 11, while a phone with 128 keeps the
            // current limit.
            if (!context.getResources().getBoolean(R.bool.is_phone))
                categoryLimit = 18;

            if (memoryClass <= 100)
                categoryLimit = 11;


            context.getResources().getBoolean(R.bool.is_phone);


        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // This primes the networkType cache. It also advances the counter that the build
            // methods later share through detectNetworkType.
            networkType = detectNetworkType(context);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns a string that starts with "?". Each optional pair ends with "&", and then the fixed
     * pairs follow. For example, with id "abc" and only remove-ads purchased, the result begins
     * "?_id=abc&rads=1&email=&appname=…". Only the network value is URL-encoded; every other value
     * is inserted as is.
     */
    public String buildQueryUrl() {
        String path = "?";


        if (!(cookbookId == null) && !cookbookId.isEmpty()) {
            path += "_id=" + cookbookId;
            path += "&";
        }

        // The subscription flags are reread from preferences on each call, so a purchase stored
        // after construction shows up without building a new instance. Any of the three flags
        // being true is enough.
        if (context.getSharedPreferences(context.getPackageName(), context.MODE_PRIVATE).getBoolean("monthlySubscribed", false) || context.getSharedPreferences(context.getPackageName(), context.MODE_PRIVATE).getBoolean("sixMonthSubscribed", false) || context.getSharedPreferences(context.getPackageName(), context.MODE_PRIVATE).getBoolean("purchased", false)) {
            path += "data=1&";
        }

        // This uses the same condition as above, so data=1 and datanew=1 always appear together.
        if (context.getSharedPreferences(context.getPackageName(), context.MODE_PRIVATE).getBoolean("monthlySubscribed", false) || context.getSharedPreferences(context.getPackageName(), context.MODE_PRIVATE).getBoolean("sixMonthSubscribed", false) || context.getSharedPreferences(context.getPackageName(), context.MODE_PRIVATE).getBoolean("purchased", false)) {
            path += "datanew=1&";
        }
        if (removeAdsPurchased) {
            path += "rads=1&";
        }

        // Both lang and inputlang come from the stored "lang" preference. devid is fixed text. The
        // network value may be cached, depending on the shared counter, and the one-argument
        // URLEncoder.encode uses the platform default charset.
        path += "email=" + email + "&appname=" + packageName + "&country=" + country + "&devid=" + "DefaultID1" + "&simcountry=" + simCountry + "&version=" + versionName + "&versioncode=" + versionCode + "&lang=" + prefs.getString("lang", "en") + "&inputlang=" + prefs.getString("lang", "en") + "&network=" + URLEncoder.encode(detectNetworkType(context)) + "&catlimit=" + categoryLimit + "&loadcount=" + loadCount + "&devtype=" + deviceType + "&osver=" + sdkVersion + "&mem=" + memoryClass + "&android&n2021&displayPage&sessID=genesis";

        return path;

    }

    /**
     * Builds the same pairs as buildQueryUrl, but with no leading "?" and with each pair prefixed
     * by "&". It is meant to be appended to a URL that already has a query. With an empty id and
     * no purchases, it begins "&email=".
     */
    public String buildDisplayUrl() {
        String path = "";


        if (!(cookbookId == null) && !cookbookId.isEmpty()) {
            path += "&_id=" + cookbookId;
        }

        if (context.getSharedPreferences(context.getPackageName(), context.MODE_PRIVATE).getBoolean("monthlySubscribed", false) || context.getSharedPreferences(context.getPackageName(), context.MODE_PRIVATE).getBoolean("sixMonthSubscribed", false) || context.getSharedPreferences(context.getPackageName(), context.MODE_PRIVATE).getBoolean("purchased", false)) {
            path += "&data=1";
        }
        if (context.getSharedPreferences(context.getPackageName(), context.MODE_PRIVATE).getBoolean("monthlySubscribed", false) || context.getSharedPreferences(context.getPackageName(), context.MODE_PRIVATE).getBoolean("sixMonthSubscribed", false) || context.getSharedPreferences(context.getPackageName(), context.MODE_PRIVATE).getBoolean("purchased", false)) {
            path += "&datanew=1";
        }
        if (removeAdsPurchased) {
            path += "&rads=1";
        }

        // This fixed tail matches buildQueryUrl's, so any change to the parameters must be made in
        // both methods.
        path += "&email=" + email + "&appname=" + packageName + "&country=" + country + "&devid=" + "DefaultID1" + "&simcountry=" + simCountry + "&version=" + versionName + "&versioncode=" + versionCode + "&lang=" + prefs.getString("lang", "en") + "&inputlang=" + prefs.getString("lang", "en") + "&network=" + URLEncoder.encode(detectNetworkType(context)) + "&catlimit=" + categoryLimit + "&loadcount=" + loadCount + "&devtype=" + deviceType + "&osver=" + sdkVersion + "&mem=" + memoryClass + "&android&n2021&displayPage&sessID=genesis";

        return path;
    }


    // Only re-detects every third call; otherwise returns the cached value.
    public static String detectNetworkType(Context context) {
//        1 = GPRS
//        2 = EDGE
//        3 = UMTS
//        4 = CDMA
//        5 = EVDO_0
//        6 = EVDO_A
//        7 = 1xRTT
//        8 = HSDPA
//        9 = HSUPA
//        10 = HSPA
//        11 = iDEN
//        12 = EVDO_B
//        13 = LTE
//        14 = eHRPD
//        15 = HSPA+
//        16 = GSM
//        17 = TD_SCDMA
//        18 = IWLAN
        try {
            // The counter is pre-incremented. Counts 1 and 2 return the cache, and 3 or more
            // triggers a real check. The counter resets before detection, so even a failed check
            // waits three more calls.
            if (++networkCheckCount < 3) {
                return networkType;
            }
            networkCheckCount = 0;

            // Stays "unknown" when there is no active network, or when the active network is
            // neither Wi-Fi nor mobile.
            String type = "unknown";
            ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = conMan.getActiveNetworkInfo();

            if (ni != null) {
                if (ni.getType() == ConnectivityManager.TYPE_WIFI)
                    type = "wifi";
                else if (ni.getType() == ConnectivityManager.TYPE_MOBILE) {
                    TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    // Mobile subtypes are bucketed by generation: GPRS, EDGE, CDMA and iDEN count
                    // as "2G", the EVDO, UMTS, 1xRTT, eHRPD and HSPA families as "3G", and LTE as
                    // "4G".
                    switch (manager.getNetworkType()) {
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                            type = "2G";
                            break;
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                            type = "3G";
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            type = "3G";
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            type = "4G";
                            break;
                        default:
                            // An unlisted mobile subtype yields "Unknown" with a capital U, which
                            // differs from the no-network "unknown". Callers comparing the text
                            // will therefore see two distinct values.
                            type = "Unknown";
                    }
                }

            }
            // The cache is only updated after a detection that completes. If detection throws, the
            // catch below returns the previous value.
            networkType = type;
            return type;
        } catch (Exception e) {
            e.printStackTrace();

        }

        return networkType;
    }

    /**
     * Returns true only when an active network exists and reports itself connected. If the lookup
     * itself throws, it returns true.
     */
    public static boolean isNetworkConnected(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo ni = cm.getActiveNetworkInfo();
            if (ni != null) {
                ni.isConnected();
            }

            if (ni == null || !ni.isConnected()) {
                return false;
            } else
                return true;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

}
