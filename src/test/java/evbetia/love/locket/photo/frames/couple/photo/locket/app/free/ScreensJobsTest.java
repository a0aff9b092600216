/*
 * Runs Robolectric checks of the app's screens: the launcher's buttons and dialogs, the frame
 * grid, the share screen, and the creations list with delete and share. The static helpers are
 * shared with other test classes: saveFolder and png seed the public Pictures folder that the
 * screens read, next takes the next recorded started-activity intent, and collect gathers widgets
 * of one type from a view tree. idleUntil and clickPositive pump the main looper so posted work
 * runs. Started activities are not launched; a test reads the recorded intent and builds the
 * target activity itself with that intent when it needs to follow the flow.
 */
package evbetia.love.locket.photo.frames.couple.photo.locket.app.free;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;

import collage.ui.AppState;
import collage.ui.LayoutFactory;

@RunWith(RobolectricTestRunner.class)
public class ScreensJobsTest {
    /**
     * Makes the first native decode on the test thread, before screens start decoding in the
     * background.
     */
    @Before
    public void warmUpDecoding() throws Exception {
        NativeDecoding.warmUp();
    }


    static File saveFolder() {
        // The launcher, creations list and share screen all read this folder, as the tests below
        // show.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "LoveLocketFrames");
    }

    static File png(File dir, String name, int color, long modified) throws Exception {
        dir.mkdirs();
        File f = new File(dir, name);
        // Writes a one-colour 40 by 30 image. mkdirs first lets the folder be missing, and a
        // caller-given modification time in milliseconds sets its place in the creations order.
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
        // Set after the write, because writing the file updates its timestamp.
        f.setLastModified(modified);
        return f;
    }

    static void idleUntil(java.util.function.BooleanSupplier done) throws Exception {
        // At most 200 rounds of idling plus a 10 ms sleep, about 2 seconds in all.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10); }
        assertTrue(done.getAsBoolean());
    }

    static <T extends View> void collect(View v, Class<T> type, ArrayList<T> out) {
        // Depth-first and pre-order: a match is added before its children, so list order follows
        // the view tree, and callers index into the list by that order.
        if (type.isInstance(v)) out.add(type.cast(v));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), type, out);
    }

    /**
     * Each call takes one recorded intent from the application's queue and returns null when none
     * is left.
     */
    static Intent next() { return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); }

    static ActivityMain_Launcher launcher() {
        // setup runs create, start and resume, so the launcher's views and click listeners are
        // ready.
        return Robolectric.buildActivity(ActivityMain_Launcher.class).setup().get();
    }

    static void clickPositive() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idles after the click, so work the button posts runs before the caller checks results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Job 2: launcher buttons, rating dialog, privacy page, exit prompt.
    @Test public void job02_launcher() throws Exception {
        ActivityMain_Launcher a = launcher();
        a.findViewById(R.id.PhotoEditorFrame).performClick();
        assertEquals(Grid.class.getName(), next().getComponent().getClassName());

        a = launcher();
        a.findViewById(R.id.PhotoEditorCreation).performClick();
        assertEquals(MyCreationNoPhoto.class.getName(), next().getComponent().getClassName());
        // With no PNG saved, Creations opens the empty screen; once one PNG exists, a freshly
        // built launcher opens the list.
        png(saveFolder(), "one.png", Color.RED, 1000);
        a = launcher();
        a.findViewById(R.id.PhotoEditorCreation).performClick();
        assertEquals(MyCreation.class.getName(), next().getComponent().getClassName());

        a = launcher();
        a.findViewById(R.id.lin_ShareApp).performClick();
        clickPositive();
        Intent share = next();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // The shared plain text must carry a store details link for this app's own package.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + a.getPackageName()));

        a.findViewById(R.id.lin_AD_Bottom).performClick();
        clickPositive();
        // The bottom banner asks for confirmation and then opens a market: URI.
        assertEquals("market", next().getData().getScheme());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no store installed
        a.findViewById(R.id.lin_AD_Bottom).performClick();
        clickPositive();
        // With no store able to resolve the intent, the same confirmed click ends in a toast that
        // names the store.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Google Play"));
        // Turned back off, so later starts are recorded instead of refused.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        // Rate: 5 stars opens the store, 2 stars gives a message, cancel closes.
        for (int stars : new int[] {5, 2}) {
            a.findViewById(R.id.lin_RateApp).performClick();
            Dialog d = ShadowDialog.getLatestDialog();
            assertTrue(d.isShowing());
            View root = d.getWindow().getDecorView();
            ArrayList<ImageButton> starViews = new ArrayList<>(); collect(root, ImageButton.class, starViews);
            ArrayList<AppCompatButton> rate = new ArrayList<>(); collect(root, AppCompatButton.class, rate);
            assertEquals(5, starViews.size());
            // The submit button starts disabled and becomes enabled only once a star is chosen.
            assertFalse(rate.get(0).isEnabled());
            starViews.get(stars - 1).performClick();
            assertTrue(rate.get(0).isEnabled());
            rate.get(0).performClick();
            assertFalse(d.isShowing());
            // Five stars open the store for this package; two stars start nothing and show a
            // thank-you toast.
            if (stars == 5) assertEquals(Uri.parse("market://details?id=" + a.getPackageName()), next().getData());
            else { assertNull(next()); assertEquals("Thank you for your feedback!", ShadowToast.getTextOfLatestToast()); }
        }
        a.findViewById(R.id.lin_RateApp).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ArrayList<TextView> texts = new ArrayList<>(); collect(d.getWindow().getDecorView(), TextView.class, texts);
        // "Not now" is found by its text among the dialog's TextViews, and clicking it must
        // dismiss the dialog.
        for (TextView t : texts) if ("Not now".contentEquals(t.getText())) t.performClick();
        assertFalse(d.isShowing());

        a.findViewById(R.id.lin_PrivacyPolicy).performClick();
        Intent privacy = next();
        assertEquals(PrivacyPolicy.class.getName(), privacy.getComponent().getClassName());
        PrivacyPolicy p = Robolectric.buildActivity(PrivacyPolicy.class, privacy).setup().get();
        assertEquals("file:///android_asset/videomixer.html", shadowOf(p.webView).getLastLoadedUrl());
        // The bundled page must exist and begin with a nonzero byte.
        assertTrue(p.getAssets().open("videomixer.html").read() > 0);
        p.backButton.performClick();
        // Back starts the launcher and finishes the privacy page.
        assertEquals(ActivityMain_Launcher.class.getName(), next().getComponent().getClassName());
        assertTrue(p.isFinishing());

        a = launcher();
        a.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure want to exit this application?", shadowOf(exit).getMessage().toString());
        // Confirming the exit prompt finishes the launcher once the looper has run.
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }

    // Job 3: Grid shows 20 frames; a tap opens the editor with that frame.
    @Test public void job03_grid() {
        Grid g = Robolectric.buildActivity(Grid.class).setup().get();
        GridView grid = g.loadFrameGrid;
        assertEquals(20, grid.getAdapter().getCount());
        // Laid out with an exact 20000 px height so every one of the 20 items gets a child view;
        // an AdapterView creates children only during layout.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 20000);
        assertEquals(20, grid.getChildCount());
        assertNotNull(((ImageView) grid.getChildAt(19).findViewById(R.id.image_view)).getDrawable());
        // Position and id are both 7, so the editor must receive defaultCodes[7] as the frame
        // extra.
        grid.performItemClick(grid.getChildAt(7), 7, 7);
        Intent i = next();
        assertEquals(CreateCollage.class.getName(), i.getComponent().getClassName());
        assertEquals(LayoutFactory.defaultCodes[7], i.getIntExtra("frame", 0));
    }

    static void checkSend(ImageView button, String pkg, int color) {
        button.performClick();
        Intent i = next();
        // With a package, the intent is a direct ACTION_SEND aimed at that app. With null, it
        // arrives wrapped in a chooser, and the inner intent has no package.
        if (pkg == null) { // share-all asks through the titled chooser
            assertEquals(Intent.ACTION_CHOOSER, i.getAction());
            i = i.getParcelableExtra(Intent.EXTRA_INTENT);
        }
        assertEquals(Intent.ACTION_SEND, i.getAction());
        assertEquals(pkg, i.getPackage());
        Uri stream = i.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream must be a MediaStore external image URI. Decoding it must give the expected
        // colour at pixel (1, 1), which ties the shared image to the saved file.
        assertTrue(String.valueOf(stream), String.valueOf(stream).startsWith("content://media/external/images/media/"));
        try (java.io.InputStream in = button.getContext().getContentResolver().openInputStream(stream)) {
            assertEquals(color, android.graphics.BitmapFactory.decodeStream(in).getPixel(1, 1));
        } catch (java.io.IOException e) { throw new AssertionError(e); }
    }

    // Job 11: share screen previews the saved collage and sends it; back returns to the launcher.
    @Test public void job11_share() throws Exception {
        // Builds a launcher and takes one recorded intent, if any, so later next() calls see only
        // intents from the screens under test.
        launcher(); next();
        AppState.path = "LoveLocketFrames_123";
        // The collage to share is named by AppState.path, and its file is written with an
        // upper-case .PNG extension.
        png(saveFolder(), AppState.path + ".PNG", Color.BLUE, 5000);
        com.google.android.gms.internal.ads.p4_2.s = 2;
        MySharePhotoCollage s = Robolectric.buildActivity(MySharePhotoCollage.class).setup().get();
        // The preview loads asynchronously; a BitmapDrawable in the view means the image has been
        // set.
        idleUntil(() -> s.shareItemView.getDrawable() instanceof BitmapDrawable);
        assertEquals(Color.BLUE, ((BitmapDrawable) s.shareItemView.getDrawable()).getBitmap().getPixel(1, 1));
        checkSend(s.instagramButton, "com.instagram.android", Color.BLUE);
        checkSend(s.facebookButton, "com.facebook.katana", Color.BLUE);
        checkSend(s.whatsappButton, "com.whatsapp", Color.BLUE);
        checkSend(s.shareAllButton, null, Color.BLUE);
        // Back goes to the launcher rather than just closing, and this screen finishes.
        s.onBackPressed();
        assertEquals(ActivityMain_Launcher.class.getName(), next().getComponent().getClassName());
        assertTrue(s.isFinishing());
    }

    // Job 12: creations list newest first with dates; delete (confirm) and share.
    @Test public void job12_creations() throws Exception {
        launcher(); next();
        File old = png(saveFolder(), "old.png", Color.RED, 1_000_000_000_000L);
        // Timestamps of 1.0e12 and 1.6e12 ms make new.png the newer file, so it must come first in
        // the list.
        File nw = png(saveFolder(), "new.png", Color.GREEN, 1_600_000_000_000L);
        ActivityController<MyCreation> creations = Robolectric.buildActivity(MyCreation.class).setup();
        MyCreation c = creations.get();
        assertEquals(2, c.adapter.getCount());
        assertEquals(nw.getAbsolutePath(), c.savedItems.get(0).path);
        // Item names are the formatted modification time, not the file name.
        assertEquals(MyCreation.dateFormat.format(new Date(nw.lastModified())), c.savedItems.get(0).name);
        assertEquals(old.getAbsolutePath(), c.savedItems.get(1).path);
        // Measure and layout are needed before the grid has child cells to inspect.
        c.savedGrid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        c.savedGrid.layout(0, 0, 1080, 4000);
        assertEquals(c.savedItems.get(0).name, ((TextView) c.savedGrid.getChildAt(0).findViewById(R.id.textViewItem9)).getText().toString());
        // The second cell holds the older file, so its path must be passed to the delete screen as
        // imgPath.
        c.savedGrid.performItemClick(c.savedGrid.getChildAt(1), 1, 1);
        Intent open = next();
        assertEquals(MyDeleteCollagePhoto.class.getName(), open.getComponent().getClassName());
        assertEquals(old.getAbsolutePath(), open.getStringExtra("imgPath"));

        MyDeleteCollagePhoto del = Robolectric.buildActivity(MyDeleteCollagePhoto.class, open).setup().get();
        assertNotNull(del.bitmap);
        del.deleteButton.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((Button) confirm.findViewById(R.id.imageviewYes)).performClick();
        // Confirming removes the file, shows a toast and closes the delete screen.
        assertFalse(old.exists());
        assertEquals("Creation deleted.", ShadowToast.getTextOfLatestToast());
        assertTrue(del.isFinishing());

        // Built directly instead of through a click, so the newer file opens in a second delete
        // screen.
        Intent openNew = new Intent(c, MyDeleteCollagePhoto.class).putExtra("imgPath", nw.getAbsolutePath());
        MyDeleteCollagePhoto del2 = Robolectric.buildActivity(MyDeleteCollagePhoto.class, openNew).setup().get();
        del2.shareButton.performClick();
        Intent toShare = next();
        assertEquals(MySharePhotoCollage.class.getName(), toShare.getComponent().getClassName());
        MySharePhotoCollage s = Robolectric.buildActivity(MySharePhotoCollage.class, toShare).setup().get();
        idleUntil(() -> s.shareItemView.getDrawable() instanceof BitmapDrawable);
        assertEquals(Color.GREEN, ((BitmapDrawable) s.shareItemView.getDrawable()).getBitmap().getPixel(1, 1));
        checkSend(s.shareAllButton, null, Color.GREEN);
        // The share screen must have resolved the newer file passed through the delete screen's
        // intent.
        assertEquals(nw.getAbsolutePath(), s.savedFile.getAbsolutePath());

        // emptied, then a new creation: the list shows again on the next resume
        nw.delete();
        // With the folder emptied, a resume alone hides the grid. A new file and another resume
        // show it again with one item, so the list is rebuilt on each resume.
        creations.pause().resume();
        assertEquals(View.GONE, c.savedGrid.getVisibility());
        png(saveFolder(), "later.png", Color.RED, 1_700_000_000_000L);
        creations.pause().resume();
        assertEquals(View.VISIBLE, c.savedGrid.getVisibility());
        assertEquals(1, c.adapter.getCount());
    }
}
