package evbetia.love.locket.photo.frames.couple.photo.locket.app.free;

import static evbetia.love.locket.photo.frames.couple.photo.locket.app.free.EditorJobsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import collage.ui.PaintedPath;

/** The editor's rules behind jobs 4-9: bounds, gestures, alignment, layout switch, drawing stacks. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EditorRulesTest {
    @Before
    public void warmUpDecoding() throws Exception {
        NativeDecoding.warmUp();
    }


    static CollageItem sticker(CreateCollage cc) {
        cc.onClick(cc.findViewById(R.id.imgstickerclick));
        GridView grid = cc.stickerDialog.findViewById(R.id.gridviewstickers);
        ((ViewGroup) grid.getAdapter().getView(0, null, grid)).getChildAt(0).performClick();
        return lastItem(cc);
    }

    static TextItem text(CreateCollage cc, String s) {
        cc.textEdit.setText(s);
        cc.onClick(cc.findViewById(R.id.imageViewDone));
        return (TextItem) cc.collageView.photos.get(cc.collageView.photos.size() - 1);
    }

    static void pinch(View v, int action, long down, long t, float x0, float y0, float x1, float y1) {
        MotionEvent.PointerProperties[] pp = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        pp[1].id = 1;
        MotionEvent.PointerCoords[] pc = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        pc[0].x = x0; pc[0].y = y0; pc[1].x = x1; pc[1].y = y1; pc[0].pressure = pc[1].pressure = 1;
        MotionEvent e = MotionEvent.obtain(down, t, action, 2, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    // A move leaving under 100 px of an item on screen is refused; the item waits where it was
    // and follows the finger's next step from there.
    @Test
    public void movesOffScreenAreRefused() {
        CreateCollage cc = open(3);
        View cv = cc.collageView;
        CollageItem s = sticker(cc);
        float x = s.currentX, y = s.currentY;
        long t = SystemClock.uptimeMillis();
        touch(cv, MotionEvent.ACTION_DOWN, x, y, t, t);
        touch(cv, MotionEvent.ACTION_MOVE, x - 2000, y, t, t + 30);
        touch(cv, MotionEvent.ACTION_MOVE, x, y + 3000, t, t + 60);
        assertEquals(x, s.currentX, 0f);
        assertEquals(y, s.currentY, 0f);
        touch(cv, MotionEvent.ACTION_MOVE, x - 50, y + 3000, t, t + 90); // the next move counts from there
        touch(cv, MotionEvent.ACTION_UP, x - 50, y + 3000, t, t + 120);
        assertEquals(x - 50, s.currentX, 1.5f);

        TextItem ti = text(cc, "Hi");
        float tx = ti.x;
        drag(cv, ti.x, ti.y, 3000, 0);
        assertEquals(tx, ti.x, 0f);
    }

    // Two fingers: the spread scales the item by the span ratio, a quarter turn turns it by pi/2;
    // a jump of the fingers' centre over 30 px only re-anchors.
    @Test
    public void pinchScalesAndTwistRotates() {
        CreateCollage cc = open(3);
        View cv = cc.collageView;
        CollageItem s = sticker(cc);
        float x = s.currentX, y = s.currentY, w = s.right - s.left;
        long t = SystemClock.uptimeMillis();
        touch(cv, MotionEvent.ACTION_DOWN, x - 25, y, t, t);
        pinch(cv, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), t, t + 10, x - 25, y, x + 25, y);
        pinch(cv, MotionEvent.ACTION_MOVE, t, t + 40, x - 38, y, x + 38, y);
        pinch(cv, MotionEvent.ACTION_MOVE, t, t + 70, x - 50, y, x + 50, y);
        assertEquals(2 * w, s.right - s.left, w * 0.05f);
        assertEquals(x, s.currentX, 1.5f);
        long tt = t + 70;
        for (int deg = 10; deg <= 90; deg += 10) {
            double a = Math.toRadians(deg);
            float dx = (float) (50 * Math.cos(a)), dy = (float) (50 * Math.sin(a));
            pinch(cv, MotionEvent.ACTION_MOVE, t, tt += 30, x - dx, y - dy, x + dx, y + dy);
        }
        assertEquals(Math.PI / 2, s.angle, 0.05);
        pinch(cv, MotionEvent.ACTION_MOVE, t, tt += 30, x, y + 10, x, y + 110);
        assertEquals(y, s.currentY, 1.5f);
    }

    // alignState cycles 1 -> 2 -> 3 -> 1: left, right, centre, each with its icon.
    @Test
    public void alignmentCycles() {
        CreateCollage cc = open(0);
        cc.onClick(cc.findViewById(R.id.imgtextclick));
        assertEquals(1, cc.alignState);
        int[][] steps = {{2, Gravity.LEFT, R.drawable.text_font_3}, {3, Gravity.RIGHT, R.drawable.text_font_4},
                {1, Gravity.CENTER_HORIZONTAL, R.drawable.text_font_2}, {2, Gravity.LEFT, R.drawable.text_font_3}};
        for (int[] step : steps) {
            cc.alignIcon.performClick();
            assertEquals(step[0], cc.alignState);
            assertEquals(step[1], cc.textInput.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
            assertEquals(step[2], shadowOf(cc.alignIcon.getDrawable()).getCreatedFromResId());
        }
    }

    // A layout switch keeps stickers and text in place, drops photos beyond the new cell count,
    // and save waits for the new layout's empty cells; picking the current layout changes nothing.
    @Test
    public void layoutSwitchKeepsLockedItemsAndSaveWaitsForNewCells() throws Exception {
        CreateCollage cc = open(8); // three cells
        fillCell(cc, 0, photo(Color.RED));
        fillCell(cc, 1, photo(Color.GREEN));
        fillCell(cc, 2, photo(Color.BLUE));
        CollageItem s = sticker(cc);
        TextItem ti = text(cc, "Hi");
        float sx = s.currentX, tx = ti.x;
        LinearLayout strip = cc.findViewById(R.id.linear_frame);
        ArrayList<Object> before = new ArrayList<>(cc.collageView.photos);
        strip.getChildAt(8).performClick();
        assertEquals(before, cc.collageView.photos);

        strip.getChildAt(3).performClick(); // two cells
        draw(cc);
        assertTrue(cc.collageView.photos.contains(s) && cc.collageView.photos.contains(ti));
        assertEquals(sx, s.currentX, 0f);
        assertEquals(tx, ti.x, 0f);
        int photos = 0;
        for (Object o : cc.collageView.photos) {
            if (o instanceof CollageItem && !((CollageItem) o).locked) {
                photos++;
                assertFalse(((CollageItem) o).value.contains("ff0000ff"));
            }
        }
        assertEquals(2, photos);

        strip.getChildAt(8).performClick(); // three cells again: the dropped photo's cell is empty
        draw(cc);
        assertFalse(cc.collageView.pins.get(2).filled);
        ShadowToast.reset();
        cc.onClick(cc.findViewById(R.id.imgsaveclick));
        assertEquals("Please Add All photo and than Save Photo !!!", ShadowToast.getTextOfLatestToast());
    }

    // A filled pin no longer opens the picker; a cancelled pick adds nothing.
    @Test
    public void filledPinAndCancelledPickAddNothing() throws Exception {
        CreateCollage cc = open(3);
        float[] c1 = pinCentre(cc.collageView.pins.get(1));
        touch(cc.collageView, MotionEvent.ACTION_DOWN, c1[0], c1[1], 0, 0);
        Intent req = shadowOf(cc).getNextStartedActivityForResult().intent;
        shadowOf(cc).receiveResult(req, Activity.RESULT_CANCELED, null);
        idle();
        assertTrue(cc.collageView.photos.isEmpty());
        assertFalse(cc.collageView.pins.get(1).filled);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cc).getResultCode());

        fillCell(cc, 0, photo(Color.RED));
        float[] c0 = pinCentre(cc.collageView.pins.get(0));
        long t = SystemClock.uptimeMillis();
        touch(cc.collageView, MotionEvent.ACTION_DOWN, c0[0], c0[1], t, t);
        touch(cc.collageView, MotionEvent.ACTION_UP, c0[0], c0[1], t, t + 10);
        assertNull(shadowOf(cc).getNextStartedActivityForResult());
    }

    // A picked photo joins the view's items on the UI thread, not on the loading worker; placed
    // in its cell it keeps its size when placed again.
    @Test
    public void pickedPhotoJoinsOnTheUiThreadAndKeepsItsSize() throws Exception {
        CreateCollage cc = open(3);
        float[] c0 = pinCentre(cc.collageView.pins.get(0));
        touch(cc.collageView, MotionEvent.ACTION_DOWN, c0[0], c0[1], 0, 0);
        Intent req = shadowOf(cc).getNextStartedActivityForResult().intent;
        shadowOf(cc).receiveResult(req, Activity.RESULT_OK, new Intent().putExtra("path", photo(Color.RED)));
        CountDownLatch loaded = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(loaded::countDown); // runs once the loading task is done
        assertTrue(loaded.await(10, TimeUnit.SECONDS));
        assertTrue(cc.collageView.photos.isEmpty());
        waitFor(() -> !cc.collageView.photos.isEmpty());
        CollageItem photo = lastItem(cc);
        float width = photo.right - photo.left;
        cc.collageView.reloadLastPhoto(cc);
        assertEquals(width, photo.right - photo.left, 1f);
    }

    // The frame fills the view's width, or its height when too tall; after a resize from one to
    // the other it starts at the left edge again.
    @Test
    public void frameFitsAgainAfterAResize() {
        CreateCollage cc = open(0);
        cc.collageView.layout(0, 0, 2000, 800);
        draw(cc);
        assertTrue(cc.collageView.clipBounds.left > 0);
        cc.collageView.layout(0, 0, 720, 1200);
        draw(cc);
        assertEquals(0, cc.collageView.clipBounds.left);
        assertEquals(720, cc.collageView.clipBounds.right);
    }

    // A flip whose mirrored copy can't be written leaves the photo as it was and says so.
    @Test
    public void failedFlipKeepsThePhoto() throws Exception {
        CreateCollage cc = open(3);
        fillCell(cc, 0, photo(Color.RED));
        File temp = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                cc.getString(R.string.savefolderpath) + "/temp");
        temp.delete();
        temp.getParentFile().mkdirs();
        assertTrue(temp.createNewFile()); // a file where the temp folder goes
        CollageItem item = lastItem(cc);
        float[] c0 = pinCentre(cc.collageView.pins.get(0));
        doubleTap(cc.collageView, c0[0], c0[1]);
        ShadowDialog.getLatestDialog().findViewById(R.id.linear_flip).performClick();
        waitFor(() -> !cc.progressDialog.isShowing());
        assertSame(item, lastItem(cc));
        assertEquals("Flip Photo Failed", ShadowToast.getTextOfLatestToast());
    }

    // Brush size stays 10..50; undo/redo are last-in-first-out and stop at an empty stack; a new
    // brush colour paints later strokes only.
    @Test
    public void drawingStacksAndBrush() {
        CreateCollage cc = open(0);
        cc.onClick(cc.findViewById(R.id.imgdrawclick));
        cc.sizeSeekBar.setProgress(3);
        assertEquals(10, cc.collageView.strokeWidth);
        cc.onClick(cc.findViewById(R.id.dummy8)); // undo with nothing drawn
        assertEquals(0, cc.collageView.undoneStrokes.size());
        drag(cc.collageView, 100, 300, 100, 0);
        int first = cc.collageView.color;
        cc.onClick(cc.findViewById(R.id.dummy6));
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ArrayList<SeekBar> bars = new ArrayList<>();
        ScreensJobsTest.collect(picker.getWindow().getDecorView(), SeekBar.class, bars);
        bars.get(1).setProgress(200);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        drag(cc.collageView, 100, 500, 100, 0);
        PaintedPath a = cc.collageView.strokes.get(0), b = cc.collageView.strokes.get(1);
        assertEquals(first, a.paint.getColor());
        assertEquals(Color.rgb(0, 200, 0), b.paint.getColor());
        for (int i = 0; i < 3; i++) cc.onClick(cc.findViewById(R.id.dummy8));
        assertEquals(0, cc.collageView.strokes.size());
        cc.onClick(cc.findViewById(R.id.dummy10));
        assertSame(a, cc.collageView.strokes.get(0));
        for (int i = 0; i < 3; i++) cc.onClick(cc.findViewById(R.id.dummy10));
        assertEquals(2, cc.collageView.strokes.size());
        assertSame(b, cc.collageView.strokes.get(1));
    }
}
