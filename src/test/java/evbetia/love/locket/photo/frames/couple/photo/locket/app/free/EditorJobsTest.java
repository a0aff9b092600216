/*
 * Drives the collage editor CreateCollage through its features under Robolectric on a fixed
 * 360×640dp xhdpi screen, so pixel positions are predictable. open builds the intent the frame
 * grid would send. fillCell taps a cell pin and feeds back a picker result. touch, drag and
 * doubleTap create MotionEvents on the collage view. Rendered output is checked by sampling pixels
 * of captureCollage. Work done off the main thread posts back to it, so waitFor alternates
 * sleeping with idling the main looper until a condition holds. Each test opens a fresh editor and
 * checks the collage view's fields (pins, photos, strokes, mask) after each step.
 */
package evbetia.love.locket.photo.frames.couple.photo.locket.app.free;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.google.android.gms.internal.ads.p4_2;
import com.telvivo.gallery.PhotoSelectionActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import collage.ui.ImageSticker;
import collage.ui.LayoutFactory;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EditorJobsTest {
    @Before
    public void warmUpDecoding() throws Exception {
        NativeDecoding.warmUp();
    }


    // ---- helpers ----
    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    /** Idles the main looper until cond holds (AsyncTasks finish on a worker, then post back). */
    static void waitFor(java.util.function.BooleanSupplier cond) throws Exception {
        // Allows up to 400 rounds of 25 ms, about 10 seconds of sleeping, before giving up.
        for (int i = 0; i < 400 && !cond.getAsBoolean(); i++) { Thread.sleep(25); idle(); }
        // One last idle runs callbacks posted after the final check, so the assertion sees their
        // effect.
        idle();
        assertTrue("timed out", cond.getAsBoolean());
    }

    /** Grid's intent for frame n (0-based), as Grid.FrameItemClickListener builds it. */
    static CreateCollage open(int n) {
        // The launcher sets the save folder name before Grid opens the editor.
        p4_2.r = RuntimeEnvironment.getApplication().getString(R.string.savefolderpath);
        // The type is 20, and the frame is the 0-based n-th entry of LayoutFactory.defaultCodes;
        // open(3) uses defaultCodes[3].
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CreateCollage.class)
                .putExtra("type", 20).putExtra("frame", LayoutFactory.defaultCodes[n]);
        // visible() attaches the window, so views get laid out and can take touch events.
        CreateCollage cc = Robolectric.buildActivity(CreateCollage.class, i).setup().visible().get();
        idle();
        // Renders the collage once before returning, so each test starts from a drawn state.
        draw(cc);
        return cc;
    }

    static Bitmap draw(CreateCollage cc) { return cc.captureCollage(); }

    static String photo(int color) throws Exception {
        // The file name comes from the colour in hex, so Color.RED becomes "pffff0000.png". Job 5
        // finds photos by that text.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p" + Integer.toHexString(color) + ".png");
        Bitmap b = Bitmap.createBitmap(700, 1200, Bitmap.Config.ARGB_8888); // bigger than a cell
        b.eraseColor(color);
        try (FileOutputStream o = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
        return f.getAbsolutePath();
    }

    static float[] pinCentre(ImageSticker pin) {
        // centerX and centerY are used here as the pin's top-left corner, and half the bitmap size
        // is added to reach its middle.
        return new float[]{pin.centerX + pin.bitmap.getWidth() / 2f, pin.centerY + pin.bitmap.getHeight() / 2f};
    }

    static void touch(View v, int action, float x, float y, long down, long t) {
        MotionEvent e = MotionEvent.obtain(down, t, action, x, y, 0);
        // MotionEvent.obtain is called with meta state 0. The event is recycled after dispatch, so
        // the view must not keep it.
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /**
     * Sends a down, a move halfway at +30 ms, a move to the end at +60 ms, and an up at +90 ms,
     * all sharing one down time. For example, drag(v, 100, 300, 120, 80) goes through (160, 340)
     * to (220, 380).
     */
    static void drag(View v, float x, float y, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        touch(v, MotionEvent.ACTION_DOWN, x, y, t, t);
        touch(v, MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2, t, t + 30);
        touch(v, MotionEvent.ACTION_MOVE, x + dx, y + dy, t, t + 60);
        touch(v, MotionEvent.ACTION_UP, x + dx, y + dy, t, t + 90);
        idle();
    }

    /**
     * The two taps are 150 ms apart, inside the platform's default double-tap timeout of 300 ms.
     */
    static void doubleTap(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        touch(v, MotionEvent.ACTION_DOWN, x, y, t, t);
        touch(v, MotionEvent.ACTION_UP, x, y, t, t + 50);
        touch(v, MotionEvent.ACTION_DOWN, x, y, t + 150, t + 150);
        touch(v, MotionEvent.ACTION_UP, x, y, t + 150, t + 200);
        idle();
    }

    /** Taps pin k (0-based) and answers the picker with the given file, as PhotoSelectionActivity does. */
    static void fillCell(CreateCollage cc, int k, String path) throws Exception {
        ImageSticker pin = cc.collageView.pins.get(k);
        float[] c = pinCentre(pin);
        long t = SystemClock.uptimeMillis();
        // Only a down is sent. It is expected to start the picker for a result, which the next
        // line reads.
        touch(cc.collageView, MotionEvent.ACTION_DOWN, c[0], c[1], t, t);
        Intent req = shadowOf(cc).getNextStartedActivityForResult().intent;
        assertEquals(PhotoSelectionActivity.class.getName(), req.getComponent().getClassName());
        // The photo count is recorded first, so the wait can tell when the new photo has been
        // added.
        int before = cc.collageView.photos.size();
        // Delivers the picker's answer to the editor's onActivityResult for the matching request.
        shadowOf(cc).receiveResult(req, Activity.RESULT_OK, new Intent().putExtra("path", path));
        waitFor(() -> cc.collageView.photos.size() > before && !cc.progressDialog.isShowing());
        // Drains any other started activities, so later getNextStartedActivity calls see only new
        // ones.
        while (shadowOf(cc).getNextStartedActivity() != null) { }
        draw(cc);
    }

    static CollageItem lastItem(CreateCollage cc) {
        // The newest photo is the last element. The cast fails if that element is not a
        // CollageItem.
        return (CollageItem) cc.collageView.photos.get(cc.collageView.photos.size() - 1);
    }

    // ---- job 4: photos, drag, double-tap menus ----
    @Test
    public void job4_photoFillsCellClippedAndMenusWork() throws Exception {
        CreateCollage cc = open(3); // frame_04: two cells, top and bottom
        assertEquals(2, cc.collageView.pins.size());
        float[] c0 = pinCentre(cc.collageView.pins.get(0));
        float[] c1 = pinCentre(cc.collageView.pins.get(1));
        fillCell(cc, 0, photo(Color.RED));
        Bitmap shot = draw(cc);
        // Samples 40 px right of and below the pin centre, a point inside the filled cell.
        assertEquals(Color.RED, shot.getPixel((int) c0[0] + 40, (int) c0[1] + 40));
        // The same offset in the other cell must not be red, which shows the photo is clipped to
        // its own cell.
        assertNotEquals(Color.RED, shot.getPixel((int) c1[0] + 40, (int) c1[1] + 40)); // clipped to its cell
        assertTrue(cc.collageView.pins.get(0).filled);

        // drag moves the photo
        CollageItem item = lastItem(cc);
        float x0 = item.currentX;
        drag(cc.collageView, c0[0], c0[1], 20, 0);
        // The photo must follow the 20 px drag to within 1.5 px.
        assertEquals(x0 + 20, item.currentX, 1.5f);

        // double-tap -> Flip replaces it with a mirrored copy
        doubleTap(cc.collageView, c0[0] + 20, c0[1]);
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.linear_flip).performClick();
        // Flip puts a new item in place of the old one, so the wait compares by identity.
        waitFor(() -> lastItem(cc) != item && !cc.progressDialog.isShowing());
        assertTrue(lastItem(cc).value.contains("temp_"));

        // double-tap -> Filter opens MyFilterPhoto; its "savepath" replaces the photo
        CollageItem flipped = lastItem(cc);
        doubleTap(cc.collageView, c0[0] + 20, c0[1]);
        ShadowDialog.getLatestDialog().findViewById(R.id.linear_effect).performClick();
        // The filter screen is started for a result, with the current photo's path in "inputpath".
        Intent f = shadowOf(cc).getNextStartedActivityForResult().intent;
        assertEquals(MyFilterPhoto.class.getName(), f.getComponent().getClassName());
        assertEquals(flipped.value, f.getStringExtra("inputpath"));
        String green = photo(Color.GREEN);
        shadowOf(cc).receiveResult(f, Activity.RESULT_OK, new Intent().putExtra("savepath", green));
        waitFor(() -> lastItem(cc) != flipped && !cc.progressDialog.isShowing());
        assertEquals(green, lastItem(cc).value);

        // double-tap -> Change photo: picker result 105 replaces it
        CollageItem filtered = lastItem(cc);
        doubleTap(cc.collageView, c0[0] + 20, c0[1]);
        ShadowDialog.getLatestDialog().findViewById(R.id.linear_changephoto).performClick();
        // Change photo starts the picker again, and its "path" result replaces the photo.
        Intent p = shadowOf(cc).getNextStartedActivityForResult().intent;
        String blue = photo(Color.BLUE);
        shadowOf(cc).receiveResult(p, Activity.RESULT_OK, new Intent().putExtra("path", blue));
        waitFor(() -> lastItem(cc) != filtered && !cc.progressDialog.isShowing());
        assertEquals(blue, lastItem(cc).value);
        // The sample point now shows the new blue image.
        assertEquals(Color.BLUE, draw(cc).getPixel((int) c0[0] + 40, (int) c0[1] + 40));

        // double-tap -> cancel closes the menu
        doubleTap(cc.collageView, c0[0] + 20, c0[1]);
        Dialog m = ShadowDialog.getLatestDialog();
        m.findViewById(R.id.layoutcancel).performClick();
        assertFalse(m.isShowing());

        // a sticker: double-tap asks, Yes removes it
        cc.onClick(cc.findViewById(R.id.imgstickerclick));
        GridView grid = cc.stickerDialog.findViewById(R.id.gridviewstickers);
        // Row 0 is built straight from the adapter rather than taken from the laid-out grid.
        // Clicking its first child adds that sticker.
        View row = grid.getAdapter().getView(0, null, grid);
        ((ViewGroup) row).getChildAt(0).performClick();
        CollageItem sticker = lastItem(cc);
        doubleTap(cc.collageView, sticker.currentX, sticker.currentY);
        // Confirming with Yes must remove the sticker from the photo list.
        ShadowDialog.getLatestDialog().findViewById(R.id.imageviewYes).performClick();
        assertFalse(cc.collageView.photos.contains(sticker));
    }

    // ---- job 5: layouts and textures ----
    @Test
    public void job5_layoutSwitchReplacesPhotosAndTextureReapplies() throws Exception {
        CreateCollage cc = open(3);
        fillCell(cc, 0, photo(Color.RED));
        fillCell(cc, 1, photo(Color.BLUE));
        LinearLayout strip = cc.findViewById(R.id.linear_frame);
        // Child 4 of the frame strip is the layout for defaultCodes[4].
        strip.getChildAt(4).performClick(); // frame_05: left and right cells
        draw(cc);
        assertEquals(LayoutFactory.defaultCodes[4], cc.frameId);
        assertEquals(2, cc.collageView.pins.size());
        float[] l = pinCentre(cc.collageView.pins.get(0));
        float[] r = pinCentre(cc.collageView.pins.get(1));
        Bitmap shot = draw(cc);
        // Each photo keeps its colour in its new cell, sampled at the exact pin centre.
        assertEquals(Color.RED, shot.getPixel((int) l[0], (int) l[1]));
        assertEquals(Color.BLUE, shot.getPixel((int) r[0], (int) r[1]));
        // a re-placed photo still drags from where it sits
        CollageItem red = null, blue = null;
        // Finds photos by the hex colour in the file name that photo() produced: "ffff0000" is red
        // and "ff0000ff" is blue.
        for (Object o : cc.collageView.photos) if (o instanceof CollageItem && ((CollageItem) o).value.contains("ffff0000")) red = (CollageItem) o;
        for (Object o : cc.collageView.photos) if (o instanceof CollageItem && ((CollageItem) o).value.contains("ff0000ff")) blue = (CollageItem) o;
        // The horizontal middle of each photo's bounds must be within 2 px of its new cell centre.
        assertEquals(l[0], (red.left + red.right) / 2, 2f); // each photo is centred on its new cell
        assertEquals(r[0], (blue.left + blue.right) / 2, 2f);
        float y0 = (red.top + red.bottom) / 2;
        drag(cc.collageView, l[0], l[1], 0, 20);
        // A 20 px downward drag moves currentY 20 px from the bounds' vertical middle.
        assertEquals(y0 + 20, red.currentY, 1.5f);

        // The old mask is kept so the test can check by identity that the texture click builds a
        // new mask bitmap.
        Bitmap oldMask = cc.collageView.mask;
        LinearLayout textures = cc.findViewById(R.id.lintextures);
        textures.getChildAt(0).performClick();
        assertNotSame(oldMask, cc.collageView.mask);
        // The new mask must match the collage image's width.
        assertEquals(cc.collageView.image.getWidth(), cc.collageView.mask.getWidth());
    }

    // ---- job 6: stickers ----
    @Test
    public void job6_stickerAddedAtCentreAndDraggable() throws Exception {
        CreateCollage cc = open(3); // its pins lie away from the screen centre
        cc.onClick(cc.findViewById(R.id.imgstickerclick));
        assertTrue(cc.stickerDialog.isShowing());
        GridView grid = cc.stickerDialog.findViewById(R.id.gridviewstickers);
        ((ViewGroup) grid.getAdapter().getView(0, null, grid)).getChildAt(0).performClick();
        assertFalse(cc.stickerDialog.isShowing());
        CollageItem s = lastItem(cc);
        // A newly added sticker has its locked flag set.
        assertTrue(s.locked);
        // On this screen, widthPixels is 360dp × 2 = 720, so the sticker's currentX must be near
        // 360.
        int w = cc.getResources().getDisplayMetrics().widthPixels, h = cc.getResources().getDisplayMetrics().heightPixels;
        assertEquals(w / 2f, s.currentX, 1f);
        assertEquals(h / 2f, s.currentY, 1f);
        // The drag starts on the sticker and moves it by 30 and 40 px.
        drag(cc.collageView, s.currentX, s.currentY, 30, 40);
        assertEquals(w / 2f + 30, s.currentX, 1.5f);
        assertEquals(h / 2f + 40, s.currentY, 1.5f);
    }

    // ---- job 7: text ----
    @Test
    public void job7_textDialogAddsTextAndRefusesEmpty() throws Exception {
        CreateCollage cc = open(3); // its pins lie away from the screen centre
        cc.onClick(cc.findViewById(R.id.imgtextclick));
        assertTrue(cc.textDialog.isShowing());
        // Done with empty input shows the toast and adds nothing.
        cc.textDoneIcon.performClick();
        assertEquals("Please Add Text", ShadowToast.getTextOfLatestToast());
        cc.fontIcon.performClick();
        // The font grid has exactly one entry per font path.
        assertEquals(cc.fontPaths.length, cc.fontGrid.getAdapter().getCount());
        cc.colorIcon.performClick();
        GridView colors = cc.colorGrid;
        ((ViewGroup) colors.getAdapter().getView(3, null, colors)).getChildAt(0).performClick();
        cc.textureIcon.performClick();
        GridView bg = cc.freeColorGrid;
        ((ViewGroup) bg.getAdapter().getView(3, null, bg)).getChildAt(0).performClick();
        cc.opacitySeekBar.setProgress(100);
        cc.alignIcon.performClick();
        // After one press of the align icon, alignState reads 2.
        assertEquals(2, cc.alignState);
        cc.textInput.setText("Hello");
        int n = cc.collageView.photos.size();
        cc.textDoneIcon.performClick();
        assertFalse(cc.textDialog.isShowing());
        // A non-empty text adds exactly one item, and that item is locked.
        assertEquals(n + 1, cc.collageView.photos.size());
        assertTrue(lastItem(cc).locked);

        // the TextItem path (text panel) adds a movable text near the centre
        cc.textEdit.setText("Hi");
        cc.onClick(cc.findViewById(R.id.imageViewDone));
        TextItem t = (TextItem) cc.collageView.photos.get(cc.collageView.photos.size() - 1);
        float x = t.x;
        // The drag starts on the text's own x,y, and x must move by the 25 px dragged.
        drag(cc.collageView, t.x, t.y, 25, 0);
        assertEquals(x + 25, t.x, 1.5f);
    }

    // ---- job 8: drawing ----
    @Test
    public void job8_drawUndoRedo() throws Exception {
        CreateCollage cc = open(0);
        cc.onClick(cc.findViewById(R.id.imgdrawclick));
        // The draw button turns drawing mode on.
        assertTrue(cc.collageView.drawing);
        cc.sizeSeekBar.setProgress(30);
        // Seek bar progress carries straight through as the stroke width, so 30 becomes 30.
        assertEquals(30, cc.collageView.strokeWidth);
        drag(cc.collageView, 100, 300, 120, 80);
        // One full drag records exactly one stroke.
        assertEquals(1, cc.collageView.strokes.size());
        // dummy8 removes the last stroke and dummy10 restores it, as the counts 0 and then 1 show.
        cc.onClick(cc.findViewById(R.id.dummy8));
        assertEquals(0, cc.collageView.strokes.size());
        cc.onClick(cc.findViewById(R.id.dummy10));
        assertEquals(1, cc.collageView.strokes.size());
        cc.onClick(cc.findViewById(R.id.dummy6));
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // brush colour picker
    }

    // ---- job 9: save ----
    @Test
    public void job9_saveRefusedUntilFilledThenWritesPngAndShares() throws Exception {
        CreateCollage cc = open(3);
        cc.onClick(cc.findViewById(R.id.imgsaveclick));
        // Saving with empty cells is refused with this toast.
        assertEquals("Please Add All photo and than Save Photo !!!", ShadowToast.getTextOfLatestToast());
        fillCell(cc, 0, photo(Color.RED));
        fillCell(cc, 1, photo(Color.BLUE));
        cc.onClick(cc.findViewById(R.id.imgsaveclick));
        // Waits until the share screen has been started, then checks the saved file.
        waitFor(() -> shadowOf(cc).peekNextStartedActivity() != null);
        assertEquals(MySharePhotoCollage.class.getName(), shadowOf(cc).getNextStartedActivity().getComponent().getClassName());
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                cc.getString(R.string.savefolderpath));
        // Only .png files in the save folder under Pictures are counted.
        File[] pngs = dir.listFiles((d, name) -> name.toLowerCase().endsWith(".png"));
        assertEquals(1, pngs.length);
        // The saved file must decode into a bitmap.
        assertNotNull(android.graphics.BitmapFactory.decodeFile(pngs[0].getPath()));
    }

    // ---- job 10: back ----
    @Test
    public void job10_backClosesPanelThenLeaves() throws Exception {
        CreateCollage cc = open(0);
        // The style button opens styleView.
        cc.onClick(cc.findViewById(R.id.imgclgclick));
        assertEquals(View.VISIBLE, cc.styleView.getVisibility());
        // The first back hides the open panel and keeps the editor. The second back finishes it.
        cc.onBackPressed();
        assertEquals(View.GONE, cc.styleView.getVisibility());
        assertFalse(cc.isFinishing());
        cc.onBackPressed();
        assertTrue(cc.isFinishing());
    }
}
