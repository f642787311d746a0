/*
 * Parses the server's JSON reply to the language request in two independent passes over the same
 * bytes. The first pass stores optional premium product ids, and the second handles the
 * "languages" array. With more than one language it builds one radio button per entry and hands
 * the card to LanguageClickListener. With one language it applies that language directly and
 * leaves the screen as the listener would. A parse error or an HTTP failure hides the progress
 * views and shows the fragment's no-connection dialog, whose retry sends a fresh request.
 */
package app.language;

import ai.dating.apps.assistant.tips.R;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.rentavik.linkedincomment.home.HomeActivity;
import com.rentavik.linkedincomment.onboarding_activity.OnBoardingMainActivity;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import app.onboarding.webbridge.UrlParams;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public final class LanguageLoadHandler extends AsyncHttpResponseHandler {

    public final LanguageFragment fragment;

    public LanguageLoadHandler(LanguageFragment frag) {
        this.fragment = frag;
    }

    /**
     * onStart and onRetry are left empty, so those events cause no UI change.
     */
    @Override
    public final void onStart() {

    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] response) {

        try {
            // The bytes are decoded with the platform default charset.
            JSONObject productResponse = new JSONObject(new String(response));


            // Both id blocks are optional. Each id is stored in its own try, so
            // {"premiumIds":{"monthly":"x"}} stores only monthly_premiumId and logs the two
            // misses.
            if (productResponse.has("premiumIds")){

                JSONObject subResp = productResponse.getJSONObject("premiumIds");

                try{
                    fragment.prefs.edit().putString("six_month_premiumId", subResp.getString("sixMonth")).apply();

                }
                catch (Exception e){

                    e.printStackTrace();
                }
                try{
                    fragment.prefs.edit().putString("monthly_premiumId", subResp.getString("monthly")).apply();

                }
                catch (Exception e){

                    e.printStackTrace();
                }
                try{
                    fragment.prefs.edit().putString("lifeTime_premiumId", subResp.getString("lifetime")).apply();

                }
                catch (Exception e){

                    e.printStackTrace();

                }

            }

            // Same handling as above, with an "_intro" suffix on each stored key.
            if (productResponse.has("premiumIdsIntroductory")){

                JSONObject subRespIntro = productResponse.getJSONObject("premiumIdsIntroductory");

                try{
                    fragment.prefs.edit().putString("six_month_premiumId_intro", subRespIntro.getString("sixMonth")).apply();

                }
                catch (Exception e){

                    e.printStackTrace();
                }
                try{
                    fragment.prefs.edit().putString("monthly_premiumId_intro", subRespIntro.getString("monthly")).apply();

                }
                catch (Exception e){

                    e.printStackTrace();
                }
                try{
                    fragment.prefs.edit().putString("lifeTime_premiumId_intro", subRespIntro.getString("lifetime")).apply();

                }
                catch (Exception e){

                    e.printStackTrace();
                }

            }

        }
        catch (Exception e){

            e.printStackTrace();
        }


        try {
            // Parsed a second time, so an error in the premium blocks alone does not stop the
            // language list. If the JSON itself is invalid, this pass fails too and the catch at
            // the end shows the dialog.
            JSONObject lang = new JSONObject(new String(response));

            JSONArray langJSONArray = lang.getJSONArray("languages");
            fragment.languageCount=langJSONArray.length();

            // An array of 0 or 1 entries shows no picker. With 0 entries, getJSONObject(0) throws,
            // and the catch below shows the dialog after "langOnlyEnglish" has already been
            // stored as true.
            if (fragment.languageCount<=1){
                try {
                    fragment.prefs.edit().putBoolean("langOnlyEnglish", true).apply();
                } catch (Exception e) {
                    e.printStackTrace();
                }



                try{

                    // The only entry is treated as though the user had picked it, mirroring what
                    // LanguageClickListener stores.
                    JSONObject langJSONObject = langJSONArray.getJSONObject(0);

                    fragment.prefs.edit().putString("lang", langJSONObject.getString("code")).apply();
                    fragment.prefs.edit().putString("languageset", langJSONObject.getString("code")).apply();
                    fragment.prefs.edit().putBoolean("firstrun", false).apply();

                    fragment.selectedLang= langJSONObject.getString("code");

                    final HashMap<String, String> contactProperties = new HashMap<>();

                    contactProperties.put("Language", fragment.selectedLang);
                    contactProperties.put("Language_Country", fragment.selectedLang + "_" + UrlParams.country);
                    contactProperties.put("Country_Language", UrlParams.country + "_" + fragment.selectedLang);

                    try {

                        // The "en" branch falls back to the device default locale. Unlike the
                        // other branch, it updates the activity's resources instead of the
                        // application context's.
                        if (!fragment.selectedLang.toLowerCase().equals("en")) {


                            Locale locale = new Locale(fragment.selectedLang);

                            Configuration config = new Configuration();
                            config.locale = locale;
                            fragment.activity.getApplicationContext().getResources().updateConfiguration(config, null);

                        }
                        else {


                            final String defaultLanguage = Locale.getDefault().getLanguage();
                            Locale locale = new Locale(defaultLanguage);

                            Configuration config = new Configuration();
                            config.locale = Locale.getDefault();
                            fragment.activity.getResources().updateConfiguration(config, null);
                        }

                    }
                    catch (Exception e){

                        e.printStackTrace();
                    }

                    try {

                        // Marks that no picker was offered. The multi-language path sets this back
                        // to false.
                        fragment.prefs.edit().putBoolean("nolanguages", true).apply();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }



                    try {


                        final SharedPreferences pref = fragment.getActivity().getSharedPreferences(fragment.getActivity().getPackageName(), Context.MODE_PRIVATE);
                        final SharedPreferences.Editor edit = pref.edit();
                        // Only "jsonval" is removed here. The click listener also removes several
                        // other cached keys.
                        edit.remove("jsonval");
                        edit.apply();

                    }
                    catch (Exception e){

                        e.printStackTrace();
                    }


                    // Same navigation rule as the click listener: the first pass sets
                    // "languageChosen" and opens onboarding, later passes open HomeActivity.
                    if (fragment.getActivity().getSharedPreferences(fragment.getActivity().getPackageName(), Context.MODE_PRIVATE).getBoolean("languageChosen", false)) {

                        final Intent homepageintent = new Intent(fragment.getActivity(), HomeActivity.class);
                        homepageintent.putExtra("fromCardView", "showRemyPage");
                        homepageintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        homepageintent.putExtra("target", "none");
                        homepageintent.putExtra("fromLangPage", true);
                        fragment.getActivity().finish();

                        fragment.startActivity(homepageintent);


                    }
                    else {

                        fragment.getActivity().getSharedPreferences(fragment.getActivity().getPackageName(), Context.MODE_PRIVATE).edit().putBoolean("languageChosen", true).apply();
                        final Intent homepageintent = new Intent(fragment.getActivity(), OnBoardingMainActivity.class);
                        homepageintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                        fragment.getActivity().finish();

                        fragment.startActivity(homepageintent);

                    }

                }
                catch (Exception e){
                    // Reached on any failure in the single-entry path, including an empty array.
                    // The picker card stays hidden, and only the retry dialog is left.
                    try {
                        fragment.langText.setVisibility(View.INVISIBLE);
                        fragment.progressBar.setVisibility(View.INVISIBLE);

                        fragment.showNoInternetDialog(fragment.getString(R.string.no_internet)).show();
                    }
                    catch(Exception ex){
                        ex.printStackTrace();
                    }

                    e.printStackTrace();
                }

            }else {
                // Each entry needs both "code" and "name". A missing key throws to the outer
                // catch, which shows the dialog, and the entries added before the failure stay in
                // the lists.
                for (int i = 0; i < langJSONArray.length(); i++) {
                    JSONObject jsonObject = langJSONArray.getJSONObject(i);
                    fragment.languageCodes.add(jsonObject.getString("code"));
                    fragment.languageNames.add(jsonObject.getString("name"));

                }

                try {
                    fragment.prefs.edit().putBoolean("langOnlyEnglish", false).apply();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {

                    fragment.prefs.edit().putBoolean("nolanguages", false).apply();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Hides the loading views and reveals the picker card, which was invisible since
                // onCreateView.
                fragment.langText.setVisibility(View.INVISIBLE);
                fragment.progressBar.setVisibility(View.INVISIBLE);
                fragment.cardView.setVisibility(View.VISIBLE);


                final RadioGroup radioGroup = (RadioGroup) fragment.rootView.findViewById(R.id.radioGroup1);

                // languageCount equals the array length, so it matches the number of entries just
                // added to the lists on a first load.
                for (int i = 0; i < fragment.languageCount; i++) {
                    // Inflated without a parent, so layout params are set by hand before the
                    // button is added to the group.
                    final RadioButton radioButton = (RadioButton) LayoutInflater.from(fragment.getActivity()).inflate(R.layout.customradio_button, null);

                    radioButton.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    // The tag carries the code that LanguageClickListener reads back and that
                    // findViewWithTag matches below.
                    radioButton.setTag(fragment.languageCodes.get(i));
                    radioButton.setText(fragment.languageNames.get(i));
                    radioButton.setTypeface(Typeface.createFromAsset(fragment.getActivity().getAssets(),
                            "Roboto-Regular.ttf"));

                    radioGroup.addView(radioButton);
                }

                try {
                    // Pre-checks the button whose tag equals the saved code. If no tag matches,
                    // findViewWithTag returns null, the exception is logged and nothing is
                    // checked, so a tap on the card then only shows the Snackbar.
                    radioGroup.check(radioGroup.findViewWithTag(fragment.selectedLang).getId());
                }
                catch (Exception e){

                    e.printStackTrace();
                }

                // The listener is set on the card, not on the radio group, so choosing a button
                // only marks it and tapping the card confirms.
                fragment.cardView.setOnClickListener(new LanguageClickListener(LanguageLoadHandler.this));

            }
        } catch (Exception e) {
            try {
                fragment.langText.setVisibility(View.INVISIBLE);
                fragment.progressBar.setVisibility(View.INVISIBLE);

                fragment.showNoInternetDialog(fragment.getString(R.string.no_internet)).show();
            }
            catch(Exception ex){
                ex.printStackTrace();
            }

            e.printStackTrace();
        }


    }

    /**
     * Called for any failed request whatever the status. It gives the same UI as a parse failure,
     * and the dialog's retry builds a new handler.
     */
    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] errorResp, Throwable error) {

        try {
            fragment.langText.setVisibility(View.INVISIBLE);
            fragment.progressBar.setVisibility(View.INVISIBLE);
            fragment.showNoInternetDialog(fragment.getString(R.string.no_internet)).show();
        }
        catch(Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public final void onRetry(int retryNo) {

    }
}
