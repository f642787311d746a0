/*
 * Checks under Robolectric that UrlParams builds a '?'-led query string and an '&'-led display
 * string from the app's package-named preferences. The strings carry the stored book id, language
 * and package name, and gain data flags once a purchase flag is set.
 */
package app.onboarding.webbridge;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UrlParamsTest {

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    @Test
    public void buildersCarryStoredPreferencesAndPurchaseFlag() {
        Context context = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the values are in place before the builders read them.
        prefs(context).edit().putString("cookBkId", "book7").putString("lang", "de").commit();
        // Built before the purchase flag is set; the later asserts show the builders read
        // preferences on each call, not at construction.
        UrlParams params = new UrlParams(context);

        String query = params.buildQueryUrl();
        String display = params.buildDisplayUrl();
        assertTrue(query, query.startsWith("?_id=book7&email="));
        assertTrue(query, query.contains("&appname=ai.dating.apps.assistant.tips&"));
        assertTrue(query, query.contains("&lang=de&inputlang=de&"));
        assertTrue(display, display.startsWith("&_id=book7&email="));
        assertFalse(query, query.contains("data=1"));
        assertFalse(display, display.contains("data=1"));

        // One subscription flag alone is enough to add data=1&datanew=1 right after the id.
        prefs(context).edit().putBoolean("sixMonthSubscribed", true).commit();
        assertTrue(params.buildQueryUrl().startsWith("?_id=book7&data=1&datanew=1&email="));
        assertTrue(params.buildDisplayUrl().startsWith("&_id=book7&data=1&datanew=1&email="));
    }

    @Test
    public void absentBookIdLeavesOutIdParameter() {
        // Robolectric gives each test fresh preferences, so no cookBkId is stored here and the id
        // parameter is dropped entirely rather than sent empty.
        Context context = RuntimeEnvironment.getApplication();
        UrlParams params = new UrlParams(context);
        assertTrue(params.buildQueryUrl().startsWith("?email="));
        assertTrue(params.buildDisplayUrl().startsWith("&email="));
    }
}
