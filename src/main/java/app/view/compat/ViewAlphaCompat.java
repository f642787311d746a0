/*
 * Base of the view compatibility chain: reads and writes transition alpha, and on the first
 * NoSuchMethodError clears a shared static flag so every later call, on any view, uses plain
 * alpha.
 */
package app.view.compat;

import android.annotation.SuppressLint;
import android.view.View;

import transitionbase.TransitionViewBase;

public class ViewAlphaCompat extends TransitionViewBase {
    /**
     * Static, so one failure switches off the transition alpha calls for all instances.
     */
    public static boolean transitionAlphaSupported = true;

    @SuppressLint({"NewApi"})
    public float getTransitionAlpha(View view) {
        if (transitionAlphaSupported) {
            try {
                return view.getTransitionAlpha();
            } catch (NoSuchMethodError unused) {
                transitionAlphaSupported = false;
            }
        }
        return view.getAlpha();
    }

    @SuppressLint({"NewApi"})
    public void setTransitionAlpha(View view, float f) {
        if (transitionAlphaSupported) {
            try {
                view.setTransitionAlpha(f);
            } catch (NoSuchMethodError unused) {
                transitionAlphaSupported = false;
                // The call that discovers the missing method still applies the value through
                // setAlpha, so that update is not lost.
                view.setAlpha(f);
            }
        } else {
            view.setAlpha(f);
        }
    }
}
