/*
 * Switches the collage to the frame chosen from a thumbnail and places the unlocked photos again
 * into the new frame's cells. The thumbnail's view id indexes LayoutTable.layoutCodes to get a
 * drawable id, which becomes both CreateCollage.frameId and the CollageView's frame image. Pins
 * are then rebuilt from the layout coordinates, and the mask is reloaded from transparentRes.
 * Every unlocked CollageItem is removed and added back, one per cell, with a clip path built from
 * the LayoutFactory outline; savedCount is updated at the end.
 */
package collage.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

import evbetia.love.locket.photo.frames.couple.photo.locket.app.free.CollageItem;
import evbetia.love.locket.photo.frames.couple.photo.locket.app.free.CollageView;
import evbetia.love.locket.photo.frames.couple.photo.locket.app.free.CreateCollage;

public final class FrameChoiceListener implements View.OnClickListener {

    public final ImageView thumb;
    public final CollageHost collageHost;

    public FrameChoiceListener(CollageHost collageHost, ImageView thumb) {
        this.thumb = thumb;
        this.collageHost = collageHost;
    }

    @Override
    public final void onClick(View v) {
        // The thumbnail's id must be a valid index into layoutCodes; the value found is then used
        // directly as a drawable resource id.
        int layoutId = LayoutTable.layoutCodes[this.thumb.getId()];
        CreateCollage c = (CreateCollage) this.collageHost;
        // Tapping the frame already in use returns early, so the photos are not placed again.
        if (c.frameId == layoutId) {
            return;
        }
        c.frameId = layoutId;
        CollageView collageView = c.collageView;
        Resources resources = c.getResources();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = true;
        // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888 and has no alpha channel, so
        // the decoded frame is opaque.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inScaled = true;
        Bitmap frame = BitmapFactory.decodeResource(resources, layoutId, options);

        // Rebuild the pins of the new layout, numbered from 1
        int layoutResource = collageView.frameIndex = c.frameId;
        float[][] pinPoints = collageView.layoutProvider.layoutCoords(layoutResource);
        ArrayList<ImageSticker> newPins = new ArrayList<>();
        int pinIndex = 0;
        while (pinIndex < pinPoints.length) {
            float[] pinPoint = pinPoints[pinIndex];
            // Each coordinate pair is passed with screenSize to mapPoint, and the resulting point
            // positions a pin drawn with the marker bitmap.
            PointF mapped = collageView.mapPoint(collageView.screenSize, pinPoint[0], pinPoint[1]);
            ImageSticker pin = new ImageSticker(collageView.marker, mapped.x, mapped.y);
            pinIndex++;
            // For three coordinate pairs, list positions 0, 1 and 2 hold numbers 1, 2 and 3.
            pin.number = pinIndex;
            newPins.add(pin);
        }
        ArrayList pins = collageView.pins;
        // The existing list object is cleared and refilled rather than replaced, so any other
        // holder of collageView.pins sees the new pins.
        pins.clear();
        pins.addAll(newPins);
        collageView.pinsInitialized = true;
        Bitmap oldFrame = collageView.image;
        // The previous frame is recycled only when one exists and is not yet recycled.
        if (oldFrame != null && !oldFrame.isRecycled()) {
            collageView.image.recycle();
            collageView.image = null;
            System.gc();
        }
        collageView.image = frame;
        collageView.invalidate();

        // The mask is rebuilt from transparentRes, which ToolClickListener sets, so the chosen
        // mask is kept across frame changes.
        c.collageView.setMask(CreateCollage.createShadow(c.loadMaskBitmap(c.transparentRes)));
        int layout = c.frameId;
        float[][] points = c.layoutFactory.layoutCoords(layout);
        float[][][] layouts = LayoutFactory.layoutPaths(layout);
        // A copy of getPhoto() taken before the removal loop; the photos are placed again by
        // iterating this copy.
        ArrayList items = new ArrayList(c.collageView.getPhoto());
        CollageView photoView = c.collageView;
        int i = 0;
        CollageItem item;
        // Drop every photo that is not locked; they are placed again below
        while (true) {
            ArrayList<Object> photos = photoView.photos;
            if (i >= photos.size()) break;
            // i advances only when nothing is removed, because remove shifts the next element into
            // slot i: with [unlocked, locked], the first pass removes index 0, and the second
            // keeps the locked item at index 0 and moves i to 1.
            if ((photos.get(i) instanceof CollageItem)) {
                item = (CollageItem) photos.get(i);
                if (!item.locked) {
                    photos.remove(i);
                } else {
                    i = 1 + i;
                }
            } else {
                i = 1 + i;
            }
        }
        // cellIndex counts the photos placed so far and selects both the centre point and the
        // outline for the next cell.
        int cellIndex = 0;
        for (Object obj : items) {
            if ((obj instanceof CollageItem)) {
                item = (CollageItem) obj;
                if (item.locked) {
                    continue;
                }
                // Unlocked photos beyond the number of outlines were removed above and are not
                // added back.
                if (cellIndex < layouts.length) {
                    float[] point = points[cellIndex];
                    float cx = point[0];
                    float cy = point[1];
                    RectF centerRect = new RectF(cx, cy, cx, cy);
                    // The zero-size rectangle at the cell centre is passed to mapRect with
                    // screenSize, and the result goes to layoutItem.
                    RectF mappedRect = c.mapRect(c.screenSize, centerRect);
                    Path p = new Path();
                    float[][] outline = layouts[cellIndex];
                    boolean first = true;
                    // i is reset here after the removal loop. The first outline point starts the
                    // path with moveTo and each later point adds a straight segment, scaled by
                    // scaleX and scaleY and offset by the top-left of collageView.bounds: point
                    // (10, 20) with scales 2 and 3 and bounds at (5, 7) becomes (25, 67).
                    for (i = 0; i < outline.length; i++) {
                        if (first) {
                            float[] pointArray = outline[i];
                            float px = pointArray[0] * c.scaleX;
                            RectF bounds = c.collageView.bounds;
                            p.moveTo(px + bounds.left, pointArray[1] * c.scaleY + bounds.top);
                            first = false;
                        } else {
                            float[] pp = outline[i];
                            float px = pp[0] * c.scaleX;
                            RectF bounds = c.collageView.bounds;
                            p.lineTo(px + bounds.left, pp[1] * c.scaleY + bounds.top);
                        }
                    }
                    item.bordered = false;
                    c.collageView.addItem(item);
                    // addItem comes before layoutItem, which receives only the mapped rect and the
                    // clip path, not the item.
                    c.collageView.layoutItem(c.getBaseContext(), mappedRect, p);
                    // Marks the pin with the same index as the cell just used as filled.
                    c.collageView.pins.get(cellIndex).filled = true;
                    c.collageView.invalidate();
                    cellIndex++;
                }
            }
        }
        // Only the photos placed again count towards the cells that save needs filled.
        c.savedCount = cellIndex + 1;
        c.collageView.invalidate();
    }
}
