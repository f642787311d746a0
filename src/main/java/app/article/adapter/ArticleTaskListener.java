package app.article.adapter;

import ai.dating.apps.assistant.tips.R;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.rentavik.linkedincomment.article.ArticleRead;

/**
 * Completion callback for a short-link task; stores the link as the share footer and notifies the
 * top fragment.
 */
public final class ArticleTaskListener implements l5.d<w7.b_2> {
    public final ArticleRead reader;

    public ArticleTaskListener(ArticleRead reader) {
        this.reader = reader;
    }

    @Override
    public final void a(l5.i_2<w7.b_2> task) {
        try {
            if (task.l()) {
                if (task.i() != null) {
                    reader.shareFooter = task.i().q().toString();
                    Fragment fragment = (NavHostFragment) reader.A().E(R.id.main_content_fragment2);
                    // The most recently added fragment in the nav host is taken as the visible
                    // one; an empty list yields -1 and throws, which is caught.
                    int id = fragment.j().I().size() - 1;
                    Fragment newFrag = (Fragment) fragment.j().I().get(id);
                    if (newFrag != null) {
                        if (newFrag instanceof WebViewFragment) {

                            WebViewFragment webViewFragment = (WebViewFragment) newFrag;
                            task.i().q();
                            // Posted to the web view so the update runs on the UI thread.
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
