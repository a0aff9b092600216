package evbetia.love.locket.photo.frames.couple.photo.locket.app.free;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Passed to MobileAds.initialize by CreateCollage, ActivityMain_Launcher and MySharePhotoCollage.
 * Its callback does nothing.
 */
public final class AdInitListener implements OnInitializationCompleteListener {

	@Override
	public final void onInitializationComplete(InitializationStatus initializationStatus) {
		
	}
}
