/*
 * Applies photo effects to the image named by the "inputpath" extra and returns the saved result
 * to the caller. onCreate decodes the image within the screen size and builds a horizontal bar
 * with one square cell per effect type. Each cell either shows a cached 100x100 preview or queues
 * a background load on a second ThumbnailLoader, which works from the small thumbnail. onCreate
 * then runs EffectLoadTask on the full-size loader to show the first effect in effectView. The
 * Done handler saves effectView's result through EffectSaveTask, and onSaveComplete returns the
 * saved path to the caller.
 */
package evbetia.love.locket.photo.frames.couple.photo.locket.app.free;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.telvivo.maker.EffectThumbnailBar;
import com.telvivo.maker.EffectView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Stack;

import effects.EffectRegistry;
import listener.ImageSaveListener;
import loader.ThumbnailLoader;
import imaging.BitmapDecoder;
import utils.EffectSaveTask;

public class MyFilterPhoto extends Activity implements EffectThumbnailBar.OnItemLockedListener, ImageSaveListener
{
    /**
     * Set in onCreate before the first effect loads. onClickEffectDone saves only when this is
     * true; otherwise it finishes without a result.
     */
    public boolean effectApplied;
    public EffectView effectView;
    public EffectThumbnailBar effectViewSub;
    public Point screenSize;
    public Bitmap sourceBitmap;
    /**
     * Loader over the full-size source bitmap, used by EffectLoadTask. The thumbnail bar uses a
     * separate loader built over the 100x100 preview.
     */
    public ThumbnailLoader thumbnailLoader;
    
    @Override
    public final void onBackPressed()
    {
        super.onBackPressed();
    }
    
    @Override
    public final void onCreate(final Bundle bundle)
    {
        super.onCreate(bundle);
        this.setContentView(R.layout.c953);
        final DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        // The screen size in pixels is both the decode bound for the source image and the basis
        // for the thumbnail cell size.
        this.screenSize = new Point(displayMetrics.widthPixels, displayMetrics.heightPixels);
        (this.effectViewSub = (EffectThumbnailBar)this.findViewById(R.id.effectViewSub)).setOnItemLockedListener((EffectThumbnailBar.OnItemLockedListener)this);
        this.effectView = (EffectView)this.findViewById(R.id.effectView);
        final String stringExtra = this.getIntent().getStringExtra("inputpath");
        this.sourceBitmap = BitmapDecoder.decode((Context)this, this.screenSize.x, this.screenSize.y, stringExtra);
        this.thumbnailLoader = new ThumbnailLoader(this.getApplicationContext(), this.sourceBitmap);
        // ThumbnailUtils centre-crops and scales the source to 100x100. Every cell starts with
        // this image until its effect preview is ready, and the preview loader works from it
        // instead of from the full image.
        final Bitmap extractThumbnail = ThumbnailUtils.extractThumbnail(this.sourceBitmap, 100, 100);
        final ArrayList<String> list = new ArrayList<String>();
        for (final String s : EffectRegistry.names) {
        }
        final EffectThumbnailBar thumbnailBar = this.effectViewSub;
        this.getApplicationContext();
        final ThumbnailLoader previewLoader = new ThumbnailLoader(this.getApplicationContext(), extractThumbnail);
        final Point size = this.screenSize;
        final EffectRegistry.EffectType[] types = EffectRegistry.types;
        // The bar is emptied and then given a single horizontal row that holds every cell.
        thumbnailBar.removeAllViews();
        final LinearLayout layout = new LinearLayout(thumbnailBar.getContext());
        layout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.setOrientation(LinearLayout.HORIZONTAL);
        thumbnailBar.addView(layout);
        // Cells are square at one sixth of the screen width, so six of them span the screen; for
        // example, 1080 px gives 180 px cells. The loop covers indices 0 to 67, which is 68 cells,
        // so types must hold at least 68 entries.
        final int cellSize = size.x / 6;
        // one thumbnail cell per effect
        for (int index = 0; index <= 67; index++) {
            // Stays null unless the preview loader's cache still holds a live weak reference for
            // this type.
            Bitmap cachedBitmap = null;
            final View cell = (RelativeLayout)View.inflate(thumbnailBar.getContext(), R.layout.c9517, null);
            cell.setLayoutParams(new ViewGroup.LayoutParams(cellSize, cellSize));
            final ImageButton button = (ImageButton)cell.findViewById(R.id.imageView9);
            final ProgressBar progressBar = (ProgressBar)cell.findViewById(R.id.progressBarLoading);
            // The button's id is the loop index and its tag is the matching effect type.
            button.setId(index);
            button.setOnClickListener(thumbnailBar.new ThumbnailClickListener());
            button.setImageBitmap(extractThumbnail);
            button.setTag(types[index]);
            final EffectRegistry.EffectType type = types[index];
            // The cache holds weak references, so an entry can exist after its bitmap has been
            // collected; get() then returns null.
            final Reference reference = (WeakReference<Bitmap>)previewLoader.cache.get(type);
            if (reference != null) {
                cachedBitmap = (Bitmap)reference.get();
            }
            // ThumbnailUtils returns null for a null source, so a missing or collected cache entry
            // leads into the loading branch.
            final Bitmap effectThumbnail = ThumbnailUtils.extractThumbnail(cachedBitmap, 100, 100);
            if (effectThumbnail == null) {
                if (progressBar != null) {
                    // The spinner is hidden when the cache already has a key for this type, even
                    // if that bitmap was collected. Otherwise the spinner is shown.
                    if (reference != null && previewLoader.cache.containsKey(type)) {
                        progressBar.setVisibility(View.GONE);
                    }
                    else {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }
                // drop pending tasks for the same button before queueing a new one
                final ThumbnailLoader.TaskQueue queue = previewLoader.queue;
                // The index is not advanced after a removal, because later tasks shift down into
                // that slot. For example, with tasks [A(this button), B, C(this button)]: index 0
                // removes A, index 0 then checks B, and index 1 removes C, leaving [B].
                int taskIndex = 0;
                while (true) {
                    final Stack<ThumbnailLoader.LoadTask> tasks = queue.tasks;
                    if (taskIndex >= tasks.size()) {
                        break;
                    }
                    try {
                        if (tasks.get(taskIndex).imageView == button) {
                            tasks.remove(taskIndex);
                            continue;
                        }
                        taskIndex++;
                        continue;
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                final ThumbnailLoader.LoadTask task = new ThumbnailLoader.LoadTask(type, button, progressBar);
                // Pushing under the stack's own lock and then calling notifyAll wakes any thread
                // waiting on that stack.
                synchronized (previewLoader.queue.tasks) {
                    previewLoader.queue.tasks.push(task);
                    previewLoader.queue.tasks.notifyAll();
                }
                // A Thread can be started only once, so the worker is started only while it is
                // still NEW. Later cells reuse the thread that is already running.
                if (previewLoader.thread.getState() == Thread.State.NEW) {
                    previewLoader.thread.start();
                }
            }
            else {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                button.setImageBitmap(effectThumbnail);
            }
            layout.addView(cell);
        }
        // The bar's locked-item listener was set to this activity earlier in onCreate, so this
        // cast yields the same instance.
        final MyFilterPhoto listener = (MyFilterPhoto)thumbnailBar.onItemLockedListener;
        listener.effectApplied = true;
        // The first registered effect is applied to the full-size image to give the initial
        // preview.
        final EffectRegistry.EffectType firstType = EffectRegistry.types[0];
        listener.new EffectLoadTask().execute(new EffectRegistry.EffectType[] { firstType });
    }
    
    /**
     * Hands the saved path back to the caller with RESULT_OK and closes.
     */
    @Override
    public final void onSaveComplete(final String s) {
        final Intent intent = new Intent();
        intent.putExtra("savepath", s);
        this.setResult(RESULT_OK, intent);
        this.finish();
    }
    
    public void onClickEffectDone(final View view) {
        if (this.effectApplied) {
            // The result bitmap is written in the background, and closing is left to
            // onSaveComplete. Without an applied effect, finish() with no result set reaches the
            // caller as RESULT_CANCELED.
            new EffectSaveTask((ImageSaveListener)this, this.effectView.getResultBitmap()).execute(new Void[0]);
            return;
        }
        this.finish();
    }
    
    /**
     * Background task that applies one effect type to the full-size image and shows the result in
     * effectView. A non-cancelable progress dialog stays up while it runs, and only the first
     * element of the argument array is used.
     */
    public final class EffectLoadTask extends AsyncTask
    {
        public ProgressDialog progressDialog;
        
        @Override
        public final Object doInBackground(final Object[] array) {
            final EffectRegistry.EffectType[] array2 = (EffectRegistry.EffectType[])array;
            return MyFilterPhoto.this.thumbnailLoader.applyEffect(array2[0]);
        }
        
        @Override
        public final void onPostExecute(final Object o) {
            final Bitmap bitmap = (Bitmap)o;
            // A null result leaves effectView as it was, but the dialog is still dismissed.
            if (bitmap != null) {
                MyFilterPhoto.this.effectView.setBitmap(bitmap);
            }
            if (this.progressDialog != null) {
                this.progressDialog.dismiss();
            }
        }
        
        @Override
        @SuppressLint("InlinedApi")
        public final void onPreExecute() {
            (this.progressDialog = new ProgressDialog((Context)MyFilterPhoto.this, ProgressDialog.THEME_HOLO_DARK)).setTitle((CharSequence)"Please Wait");
            this.progressDialog.setMessage((CharSequence)"Loading Photo Effect...");
            this.progressDialog.setIndeterminate(false);
            // Not cancelable, so neither Back nor a touch outside can close it before the effect
            // arrives.
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }
    }
}
