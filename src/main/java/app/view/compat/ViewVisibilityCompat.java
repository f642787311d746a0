/*
 * Sets a view's transition visibility: API 28 goes through the TransitionViewBase implementation
 * inherited up the chain, other levels call the view method directly.
 */
package app.view.compat;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;

public class ViewVisibilityCompat extends ViewBoundsCompat {
    public static boolean visibilitySupported = true;

    @SuppressLint({"NewApi"})
    @Override
    public void setTransitionVisibility(View view, int visibility) {
        if (Build.VERSION.SDK_INT == 28) {
            super.setTransitionVisibility(view, visibility);
        } else if (visibilitySupported) {
            try {
                view.setTransitionVisibility(visibility);
            } catch (NoSuchMethodError unused) {
                visibilitySupported = false;
            }
        }
    }
}
