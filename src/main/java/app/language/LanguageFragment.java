/*
 * Shows the language picker screen. onCreateView inflates the layout, shows a progress wheel with
 * the card hidden, reads the saved code and, when online, requests the language list; when offline
 * it shows a no-connection dialog. LanguageLoadHandler receives the reply, fills the public lists
 * and radio group and shows the card. LanguageClickListener then reads the choice through the same
 * public fields. The dialog repeats itself: retry sends the request again or shows the dialog once
 * more, and cancel goes back.
 */
package app.language;

import ai.dating.apps.assistant.tips.R;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.onboarding.webbridge.UrlParams;

import java.util.ArrayList;

public class LanguageFragment extends Fragment {

    /**
     * Filled by LanguageLoadHandler in step with languageNames, so index i of both lists describes
     * the same language.
     */
    public final ArrayList<String> languageCodes = new ArrayList<>();
    public final ArrayList<String> languageNames = new ArrayList<>();
    public TextView langText;
    /**
     * Stays "en" until onCreateView reads "lang" from prefs. It is the code the handler tries to
     * pre-check in the radio group.
     */
    public String selectedLang = "en";

    public CardView cardView;
    public ProgressBar progressBar;
    public SharedPreferences prefs;
    public UrlParams apiClient;
    public View rootView;
    /**
     * Set by LanguageLoadHandler to the length of the "languages" array. It bounds the
     * radio-button loop there.
     */
    public int languageCount = 0;
    /**
     * Assigned in onCreateView. The handler and listener change resources through it, and
     * showNoInternetDialog builds on it, so it must be set before that dialog is created.
     */
    public FragmentActivity activity;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        try {

            setHasOptionsMenu(true);
        } catch(Exception e) {

            e.printStackTrace();
        }


    }

    /**
     * Sends the language request. The URL is a Base64-decoded base, then
     * apiClient.buildQueryUrl(), then fixed type and account parameters.
     */
    public final void loadLanguages() {
        // Logs the same URL that is requested below.
        Log.d("walkinglang", new String(Base64.decode("aHR0cHM6Ly9jb29rYm9va2FwcC5pbi9SSUEvZ3JpZC5waHA=", Base64.DEFAULT)) + apiClient.buildQueryUrl() + "&type=isLang&account=walking");
        try {


            // The call is asynchronous. Its result arrives later on a new LanguageLoadHandler
            // bound to this fragment, so each retry gets its own handler.
            apiClient.httpClient.get(new String(Base64.decode("aHR0cHM6Ly9jb29rYm9va2FwcC5pbi9SSUEvZ3JpZC5waHA=", Base64.DEFAULT)) + apiClient.buildQueryUrl() + "&type=isLang&account=walking", new LanguageLoadHandler(this));

        } catch (Exception e) {


            e.printStackTrace();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment

        rootView = inflater.inflate(R.layout.custom, container, false);

        try {
            // If this throws, apiClient stays null. loadLanguages then throws, and the try around
            // its call below catches that.
            apiClient = new UrlParams(getActivity());
        }
        catch (Exception e){

        }

        Log.d("languagepage", "inside");

        try {
            // prefs must be assigned before "lang" is read below and before the handler writes
            // its results.
            prefs = getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE);
            // The wheel stays visible and the card hidden until the handler either reveals the
            // card or shows the dialog.
            progressBar = (ProgressBar) rootView.findViewById(R.id.progress_wheel);
            progressBar.setVisibility(View.VISIBLE);
            cardView = (CardView) rootView.findViewById(R.id.card_view);
            cardView.setVisibility(View.INVISIBLE);
        }
        catch(Exception e){
            e.printStackTrace();
        }

        try {
            langText = (TextView) rootView.findViewById(R.id.lang_txt);
            langText.setVisibility(View.VISIBLE);
            // Falls back to "en" when no code has been stored yet, so the handler tries to
            // pre-check the "en" button.
            selectedLang = prefs.getString("lang", "en");
            activity = getActivity();
        }catch(Exception e){

            e.printStackTrace();
        }


        try {

            // When offline, no request is sent and the wheel keeps spinning behind the dialog.
            if (UrlParams.isNetworkConnected(getActivity())) {
                loadLanguages();

            } else {
                showNoInternetDialog(getString(R.string.no_internet)).show();
            }
        }
        catch(Exception e){

            e.printStackTrace();
        }

        // Sets the host activity's title. onResume sets it again after coming back.
        try{
            getActivity().setTitle(getString(R.string.language_title));
        }
        catch (Exception e){

            e.printStackTrace();

        }

        return rootView;
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        // Restores the title on every resume, because another screen may have changed it.
        getActivity().setTitle(getString(R.string.language_title));
        super.onResume();
    }


    /**
     * Returns the dialog without showing it, so every caller must call show(). Because it cannot
     * be cancelled, only its two buttons close it.
     */
    public final AlertDialog showNoInternetDialog(String errorMsg) {

        return new AlertDialog.Builder(activity)

                .setCancelable(false)
                .setTitle(getString(R.string.no_connection))
                .setMessage(errorMsg)
                .setPositiveButton(getString(R.string.retry), new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int id) {


                        try {

                            // The dialog closes on either button. If the device is still offline
                            // on retry, no request is sent and the dialog is shown again.
                            if (UrlParams.isNetworkConnected(getActivity())) {

                                loadLanguages();
                            } else {
                                showNoInternetDialog(getString(R.string.no_internet)).show();
                            }
                        }
                        catch(Exception e){

                            e.printStackTrace();
                        }


                    }
                }).setNegativeButton(getString(R.string.cancel),new DialogInterface.OnClickListener() {
                    // Cancelling closes the dialog and sends a back press to the host activity,
                    // leaving the picker without loading languages.
                    @Override
                    public final void onClick(DialogInterface dialog, int id) {

                        try {
                            dialog.cancel();
                            getActivity().onBackPressed();
                        }
                        catch(Exception e){

                            e.printStackTrace();

                        }

                    }

                }).create();
    }


}
