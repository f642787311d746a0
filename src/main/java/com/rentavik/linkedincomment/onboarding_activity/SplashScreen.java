/*
 * Launch screen. It applies the saved language, shows the splash layout, and starts a background
 * thread that opens HomeActivity after a one-second sleep. That thread also starts a two-second
 * timer that finishes the splash. A permission flow sits alongside: hasAllPermissions checks the
 * storage and camera grants, showPermissionDialog asks again after a short delay, and
 * onRequestPermissionsResult starts the splash thread once every grant is present. onCreate calls
 * the check without using its result and starts the thread directly.
 */
package com.rentavik.linkedincomment.onboarding_activity;

import ai.dating.apps.assistant.tips.R;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.rentavik.linkedincomment.home.HomeActivity;

import java.util.Locale;

public class SplashScreen extends Activity {

    /**
     * Sleeps one second, then launches HomeActivity and starts the finish timer.
     */
    public Thread splashThread;
    /**
     * Requested together with code 224. One missing grant makes hasAllPermissions return false.
     */
    public String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };
    /**
     * Switches only when the current locale's language is English and differs from the target. For
     * example, current en with target fr switches, while current de stays. It also changes the JVM
     * default locale and updates the configuration of the passed context's resources.
     */
    public static void setAppLocale(Context context, Locale localeToSwitchTo) {
        try {
            Resources resources = context.getResources();

            DisplayMetrics dm = resources.getDisplayMetrics();
            Configuration configuration = resources.getConfiguration();
            Locale currentLocale = null;
            try {
                // From API 24 the configuration holds a locale list, and index 0 is the primary
                // locale. Older versions expose a single locale field.
                if (Build.VERSION.SDK_INT >= 24) {
                    currentLocale = configuration.getLocales().get(0);
                } else {
                    currentLocale = configuration.locale;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (currentLocale != null && !currentLocale.equals(localeToSwitchTo)
                    && currentLocale.getLanguage().equals(new Locale("en").getLanguage())) {
                Locale.setDefault(localeToSwitchTo);
                Configuration newConfiguration = new Configuration(configuration);
                newConfiguration.setLocale(localeToSwitchTo);
                resources.updateConfiguration(newConfiguration, dm);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false at the first permission not granted. It returns true for a null context, a
     * null or empty list, and when a check throws partway.
     */
    public static boolean hasAllPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            try {
                for (String permission : permissions) {
                    int result = ContextCompat.checkSelfPermission(context, permission);
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        return false;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    public void showPermissionDialog() {
        try {
            // The dialog appears when the 800 ms timer finishes, and onTick does nothing.
            new CountDownTimer(800, 1000) {
                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {

                    try {
                        // The dialog cannot be cancelled and Ok is its only button, so leaving it
                        // always fires the system request with code 224.
                        new AlertDialog.Builder(SplashScreen.this).setCancelable(false).setMessage("Need Permission").setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    ActivityCompat.requestPermissions(SplashScreen.this, permissions, 224);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).create().show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        try {
            // The language code is stored under "lang" and defaults to "en". English skips the
            // locale switch entirely.
            String lang = getSharedPreferences(getPackageName(), MODE_PRIVATE).getString("lang", "en");
            Locale locale = new Locale(lang);
            if (!lang.equals("en")) {
                setAppLocale(this, locale);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The locale is applied before super.onCreate and setContentView, so the splash layout
        // inflates with the chosen language's resources.
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.splash);
        // This timer is started by the splash thread after HomeActivity is launched, so the splash
        // closes about three seconds after creation.
        final CountDownTimer timer = new CountDownTimer(2000, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                try {
                    SplashScreen.this.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        splashThread = new Thread() {
            @Override
            public void run() {
                try {
                    try {
                        sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } finally {
                    Intent i = new Intent(SplashScreen.this, HomeActivity.class);
                    i.putExtra("fromCardView", "showRemyPage");
                    startActivity(i);
                    try {
                        timer.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };

        hasAllPermissions(this, permissions);
        splashThread.start();

        try {
            // changeLogShown is set to true on every launch.
            getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putBoolean("changeLogShown", true).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        // Both branches act the same way. They rely on a fresh hasAllPermissions check rather than
        // on grantResults, asking again while any grant is missing and starting the splash thread
        // once all are granted.
        if (requestCode == 224) {
            try {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (!hasAllPermissions(this, this.permissions)) {
                        showPermissionDialog();
                    } else {
                        splashThread.start();
                    }
                } else {
                    if (!hasAllPermissions(this, this.permissions)) {
                        showPermissionDialog();
                    } else {
                        splashThread.start();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
