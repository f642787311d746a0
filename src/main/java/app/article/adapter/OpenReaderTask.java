/*
 * When run, puts a new WebViewFragment into the reader's article_reader_fragment container,
 * replacing any fragment there, and passes the URL in its arguments under the key "url". The
 * commit is asynchronous; if the transaction throws, the exception is printed and the current page
 * stays.
 */
package app.article.adapter;

import ai.dating.apps.assistant.tips.R;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.rentavik.linkedincomment.article.ArticleRead;

public final class OpenReaderTask implements Runnable {
    public final ArticleRead reader;
    public final String url;

    public OpenReaderTask(ArticleRead reader, String url) {
        this.reader = reader;
        this.url = url;
    }

    @Override
    public final void run() {
        try {
            Fragment fragment = new WebViewFragment();
            Bundle src = new Bundle();
            src.putString("url", url);
            fragment.setArguments(src);
            FragmentManager fm = reader.getSupportFragmentManager();
            fm.beginTransaction().replace(R.id.article_reader_fragment, fragment, null).commit();
        } catch (Exception e) {
            e.printStackTrace();

        }

    }
}
