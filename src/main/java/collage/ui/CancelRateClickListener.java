/*
 * Cancel handler for the rating dialog: it writes a last-prompt value of -1 through RatingStore
 * and closes the dialog without reading the chosen rating or opening the store.
 */
package collage.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import evbetia.love.locket.photo.frames.couple.photo.locket.app.free.ActivityMain_Launcher;

/**
 * An onClick implementation for cancel button click in rating star popup dialog
 */
public final class CancelRateClickListener implements View.OnClickListener {
	public final Activity activity;
	public final Dialog dialog;
	
	@Override
	public void onClick(View v) {
		// The rate button writes the same -1, so both ways out of the dialog leave the same stored
		// prompt state.
		RatingStore.setLastPrompt(activity, -1L);
		dialog.dismiss();
	}
	
	public CancelRateClickListener(ActivityMain_Launcher activityMain_Launcher, Dialog dialog) {
		this.activity = activityMain_Launcher;
		this.dialog = dialog;
	}
}
