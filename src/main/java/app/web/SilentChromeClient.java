/*
 * Chrome client that reports every console message as handled and ignores load-progress updates,
 * so neither produces any output.
 */
package app.web;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class SilentChromeClient extends WebChromeClient {

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) { return true; }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {}
}
