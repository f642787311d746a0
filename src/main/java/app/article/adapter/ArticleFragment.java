/*
 * Shows a list of articles built from a JSON array. It loads a cached copy from preferences first,
 * and fetches from the network when no copy exists or once per day, but only while the "lang"
 * preference is "en". onCreateView sets up api, rootView, progressBar and prefs, which the other
 * methods read, so it must run before them. A response flows fetchArticles → parseArticles →
 * showArticles: the response is cached, each array element becomes an ArticleCategory, and a
 * RecyclerView gets a new adapter. When the device is offline, showArticles and a failed fetch
 * both fall back to a no-connection dialog with retry and cancel.
 */
package app.article.adapter;

import ai.dating.apps.assistant.tips.R;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.onboarding.webbridge.UrlParams;

public class ArticleFragment extends Fragment
{
    /**
     * Created in onCreateView; supplies the query part appended to the article base URL and the
     * asynchronous HTTP client that fetchArticles uses.
     */
    public UrlParams api;
    public View rootView;
    public ArrayList<ArticleCategory> articles;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    /**
     * Activity-private preferences named after the package. Keys used here: articlejsonval (cached
     * response), articleSeed and articleDataSeed (day stamps), jsonvalLength (last array size) and
     * lang.
     */
    public SharedPreferences prefs;


    /**
     * Requests the article list and caches it in preferences. A bad response leaves the screen as
     * it was; a failed request with no cached list offers a retry.
     */
    public final void fetchArticles()
    {
        try {
            String upurl = getString(R.string.app_article_url) + api.buildDisplayUrl();
            String uptest = "&rstream&page=1&num=60";
            try {
                upurl += uptest;
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.d("artilcejson", upurl);
            prefs.getString("articlejsonval", "");

            // The request runs asynchronously: this method returns at once, and the handler below
            // does the caching and parsing later.
            api.httpClient.get(upurl, new AsyncHttpResponseHandler() {

                @Override
                public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    try {


                        final String jsonval = new String(responseBody);
                        // An empty body is ignored. A body that is not a JSON array makes the
                        // constructor throw, caught below, so nothing is cached or shown.
                        if (!jsonval.equals("")) {
                            JSONArray arr = new JSONArray(jsonval);
                            try {
                                // Cache the response at most once per day
                                Date curdate = Calendar.getInstance().getTime();
                                DateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
                                String date = dateFormat.format(curdate);
                                String jsondateval = prefs.getString("articleSeed", "");
                                // The formatted day string is compared, not a timestamp, so only
                                // the first successful response of each day overwrites the cache;
                                // later ones that day may still be shown but are not stored.
                                if (!jsondateval.equals(date)) {
                                    prefs.edit().putString("articleSeed", date).apply();
                                    prefs.edit().putString("articlejsonval", "" + jsonval).apply();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // The screen is rebuilt only when the element count differs from the
                            // last stored count. The default 0 makes the first non-empty response
                            // parse; a new response with the same count, say 60 after 60, leaves
                            // the old list on screen.
                            if (prefs.getInt("jsonvalLength", 0) != arr.length()) {
                                parseArticles("" + jsonval);
                            }
                            prefs.edit().putInt("jsonvalLength", arr.length()).apply();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // With a cached list on screen a failure changes nothing; without one, the
                // no-connection dialog offers to fetch again.
                @Override
                public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    try {
                        // Cancel closes the hosting activity through CloseActivityListener, and
                        // the dialog cannot be dismissed any other way.
                        if (prefs.getString("articlejsonval", "").equals("")) {
                            new AlertDialog.Builder(getActivity())
                                    .setCancelable(false)
                                    .setTitle(getString(R.string.no_connection))
                                    .setMessage(getString(R.string.no_internet))
                                    .setPositiveButton(getString(R.string.retry), new DialogInterface.OnClickListener() {
                                        @Override
                                        public final void onClick(DialogInterface dialog, int which) {
                                            // Retrying starts a full new request, so another
                                            // failure with still no cache opens another dialog.
                                            fetchArticles();
                                        }
                                    })
                                    .setNegativeButton(getString(R.string.cancel), new CloseActivityListener(getActivity()))
                                    .show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Each call looks up the view in rootView, reconfigures it and builds a new adapter. The list
     * appears only if the network check passes at this moment, so cached articles stay hidden
     * while offline until Retry succeeds.
     */
    public final void showArticles(ArrayList<ArticleCategory> articles) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.articleRecyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        final LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);

        ArticleCategoryAdapter adapter = new ArticleCategoryAdapter(getActivity(), articles);
        Context context = getActivity();
        RecyclerView rec = recyclerView;

        try {
            if (isNetworkAvailable(context)) {

                rec.setAdapter(adapter);
            } else {
                // If building the dialog failed, it is null here and show() throws; the catch
                // below prints it and nothing is displayed.
                AlertDialog dialog = createNoConnectionDialog(context, rec, adapter);
                dialog.show();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_article, container, false);

        try {
            api = new UrlParams(getActivity());
        } catch (Exception e) {
            api = new UrlParams(getActivity());
        }
        progressBar = (ProgressBar) rootView.findViewById(R.id.articleProgressBar);
        prefs = getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE);

        try {

            Bundle article = new Bundle();
            SharedPreferences prefs = getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE);
            // Logs an open event with the language from "languageset" (default "en") and the
            // package name as app id; a failure here does not stop setup.
            article.putString("language", prefs.getString("languageset", "en"));
            article.putString("app_id", getActivity().getPackageName());
            FirebaseAnalytics.getInstance(getActivity()).logEvent("ArticleFragmentOpened", article);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A cached response is parsed and shown right away, before any network request, so the
        // list appears without waiting.
        String jsonval = prefs.getString("articlejsonval", "");
        if (!jsonval.trim().equals("")) {
            parseArticles("" + jsonval);
        }

        if (prefs.getString("articlejsonval", "").equals("")) {
            // With no cache, only the "en" language (also the default when "lang" is unset)
            // triggers a fetch. For any other language parseArticles never runs, so the progress
            // bar is not hidden.
            if (prefs.getString("lang", "en").equals("en")) {
                fetchArticles();
            }
        } else {

            try {
                // Refresh the cached articles at most once per day
                Date curdate = Calendar.getInstance().getTime();
                DateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
                String date = dateFormat.format(curdate);
                // This day stamp uses its own key, separate from the "articleSeed" stamp in
                // fetchArticles, so the decision to refresh and the decision to cache are tracked
                // independently. The stamp is written before fetching, so a failed fetch still
                // counts as today's refresh.
                String jsondateval = prefs.getString("articleDataSeed", "");
                if (!jsondateval.equals(date)) {
                    prefs.edit().putString("articleDataSeed", date).apply();
                    if (prefs.getString("lang", "en").equals("en")) {
                        fetchArticles();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
        return rootView;
    }


    /**
     * True only for an active, connected network; if the lookup throws, it returns true so the
     * list is still shown.
     */
    public final boolean isNetworkAvailable(final Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            return netInfo != null && netInfo.isConnected();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Builds, but does not show, a non-cancelable dialog; returns null if building throws.
     */
    public final AlertDialog createNoConnectionDialog(final Context context, final RecyclerView rec, final ArticleCategoryAdapter adapter) {
        AlertDialog dialog = null;
        try {
            dialog = new AlertDialog.Builder(context)
                    .setCancelable(false)
                    .setTitle(getString(R.string.no_connection))
                    .setMessage(getString(R.string.no_internet))
                    .setPositiveButton(getString(R.string.retry),
                            new DialogInterface.OnClickListener() {

                                @Override
                                public final void onClick(DialogInterface dialog, int which) {

                                    try {

                                        // Retry rechecks the network and either sets the adapter
                                        // or builds and shows a fresh dialog, so it repeats until
                                        // connected or cancelled.
                                        if (isNetworkAvailable(context)) {

                                            rec.setAdapter(adapter);
                                        } else {
                                            AlertDialog retryDialog = createNoConnectionDialog(context, rec, adapter);
                                            retryDialog.show();
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                    )
                    .setNegativeButton(getString(R.string.cancel),
                    new CloseActivityListener(context))
                    .create();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * Hides the progress bar first, so it is hidden even when the JSON below fails to parse.
     */
    public final void parseArticles(String jsonval) {
        try {

            progressBar.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        articles = new ArrayList<>();
        JSONArray arr;
        try {
            arr = new JSONArray(jsonval);

            // Each field is read in its own try, so a missing or wrong-typed field keeps its
            // default (0 or empty) without dropping the article. A non-object element throws from
            // getJSONObject, ending the loop and skipping showArticles.
            for (int i = 0; i < arr.length(); i++) {
                JSONObject json = arr.getJSONObject(i);
                try {
                    if (json.has("Author")) {
                        json.getString("Author");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                int id = 0;
                try {
                    if (json.has("id")) {
                        id = json.getInt("id");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                String title = "";
                try {
                    if (json.has("Title")) {
                        title = json.getString("Title");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                String img = "";


                try {
                    if (json.has("img")) {


                        // Only the first array element is used, and an empty array throws, leaving
                        // img empty. For {"id":7,"Title":"X","img":["a.jpg","b.jpg"]} the article
                        // gets id 7, title X, image a.jpg and an empty description.
                        JSONArray jsonimg = json.getJSONArray("img");
                        img = jsonimg.getString(0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                String decsription = "";
                try {
                    if (json.has("decsription")) {


                        JSONArray jsondecs = json.getJSONArray("decsription");
                        decsription = jsondecs.getString(0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The list starts empty and i rises by one, so inserting at i appends in response
                // order.
                articles.add(i, new ArticleCategory(id, title, img, decsription));
            }
            showArticles(articles);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
