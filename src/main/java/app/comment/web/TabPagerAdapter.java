package app.comment.web;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public final class TabPagerAdapter extends FragmentStateAdapter {
    public AiChatFragment fragment = null;
    public Activity activity;

    @Override
    public final int getItemCount() {
        return (this.activity.getPackageName().equals("comments.auto.ai.generator.comment") || this.activity.getPackageName().equals("chat.celebrities.famous.people") || this.activity.getPackageName().equals("social.media.content.creator")) ? 2 : 4;
    }

    public TabPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle, Activity activity) {
        super(fragmentManager, lifecycle);
        this.activity = activity;
    }
}
