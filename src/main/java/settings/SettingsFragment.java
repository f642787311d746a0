/*
 * Builds the settings screen: it inflates the layout, reads purchase and feature flags from the
 * app's private SharedPreferences, applies a bundled Roboto font to the labels, and wires each
 * settings card to open an activity, a share chooser or a Google Play page. The constructor
 * registers an activity-result callback before the fragment is created. onCreateView does all view
 * setup in one pass and keeps rootView and prefs in fields, so the click listeners and the result
 * callback can reach them later. Most steps sit in their own try/catch, so a failing lookup or
 * launch is printed and skipped instead of stopping the rest of the setup.
 */
package settings;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import ai.dating.apps.assistant.tips.R;
import com.rentavik.linkedincomment.language.LanguageActivity;
import com.rentavik.linkedincomment.onboarding_activity.OnBoardingMainActivity;
import com.rentavik.linkedincomment.onboarding_activity.PrivacyAndTerms;
import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.res.ResourcesCompat;

import java.util.Locale;

public class SettingsFragment extends Fragment {
    /**
     * True when any of the three purchase keys is set. It is computed in onCreateView and stays
     * false until then.
     */
    public boolean isPremium = false;
    /**
     * Preferences file named after the package. It is opened in onCreateView, and the remove-ads
     * listener depends on it being set before any click.
     */
    public SharedPreferences prefs;
    /**
     * Inflated layout. The result callback looks up views through it, so it is null until
     * onCreateView has run.
     */
    public View rootView;

    public SettingsFragment() {
        ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();
        // Handles results of activities started through the launcher registered below.
        ActivityResultCallback<ActivityResult> callback = new ActivityResultCallback() {
            @Override
            public final void onActivityResult(Object obj) {
                ActivityResult activityResult = (ActivityResult) obj;
                // Every result code other than RESULT_OK is ignored.
                if (activityResult.getResultCode() == Activity.RESULT_OK) {
                    // On RESULT_OK, the returned intent carries its payload under the "result"
                    // extra key.
                    Intent intent = activityResult.getData();
                    Log.e("sajfkhldf", "" + intent.getExtras().getString("result"));
                    String string = intent.getExtras().getString("result");
                    TextView textView = (TextView) rootView.findViewById(R.id.loginText);
                }
            }
        };
        // Registration happens in the constructor because AndroidX allows
        // registerForActivityResult only before the fragment reaches CREATED; a later call throws
        // IllegalStateException.
        registerForActivityResult(contract, callback);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        this.rootView = inflater.inflate(R.layout.fragment_settings_new, container, false);

        // Uses the same file as the trial-offer check below, which opens it by package name with
        // mode 0, the value of MODE_PRIVATE, so both reads see one store.
        this.prefs = getContext().getSharedPreferences(getContext().getPackageName(), Context.MODE_PRIVATE);

        // Missing keys count as false, and the || stops at the first true value. For example, with
        // only "sixMonthSubscribed" true, the first two reads give false and the result is true.
        this.isPremium = this.prefs.getBoolean("purchased", false)
                || this.prefs.getBoolean("monthlySubscribed", false)
                || this.prefs.getBoolean("sixMonthSubscribed", false);

        Log.d("thelangis", "lanugage settings : " + Locale.getDefault().getLanguage());

        // Both notification flags default to true when their key has never been written.
        boolean notificationsEnabled = this.prefs.getBoolean("notification", true);
        boolean waterNotificationsEnabled = this.prefs.getBoolean("WaterNotification", true);

        CardView tellFriendCard = this.rootView.findViewById(R.id.tellFriendRelative);
        CardView privacyPolicyCard = this.rootView.findViewById(R.id.privacyPolicy);
        CardView termsOfUseCard = this.rootView.findViewById(R.id.TermsOfUse);
        CardView instagramCard = this.rootView.findViewById(R.id.InstagramRelative);
        CardView rateAppCard = this.rootView.findViewById(R.id.RateApp);
        CardView needHelpCard = this.rootView.findViewById(R.id.NeedHelpRelative);
        CardView moreAppsCard = this.rootView.findViewById(R.id.moreappsRelative);
        CardView fbShareCard = this.rootView.findViewById(R.id.fbShare);
        CardView removeAdsCard = this.rootView.findViewById(R.id.RemoveAds);
        CardView autoMayCard = this.rootView.findViewById(R.id.autoMay);
        CardView changePrefsCard = this.rootView.findViewById(R.id.changePrefs);
        CardView shoppingListCard = this.rootView.findViewById(R.id.shoppinglist);
        CardView favsCard = this.rootView.findViewById(R.id.favs);
        CardView changeLanguageCard = this.rootView.findViewById(R.id.changelanguage);
        CardView myPlanCard = this.rootView.findViewById(R.id.myPlan);
        CardView loginCard = this.rootView.findViewById(R.id.cardlogin);
        try {
            CardView highQualityCard = this.rootView.findViewById(R.id.highquality);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The label is "Version " plus versionName, so versionName 2.1 gives "Version 2.1". If
            // the package lookup fails, the label keeps its layout text.
            String str = "Version " + getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionName;
            TextView textView = (TextView) this.rootView.findViewById(R.id.version);
            textView.setText(str);
            textView.setTypeface(loadTypeface(getContext()));
        } catch (PackageManager.NameNotFoundException e2) {
            e2.printStackTrace();
        }

        // Logs "settingsLoaded" with the current locale's language code and the package name. Any
        // analytics failure is printed and ignored, so screen setup continues.
        try {
            Bundle bundle = new Bundle();
            bundle.putString("language", Locale.getDefault().getLanguage());
            bundle.putString("app_id", getActivity().getPackageName());
            FirebaseAnalytics.getInstance(getActivity()).logEvent("settingsLoaded", bundle);
        } catch (Exception e3) {
            e3.printStackTrace();
        }

        // One try covers every font assignment and the title choice. If any lookup or cast throws,
        // all later assignments and the remove-ads title are skipped.
        try {
            ((TextView) this.rootView.findViewById(R.id.privacyPolicyText1)).setTypeface(loadTypeface(getContext()));
            ((TextView) this.rootView.findViewById(R.id.changelanguageText)).setTypeface(loadTypeface(getContext()));
            ((TextView) this.rootView.findViewById(R.id.TermsOfUseText1)).setTypeface(loadTypeface(getContext()));
            ((TextView) this.rootView.findViewById(R.id.text1)).setTypeface(loadTypeface(getContext()));
            ((TextView) this.rootView.findViewById(R.id.fbSharetext1)).setTypeface(loadTypeface(getContext()));
            ((TextView) this.rootView.findViewById(R.id.textTag)).setTypeface(loadTypeface(getContext()));
            ((TextView) this.rootView.findViewById(R.id.changePlanText)).setTypeface(loadTypeface(getContext()));
            ((TextView) this.rootView.findViewById(R.id.text5)).setTypeface(loadTypeface(getContext()));
            ((TextView) this.rootView.findViewById(R.id.text3)).setTypeface(loadTypeface(getContext()));
            ((TextView) this.rootView.findViewById(R.id.text4)).setTypeface(loadTypeface(getContext()));
            TextView removeAdsText = (TextView) this.rootView.findViewById(R.id.RemoveAdsText);
            removeAdsText.setTypeface(loadTypeface(getContext()));
            ((TextView) this.rootView.findViewById(R.id.autoMayText)).setTypeface(loadTypeface(getContext()));
            ((TextView) this.rootView.findViewById(R.id.favsText)).setTypeface(loadTypeface(getContext()));
            ((TextView) this.rootView.findViewById(R.id.shoppinglistText)).setTypeface(loadTypeface(getContext()));
            ((TextView) this.rootView.findViewById(R.id.changePrefsText)).setTypeface(loadTypeface(getContext()));
            ((TextView) this.rootView.findViewById(R.id.autoMayarrow)).setTypeface(loadTypeface(getContext()));
            // Without a stored trial offer the plain "buy premium" title is shown
            if (getContext().getSharedPreferences(getActivity().getPackageName(), 0).getString("6month_trial", "").equals("")) {
                removeAdsText.setText(getActivity().getResources().getString(R.string.buyPremium));
            } else {
                // Any non-empty "6month_trial" value selects premium_title_new, whatever its
                // content.
                removeAdsText.setText(getActivity().getResources().getString(R.string.premium_title_new));
            }
        } catch (Exception e5) {
            e5.printStackTrace();
        }

        // Premium users do not see the remove-ads card. Its listener is still attached below but
        // cannot be reached while the card is gone.
        if (this.isPremium) {
            removeAdsCard.setVisibility(CardView.GONE);
        }

        removeAdsCard.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Writes "premiumFromSettings" as false before launching. apply() updates the
                // in-memory preferences at once and writes to disk in the background.
                prefs.edit().putBoolean("premiumFromSettings", false).apply();
                try {
                    Intent intent = new Intent(getContext(), OnBoardingMainActivity.class);
                    intent.putExtra("fromCardView", "fromCardView");
                    // Started through the Context rather than the fragment, so no result is
                    // delivered back to this fragment.
                    getContext().startActivity(intent);
                    Log.d("clickedcard", "ads");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        changePrefsCard.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    // The same onboarding activity opens for both plan-related cards; the
                    // "changePrefs" extra carries "changePrefs" here and "myplan" for the plan
                    // card.
                    Intent intent = new Intent(getContext(), OnBoardingMainActivity.class);
                    intent.putExtra("changePrefs", "changePrefs");
                    getContext().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The plan card is hidden in every case. Its listener stays attached in case the card is
        // shown again.
        myPlanCard.setVisibility(CardView.GONE);
        myPlanCard.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(getContext(), OnBoardingMainActivity.class);
                    intent.putExtra("changePrefs", "myplan");
                    getContext().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        try {
            // The card is made visible first and the "langOnlyEnglish" check below then hides it,
            // so that check must stay after this step.
            changeLanguageCard.setVisibility(CardView.VISIBLE);
        } catch (Exception e4) {
            e4.printStackTrace();
        }

        if (this.prefs.getBoolean("langOnlyEnglish", false)) {
            changeLanguageCard.setVisibility(CardView.GONE);
        }

        changeLanguageCard.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(getActivity(), LanguageActivity.class);
                    // CLEAR_TOP removes any activities above an existing LanguageActivity in its
                    // task instead of stacking a second copy.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        privacyPolicyCard.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    // PrivacyAndTerms is opened with the "privacy" extra here and the "termsofuse"
                    // extra for the terms card.
                    Intent intent = new Intent(getContext(), PrivacyAndTerms.class);
                    intent.putExtra("privacy", "privacy");
                    startActivity(intent);
                    Log.d("clickedcard", "pirvacy policy");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        termsOfUseCard.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(getContext(), PrivacyAndTerms.class);
                    intent.putExtra("termsofuse", "termsofuse");
                    startActivity(intent);
                    Log.d("clickedcard", "terms of use");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        tellFriendCard.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    Log.d("clickedcard", "tell friends");
                    // Shares a plain-text store link built from the package name. createChooser
                    // shows the picker every time instead of reusing a default app.
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Enjoy this awesome app");
                    intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName());
                    startActivity(Intent.createChooser(intent, "Enjoy this awesome app"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        rateAppCard.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    Log.d("clickedcard", "rate app");
                    // The toast is shown before the launch, so it appears even when the web
                    // fallback opens.
                    Toast.makeText(getContext(), "Please add review in Google Play.", Toast.LENGTH_SHORT).show();
                    Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // NO_HISTORY keeps the store page off the back stack. NEW_DOCUMENT with
                    // MULTIPLE_TASK opens it as a separate task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException notFound) {
                        // No store app installed: fall back to the web page
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getActivity().getPackageName())));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        moreAppsCard.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Apps")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs outside the try, so the click is logged whether or not the launch
                // succeeded.
                Log.d("clickedcard", "more apps");
            }
        });

        // Ten cards get a ripple foreground. Each call to getDrawable returns its own drawable
        // instance, so the cards do not share ripple state. One failure skips the remaining cards
        // and logs "error".
        try {
            Log.d("rippleadding", "inside");
            Resources resources = getResources();
            privacyPolicyCard.setForeground(ResourcesCompat.getDrawable(resources, R.drawable.ripple, null));
            termsOfUseCard.setForeground(ResourcesCompat.getDrawable(getResources(), R.drawable.ripple, null));
            tellFriendCard.setForeground(ResourcesCompat.getDrawable(getResources(), R.drawable.ripple, null));
            instagramCard.setForeground(ResourcesCompat.getDrawable(getResources(), R.drawable.ripple, null));
            needHelpCard.setForeground(ResourcesCompat.getDrawable(getResources(), R.drawable.ripple, null));
            moreAppsCard.setForeground(ResourcesCompat.getDrawable(getResources(), R.drawable.ripple, null));
            rateAppCard.setForeground(ResourcesCompat.getDrawable(getResources(), R.drawable.ripple, null));
            fbShareCard.setForeground(ResourcesCompat.getDrawable(getResources(), R.drawable.ripple, null));
            removeAdsCard.setForeground(ResourcesCompat.getDrawable(getResources(), R.drawable.ripple, null));
            favsCard.setForeground(ResourcesCompat.getDrawable(getResources(), R.drawable.ripple, null));
        } catch (Exception e) {
            Log.d("rippleadding", "error");
            e.printStackTrace();
        }

        return this.rootView;
    }

    /**
     * Decodes the font asset again on every call, with no caching. It is static, so callers only
     * need a Context.
     */
    public static Typeface loadTypeface(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "onboarding/Roboto-Regular.ttf");
    }
}
