/*
 * Drives the splash activity under Robolectric along three paths. With media-image permission
 * granted, tapping the splash image opens the launcher and finishes the splash. With it denied,
 * the tap requests it under code 123, a denied result shows a dialog and a later granted result
 * opens the launcher. An install-referrer intent passed to PackageStatusReceiver is queued in the
 * local broadcast manager and reaches ACTION_UPDATE_DATA listeners only once the main looper runs.
 * Every test builds the activity through start, and the referrer test edits the manager's b, c and
 * d maps directly while holding b, the lock the manager itself uses.
 */
package evbetia.love.locket.photo.frames.couple.photo.locket.app.free;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import java.time.Duration;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import com.telvivo.gallery.PackageStatusReceiver;

/** Job 1 (splash) and the referrer broadcast reaching it (job 15). */
@RunWith(RobolectricTestRunner.class)
public class SplashJobTest {
    private Activity_Splash start(ActivityController<Activity_Splash> c) {
        Activity_Splash a = c.setup().get();
        // idleFor moves the paused main-looper clock six seconds ahead and runs every task due by
        // then, so delayed splash work has run before a test asserts, such as the isShown check in
        // the first test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        return a;
    }

    @Test public void grantedTapOpensLauncher() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        Activity_Splash a = start(Robolectric.buildActivity(Activity_Splash.class));
        assertTrue(a.splashImage.isShown());
        a.splashImage.performClick();
        // idle runs only tasks already due; the clock does not move.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ActivityMain_Launcher.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test public void deniedAsksThenDialogThenGrant() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).denyPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        Activity_Splash a = start(Robolectric.buildActivity(Activity_Splash.class));
        a.splashImage.performClick();
        ShadowActivity.PermissionsRequest req = shadowOf(a).getLastRequestedPermission();
        assertEquals(123, req.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_MEDIA_IMAGES}, req.requestedPermissions);
        // the platform's permission screen is asked for; nothing else is started
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(a).getNextStartedActivity().getAction());
        assertNull(shadowOf(a).getNextStartedActivity());
        // -1 is PackageManager.PERMISSION_DENIED; the result is handed straight to the activity
        // because no permission screen really runs.
        a.onRequestPermissionsResult(123, req.requestedPermissions, new int[]{-1});
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The shadow grant comes before the result with 0 (PERMISSION_GRANTED), so a fresh
        // permission check agrees with the reported result.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        a.onRequestPermissionsResult(123, req.requestedPermissions, new int[]{0});
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ActivityMain_Launcher.class.getName(), next.getComponent().getClassName());
    }

    @Test public void referrerBroadcastReachesSplashReceiver() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<Activity_Splash> c = Robolectric.buildActivity(Activity_Splash.class);
        Activity_Splash a = start(c);
        // a returns one process-wide instance, so this is the manager the splash registered with.
        a1.a_2 manager = a1.a_2.a(app);
        ArrayList<a1.a_2.c_2> listening = manager.c.get("ACTION_UPDATE_DATA");
        assertNotNull(listening);
        assertSame(a.updateReceiver, listening.get(0).b);
        // a second listener, registered the way the splash does, records what arrives
        final ArrayList<Intent> got = new ArrayList<>();
        BroadcastReceiver probe = new BroadcastReceiver() {
            @Override public void onReceive(Context context, Intent intent) { got.add(intent); }
        };
        a1.a_2.c_2 rec = new a1.a_2.c_2(probe, new IntentFilter("ACTION_UPDATE_DATA"));
        // b guards b, c and d, so both maps change together under it, as delivery takes d under b.
        synchronized (manager.b) {
            ArrayList<a1.a_2.c_2> l = new ArrayList<>(); l.add(rec); manager.b.put(probe, l);
            listening.add(rec);
        }
        Intent referrer = new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=test");
        new PackageStatusReceiver().onReceive(app, referrer);
        // The broadcast is only queued: one entry, matched to both the splash registration and the
        // probe, and nothing has been delivered yet.
        assertEquals(1, manager.d.size());
        assertEquals(2, manager.d.get(0).b.size());
        assertTrue(got.isEmpty());
        // Running the queued handler message drains d and calls each registration that is not
        // marked removed.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(manager.d.isEmpty());
        // The probe got one intent carrying ACTION_UPDATE_DATA, not the referrer intent.
        assertEquals(1, got.size());
        assertEquals("ACTION_UPDATE_DATA", got.get(0).getAction());
        // pausing the splash takes its receiver out
        c.pause();
        // After the pause, b no longer holds the splash receiver and the action's list keeps only
        // the probe, going from 2 entries to 1.
        assertFalse(manager.b.containsKey(a.updateReceiver));
        assertEquals(1, manager.c.get("ACTION_UPDATE_DATA").size());
    }
}
