/*
 * Forwards transition alpha, transition visibility and frame bounds straight to View's own
 * methods, replacing ViewVisibilityCompat's versions. The NewApi suppressions mean no version
 * check happens here, so callers must pick this class only where these methods exist.
 */
package app.view.compat;

import android.annotation.SuppressLint;
import android.view.View;

/**
 * API 29 and later: View's own public methods, without the fallbacks.
 */
class ViewApi29Compat extends ViewVisibilityCompat {
    @SuppressLint("NewApi")
    @Override
    public float getTransitionAlpha(View view) {
        return view.getTransitionAlpha();
    }

    @SuppressLint("NewApi")
    @Override
    public void setTransitionAlpha(View view, float alpha) {
        view.setTransitionAlpha(alpha);
    }

    @SuppressLint("NewApi")
    @Override
    public void setTransitionVisibility(View view, int visibility) {
        view.setTransitionVisibility(visibility);
    }

    @SuppressLint("NewApi")
    @Override
    public void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        view.setLeftTopRightBottom(left, top, right, bottom);
    }
}
