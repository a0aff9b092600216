/*
 * Click handler that removes its item from the CreateCollage's collageView photo list, redraws the
 * view and dismisses the dialog it was built with.
 */
package evbetia.love.locket.photo.frames.couple.photo.locket.app.free;

import android.app.Dialog;
import android.view.View;

public final class RemoveItemClickListener implements View.OnClickListener
{
    public final CreateCollage collage;
    public final Object item;
    public final Dialog dialog;
    
    @Override
    public void onClick(final View view) {
        final CreateCollage collage = this.collage;
        final CollageView collageView = collage.collageView;
        // The item is removed from photos by equality, and invalidate schedules a redraw without
        // it.
        collageView.photos.remove(this.item);
        collageView.invalidate();
        final CollageView collageView2 = collage.collageView;
        collageView2.invalidate();
        this.dialog.dismiss();
    }
    
    public RemoveItemClickListener(final Dialog dialog, final Object object, final CreateCollage collage) {
        this.collage = collage;
        this.item = object;
        this.dialog = dialog;
    }
}
