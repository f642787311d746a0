/*
 * Retry button of the no-connection dialog: re-checks the network through the owning fragment and
 * either loads the stored URL into the stored WebView or opens a new dialog, repeating until a
 * connection is found or the user cancels.
 */
package app.comment.web;

import android.content.Context;
import android.content.DialogInterface;
import android.webkit.WebView;

public final class RetryClickListener implements DialogInterface.OnClickListener {
    public final AiChatFragment owner;
    public final Context context;
    public final WebView webView;
    public final String url;

    public RetryClickListener(Context context, WebView webView, AiChatFragment owner, String url) {
        this.owner = owner;
        this.context = context;
        this.webView = webView;
        this.url = url;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        try {
            if (this.owner.isNetworkAvailable(this.context)) {
                this.webView.loadUrl(this.url);
                return;
            }
            // Still offline: a fresh dialog is built with a new listener holding the same WebView
            // and URL.
            this.owner.createNoConnectionDialog(this.context, this.webView, this.url).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
