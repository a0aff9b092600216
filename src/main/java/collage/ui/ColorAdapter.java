/*
 * Fills a grid of colour swatches and applies the tapped colour to the text of the collage's text
 * input. Each row stores its colour as the ImageView id, and the click listener reads it back. One
 * specific colour opens a colour picker whose listener applies the choice; any other colour is set
 * on the text directly.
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

public final class ColorAdapter extends BaseAdapter {

    public final CollageHost collageHost;
    public final int[] colors;
    public final Context context;

    @Override
    @SuppressLint({"ViewHolder"})
    public final View getView(int i, View convertView, ViewGroup parent) {
        View v = LayoutInflater.from(this.context).inflate(R.layout.c9529, parent, false);
        ImageView iv = (ImageView) v.findViewById(R.id.imgrowsticker);
        // Keeping the colour in the view id lets the click handler read it without holding the
        // position.
        iv.setId(this.colors[i]);
        // Only position 0 shows an icon instead of a solid swatch; its colour still decides the
        // click action.
        if (i == 0) {
            iv.setImageResource(R.drawable.text_font_12);
        } else {
            iv.setBackgroundColor(this.colors[i]);
        }

        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                int id = iv.getId();
                CreateCollage collage = (CreateCollage) collageHost;
                // Only an exact match on this parsed colour opens the picker; every other id,
                // including the icon entry's, is used as a text colour.
                if (Color.parseColor("#123123") == id) {
                    new ColorPickerDialog(collage, new TextColorPickListener(collage)).dialog.show();
                } else {
                    collage.textInput.setTextColor(id);
                }
            }
        });
        return v;
    }

    @Override
    public final Object getItem(int i) {
        return null;
    }

    @Override
    public final long getItemId(int i) {
        return 0;
    }

    @Override
    public final int getCount() {
        return this.colors.length;
    }

    /**
     * Both createCollage and collageHost receive the CreateCollage activity; the click handler
     * casts collageHost back to CreateCollage.
     */
    public ColorAdapter(CreateCollage createCollage, int[] colors, CreateCollage collageHost) {
        this.context = createCollage;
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
