/*
 * Retry button listener for a WebView page: it reloads the stored URL when the network check
 * passes, otherwise it shows another retry dialog built from the same context, WebView and URL.
 */
package app.onboarding.webbridge;

import android.content.Context;
import android.content.DialogInterface;
import android.webkit.WebView;

import com.rentavik.linkedincomment.onboarding_activity.PrivacyAndTerms;

public final class RetryClickListener implements DialogInterface.OnClickListener {
    public final Context context;
    public final PrivacyAndTerms terms;
    public final String url;
    public final WebView webView;

    public RetryClickListener(Context context, WebView webView, PrivacyAndTerms privacyAndTerms, String str) {
        this.terms = privacyAndTerms;
        this.context = context;
        this.webView = webView;
        this.url = str;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        try {
            if (this.terms.isNetworkAvailable(this.context)) {
                this.webView.loadUrl(this.url);
            } else {
                // Without a network each click shows a further retry dialog for the same page, so
                // retries repeat until a check succeeds; any exception is only printed.
                this.terms.createRetryDialog(this.context, this.webView, this.url).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
