/*
 * Stand-in for Firebase Dynamic Links, whose service is gone: only the calls the app makes. It
 * makes the short link locally, on the given domain, from a digest of the long link, so the same
 * link always gets the same short form.
 */
package dynamiclinks;

public class FirebaseDynamicLinks {
    private static final FirebaseDynamicLinks INSTANCE = new FirebaseDynamicLinks();

    public static FirebaseDynamicLinks getInstance() {
        return INSTANCE;
    }

    public DynamicLink.Builder createDynamicLink() {
        return new DynamicLink.Builder();
    }
}
