package util;

import java.io.File;

import collage.ui.LayoutFactory;

public final class AppUtils {

    /** The frames' thumbnails: the frame images themselves, in the order of LayoutFactory.defaultCodes. */
    public static final int[] frameThumbnails = LayoutFactory.defaultCodes;

    public static boolean fileExists(String path) {
        return new File(path).exists();
    }
}
