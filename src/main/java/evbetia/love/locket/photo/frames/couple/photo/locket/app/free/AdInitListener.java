package evbetia.love.locket.photo.frames.couple.photo.locket.app.free;

/**
 * Passed to MobileAds.a in CreateCollage.onCreate. Its callback does nothing.
 */
public final class AdInitListener implements t3.c_2 {

	@Override
	public final void a() {
		
	}
}
