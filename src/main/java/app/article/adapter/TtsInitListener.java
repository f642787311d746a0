/*
 * Handles the reader's text-to-speech engine startup. On success it chooses the language from the
 * "lang" preference, sets pitch and speech rate, and logs whether the language is usable. It also
 * installs an utterance listener whose completion posts SpeechCompleteRunnable onto the stored
 * WebViewFragment's web view; on failure it only logs. reader.tts must be assigned before the
 * engine reports, since onInit calls it.
 */
package app.article.adapter;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.speech.tts.Voice;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.rentavik.linkedincomment.article.ArticleRead;

import java.util.Locale;

public final class TtsInitListener implements TextToSpeech.OnInitListener {
    public final ArticleRead reader;
    public final Fragment fragment;

    public TtsInitListener(ArticleRead reader, Fragment fragment) {
        this.reader = reader;
        this.fragment = fragment;
    }

    @Override
    public final void onInit(int status) {

        if (status == TextToSpeech.SUCCESS) {
            // Starts as available, so if choosing the language throws, the check below still
            // reports success.
            int result = TextToSpeech.LANG_AVAILABLE;
            try {

                if (reader.getSharedPreferences(reader.getPackageName(), Context.MODE_PRIVATE).getString("lang", "en").equals("en")) {
                    // For "en" the device locale is used, with the fixed UK voice; any other stored
                    // code is lower-cased and used as the language.
                    result = reader.tts.setLanguage(Locale.getDefault());
                    Voice voiceToSet = new Voice("en-GB-SMTf00", Locale.UK, 300, 300, false, null);
                    reader.tts.setVoice(voiceToSet);
                } else {
                    // For example, a stored "DE" becomes the language-only locale "de".
                    result = reader.tts.setLanguage(new Locale(reader.getSharedPreferences(reader.getPackageName(), Context.MODE_PRIVATE).getString("lang", "en").toLowerCase()));
                }
                // 1.0 is the normal pitch and rate, so speech is pitched 30% higher and spoken 15%
                // slower.
                reader.tts.setPitch(1.3f);
                reader.tts.setSpeechRate(0.85f);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Only missing data or an unsupported language count as unavailable. This affects
                // the log line alone, and the listener is installed either way.
                boolean available = result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED ? false : true;
                String message = available ? "Initilization Success!" : "This Language is not supported";
                Log.e("TTS", message);
                reader.tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                    @Override
                    public final void onStart(String utteranceId) {

                    }

                    @Override
                    public final void onDone(String utteranceId) {
                        try {

                            // The fragment is the one captured at construction; completion is
                            // reported only if it is a WebViewFragment.
                            if (fragment != null) {
                                if (fragment instanceof WebViewFragment) {
                                    WebViewFragment webViewFragment = (WebViewFragment) fragment;

                                    // onDone arrives on a background thread; posting to the web
                                    // view runs the runnable on the UI thread.
                                    webViewFragment.webView.post(new SpeechCompleteRunnable(webViewFragment));

                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public final void onError(String utteranceId) {


                    }
                });


            } catch (Exception e) {
                e.printStackTrace();
            }


        } else {
            try {


                Log.e("TTS", "Initilization Failed!");

            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }
}
