/*
 * Sets the collage mask from a tapped tool entry. The view id indexes AppState.drawableIds. For
 * the text_font_12 entry, a colour picker opens, and the chosen colour is cut to the frame image's
 * non-empty pixels and passed through createShadow as the mask. For any other entry, the drawable
 * is stored in transparentRes and loaded as the mask.
 */
package collage.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import colorpicker.ColorPickerDialog;
import evbetia.love.locket.photo.frames.couple.photo.locket.app.free.CollageView;
import evbetia.love.locket.photo.frames.couple.photo.locket.app.free.CreateCollage;
import evbetia.love.locket.photo.frames.couple.photo.locket.app.free.R;

public final class ToolClickListener implements View.OnClickListener {

    public final CreateCollage collage;

    public ToolClickListener(CreateCollage collage) {
        this.collage = collage;
    }

    @Override
    public void onClick(View v) {
        // The view id must be a valid index into drawableIds, or this lookup throws.
        int resId = AppState.drawableIds[v.getId()];
        CreateCollage c = this.collage;
        if (resId == R.drawable.text_font_12) {
            new ColorPickerDialog(c, new ColorPickerDialog.ColorPickListener() {
                @Override
                public final void onCancel() {
                }

                @Override
                public final void onColorPicked(int color) {
                    CollageView cv = ToolClickListener.this.collage.collageView;
                    Bitmap image = cv.getImage();
                    // The colour bitmap matches the frame image's size, so the two pixel arrays
                    // line up index for index.
                    Rect rt = new Rect(0, 0, image.getWidth(), image.getHeight());
                    Bitmap bitmap = Bitmap.createBitmap(rt.width(), rt.height(), Bitmap.Config.ARGB_8888);
                    new Canvas(bitmap).drawColor(color);
                    Rect rect = rt;
                    int w = rect.width();
                    int h = rect.height();
                    // w * h is an int count of pixels; a 1080 by 1920 image gives 2073600 entries
                    // in each of the two arrays.
                    int pixelCount = w * h;
                    int[] pixels = new int[pixelCount];
                    int[] colored = new int[pixelCount];
                    image.getPixels(pixels, 0, rect.width(), 0, 0, rect.width(), rect.height());
                    bitmap.getPixels(colored, 0, rect.width(), 0, 0, rect.width(), rect.height());
                    // Keep the colour only where the image is not transparent
                    for (int i = 0; i < pixelCount; i++) {
                        // The test is on the whole int being 0, so fully transparent black clears
                        // the pixel, but a pixel with alpha 0 and nonzero RGB, such as 0x00FFFFFF,
                        // keeps the colour.
                        if (pixels[i] == 0) {
                            colored[i] = 0;
                        }
                    }
                    bitmap.setPixels(colored, 0, rect.width(), 0, 0, rect.width(), rect.height());
                    cv.setMask(CreateCollage.createShadow(bitmap));
                }
            }).dialog.show();
            return;
        }
        // Storing the resource lets FrameChoiceListener reload the same mask after a frame change.
        c.transparentRes = AppState.drawableIds[v.getId()];
        c.collageView.setMask(CreateCollage.createShadow(c.loadMaskBitmap(c.transparentRes)));
    }
}
