/*
 * Holds a save task and, in its g override, opens the MySharePhotoCollage activity from that
 * task's context. The intent carries no extras, so the activity receives nothing beyond the launch
 * itself.
 */
package evbetia.love.locket.photo.frames.couple.photo.locket.app.free;

import android.content.Intent;

import androidx.activity.result.c_2;

public final class SharePhotoLauncher extends c_2 {
    public final CreateCollage.SavePhotoTask host;

    public SharePhotoLauncher(CreateCollage.SavePhotoTask savePhotoTask) {
        this.host = savePhotoTask;
    }

    @Override // androidx.activity.result.c_2
    public final void g() {
        CreateCollage.SavePhotoTask task = this.host;
        Intent intent = new Intent(task.context, MySharePhotoCollage.class);
        task.context.startActivity(intent);
    }
}
