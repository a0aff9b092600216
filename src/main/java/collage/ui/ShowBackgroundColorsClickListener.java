/*
 * Texture button handler for the text editor. It highlights the texture icon, hides the keyboard,
 * and shows the free color grid and the text color layout in place of the font and text color
 * grids. Each click puts a new BackgroundColorAdapter over ResourceList.colors on the free color
 * grid.
 */
package collage.ui;

import android.view.View;

import evbetia.love.locket.photo.frames.couple.photo.locket.app.free.CreateCollage;
import evbetia.love.locket.photo.frames.couple.photo.locket.app.free.R;

public final class ShowBackgroundColorsClickListener implements View.OnClickListener {
	public final CreateCollage collage;
	
	@Override
	public void onClick(View v) {
		collage.keyboardIcon.setBackgroundResource(R.drawable.text_font);
		collage.fontIcon.setBackgroundResource(R.drawable.text_font);
		collage.colorIcon.setBackgroundResource(R.drawable.text_font);
		collage.textureIcon.setBackgroundResource(R.color.color_text2);
		collage.alignIcon.setBackgroundResource(R.drawable.text_font);
		collage.textDoneIcon.setBackgroundResource(R.drawable.text_font);
		CreateCollage.hideKeyboard(collage, collage.textInput);
		// Exactly one of the three grids is visible after this, here the free color grid.
		collage.fontGrid.setVisibility(View.GONE);
		collage.colorGrid.setVisibility(View.GONE);
		collage.freeColorGrid.setVisibility(View.VISIBLE);
		collage.textColorLayout.setVisibility(View.VISIBLE);
		BackgroundColorAdapter adapter = new BackgroundColorAdapter(collage, ResourceList.colors, collage);
		collage.freeColorGrid.setAdapter(adapter);
	}
	
	public ShowBackgroundColorsClickListener(CreateCollage collage) {
		this.collage = collage;
	}
}
