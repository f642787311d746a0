package com.rentavik.linkedincomment.onboarding_activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.rentavik.linkedincomment.language.LanguageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class OnBoardingMainActivityTest {

    @Test
    public void firstRunOpensLanguageScreen() {
        OnBoardingMainActivity activity = Robolectric.buildActivity(OnBoardingMainActivity.class).setup().get();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(LanguageActivity.class.getName(), next.getComponent().getClassName());
    }
}
