/*
 * Star handler for the rating dialog. It finds which star was clicked, fills that star and every
 * one before it, and empties the rest. It then enables the confirm button, stores the rating in
 * RatingStore and shows the feedback layout only for low ratings.
 */
package collage.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;

import evbetia.love.locket.photo.frames.couple.photo.locket.app.free.R;

/**
 * An onClick implementation for a star click listener in the rating star popup dialog
 */
public final class RatingStarsClickListener implements View.OnClickListener {
	public final ImageButton[] buttons;
	public final AppCompatButton confirmButton;
	public final String confirmText;
	public final LinearLayout feedbackLayout;
	
	@Override
	public void onClick(View view) {
		int selectedIndex = -1;
		int i = 0;
		// Matches the clicked view to a star by id; the first button with an equal id wins, and if
		// none matches selectedIndex stays -1.
		while (true) {
			if (i >= this.buttons.length) {
				break;
			}
			if (this.buttons[i].getId() == view.getId()) {
				selectedIndex = i;
				break;
			}
			++i;
		}
		// With no match the star images are left as they were.
		if (selectedIndex != -1) {
			int star = 0;
			while (star <= selectedIndex) {
				this.buttons[star].setImageResource(R.drawable.ic_star_active);
				++star;
			}
			star = selectedIndex + 1;
			while (star < this.buttons.length) {
				this.buttons[star].setImageResource(R.drawable.ic_star_deactive);
				++star;
			}
		}
		this.confirmButton.setEnabled(true);
		this.confirmButton.setText(this.confirmText);
		// The rating is the one-based star count, e.g. the third star (index 2) gives 3; with no
		// match it becomes 0.
		RatingStore.rating = selectedIndex + 1;
		int m = RatingStore.rating;
		// Ratings 1 to 3 show the feedback layout; 4 and 5, which RateAppClickListener sends to
		// the store, hide it, and so does 0.
		i = (m == 1 || m == 2 || m == 3) ? View.VISIBLE : View.GONE;
		this.feedbackLayout.setVisibility(i);
	}
	
	
	public RatingStarsClickListener(ImageButton[] buttons, AppCompatButton confirmButton, String confirmText,
							 LinearLayout feedbackLayout) {
		this.buttons = buttons;
		this.confirmButton = confirmButton;
		this.confirmText = confirmText;
		this.feedbackLayout = feedbackLayout;
	}
}
