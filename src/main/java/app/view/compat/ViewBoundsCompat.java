/*
 * Sets all four view bounds in one call while the platform method works; after a NoSuchMethodError
 * the shared flag stays false and later calls leave the view unchanged.
 */
package app.view.compat;

import android.annotation.SuppressLint;
import android.view.View;

public class ViewBoundsCompat extends ViewMatrixCompat {
    public static boolean boundsSupported = true;

    @SuppressLint({"NewApi"})
    public void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        if (boundsSupported) {
            try {
                view.setLeftTopRightBottom(left, top, right, bottom);
            } catch (NoSuchMethodError unused) {
                boundsSupported = false;
            }
        }
    }
}
