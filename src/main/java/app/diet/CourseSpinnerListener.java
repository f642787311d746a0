/*
 * Reacts to a choice in a card's course spinner. Every selection is logged as
 * "DifferentCourseIdClicked" with the chosen course id. From the second selection on, the chosen
 * position, id and name are saved to the package-named preferences and the activity is recreated.
 * The counter is a one-element array that the adapter creates fresh for each view holder.
 */
package app.diet;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class CourseSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final DietAdapter adapter;
    /**
     * A one-element array so the count can change across callbacks while the field stays final. It
     * starts at 0 for each holder.
     */
    public final int[] clickCount;


    public CourseSpinnerListener(DietAdapter adapter, int[] clickCount) {
        this.adapter = adapter;
        this.clickCount = clickCount;
    }

    @Override
    public final void onItemSelected(AdapterView<?> view, View selectedView, int pos, long id) {

        try {
            Bundle bundle = new Bundle();

            Context context = this.adapter.activity;
            bundle.putString("language", context.getSharedPreferences(context.getPackageName(), 0).getString("languageset", "en"));

            bundle.putString("app_id", this.adapter.activity.getPackageName());

            // The position indexes courseIds and courseNames together, so the two lists must be in
            // the same order as the spinner's entries, which are built from courseNames.
            bundle.putString("course_id", this.adapter.courseIds.get(pos));
            FirebaseAnalytics.getInstance(this.adapter.activity).logEvent("DifferentCourseIdClicked", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            // The first selection comes from setting up the spinner, so only later ones count
            clickCount[0] = clickCount[0] + 1;
            // Example: the setup selection raises the count to 1 and is ignored. The user's first
            // real pick raises it to 2 and passes this check.
            if (clickCount[0] > 1) {
                Log.d("afawefaw", "pos value: " + pos);
                Context context = this.adapter.context;
                context.getSharedPreferences(context.getPackageName(), 0).edit().putInt("currentCourseIdPos", pos).apply();
                context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit().putString("currentCourseId", this.adapter.courseIds.get(pos)).apply();
                context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit().putString("currentCourseName", this.adapter.courseNames.get(pos)).apply();
                // The adapter reads these keys back: onCreateViewHolder restores
                // currentCourseIdPos in the spinner, and onBindViewHolder shows currentCourseName
                // in the header.
                this.adapter.activity.recreate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
