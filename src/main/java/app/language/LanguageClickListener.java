/*
 * Runs when the language card is tapped: it reads the checked radio button, whose tag holds a
 * language code, and stores that code under "lang" and "languageset". It then applies the code as
 * the resource locale, clears cached JSON entries and leaves for another activity. All state is
 * reached through the handler's fragment, so onCreateView must already have set rootView, prefs
 * and activity, and LanguageLoadHandler must already have filled the radio group. The
 * "languageChosen" flag picks the target: the first pass sets it and opens OnBoardingMainActivity,
 * later passes open HomeActivity.
 */
package app.language;

import ai.dating.apps.assistant.tips.R;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.rentavik.linkedincomment.home.HomeActivity;
import com.rentavik.linkedincomment.onboarding_activity.OnBoardingMainActivity;
import com.google.android.material.snackbar.Snackbar;

import app.onboarding.webbridge.UrlParams;

import java.util.HashMap;
import java.util.Locale;

/**
 * Keeps only the handler. LanguageLoadHandler creates it after the radio buttons exist and
 * attaches it to the card view.
 */
public final class LanguageClickListener implements View.OnClickListener {

    public final LanguageLoadHandler handler;

    public LanguageClickListener(LanguageLoadHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(View view) {

        try {
            // radioGroup1 is the group LanguageLoadHandler filled with one button per language.
            final RadioGroup radioGroup = (RadioGroup) handler.fragment.rootView.findViewById(R.id.radioGroup1);

            // -1 means no button is checked. That happens when the saved code matched no tag, and
            // then only the Snackbar below is shown.
            if (radioGroup.getCheckedRadioButtonId() != -1 ) {
                final RadioButton radioButton = (RadioButton) handler.fragment.rootView.findViewById(radioGroup.getCheckedRadioButtonId());

                // The tag is the language code set by LanguageLoadHandler, for example "fr", and
                // that string is what gets stored.
                handler.fragment.prefs.edit().putString("lang", radioButton.getTag().toString()).apply();
                handler.fragment.prefs.edit().putString("languageset", radioButton.getTag().toString()).apply();

                try {
                    // Writes to the prefs file named after the package, which is the file
                    // onCreateView loaded into prefs. Each write has its own try, so a failure
                    // here only skips that write.
                    handler.fragment.getActivity().getSharedPreferences(handler.fragment.getActivity().getPackageName(), Context.MODE_PRIVATE).edit().putString("lang", radioButton.getTag().toString()).apply();
                }
                catch (Exception e){
                    e.printStackTrace();
                }

                try {
                    handler.fragment.getActivity().getSharedPreferences(handler.fragment.getActivity().getPackageName(), Context.MODE_PRIVATE).edit().putString("languageset", radioButton.getTag().toString()).apply();
                }
                catch (Exception e){
                    e.printStackTrace();
                }

                // Clearing "firstrun" here has the same effect as the single-language path in
                // LanguageLoadHandler.
                handler.fragment.prefs.edit().putBoolean("firstrun", false).apply();

                // selectedLang now holds the picked code, so the locale step below and the map use
                // the new value.
                handler.fragment.selectedLang= radioButton.getTag().toString();

                final HashMap<String, String> contactProperties = new HashMap<>();

                contactProperties.put("Language", handler.fragment.selectedLang);
                // Combines code and country in both orders, for example "de" with country "AT"
                // gives "de_AT" and "AT_de".
                contactProperties.put("Language_Country", handler.fragment.selectedLang + "_" + UrlParams.country);
                contactProperties.put("Country_Language", UrlParams.country + "_" + handler.fragment.selectedLang);

                try {

                    // Any casing of "en" takes the else branch, which resets resources to the
                    // device default locale instead of forcing English. Every other code builds a
                    // Locale from the bare code.
                    if (!handler.fragment.selectedLang.toLowerCase().equals("en")) {


                        Locale locale = new Locale(handler.fragment.selectedLang);

                        Configuration config = new Configuration();
                        config.locale = locale;
                        handler.fragment.activity.getApplicationContext().getResources().updateConfiguration(config, null);

                    }
                    else {


                        final String lang = Locale.getDefault().getLanguage();
                        Locale locale = new Locale(lang);

                        Configuration config = new Configuration();
                        config.locale = Locale.getDefault();
                        handler.fragment.activity.getApplicationContext().getResources().updateConfiguration(config, null);
                    }

                }
                catch (Exception e){

                    e.printStackTrace();
                }

                try{

                    // Goes through UrlParams.prefs rather than the fragment's prefs, in its own
                    // try so a failure does not stop navigation.
                    UrlParams.prefs.edit().putString("videosEnabled", "false").apply();
                }
                catch (Exception e){

                    e.printStackTrace();
                }




                try {


                    // Removes the cached JSON entries and "dateClicked" from the package-named
                    // prefs. Each remove is applied as it is made.
                    final SharedPreferences pref = handler.fragment.getActivity().getSharedPreferences(handler.fragment.getActivity().getPackageName(), Context.MODE_PRIVATE);
                    final SharedPreferences.Editor edit = pref.edit();
                    edit.remove("walkingjsonval").apply();
                    edit.remove("jsonval").apply();
                    edit.remove("dateClicked").apply();
                    edit.remove("jsonval_walking.workout.weightloss").apply();
                    edit.remove("jsonval_jogging.workout.weightloss").apply();
                    edit.remove("jsonval_cycling.tracker.weightloss").apply();
                    edit.remove("jsonval_running.workout.weightloss").apply();

                }
                catch (Exception e){

                    e.printStackTrace();
                }





                // false on the first pass, so that pass goes to onboarding and sets the flag.
                // Every later pass goes to HomeActivity.
                if (handler.fragment.getActivity().getSharedPreferences(handler.fragment.getActivity().getPackageName(), Context.MODE_PRIVATE).getBoolean("languageChosen", false)) {

                    final Intent homepageintent = new Intent(handler.fragment.getActivity(), HomeActivity.class);
                    // The extras tell HomeActivity which page to show and that it was opened from
                    // the language page.
                    homepageintent.putExtra("fromCardView", "showRemyPage");
                    homepageintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    homepageintent.putExtra("target", "none");
                    homepageintent.putExtra("fromLangPage", true);
                    // The host activity is finished before the new one is started from the
                    // fragment. The NEW_TASK and CLEAR_TOP flags are set on the intent.
                    handler.fragment.getActivity().finish();


                    handler.fragment.startActivity(homepageintent);


                }
                else {

                    handler.fragment.getActivity().getSharedPreferences(handler.fragment.getActivity().getPackageName(), Context.MODE_PRIVATE).edit().putBoolean("languageChosen", true).apply();
                    final Intent homepageintent = new Intent(handler.fragment.getActivity(), OnBoardingMainActivity.class);
                    homepageintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    handler.fragment.getActivity().finish();

                    handler.fragment.startActivity(homepageintent);

                }

            } else {
                // Shows the "pick a language" message in place of saving anything.
                Snackbar.make(handler.fragment.rootView, handler.fragment.rootView.getResources().getText(R.string.Language_check_dialog), Snackbar.LENGTH_LONG).show();
            }
        }
        catch (Exception e){

            // Any exception, for example a null rootView or activity, is only logged, so the tap
            // then has no effect.
            e.printStackTrace();
        }

    }
}
