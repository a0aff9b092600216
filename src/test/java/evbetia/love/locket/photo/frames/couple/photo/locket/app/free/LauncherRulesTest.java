/*
 * Checks two launcher rules through the real click handlers. The first is the rating dialog's star
 * threshold and where a rating sends the user. The second is how Creations chooses between the
 * empty screen and the list, depending on what the save folder holds. rate and submit wrap the
 * dialog steps and assert as they go: each call also verifies the star icons, the apology row and
 * that submitting closes the dialog. launcher, next, collect, saveFolder and png are the static
 * helpers of ScreensJobsTest.
 */
package evbetia.love.locket.photo.frames.couple.photo.locket.app.free;

import static evbetia.love.locket.photo.frames.couple.photo.locket.app.free.ScreensJobsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import java.io.File;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The launcher's rules behind jobs 2 and 12: the rating threshold and the creations folder. */
@RunWith(RobolectricTestRunner.class)
public class LauncherRulesTest {
    /**
     * Makes the first native decode on the test thread, before any screen starts decoding in the
     * background.
     */
    @Before
    public void warmUpDecoding() throws Exception {
        NativeDecoding.warmUp();
    }


    /** Opens the rating dialog, taps each star in turn, returns the dialog. */
    static Dialog rate(ActivityMain_Launcher a, int... taps) {
        a.findViewById(R.id.lin_RateApp).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ArrayList<ImageButton> stars = new ArrayList<>();
        // Stars are the dialog's ImageButtons in view-tree order, so stars.get(n - 1) is the n-th
        // star.
        collect(d.getWindow().getDecorView(), ImageButton.class, stars);
        for (int n : taps) stars.get(n - 1).performClick();
        // Only the last tap sets the state. After taps of 5 then 3, exactly three stars must be
        // active, so a lower tap clears the stars above it.
        int shown = taps[taps.length - 1];
        for (int i = 0; i < 5; i++)
            assertEquals(i < shown ? R.drawable.ic_star_active : R.drawable.ic_star_deactive,
                    shadowOf(stars.get(i).getDrawable()).getCreatedFromResId());
        ArrayList<TextView> texts = new ArrayList<>();
        collect(d.getWindow().getDecorView(), TextView.class, texts);
        // The row holding the text that starts with "Sorry" is visible for three stars or fewer
        // and hidden otherwise; its parent carries the visibility.
        for (TextView t : texts)
            if (t.getText().toString().startsWith("Sorry"))
                assertEquals(shown <= 3, ((View) t.getParent()).getVisibility() == View.VISIBLE);
        return d;
    }

    static void submit(Dialog d) {
        ArrayList<AppCompatButton> b = new ArrayList<>();
        collect(d.getWindow().getDecorView(), AppCompatButton.class, b);
        // The first AppCompatButton in the tree is taken as the submit button, and clicking it
        // must dismiss the dialog.
        b.get(0).performClick();
        assertFalse(d.isShowing());
    }

    // 3 stars stay below the 4-star threshold (message); 4 open the store, or toast with no store.
    @Test
    public void ratingThresholdIsFourStars() {
        ActivityMain_Launcher a = launcher();
        // A final rating of three stars is below the threshold: no activity is started and a
        // thank-you toast shows.
        submit(rate(a, 5, 3));
        assertNull(next());
        assertEquals("Thank you for your feedback!", ShadowToast.getTextOfLatestToast());
        SharedPreferences p = a.getSharedPreferences("SP_RATE_LIBRARY", 0);
        // A low rating is still recorded. The defaults passed (true and 0) differ from the
        // expected false and -1, so a missing write would fail these checks.
        assertFalse(p.getBoolean("SP_KEY_RATE_APP", true));
        assertEquals(-1L, p.getLong("SP_KEY_LAST_ASK_TIME", 0));

        // Taps of 1 then 4 end on four stars, which reaches the threshold and starts a market view
        // intent for this package.
        submit(rate(a, 1, 4));
        Intent store = next();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + a.getPackageName(), store.getDataString());

        // With activity checking on, a start that no activity resolves throws. The same 4-star
        // rating therefore falls back to a toast, and nothing is recorded as started.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        submit(rate(a, 4));
        assertEquals(" unable to find google play app", ShadowToast.getTextOfLatestToast());
        assertNull(next());
    }

    // An existing but empty folder counts as no creations. Once the editor has made its temp
    // folder, Creations opens the list, which shows its "nothing saved" text; deleting the last
    // creation brings that text back on return.
    @Test
    public void creationsFolderEmptyOrWithoutPngs() throws Exception {
        // An empty folder that exists must still lead to the no-photo screen.
        saveFolder().mkdirs();
        launcher().findViewById(R.id.PhotoEditorCreation).performClick();
        assertEquals(MyCreationNoPhoto.class.getName(), next().getComponent().getClassName());

        // Building the editor with the first default frame creates a temp directory in the save
        // folder, so the folder is no longer empty.
        Robolectric.buildActivity(CreateCollage.class, new Intent().putExtra("frame", collage.ui.LayoutFactory.defaultCodes[0])).setup();
        assertTrue(new File(saveFolder(), "temp").isDirectory());
        launcher().findViewById(R.id.PhotoEditorCreation).performClick();
        assertEquals(MyCreation.class.getName(), next().getComponent().getClassName());
        ActivityController<MyCreation> ctl = Robolectric.buildActivity(MyCreation.class).setup();
        MyCreation c = ctl.get();
        // The temp directory is not listed as an item: the grid is hidden and the "nothing saved"
        // text is shown.
        assertTrue(c.savedItems.isEmpty());
        assertEquals(View.GONE, c.savedGrid.getVisibility());
        assertEquals(View.VISIBLE, c.findViewById(R.id.textview_saved_item).getVisibility());

        File only = png(saveFolder(), "only.png", Color.RED, 1000);
        // A newly built list picks up the PNG written just before it.
        c = (ctl = Robolectric.buildActivity(MyCreation.class).setup()).get();
        assertEquals(1, c.savedItems.size());
        assertEquals(View.GONE, c.findViewById(R.id.textview_saved_item).getVisibility());
        MyDeleteCollagePhoto del = Robolectric.buildActivity(MyDeleteCollagePhoto.class,
                new Intent().putExtra("imgPath", only.getAbsolutePath())).setup().get();
        // Deletes through the real delete screen and its Yes confirmation, as a user would.
        del.deleteButton.performClick();
        ((Button) ShadowDialog.getLatestDialog().findViewById(R.id.imageviewYes)).performClick();
        // Pausing and resuming the same controller makes instance c reload its list, which is now
        // empty again.
        ctl.pause().resume();
        assertTrue(c.savedItems.isEmpty());
        assertEquals(View.VISIBLE, c.findViewById(R.id.textview_saved_item).getVisibility());
    }
}
