/*
 * Hosts a lesson list screen: it inflates the activity layout, then replaces whatever the fragment
 * container holds with a new LessonListFragment, committed in a single transaction.
 */
package com.rentavik.linkedincomment.courses;

import ai.dating.apps.assistant.tips.R;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import app.diet.LessonListFragment;

public class DietExploreActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diet_explore);

        FragmentManager fm = getSupportFragmentManager();
        fm.beginTransaction().replace(R.id.fragment_container, new LessonListFragment()).commit();
    }
}
