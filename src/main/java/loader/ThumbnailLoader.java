package loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Stack;
import java.util.concurrent.ConcurrentHashMap;

import effects.EffectRegistry;

/**
 * Applies effects to one source bitmap. Queued tasks are rendered one at a time on a worker
 * thread; each result is cached by type and shown in the task's button, its spinner hidden.
 */
public class ThumbnailLoader
{
    public final Map<EffectRegistry.EffectType, WeakReference<Bitmap>> cache = new ConcurrentHashMap<EffectRegistry.EffectType, WeakReference<Bitmap>>();
    public final TaskQueue queue = new TaskQueue();
    public final Thread thread;
    private final Bitmap source;

    public ThumbnailLoader(final Context context, final Bitmap source) {
        this.source = source;
        final Handler handler = new Handler(context.getMainLooper());
        this.thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (true) {
                        final LoadTask task;
                        // The activity pushes tasks and calls notifyAll under the stack's lock.
                        synchronized (queue.tasks) {
                            while (queue.tasks.isEmpty()) {
                                queue.tasks.wait();
                            }
                            task = queue.tasks.pop();
                        }
                        final Bitmap bitmap = applyEffect(task.type);
                        cache.put(task.type, new WeakReference<Bitmap>(bitmap));
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                task.imageView.setImageBitmap(bitmap);
                                if (task.progressBar != null) {
                                    task.progressBar.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                }
                catch (InterruptedException e) {
                    // the loader is done
                }
            }
        }, "ThumbnailLoader");
        this.thread.setDaemon(true);
    }

    /** A new bitmap: the source drawn through the effect's colour matrix. */
    public Bitmap applyEffect(final EffectRegistry.EffectType type) {
        final Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(type.matrix));
        new Canvas(result).drawBitmap(source, 0, 0, paint);
        return result;
    }

    /** One thumbnail to render and the cell that shows it. */
    public static final class LoadTask
    {
        public final EffectRegistry.EffectType type;
        public final ImageButton imageView;
        public final ProgressBar progressBar;

        public LoadTask(final EffectRegistry.EffectType type, final ImageButton imageView, final ProgressBar progressBar) {
            this.type = type;
            this.imageView = imageView;
            this.progressBar = progressBar;
        }
    }

    /** The pending tasks; the newest is taken first. */
    public static final class TaskQueue
    {
        public final Stack<LoadTask> tasks = new Stack<LoadTask>();
    }
}
