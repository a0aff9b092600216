package util;

import java.io.File;

import evbetia.love.locket.photo.frames.couple.photo.locket.app.free.R;

public final class AppUtils {

    /** The frames' thumbnails, in the order of LayoutFactory.defaultCodes: the frame images themselves. */
    public static final int[] frameThumbnails = new int[]{
            R.drawable.frame_01, R.drawable.frame_02, R.drawable.frame_03, R.drawable.frame_04,
            R.drawable.frame_05, R.drawable.frame_06, R.drawable.frame_07, R.drawable.frame_08,
            R.drawable.frame_09, R.drawable.frame_10, R.drawable.frame_11, R.drawable.frame_12,
            R.drawable.frame_13, R.drawable.frame_14, R.drawable.frame_15, R.drawable.frame_16,
            R.drawable.frame_17, R.drawable.frame_18, R.drawable.frame_19, R.drawable.frame_20,
    };

    public static boolean fileExists(String path) {
        return new File(path).exists();
    }
}
