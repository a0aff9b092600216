/*
 * Grid adapter that shows each gallery item as a square thumbnail with its name. The constructor
 * builds one set of display options that every cell shares, and getView passes each item's file
 * path and those options to the shared ImageLoader to fill the cell's ImageView.
 */
package collage.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import imageloader.DisplayOptions;
import imageloader.ImageLoader;
import model.GalleryItem;
import evbetia.love.locket.photo.frames.couple.photo.locket.app.free.ActivityMain_Launcher;
import evbetia.love.locket.photo.frames.couple.photo.locket.app.free.R;

public final class GalleryGridAdapter extends ArrayAdapter<GalleryItem> {
    public final Context context;
    public ArrayList<GalleryItem> items;
    public final ImageLoader imageLoader;
    public final DisplayOptions options;

    public GalleryGridAdapter(Context context, ArrayList<GalleryItem> objects) {
        super(context, R.layout.c9527, objects);
        this.context = context;
        // The empty list is replaced at once by the caller's list, so the adapter holds that same
        // list and later changes to it show up in getCount and getView.
        this.items = new ArrayList<>();
        this.items = objects;
        imageLoader = ImageLoader.getInstance();
        // Placeholders: ic_empty for an empty image, and the system gallery icon both while
        // loading and on failure.
        DisplayOptions.Builder builder = new DisplayOptions.Builder();
        builder.emptyImageResId = R.drawable.ic_empty;
        builder.failImageResId = android.R.drawable.ic_menu_gallery;
        builder.loadingImageResId = android.R.drawable.ic_menu_gallery;
        options = new DisplayOptions(builder);
    }

    @SuppressLint("ViewHolder")
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not used; each call inflates a new cell.
        View view = LayoutInflater.from(context).inflate(R.layout.c9527, parent, false);
        ImageView imageView = view.findViewById(R.id.imageViewItem9);
        TextView textView = view.findViewById(R.id.textViewItem9);
        // The side is 40% of the screen width, truncated by the int cast, e.g. 1080 / 2.5 = 432
        // pixels; width and height are equal, so the thumbnail is square.
        imageView.getLayoutParams().width = (int) (ActivityMain_Launcher.screenWidth / 2.5);
        imageView.getLayoutParams().height = (int) (ActivityMain_Launcher.screenWidth / 2.5);
        GalleryItem item = items.get(position);
        textView.setText(item.name);
        String path = "file://" + item.path;
        imageLoader.displayImage(path, imageView, options);
        return view;
    }
    /**
     * Counts the same list that getView indexes, so every position it is asked for exists in
     * items.
     */
    @Override
    public final int getCount() {
        return items.size();
    }
}
