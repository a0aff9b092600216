/*
 * Shows the shared list of selected images in square cells from ImageAdapter.squareCell, using the
 * badge as a remove mark. A tap removes the bound item from GlobalAppData.selectedImages, lowers
 * its count only when something was removed, rebinds all cells and calls updateCallback.
 * panelExpanded is read at bind time, so refresh must be called after changing it for the marks to
 * update.
 */
package photopicker;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvivo.gallery.GlobalAppData;

import imageloader.DisplayOptions;
import imageloader.ImageLoader;

/**
 * The selected images (GlobalAppData.selectedImages). A tap removes one and calls updateCallback;
 * while the panel is expanded each shows a remove mark.
 */
public class SelectedAdapter extends RecyclerView.Adapter<SelectedAdapter.Holder> {
    public final Activity activity;
    public final GlobalAppData appData;
    public final DisplayOptions displayOptions = new DisplayOptions(new DisplayOptions.Builder());
    public UpdateCallback<Object> updateCallback;
    public boolean panelExpanded = false;

    public SelectedAdapter(Activity activity) {
        this.activity = activity;
        this.appData = GlobalAppData.instance;
    }

    public final class Holder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView remove;

        public Holder(FrameLayout view, ImageView image, TextView remove) {
            super(view);
            this.image = image;
            this.remove = remove;
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(activity);
        TextView remove = new TextView(activity);
        // The multiplication sign, shown as the remove mark.
        remove.setText("\u00d7");
        FrameLayout layout = ImageAdapter.squareCell(activity, image, remove);
        return new Holder(layout, image, remove);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final ImageItem item = appData.selectedImages.get(position);
        ImageLoader.getInstance().displayImage("file://" + item.path, holder.image, displayOptions);
        holder.remove.setVisibility(panelExpanded ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // List.remove(Object) drops the first matching entry, and ImageItem keeps Object's
                // identity equality. With the item listed twice, one tap leaves one copy and count
                // goes from 2 to 1.
                if (appData.selectedImages.remove(item)) {
                    item.count--;
                }
                refresh();
                updateCallback.onUpdate();
            }
        });
    }

    @Override
    public int getItemCount() {
        return appData.selectedImages.size();
    }

    public void refresh() {
        notifyDataSetChanged();
    }
}
