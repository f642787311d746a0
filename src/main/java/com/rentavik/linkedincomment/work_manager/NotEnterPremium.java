/*
 * A background worker that posts one reminder notification leading to OnBoardingMainActivity with
 * the fromNotEnter extra. It posts only when showDismissNotify is set and none of the three
 * purchase flags is. After posting it clears showDismissNotify, so later runs end early until
 * something sets the flag again. Every path reports success, so WorkManager has nothing to retry.
 */
package com.rentavik.linkedincomment.work_manager;

import ai.dating.apps.assistant.tips.R;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.rentavik.linkedincomment.onboarding_activity.OnBoardingMainActivity;

/**
 * The reminder enqueued once per install: a user who left a premium page without buying
 * (showDismissNotify) and holds no purchase is brought back to the onboarding's premium slide.
 */
public class NotEnterPremium extends Worker {

    public NotEnterPremium(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        Context context = getApplicationContext();
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        boolean buyer = prefs.getBoolean("purchased", false) || prefs.getBoolean("monthlySubscribed", false) || prefs.getBoolean("sixMonthSubscribed", false);
        if (buyer || !prefs.getBoolean("showDismissNotify", false)) {
            return Result.success();
        }
        Intent intent = new Intent(context, OnBoardingMainActivity.class);
        intent.putExtra("fromNotEnter", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_IMMUTABLE is required on newer API levels. UPDATE_CURRENT refreshes the extras of
        // an existing pending intent with request code 0.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26; creating one with an existing id again does not
        // duplicate it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel("premium", context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The fixed id 1 makes a later reminder replace an earlier one instead of stacking.
        manager.notify(1, new NotificationCompat.Builder(context, "premium")
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(context.getString(R.string.premium_reminder_title))
                .setContentText(context.getString(R.string.premium_reminder_text))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build());
        // Cleared only after notify, so a run that throws before this point leaves the flag set.
        prefs.edit().putBoolean("showDismissNotify", false).apply();
        return Result.success();
    }
}
