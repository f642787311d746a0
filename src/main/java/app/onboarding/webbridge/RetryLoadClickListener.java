/*
 * Retry button of a no-connection dialog. With the network available, it reloads the given URL and
 * may refresh course visibility. Without it, it builds and shows a new no-connection dialog with
 * the same arguments, so the user can retry again.
 */
package app.onboarding.webbridge;

import android.content.Context;
import android.content.DialogInterface;
import android.webkit.WebView;

import com.rentavik.linkedincomment.onboarding_activity.OnBoardingMainActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class RetryLoadClickListener implements DialogInterface.OnClickListener {
    public final OnBoardingMainActivity activity;
    public final Context context;
    public final WebView webView;
    public final String url;

    public RetryLoadClickListener(final Context context, final WebView webView, final OnBoardingMainActivity activity, final String url) {
        this.activity = activity;
        this.context = context;
        this.webView = webView;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            if (activity.isNetworkAvailable(context)) {
                webView.loadUrl(url);
                // Course visibility is fetched when unset, otherwise at most once per day.
                if (!(activity.getSharedPreferences(activity.getPackageName(), 0).getString("courseVisibility", "").equals(""))) {
                    final Date currentDateAndTime = Calendar.getInstance().getTime();
                    // The day is stored as day-month-year text with a month abbreviation that
                    // depends on the default locale. After a locale change the text no longer
                    // matches, so a second fetch can happen that day.
                    final String formattedDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault()).format(currentDateAndTime);
                    if (activity.getSharedPreferences(activity.getPackageName(), 0).getString("CourseVisibleSeed", "").equals(formattedDate)) {
                        // Returning skips only fetchCourseVisibility; the page reload above has
                        // already started.
                        return;
                    }
                    // The seed is written before the fetch runs, so it counts as done for today
                    // whatever the fetch does. While courseVisibility is unset, no seed is written
                    // and every retry fetches.
                    activity.getSharedPreferences(activity.getPackageName(), 0).edit().putString("CourseVisibleSeed", formattedDate).apply();
                }
                activity.fetchCourseVisibility();
            } else {
                activity.buildNoConnectionDialog(context, webView, url).show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
