/*
 * Turns a list of ArticleCategory entries into RecyclerView cards and sends taps on them onward.
 * onCreateViewHolder picks one of four card layouts from the source string and the view type, and
 * onBindViewHolder fills each card's image, texts, premium badge and click listener. Taps go to
 * ArticleClickListener, which reads the public context and articles fields and calls
 * isNetworkAvailable and createNoConnectionDialog here; the dialog's buttons use
 * RetryClickListener and DismissClickListener. The isPopular flag is state kept across
 * onCreateViewHolder calls, so the layout for a "morecategory" source depends on which holders
 * this instance created before.
 */
package app.article.adapter;

import ai.dating.apps.assistant.tips.R;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Binds ArticleCategory items to cards. The layout depends on the substring found in source and on
 * the view type: 0 for the first position, 1 for the others.
 */
public final class ArticleAdapter extends RecyclerView.Adapter<ArticleCardHolder> {

    /**
     * Matched by substring with contains, so it must be non-null before any holder is created, and
     * the order of the checks in onCreateViewHolder decides which keyword wins.
     */
    public String source;
    /**
     * Set to true only in the "popularCategories" branch and never set back to false by this
     * class.
     */
    public boolean isPopular = false;

    public Context context;
    /**
     * Held by reference, so getItemCount and the click listeners see the same list this adapter
     * was given.
     */
    public ArrayList<ArticleCategory> articles;

    public ArticleAdapter(Context context, ArrayList<ArticleCategory> articles, String source) {
        this.context = context;
        this.articles = articles;
        this.source = source;
    }

    @NonNull
    @Override
    public ArticleCardHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View cardView;

        // The first keyword that matches wins; for example "discover_morecategory" takes the
        // discover branch. The trendingCategories branch, the final else and a popular
        // "morecategory" all use the article_content_new layouts, while discover,
        // popularCategories and a non-popular "morecategory" use the article_trending_now layouts.
        if(source.contains("newlyAdded")){
            // Type 0, the first position, gets the "_first" layout.
            if (viewType != 0) {
                cardView = LayoutInflater.from(context).inflate(R.layout.article_content_new, viewGroup, false);
            }else{
                cardView = LayoutInflater.from(context).inflate(R.layout.article_content_new_first, viewGroup, false);
            }

        }else if (source.contains("discover")) {
            if (viewType != 0) {
                cardView = LayoutInflater.from(context).inflate(R.layout.article_trending_now, viewGroup, false);
            } else {
                cardView = LayoutInflater.from(context).inflate(R.layout.article_trending_now_first, viewGroup, false);
            }

        } else if (source.contains("trendingCategories")) {
            if (viewType != 0) {
                cardView = LayoutInflater.from(context).inflate(R.layout.article_content_new, viewGroup, false);
            } else {
                cardView = LayoutInflater.from(context).inflate(R.layout.article_content_new_first, viewGroup, false);
            }

        } else if (source.contains("popularCategories")) {

            // This flag is set while a holder is being created, so it only changes later layouts
            // if source is later reassigned to a "morecategory" value on this same instance.
            isPopular = true;
            if (viewType != 0) {
                cardView = LayoutInflater.from(context).inflate(R.layout.article_trending_now, viewGroup, false);
            } else {
                cardView = LayoutInflater.from(context).inflate(R.layout.article_trending_now_first, viewGroup, false);
            }

        } else if (source.contains("morecategory")) {
            // This is true only if a holder was created earlier while source matched
            // "popularCategories"; in that case the content_new pair is used, otherwise the
            // trending_now pair.
            if(isPopular){
                if (viewType != 0) {
                    cardView = LayoutInflater.from(context).inflate(R.layout.article_content_new, viewGroup, false);
                } else {
                    cardView = LayoutInflater.from(context).inflate(R.layout.article_content_new_first, viewGroup, false);
                }
            }else{
                if (viewType != 0) {
                    cardView = LayoutInflater.from(context).inflate(R.layout.article_trending_now, viewGroup, false);
                } else {
                    cardView = LayoutInflater.from(context).inflate(R.layout.article_trending_now_first, viewGroup, false);
                }
            }
        }else{

            if (viewType != 0) {
                cardView = LayoutInflater.from(context).inflate(R.layout.article_content_new, viewGroup, false);
            } else {
                cardView = LayoutInflater.from(context).inflate(R.layout.article_content_new_first, viewGroup, false);
            }

        }
        Log.d("thearticleadapter", "from viewholder");
        // The inflate calls pass attachToRoot as false because RecyclerView attaches the card view
        // itself.
        return new ArticleCardHolder(cardView);
    }

    @Override
    public void onBindViewHolder(@NonNull ArticleCardHolder articleCardHolder, int position) {

        // The null test comes first because getImage is called again right after it; null or empty
        // addresses fall through to the bundled default tile.
        if (articles.get(position).getImage() != null && !articles.get(position).getImage().equals("")) {
            if(articles.get(position).getImage().contains("?")){
                try{
                    // Load the image without its query string
                    String[] split = articles.get(position).getImage().split("\\?");
                    // The question mark is escaped because split takes a regular expression; for
                    // "a.jpg?w=200", split[0] is "a.jpg".
                    Glide.with(context)
                            .load(split[0])
                            .error(ResourcesCompat.getDrawable(context.getResources(),
                                    R.drawable.tile_default, null))
                            .into(articleCardHolder.articleImage);
                }catch (Resources.NotFoundException e){
                    // This is reached when looking up tile_default throws NotFoundException, and
                    // it loads the full address, query string included.
                    Glide.with(context)
                            .load(articles.get(position).getImage())
                            .error(ResourcesCompat.getDrawable(context.getResources(),
                                    R.drawable.tile_default, null))
                            .into(articleCardHolder.articleImage);
                }

            }else {
                Glide.with(context)
                        .load(articles.get(position).getImage())
                        .error(ResourcesCompat.getDrawable(context.getResources(),
                                R.drawable.tile_default, null))
                        .into(articleCardHolder.articleImage);
            }

        } else {
            // The bundled tile is loaded through Glide so that this card goes through the same
            // request path as cards with a remote image.
            Glide.with(context)
                    .load(R.drawable.tile_default)
                    .error(ResourcesCompat.getDrawable(context.getResources(),
                            R.drawable.tile_default, null))
                    .into(articleCardHolder.articleImage);

        }

        if (position != articles.size()) {
            // A user counts as non-paying only when purchased, monthlySubscribed and
            // sixMonthSubscribed are all false in the package-named SharedPreferences; missing
            // keys read as false.
            if (!(context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getBoolean("purchased", false)) &&
                    !(context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getBoolean("monthlySubscribed", false))
                    && !(context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getBoolean("sixMonthSubscribed", false))) {
                articleCardHolder.purchaseImage.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE hides the background but keeps its space in the card's layout.
                articleCardHolder.purchaseBackground.setVisibility(View.INVISIBLE);
            }
        }

        articleCardHolder.nameText.setText(articles.get(position).getName());
        articleCardHolder.description.setText(articles.get(position).getDescription());
        // A new listener is set on every bind, so the position it captures follows whatever item
        // the recycled holder now shows.
        articleCardHolder.cardView.setOnClickListener(new ArticleClickListener(this, position));

    }

    @Override
    public int getItemViewType(int position) {
        // RecyclerView passes this value to onCreateViewHolder as viewType; with three articles
        // the types are 0, 1, 1, so only the top card gets a "_first" layout.
        return position == 0 ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return articles.size();
    }

    /**
     * isAvailable starts as true, so if the lookup throws, the method reports a connection and the
     * caller goes ahead with the reader. A null active network gives false.
     */
    public boolean isNetworkAvailable(Context context) {
        boolean isAvailable = true;
        try {
            ConnectivityManager connectivityManager
                    = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            isAvailable = activeNetworkInfo != null && activeNetworkInfo.isConnected();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isAvailable;
    }

    /**
     * The dialog cannot be cancelled by back or an outside tap, so the user must choose retry or
     * cancel. It returns null if building throws; both callers call show() inside their own try
     * blocks.
     */
    public AlertDialog createNoConnectionDialog(int position, Context context, String url) {

        AlertDialog dialog = null;
        try {

            // This builds with the context parameter rather than the field, so RetryClickListener
            // can pass its own context in.
            dialog = new AlertDialog.Builder(context)
                    .setCancelable(false)
                    .setTitle(context.getString(R.string.no_connection))
                    .setMessage(context.getString(R.string.no_internet))
                    .setPositiveButton(context.getString(R.string.retry), new RetryClickListener(this, context, url, position))
                    .setNegativeButton(context.getString(R.string.cancel), new DismissClickListener())
                    .create();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

}
