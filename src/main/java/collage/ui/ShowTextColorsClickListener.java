/*
 * Color button handler for the text editor: it highlights the color icon, resets the others, hides
 * the soft keyboard and shows only the text color grid, filled by a new ColorAdapter over
 * ResourceList.colors.
 */
package collage.ui;

import android.view.View;

import evbetia.love.locket.photo.frames.couple.photo.locket.app.free.CreateCollage;
import evbetia.love.locket.photo.frames.couple.photo.locket.app.free.R;

public final class ShowTextColorsClickListener implements View.OnClickListener {
	public final CreateCollage collage;
	
	@Override
	public void onClick(View v) {
		collage.keyboardIcon.setBackgroundResource(R.drawable.text_font);
		collage.fontIcon.setBackgroundResource(R.drawable.text_font);
		collage.colorIcon.setBackgroundResource(R.color.color_text2);
		collage.textureIcon.setBackgroundResource(R.drawable.text_font);
		collage.alignIcon.setBackgroundResource(R.drawable.text_font);
		collage.textDoneIcon.setBackgroundResource(R.drawable.text_font);
		CreateCollage.hideKeyboard(collage, collage.textInput);
		collage.fontGrid.setVisibility(View.GONE);
		collage.colorGrid.setVisibility(View.VISIBLE);
		collage.freeColorGrid.setVisibility(View.GONE);
		// textColorLayout is hidden here but shown by the texture button, though both use
		// ResourceList.colors.
		collage.textColorLayout.setVisibility(View.GONE);
		// Same color list as the background palette, but in a ColorAdapter instead of a
		// BackgroundColorAdapter.
		ColorAdapter adapter = new ColorAdapter(collage, ResourceList.colors, collage);
		collage.colorGrid.setAdapter(adapter);
	}
	
	public ShowTextColorsClickListener(CreateCollage collage) {
		this.collage = collage;
	}
}
