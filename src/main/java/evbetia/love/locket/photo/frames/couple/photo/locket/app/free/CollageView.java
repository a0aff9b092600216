/*
 * Composes a collage on screen and routes touches for it. onDraw stacks the layers in this order:
 * an optional mask when no main image is set, then TextItems and unlocked CollageItems, then the
 * main image with its mask and template overlays and the unfilled numbered pins. After that come
 * TextItems and locked CollageItems, the finished and in-progress strokes, and the touch markers.
 * onTouchEvent works in one of three ways. In drawing mode it builds smoothed strokes. Otherwise a
 * press on an unfilled pin opens photo selection through the hosting CreateCollage, and any other
 * touch is copied sample by sample into MultiTouchController snapshots. The photos list is shared
 * by drawing, hit-testing (findItemAt) and layout, and layoutItem and reloadLastPhoto act only on
 * its last entry, so addItem must come first.
 */
package evbetia.love.locket.photo.frames.couple.photo.locket.app.free;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.telvivo.gallery.PhotoSelectionActivity;

import java.util.ArrayList;
import java.util.Iterator;

import collage.ui.ImageSticker;
import collage.ui.LayoutFactory;
import collage.ui.PaintedPath;

public class CollageView extends View implements MultiTouchController.TouchHost
{
  /**
   * Scales the pressure circles drawn in onDraw: a pressure of 0.5 gives a radius of 0.5 * 20 * 2
   * = 20 px.
   */
  static final float TOUCH_RADIUS = 20.0f;
  
  public final int transformMode;
  
  public final boolean showTouchPoints;
  
  /**
   * Set by onDraw after pins are built from the layout coordinates, so they are created once;
   * nothing here resets it.
   */
  public boolean pinsInitialized;
  
  /**
   * One sticker per layout position. Pins are built during drawing and hit-tested in onTouchEvent
   * against raw screen coordinates.
   */
  public final ArrayList<ImageSticker> pins = new ArrayList();
  
  /**
   * Holds fit margins rather than a rectangle: left and right both store the horizontal margin,
   * and top and bottom both store the vertical one. Each onDraw pass overwrites it, and mapPoint
   * reads the top and left values the last pass left behind.
   */
  public final RectF bounds = new RectF();
  
  public final Paint touchPaint = new Paint();
  
  /**
   * Copied into strokePaint only in the constructor, so later changes to this field do not reach
   * strokePaint.
   */
  public int color = Color.RED;
  
  public int strokeWidth = 10;
  
  /**
   * Previous drawing-mode sample, used as the control point of the next quadratic segment.
   */
  public float lastX;
  
  public float lastY;
  
  /**
   * Paint for the stroke in progress; each finished stroke receives its own copy.
   */
  public final Paint strokePaint;
  
  /**
   * Stroke being drawn. It is replaced on release, so the Path stored in strokes is not changed
   * afterwards.
   */
  public Path path;
  
  /**
   * Finished strokes, drawn in insertion order above all items.
   */
  public final ArrayList<PaintedPath> strokes = new ArrayList();
  
  public final ArrayList<PaintedPath> undoneStrokes = new ArrayList();
  
  public Bitmap image;
  
  public Bitmap mask;
  
  public Bitmap template;
  
  public Bitmap marker;
  
  public int count = 0;
  
  /**
   * Must be set before the first draw with an image, because mapPoint reads it when the pins are
   * built.
   */
  public Point screenSize;
  
  /**
   * Mixed TextItem and CollageItem entries. A later entry draws above earlier ones within the same
   * draw pass and is found first by findItemAt within its tier.
   */
  public final ArrayList<Object> photos = new ArrayList();
  
  public final LayoutFactory layoutProvider = new LayoutFactory();
  
  /**
   * Passed to layoutProvider.layoutCoords to get the pin positions for the chosen frame.
   */
  public int frameIndex;
  
  /**
   * When true, onTouchEvent consumes all input as freehand strokes.
   */
  public boolean drawing;
  
  public final MultiTouchController multiTouchController;
  
  /**
   * Copy of the latest snapshot handed to selectObject; onDraw reads isDown, pointerCount, xs, ys
   * and pressures from it to draw the touch markers.
   */
  public final MultiTouchController.TouchSnapshot touchState;
  
  /**
   * onTouchEvent casts this to CreateCollage when a pin is tapped, so the registered listener must
   * be that screen.
   */
  public ButtonClickListener buttonClickListener;
  
  public TapListener tapListener;
  
  /**
   * Screen rectangle of the fitted main image, recomputed on every draw that has an image.
   */
  public Rect clipBounds;
  
  /**
   * No methods; these serve only as listener types for the setters.
   */
  public abstract interface ButtonClickListener {}
  
  public abstract interface TapListener {}
  
  public CollageView(Context context, AttributeSet attrs)
  {
    // Passes a default style of 0. The stroke paint below uses round joins and caps so that
    // quadratic segments meet smoothly.
    super(context, attrs, 0);
    this.transformMode = 1;
    this.showTouchPoints = true;
    this.multiTouchController = new MultiTouchController(this);
    this.touchState = new MultiTouchController.TouchSnapshot();
    
    this.strokePaint = new Paint();
    this.strokePaint.setStrokeWidth(this.strokeWidth);
    this.strokePaint.setAntiAlias(true);
    this.strokePaint.setDither(true);
    this.strokePaint.setStyle(Paint.Style.STROKE);
    this.strokePaint.setStrokeJoin(Paint.Join.ROUND);
    this.strokePaint.setStrokeCap(Paint.Cap.ROUND);
    this.strokePaint.setColor(this.color);
    this.path = new Path();
  }
  
  /**
   * Maps layout coordinates into view space: x = (int)(screenSize.x - 2*left) / imageWidth * rx +
   * left. With left 10, screenSize.x 220, width 200 and rx 50, that is 200 / 200 * 50 + 10 = 60. The
   * int cast truncates before dividing. Requires image and screenSize to be set.
   */
  public final PointF mapPoint(Point screenSize, float rx, float ry)
  {
    PointF point = new PointF();
    Bitmap bitmap = getImage();
    int bh = bitmap.getHeight() / 1;
    int bw = bitmap.getWidth() / 1;
    float top = this.bounds.top;
    float left = this.bounds.left;
    point.x = (int)(screenSize.x - 2.0F * left) * 1.0F / bw * rx + left;
    point.y = ry * ((int)(screenSize.y - top * 2.0F) * 1.0F / bh) + top;
    return point;
  }
  
  /**
   * Requires mask to be set, because it is read unconditionally even when image is null. Items
   * in photos are drawn in two passes, so list order decides stacking only within a pass.
   */
  @Override
  @SuppressLint("DrawAllocation")
  public final void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
    Rect frameRec = null;
    // Fit rule: the bitmap is scaled to the view width and centred vertically; if that is taller
    // than the view, it is scaled to the height and centred horizontally instead. With a 1000x1600
    // view and a 500x1000 mask, the ratio is 0.5 and sy = 2000 > 1600, so sy becomes 1600, sx =
    // 800 and left = 100.
    if ((this.image == null) && (this.mask != null))
    {
      getMask().getWidth();
      float ratio = 1.0F * getMask().getWidth() / getMask().getHeight() * 1.0F;
      float sy = 1.0F * getWidth() / ratio;
      float sx = getWidth();
      this.bounds.top = ((getHeight() - sy) / 2.0F);
      this.bounds.bottom = ((getHeight() - sy) / 2.0F);
      this.bounds.left = 0.0F;
      this.bounds.right = 0.0F;
      if (sy > 1.0F * getHeight())
      {
        sy = getHeight();
        sx = 1.0F * getHeight() * ratio;
        this.bounds.left = ((getWidth() - sx) / 2.0F);
        this.bounds.right = ((getWidth() - sx) / 2.0F);
        this.bounds.top = 0.0F;
        this.bounds.bottom = 0.0F;
      }
      frameRec = new Rect((int)this.bounds.left, (int)this.bounds.top, (int)(this.bounds.left + sx), (int)(this.bounds.top + sy));
      canvas.drawBitmap(getMask(), null, frameRec, null);
    }
    // frameRec is recomputed from mask here, because the first block runs only without a main
    // image and every TextItem.draw below needs it.
    getMask().getWidth();
    float ratio = 1.0F * getMask().getWidth() / getMask().getHeight() * 1.0F;
    float sy = 1.0F * getWidth() / ratio;
    float sx = getWidth();
    this.bounds.top = ((getHeight() - sy) / 2.0F);
    this.bounds.bottom = ((getHeight() - sy) / 2.0F);
    this.bounds.left = 0.0F;
    this.bounds.right = 0.0F;
    if (sy > 1.0F * getHeight())
    {
      sy = getHeight();
      sx = 1.0F * getHeight() * ratio;
      this.bounds.left = ((getWidth() - sx) / 2.0F);
      this.bounds.right = ((getWidth() - sx) / 2.0F);
      this.bounds.top = 0.0F;
      this.bounds.bottom = 0.0F;
    }
    frameRec = new Rect((int)this.bounds.left, (int)this.bounds.top, (int)(this.bounds.left + sx), (int)(this.bounds.top + sy));
    
    // The size is read once, so both passes walk the same range. This first pass draws beneath the
    // main image: every TextItem and only the unlocked CollageItems.
    int len = this.photos.size();
    for (int j = 0; j < len; j++) {
      if ((this.photos.get(j) instanceof TextItem)) {
        ((TextItem)this.photos.get(j)).draw(canvas, frameRec);
      } else if (((this.photos.get(j) instanceof CollageItem)) && 
        (!((CollageItem)this.photos.get(j)).locked))
      {
        ((CollageItem)this.photos.get(j)).draw(canvas);
      }
    }
    // Same fit rule applied to the main image. clipRect has no matching save and restore, so the
    // clip stays in force for the rest of this draw, and locked items, strokes and touch markers
    // are cut to the image area.
    if (this.image != null)
    {
      this.image.getWidth();
      float ratio1 = 1.0F * this.image.getWidth() / this.image.getHeight() * 1.0F;
      float sy1 = 1.0F * getWidth() / ratio1;
      float sx1 = getWidth();
      this.bounds.top = ((getHeight() - sy1) / 2.0F);
      this.bounds.bottom = ((getHeight() - sy1) / 2.0F);
      this.bounds.left = 0.0F;
      this.bounds.right = 0.0F;
      if (sy1 > 1.0F * getHeight())
      {
        sy1 = getHeight();
        sx1 = 1.0F * getHeight() * ratio1;
        this.bounds.left = ((getWidth() - sx1) / 2.0F);
        this.bounds.right = ((getWidth() - sx1) / 2.0F);
        this.bounds.top = 0.0F;
        this.bounds.bottom = 0.0F;
      }
      this.clipBounds = new Rect((int)this.bounds.left, (int)this.bounds.top, (int)(this.bounds.left + sx1), (int)(this.bounds.top + sy1));
      canvas.clipRect(this.clipBounds);
      canvas.drawBitmap(this.image, null, this.clipBounds, null);
      // Mask and template are stretched to exactly the image rectangle, over the image.
      if (this.mask != null)
      {
        canvas.drawBitmap(getMask(), null, this.clipBounds, null);
      }
      if (this.template != null)
      {
        canvas.drawBitmap(getTemplate(), null, this.clipBounds, null);
      }
      // Pins are created only once. A null position list leaves pinsInitialized false, so the
      // build is retried on the next draw. number keeps the 1-based position index, later handed to
      // CreateCollage as pinIndex.
      if (!this.pinsInitialized)
      {
        // Each row is an x, y pair in image pixel space, converted to view coordinates through
        // mapPoint using the bounds just computed.
        float[][] layoutCoords = this.layoutProvider.layoutCoords(this.frameIndex);
        if (layoutCoords != null)
        {
          for (int i = 0; i < layoutCoords.length; i++)
          {
            PointF pinPoint = mapPoint(this.screenSize, layoutCoords[i][0], layoutCoords[i][1]);
            // Uses the marker bitmap for every pin, so marker must be set before this point.
            ImageSticker sticker = new ImageSticker(this.marker, pinPoint.x, pinPoint.y);
            sticker.number = (i + 1);
            this.pins.add(sticker);
          }
          this.pinsInitialized = true;
        }
      }
      // Only pins whose cell is not filled are drawn, matching the tap check in onTouchEvent.
      // The bitmap's top-left corner is placed at (centerX, centerY).
      for (int i = 0; i < this.pins.size(); i++)
      {
        ImageSticker sticker = (ImageSticker)this.pins.get(i);
        if (!((ImageSticker)this.pins.get(i)).filled)
        {
          Paint tmpPaint = sticker.paint;
          tmpPaint.setAntiAlias(true);
          canvas.save();
          canvas.drawBitmap(sticker.bitmap, sticker.centerX, sticker.centerY, tmpPaint);
          canvas.restore();
        }
      }
    }
    // Second pass above the image: TextItems are drawn again, and only the locked CollageItems.
    for (int j = 0; j < len; j++) {
      if ((this.photos.get(j) instanceof TextItem)) {
        ((TextItem)this.photos.get(j)).draw(canvas, frameRec);
      } else if (((this.photos.get(j) instanceof CollageItem)) && 
        (((CollageItem)this.photos.get(j)).locked))
      {
        ((CollageItem)this.photos.get(j)).draw(canvas);
      }
    }
    // Strokes come after all items so the ink sits on top; the current path is drawn last, even
    // while empty.
    Iterator iterator = this.strokes.iterator();
    while (iterator.hasNext())
    {
      PaintedPath p = (PaintedPath)iterator.next();
      canvas.drawPath(p.path, p.paint);
    }
    canvas.drawPath(this.path, this.strokePaint);
    
    if ((this.showTouchPoints) && (this.touchState.isDown))
    {
      this.touchPaint.setColor(Color.BLUE);
      this.touchPaint.setStrokeWidth(1.0F);
      this.touchPaint.setStyle(Paint.Style.STROKE);
      this.touchPaint.setAntiAlias(true);
      // At most two pointers get a circle whose radius scales with pressure; when there are
      // exactly two, a line joins them.
      int nPoints = Math.min(this.touchState.pointerCount, 2);
      
      for (int i = 0; i < nPoints; i++) {
        float radius = this.touchState.pressures[i] * TOUCH_RADIUS * 2.0F;
        canvas.drawCircle(this.touchState.xs[i], this.touchState.ys[i], radius, this.touchPaint);
      }
      if (nPoints == 2)
      {
        this.touchPaint.setStrokeWidth(2.0F);
        canvas.drawLine(this.touchState.xs[0], this.touchState.ys[0], this.touchState.xs[1], this.touchState.ys[1], this.touchPaint);
      }
    }
  }
  
  public ArrayList<Object> getPhoto()
  {
    return this.photos;
  }
  
  public final Object findItemAt(MultiTouchController.TouchSnapshot touchState)
  {
    // Scans from the end so that the most recently raised entry wins within each tier. TextItem
    // hits use an inclusive bounding box. Returns null when nothing contains the point.
    float midX = touchState.x;
    float midY = touchState.y;
    
    int len = this.photos.size();
    
    // Frames win over items; locked items win over unlocked ones
    for (int i = len - 1; i >= 0; i--)
    {
      Object obj = this.photos.get(i);
      if ((obj instanceof TextItem))
      {
        TextItem textItem = (TextItem)obj;
        boolean insideX = (textItem.left <= midX) && (midX <= textItem.right);
        boolean insideY = (textItem.top <= midY) && (midY <= textItem.bottom);
        if ((insideX) && (insideY)) {
          return obj;
        }
      }
    }
    for (int i = len - 1; i >= 0; i--)
    {
      Object obj = this.photos.get(i);
      if (((obj instanceof CollageItem)) && (
      
        (((CollageItem)obj).locked) && (((CollageItem)obj).containsPoint(midX, midY)))) {
        return obj;
      }
    }
    for (int i = len - 1; i >= 0; i--)
    {
      Object obj = this.photos.get(i);
      if (((obj instanceof CollageItem)) && (
      
        (!((CollageItem)obj).locked) && (((CollageItem)obj).containsPoint(midX, midY)))) {
        return obj;
      }
    }
    return null;
  }
  
  public final void selectObject(Object item, MultiTouchController.TouchSnapshot touchState)
  {
    // The snapshot is copied for onDraw's markers. Moving the item to the end raises it within its
    // draw pass; a null item still triggers a redraw.
    this.touchState.copyFrom(touchState);
    if (item != null)
    {
      this.photos.remove(item);
      this.photos.add(item);
    }
    invalidate();
  }
  
  public final void addItem(Object photo)
  {
    // Appends only; layoutItem or reloadLastPhoto then act on this new last entry.
    this.photos.add(photo);
  }
  
  public final void reloadLastPhoto(CreateCollage collage)
  {
    Resources resources = collage.getResources();
    // Requires a non-empty list, since index -1 throws. A TextItem in the last slot is left
    // untouched.
    int lastIndex = this.photos.size() - 1;
    if ((this.photos.get(lastIndex) instanceof CollageItem)) {
      ((CollageItem)this.photos.get(lastIndex)).resetPosition(resources);
    }
  }
  
  /**
   * Lays out the last-added entry. A non-null path also becomes its clip path; otherwise both
   * branches match. If the last entry is not a CollageItem, it must be a TextItem or the final
   * cast throws.
   */
  public final void layoutItem(Context context, RectF area, Path path)
  {
    Resources resources = context.getResources();
    int lastIndex = this.photos.size() - 1;
    if (path != null)
    {
      if ((this.photos.get(lastIndex) instanceof CollageItem))
      {
        CollageItem newCollageItem = (CollageItem)this.photos.get(lastIndex);
        newCollageItem.clipPath = path;
        Bitmap bitmap = newCollageItem.bitmap;
        
        // Bitmap-sized box around the centre of area: centre (500,400) with a 200x100 bitmap gives
        // right 600, left 400, t 350, b 450. Halving uses integer division, so a 201-wide bitmap
        // adds 100 on each side.
        float right = area.centerX() + bitmap.getWidth() / 2;
        float b = area.centerY() + bitmap.getHeight() / 2;
        float left = area.centerX() - bitmap.getWidth() / 2;
        float t = area.centerY() - bitmap.getHeight() / 2;
        
        float cx = area.centerX();
        float cy = area.centerY();
        
        // Must run before the clamping below, which reads screenWidth and screenHeight.
        newCollageItem.updateScreenSize(resources);
        
        newCollageItem.bitmapWidth = bitmap.getWidth();
        newCollageItem.bitmapHeight = bitmap.getHeight();
        // The first layout keeps the centre of area and clears the flag. Later layouts may replace
        // the centre with fixed values near the screen edges, based on the item's current bounds.
        if (newCollageItem.needsInit)
        {
          newCollageItem.needsInit = false;
        }
        else
        {
          // Only the centre is clamped, and it uses the item's previous bounds before setBounds
          // replaces them; left, right, t and b still come from area. With screenWidth 1080 and a
          // previous left of 1000 (more than 980), cx becomes 980.
          if (newCollageItem.right < 100.0F) {
            cx = 100.0F;
          } else if (newCollageItem.left > newCollageItem.screenWidth - 100.0F) {
            cx = newCollageItem.screenWidth - 100.0F;
          }
          if (newCollageItem.bottom < 100.0F) {
            cy = 100.0F;
          } else if (newCollageItem.top > newCollageItem.screenHeight - 100.0F) {
            cy = newCollageItem.screenHeight - 100.0F;
          }
        }
        newCollageItem.setBounds(cx, cy, left, right, t, b);
        return;
      }
    }
    else
    {
      if ((this.photos.get(lastIndex) instanceof CollageItem))
      {
        CollageItem newCollageItem = (CollageItem)this.photos.get(lastIndex);
        Bitmap bitmap = newCollageItem.bitmap;
        
        float right = area.centerX() + bitmap.getWidth() / 2;
        
        float b = area.centerY() + bitmap.getHeight() / 2;
        float left = area.centerX() - bitmap.getWidth() / 2;
        float t = area.centerY() - bitmap.getHeight() / 2;
        
        float cx = area.centerX();
        float cy = area.centerY();
        
        newCollageItem.updateScreenSize(resources);
        
        newCollageItem.bitmapWidth = bitmap.getWidth();
        newCollageItem.bitmapHeight = bitmap.getHeight();
        if (newCollageItem.needsInit)
        {
          newCollageItem.needsInit = false;
        }
        else
        {
          if (newCollageItem.right < 100.0F) {
            cx = 100.0F;
          } else if (newCollageItem.left > newCollageItem.screenWidth - 100.0F) {
            cx = newCollageItem.screenWidth - 100.0F;
          }
          if (newCollageItem.bottom < 100.0F) {
            cy = 100.0F;
          } else if (newCollageItem.top > newCollageItem.screenHeight - 100.0F) {
            cy = newCollageItem.screenHeight - 100.0F;
          }
        }
        newCollageItem.setBounds(cx, cy, left, right, t, b);
        return;
      }
    }
    ((TextItem)this.photos.get(lastIndex)).layout(resources, area);
  }
  
  @Override
  @SuppressLint("ClickableViewAccessibility")
  public final boolean onTouchEvent(MotionEvent me)
  {
    // Drawing mode consumes every event. Actions other than ACTION_DOWN, ACTION_MOVE and
    // ACTION_UP, including pointer down/up with index bits, only trigger a redraw.
    if (this.drawing)
    {
      switch (me.getAction())
      {
      case MotionEvent.ACTION_DOWN: 
        // Reset so that each press starts a new stroke rather than continuing the previous one.
        this.path.reset();
        this.path.moveTo(me.getX(), me.getY());
        this.lastX = me.getX();
        this.lastY = me.getY();
        break;
      case MotionEvent.ACTION_MOVE: 
        // Smoothing: the previous sample is the control point and the midpoint is the end. With
        // last (0,0) and now (10,20), the segment ends at (5,10).
        this.path.quadTo(this.lastX, this.lastY, (me.getX() + this.lastX) / 2.0F, (me
          .getY() + this.lastY) / 2.0F);
        this.lastX = me.getX();
        this.lastY = me.getY();
        break;
      case MotionEvent.ACTION_UP: 
        // Extends the curve from the last midpoint to the final sample before the stroke is
        // stored.
        this.path.lineTo(this.lastX, this.lastY);
        // The paint is copied so that later changes to strokePaint do not recolour finished
        // strokes.
        this.strokes.add(new PaintedPath(this.path, new Paint(this.strokePaint)));
        this.path = new Path();
      }
      invalidate();
      
      return true;
    }
    if (me.getAction() == MotionEvent.ACTION_DOWN)
    {
      // Raw screen coordinates are used rather than view-local ones, and only on the initial
      // press.
      float rawX = me.getRawX();
      float rawY = me.getRawY();
      for (int i = 0; i < this.pins.size(); i++) {
        ImageSticker sticker = (ImageSticker)this.pins.get(i);
        if ((sticker != null) && (sticker.bounds.contains(rawX, rawY)) && 
          (!sticker.filled))
        {
          // The listener is the hosting CreateCollage screen: pick a photo for the tapped pin
          CreateCollage collage = (CreateCollage)this.buttonClickListener;
          // Stores the 1-based pin number so the chosen photo can be tied to this position, and
          // hides the style and draw panels first.
          collage.selectedIndex = sticker.number;
          collage.styleView.setVisibility(View.GONE);
          collage.drawPanel.setVisibility(View.GONE);
          collage.collageView.drawing = false;
          collage.startActivityForResult(new Intent(collage, PhotoSelectionActivity.class), 100);
          return true;
        }
      }
    }
    // Feed the current and historical pointer samples to the multi-touch controller
    MultiTouchController controller = this.multiTouchController;
    // With reflection available, each pointer is read through the controller's reflected
    // MotionEvent methods; otherwise only pointer 0 is read directly.
    boolean multiTouchSupported = MultiTouchController.reflectionAvailable;
    try
    {
      int pointerCount = multiTouchSupported ? ((Integer)MultiTouchController.getPointerCountMethod.invoke(me)).intValue() : 1;
      // With no gesture active and a single finger, the event is reported unconsumed; for a press,
      // Android then stops sending the rest of that gesture to this view.
      if ((controller.mode == 0) && (!controller.multiTouch) && (pointerCount == 1)) {
        return false;
      }
      int action = me.getAction();
      // The loop runs histLen + 1 times, and the last pass reads the current values. With a
      // history size of 6 and 2 pointers, histLen is 3, so passes 0 to 2 read history and pass 3
      // reads the live sample.
      int histLen = me.getHistorySize() / pointerCount;
      for (int histIdx = 0; histIdx <= histLen; histIdx++)
      {
        boolean processingHist = histIdx < histLen;
        if ((multiTouchSupported) && (pointerCount != 1))
        {
          // At most 20 pointers are copied into the controller's shared arrays.
          int numPointers = Math.min(pointerCount, 20);
          for (int ptrIdx = 0; ptrIdx < numPointers; ptrIdx++)
          {
            MultiTouchController.pointerIds[ptrIdx] = ((Integer)MultiTouchController.getPointerIdMethod.invoke(me, Integer.valueOf(ptrIdx))).intValue();
            MultiTouchController.xVals[ptrIdx] = ((Float)(processingHist
              ? MultiTouchController.getHistoricalXMethod.invoke(me, Integer.valueOf(ptrIdx), Integer.valueOf(histIdx))
              : MultiTouchController.getXMethod.invoke(me, Integer.valueOf(ptrIdx)))).floatValue();
            MultiTouchController.yVals[ptrIdx] = ((Float)(processingHist
              ? MultiTouchController.getHistoricalYMethod.invoke(me, Integer.valueOf(ptrIdx), Integer.valueOf(histIdx))
              : MultiTouchController.getYMethod.invoke(me, Integer.valueOf(ptrIdx)))).floatValue();
            MultiTouchController.pressureVals[ptrIdx] = ((Float)(processingHist
              ? MultiTouchController.getHistoricalPressureMethod.invoke(me, Integer.valueOf(ptrIdx), Integer.valueOf(histIdx))
              : MultiTouchController.getPressureMethod.invoke(me, Integer.valueOf(ptrIdx)))).floatValue();
          }
        }
        else
        {
          MultiTouchController.xVals[0] = processingHist ? me.getHistoricalX(histIdx) : me.getX();
          MultiTouchController.yVals[0] = processingHist ? me.getHistoricalY(histIdx) : me.getY();
          MultiTouchController.pressureVals[0] = processingHist ? me.getHistoricalPressure(histIdx) : me.getPressure();
        }
        // Historical samples are always treated as moves, whatever the event's own action is.
        if (processingHist) {
          action = MotionEvent.ACTION_MOVE;
        }
        // Up, cancel and pointer up mark the sample as released. For pointer up, the mask
        // keeps the low action bits and drops the pointer index.
        boolean down = (processingHist) || ((action != MotionEvent.ACTION_UP) 
          && ((((1 << MultiTouchController.actionPointerIndexShift) - 1) & action) != MultiTouchController.actionPointerUp) 
          && (action != MotionEvent.ACTION_CANCEL));
        long eventTime = processingHist ? me.getHistoricalEventTime(histIdx) : me.getEventTime();
        // The two snapshots are swapped rather than allocated, so previousPoints always holds the
        // previous sample.
        MultiTouchController.TouchSnapshot tmp = controller.previousPoints;
        controller.previousPoints = controller.currentPoints;
        controller.currentPoints = tmp;
        MultiTouchController.TouchSnapshot.update(tmp, pointerCount, MultiTouchController.xVals, MultiTouchController.yVals, 
          MultiTouchController.pressureVals, MultiTouchController.pointerIds, action, down, eventTime);
        // The controller handles each sample right after the swap, so it sees the samples in time
        // order.
        controller.gestureDetector.onTouchEvent(me);
        controller.handleTouch();
      }
      return true;
    }
    catch (Exception e)
    {
      // Any failure in reflection or in a cast is logged, and the event is then reported
      // unconsumed.
      Log.e("MultiTouchController", "onTouchEvent() failed", e);
      return false;
    }
  }
  
  public Bitmap getImage()
  {
    return this.image;
  }
  
  public void setOnButtonClickListener(ButtonClickListener listener)
  {
    this.buttonClickListener = listener;
  }
  
  public void setOnTapListener(TapListener listener)
  {
    this.tapListener = listener;
  }
  
  public Bitmap getTemplate()
  {
    return this.template;
  }
  
  /**
   * Does not call invalidate, unlike setMask, so a new template appears at the next redraw.
   */
  public void setTemplate(Bitmap temp)
  {
    this.template = temp;
  }
  
  public Bitmap getMask()
  {
    return this.mask;
  }
  
  public void setMask(Bitmap mask)
  {
    this.mask = mask;
    invalidate();
  }
  
  public int getCount()
  {
    return this.count;
  }
}
