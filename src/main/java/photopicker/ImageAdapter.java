/*
 * Shows the current album's images, read from the static PhotoSelectionActivity.albumImages list,
 * in square grid cells with a selection-count badge. A tap appends the item to the shared
 * GlobalAppData.selectedImages, raises its count, rebinds all cells so the badge appears, and then
 * calls confirmCallback. squareCell builds the cell layout and SelectedAdapter uses it too, so a
 * change there alters both grids.
 */
package photopicker;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvivo.gallery.GlobalAppData;
import com.telvivo.gallery.PhotoSelectionActivity;

import imageloader.DisplayOptions;
import imageloader.ImageLoader;

/**
 * The current album's images (PhotoSelectionActivity.albumImages) in a grid. A tap selects the
 * image, counts it and calls confirmCallback.
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.Holder> {
    public final Activity activity;
    public final GlobalAppData appData;
    /**
     * All placeholder ids are 0, so a cell shows nothing new until its bitmap arrives.
     */
    public final DisplayOptions displayOptions = new DisplayOptions(new DisplayOptions.Builder());
    public UpdateCallback<Object> confirmCallback;

    public ImageAdapter(Activity activity) {
        this.activity = activity;
        this.appData = GlobalAppData.instance;
    }

    public final class Holder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView count;

        public Holder(FrameLayout view, ImageView image, TextView count) {
            super(view);
            this.image = image;
            this.count = count;
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(activity);
        TextView count = new TextView(activity);
        FrameLayout layout = squareCell(activity, image, count);
        return new Holder(layout, image, count);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Each element of albumImages is cast here, so the list must hold only ImageItem objects.
        final ImageItem item = (ImageItem) PhotoSelectionActivity.albumImages.get(position);
        ImageLoader.getInstance().displayImage("file://" + item.path, holder.image, displayOptions);
        holder.count.setText(String.valueOf(item.count));
        // The badge hides at 0, so an unselected image shows only the picture.
        holder.count.setVisibility(item.count > 0 ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same item may be added again: selectedImages can hold it several times and
                // count tracks how many. For example, two taps give two entries and count 2.
                appData.selectedImages.add(item);
                item.count++;
                refresh();
                confirmCallback.onUpdate();
            }
        });
    }

    @Override
    public int getItemCount() {
        return PhotoSelectionActivity.albumImages.size();
    }

    /** A square cell (as tall as the grid makes it wide): the image, with a badge at its top end. */
    static FrameLayout squareCell(Activity activity, ImageView image, TextView badge) {
        FrameLayout layout = new FrameLayout(activity) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // Passes the width spec as the height too, which makes every cell square at
                // whatever width the grid gives it.
                super.onMeasure(widthMeasureSpec, widthMeasureSpec);
            }
        };
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        layout.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        badge.setTextColor(Color.WHITE);
        badge.setBackgroundColor(0x99000000);
        badge.setGravity(Gravity.CENTER);
        // The badge sits in the top end corner, which is top right in left-to-right layouts, over
        // the image that fills the cell.
        layout.addView(badge, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return layout;
    }

    /**
     * Rebinds every cell, since counts, badges and click listeners are all set during binding.
     */
    public void refresh() {
        notifyDataSetChanged();
    }
}
