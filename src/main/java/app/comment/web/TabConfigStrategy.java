/*
 * Sets each tab's text by using the tab's position as an index into TITLES and resolving that
 * string resource through the activity.
 */
package app.comment.web;

import ai.dating.apps.assistant.tips.R;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/**
 * Gives each home tab its title, in TabPagerAdapter's page order.
 */
public final class TabConfigStrategy implements TabLayoutMediator.TabConfigurationStrategy {
    public static final int[] TITLES = {R.string.tab_ai, R.string.tab_articles, R.string.tab_courses, R.string.tab_videos};
    public final Activity activity;

    public TabConfigStrategy(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        // A position of 4 or more runs past TITLES and throws ArrayIndexOutOfBoundsException, so
        // the pager can have at most four pages.
        tab.setText(activity.getString(TITLES[position]));
    }
}
