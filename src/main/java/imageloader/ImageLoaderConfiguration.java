package imageloader;

import android.graphics.Bitmap;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The caches of an ImageLoader. memoryCache keeps decoded bitmaps by uri. The loader reads only
 * local files and drawables, so nothing is ever fetched to disk and diskCache stays empty.
 */
public final class ImageLoaderConfiguration {
    public final Map<String, Bitmap> memoryCache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
    public final Map<String, File> diskCache = Collections.synchronizedMap(new HashMap<String, File>());
}
