/*
 * Converts a matrix between a view's local and global coordinates with the platform methods, each
 * direction guarded by its own static flag. Once a direction throws NoSuchMethodError, its later
 * calls do nothing and the matrix is left as passed.
 */
package app.view.compat;

import android.annotation.SuppressLint;
import android.graphics.Matrix;
import android.view.View;

public class ViewMatrixCompat extends ViewAlphaCompat {
    public static boolean matrixGlobalSupported = true;
    /**
     * A separate flag per direction, so losing one method does not switch off the other.
     */
    public static boolean matrixLocalSupported = true;

    @SuppressLint({"NewApi"})
    public void transformMatrixToGlobal(View view, Matrix matrix) {
        if (matrixGlobalSupported) {
            try {
                view.transformMatrixToGlobal(matrix);
            } catch (NoSuchMethodError unused) {
                matrixGlobalSupported = false;
            }
        }
    }

    @SuppressLint({"NewApi"})
    public void transformMatrixToLocal(View view, Matrix matrix) {
        if (matrixLocalSupported) {
            try {
                view.transformMatrixToLocal(matrix);
            } catch (NoSuchMethodError unused) {
                matrixLocalSupported = false;
            }
        }
    }
}
