/*
 * Animatable Float property named translationAlpha that reads and writes a view's transition alpha
 * through ViewUtils.impl, whose inherited ViewAlphaCompat methods fall back to plain alpha where
 * the platform methods are missing.
 */
package app.view.compat;

import android.util.Property;
import android.view.View;

final class TranslationAlphaProperty extends Property {
    public TranslationAlphaProperty() {
        super(Float.class, "translationAlpha");
    }

    @Override
    public final Object get(Object view) {
        return ViewUtils.impl.getTransitionAlpha((View) view);
    }

    @Override
    public final void set(Object view, Object value) {
        // The value must be a Float, or the cast throws.
        ViewUtils.impl.setTransitionAlpha((View) view, ((Float) value).floatValue());
    }
}
