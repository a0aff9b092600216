package collage.ui;

import android.graphics.Color;

import evbetia.love.locket.photo.frames.couple.photo.locket.app.free.R;

public final class ResourceList {

    /**
     * Swatches. #123123 opens the text colour picker (as a background it clears it), #f2f1f0 opens
     * the background colour picker; the rest are plain colours.
     */
    public static final int[] colors = new int[]{
            Color.parseColor("#123123"), Color.parseColor("#f2f1f0"),
            Color.WHITE, Color.BLACK, Color.parseColor("#e53935"),
            Color.parseColor("#d81b60"), Color.parseColor("#8e24aa"), Color.parseColor("#3949ab"),
            Color.parseColor("#1e88e5"), Color.parseColor("#00acc1"), Color.parseColor("#43a047"),
            Color.parseColor("#c0ca33"), Color.parseColor("#fdd835"), Color.parseColor("#fb8c00"),
            Color.parseColor("#6d4c41"), Color.parseColor("#757575"),
    };

    public static final int[] stickers = new int[]{
            R.drawable.sticker_heart, R.drawable.sticker_star, R.drawable.sticker_sun,
            R.drawable.sticker_diamond, R.drawable.sticker_leaf,
    };
}
