package com.rentavik.linkedincomment.work_manager;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.work.Configuration;

/**
 * Lets WorkManager start on its first use (the onboarding's reminder), with its default settings.
 */
public class ReminderApplication extends Application implements Configuration.Provider {
    /**
     * WorkManager builds itself from this configuration; an empty Builder keeps every default.
     */
    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }
}
