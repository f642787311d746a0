/*
 * Opens a card's course spinner when its edit-plan button is tapped, by calling performClick on
 * the spinner, since the adapter keeps the spinner invisible.
 */
package app.diet;

import android.view.View;

public final class SpinnerClickListener implements View.OnClickListener {

    public final DietAdapter.DietViewHolder viewHolder;

    public SpinnerClickListener(DietAdapter.DietViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View it) {
        this.viewHolder.courseSpinner.performClick();
    }
}
