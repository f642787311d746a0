/*
 * Chrome client that does nothing on page load progress and reports every console message as
 * handled, so WebView logs none of them.
 */
package app.article.adapter;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class QuietWebChromeClient extends WebChromeClient {


    @Override
    public void onProgressChanged(WebView view, int progress) {
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return true;
    }

}
