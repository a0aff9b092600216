package collage.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import imageloader.DisplayOptions;
import imageloader.ImageLoader;
import evbetia.love.locket.photo.frames.couple.photo.locket.app.free.CollageItem;
import evbetia.love.locket.photo.frames.couple.photo.locket.app.free.CreateCollage;
import evbetia.love.locket.photo.frames.couple.photo.locket.app.free.R;

public final class StickerAdapter extends BaseAdapter {

    public final CollageHost collageHost;
    public final Context context;
    public final DisplayOptions displayOptions;
    public final ImageLoader imageLoader;
    public final int[] stickerIds;

    @Override
    @SuppressLint({"ViewHolder"})
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.c9529, parent, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.imgrowsticker);
        // The resource id is kept as the view id so the click handler can decode the same
        // drawable.
        imageView.setId(this.stickerIds[position]);

        StringBuilder sb = new StringBuilder("drawable://");
        sb.append(this.stickerIds[position]);
        this.imageLoader.displayImage(sb.toString(), imageView, this.displayOptions);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                int id = imageView.getId();
                CreateCollage collage = (CreateCollage) collageHost;
                // The click decodes the resource at its full size, independent of the thumbnail
                // the loader displayed.
                CollageItem sticker = new CollageItem(BitmapFactory.decodeResource(collage.getResources(), id),
                        collage.getResources());
                collage.collageView.addItem(sticker);
                sticker.clipEnabled = false;
                // FrameChoiceListener skips locked items when it removes and places photos again,
                // so stickers keep their place across frame changes.
                sticker.locked = true;
                collage.collageView.getImage().getWidth();
                collage.collageView.getImage().getHeight();
                collage.collageView.reloadLastPhoto(collage);
                // The dismiss is guarded, so a click while the dialog is already closed skips it.
                if (collage.stickerDialog.isShowing()) {
                    collage.stickerDialog.dismiss();
                }
                collage.collageView.invalidate();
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
        return this.stickerIds.length;
    }

    /**
     * The options built here are kept in displayOptions and passed to every displayImage call:
     * ic_empty for an empty source, and the platform gallery icon while loading or on failure.
     */
    public StickerAdapter(Context context, int[] stickerIds, CollageHost collageHost) {
        this.context = context;
        this.collageHost = collageHost;
        this.stickerIds = stickerIds;
        this.imageLoader = ImageLoader.getInstance();

        DisplayOptions.Builder builder = new DisplayOptions.Builder();
        builder.emptyImageResId = R.drawable.ic_empty;
        builder.loadingImageResId = android.R.drawable.ic_menu_gallery;
        builder.failImageResId = android.R.drawable.ic_menu_gallery;

        this.displayOptions = new DisplayOptions(builder);
    }
}
