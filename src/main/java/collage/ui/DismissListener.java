/*
 * Click listener whose only action is dismissing the Dialog passed to its constructor.
 */
package collage.ui;

import android.app.Dialog;
import android.view.View;

public final class DismissListener implements View.OnClickListener {

    public final Dialog dialog;

    public DismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
