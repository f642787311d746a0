/*
 * Static entry point to the view compatibility chain: the class initializer picks one
 * implementation by SDK level, shares it as impl, and builds the translationAlpha property;
 * setLeftTopRightBottom forwards to impl.
 */
package app.view.compat;

import android.graphics.Rect;
import android.os.Build;
import android.util.Property;
import android.view.View;

import androidx.core.view.ViewCompat;

public final class ViewUtils {

    public static final ViewVisibilityCompat impl;
    public static final TranslationAlphaProperty translationAlphaProperty;

    static {
        ViewVisibilityCompat visibilityApi;
        // API 29 and later use ViewApi29Compat; older devices use ViewVisibilityCompat with its
        // flag-guarded fallbacks.
        if (Build.VERSION.SDK_INT >= 29) {
            visibilityApi = new ViewApi29Compat();
        } else {
            visibilityApi = new ViewVisibilityCompat();
        }
        impl = visibilityApi;

        translationAlphaProperty = new TranslationAlphaProperty();

        new Property(Rect.class, "clipBounds") {
            @Override
            public final Object get(Object view) {
                return ViewCompat.getClipBounds((View) view);
            }

            @Override
            public final void set(Object view, Object rect) {
                ViewCompat.setClipBounds((View) view, (Rect) rect);
            }
        };
    }

    public static void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        // Goes through impl so the SDK-chosen subclass decides; on ViewVisibilityCompat this
        // reaches ViewBoundsCompat's guarded call.
        impl.setLeftTopRightBottom(view, left, top, right, bottom);
    }
}
