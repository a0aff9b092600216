/*
 * Font button handler for the text editor: it highlights the font icon, resets the other five
 * toolbar icons and hides the soft keyboard. It then hides both color grids and the text color
 * layout, so only the font list is left on screen.
 */
package collage.ui;

import android.view.View;

import evbetia.love.locket.photo.frames.couple.photo.locket.app.free.CreateCollage;
import evbetia.love.locket.photo.frames.couple.photo.locket.app.free.R;

/**
 * When the fonts button is clicked while creating text
 */
public final class ShowFontsClickListener implements View.OnClickListener {
	public final CreateCollage collage;
	
	@Override
	public void onClick(View v) {
		// Same icon reset as the sibling listeners, with fontIcon as the highlighted one.
		collage.keyboardIcon.setBackgroundResource(R.drawable.text_font);
		collage.fontIcon.setBackgroundResource(R.color.color_text2);
		collage.colorIcon.setBackgroundResource(R.drawable.text_font);
		collage.textureIcon.setBackgroundResource(R.drawable.text_font);
		collage.alignIcon.setBackgroundResource(R.drawable.text_font);
		collage.textDoneIcon.setBackgroundResource(R.drawable.text_font);
		// Closes any keyboard the keyboard button opened before the grid is shown.
		CreateCollage.hideKeyboard(collage, collage.textInput);
		// Shows only the font grid and gives it a new FontAdapter over collage.fontPaths.
		collage.fontGrid.setVisibility(View.VISIBLE);
		collage.colorGrid.setVisibility(View.GONE);
		collage.freeColorGrid.setVisibility(View.GONE);
		collage.textColorLayout.setVisibility(View.GONE);
		FontAdapter adapter = new FontAdapter(collage, collage.fontPaths, collage);
		// Setting a new adapter on every tap rebuilds the grid from the current fontPaths each
		// time.
		collage.fontGrid.setAdapter(adapter);
	}
	
	public ShowFontsClickListener(CreateCollage collage) {
		this.collage = collage;
	}
}
