/*
 * Swallows every page console message by reporting it as handled, so WebView never logs it.
 */
package app.article.adapter;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

public final class ConsoleQuietWebChromeClient extends WebChromeClient {

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return true;
    }

}
