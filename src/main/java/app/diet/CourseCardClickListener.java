/*
 * Handles a tap on a diet card. It logs a "courseCardClicked" analytics event, saves the tapped
 * item's image URL under "imageTop", and opens the explore screen through the adapter's
 * startDietExplore.
 */
package app.diet;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class CourseCardClickListener implements View.OnClickListener {

    /**
     * The adapter supplies the activity, context and items list. The position indexes items and is
     * fixed when onBindViewHolder builds this listener.
     */
    public final DietAdapter adapter;
    public final int position;

    @Override
    public final void onClick(View it) {

        // Logging has its own try block, so a failed analytics call still lets the navigation
        // below run.
        try {
        Bundle bundle = new Bundle();

        Context context = this.adapter.activity;
        // The language is read from the preferences file named after the package, under key
        // "languageset", falling back to "en".
        bundle.putString("language", context.getSharedPreferences(context.getPackageName(), 0).getString("languageset", "en"));

        bundle.putString("app_id", this.adapter.activity.getPackageName());

        FirebaseAnalytics.getInstance(this.adapter.activity).logEvent("courseCardClicked", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            Context context = this.adapter.context;
            // The URL is written to the same package-named preferences file before navigation, so
            // it is already stored when the explore screen starts.
            context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit().putString("imageTop", this.adapter.items.get(this.position).appUrl).apply();
            // startDietExplore takes (ctx, dietName, appName, dietData), so here the item's appName
            // (the plan's name) fills dietName and its subDiet (the plan's package) fills appName.
            adapter.startDietExplore(this.adapter.context, this.adapter.items.get(this.position).appName, this.adapter.items.get(this.position).subDiet, this.adapter.items.get(this.position).dietData);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public CourseCardClickListener(DietAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
