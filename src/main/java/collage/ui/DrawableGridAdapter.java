/*
 * Grid adapter that shows each Integer in its list as a drawable resource in the ImageView of a
 * gridlayoutitem row.
 */
package collage.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

import evbetia.love.locket.photo.frames.couple.photo.locket.app.free.R;

public final class DrawableGridAdapter extends ArrayAdapter<Integer> {

    /**
     * The raw list must hold drawable resource ids as Integers; getView casts and unboxes each
     * one, so a null element throws.
     */
    public DrawableGridAdapter(Context context, ArrayList data) {
        super(context, R.layout.gridlayoutitem, data);
    }

    @Override
    @SuppressLint({"ViewHolder"})
    public final View getView(int i, View convertView, ViewGroup parent) {
        Integer drawable = (Integer) getItem(i);
        // A new row is inflated on every call and convertView is never reused.
        View view = ((LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.gridlayoutitem, parent, false);
        ((ImageView) view.findViewById(R.id.image_view)).setImageResource(drawable.intValue());
        return view;
    }
}
