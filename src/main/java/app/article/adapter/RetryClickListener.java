/*
 * Handles the retry button of the no-connection dialog, holding the adapter, context, reading-room
 * URL and position that the dialog was built with. Each press checks connectivity again. While
 * still offline it builds and shows another no-connection dialog wired to a new instance of this
 * listener, so the user can keep retrying.
 */
package app.article.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.rentavik.linkedincomment.article.ArticleRead;

public final class RetryClickListener implements DialogInterface.OnClickListener {
    public final ArticleAdapter adapter;
    public final Context context;
    public final String url;
    public final int position;

    public RetryClickListener(ArticleAdapter adapter, Context context, String url, int position) {
        this.adapter = adapter;
        this.context = context;
        this.url = url;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            if (adapter.isNetworkAvailable(context)) {
                try {
                    Intent articleReader = new Intent(context, ArticleRead.class);
                    // This uses the same extra key as ArticleClickListener, so the reader receives
                    // the URL the same way on both paths.
                    articleReader.putExtra("articlereader", url);
                    context.startActivity(articleReader);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                adapter.createNoConnectionDialog(position, context, url).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
