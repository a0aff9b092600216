package imaging;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes an image file sub-sampled so that it fits in the given box.
 */
public final class BitmapDecoder {

    /**
     * Returns the file at path decoded with the smallest power-of-two sample size that brings it
     * within maxW x maxH, or null when the file cannot be decoded.
     */
    public static Bitmap decode(Context context, int maxW, int maxH, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / sample > maxW || options.outHeight / sample > maxH) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
