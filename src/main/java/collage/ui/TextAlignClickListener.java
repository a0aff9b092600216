/*
 * Align button handler that highlights the align icon and moves the text input to the next
 * alignment on each tap, changing the icon image to match.
 */
package collage.ui;

import android.view.Gravity;
import android.view.View;

import evbetia.love.locket.photo.frames.couple.photo.locket.app.free.CreateCollage;
import evbetia.love.locket.photo.frames.couple.photo.locket.app.free.R;

/**
 * When the align button is clicked while creating text
 */
public final class TextAlignClickListener implements View.OnClickListener {
	public final CreateCollage collage;
	
	@Override
	public void onClick(View v) {
		collage.keyboardIcon.setBackgroundResource(R.drawable.text_font);
		collage.fontIcon.setBackgroundResource(R.drawable.text_font);
		collage.colorIcon.setBackgroundResource(R.drawable.text_font);
		collage.textureIcon.setBackgroundResource(R.drawable.text_font);
		collage.alignIcon.setBackgroundResource(R.color.color_text2);
		collage.textDoneIcon.setBackgroundResource(R.drawable.text_font);
		// alignState holds the current alignment: 1 center, 2 left, 3 right. Starting from 1, taps
		// give left, then right, then center again. Any other value matches no branch, so gravity
		// and the icon stay as they are.
		if (collage.alignState == 1) {
			collage.alignState = 2;
			collage.textInput.setGravity(Gravity.LEFT);
			collage.alignIcon.setImageResource(R.drawable.text_font_3);
		} else if (collage.alignState == 2) {
			collage.alignState = 3;
			collage.textInput.setGravity(Gravity.RIGHT);
			collage.alignIcon.setImageResource(R.drawable.text_font_4);
		} else if (collage.alignState == 3) {
			collage.alignState = 1;
			collage.textInput.setGravity(Gravity.CENTER);
			collage.alignIcon.setImageResource(R.drawable.text_font_2);
		}
	}
	
	
	public TextAlignClickListener(CreateCollage collage) {
		this.collage = collage;
	}
}
