/*
 * Builds the rate-this-app dialog entirely in code and records when the user was last asked.
 * showRating lays out a title, a row of five star buttons, a hidden feedback note, a disabled rate
 * button and a cancel text. It then hands these views to three listener classes that own the
 * behaviour: the star listener gets the stars, the button and the note, while the rate and cancel
 * listeners get the launcher activity and the dialog. setLastPrompt stores its time under
 * SP_KEY_LAST_ASK_TIME.
 */
package collage.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import evbetia.love.locket.photo.frames.couple.photo.locket.app.free.ActivityMain_Launcher;
import evbetia.love.locket.photo.frames.couple.photo.locket.app.free.R;

/**
 * The rate-this-app dialog and its stored state: the stars last tapped, and the last prompt time in
 * the "SP_RATE_LIBRARY" preferences.
 */
public final class RatingStore {
    /**
     * Static, so one value is shared by every dialog and activity in the process.
     */
    public static int rating;

    public static void setLastPrompt(Activity activity, long time) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // and it reports no failure to the caller.
        activity.getSharedPreferences("SP_RATE_LIBRARY", Context.MODE_PRIVATE).edit()
                .putLong("SP_KEY_LAST_ASK_TIME", time).apply();
    }

    /**
     * Five stars, a feedback note shown for 1 to 3 stars, a rate button (in color, enabled by the
     * first star tap) and a cancel control.
     */
    public static void showRating(Activity activity, int color) {
        // The activity must be an ActivityMain_Launcher; any other activity fails here with a
        // ClassCastException before the dialog is built.
        ActivityMain_Launcher launcher = (ActivityMain_Launcher) activity;
        Dialog dialog = new Dialog(activity);
        // Must come before setContentView and show, since a window feature can't be requested once
        // content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16 dp converted to pixels; at a density of 2.0 this is 32.
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(activity);
        title.setText("Enjoying " + activity.getString(R.string.app_name) + "? Rate us!");
        title.setGravity(Gravity.CENTER);
        title.setTextSize(18);
        root.addView(title);

        LinearLayout starRow = new LinearLayout(activity);
        starRow.setOrientation(LinearLayout.HORIZONTAL);
        starRow.setGravity(Gravity.CENTER);
        ImageButton[] stars = new ImageButton[5];
        for (int i = 0; i < stars.length; i++) {
            stars[i] = new ImageButton(activity);
            // The star listener tells the stars apart by id.
            stars[i].setId(View.generateViewId());
            stars[i].setImageResource(R.drawable.ic_star_deactive);
            stars[i].setBackgroundColor(Color.TRANSPARENT);
            starRow.addView(stars[i]);
        }
        root.addView(starRow);

        LinearLayout feedback = new LinearLayout(activity);
        feedback.setOrientation(LinearLayout.VERTICAL);
        feedback.setVisibility(View.GONE);
        TextView feedbackText = new TextView(activity);
        feedbackText.setText("Sorry to hear that. Tell us how we can make the app better.");
        feedbackText.setGravity(Gravity.CENTER);
        feedback.addView(feedbackText);
        root.addView(feedback);

        AppCompatButton rateButton = new AppCompatButton(activity);
        rateButton.setText("Rate");
        // Starts disabled, so the rate action can't run before a star has been chosen.
        rateButton.setEnabled(false);
        rateButton.setBackgroundColor(color);
        rateButton.setTextColor(Color.WHITE);
        root.addView(rateButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView cancel = new TextView(activity);
        cancel.setText("Not now");
        cancel.setGravity(Gravity.CENTER);
        cancel.setPadding(pad, pad, pad, 0);
        root.addView(cancel);

        // One listener object serves all five stars.
        RatingStarsClickListener starsListener = new RatingStarsClickListener(stars, rateButton, "Submit", feedback);
        for (ImageButton star : stars) {
            star.setOnClickListener(starsListener);
        }
        rateButton.setOnClickListener(new RateAppClickListener(launcher, "Thank you for your feedback!", dialog));
        cancel.setOnClickListener(new CancelRateClickListener(launcher, dialog));

        // The view tree is attached only after every listener is in place, and the dialog is shown
        // right after.
        dialog.setContentView(root);
        dialog.show();
    }
}
