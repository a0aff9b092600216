package resources;

import evbetia.love.locket.photo.frames.couple.photo.locket.app.free.R;

/**
 * Attribute sets read by the project's custom views.
 */
public final class StyleableAttrs {
    /** designWidth at index 0, designHeight at index 1, as ScaleRelativeLayout reads them. */
    public static final int[] SCALE_RELATIVE_LAYOUT = R.styleable.ScaleRelativeLayout;
}
