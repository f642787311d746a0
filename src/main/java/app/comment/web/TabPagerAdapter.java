/*
 * Supplies ViewPager2 pages: the chat page first, then articles, a diet list and videos, with
 * three package names limited to the first two pages. Each chat page created here is stored in the
 * public fragment field, replacing the previous one.
 */
package app.comment.web;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.article.adapter.ArticleFragment;
import app.diet.DietListFragment;
import app.web.VideoHomeFragment;

public final class TabPagerAdapter extends FragmentStateAdapter {
    /**
     * Null until position 0 is first created.
     */
    public AiChatFragment fragment = null;
    public Activity activity;

    @Override
    public final int getItemCount() {
        // Returns 2 for the three listed packages and 4 otherwise; with 2, only positions 0 and 1
        // are ever requested.
        return (this.activity.getPackageName().equals("comments.auto.ai.generator.comment") || this.activity.getPackageName().equals("chat.celebrities.famous.people") || this.activity.getPackageName().equals("social.media.content.creator")) ? 2 : 4;
    }

    /**
     * The chat page first (kept in fragment for the voice result), then articles, courses and
     * videos.
     */
    @NonNull
    @Override
    public Fragment createFragment(int position) {
        switch (position) {
            case 1:
                return new ArticleFragment();
            case 2:
                return new DietListFragment();
            case 3:
                return new VideoHomeFragment();
            // Position 0, and any position outside 1 to 3, builds a new chat fragment; if the
            // adapter recreates that page, the field moves to the newest instance.
            default:
                fragment = new AiChatFragment();
                return fragment;
        }
    }

    public TabPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle, Activity activity) {
        super(fragmentManager, lifecycle);
        this.activity = activity;
    }
}
