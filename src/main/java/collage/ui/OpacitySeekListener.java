/*
 * Seek bar handler that sets the text input's background alpha to the slider position while
 * keeping the RGB of the stored background color.
 */
package collage.ui;

import android.graphics.Color;
import android.widget.SeekBar;

import evbetia.love.locket.photo.frames.couple.photo.locket.app.free.CreateCollage;

public final class OpacitySeekListener implements SeekBar.OnSeekBarChangeListener {
	public final CreateCollage collage;
	
	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// progress is used directly as the alpha, which runs from 0 to 255: progress 128 on pure
		// red gives 0x80FF0000. Any alpha in backgroundColor itself is dropped.
		collage.textInput.setBackgroundColor(Color.argb(progress, Color.red(collage.backgroundColor),
			  Color.green(collage.backgroundColor), Color.blue(collage.backgroundColor)));
	}
	
	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	
	}
	
	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
	
	}
	
	public OpacitySeekListener(CreateCollage collage) {
		this.collage = collage;
	}
}
