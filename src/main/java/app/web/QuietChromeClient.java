/*
 * Chrome client that reports every page console message as handled, so WebView does not log it.
 */
package app.web;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

public final class QuietChromeClient extends WebChromeClient {
    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) { return true; }
}
