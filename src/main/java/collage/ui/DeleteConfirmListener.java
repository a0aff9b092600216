/*
 * Confirms deletion of the image at MyDeleteCollagePhoto.imagePath. The click dismisses the
 * dialog, deletes the file only if it is a regular file, and then always finishes the activity.
 */
package collage.ui;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import java.io.File;

import evbetia.love.locket.photo.frames.couple.photo.locket.app.free.MyDeleteCollagePhoto;

public final class DeleteConfirmListener implements View.OnClickListener {

    public final MyDeleteCollagePhoto activity;
    public final Dialog dialog;

    public DeleteConfirmListener(MyDeleteCollagePhoto activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        File file = new File(MyDeleteCollagePhoto.imagePath);
        if (file.isFile()) {
            file.delete();
            // The media-scan broadcast for the deleted path asks the media store to rescan it, so
            // the file stops being listed.
            this.activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            Toast.makeText(this.activity, "Creation deleted.", Toast.LENGTH_SHORT).show();
        }
        // Runs whether or not a file existed, so the screen closes either way.
        this.activity.finish();
    }
}
