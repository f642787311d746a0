package transitionbase;

import android.util.Log;
import android.view.View;

import java.lang.reflect.Field;

/**
 * The base of the transition view helpers: where View has no public setter for a transition's
 * visibility, the flag bits are written directly.
 */
public class TransitionViewBase {
    /**
     * The two visibility bits of mViewFlags: VISIBLE 0, INVISIBLE 4 and GONE 8 all fit inside 0xC.
     */
    private static final int VISIBILITY_MASK = 0x0000000C;
    private static Field viewFlagsField;
    private static boolean viewFlagsFieldFetched;

    public void setTransitionVisibility(View view, int visibility) {
        // The lookup runs once per process; if it fails the field stays null and every later call
        // does nothing.
        if (!viewFlagsFieldFetched) {
            try {
                viewFlagsField = View.class.getDeclaredField("mViewFlags");
                viewFlagsField.setAccessible(true);
            } catch (NoSuchFieldException e) {
                Log.i("TransitionViewBase", "View has no flags field to set the visibility on");
            }
            viewFlagsFieldFetched = true;
        }
        if (viewFlagsField != null) {
            try {
                int flags = viewFlagsField.getInt(view);
                // Clears the old visibility bits before OR-ing in the new value; a value outside
                // View's visibility constants would set other flags.
                viewFlagsField.setInt(view, (flags & ~VISIBILITY_MASK) | visibility);
            } catch (IllegalAccessException ignored) {
            }
        }
    }
}
