/*
 * Confirm-button handler for the rating dialog. It clears the rate-app flag in preferences and
 * resets the last prompt through RatingStore. It then compares the rating that
 * RatingStarsClickListener put in RatingStore with a four-star threshold: high ratings open the
 * store listing and lower ones show the given message. The dialog is dismissed in both cases.
 */
package collage.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import evbetia.love.locket.photo.frames.couple.photo.locket.app.free.ActivityMain_Launcher;

/**
 * An onClick implementation for feedback(like) button click in rating star popup dialog
 */
public final class RateAppClickListener implements View.OnClickListener {
	public final Activity activity;
	public final int minRating;
	public final String message;
	public final Dialog dialog;
	
	@Override
	public void onClick(View view) {
		Activity activity = this.activity;
		// Writes false under SP_KEY_RATE_APP in the SP_RATE_LIBRARY preferences; apply saves the
		// change without blocking the click.
		SharedPreferences.Editor editor = activity.getSharedPreferences("SP_RATE_LIBRARY", Context.MODE_PRIVATE).edit();
		editor.putBoolean("SP_KEY_RATE_APP", false);
		editor.apply();
		RatingStore.setLastPrompt(activity, -1L);
		// A minRating outside 1..5 falls back to 1. With the constructor's 4, ratings 4 and 5 open
		// the store, and 0 to 3 show the message.
		int threshold = this.minRating < 1 || this.minRating > 5 ? 1 : this.minRating;
		if (RatingStore.rating >= threshold) {
			// The market URI carries this app's package name; if no app can handle it, the
			// exception is caught and a toast is shown instead.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
			try {
				activity.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(activity, " unable to find google play app", Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(activity, this.message, Toast.LENGTH_SHORT).show();
		}
		this.dialog.dismiss();
	}
	
	public RateAppClickListener(ActivityMain_Launcher launcher, String message, Dialog dialog) {
		int MIN_STAR_FOR_RATING = 4;
		this.activity = launcher;
		this.minRating = MIN_STAR_FOR_RATING;
		this.message = message;
		this.dialog = dialog;
	}
}
