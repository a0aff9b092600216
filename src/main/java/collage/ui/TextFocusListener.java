/*
 * Focus listener that hides the soft keyboard when focus leaves the view it watches.
 */
package collage.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;

import evbetia.love.locket.photo.frames.couple.photo.locket.app.free.CreateCollage;

public final class TextFocusListener implements View.OnFocusChangeListener {
	public final CreateCollage collage;
	
	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
		// Only losing focus does anything; the keyboard is closed through collage.textEdit's
		// window token, whichever view lost focus.
		if (!hasFocus) {
			File tempDir = CreateCollage.tempDir;
			((InputMethodManager) collage.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
					  collage.textEdit.getWindowToken(), 0);
		}
	}
	
	public TextFocusListener(CreateCollage collage) {
		this.collage = collage;
	}
}
