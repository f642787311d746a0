/*
 * Literal route prefixes for the player host's and the article reader's links. Pattern.quote turns
 * off regex meaning, so each dot matches only a dot. Splitting a URL on a prefix gives the text
 * before it at index 0 and after it at index 1. A URL without the prefix, or one ending right at
 * it, splits to a one-element array, so index 1 does not exist.
 */
package deeplink;

import java.util.regex.Pattern;

/**
 * The route prefixes of the app's links: split(url)[1] is what follows the prefix.
 */
public final class DeepLinkPatterns {
    // Player host routes (CMainActivity.handleLink)
    public static final Pattern deleteOfflinePattern = Pattern.compile(Pattern.quote("appsite.example/deleteoffline/"));
    public static final Pattern youtubePattern = Pattern.compile(Pattern.quote("appsite.example/youtubeplayer/"));
    public static final Pattern sharePattern = Pattern.compile(Pattern.quote("appsite.example/share/"));
    public static final Pattern openUrlPattern = Pattern.compile(Pattern.quote("appsite.example/openurl/"));
    public static final Pattern uploadRecipeImagePattern = Pattern.compile(Pattern.quote("appsite.example/uploadrecipeimage/"));
    public static final Pattern openUrl2Pattern = Pattern.compile(Pattern.quote("appsite.example/openurl2/"));
    public static final Pattern openUrlExternallyPattern = Pattern.compile(Pattern.quote("appsite.example/openurlexternally/"));
    public static final Pattern speakPattern = Pattern.compile(Pattern.quote("appsite.example/speak/"));
    // Article reader routes (ArticleRead.handleUrl)
    public static final Pattern SHARE_PATTERN = Pattern.compile(Pattern.quote("webapp.example/share/"));
    /**
     * These two have no host part, so they match the route under any host.
     */
    public static final Pattern SPEAK_PATTERN = Pattern.compile(Pattern.quote("speakwithcallback/"));
    public static final Pattern NEW_SHARE_PATTERN = Pattern.compile(Pattern.quote("newshare/"));
    public static final Pattern ARTICLE_PATTERN = Pattern.compile(Pattern.quote("webapp.example/article/"));

    /**
     * Holds only constants; the private constructor blocks instances.
     */
    private DeepLinkPatterns() {
    }
}
