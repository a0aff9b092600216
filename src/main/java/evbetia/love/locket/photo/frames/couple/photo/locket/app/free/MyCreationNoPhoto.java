/*
 * Activity that only shows one fixed layout; onCreate calls through to the superclass and sets the
 * content view, with no other state or handlers.
 */
package evbetia.love.locket.photo.frames.couple.photo.locket.app.free;

import android.app.Activity;
import android.os.Bundle;

public class MyCreationNoPhoto extends Activity
{
    @Override
    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.c9531);
    }
}
