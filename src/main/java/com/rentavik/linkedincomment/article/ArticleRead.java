/*
 * Hosts the article reader page in a fragment container and carries out the actions that page asks
 * for through in-app URLs. handleUrl rewrites the two accepted URL forms to one prefix, then tests
 * substrings in a fixed order; the first route that matches does its work and returns. The share
 * routes go through shareToApp, which either sends text straight to one app through sendTextToApp
 * or opens a ranked chooser through shareToAllApps. onCreate builds the reader URL from the launch
 * intent and posts OpenReaderTask. The tts engine is used by the speak and stop routes and
 * released in onDestroy.
 */
package com.rentavik.linkedincomment.article;


import ai.dating.apps.assistant.tips.R;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import androidx.fragment.app.Fragment;

import androidx.appcompat.app.AppCompatActivity;
import deeplink.DeepLinkPatterns;
import dynamiclinks.DynamicLink;
import dynamiclinks.FirebaseDynamicLinks;
import app.onboarding.webbridge.UrlParams;
import app.article.adapter.ArticleTaskListener;
import app.article.adapter.OpenReaderTask;
import app.article.adapter.SaveIdTask;
import app.article.adapter.SpeechCompleteRunnable;
import app.article.adapter.WebViewFragment;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ArticleRead extends AppCompatActivity {
    /**
     * Public and checked for null before every use here, so the speech routes and onDestroy do
     * nothing when no engine has been set.
     */
    public TextToSpeech tts = null;
    /**
     * Appended after a newline to text shared through the newshare route; with the empty default,
     * the shared text just ends in a newline.
     */
    public String shareFooter = "";
    /**
     * Built in onCreate and supplies the query part appended to the reader URL.
     */
    public UrlParams urlParams = null;

    /**
     * Any failure inside a route is caught and printed, so the call never throws and a bad URL
     * simply does nothing.
     */
    public final void handleUrl(Context mContext,String urlString){
        try{
            Log.d("shareitems",urlString+" -url ");
            if(urlString.contains("http://webapp.example/")){
                urlString = urlString.replace("http://webapp.example/","webapp.example");
            }

            if(urlString.contains("readerapp://app")){
                urlString = urlString.replace("readerapp://app","webapp.example");
            }
            Log.d("shareitems",urlString+" -url ");
            try{
                if(urlString.contains("catdisplayname=")){
                    String categoryName = urlString.split("catdisplayname=")[1];
                    categoryName = URLDecoder.decode(categoryName);
                }
            }
            catch(Exception e){e.printStackTrace();}

            // URLs that reached neither form are ignored before any route is tried.
            if(!urlString.contains("webapp.example")) return;

            // Needs at least two path segments after the pattern. The first is the app name and
            // the rest, URL-decoded as UTF-8, is the text. For example "whatsapp/Hello%20there"
            // gives the app "whatsapp" and the text "Hello there". When the pattern split yields
            // nothing after the match, the thrown exception only reaches the outer catch.
            if(urlString.contains("webapp.example/share/")){
                String[] splitArr = DeepLinkPatterns.SHARE_PATTERN.split(urlString);
                if(splitArr!=null && splitArr.length>1){
                    String[] shareInfo = splitArr[1].split("/");
                    if(shareInfo!=null && shareInfo.length>1){
                        String appName = shareInfo[0];
                        String sharetext=URLDecoder.decode(splitArr[1].replace(appName+"/",""), StandardCharsets.UTF_8.name());
                        shareToApp(mContext,appName,sharetext);
                    }
                }
                else throw new Exception();
                return;
            }


            if(urlString.contains("webapp.examplescreenshotshare")){
                try{
                    // The fragment in the reader container is the page on screen. Only a
                    // WebViewFragment can produce the screenshot; any other fragment is skipped.
                    Fragment childFragment = getSupportFragmentManager().findFragmentById(R.id.article_reader_fragment);
                    if(childFragment!=null && childFragment instanceof WebViewFragment){
                        ((WebViewFragment)childFragment).shareScreenshot();
                    }
                }catch(Exception e){e.printStackTrace();}
                return;
            }

            // Everything after "generateshortlink/" is decoded and becomes the long link. The
            // short link is built asynchronously, and its completion is delivered on this activity
            // to ArticleTaskListener.
            if(urlString.contains("webapp.examplegenerateshortlink")){
                try{
                    final String generateLinkString = urlString;
                    String linkString = generateLinkString.split("generateshortlink/")[1];
                    linkString = URLDecoder.decode(linkString, StandardCharsets.UTF_8.name());
                    final String finalLink = linkString;

                    // The result goes to ArticleTaskListener bound to this activity.
                    ArticleTaskListener articleTaskListener = new ArticleTaskListener(this);
                    FirebaseDynamicLinks.getInstance().createDynamicLink()
                            .setLink(Uri.parse(finalLink))
                            .setDomainUriPrefix("https://links.example")
                            .setAndroidParameters(new DynamicLink.AndroidParameters.Builder().build())
                            .buildShortDynamicLink()
                            .addOnCompleteListener(this, articleTaskListener);


                }catch(Exception e){e.printStackTrace();}
                return;
            }

            // Stops only the current utterance; the engine stays usable for a later speak route.
            if(urlString.contains("webapp.examplestopspeak")){
                try{
                    stopSpeaking();
                }
                catch(Exception e){e.printStackTrace();}
                return;
            }

            // The decoded text after the pattern is spoken with QUEUE_FLUSH, which drops anything
            // still queued, under the utterance id "article_speak".
            if(urlString.contains("webapp.examplespeakwithcallback/")){
                try{
                    String[] splitArr = DeepLinkPatterns.SPEAK_PATTERN.split(urlString);
                    if(splitArr!=null && splitArr.length>1){
                        String speechText = splitArr[1];
                        try{
                            speechText = URLDecoder.decode(speechText);
                            try{
                                Log.e("tts callback text",speechText);
                                // A null engine or empty text logs and returns without notifying
                                // the page.
                                if(tts!=null && speechText!=null && !speechText.isEmpty()){
                                    tts.speak(speechText, TextToSpeech.QUEUE_FLUSH, null, "article_speak");
                                }
                                else {Log.e("tts","tts is null"); return;}
                            }
                            catch(Exception e){e.printStackTrace();}
                        }catch(Exception e){e.printStackTrace();}
                    }
                    else throw new Exception();
                }catch(Exception e){
                    // Reached only when the split yields no text or the split itself throws,
                    // because decode and speak failures are caught inside. SpeechCompleteRunnable
                    // is then posted to the reader WebView's message queue.
                    Log.d("deeplink","error is "+e.getMessage());
                    try{
                        Fragment childFragment = getSupportFragmentManager().findFragmentById(R.id.article_reader_fragment);
                        if(childFragment!=null && childFragment instanceof WebViewFragment){
                            WebViewFragment webViewFragment = (WebViewFragment)childFragment;
                            try{ webViewFragment.webView.post(new SpeechCompleteRunnable(webViewFragment));}
                            catch(Exception t){t.printStackTrace();}
                        }
                    }
                    catch(Exception te){te.printStackTrace();}
                }
                return;
            }

            // The part after "newshare/" must decode to a JSON object. Only its "text" field is
            // used. An object without it shares nothing, and malformed JSON is caught and printed.
            if(urlString.contains("webapp.examplenewshare/")){
                String[] splitArr = DeepLinkPatterns.NEW_SHARE_PATTERN.split(urlString);
                String jsonInfo = urlString.split("newshare/")[1];
                jsonInfo = URLDecoder.decode(jsonInfo, StandardCharsets.UTF_8.name());
                try{
                    if(jsonInfo==null) throw new Exception();
                    JSONObject obj = new JSONObject(jsonInfo);
                    Log.d("jsonShare",jsonInfo+"");
                    if(obj.has("text")){
                        String sharetext = obj.getString("text");
                        // An empty app name falls into shareToApp's default branch, so this always
                        // opens the chooser built by shareToAllApps.
                        shareToApp(this,"",sharetext+"\n"+shareFooter);
                    }
                }
                catch(Exception e){e.printStackTrace();}
                return;
            }

            // The first segment after the pattern is the article id; a URL with no segment after
            // that id saves nothing. For example "123/title" gives the id "123".
            if(urlString.contains("webapp.example/article/")){
                String[] splitArr = DeepLinkPatterns.ARTICLE_PATTERN.split(urlString);
                if(splitArr!=null && splitArr.length>1){
                    String[] articleArr = splitArr[1].split("/");
                    if(articleArr!=null && articleArr.length>1){
                        String articleId = articleArr[0];
                        try{
                            // The Handler is bound to the calling thread's Looper, so SaveIdTask
                            // runs on that thread about 30 ms later, after the current message
                            // finishes.
                            new Handler().postDelayed(new SaveIdTask(articleId), 30);
                        }catch(Exception e){e.printStackTrace();}
                    }

                }
                else throw new Exception();
                return;
            }

            // Checked after the "/article/" route; "/articles" does not contain "article/", so a
            // list URL lands here and saves an empty id.
            if(urlString.contains("webapp.example/articles")){
                try{
                    new Handler().postDelayed(new SaveIdTask(""), 30);
                }catch(Exception e){e.printStackTrace();}
                return;
            }

            // Works only when the passed context is an Activity; any other context makes the cast
            // throw, which is caught.
            if(urlString.contains("webapp.example/goback")){
                try{
                    Activity activity = (Activity) mContext;
                    activity.onBackPressed();
                }catch(Exception e){e.printStackTrace();}
                return;
            }

        }
        catch(Exception e){e.printStackTrace();}

    }

    /**
     * The special package name "share" opens the system chooser instead of targeting one app. When
     * the named app is not installed, ActivityNotFoundException is caught and nothing is shown.
     */
    public static void sendTextToApp(Context mContext,String packageName, String text){
        try{
            Intent shareint = new Intent();
            shareint.setAction(Intent.ACTION_SEND);
            shareint.putExtra(Intent.EXTRA_TEXT, text);
            shareint.setType("text/plain");
            try{
                if(packageName.equals("share")) {
                    mContext.startActivity(Intent.createChooser(shareint, "Share Lune"));
                }
                else{
                    shareint.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareint.setPackage(packageName);
                    mContext.startActivity(shareint);
                }
            }catch(ActivityNotFoundException e){
                e.printStackTrace();
            }

        }
        catch(Exception e){e.printStackTrace();}
    }

    /**
     * Builds one explicit ACTION_SEND intent per activity that accepts text/plain, ranks them, and
     * shows them in a single chooser.
     */
    public static void shareToAllApps(Context mContext,String text){
        try{
            Resources resources = mContext.getResources();

            Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
            emailIntent.setType("text/plain");
            PackageManager pm = mContext.getPackageManager();
            List<ResolveInfo> resInfos = pm.queryIntentActivities(emailIntent,0);

            List<LabeledIntent> intentList = new ArrayList<>();


            for (int i = 0; i < resInfos.size(); i++) {
                ResolveInfo ri = resInfos.get(i);
                String packageName = ri.activityInfo.packageName;
                // Packages whose names contain any of these substrings are left out of the
                // chooser.
                if(packageName.contains("riatech") || packageName.contains("translate") || packageName.contains("nfc")) continue;
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
                intent.setAction(Intent.ACTION_SEND);

                // Mail apps get the message/rfc822 type and a fixed subject; every other app gets
                // text/plain with only the text.
                if(packageName.contains("facebook") ||
                        packageName.contains("twitter")){
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TEXT, text);
                }else if(packageName.contains("android.apps.inbox") ||
                        packageName.contains("android.gm")){
                    intent.setAction(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_TEXT, text);
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Check out this app");
                    intent.setType("message/rfc822");
                }
                else {
                    try{
                        intent.setType("text/plain");
                    }catch(Exception e){
                        intent.setType("text/plain");
                        e.printStackTrace();
                    }
                    intent.putExtra(Intent.EXTRA_TEXT, text);
                }

                // Bluetooth goes to the front. Listed messaging apps go to index min(1, size), and
                // the "messaging" match counts only once the list is non-empty. For example, found
                // in the order mail, a listed messaging app, bluetooth: the list becomes [mail],
                // then [mail, messaging], then [bluetooth, mail, messaging].
                if(packageName.contains("bluetooth"))
                    intentList.add(0,new LabeledIntent(intent, packageName, ri.loadLabel(pm), ri.icon));
                else if((intentList.size()>0 && packageName.contains("messaging")) || packageName.contains("whatsapp")
                        || packageName.contains("android.talk") || packageName.contains("com.facebook.orca")
                        || packageName.contains("telegram.messenger") || packageName.contains("com.bsb.hike")
                        || packageName.contains("viber.voip") || packageName.contains("com.tencent.mm") || packageName.contains("line.android") || packageName.contains(".android.talk"))
                    intentList.add(Math.min(1, intentList.size()),new LabeledIntent(intent, packageName, ri.loadLabel(pm), ri.icon));
                else
                    intentList.add(new LabeledIntent(intent, packageName, ri.loadLabel(pm), ri.icon));
            }


            // The first ranked intent becomes the chooser's main target and the rest are passed as
            // initial intents. With no matching apps, get(0) throws and the catch shows nothing.
            Intent mainIntent = intentList.get(0);
            Intent chooserIntent = Intent.createChooser(mainIntent, resources.getString(R.string.share));
            intentList.remove(0);

            // Add the rest of the intent
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(new LabeledIntent[intentList.size()]));
            mContext.startActivity(chooserIntent);
        }
        catch(Exception e){e.printStackTrace();}
    }

    /**
     * Matching is exact and case-sensitive, so "BBM" matches but "bbm" falls to the default
     * branch. A null name makes the switch throw, which is caught.
     */
    public static void shareToApp(Context mContext,String appName,String text){
        try{
            String packageName = "";
            switch(appName){
                case "whatsapp":
                    packageName = "com.whatsapp";
                    break;
                case "facebook":
                    packageName = "com.facebook.katana";
                    break;
                case "instagram":
                    packageName = "com.instagram.android";
                    break;
                case "messenger":
                    packageName = "com.facebook.orca";
                    break;
                case "line":
                    packageName = "jp.naver.line.android";
                    break;
                case "wechat":
                    packageName = "com.tencent.mm";
                    break;
                case "telegram":
                    packageName = "org.telegram.messenger";
                    break;
                case "viber":
                    packageName = "com.viber.voip";
                    break;
                case "imo":
                    packageName = "com.imo.android.imoim";
                    break;
                case "snapchat":
                    packageName = "com.snapchat.android";
                    break;
                case "hangout":
                    packageName = "com.google.android.talk";
                    break;
                case "skype":
                    packageName = "com.skype.raider";
                    break;
                case "BBM":
                    packageName = "com.bbm";
                    break;
                case "tumbler":
                    packageName = "com.tumblr";
                    break;
                case "twitter":
                    packageName = "com.twitter.android";
                    break;
                case "kick":
                    packageName = "kik.android";
                    break;
                case "pinterest":
                    packageName = "com.pinterest";
                    break;
                case "vk":
                    packageName = "com.vkontakte.android";
                    break;
                case "flicker":
                    packageName = "com.yahoo.mobile.client.android.flickr";
                    break;
                case "plus":
                    packageName = "com.google.android.apps.plus";
                    break;
                case "gmail":
                    packageName = "com.google.android.gm";
                    break;
                // "all", an empty name and any unknown name all open the ranked chooser instead of
                // one app.
                case "all":
                    shareToAllApps(mContext,text);
                    return;
                default:
                    shareToAllApps(mContext,text);
                    return;
            }
            // For example "telegram" maps to "org.telegram.messenger", which sendTextToApp targets
            // directly without a chooser.
            sendTextToApp(mContext,packageName,text);
        }
        catch(Exception e){e.printStackTrace();}

    }

    public final void stopSpeaking(){
        try{
            if(tts!=null)
                tts.stop();
            else{
                Log.e("ttsval","tts is null");
            }
        }
        catch(Exception e){e.printStackTrace();}
    }

    /**
     * Opens the reader with the launch URL plus the display parameters, with dark mode and stream
     * flags added as extra query parts.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_read);

        try{
            // If building UrlParams throws, it is tried once more. If both attempts fail,
            // urlParams stays null, buildDisplayUrl below throws, and the reader is not opened.
            if(urlParams==null)
                urlParams = new UrlParams(this);
        }catch(Exception e){
            e.printStackTrace();
            try{
                urlParams = new UrlParams(this);
            }catch(Exception t){
                t.printStackTrace();
            }
        }

        // The base reader URL comes from the launch intent's "articlereader" extra.
        String urlString = getIntent().getStringExtra("articlereader");

        try{
            Handler uiHandler = new Handler();
            urlString+=urlParams.buildDisplayUrl();
            try{
                // The dark flag is added only when the current configuration's night bits equal
                // UI_MODE_NIGHT_YES.
                int nightModeFlags = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
                if (nightModeFlags == Configuration.UI_MODE_NIGHT_YES){
                    urlString = urlString + "&android&dark";
                }
            }catch(Exception e){e.printStackTrace();}
            // For example, a base URL "B" with display part "D" in dark mode becomes
            // "BD&android&dark&rstream&videos&backstack=true".
            urlString =urlString + "&rstream&videos&backstack=true";
            // The open is posted about 30 ms later on the main thread, so it runs after onCreate
            // returns and the layout is set.
            uiHandler.postDelayed(new OpenReaderTask(this,urlString), 30);
        }
        catch(Exception e){e.printStackTrace();}


    }

    /**
     * The engine is stopped and shut down before super.onDestroy.
     */
    @Override
    public final void onDestroy() {
        try {
            if (tts != null) {
                tts.stop();
                tts.shutdown();
                // After shutdown the field is set to null, so any later speak or stop route sees
                // no engine and only logs.
                tts = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }
}
