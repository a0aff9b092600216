/*
 * Drives the filter screen end to end. A generated gradient photo is saved to the cache as a PNG
 * and its path is passed in with the intent. The test waits for the effect view's first result,
 * then checks the strip of 68 thumbnail cells, taps one effect, and confirms that Done writes a
 * PNG matching what is shown. waitFor pumps the main looper between sleeps, so results posted from
 * background rendering reach the views. diff reduces each image comparison to one mean channel
 * difference.
 */
package evbetia.love.locket.photo.frames.couple.photo.locket.app.free;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 13: the filter screen renders 68 thumbnails, applies a tapped effect, saves it on Done. */
@RunWith(RobolectricTestRunner.class)
public class FilterScreenTest {
    /**
     * Runs before the activity is built, so that its background decoders never make the first
     * native decode at the same time as the UI thread.
     */
    @Before
    public void warmUpDecoding() throws Exception {
        NativeDecoding.warmUp();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls at most 600 times with 50 ms sleeps, about 30 seconds. Each round idles the main
        // looper so posted work runs, and the loop stops as soon as the condition holds.
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Checks again after the loop, so a timeout fails with a message instead of letting the
        // test go on with a stale state.
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Casts to BitmapDrawable, so a button holding any other drawable throws and fails the test.
     */
    static Bitmap shown(ImageButton b) { return ((BitmapDrawable) b.getDrawable()).getBitmap(); }

    /** Mean absolute channel difference, 0..255 (-1 when the sizes differ). */
    static double diff(Bitmap a, Bitmap b) {
        // A size mismatch returns -1, which fails both the equals-zero checks and the
        // greater-than-threshold checks that callers make.
        if (a.getWidth() != b.getWidth() || a.getHeight() != b.getHeight()) return -1;
        long sum = 0;
        for (int y = 0; y < a.getHeight(); y++)
            for (int x = 0; x < a.getWidth(); x++) {
                // Compares only red, green and blue; differences in alpha are not counted.
                int p = a.getPixel(x, y), q = b.getPixel(x, y);
                sum += Math.abs(Color.red(p) - Color.red(q)) + Math.abs(Color.green(p) - Color.green(q))
                        + Math.abs(Color.blue(p) - Color.blue(q));
            }
        // Each pixel adds at most 3 × 255 = 765. Dividing by three channels per pixel gives the
        // mean per-channel difference: an all-black image against an all-white one gives 765·N /
        // 3N = 255.
        return sum / (3.0 * a.getWidth() * a.getHeight());
    }

    @Test
    public void filterScreen() throws Exception {
        // A colourful photo, its path passed as the editor's FilterClickListener does ("inputpath").
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        // Hue runs from 0 to 358.8 degrees across the 300 columns. Saturation (0.4 to about 0.9)
        // and value (0.3 to about 0.96) rise down the 200 rows, so the image has varied colour and
        // brightness for the effects to change.
        for (int y = 0; y < 200; y++)
            for (int x = 0; x < 300; x++)
                photo.setPixel(x, y, Color.HSVToColor(new float[] {x * 1.2f, 0.4f + y / 400f, 0.3f + y / 300f}));
        File in = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        // PNG at quality 100 is lossless, so the file holds exactly these pixels.
        try (FileOutputStream out = new FileOutputStream(in)) { photo.compress(Bitmap.CompressFormat.PNG, 100, out); }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyFilterPhoto.class)
                .putExtra("inputpath", in.getAbsolutePath());
        // setup runs create, start and resume, so thumbnail rendering has begun before the first
        // wait.
        MyFilterPhoto a = Robolectric.buildActivity(MyFilterPhoto.class, intent).setup().get();

        // The first effect (unchanged photo) is shown at start.
        waitFor(() -> a.effectView.getResultBitmap() != null);
        // Kept as a reference object; the later wait for the invert effect compares by identity
        // against it.
        Bitmap original = a.effectView.getResultBitmap();
        // The first effect must be the identity: a mean difference of zero against the decoded
        // source.
        assertEquals(0, diff(original, a.sourceBitmap), 0);

        // 68 cells; every spinner hides and every thumbnail is a visibly different image.
        ViewGroup strip = (ViewGroup) a.effectViewSub.getChildAt(0);
        assertEquals(68, strip.getChildCount());
        List<ImageButton> buttons = new ArrayList<>();
        List<ProgressBar> spinners = new ArrayList<>();
        for (int i = 0; i < 68; i++) {
            ViewGroup cell = (ViewGroup) strip.getChildAt(i);
            // findViewById(i) depends on each cell's button carrying its own position as its id.
            buttons.add(cell.findViewById(i));
            spinners.add(cell.findViewById(R.id.progressBarLoading));
        }
        // Once all 68 spinners are gone, every thumbnail has been rendered and set.
        waitFor(() -> spinners.stream().allMatch(p -> p.getVisibility() == View.GONE));
        // Thumbnail 0 must equal ThumbnailUtils' 100 by 100 thumbnail of the source, that is, the
        // unchanged effect at thumbnail size.
        assertEquals(0, diff(shown(buttons.get(0)), ThumbnailUtils.extractThumbnail(a.sourceBitmap, 100, 100)), 0);
        // Checks all 68·67/2 = 2278 pairs; a mean difference above 8 out of 255 counts as visibly
        // different.
        for (int i = 0; i < 68; i++)
            for (int j = i + 1; j < 68; j++)
                assertTrue("thumbnails " + i + "/" + j, diff(shown(buttons.get(i)), shown(buttons.get(j))) > 8);

        // Tapping "Invert" (index 3) shows the inverted photo.
        buttons.get(3).performClick();
        // The wait ends when the effect view returns a different bitmap object, not when pixel
        // values change.
        waitFor(() -> a.effectView.getResultBitmap() != original);
        Bitmap inverted = a.effectView.getResultBitmap();
        int p = original.getPixel(150, 100), q = inverted.getPixel(150, 100);
        // Inversion maps each channel c to 255 − c, so at the centre pixel red and blue of both
        // images should add up to 255, within 2 for rounding. Green is not checked.
        assertTrue(Math.abs(255 - Color.red(p) - Color.red(q)) <= 2 && Math.abs(255 - Color.blue(p) - Color.blue(q)) <= 2);
        // Beyond the sampled pixel, the whole image must also differ by more than 50 on average.
        assertTrue(diff(original, inverted) > 50);

        // Done saves the shown image as a PNG and returns its path as "savepath" with RESULT_OK.
        a.findViewById(R.id.btnEffectDone).performClick();
        // The wait is on isFinishing, since the save ends with the activity finishing itself.
        waitFor(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        String path = shadowOf(a).getResultIntent().getStringExtra("savepath");
        assertTrue(path.endsWith(".png") && new File(path).isFile());
        // The saved file must decode to exactly the inverted image that was shown.
        assertEquals(0, diff(BitmapFactory.decodeFile(path), inverted), 0);
    }
}
