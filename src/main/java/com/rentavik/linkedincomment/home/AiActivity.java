/*
 * Hosts the AI chat screen: after the layout is inflated, a new AiChatFragment replaces the
 * contents of the settings fragment container in one committed transaction.
 */
package com.rentavik.linkedincomment.home;

import ai.dating.apps.assistant.tips.R;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import app.comment.web.AiChatFragment;

public class AiActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai);

        FragmentManager fm = getSupportFragmentManager();
        fm.beginTransaction().replace(R.id.fragment_container_settings, new AiChatFragment()).commit();
    }
}
