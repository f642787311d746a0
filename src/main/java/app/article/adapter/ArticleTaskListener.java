/*
 * Receives the outcome of a short dynamic link request for the article reader. On success with a
 * result, the short link string is stored in reader.shareFooter. If the reader's article container
 * then holds a WebViewFragment, ShortLinkCreatedRunnable is posted to its web view. A failed task
 * is only logged.
 */
package app.article.adapter;

import ai.dating.apps.assistant.tips.R;

import android.util.Log;

import androidx.fragment.app.Fragment;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.rentavik.linkedincomment.article.ArticleRead;

import dynamiclinks.ShortDynamicLink;

public final class ArticleTaskListener implements OnCompleteListener<ShortDynamicLink> {
    public final ArticleRead reader;

    public ArticleTaskListener(ArticleRead reader) {
        this.reader = reader;
    }

    @Override
    public final void onComplete(Task<ShortDynamicLink> task) {
        try {
            if (task.isSuccessful()) {
                if (task.getResult() != null) {
                    reader.shareFooter = task.getResult().getShortLink().toString();
                    // The reader page is the fragment in the reader's container.
                    Fragment newFrag = reader.getSupportFragmentManager().findFragmentById(R.id.article_reader_fragment);
                    if (newFrag != null) {
                        if (newFrag instanceof WebViewFragment) {

                            WebViewFragment webViewFragment = (WebViewFragment) newFrag;
                            // Posting runs the runnable on the UI thread, after shareFooter is
                            // already set.
                            webViewFragment.webView.post(new ShortLinkCreatedRunnable(webViewFragment));
                        }
                    }
                }
            } else {
                Log.d("fewafew", "task error ");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
