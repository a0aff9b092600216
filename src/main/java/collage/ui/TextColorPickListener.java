/*
 * Color picker callback that applies the picked color to the text input's text; cancelling changes
 * nothing. Unlike the background listener, it does not store the color on the collage.
 */
package collage.ui;

import evbetia.love.locket.photo.frames.couple.photo.locket.app.free.CreateCollage;
import colorpicker.ColorPickerDialog;

public final class TextColorPickListener implements ColorPickerDialog.ColorPickListener {
	public final CreateCollage collage;
	
	@Override
	public final void onCancel() {
	}
	
	@Override
	public final void onColorPicked(int color) {
		collage.textInput.setTextColor(color);
	}
	
	
	public TextColorPickListener(CreateCollage collage) {
		this.collage = collage;
	}
}
