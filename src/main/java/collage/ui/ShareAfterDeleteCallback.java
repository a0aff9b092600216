/*
 * When g() is called, opens MySharePhotoCollage and finishes the MyDeleteCollagePhoto activity
 * passed to the constructor.
 */
package collage.ui;

import android.content.Intent;

import evbetia.love.locket.photo.frames.couple.photo.locket.app.free.MyDeleteCollagePhoto;
import evbetia.love.locket.photo.frames.couple.photo.locket.app.free.MySharePhotoCollage;

public final class ShareAfterDeleteCallback extends androidx.activity.result.c_2 {

    public final MyDeleteCollagePhoto activity;

    @Override
    public final void g() {
        MyDeleteCollagePhoto host = this.activity;
        host.startActivity(new Intent(host, MySharePhotoCollage.class));
        // Finishing after startActivity removes the delete screen, so going back from the share
        // screen does not return to it.
        host.finish();
    }

    public ShareAfterDeleteCallback(MyDeleteCollagePhoto activity) {
        this.activity = activity;
    }
}
