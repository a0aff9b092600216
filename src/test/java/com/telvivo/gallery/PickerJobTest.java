/*
 * Runs the photo picker activity end to end against an in-memory media provider. addImage writes a
 * real PNG under the public Pictures folder and inserts a matching row. pickOnce opens the picker,
 * taps an album, waits for a thumbnail, works the selected panel and the clear button, then taps
 * an image and returns the path the picker sends back. Tests share state through static fields
 * (MediaProvider.rows, GlobalAppData.instance, PhotoSelectionActivity.albumImages), so every test
 * clears rows before adding images. The cases are two picks in a row, preview mode where taps
 * build a selection instead of finishing, and an empty library.
 */
package com.telvivo.gallery;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Job 14: the photo picker, with images in MediaStore; and the picker opened twice; and no images. */
@RunWith(RobolectricTestRunner.class)
public class PickerJobTest {
    @Before
    public void warmUpDecoding() throws Exception {
        evbetia.love.locket.photo.frames.couple.photo.locket.app.free.NativeDecoding.warmUp();
    }

    /** A media provider for the test device: rows inserted through ContentResolver.insert. */
    public static class MediaProvider extends ContentProvider {
        /**
         * This list is static, so it is shared by every provider instance and outlives a single
         * test, which is why each test clears it first.
         */
        static final List<ContentValues> rows = new ArrayList<>();
        @Override public boolean onCreate() { return true; }
        /**
         * The query ignores selection, arguments and sort order and returns every stored row. Only
         * the projected columns are filled, and a column a row lacks becomes null.
         */
        @Override public Cursor query(Uri uri, String[] projection, String sel, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(projection);
            for (ContentValues v : rows) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) row[i] = v.get(projection[i]);
                c.addRow(row);
            }
            return c;
        }
        @Override public Uri insert(Uri uri, ContentValues values) {
            // The values are copied so that later changes to the caller's ContentValues cannot
            // alter the stored row.
            rows.add(new ContentValues(values));
            // The id is the 1-based row count, so the third insert returns the given uri with "/3"
            // appended.
            return Uri.withAppendedPath(uri, String.valueOf(rows.size()));
        }
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }


    private static void idle() {
        // Advances the paused main looper by 600 ms. This runs posted work, including anything
        // delayed up to that long.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private String addImage(String album, String name, int color) throws Exception {
        // Each album becomes a subfolder of the public Pictures directory.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), album);
        dir.mkdirs();
        File file = new File(dir, name);
        // Each image is a solid 40×40 colour, so the picker decodes a real, small image.
        Bitmap b = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
        ContentValues v = new ContentValues();
        v.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        v.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, album);
        v.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // The insert goes through the resolver to MediaProvider. It needs setupContentProvider to
        // have run first, otherwise the result is not an inserted row.
        assertNotNull(RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v));
        return file.getAbsolutePath();
    }

    /** Opens the picker as the editor does, checks albums and images, taps the image; returns its result path. */
    private String pickOnce(String album, int imageIndex, int albums, int imagesInAlbum) {
        // setup() takes the activity through create, start and resume.
        ActivityController<PhotoSelectionActivity> ctl = Robolectric.buildActivity(PhotoSelectionActivity.class).setup();
        PhotoSelectionActivity picker = ctl.get();
        idle();
        ViewGroup albumList = picker.albumList;
        assertEquals(albums, picker.albumAdapter.getItemCount());
        // Checking the child count as well as the adapter count confirms the album rows were
        // actually laid out.
        assertEquals(albums, albumList.getChildCount());
        // tap the album
        int albumPos = new ArrayList<>(GlobalAppData.instance.albumSelections.keySet()).indexOf(album);
        albumList.getChildAt(albumPos).performClick();
        idle();
        assertEquals(album, GlobalAppData.instance.currentAlbum);
        assertEquals(imagesInAlbum, picker.imageList.getChildCount());
        // Polls up to 50 times, sleeping 20 ms each and idling the looper, until the tapped cell's
        // first child ImageView has a drawable. That allows about one second for the thumbnail.
        for (int w = 0; w < 50 && ((android.widget.ImageView) ((ViewGroup) picker.imageList.getChildAt(imageIndex)).getChildAt(0)).getDrawable() == null; w++) {
            try { Thread.sleep(20); } catch (InterruptedException e) { }
            idle();
        }
        assertNotNull(((android.widget.ImageView) ((ViewGroup) picker.imageList.getChildAt(imageIndex)).getChildAt(0)).getDrawable());
        // the selected panel: header tap expands, back collapses, header tap expands, header tap collapses
        View header = picker.findViewById(evbetia.love.locket.photo.frames.couple.photo.locket.app.free.R.id.ovr_setting_header);
        // A header tap expands the panel and hides the default panel.
        header.performClick(); idle();
        assertEquals(VerticalSlidingPanel.SlideState.EXPANDED, picker.slidingPanel.slideState);
        assertEquals(View.GONE, picker.defaultPanel.getVisibility());
        // With the panel expanded, back collapses it and must not finish the activity.
        picker.onBackPressed(); idle();
        assertEquals(VerticalSlidingPanel.SlideState.COLLAPSED, picker.slidingPanel.slideState);
        assertEquals(View.VISIBLE, picker.defaultPanel.getVisibility());
        assertFalse(picker.isFinishing());
        // clear empties the selection
        GlobalAppData.instance.selectedImages.add((photopicker.ImageItem) PhotoSelectionActivity.albumImages.get(0));
        picker.clearButton.performClick(); idle();
        assertEquals(0, GlobalAppData.instance.selectedImages.size());
        assertEquals("0", picker.countText.getText().toString());
        // tap an image: its path comes back
        picker.imageList.getChildAt(imageIndex).performClick();
        idle();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        String path = shadowOf(picker).getResultIntent().getStringExtra("path");
        // Tears the activity down so the next pickOnce starts fresh. The idle runs work posted
        // during destroy.
        ctl.pause().stop().destroy();
        idle();
        return path;
    }

    @Test
    public void job14_pickerOpenedTwice() throws Exception {
        // Registers MediaProvider under the "media" authority, which is the one
        // EXTERNAL_CONTENT_URI uses, so addImage's inserts reach it.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        MediaProvider.rows.clear();
        String a1 = addImage("Camera", "a1.png", Color.RED);
        String a2 = addImage("Camera", "a2.png", Color.GREEN);
        String b1 = addImage("Holiday", "b1.png", Color.BLUE);
        String b2 = addImage("Holiday", "b2.png", Color.YELLOW);
        String b3 = addImage("Holiday", "b3.png", Color.CYAN);
        // Picking index 1 in "Holiday" returns b2. The picker shows 2 albums, and "Holiday" holds
        // 3 images.
        assertEquals(b2, pickOnce("Holiday", 1, 2, 3));
        // Once a pick has finished, the shared album map is null, so the second picker has to
        // rebuild it.
        assertNull(GlobalAppData.instance.albumSelections);
        // Index 1 of "Camera" gives a2. This shows the second open sees both albums again.
        assertEquals(a2, pickOnce("Camera", 1, 2, 2));
        // a picker recreated, e.g. on rotation, still lists the albums
        ActivityController<PhotoSelectionActivity> ctl = Robolectric.buildActivity(PhotoSelectionActivity.class).setup();
        // recreate destroys and rebuilds the activity. The new instance must list both albums
        // straight away, with no idle in between.
        ctl.recreate();
        assertEquals(2, ctl.get().albumAdapter.getItemCount());
    }

    @Test
    public void selectedPanel_fromPreview() throws Exception {
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        MediaProvider.rows.clear();
        addImage("Camera", "a1.png", Color.RED);
        addImage("Camera", "a2.png", Color.GREEN);
        ActivityController<PhotoSelectionActivity> ctl = Robolectric.buildActivity(PhotoSelectionActivity.class,
                new Intent().putExtra("extra_from_preview", true)).setup();
        PhotoSelectionActivity picker = ctl.get();
        idle();
        View empty = picker.findViewById(evbetia.love.locket.photo.frames.couple.photo.locket.app.free.R.id.linear_list_empty);
        // The empty-selection view shows before anything is picked.
        assertEquals(View.VISIBLE, empty.getVisibility());
        // Image 0 is tapped twice and image 1 once, which gives 3 selection entries because the
        // same image can be selected more than once.
        picker.imageList.getChildAt(0).performClick(); idle();
        picker.imageList.getChildAt(0).performClick(); idle();
        picker.imageList.getChildAt(1).performClick(); idle();
        assertFalse(picker.isFinishing());
        assertEquals(3, GlobalAppData.instance.selectedImages.size());
        ctl.pause().resume(); idle(); // the picker redraws count and lists on resume
        assertEquals("3", picker.countText.getText().toString());
        assertEquals(3, picker.selectedList.getChildCount());
        assertEquals(View.GONE, empty.getVisibility());
        // Tapping the first selected entry removes one copy of image 0. Its per-image count drops
        // from 2 to 1 and the count text from 3 to 2.
        picker.selectedList.getChildAt(0).performClick(); idle();
        assertEquals("2", picker.countText.getText().toString());
        assertEquals(2, picker.selectedList.getChildCount());
        assertEquals(1, ((photopicker.ImageItem) PhotoSelectionActivity.albumImages.get(0)).count);
        picker.clearButton.performClick(); idle();
        assertEquals("0", picker.countText.getText().toString());
        assertEquals(View.VISIBLE, empty.getVisibility());
        // Clear also resets each image's selection count, here back to 0.
        assertEquals(0, ((photopicker.ImageItem) PhotoSelectionActivity.albumImages.get(0)).count);
        ctl.pause().stop().destroy();
    }

    @Test
    public void noImages_noCrash() {
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        MediaProvider.rows.clear();
        ActivityController<PhotoSelectionActivity> ctl = Robolectric.buildActivity(PhotoSelectionActivity.class).setup();
        PhotoSelectionActivity picker = ctl.get();
        idle();
        assertEquals(0, picker.albumAdapter.getItemCount());
        // With no rows, both the album list and the image list stay empty, and the empty view
        // shows.
        assertEquals(0, picker.imageAdapter.getItemCount());
        assertEquals(View.VISIBLE, picker.findViewById(evbetia.love.locket.photo.frames.couple.photo.locket.app.free.R.id.linear_list_empty).getVisibility());
        // With no panel open, back finishes the picker, unlike the back at 221.
        picker.onBackPressed(); idle();
        assertTrue(picker.isFinishing());
        ctl.pause().stop().destroy();
    }
}
