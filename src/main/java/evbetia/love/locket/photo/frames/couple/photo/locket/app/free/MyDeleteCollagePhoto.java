/*
 * Shows one saved image, read from the "imgPath" extra, with a delete action and a share action.
 * The path is also kept in the static imagePath so that MySharePhotoCollage can read it later. The
 * share handler sets p4_2.s to 1, and that screen checks this to take its image from imagePath
 * instead of its default file. Delete opens a confirmation dialog: DeleteConfirmListener handles
 * its yes button and DismissListener its no button. Share installs a ShareAfterDeleteCallback in
 * AdManager before asking AdManager to show an ad, and onDestroy releases the decoded bitmap.
 */
package evbetia.love.locket.photo.frames.couple.photo.locket.app.free;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.internal.ads.p4_2;

import ads.AdHelper;
import ads.AdManager;
import collage.ui.DeleteConfirmListener;
import collage.ui.DismissListener;
import collage.ui.ShareAfterDeleteCallback;

public class MyDeleteCollagePhoto extends Activity
{
    /**
     * Static so it outlives this activity. It is written in onCreate and read by
     * MySharePhotoCollage when p4_2.s is 1, and it holds null if the intent had no "imgPath"
     * extra.
     */
    public static String imagePath;
    public Bitmap bitmap;
    public ImageView deleteButton;
    public ImageView previewImage;
    public ImageView shareButton;
    
    @Override
    public final void onBackPressed()
    {
        super.onBackPressed();
    }
    
    @Override
    public final void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, or the window throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.act_delete_share);
        try
        {
            // Any failure while showing the native ad is swallowed, so the rest of the screen
            // still loads.
            AdHelper.showNativeAd(this, this.findViewById(R.id.NativeAdsLarge), this.findViewById(R.id.nativeAds), (NativeAdView)this.getLayoutInflater().inflate(R.layout.ad_unified_banner, null));
        }
        catch (Exception ex) {}
        this.previewImage = (ImageView)this.findViewById(R.id.imgShare);
        this.deleteButton = (ImageView)this.findViewById(R.id.imgDeleteButton);
        this.shareButton = (ImageView)this.findViewById(R.id.imgShareButton);
        // Stores the path in the static field and decodes it in one step. BitmapFactory returns
        // null for a missing or undecodable file, and the preview then stays empty.
        this.bitmap = BitmapFactory.decodeFile(MyDeleteCollagePhoto.imagePath = this.getIntent().getStringExtra("imgPath"));
        this.previewImage.setImageBitmap(this.bitmap);
        this.previewImage.invalidate();
        this.deleteButton.setOnClickListener((View.OnClickListener)new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // A new dialog is built on every tap. Touches outside it do not close it, so it
                // closes only through its buttons or the Back key.
                final Dialog dialog = new Dialog(MyDeleteCollagePhoto.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.c958);
                // The transparent window background hides the default dialog frame, so only the
                // layout's own drawing shows.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setCanceledOnTouchOutside(false);
                final Button yesButton = dialog.findViewById(R.id.imageviewYes);
                final Button noButton = dialog.findViewById(R.id.imageviewNo);
                ((TextView)dialog.findViewById(R.id.textview_dialog)).setText((CharSequence)"Are you sure you want to delete Your Creation?. You will lose it permanently.");
                yesButton.setOnClickListener(new DeleteConfirmListener(MyDeleteCollagePhoto.this, dialog));
                noButton.setOnClickListener(new DismissListener(dialog));
                dialog.show();
            }
        });
        this.shareButton.setOnClickListener((View.OnClickListener)new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                try {
                    // MySharePhotoCollage reads this value to take its image from imagePath, so it
                    // is set before the ad flow starts.
                    p4_2.s = 1;
                    // The callback is assigned first so that it is already in place when showAd
                    // runs.
                    AdManager.callback = new ShareAfterDeleteCallback(MyDeleteCollagePhoto.this);
                    AdManager.showAd(MyDeleteCollagePhoto.this);
                }
                catch (Exception ex) {}
            }
        });
    }
    
    @Override
    public final void onDestroy() {
        // Recycling frees the pixel memory right away. The field is then cleared so nothing can
        // reach the recycled bitmap through it.
        if (this.bitmap != null) {
            this.bitmap.recycle();
            this.bitmap = null;
        }
        System.gc();
        super.onDestroy();
    }
}
