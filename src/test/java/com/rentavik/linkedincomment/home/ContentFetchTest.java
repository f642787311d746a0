package com.rentavik.linkedincomment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import ai.dating.apps.assistant.tips.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubs.ContentServer;

/** The plan and article lists come from the content stand-in through the app's own fetches. */
@RunWith(RobolectricTestRunner.class)
public class ContentFetchTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ContentServer.start();
    }

    public static RecyclerView waitForRows(HomeActivity activity, int id) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            RecyclerView list = activity.findViewById(id);
            if (list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0) {
                return list;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no rows arrived");
    }

    @Test
    public void coursesTabShowsFetchedPlans() throws Exception {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        activity.viewPager.setCurrentItem(2, false);
        RecyclerView list = waitForRows(activity, R.id.dietListRv);
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(activity.getSharedPreferences(activity.getPackageName(), 0).getString("dietListJson", "").contains("First date basics"));
    }

    @Test
    public void articlesTabShowsFetchedArticles() throws Exception {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        activity.viewPager.setCurrentItem(1, false);
        RecyclerView list = waitForRows(activity, R.id.articleRecyclerView);
        assertTrue(activity.getSharedPreferences(activity.getPackageName(), 0).getString("articlejsonval", "").contains("Bio ideas"));
    }
}
