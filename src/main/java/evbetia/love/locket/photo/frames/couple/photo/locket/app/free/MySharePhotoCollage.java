/*
 * Final share screen that previews a saved image and sends it to other apps. The file is
 * MyDeleteCollagePhoto.imagePath when p4_2.s is 1; otherwise it is a PNG path built from the
 * public Pictures folder, p4_2.r and AppState.path. onCreate and each of the four share buttons
 * repeat this choice. Three buttons send an ACTION_SEND intent restricted to a fixed package, and
 * the fourth opens a system chooser. All four turn the file into a content URI through
 * getMediaUri. Back goes to the launcher activity, not to the previous screen.
 */
package evbetia.love.locket.photo.frames.couple.photo.locket.app.free;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.telvivo.gallery.GlobalAppData;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.internal.ads.p4_2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import ads.AdHelper;
import imageloader.DisplayOptions;
import imageloader.ImageLoader;
import collage.ui.AppConstants;
import collage.ui.AppState;

public class MySharePhotoCollage extends Activity
{
    public static final int NO_SOURCE;
    public DisplayOptions displayOptions;
    public ImageView facebookButton;
    public ImageLoader imageLoader;
    public ImageView instagramButton;
    public File savedFile;
    public ImageView shareAllButton;
    public ImageView shareItemView;
    public ImageView whatsappButton;
    
    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.act_share_final);
        // Failures during ad setup are swallowed so the share screen still opens.
        try {
            final View viewById = this.findViewById(R.id.NativeAdsLarge);
            final View viewById2 = this.findViewById(R.id.nativeAds);
            final NativeAdView nativeAdView = (NativeAdView)this.getLayoutInflater().inflate(R.layout.nativeads_template_view, null);
            // Ads load only when shouldShowAds allows. Otherwise the large ad container collapses to
            // zero height.
            if (GlobalAppData.shouldShowAds((Context)this)) {
                MobileAds.initialize((Context)this, new AdInitListener());
                AdHelper.showNativeAd(viewById2, (Context)this, nativeAdView);
            }
            else {
                viewById.getLayoutParams().height = 0;
            }
        }
        catch (Exception ex) {}
        this.shareItemView = (ImageView)this.findViewById(R.id.imageViewShareItem);
        final Context applicationContext = this.getApplicationContext();
        final String constant = AppConstants.name;
        // getActiveNetworkInfo returns null when there is no network, and that counts as not
        // connected.
        final NetworkInfo activeNetworkInfo = ((ConnectivityManager)applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        final boolean connected = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
        // When offline, the preview becomes a square as wide as the screen. When online, it keeps
        // its inflated layout size.
        if (!connected) {
            final DisplayMetrics displayMetrics = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            final int widthPixels = displayMetrics.widthPixels;
            this.shareItemView.getLayoutParams().height = widthPixels;
            this.shareItemView.getLayoutParams().width = widthPixels;
        }
        this.imageLoader = ImageLoader.getInstance();
        // The loading drawable shows while the file is read. The system gallery icon shows when
        // the URI is empty or loading fails.
        final DisplayOptions.Builder builder = new DisplayOptions.Builder();
        builder.loadingImageResId = R.drawable.ic_empty;
        builder.failImageResId = android.R.drawable.ic_menu_gallery;
        builder.emptyImageResId = android.R.drawable.ic_menu_gallery;
        this.displayOptions = new DisplayOptions(builder);
        this.instagramButton = (ImageView)this.findViewById(R.id.imageViewInstagram);
        this.facebookButton = (ImageView)this.findViewById(R.id.imageViewFacebook);
        this.whatsappButton = (ImageView)this.findViewById(R.id.imageViewWhatsapp);
        this.shareAllButton = (ImageView)this.findViewById(R.id.imageViewShareAll);
        String string;
        // This choice of file is repeated in each of the four share handlers below, so all five
        // places must change together.
        if (p4_2.s == 1) {
            this.savedFile = new File(MyDeleteCollagePhoto.imagePath);
            this.imageLoader.displayImage("file://" + this.savedFile, this.shareItemView, this.displayOptions);
            string = MyDeleteCollagePhoto.imagePath;
        }
        else {
            // For example, with AppState.path "abc" the file is the Pictures folder, then p4_2.r,
            // then abc.PNG. The extension is written in upper case.
            this.savedFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + p4_2.r + "/" + AppState.path + ".PNG");
            this.imageLoader.displayImage("file://" + this.savedFile, this.shareItemView, this.displayOptions);
            string = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + p4_2.r + "/" + AppState.path + ".PNG";
        }
        BitmapFactory.decodeFile(string);
        this.instagramButton.setOnClickListener((View.OnClickListener)new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                try {
                    File file;
                    if (p4_2.s == 1) {
                        file = new File(MyDeleteCollagePhoto.imagePath);
                    }
                    else {
                        file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + p4_2.r + "/" + AppState.path + ".PNG");
                    }
                    // Builds an image share carrying a credit line and store link as text, plus
                    // the file as a content stream.
                    final Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    final Uri mediaUri = getMediaUri((Context)MySharePhotoCollage.this.getApplicationContext(), file);
                    intent.setType("image/*");
                    intent.putExtra(Intent.EXTRA_TEXT, " Created By : " + MySharePhotoCollage.this.getResources().getString(R.string.app_name) + "\n" + "https://play.google.com/store/apps/details?id=" + MySharePhotoCollage.this.getPackageName());
                    intent.putExtra(Intent.EXTRA_STREAM, mediaUri);
                    // Restricting the intent to one package makes startActivity throw
                    // ActivityNotFoundException when that app is not installed. The catch below
                    // only logs it.
                    intent.setPackage("com.instagram.android");
                    final Intent intent2 = new Intent(intent);
                    intent2.putExtra(Intent.EXTRA_INITIAL_INTENTS, "Share image using");
                    MySharePhotoCollage.this.startActivity(intent2);
                }
                catch (Exception ex) {
                    Log.i("Exception", ex.getMessage().toString());
                }
            }
        });
        // Same flow as the handler above; only the target package differs.
        this.facebookButton.setOnClickListener((View.OnClickListener)new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                try {
                    File file;
                    if (p4_2.s == 1) {
                        file = new File(MyDeleteCollagePhoto.imagePath);
                    }
                    else {
                        file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + p4_2.r + "/" + AppState.path + ".PNG");
                    }
                    final Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    final Uri mediaUri2 = getMediaUri((Context)MySharePhotoCollage.this.getApplicationContext(), file);
                    intent.setType("image/*");
                    intent.putExtra(Intent.EXTRA_TEXT, " Created By : " + MySharePhotoCollage.this.getResources().getString(R.string.app_name) + "\n" + "https://play.google.com/store/apps/details?id=" + MySharePhotoCollage.this.getPackageName());
                    intent.putExtra(Intent.EXTRA_STREAM, mediaUri2);
                    intent.setPackage("com.facebook.katana");
                    final Intent intent2 = new Intent(intent);
                    intent2.putExtra(Intent.EXTRA_INITIAL_INTENTS, "Share image using");
                    MySharePhotoCollage.this.startActivity(intent2);
                }
                catch (Exception ex) {
                    Log.i("Exception", ex.getMessage().toString());
                }
            }
        });
        // Same flow again, with a third target package.
        this.whatsappButton.setOnClickListener((View.OnClickListener)new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                try {
                    File file;
                    if (p4_2.s == 1) {
                        file = new File(MyDeleteCollagePhoto.imagePath);
                    }
                    else {
                        file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + p4_2.r + "/" + AppState.path + ".PNG");
                    }
                    final Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    final Uri mediaUri = getMediaUri((Context)MySharePhotoCollage.this.getApplicationContext(), file);
                    intent.setType("image/*");
                    intent.putExtra(Intent.EXTRA_TEXT, " Created By : " + MySharePhotoCollage.this.getResources().getString(R.string.app_name) + "\n" + "https://play.google.com/store/apps/details?id=" + MySharePhotoCollage.this.getPackageName());
                    intent.putExtra(Intent.EXTRA_STREAM, mediaUri);
                    intent.setPackage("com.whatsapp");
                    final Intent intent2 = new Intent(intent);
                    intent2.putExtra(Intent.EXTRA_INITIAL_INTENTS, "Share image using");
                    MySharePhotoCollage.this.startActivity(intent2);
                }
                catch (Exception ex) {
                    Log.i("Exception", ex.getMessage().toString());
                }
            }
        });
        this.shareAllButton.setOnClickListener((View.OnClickListener)new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                try {
                    File file;
                    if (p4_2.s == 1) {
                        file = new File(MyDeleteCollagePhoto.imagePath);
                    }
                    else {
                        file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + p4_2.r + "/" + AppState.path + ".PNG");
                    }
                    final Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    final Uri mediaUri = getMediaUri((Context)MySharePhotoCollage.this.getApplicationContext(), file);
                    intent.setType("image/*");
                    intent.putExtra(Intent.EXTRA_TEXT, " Created By : " + MySharePhotoCollage.this.getResources().getString(R.string.app_name) + "\n" + "https://play.google.com/store/apps/details?id=" + MySharePhotoCollage.this.getPackageName());
                    intent.putExtra(Intent.EXTRA_STREAM, mediaUri);
                    final Intent intent2 = Intent.createChooser(intent, "Share image using");
                    MySharePhotoCollage.this.startActivity(intent2);
                }
                catch (Exception ex) {
                    Log.i("Exception", ex.getMessage().toString());
                }
            }
        });
    }
    
    // Looks the file up in the MediaStore and registers it there when it is missing.
    public static Uri getMediaUri(final Context context, final File file) throws IOException {
        final String absolutePath = file.getAbsolutePath();
        // Matches the MediaStore _data column against the absolute path. A hit returns the row's
        // content URI: for example, _id 42 gives EXTERNAL_CONTENT_URI with "42" appended.
        final Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { "_id" }, "_data=? ", new String[] { absolutePath }, null);
        if (cursor != null && cursor.moveToFirst()) {
            final int id = cursor.getInt(cursor.getColumnIndex("_id"));
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
        }
        // The cursor is closed on the miss path as well. When query returns null, both close calls
        // are skipped.
        if (cursor != null) {
            cursor.close();
        }
        // A file on disk but not yet indexed is registered as a copy in the save folder's temp
        // folder (_data may not be written since Android 10); a missing file yields null.
        if (file.exists()) {
            final ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + p4_2.r + "/temp");
            final Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // try-with-resources closes both streams even if copying fails. An IOException then
            // propagates to the caller, and the click handlers catch and log it.
            try (InputStream in = new FileInputStream(file); OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                final byte[] buffer = new byte[8192];
                // Copies in 8 KB chunks. read returns -1 at end of file, which ends the loop.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            return uri;
        }
        // When the file is neither indexed nor present on disk, the result is null.
        return null;
    }
    
    @Override
    public final void onBackPressed() {
        // Back reopens the launcher activity and finishes this one, so it does not return to the
        // previous screen.
        this.startActivity(new Intent((Context)this, ActivityMain_Launcher.class));
        this.finish();
    }
    
    static {
        NO_SOURCE = 0;
    }
}
