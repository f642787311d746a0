/*
 * Main tabbed screen. onCreate counts launches in shared preferences and starts an update-info
 * query. It captures text shared in through a text/plain ACTION_SEND into the static sharedUrl,
 * then wires a non-swipeable ViewPager2 to the tab layout. Speech results returned with request
 * code 2379 go to the adapter's fragment as a web question. Back press first returns to tab 0,
 * then asks before exiting, and onResume repeats the update-info query once appUpdateManager
 * exists.
 */
package com.rentavik.linkedincomment.home;

import ai.dating.apps.assistant.tips.R;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import app.comment.web.AppUpdateInfoListener;
import app.comment.web.TabConfigStrategy;
import app.comment.web.TabPagerAdapter;
import app.onboarding.webbridge.UrlParams;
import com.rentavik.linkedincomment.settings.SettingsActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

public class HomeActivity extends AppCompatActivity {
    /**
     * Static, so it outlives this activity instance. It is only overwritten by a text/plain
     * ACTION_SEND, and it is null when that intent carries no EXTRA_TEXT. The AI chat page puts it
     * in its question box once loaded, then clears it.
     */
    public static String sharedUrl = "";
    public TabPagerAdapter pagerAdapter;
    public ViewPager2 viewPager;
    public String action = null, mimeType = null;
    public Intent launchIntent = null;
    public UrlParams appInfoHelper = null;
    public TabLayout tabLayout = null;

    public AppUpdateManager appUpdateManager = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        appInfoHelper = new UrlParams(HomeActivity.this);


        try {
            // Reads the stored launch count (0 on the first run) and writes it back incremented,
            // so 4 becomes 5. Both calls use the private preferences file named after the package.
            int totalAppload = getSharedPreferences(getPackageName(), MODE_PRIVATE).getInt("total_appload", 0) + 1;
            getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putInt("total_appload", totalAppload).apply();

            // Created inside the same try as the counter, so if the preference step throws,
            // appUpdateManager stays null and onResume skips its query.
            appUpdateManager = AppUpdateManagerFactory.create(this);
            // The listener gets 0 here and 1 from onResume, plus this activity.
            appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new AppUpdateInfoListener(0, this));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            launchIntent = getIntent();
            action = launchIntent.getAction();
            mimeType = launchIntent.getType();

            try {
                if (Intent.ACTION_SEND.equals(action) && mimeType != null) {
                    if ("text/plain".equals(mimeType)) {
                        sharedUrl = launchIntent.getStringExtra(Intent.EXTRA_TEXT);
                        Log.d("HTMLforlinkedin", "urlfromapp: " + sharedUrl);
                    }
                }
            } catch (Exception e) {
                Log.d("HTMLforlinkedin", "action send error: " + e.getMessage());
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The adapter is built with this activity, and its fragment field is what onActivityResult
        // uses, so it must exist before any speech result arrives.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), getLifecycle(), this);
        viewPager = findViewById(R.id.pager);
        // Disable swipe
        viewPager.setUserInputEnabled(false);
        viewPager.setAdapter(pagerAdapter);

        tabLayout = findViewById(R.id.tab_layout);
        // Tab setup comes from TabConfigStrategy. With swiping off, pages change only through tab
        // selection.
        new TabLayoutMediator(tabLayout, viewPager, new TabConfigStrategy(HomeActivity.this)).attach();
    }

    /**
     * The dialog is not cancelable, so the user must pick Exit or Cancel. Exit finishes the
     * activity and Cancel uses CancelClickListener.
     */
    public void showExitDialog() {
        try {
            new AlertDialog.Builder(HomeActivity.this).setCancelable(false).setMessage(R.string.sure_to_exit).setPositiveButton(getString(R.string.exit), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        HomeActivity.this.finish();
                    } catch (Exception e) {
                        // finish is called again from the catch, so the exit button still tries to
                        // close the activity if the first call throws.
                        HomeActivity.this.finish();
                        e.printStackTrace();
                    }
                }
            }).setNegativeButton(getString(R.string.cancel), new CancelClickListener()).create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only results with request code 2379 and a non-null data intent are handled. All others
        // fall through to super.
        if (requestCode == 2379 && null != data) {
            try {
                ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                // Only the first recognized string is used. A null or empty list throws into the
                // catch below, and nothing is asked.
                String voiceText = result.get(0);
                Log.d("speeachinput", "voiceText: " + voiceText);

                // If the adapter has not created its fragment yet, this throws and the voice text
                // is dropped.
                pagerAdapter.fragment.askWebQuestion(voiceText);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // super runs for every request code, so results meant for fragments still reach them.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // On any tab but the first, back selects tab 0. From tab 0, or with no tab layout, it
        // shows the exit dialog. super.onBackPressed is never called, so back alone never closes
        // the activity.
        if (tabLayout != null) {
            if (tabLayout.getSelectedTabPosition() != 0) {   // go to 1st tab
                tabLayout.getTabAt(0).select();
            } else {
                showExitDialog();
            }
        } else {
            showExitDialog();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.mymenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        // Only the settings item is acted on here. Every item, this one included, is still passed
        // to super, whose result is returned.
        if (id == R.id.settingsButton) {
            Log.d("menubutton", "its settings button");
            try {
                Intent otherActivity = new Intent(this, SettingsActivity.class);
                startActivity(otherActivity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // This is null when onCreate's try failed before the manager was created, and then no
            // query is made.
            if (appUpdateManager != null) {
                // Runs the same query as onCreate on every resume, passing 1 instead of 0 to the
                // listener.
                appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new AppUpdateInfoListener(1, this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
