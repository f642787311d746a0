/*
 * Intercepts navigations in a WebView on an article screen and treats URLs that carry a command
 * segment as page-to-app messages rather than pages to load. shouldOverrideUrlLoading tests the
 * URL against an ordered chain of substring checks. The first match runs its action, such as
 * opening a reader screen, starting onboarding, sharing text or a screenshot, or requesting a
 * short link, and returns true so the WebView stays put. A short link made asynchronously is
 * stored in shortLink, appended to later shared text, and announced to the page through
 * ShortLinkNotifier. Unmatched URLs load only when online or when offlineAllowed is set; otherwise
 * a retry dialog takes over.
 */
package app.article.adapter;

import ai.dating.apps.assistant.tips.R;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.rentavik.linkedincomment.article.ArticleRead;
import com.rentavik.linkedincomment.onboarding_activity.OnBoardingMainActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import dynamiclinks.DynamicLink;
import dynamiclinks.FirebaseDynamicLinks;
import dynamiclinks.ShortDynamicLink;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.onboarding.webbridge.UrlParams;

public final class LinkWebViewClient extends WebViewClient
{
    /**
     * Used only to start the onboarding screen; every other launch and dialog goes through
     * context.
     */
    public Activity activity;

    /**
     * Cast to ArticleRead by the share, short-link and app-URL branches, and to Activity by the
     * dialog's cancel button, so those paths expect that kind of activity; a failed cast is caught
     * and logged.
     */
    public Context context;

    /**
     * Holds the most recent URL given to shouldOverrideUrlLoading, or the constructor's URL before
     * that; the dialog's retry button reloads this value.
     */
    public String url;
    /**
     * Empty until a short-link request succeeds; newshare appends it after a line break, so text
     * shared before then ends with a bare newline.
     */
    public String shortLink = "";
    public WebView webView;
    public ProgressBar progressBar;
    /**
     * When true, navigation and retry go ahead without a network check; the constructor starts it
     * false.
     */
    public boolean offlineAllowed;
    /**
     * Only stores references; nothing is loaded here.
     */
    public LinkWebViewClient(FragmentActivity context_, FragmentActivity activity_, String url, WebView webView, ProgressBar progressBar)
    {
        activity = activity_;
        context = context_;
        this.url = url;
        if (url != null && url.contains("player/play.html")) {
        }
        this.webView = webView;
        this.progressBar = progressBar;
        this.offlineAllowed = false;
    }

    /**
     * Page start does nothing, so the progress bar is only ever hidden, in onPageFinished or on
     * the offline path.
     */
    @Override
    public void onPageStarted(final WebView view, String url, Bitmap favicon)
    {
    }
    /**
     * Copies the view's drawing cache into a bitmap and writes it as PNG to a fixed name under the
     * external cache's my_images folder, so each share overwrites the last image. It then opens a
     * share chooser with a FileProvider content URI. The authority is the package name plus a
     * suffix and must match a provider declared by the app, or getUriForFile throws and the error
     * is only logged. FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the chooser.
     */
    @SuppressLint("SetWorldReadable")
    public static void shareScreenshot(WebView view, Context context){
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(true);
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        if (bitmap != null) {
            try {
                view.setDrawingCacheEnabled(true);
                view.buildDrawingCache(true);
                Bitmap b = Bitmap.createBitmap(view.getDrawingCache());
                view.setDrawingCacheEnabled(false);
                File file = new File(context.getExternalCacheDir(), "my_images/");
                file.mkdirs();
                File file1 = new File(file, "Image_123" + ".png");
                try (FileOutputStream fileOutputStream = new FileOutputStream(file1)) {
                    // For PNG, Bitmap.compress ignores the quality value, so 90 does not change
                    // the output.
                    if (b != null)
                        b.compress(Bitmap.CompressFormat.PNG, 90, fileOutputStream);
                    fileOutputStream.flush();
                }
                file1.setReadable(true, false);
                Uri photoURI = FileProvider.getUriForFile(context, context.getPackageName() + ".my.package.name.provider", file1);

                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, photoURI);
                context.startActivity(Intent.createChooser(intent, "Share via"));
            } catch (Exception e) {
                Log.d("aewfca", "errorshare : " + e.getMessage());
                e.printStackTrace();
            }
        }

    }
    // Handles bridge URLs sent by the page; anything else loads normally while online.
    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, String url)
    {
        this.url = url;
        if (url != null && url.contains("player/play.html")) {
        }
        try {
            Intent intent;
            // Branch order decides the action: a URL that matches several commands gets only the
            // first. For example, one holding both /activatesearch and /viewStory/ on an accepted
            // host, without /openurl/, is consumed here and opens nothing.
            if (url != null && (url.contains("site.example")||url.contains("site.example") || url.contains("appscheme://home")) && !url.contains("media.site.example") && !url.contains("/openurl/") && (url.contains("/activatesearch") || url.contains("/activateVoiceSearch"))) {
                if (url.contains("/activateVoiceSearch")) {

                }
                return true;
            } else if (url != null && (url.contains("site.example")||url.contains("site.example") || url.contains("appscheme://home")) && !url.contains("media.site.example") && url.contains("/checkVideoFav/")) {
                try {
                    // The payload is the text after the command segment, percent-decoded as UTF-8
                    // and parsed as JSON; for .../checkVideoFav/%7B%22id%22%3A%227%22%7D this logs
                    // id 7. If the URL ends at the segment, split leaves no index 1 and throws,
                    // the catch logs it, and true is still returned.
                    String favVideos=url.split("checkVideoFav/")[1];
                    String decodedString = URLDecoder.decode(favVideos, "UTF-8");
                    JSONObject videoObj = new JSONObject(decodedString);
                    try {
                        String videoName=videoObj.getString("title");
                        Log.d("checkFavs","code : "+videoObj.getString("id"));
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }

                return true;
            }else if (url != null && (url.contains("site.example")||url.contains("site.example") || url.contains("appscheme://home")|| url.contains("partner.example"))  && !url.contains("media.site.example") && url.contains("/toggleVideoFav/")) {
                try {
                    String favVideos=url.split("toggleVideoFav/")[1];
                    String decodedString = URLDecoder.decode(favVideos, "UTF-8");
                    JSONObject videoObj = new JSONObject(decodedString);
                    try {
                        String videoName=videoObj.getString("title");
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    // These reads are outside the inner try, so a missing id or thumbnail key ends
                    // the branch through the outer catch; the key with a space must match the
                    // page's JSON exactly.
                    String videoId=videoObj.getString("id");
                    String videoImgUrl=videoObj.getString("medium thumbnail");

                }catch (Exception e){
                    e.printStackTrace();
                }

                return true;
            }else if (url != null && (url.contains("site.example")||url.contains("site.example") || url.contains("appscheme://home")|| url.contains("partner.example"))  && !url.contains("media.site.example") && url.contains("/categoryFromSearch/")) {
                try {
                    String categories=url.split("categoryFromSearch/")[1];
                    String decodedString = URLDecoder.decode(categories, "UTF-8");

                    // Expects a JSON array of objects. A missing name skips that element's img
                    // lookup and the loop goes on, but an element that is not an object ends the
                    // loop through the outer catch.
                    JSONArray jsonarray = new JSONArray(decodedString);
                    for (int k = 0; k < jsonarray.length(); k++) {
                        JSONObject categoriesObjects = jsonarray.getJSONObject(k);
                        try {
                            String categoryName = categoriesObjects.getString("name");
                            try {
                                String categoryPicUrl = categoriesObjects.getString("img");

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                return true;
            }else if (url != null && (url.contains("site.example")||url.contains("site.example") || url.contains("appscheme://home")|| url.contains("partner.example"))  && !url.contains("media.site.example") && url.contains("/learnVideos/")){
                try {
                    String videos=url.split("learnVideos/")[1];
                    String decodedString = URLDecoder.decode(videos, "UTF-8");
                    JSONArray jsonarray = new JSONArray(decodedString);
                    try {
                        // The try wraps the whole loop, so the first element lacking id,
                        // channelname or title stops the rest from being read.
                        for (int k = 0; k < jsonarray.length(); k++) {
                            JSONObject videoObj = jsonarray.getJSONObject(k);
                            String videoId=videoObj.getString("id");
                            String videoPath=videoObj.getString("channelname");
                            String videoName=videoObj.getString("title");
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                return true;
            }else if (url != null && (url.contains("site.example")||url.contains("site.example") || url.contains("appscheme://home")|| url.contains("partner.example"))  && !url.contains("media.site.example") && url.contains("/viewStory/")){
                try {
                    // The text after viewStory/ is appended raw, without decoding, as the id query
                    // value; .../viewStory/42 opens the reader on readingRoom.html?id=42.
                    String videos=url.split("viewStory/")[1];
                    intent = new Intent(context, ArticleRead.class);
                    intent.putExtra("readerfragment",true);
                    intent.putExtra("articlereader","https://articles.example/play/readingRoom.html?id="+videos);
                    context.startActivity(intent);
                }catch (Exception e){
                    e.printStackTrace();
                }
                return true;
            }else if (url!=null && url.contains("screenshotshare"))
            {
                shareScreenshot(view,context);
                return true;
            }else if (url!=null && url.contains("buypremiumannual"))
            {
                try {
                    Intent intentOnboarding = new Intent(activity, OnBoardingMainActivity.class);
                    intentOnboarding.putExtra("fromCardView","fromCardView");
                    activity.startActivity(intentOnboarding);

                }catch (Exception e){
                    e.printStackTrace();
                }
                return true;
            }else if (url!=null && url.contains("newshare/"))
            {
                try {
                    // Shares only when the decoded object has a text key; {"text":"Hi"} shares
                    // "Hi", a newline, then shortLink.
                    String shareJsonEnc = url.split("newshare/")[1];
                    String json = java.net.URLDecoder.decode(shareJsonEnc, StandardCharsets.UTF_8.name());
                    if (json==null){
                        throw new Exception();
                    }
                    try {
                        JSONObject shareJsonObj = new JSONObject(json);
                        Log.d("jsonShare",""+json);

                        if (shareJsonObj.has("text")) {
                            String shareMessage = shareJsonObj.getString("text");
                            String shareText = shareMessage + "\n" + shortLink;

                            ArticleRead.shareToApp((ArticleRead) context, "", shareText);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
            else if (url!=null && url.contains("generateshortlink"))
            {
                try {
                    // The decoded payload is the long URL to shorten. Without a slash after the
                    // keyword, split finds no second part and throws into the catch.
                    String shareJsonEnc = url.split("generateshortlink/")[1];
                    String json = java.net.URLDecoder.decode(shareJsonEnc, StandardCharsets.UTF_8.name());

                    // The request is asynchronous, so true is returned before the link exists.
                    // Binding the listener to the activity drops it once that activity stops.
                    FirebaseDynamicLinks.getInstance().createDynamicLink()
                            .setLink(Uri.parse(json))
                            .setDomainUriPrefix("https://links.example")
                            .setAndroidParameters(
                                    new DynamicLink.AndroidParameters.Builder().build())
                            .buildShortDynamicLink()
                            .addOnCompleteListener(((ArticleRead) context), new OnCompleteListener<ShortDynamicLink>() {
                                @Override
                                public void onComplete(Task<ShortDynamicLink> task) {
                                    try {
                                        if (task.isSuccessful()) {

                                            // Short link created
                                            if (task.getResult()!=null) {
                                                // Stores the link here for later newshare text and
                                                // on the activity's shareFooter, then calls the
                                                // page's JavaScript callback.
                                                shortLink = task.getResult().getShortLink().toString();
                                                ((ArticleRead) context).shareFooter = shortLink;
                                                Uri shortLink = task.getResult().getShortLink();
                                                notifyJsShortLinkCreated(view);
                                            }
                                        } else {
                                            Log.d("fewafew","task error ");
                                        }
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }
                            });

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }else if (url != null && (url.contains("webapp.example") || url.contains("readerapp://app")) && !url.contains("/openurl/")) {
                if (context != null) {
                    ((ArticleRead)context).handleUrl(context, url);
                    return true;
                }
            }
        } catch (Exception e) {
            // Any exception escaping a branch, such as a failed cast, is logged, and the URL then
            // goes through the connectivity check as an ordinary navigation.
            e.printStackTrace();
        }
        // Offline, the load is blocked and both the progress bar and the WebView are hidden until
        // retry succeeds.
        if (!UrlParams.isNetworkConnected(context) && !offlineAllowed) {

            progressBar.setVisibility(View.INVISIBLE);
            AlertDialog connectionError = buildNoConnectionDialog(context.getString(R.string.no_internet));
            connectionError.show();
            webView.setVisibility(View.INVISIBLE);

            return true;
        }
        // Online, the default result lets the WebView load the URL itself.
        return super.shouldOverrideUrlLoading(view, url);
    }
    private void notifyJsShortLinkCreated(WebView view) {
        try {
            // Posting sends the JavaScript call through the WebView's message queue, so it runs on
            // the UI thread after the current work there.
            view.post(new ShortLinkNotifier(view));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url)
    {
        super.onPageFinished(view, url);
        try {
            // Runs after every completed load; an exception such as a null bar is caught.
            progressBar.setVisibility(View.INVISIBLE);
        } catch (Exception e)
        {
            e.printStackTrace();
        }

    }
    /**
     * The dialog is not cancelable, so back presses and outside taps cannot dismiss it; the caller
     * must show it.
     */
    public AlertDialog buildNoConnectionDialog(String msg)
    {
        return new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(context.getString(R.string.no_connection))
                .setMessage(msg)
                .setPositiveButton(context.getString(R.string.retry), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        try
                        {
                            // If still offline, a fresh dialog built the same way is shown, so the
                            // user loops until online or cancel.
                            if (UrlParams.isNetworkConnected(context) || offlineAllowed)
                            {
                                webView.setVisibility(View.VISIBLE);
                                webView.loadUrl(url);
                            } else
                            {
                                AlertDialog connectionError = buildNoConnectionDialog(context.getString(R.string.no_internet));
                                connectionError.show();

                            }
                        } catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                })
                .setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener()
                {
                    // Cancel forwards a back press to the hosting activity.
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        try
                        {
                            ((Activity) context).onBackPressed();
                        } catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                })
                .create();
    }
}
