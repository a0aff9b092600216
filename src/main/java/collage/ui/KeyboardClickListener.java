/*
 * Keyboard button handler for the text editor: it highlights the keyboard icon, resets the other
 * five toolbar icons and toggles the soft keyboard.
 */
package collage.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import evbetia.love.locket.photo.frames.couple.photo.locket.app.free.CreateCollage;
import evbetia.love.locket.photo.frames.couple.photo.locket.app.free.R;

/**
 * When the keyboard button is clicked while creating text
 */
public final class KeyboardClickListener implements View.OnClickListener {
	public final CreateCollage collage;
	
	@Override
	public void onClick(View v) {
		// Exactly one toolbar icon gets the color_text2 background; each sibling listener for
		// fonts, colors, textures, alignment and save highlights its own icon and resets the other
		// five to text_font.
		collage.keyboardIcon.setBackgroundResource(R.color.color_text2);
		collage.fontIcon.setBackgroundResource(R.drawable.text_font);
		collage.colorIcon.setBackgroundResource(R.drawable.text_font);
		collage.textureIcon.setBackgroundResource(R.drawable.text_font);
		collage.alignIcon.setBackgroundResource(R.drawable.text_font);
		collage.textDoneIcon.setBackgroundResource(R.drawable.text_font);
		InputMethodManager imgr = (InputMethodManager) collage.getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput shows the keyboard when it is hidden and hides it when it is shown, so a
		// second tap closes it again.
		imgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
	}
	
	public KeyboardClickListener(CreateCollage collage) {
		this.collage = collage;
	}
}
