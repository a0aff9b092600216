package evbetia.love.locket.photo.frames.couple.photo.locket.app.free;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import org.robolectric.RuntimeEnvironment;

/**
 * Robolectric's native graphics set up their JNI class table on the first file decode, and two
 * threads doing that first decode at once (the UI thread and an image-loading worker) can abort the
 * JVM. Tests whose screens decode in the background call this first, on the test thread.
 */
public final class NativeDecoding {
    public static void warmUp() throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "warm-up.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        BitmapFactory.decodeFile(file.getAbsolutePath());
    }
}
