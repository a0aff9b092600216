/*
 * Save handler for the text editor. Empty text only shows a toast. Otherwise the input is made
 * unfocusable, the save icon highlighted and the keyboard hidden. The input view is then drawn
 * into a bitmap that becomes a new locked, unclipped item on the collage view, after which the
 * text dialog closes.
 */
package collage.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Toast;

import evbetia.love.locket.photo.frames.couple.photo.locket.app.free.CollageItem;
import evbetia.love.locket.photo.frames.couple.photo.locket.app.free.CreateCollage;
import evbetia.love.locket.photo.frames.couple.photo.locket.app.free.R;

/**
 * When the save button is clicked while creating text
 */
public final class TextSaveClickListener implements View.OnClickListener {
	public final CreateCollage collage;
	
	@Override
	public void onClick(View v) {
		// Length 0 is the only text refused; text made only of spaces is accepted.
		if (collage.textInput.getText().toString().length() == 0) {
			Toast.makeText(collage, "Please Add Text", Toast.LENGTH_SHORT).show();
		} else {
			// Focus and touch focus are turned off and cleared, so the input no longer takes input
			// while its image is captured.
			collage.textInput.setFocusableInTouchMode(false);
			collage.textInput.setFocusable(false);
			collage.textInput.clearFocus();
			collage.keyboardIcon.setBackgroundResource(R.drawable.text_font);
			collage.fontIcon.setBackgroundResource(R.drawable.text_font);
			collage.colorIcon.setBackgroundResource(R.drawable.text_font);
			collage.textureIcon.setBackgroundResource(R.drawable.text_font);
			collage.alignIcon.setBackgroundResource(R.drawable.text_font);
			collage.textDoneIcon.setBackgroundResource(R.color.color_text2);
			CreateCollage.hideKeyboard(collage, collage.textInput);
			collage.collageView.drawing = false;
			Bitmap b;
			Canvas c;
			View view = collage.textInput;
			// A view with no measured height is measured first and laid out at the origin, and the
			// bitmap takes that measured size. Otherwise the bitmap takes the current size and the
			// layout is applied again with the same edges.
			if (view.getMeasuredHeight() <= 0) {
				view.measure(-2, -2);
				b = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
				c = new Canvas(b);
				view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
			} else {
				b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
				c = new Canvas(b);
				view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
			}
			// The drawing includes the text, the text color and the background color with its
			// opacity, in an ARGB_8888 bitmap that keeps transparent areas.
			view.draw(c);
			Resources resources = collage.getResources();
			CollageItem item = new CollageItem(b, resources);
			collage.collageView.addItem(item);
			// clipEnabled and locked are set on the item after it has been added.
			item.clipEnabled = false;
			item.locked = true;
			collage.collageView.getImage().getWidth();
			collage.collageView.getImage().getHeight();
			// The collage view is reloaded and redrawn before the text dialog is dismissed.
			collage.collageView.reloadLastPhoto(collage);
			collage.collageView.invalidate();
			collage.textDialog.dismiss();
		}
	}
	
	
	public TextSaveClickListener(CreateCollage collage) {
		this.collage = collage;
	}
}
