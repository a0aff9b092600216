/*
 * Keeps one shared loader that shows an image from a uri in an ImageView. A call handles the empty
 * uri and the memory cache on the calling thread; otherwise it sets the loading placeholder and
 * queues a decode on a single worker thread. The result is cached by uri and posted to the main
 * thread, where the view gets either the bitmap or the fail placeholder. The memory cache in
 * configuration is the state that callers and the worker share.
 */
package imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import imaging.BitmapDecoder;

/**
 * Shows "file://" and "drawable://" images in ImageViews: decodes on a worker thread and sets the
 * bitmap on the UI thread, with the placeholders of the given DisplayOptions.
 */
public final class ImageLoader {
    private static ImageLoader instance;

    public ImageLoaderConfiguration configuration = new ImageLoaderConfiguration();
    /**
     * One thread, so decodes run one at a time in the order displayImage queued them.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Bound to the main looper, so posted runnables touch views on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Creates the instance lazily; synchronized so that two first callers cannot each make one.
     */
    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public void displayImage(final String uri, final ImageView imageView, final DisplayOptions options) {
        if (uri == null || uri.length() == 0) {
            setResource(imageView, options.emptyImageResId);
            return;
        }
        // A hit is set straight away on the calling thread, with no placeholder and no worker job.
        Bitmap cached = configuration.memoryCache.get(uri);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        setResource(imageView, options.loadingImageResId);
        final Context context = imageView.getContext();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decode(context, uri);
                // Failed decodes are not cached, so the same uri is decoded again on the next
                // call.
                if (bitmap != null) {
                    configuration.memoryCache.put(uri, bitmap);
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null) {
                            imageView.setImageBitmap(bitmap);
                        } else {
                            setResource(imageView, options.failImageResId);
                        }
                    }
                });
            }
        });
    }

    private static Bitmap decode(Context context, String uri) {
        try {
            if (uri.startsWith("file://")) {
                // Files are sampled down to the screen size.
                DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                return BitmapDecoder.decode(context, metrics.widthPixels, metrics.heightPixels,
                        uri.substring("file://".length()));
            }
            if (uri.startsWith("drawable://")) {
                return BitmapFactory.decodeResource(context.getResources(),
                        Integer.parseInt(uri.substring("drawable://".length())));
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Skips id 0, which every field of an unset Builder holds, so the view keeps its current
     * image.
     */
    private static void setResource(ImageView imageView, int resId) {
        if (resId != 0) {
            imageView.setImageResource(resId);
        }
    }
}
