/*
 * When run, calls the page's stop() script function in the fragment's WebView; WebViewFragment
 * posts it to the WebView while pausing and while being destroyed.
 */
package app.article.adapter;

public final class StopSpeechRunnable implements Runnable {

    public final WebViewFragment myFragment;

    public StopSpeechRunnable(WebViewFragment myFragment) {
        this.myFragment = myFragment;
    }

    @Override
    public void run() {
        try {
            myFragment.webView.evaluateJavascript("javascript:stop()", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
