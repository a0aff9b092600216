/*
 * Fills a grid of colour swatches and applies the tapped one as the background of the collage's
 * text input. getView inflates a fresh row for each position and stores that position's colour as
 * the ImageView id. The click listener reads the id back to choose between opening a colour
 * picker, clearing the background, or applying the colour directly. Every click, whichever branch
 * runs, resets the opacity seek bar to 255.
 */
package collage.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import colorpicker.ColorPickerDialog;
import imageloader.DisplayOptions;
import imageloader.ImageLoader;
import evbetia.love.locket.photo.frames.couple.photo.locket.app.free.CreateCollage;
import evbetia.love.locket.photo.frames.couple.photo.locket.app.free.R;

public final class BackgroundColorAdapter extends BaseAdapter {

    public final CollageHost collageHost;
    public final int[] colors;
    public final Context context;

    @Override
    @SuppressLint({"ViewHolder"})
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.c9529, parent, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.imgrowsticker);
        // The colour value doubles as the view id, so the click handler recovers it without a
        // lookup; two equal colours give two views with the same id.
        imageView.setId(this.colors[position]);

        // Positions 0 and 1 show icons instead of a solid swatch, but their colours still go into
        // the id and decide what a click does.
        if (position == 0) {
            imageView.setImageResource(R.drawable.text_font_13);
        } else if (position == 1) {
            imageView.setImageResource(R.drawable.text_font_12);
        } else {
            imageView.setBackgroundColor(this.colors[position]);
        }

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                int id = imageView.getId();
                CreateCollage collage = (CreateCollage) collageHost;
                // The stored colour is compared against two parsed colours: one opens the picker,
                // whose listener handles the chosen colour; the other is mapped to zero below.
                if (Color.parseColor("#f2f1f0") == id) {
                    new ColorPickerDialog(collage, new BackgroundColorPickListener(collage)).dialog.show();
                } else {
                    // This entry clears the background
                    if (Color.parseColor("#123123") == id) {
                        // Zero is fully transparent in ARGB, so both backgroundColor and the text
                        // view's background become clear.
                        id = 0;
                    }
                    collage.backgroundColor = id;
                    collage.textInput.setBackgroundColor(id);
                }
                // This also runs in the picker branch, before any colour has been chosen.
                collage.opacitySeekBar.setProgress(255);
            }
        });
        return view;
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final int getCount() {
        return this.colors.length;
    }

    /**
     * Both context and collageHost receive the CreateCollage activity; the click handler casts
     * collageHost back to CreateCollage.
     */
    public BackgroundColorAdapter(CreateCollage context, int[] colors, CreateCollage collageHost) {
        this.context = context;
        this.collageHost = collageHost;
        this.colors = colors;
        ImageLoader.getInstance();

        DisplayOptions.Builder builder = new DisplayOptions.Builder();
        builder.emptyImageResId = R.drawable.ic_empty;
        builder.loadingImageResId = android.R.drawable.ic_menu_gallery;
        builder.failImageResId = android.R.drawable.ic_menu_gallery;
        builder.build();
    }
}
