/*
 * Lists font asset paths, each row rendered in its own font, and applies the tapped font to the
 * collage's text input. getView stores the asset path as the row's tag and sets a Typeface loaded
 * from that path. The click listener reads the tag back and loads the typeface again for the text
 * input.
 */
package collage.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import imageloader.DisplayOptions;
import evbetia.love.locket.photo.frames.couple.photo.locket.app.free.CreateCollage;
import evbetia.love.locket.photo.frames.couple.photo.locket.app.free.R;

public final class FontAdapter extends BaseAdapter {

    public final String[] fontPaths;
    public final Context context;
    public final CollageHost collageHost;

    @Override
    @SuppressLint({"ViewHolder"})
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.c9526, parent, false);
        TextView textView = (TextView) view.findViewById(R.id.textViewFontItem);
        // The path is kept in the tag so the click handler can rebuild the typeface without the
        // position.
        textView.setTag(this.fontPaths[position]);

        String fontName = this.fontPaths[position];
        // A new Typeface is loaded from assets on every getView call; a path that is not in assets
        // makes createFromAsset throw.
        Typeface typeface = Typeface.createFromAsset(this.context.getAssets(), fontName);
        textView.setTypeface(typeface);

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                Object tag = textView.getTag();
                CreateCollage collage = (CreateCollage) collageHost;
                // The typeface is loaded again from the tag rather than reusing the row's
                // instance.
                Typeface selected = Typeface.createFromAsset(collage.getAssets(), tag.toString());
                collage.textInput.setTypeface(selected);
            }
        });
        return view;
    }

    @Override
    public final Object getItem(int position) {
        // getItem and getItemId carry no data; rows read fontPaths directly.
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final int getCount() {
        return this.fontPaths.length;
    }

    /**
     * Both context and collageHost receive the CreateCollage activity; clicks cast collageHost
     * back to CreateCollage.
     */
    public FontAdapter(CreateCollage context, String[] fontPaths, CreateCollage collageHost) {
        this.context = context;
        this.collageHost = collageHost;
        this.fontPaths = fontPaths;

        DisplayOptions.Builder builder = new DisplayOptions.Builder();
        builder.emptyImageResId = R.drawable.ic_empty;
        builder.loadingImageResId = android.R.drawable.ic_menu_gallery;
        builder.failImageResId = android.R.drawable.ic_menu_gallery;
        builder.build();
    }
}
