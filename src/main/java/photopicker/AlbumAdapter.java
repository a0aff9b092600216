/*
 * Lists the albums in GlobalAppData.albumSelections as a row of cells built in code, each showing
 * its first image and its name with an image count. The shared appData holds both the album map
 * and currentAlbum. A tap writes currentAlbum, rebinds every cell so that only the new one is
 * highlighted, and then calls callback, which must be set before any cell is tapped.
 */
package photopicker;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvivo.gallery.GlobalAppData;

import java.util.ArrayList;

import imageloader.DisplayOptions;
import imageloader.ImageLoader;

/** The albums in a row: each shows its first image and its name; a tap makes it the current album. */
public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.Holder> {
    public final Activity activity;
    public final GlobalAppData appData;
    /**
     * Built from an empty Builder, so every placeholder id is 0: nothing is set while loading, on
     * failure or for an empty uri.
     */
    public final DisplayOptions displayOptions = new DisplayOptions(new DisplayOptions.Builder());
    public UpdateCallback<Object> callback;

    public AlbumAdapter(Activity activity) {
        this.activity = activity;
        this.appData = GlobalAppData.instance;
    }

    /**
     * A fresh copy of the map's keys on each call. Positions follow the key set's iteration order,
     * so that order must stay the same between getItemCount and binding.
     */
    public ArrayList<String> albums() {
        return new ArrayList<>(appData.albumSelections.keySet());
    }

    public final class Holder extends RecyclerView.ViewHolder {
        public final ImageView thumbnail;
        public final TextView name;

        public Holder(LinearLayout view, ImageView thumbnail, TextView name) {
            super(view);
            this.thumbnail = thumbnail;
            this.name = name;
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Sizes are in dp scaled to pixels. At density 2.0 the thumbnail is 160 px square and the
        // cell is 176 px wide, which is 8 dp more for the 4 dp padding on each side.
        float density = activity.getResources().getDisplayMetrics().density;
        int size = (int) (80 * density);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding((int) (4 * density), (int) (4 * density), (int) (4 * density), (int) (4 * density));
        layout.setLayoutParams(new ViewGroup.LayoutParams(size + (int) (8 * density), ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView thumbnail = new ImageView(activity);
        thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        layout.addView(thumbnail, new LinearLayout.LayoutParams(size, size));
        TextView name = new TextView(activity);
        name.setGravity(Gravity.CENTER);
        name.setSingleLine(true);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        layout.addView(name, new LinearLayout.LayoutParams(size, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(layout, thumbnail, name);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final String album = albums().get(position);
        ArrayList<ImageItem> images = appData.albumSelections.get(album);
        holder.name.setText(album + " (" + images.size() + ")");
        // Compares with equals; a null album matches only a null currentAlbum.
        boolean current = album == null ? appData.currentAlbum == null : album.equals(appData.currentAlbum);
        holder.itemView.setBackgroundColor(current ? Color.LTGRAY : Color.TRANSPARENT);
        // An empty album sends no load request.
        if (!images.isEmpty()) {
            ImageLoader.getInstance().displayImage("file://" + images.get(0).path, holder.thumbnail, displayOptions);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each bind captures its own album, so the listener sets the album that was bound
                // to this cell last.
                appData.currentAlbum = album;
                notifyDataSetChanged();
                callback.onUpdate();
            }
        });
    }

    @Override
    public int getItemCount() {
        return appData.albumSelections.size();
    }
}
