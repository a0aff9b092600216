/*
 * Click listener that closes the dialog it holds; the double-tap remove prompt attaches it to its
 * No button.
 */
package evbetia.love.locket.photo.frames.couple.photo.locket.app.free;

import android.app.Dialog;
import android.view.View;

public final class DismissDialogListener implements View.OnClickListener {
    public final Dialog dialog;

    public DismissDialogListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
