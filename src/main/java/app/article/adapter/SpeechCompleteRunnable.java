/*
 * When run, calls the page's speechComplete() script function in the fragment's WebView, printing
 * and swallowing any failure such as a null WebView.
 */
package app.article.adapter;

public final class SpeechCompleteRunnable implements Runnable {

    public final WebViewFragment myFragment;

    public SpeechCompleteRunnable(WebViewFragment myFragment) {
        this.myFragment = myFragment;
    }

    @Override
    public void run() {
        try {
            myFragment.webView.evaluateJavascript("javascript:speechComplete()", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
