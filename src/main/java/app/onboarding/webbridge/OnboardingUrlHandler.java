/*
 * Turns navigation URLs from the onboarding web page into app actions. handleUrl splits the URL on
 * slashes, takes the action from segment 3 and a JSON payload from segment 4, and may start a
 * purchase, store persona and profile values in SharedPreferences, or open HomeActivity and finish
 * the current activity. startPurchase reads the iap field of a JSON string and opens a purchase
 * through PremiumPurchaseManager for the matching plan. It also logs a Firebase Analytics event
 * carrying the saved language. The action checks run one after another for the same URL, so one
 * URL can trigger several of them.
 */
package app.onboarding.webbridge;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.rentavik.linkedincomment.home.HomeActivity;
import com.rentavik.linkedincomment.onboarding_activity.PremiumPurchaseManager;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.json.JSONException;
import org.json.JSONObject;

public final class OnboardingUrlHandler {
    /**
     * Shared with the dialog listeners, which call connect through this handler.
     */
    public PremiumPurchaseManager purchaseManager;
    public Context context;
    public Activity activity;
    /**
     * The preferences file is named after the package. It stays null if opening it throws, and
     * every later read through it then throws.
     */
    public SharedPreferences prefs;

    public OnboardingUrlHandler(PremiumPurchaseManager purchaseManager, Context context, Activity activity) {
        this.purchaseManager = purchaseManager;
        this.context = context;
        this.activity = activity;
        Log.d("alerterror", "getpersondata mcontext: " + context);
        try {
            // Mode 0 is Context.MODE_PRIVATE. startPurchase opens the same file again to read the
            // language.
            this.prefs = context.getSharedPreferences(context.getPackageName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * premiumType must be a JSON object with an iap string, for example {"iap":"monthly"}. Each of
     * the four values is tested by its own if against the same parsed object, and an unknown value
     * does nothing. A missing iap or malformed JSON throws JSONException, which is only logged at
     * the end.
     */
    public void startPurchase(String premiumType) {
        JSONObject jo = null;
        try {
            jo = new JSONObject(premiumType);
            // For 6month, a stored monthly subscription triggers a dialog first, but its only
            // button still starts the six-month purchase through SixMonthPurchaseClickListener.
            if (jo.get("iap").toString().trim().equals("6month")) {
                Log.d("urlidValuesss", jo.get("iap").toString());
                boolean monthlySubscribed = prefs.getBoolean("monthlySubscribed", false);
                if (monthlySubscribed) {
                    AlertDialog dialog = new AlertDialog.Builder(context).create();
                    dialog.setTitle("You already have another subscription");
                    // Because the dialog is not cancelable, the OK button is the only way out.
                    dialog.setCancelable(false);
                    dialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new SixMonthPurchaseClickListener(this));
                    dialog.show();
                } else {
                    try {
                        // The product id is read from preferences with a built-in fallback, and
                        // the plan label is passed as the third argument.
                        purchaseManager.connect(this.context, prefs.getString("six_month_premiumId", "6month_premium_ios4"), "6month");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The event is logged right away whether a dialog was shown or the purchase
                // started, because show does not wait for the user.
                try {
                    Context context = this.context;
                    Bundle bundle = new Bundle();
                    // The language comes from the same preferences file as prefs and defaults to
                    // en.
                    bundle.putString("language", context.getSharedPreferences(context.getPackageName(), 0).getString("languageset", "en"));

                    FirebaseAnalytics.getInstance(context).logEvent("onboardingSixMonthClicked", bundle);
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }



            // 6monthintro follows the 6month flow but uses the intro product id, still passed
            // under the 6month label, and a different event name.
            if (jo.get("iap").toString().trim().equals("6monthintro")) {
                Log.d("urlidValuesss", jo.get("iap").toString());
                boolean monthlySubscribed = prefs.getBoolean("monthlySubscribed", false);
                if (monthlySubscribed) {
                    AlertDialog dialog = new AlertDialog.Builder(context).create();
                    dialog.setTitle("You already have another subscription");
                    dialog.setCancelable(false);

                    dialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new SixMonthIntroClickListener(this));

                    dialog.show();
                } else {
                    try {
                        purchaseManager.connect(this.context, prefs.getString("six_month_premiumId_intro", "6month_premium_yearly_annual_india"), "6month");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                try {
                    Context context = this.context;
                    Bundle bundle = new Bundle();
                    bundle.putString("language", context.getSharedPreferences(context.getPackageName(), 0).getString("languageset", "en"));

                    FirebaseAnalytics.getInstance(context).logEvent("sixmonthIntroClicked", bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // For monthly, the conflict check looks at the six-month flag instead, and
            // MonthlyPurchaseClickListener carries on with the monthly purchase.
            if (jo.get("iap").toString().trim().equals("monthly")) {
                Log.d("urlidValuesss",jo.get("iap").toString());
                boolean sixMonthSubscribed = prefs.getBoolean("sixMonthSubscribed", false);
                if (sixMonthSubscribed) {
                    AlertDialog dialog = new AlertDialog.Builder(context).create();
                    dialog.setTitle("You already have another subscription");
                    dialog.setCancelable(false);
                    dialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",new MonthlyPurchaseClickListener(this));
                    dialog.show();
                } else {
                    try {
                        Log.d("alerterror", "get iap type mcontext: " + context);
                        purchaseManager.connect(context, prefs.getString("monthly_premiumId", "monthly_premium_ios4"), "monthly");
                    } catch (Exception e) {
                        e.printStackTrace();

                    }

                }
                try {
                    Context context = this.context;
                    Bundle bundle = new Bundle();
                    bundle.putString("language", context.getSharedPreferences(context.getPackageName(), 0).getString("languageset", "en"));
                    FirebaseAnalytics.getInstance(context).logEvent("onboardingMonthlyClicked", bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            // lifetime has no subscription check and no dialog. connect is not wrapped in its own
            // try here, so only a JSONException from it would be caught by the outer handler.
            if (jo.get("iap").toString().trim().equals("lifetime")) {
                Log.d("urlidValuesss",jo.get("iap").toString());
                purchaseManager.connect(context, prefs.getString("lifeTime_premiumId", "rstream_premium__iap_ios4"), "lifetime");
                try {
                    Context context = this.context;
                    Bundle bundle = new Bundle();

                    bundle.putString("language", context.getSharedPreferences(context.getPackageName(), 0).getString("languageset", "en"));

                    FirebaseAnalytics.getInstance(context).logEvent("onboardingLifetimeClicked", bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (JSONException e2) {
            Log.d("urlidValues", "exception "+e2.getMessage());
            e2.printStackTrace();
        }
    }

    public void handleUrl(String url) {
        // Path segment 3 holds the action, segment 4 its payload.
        String[] s = url.split("/");
        Log.d("urlidValuesurl",url);
        // For onboarding, a non-blank payload starts a purchase, and the next block then parses
        // the same payload again for preferences.
        if (s[3] != null && s[3].trim().equals("onboarding")) {
            if (s[4] != null && !s[4].trim().equals("")) {
                Log.d("urlidValues", "here "+s[3]+" , "+s[4]);
                startPurchase(s[4]);
            }
        }

        // This block runs for onboarding, for changePref, or for any URL containing skip anywhere.
        // The payload needs gender and food strings. If either is missing, getString throws and
        // neither is saved, though persona may already be stored.
        if ((s[3] != null && s[3].trim().equals("onboarding")) || s[3].trim().equals("changePref") || url.contains("skip")) {
            if (s[4] != null && !s[4].trim().equals("")) {
                Log.d("urlidValues", "ahere "+s[3]+" , "+s[4]);
                try {
                    JSONObject jObj = new JSONObject(s[4]);
                    try {
                        if (jObj.has("pref")) {
                            // pref is stored as JSON text under both persona and oldPersona. A
                            // pref that is not an object throws and is only printed, and gender
                            // and food are still processed.
                            prefs.edit().putString("persona", jObj.getJSONObject("pref").toString()).apply();
                            prefs.edit().putString("oldPersona", jObj.getJSONObject("pref").toString()).apply();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String gender = jObj.getString("gender");
                    String food = jObj.getString("food");
                    // Each value is saved under its short key with its own apply.
                    prefs.edit().putString("g", gender).apply();
                    prefs.edit().putString("f", food).apply();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // introductory ignores any payload and starts the six-month intro purchase with a fixed
        // JSON string.
        if (s[3] != null && s[3].trim().equals("introductory")) {
            startPurchase("{\"iap\":\"6monthintro\"}");
        }



        // changePrefFromChat recomputes premiumapp from the three purchase flags and saves pref as
        // persona, leaving oldPersona unchanged. It then starts HomeActivity in a new, cleared
        // task and finishes this activity.
        if (s[3] != null && s[3].trim().equals("changePrefFromChat")) {
            if (s[4] != null && !s[4].trim().equals("")) {
                Log.d("urlidValues", "shere "+s[3]+" , "+s[4]);
                try {
                    if (prefs.getBoolean("purchased", false) || prefs.getBoolean("monthlySubscribed", false) || prefs.getBoolean("sixMonthSubscribed", false)) {
                        prefs.edit().putBoolean("premiumapp", true).apply();
                    } else {
                        prefs.edit().putBoolean("premiumapp", false).apply();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    JSONObject mOnboarding = new JSONObject(s[4]);
                    try {
                        if (mOnboarding.has("pref"))
                            prefs.edit().putString("persona", mOnboarding.getJSONObject("pref").toString()).apply();
                        
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                    try {
                        Log.d("urlidValues", "mOnboarding: " + mOnboarding);
                        Log.d("urlidValues", "mOnboarding persona is: " + mOnboarding.getJSONObject("pref"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // NEW_TASK with CLEAR_TASK removes every activity already in the task before
                // HomeActivity starts. The changePref branch below uses CLEAR_TOP instead.
                Intent intent = new Intent(context, HomeActivity.class);
                intent.putExtra("fromCardView", "showRemyPage");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent);

                // This runs even if the payload failed to parse, because those errors are caught
                // above.
                activity.finish();
                
            }
        }



        // changePref updates premiumapp the same way but does not save persona here. It passes the
        // raw payload to HomeActivity as the personData extra, and the combined block above has
        // already stored gender, food and persona for this action.
        if (s[3] != null && s[3].trim().equals("changePref")) {
            if (s[4] != null && !s[4].trim().equals("")) {
                Log.d("urlidValues", "shere "+s[3]+" , "+s[4]);
                try {
                    if (prefs.getBoolean("purchased", false) || prefs.getBoolean("monthlySubscribed", false) || prefs.getBoolean("sixMonthSubscribed", false)) {
                        prefs.edit().putBoolean("premiumapp", true).apply();
                    } else {
                        prefs.edit().putBoolean("premiumapp", false).apply();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Intent intent = new Intent(context, HomeActivity.class);
                intent.putExtra("fromCardView", "showRemyPage");
                intent.putExtra("personData", s[4]);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // CLEAR_TOP removes only the activities above an existing HomeActivity in the
                // task, if there is one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
                
                activity.finish();
            }
        }

        // premium starts a purchase the same way onboarding does, without the preference saving.
        if (s[3] != null && s[3].trim().equals("premium")) {
            if (s[4] != null && !s[4].trim().equals("")) {
                Log.d("urlidValues", "here "+s[3]+" , "+s[4]);
                startPurchase(s[4]);
            }
        }

        // Logs each segment with its index after all the branches have run.
        for (int i = 0; i < s.length; i++)
            Log.d("urlidValue", "["+i+"] "+s[i]);
    }
}
