/*
 * Launcher screen that fills the display with no title bar and records the screen size and
 * save-folder name in shared static fields. It optionally loads a native ad and then wires the
 * menu entries. Each entry either opens another activity and finishes this one, or shows an
 * AlertDialog whose confirm button fires a share or store intent. The photo-editor entry goes
 * through AdManager first: it stores a callback in AdManager.callback before calling showAd, and
 * that callback opens the grid screen. The back key is replaced by an exit confirmation dialog.
 */
package evbetia.love.locket.photo.frames.couple.photo.locket.app.free;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.activity.result.c_2;

import com.telvivo.gallery.GlobalAppData;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.internal.ads.p4_2;

import java.io.File;

import ads.AdHelper;
import ads.AdManager;
import collage.ui.AppState;
import collage.ui.RatingStore;

@SuppressLint("SetJavaScriptEnabled")
public class ActivityMain_Launcher extends Activity {
	
	public AlertDialog.Builder dialogBuilder;
	/**
	 * The default of 480 holds only until onCreate overwrites it with the real display width.
	 * Because the field is static, the value is shared by every instance and outlives this one.
	 */
	public static int screenWidth = 480;
	
	@SuppressLint("NewApi")
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.main_layout_only_photo);
		// The save-folder name goes into the static p4_2.r before any listener is set. The
		// creations entry later reads it to build the Pictures sub-folder path.
		p4_2.r = getResources().getString(R.string.savefolderpath);
		
		Display display = getWindowManager().getDefaultDisplay();
	    Point size = new Point();
	    
	    // getSize fills size with the display width and height in pixels. The width stays on this
	    // class and the height goes to AppState.
	    display.getSize(size);
	    screenWidth = size.x;
	    AppState.screenHeight = size.y;
	    
	    float density = getResources().getDisplayMetrics().density;
        
        // Ad setup runs in its own try, so any failure here is swallowed and the listener wiring
        // below still runs.
        try {
			View largeAdContainer = ActivityMain_Launcher.this.findViewById(R.id.NativeAdsLarge);
			View nativeAdPlaceHolder = (View) ActivityMain_Launcher.this.findViewById(R.id.nativeAds);
            NativeAdView nativeAdView = (NativeAdView) getLayoutInflater().inflate(R.layout.nativeads_template_view, null);
            // MobileAds is initialized and the native ad is placed only when GlobalAppData allows
            // ads for this context.
            if (GlobalAppData.shouldShowAds(ActivityMain_Launcher.this)) {
            	MobileAds.initialize(ActivityMain_Launcher.this, new AdInitListener());
            	AdHelper.showNativeAd(nativeAdPlaceHolder, ActivityMain_Launcher.this, nativeAdView);
			} 
            else 
            {
            	// No ads: collapse the ad container
            	// With no ads, the large ad container gets zero height. Its width is left as it
            	// is.
            	largeAdContainer.getLayoutParams().height = 0;
            }
        } catch(Exception e){}
   	   
        // All listeners are set inside one try. If one lookup or call throws, every entry after it
        // is left without a listener and only a stack trace is printed.
        try {
        	
        	// The editor entry does not start the grid screen here; PhotoEditorClickListener goes
        	// through an ad first.
        	findViewById(R.id.PhotoEditorFrame).setOnClickListener(new PhotoEditorClickListener(this));
        	
        	findViewById(R.id.PhotoEditorCreation).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // GlobalAppData is prepared before either creations screen is started.
                    GlobalAppData.instance.prepare();

                    File root = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + p4_2.r);
                    boolean doesExist = root.exists();
                    // listFiles returns null when the folder is missing or cannot be listed, so
                    // the null check has to come before the length test.
                    File[] savedFiles = root.listFiles();

                    // Only a folder that exists and holds at least one entry opens MyCreation. For
                    // example, an existing but empty folder gives a zero-length array and leads to
                    // MyCreationNoPhoto.
                    if (doesExist && savedFiles != null && savedFiles.length > 0) {
                        startActivity(new Intent(ActivityMain_Launcher.this, MyCreation.class));
                    }
                    else
                    {
                        startActivity(new Intent(ActivityMain_Launcher.this, MyCreationNoPhoto.class));
                    }
                    // The launcher is finished after the next screen starts, so it is no longer on
                    // the back stack below that screen.
                    finish();
                }
            });

        	findViewById(R.id.lin_ShareApp).setOnClickListener(new ShareAppClickListener(this));
			findViewById(R.id.lin_AD_Bottom).setOnClickListener(new MoreAppsClickListener(this));
			findViewById(R.id.lin_RateApp).setOnClickListener(new View.OnClickListener() {
		    	
	        	@Override
	        	public void onClick(View v) {
	        		try
	        		{
                        // Errors from the rating prompt are swallowed, so a tap here never crashes
                        // the launcher.
                        RatingStore.showRating(ActivityMain_Launcher.this, getResources().getColor(R.color.colorPrimary));
	        		}
					catch(Exception e){}
	        	}
	        });
	        findViewById(R.id.lin_PrivacyPolicy).setOnClickListener(new View.OnClickListener() {
	        	@Override
	        	public void onClick(View v) {
	        		startActivity(new Intent(ActivityMain_Launcher.this, PrivacyPolicy.class));
	        		// As with the creations entry, opening the policy screen also finishes the
	        		// launcher.
	        		finish();
	        	}
	        });
		   	
        } catch(Exception ex) {
         ex.printStackTrace();
        }
		
	}


	/**
	 * Negative-button handler for the exit dialog. It needs no code because clicking an
	 * AlertDialog button already dismisses the dialog.
	 */
	public final class NoOpDialogListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// No-op
		}
	}

	@SuppressLint("InlinedApi")
	@Override
	public final void onBackPressed() {
		try
		{
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this,R.style.AlertDialogDanger);
		    
		    dialogBuilder.setMessage("Are you sure want to exit this application?");
		    dialogBuilder.setCancelable(true);
		    dialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				@SuppressLint("InlinedApi")
				@Override
				public void onClick(DialogInterface dialog, int id) {
					// finishAffinity finishes this activity and the activities below it in the
					// task that share its affinity, not only the launcher.
					ActivityMain_Launcher.this.finishAffinity();
				}
			});

			dialogBuilder.setNegativeButton("No",new NoOpDialogListener());
		    AlertDialog dialog = dialogBuilder.create();
   
		    dialog.show();
		   
		}catch(Exception e){}
		
	}

	public final class PhotoEditorClickListener implements View.OnClickListener {
		private final ActivityMain_Launcher launcher;

		PhotoEditorClickListener(ActivityMain_Launcher activity) {
			launcher = activity;
		}
		@Override
		public void onClick(View view) {
            // The callback must be stored in the static AdManager.callback before showAd runs,
            // because showAd receives only the activity. The grid screen is opened only from
            // GridAdCallback.g, never from this listener.
            AdManager.callback = new GridAdCallback(this);
            AdManager.showAd(launcher);
		}

		/**
		 * Callback held by AdManager. g prepares GlobalAppData, starts the Grid activity and
		 * finishes the launcher, in that order.
		 */
		public final class GridAdCallback extends c_2 {
			private final PhotoEditorClickListener parent;

			GridAdCallback(PhotoEditorClickListener listener) {
				parent = listener;
			}

			@Override
			public final void g() {
                GlobalAppData.instance.prepare();

				launcher.startActivity(new Intent(launcher, Grid.class));
				launcher.finish();
			}
		}
	}

	public final class ShareAppClickListener implements View.OnClickListener {
		private final ActivityMain_Launcher launcher;

		ShareAppClickListener(ActivityMain_Launcher activity) {
			launcher = activity;
		}
		@Override
		public void onClick(View v) {
			try
			{		
				// The builder is kept in the activity's shared dialogBuilder field, which the
				// more-apps entry also overwrites. Each click builds a fresh builder.
				launcher.dialogBuilder = new AlertDialog.Builder(ActivityMain_Launcher.this,R.style.AlertDialogDanger);
			    
			    launcher.dialogBuilder.setMessage("Share Application to Friend & Family");
				launcher.dialogBuilder.setCancelable(true);
			    
			    launcher.dialogBuilder.setPositiveButton("Share", new ShareConfirmListener(this));
				launcher.dialogBuilder.setNegativeButton("Cancel", new CancelDialogListener());
			    AlertDialog dialog = launcher.dialogBuilder.create();

			    dialog.show();
			    
			    // The buttons are fetched and recoloured after show, because getButton returns
			    // null until the dialog has been shown.
			    Button okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
			    okButton.setTextColor(getResources().getColor(R.color.colorUIChange));
			    
			    Button cancelButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
			    cancelButton.setTextColor(getResources().getColor(R.color.colorUIChange));
		      
			}catch(Exception e){}		
		}

		public final class ShareConfirmListener implements DialogInterface.OnClickListener {
			private final ShareAppClickListener parent;

			ShareConfirmListener(ShareAppClickListener listener) {
				parent = listener;
			}

			@SuppressLint("InlinedApi")
			@Override
			public final void onClick(DialogInterface dialog, int which) {
				try
				{
					Intent share = new Intent(Intent.ACTION_SEND);
					// The message joins the app name with a store link built from this package's
					// name, so the link always matches the installed package.
					share.putExtra(Intent.EXTRA_TEXT, "Get free : " + launcher.getString(R.string.app_name) + " at here : https://play.google.com/store/apps/details?id=" + launcher.getPackageName());
					share.setType("text/plain");
					// Any failure while starting the send intent is swallowed.
					launcher.startActivity(share);
				}catch(Exception e){}
			}
		}

		public final class CancelDialogListener implements DialogInterface.OnClickListener {
			@Override
			public final void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}
	}

	public final class MoreAppsClickListener implements View.OnClickListener {
		private final ActivityMain_Launcher launcher;

		MoreAppsClickListener(ActivityMain_Launcher activity) {
			launcher = activity;
		}
		@Override
		public void onClick(View v) {
			try
			{		
				// This dialog follows the same pattern as the share entry and reuses the shared
				// dialogBuilder field.
				launcher.dialogBuilder = new AlertDialog.Builder(ActivityMain_Launcher.this,R.style.AlertDialogDanger);
			    
			    launcher.dialogBuilder.setMessage("View Our More Apps in Google Play");
				launcher.dialogBuilder.setCancelable(true);

			    launcher.dialogBuilder.setPositiveButton("Google Play", new GooglePlayConfirmListener(this));
				launcher.dialogBuilder.setNegativeButton("Cancel", new CancelDialogListener());
			    AlertDialog dialog = launcher.dialogBuilder.create();

			    dialog.show();
			    
			    Button okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
			    okButton.setTextColor(getResources().getColor(R.color.colorUIChange));
			    
			    Button cancelButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
			    cancelButton.setTextColor(getResources().getColor(R.color.colorUIChange));
		      
			}catch(Exception e){}		
		}

		public final class GooglePlayConfirmListener implements DialogInterface.OnClickListener {
			private final MoreAppsClickListener parent;

			GooglePlayConfirmListener(MoreAppsClickListener listener) {
				parent = listener;
			}

			@SuppressLint("InlinedApi")
			@Override
			public final void onClick(DialogInterface dialog, int which) {
				GlobalAppData appData = GlobalAppData.instance;
				Uri uri = Uri.parse("market://search?q=pub:Sample+Studio+Apps");
				// An ACTION_VIEW on a market URI needs a store app to handle it. Without one,
				// startActivity throws ActivityNotFoundException and a long toast is shown
				// instead.
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
				try {
					launcher.startActivity(goToMarket);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(launcher, "You don't have Google Play installed OR Internet connection", Toast.LENGTH_LONG).show();
				}
			}
		}

		/**
		 * This is a separate cancel handler from the share entry's own; dismiss closes the dialog
		 * without any other action.
		 */
		public final class CancelDialogListener implements DialogInterface.OnClickListener {
			@Override
			public final void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}
	}
}
