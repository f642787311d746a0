/*
 * Language settings screen. It titles the toolbar with the language string and places a
 * LanguageFragment in langLayout. setTitle is overridden to record the title and forward it to the
 * support action bar when there is one.
 */
package com.rentavik.linkedincomment.language;

import ai.dating.apps.assistant.tips.R;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

public class LanguageActivity extends AppCompatActivity {
    public CharSequence currentTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        try {
            currentTitle = getTitle();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The title is set on the toolbar directly. setSupportActionBar is not called here, so
        // setTitle below reaches only whatever action bar the theme supplies, which may be none.
        Toolbar toolbar = this.findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.language_title));

        FragmentManager fm = getSupportFragmentManager();
        fm.beginTransaction().replace(R.id.langLayout, new app.language.LanguageFragment()).commit();
    }

    @Override
    public void setTitle(CharSequence title) {
        try {
            // currentTitle is updated even when no action bar exists to show it.
            currentTitle = title;
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(currentTitle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
