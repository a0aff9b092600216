/*
 * Runs the start screen, and all its parts work on the main thread through shared fields. onCreate
 * shows the spinner and hides splashImage. Each onResume registers updateReceiver and schedules
 * hideSplashRunnable on handler, and the next onPause undoes both, so the calls must stay paired.
 * A tap and the permission-result path both rely on AdManager.callback being set before
 * AdManager.showAd is called. Declined permissions lead to showPermissionDialog instead.
 */
package evbetia.love.locket.photo.frames.couple.photo.locket.app.free;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import ads.AdManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.telvivo.gallery.GlobalAppData;
import com.github.ybq.android.spinkit.SpinKitView;

import java.util.ArrayList;

import com.github.ybq.android.spinkit.sprite.Sprite;

import n3.o;

/**
 * Splash screen that shows a spinner, then a tappable image after delayMillis. A tap checks media
 * or storage permissions, then sets AdManager.callback to one that opens ActivityMain_Launcher and
 * finishes this activity, and calls AdManager.showAd.
 */
@SuppressLint({"SetJavaScriptEnabled"})
public class Activity_Splash extends Activity {
    // Ignores requestCode and grantResults and rechecks the live grant state instead. On API 33
    // and up only READ_MEDIA_IMAGES is checked. From API 23 to 32 only WRITE_EXTERNAL_STORAGE is
    // checked, even when the click handler also requested read. Below 23 nothing is checked. Any
    // missing permission ends in showPermissionDialog with no ad call.
    @Override
    @SuppressLint({"NewApi"})
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        int sdkInt = Build.VERSION.SDK_INT;
        // Same steps as StartClickListener.PermissionCallback: prepare GlobalAppData.instance,
        // open the launcher, then finish so Back does not return to this screen.
        androidx.activity.result.c_2 callback = new androidx.activity.result.c_2(){
            @Override
            public final void g() {
                GlobalAppData.instance.prepare();

                Activity_Splash.this.startActivity(new Intent(Activity_Splash.this, ActivityMain_Launcher.class));
                Activity_Splash.this.finish();
            }
        };
        if (sdkInt >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                showPermissionDialog();
                return;
            }
        } else if (sdkInt < Build.VERSION_CODES.M) {
            // No runtime permissions below API 23
        } else {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                showPermissionDialog();
                return;
            }
        }
        // The callback is assigned before show, so it is in place when AdManager.showAd runs.
        AdManager.callback = callback;
        AdManager.showAd(this);
    }

    @Override
    public final void onResume() {
        // Registers updateReceiver by editing the two maps of the object from a1.a_2.a(this)
        // directly, while holding the lock on b. Map b maps each receiver to its list of records,
        // and c maps each action to the records listening for it. One record is built per call and
        // added to both maps, so the single action "ACTION_UPDATE_DATA" adds one entry under each
        // key.
        a1.a_2 broadcastManager = a1.a_2.a(this);
        UpdateReceiver updateReceiver = this.updateReceiver;
        IntentFilter intentFilter = new IntentFilter("ACTION_UPDATE_DATA");
        synchronized (broadcastManager.b) {
            a1.a_2.c_2 receiverRecord = new a1.a_2.c_2(updateReceiver, intentFilter);
            ArrayList receiverRecords = (ArrayList) broadcastManager.b.get(updateReceiver);
            if (receiverRecords == null) {
                receiverRecords = new ArrayList(1);
                broadcastManager.b.put(updateReceiver, receiverRecords);
            }
            receiverRecords.add(receiverRecord);
            for (int i = 0; i < intentFilter.countActions(); i++) {
                String action = intentFilter.getAction(i);
                ArrayList actionRecords = (ArrayList) broadcastManager.c.get(action);
                if (actionRecords == null) {
                    actionRecords = new ArrayList(1);
                    broadcastManager.c.put(action, actionRecords);
                }
                actionRecords.add(receiverRecord);
            }
        }
        try {
            // After the delay, swap the spinner for the tappable splash image
            this.hideSplashRunnable = new Runnable() {
                @Override
                public final void run() {
                    Activity_Splash.this.handler.postDelayed(Activity_Splash.this.hideSplashRunnable, (long) delayMillis);
                    spinner.setVisibility(View.GONE);
                    splashImage.setVisibility(View.VISIBLE);
                }
            };
            // The first run comes 5000 ms after resume. If onPause arrives at 3000 ms, the post is
            // removed and the next resume waits the full 5000 ms again, so the image appears only
            // after five uninterrupted seconds in the foreground.
            this.handler.postDelayed(this.hideSplashRunnable, (long) delayMillis);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }

    @Override
    public final void onPause() {
        // Undoes onResume's registration under the same lock. It removes the receiver's entry from
        // b and sets d = true on each of its records. It then deletes, from every action list,
        // each record whose b is this receiver. Lists are walked from the end so removing by index
        // never skips an unvisited item. An action left with an empty list is dropped from c. If
        // the receiver was never registered, remove returns null and nothing else changes.
        a1.a_2 broadcastManager = a1.a_2.a(this);
        UpdateReceiver updateReceiver = this.updateReceiver;
        synchronized (broadcastManager.b) {
            ArrayList receiverRecords = (ArrayList) broadcastManager.b.remove(updateReceiver);
            if (receiverRecords != null) {
                for (int receiverIndex = receiverRecords.size() - 1; receiverIndex >= 0; receiverIndex--) {
                    a1.a_2.c_2 receiverRecord = (a1.a_2.c_2) receiverRecords.get(receiverIndex);
                    receiverRecord.d = true;
                    for (int i = 0; i < receiverRecord.a.countActions(); i++) {
                        String action = receiverRecord.a.getAction(i);
                        ArrayList actionRecords = (ArrayList) broadcastManager.c.get(action);
                        if (actionRecords != null) {
                            for (int recordIndex = actionRecords.size() - 1; recordIndex >= 0; recordIndex--) {
                                a1.a_2.c_2 actionRecord = (a1.a_2.c_2) actionRecords.get(recordIndex);
                                if (actionRecord.b == updateReceiver) {
                                    actionRecord.d = true;
                                    actionRecords.remove(recordIndex);
                                }
                            }
                            if (actionRecords.size() <= 0) {
                                broadcastManager.c.remove(action);
                            }
                        }
                    }
                }
            }
        }
        try {
            // Removes the self-reposting runnable so the view swap stops while paused. Without
            // this the loop would keep running after the activity leaves the foreground.
            this.handler.removeCallbacks(this.hideSplashRunnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    // Only closes the dialog; the user stays on the splash screen and can tap the image again to
    // repeat the permission check.
    public static final class DismissClickListener implements View.OnClickListener {
        public final Dialog dialog;
        public DismissClickListener(Dialog dialog) {
            this.dialog = dialog;
        }
        @Override
        public void onClick(View view) {
            this.dialog.dismiss();
        }
    }

    // Shows a full-screen dialog with a transparent window background that touches outside do not
    // close. btnLATER only dismisses it. btnDOES dismisses it and opens this package's details
    // page in system settings. Nothing here re-requests permissions or reaches the ad; returning
    // from settings runs onResume, which does not recheck, so the user must tap the image again.
    public final void showPermissionDialog() {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.rjddialogpermission);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        View laterButton = dialog.findViewById(R.id.btnLATER);
        View settingsButton = dialog.findViewById(R.id.btnDOES);
        laterButton.setOnClickListener(new DismissClickListener(dialog));
        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint({"InlinedApi"})
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", Activity_Splash.this.getPackageName(), null));
                Activity_Splash.this.startActivity(intent);
                try {
                    // The click already runs on the UI thread, so runOnUiThread runs the toast
                    // immediately rather than queueing it.
                    Activity_Splash.this.runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            Toast.makeText(Activity_Splash.this, "Please Give Permission First !!!", Toast.LENGTH_SHORT).show();
                        }
                    });
                } catch (Exception ignored) {
                }
            }
        });
        dialog.show();
    }

    public final class StartClickListener implements View.OnClickListener {
        /**
         * Set as AdManager.callback once a tap finds nothing missing; g works through the
         * enclosing listener's activity rather than the stored clickListener.
         */
        public final class PermissionCallback extends androidx.activity.result.c_2 {
            public final StartClickListener clickListener;

            @Override
            public final void g() {
                GlobalAppData.instance.prepare();
                Intent intent = new Intent(StartClickListener.this.activity, ActivityMain_Launcher.class);
                StartClickListener.this.activity.startActivity(intent);
                StartClickListener.this.activity.finish();
            }
            public PermissionCallback(StartClickListener startClickListener) {
                this.clickListener = startClickListener;
            }
        }
        public final Activity_Splash activity;
        public StartClickListener(Activity_Splash activity) {
            this.activity = activity;
        }

        /**
         * Collects only the permissions not yet granted and requests just those with code 123.
         * Their answer arrives later in onRequestPermissionsResult, so allGranted false ends this
         * call without an ad. Example: on API 30 with read granted and write denied, the list is
         * [WRITE_EXTERNAL_STORAGE], one request is sent, and showAd is not called here. Below API
         * 23 the ad path runs at once.
         */
        @Override
        public void onClick(View view) {
            Activity_Splash splash = this.activity;
            int sdkInt = Build.VERSION.SDK_INT;
            boolean allGranted;
            if (sdkInt >= Build.VERSION_CODES.TIRAMISU) {
                int mediaImagesState = ContextCompat.checkSelfPermission(splash, Manifest.permission.READ_MEDIA_IMAGES);
                ArrayList arrayList = new ArrayList();
                if (mediaImagesState != PackageManager.PERMISSION_GRANTED) {
                    arrayList.add(Manifest.permission.READ_MEDIA_IMAGES);
                }
                if (arrayList.isEmpty()) {
                    allGranted = true;
                } else {
                    ActivityCompat.requestPermissions(splash, (String[]) arrayList.toArray(new String[arrayList.size()]), 123);
                    allGranted = false;
                }
            } else if (sdkInt < Build.VERSION_CODES.M) {
                allGranted = true;
            } else {
                int readStorageState = ContextCompat.checkSelfPermission(splash, Manifest.permission.READ_EXTERNAL_STORAGE);
                int writeStorageState = ContextCompat.checkSelfPermission(splash, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                ArrayList arrayList = new ArrayList();
                if (readStorageState != PackageManager.PERMISSION_GRANTED) {
                    arrayList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                }
                if (writeStorageState != PackageManager.PERMISSION_GRANTED) {
                    arrayList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                if (arrayList.isEmpty()) {
                    allGranted = true;
                } else {
                    ActivityCompat.requestPermissions(splash, (String[]) arrayList.toArray(new String[arrayList.size()]), 123);
                    allGranted = false;
                }
            }
            if (allGranted) {
                AdManager.callback = new PermissionCallback(this);
                AdManager.showAd(splash);
            }
        }
    }
    public static final class UpdateReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
        }
    }
    // Built with no explicit Looper, so it binds to the thread that constructs the activity, the
    // main thread, and hideSplashRunnable's view changes run there.
    public final Handler handler = new Handler();
    public Runnable hideSplashRunnable;
    public ImageView splashImage;
    public SpinKitView spinner;
    public static final int initialState = 0;
    // Used both as the first delay after resume and as the repeat interval of hideSplashRunnable.
    public final int delayMillis = 5000;
    // One instance for the activity's whole life, so onPause finds exactly the records onResume
    // added by identity (actionRecord.b == updateReceiver).
    public final Activity_Splash.UpdateReceiver updateReceiver = new Activity_Splash.UpdateReceiver();

    // The title and fullscreen flags are set before setContentView because window features must be
    // requested before content is added. The Sprite from new o() is colored white and set on the
    // spinner. The click listener is attached here, but the image can only be tapped once the
    // runnable makes it visible.
    @Override
    @SuppressLint("NewApi")
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.cut_splash);
        splashImage = (ImageView) findViewById(R.id.img_app_start);
        spinner = (SpinKitView) findViewById(R.id.spinKitView1);
        Sprite spinnerDrawable = new o();
        spinnerDrawable.setColor(Color.WHITE);
        this.spinner.setIndeterminateDrawable(spinnerDrawable);
        spinner.setVisibility(View.VISIBLE);
        splashImage.setVisibility(View.GONE);
        splashImage.setOnClickListener(new Activity_Splash.StartClickListener(this));
    }
}
