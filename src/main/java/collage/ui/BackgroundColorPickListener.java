/*
 * Stores the picked color on the collage and paints the text input's background with it;
 * cancelling leaves both unchanged.
 */
package collage.ui;

import evbetia.love.locket.photo.frames.couple.photo.locket.app.free.CreateCollage;
import colorpicker.ColorPickerDialog;

public final class BackgroundColorPickListener implements ColorPickerDialog.ColorPickListener {
	public final CreateCollage collage;
	
	@Override
	public final void onCancel() {
	
	}
	
	@Override
	public final void onColorPicked(int color) {
		// backgroundColor is kept so the opacity slider can later rebuild this color with a new
		// alpha.
		collage.backgroundColor = color;
		collage.textInput.setBackgroundColor(color);
	}
	
	public BackgroundColorPickListener(CreateCollage collage) {
		this.collage = collage;
	}
}
