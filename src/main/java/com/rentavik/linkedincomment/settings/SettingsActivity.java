/*
 * Shows SettingsFragment in the fragment_container_settings slot of the activity_ai layout.
 */
package com.rentavik.linkedincomment.settings;

import ai.dating.apps.assistant.tips.R;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import settings.SettingsFragment;

/**
 * Hosts the settings cards (SettingsFragment), as AiActivity hosts the chat page.
 */
public class SettingsActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai);
        // On recreation the fragment manager restores the existing fragment, so adding another
        // would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container_settings, new SettingsFragment()).commit();
        }
    }
}
