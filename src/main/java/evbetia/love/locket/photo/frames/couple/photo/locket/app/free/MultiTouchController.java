/*
 * Turns touch snapshots into drag, pinch-scale and rotate gestures on the CollageItem and TextItem
 * objects of a CollageView, and opens an edit or remove dialog on double tap. handleTouch reads
 * currentPoints against previousPoints and moves between mode 0, 1 and 2. When fingers are added,
 * removed or jump, it calls loadTransform, which stores the touched item's state as offsets and
 * ratios to the current finger centre, spans and angle. applyTransform then multiplies those
 * ratios by the new finger values and writes the result back into the item, redrawing only when
 * the item accepts it. computeAngleAndScale is the shared step that reads centre, span and angle
 * from currentPoints and caches them in that snapshot.
 */
package evbetia.love.locket.photo.frames.couple.photo.locket.app.free;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import java.lang.reflect.Method;

public final class MultiTouchController {
    /**
     * MotionEvent methods looked up by reflection in the static block; each stays null if its
     * lookup fails.
     */
    public static Method getPointerCountMethod;
    public static Method getPointerIdMethod;
    public static Method getPressureMethod;
    public static Method getHistoricalXMethod;
    public static Method getHistoricalYMethod;
    public static Method getHistoricalPressureMethod;
    public static Method getXMethod;
    public static Method getYMethod;
    /**
     * True only if every method lookup in the static block succeeded.
     */
    public static final boolean reflectionAvailable;
    /**
     * These start from the MotionEvent constants and are read again by reflection only when
     * reflectionAvailable is true.
     */
    public static int actionPointerUp;
    public static int actionPointerIndexShift;
    /**
     * Static 20-slot buffers, the same capacity as each TouchSnapshot's arrays.
     */
    public static final float[] xVals;
    public static final float[] yVals;
    public static final float[] pressureVals;
    public static final int[] pointerIds;
    /**
     * The CollageItem or TextItem under the current gesture, or null when none is touched.
     */
    public Object touchedObject;
    /**
     * Item scale divided by finger span at the last loadTransform. applyTransform multiplies it
     * back by the current span.
     */
    public float scalePerSpan = 0.0f;
    public float scaleXPerSpanX = 0.0f;
    public float scaleYPerSpanY = 0.0f;
    public float offsetAngle = 0.0f;
    /**
     * Finger centre minus item centre at the last loadTransform, divided by the item's scale then,
     * so the item keeps its grip point while dragging.
     */
    public float offsetX = 0.0f;
    public float offsetY = 0.0f;
    /**
     * Latest values produced by computeAngleAndScale from currentPoints.
     */
    public float currentX = 0.0f;
    public float currentY = 0.0f;
    public float currentSpanX = 0.0f;
    public float currentSpan = 0.0f;
    public float currentSpanY = 0.0f;
    public float angle = 0.0f;
    /**
     * Shared with the touched CollageItem: applyTransform assigns this same object to the item's
     * transformState.
     */
    public final CollageItem.TransformState transformState = new CollageItem.TransformState();
    // 0 = nothing selected, 1 = dragging, 2 = pinching
    public int mode = 0;
    public final GestureDetector gestureDetector;
    /**
     * The newest snapshot and the one before it, compared in handleTouch to detect jumps.
     */
    public TouchSnapshot currentPoints = new TouchSnapshot();
    public TouchSnapshot previousPoints = new TouchSnapshot();
    public final boolean multiTouch = true;
    /**
     * Event time before which a settled pinch only re-anchors instead of moving the item.
     */
    public long lastTime = 0;
    /**
     * Always used as a CollageView by casting.
     */
    public final TouchHost view;

    /**
     * Gesture callbacks passed to the GestureDetector; only onDoubleTap does any work.
     */
    public final class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {
        @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
        public final void onLongPress(MotionEvent motionEvent) {
        }

        @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnDoubleTapListener
        public final boolean onDoubleTap(MotionEvent motionEvent) {
            MultiTouchController multiTouchController = MultiTouchController.this;
            CollageView collageView = (CollageView) multiTouchController.view;
            TouchSnapshot touchSnapshot = multiTouchController.currentPoints;
            Object touched = collageView.findItemAt(touchSnapshot);
            multiTouchController.touchedObject = touched;
            TouchSnapshot touchState = multiTouchController.currentPoints;
            CollageView collageView2 = (CollageView) multiTouchController.view;
            CreateCollage createCollage = (CreateCollage) collageView2.tapListener;
            if (touched == null) {
                return true;
            }
            if (touched instanceof CollageItem) {
                CollageItem collageItem = (CollageItem) touched;
                if (!collageItem.locked) {
                    // The activity keeps the target and the touch position so the change-photo
                    // action, which receives only the dialog, knows which item to replace.
                    createCollage.selectedItem = collageItem;
                    createCollage.touchSnapshot = touchState;
                    Dialog dialog = new Dialog(createCollage);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setContentView(R.layout.c9520);
                    // The dialog can't be dismissed with Back, so it closes only through one of
                    // its buttons.
                    dialog.setCancelable(false);
                    dialog.show();
                    LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.linear_effect);
                    LinearLayout linearLayout2 = (LinearLayout) dialog.findViewById(R.id.linear_changephoto);
                    ((LinearLayout) dialog.findViewById(R.id.layoutcancel)).setOnClickListener(new CreateCollage.DismissClickListener(dialog));
                    ((LinearLayout) dialog.findViewById(R.id.linear_flip)).setOnClickListener(new CreateCollage.FlipClickListener(dialog, touched, createCollage));
                    linearLayout.setOnClickListener(new CreateCollage.FilterClickListener(dialog, touched, createCollage));
                    linearLayout2.setOnClickListener(createCollage.new PhotoPickClickListener(dialog));
                    return true;
                }
            }
            Dialog dialog2 = new Dialog(createCollage);
            dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog2.setContentView(R.layout.c958);
            dialog2.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog2.setCanceledOnTouchOutside(false);
            Button button = (Button) dialog2.findViewById(R.id.imageviewYes);
            Button button2 = (Button) dialog2.findViewById(R.id.imageviewNo);
            button.setOnClickListener(new RemoveItemClickListener(dialog2, touched, createCollage));
            button2.setOnClickListener(new DismissDialogListener(dialog2));
            dialog2.show();
            return true;
        }
    }

    /**
     * Marker type for the view the controller drives; the controller casts it to CollageView every
     * time it uses it.
     */
    public interface TouchHost {
    }

    /**
     * One touch event's pointers plus derived values: the centre, the per-axis spans between the
     * first two pointers, and lazily cached span, span² and angle, each with its own computed
     * flag.
     */
    public static final class TouchSnapshot {
        public float angle;
        public boolean angleComputed;
        public float span;
        public boolean spanComputed;
        public float spanSquared;
        public boolean spanSquaredComputed;
        public float spanX;
        public float spanY;
        public long eventTime;
        public boolean isDown;
        public boolean isMultiTouch;
        public int pointerCount;
        public float x;
        public float y;
        /**
         * Room for 20 pointers; update and copyFrom fill only the first pointerCount slots.
         */
        public final float[] xs = new float[20];
        public final float[] ys = new float[20];
        public final float[] pressures = new float[20];
        public final int[] pointerIds = new int[20];

        /**
         * Copies the first pointerCount pointers, then derives the centre. With two or more
         * fingers it is the midpoint of pointers 0 and 1, otherwise pointer 0 itself. The spans
         * are the absolute distances between pointers 0 and 1 on each axis, or 0 for one finger.
         * For example, fingers at (100,200) and (300,250) give centre (200,225), spanX 200 and
         * spanY 50. All three cache flags are cleared, so computeAngleAndScale recomputes them for
         * the new pointers.
         */
        public static void update(TouchSnapshot snapshot, int pointerCount, float[] xs, float[] ys, float[] pressures, int[] pointerIds, int action, boolean isDown, long eventTime) {
            snapshot.eventTime = eventTime;
            snapshot.pointerCount = pointerCount;
            for (int index = 0; index < pointerCount; index++) {
                snapshot.xs[index] = xs[index];
                snapshot.ys[index] = ys[index];
                snapshot.pressures[index] = pressures[index];
                snapshot.pointerIds[index] = pointerIds[index];
            }
            snapshot.isDown = isDown;
            boolean multi;
            if (pointerCount >= 2) {
                multi = true;
            } else {
                multi = false;
            }
            snapshot.isMultiTouch = multi;
            if (multi) {
                float x0 = xs[0];
                float x1 = xs[1];
                snapshot.x = (x0 + x1) * 0.5f;
                snapshot.y = (ys[0] + ys[1]) * 0.5f;
                float pressure0 = pressures[0];
                float pressure1 = pressures[1];
                snapshot.spanX = Math.abs(x1 - x0);
                snapshot.spanY = Math.abs(ys[1] - ys[0]);
            } else {
                snapshot.x = xs[0];
                snapshot.y = ys[0];
                float pressure0 = pressures[0];
                snapshot.spanY = 0.0f;
                snapshot.spanX = 0.0f;
            }
            snapshot.angleComputed = false;
            snapshot.spanComputed = false;
            snapshot.spanSquaredComputed = false;
        }

        /**
         * A full copy including the cache flags, so span and angle values already computed stay
         * usable without recomputation.
         */
        public final void copyFrom(TouchSnapshot other) {
            pointerCount = other.pointerCount;
            for (int index = 0; index < pointerCount; index++) {
                float pointX = other.xs[index];
                xs[index] = pointX;
                float pointY = other.ys[index];
                ys[index] = pointY;
                float pressure = other.pressures[index];
                pressures[index] = pressure;
                int pointerId = other.pointerIds[index];
                pointerIds[index] = pointerId;
            }
            x = other.x;
            y = other.y;
            spanX = other.spanX;
            spanY = other.spanY;
            span = other.span;
            spanSquared = other.spanSquared;
            angle = other.angle;
            isDown = other.isDown;
            isMultiTouch = other.isMultiTouch;
            spanComputed = other.spanComputed;
            this.spanSquaredComputed = other.spanSquaredComputed;
            angleComputed = other.angleComputed;
            this.eventTime = other.eventTime;
        }
    }

    static {
        // Starts from the compiled MotionEvent constants, then looks up the pointer methods by
        // reflection. Any failure is logged and leaves reflectionAvailable false.
        actionPointerIndexShift = MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        actionPointerUp = MotionEvent.ACTION_POINTER_UP;
        boolean available = false;
        try {
            getPointerCountMethod = MotionEvent.class.getMethod("getPointerCount");
            Class<?>[] clsArr = new Class[1];
            Class<?> cls = Integer.TYPE;
            clsArr[0] = cls;
            getPointerIdMethod = MotionEvent.class.getMethod("getPointerId", clsArr);
            getPressureMethod = MotionEvent.class.getMethod("getPressure", cls);
            getHistoricalXMethod = MotionEvent.class.getMethod("getHistoricalX", cls, cls);
            getHistoricalYMethod = MotionEvent.class.getMethod("getHistoricalY", cls, cls);
            getHistoricalPressureMethod = MotionEvent.class.getMethod("getHistoricalPressure", cls, cls);
            getXMethod = MotionEvent.class.getMethod("getX", cls);
            getYMethod = MotionEvent.class.getMethod("getY", cls);
            available = true;
        } catch (Exception e10) {
            Log.e("MultiTouchController", "static initializer failed", e10);
        }
        reflectionAvailable = available;
        if (available) {
            try {
                // A failure here is ignored and keeps the constants assigned above.
                actionPointerUp = MotionEvent.class.getField("ACTION_POINTER_UP").getInt(null);
                actionPointerIndexShift = MotionEvent.class.getField("ACTION_POINTER_INDEX_SHIFT").getInt(null);
            } catch (Exception unused) {
            }
        }
        xVals = new float[20];
        yVals = new float[20];
        pressureVals = new float[20];
        pointerIds = new int[20];
    }

    public MultiTouchController(TouchHost touchHost) {
        // Double taps reach onDoubleTap through this detector; the controller starts with nothing
        // touched.
        GestureDetector gestureDetector = new GestureDetector(new DoubleTapListener());
        this.gestureDetector = gestureDetector;
        this.touchedObject = null;
        this.view = touchHost;
    }

    /**
     * Records the touched item's state at gesture start as ratios to the current fingers, so
     * applyTransform can reproduce it. E.g. scale 1.0 with fingers 200 px apart gives scalePerSpan
     * 0.005; spreading to 300 px later yields 1.5. Does nothing when nothing is touched.
     */
    public final void loadTransform() {
        Object obj = this.touchedObject;
        if (obj == null) {
            return;
        }
        CollageView collageView = (CollageView) this.view;
        boolean angleValid = false;
        int flags = collageView.transformMode;
        float x;
        float y;
        boolean scaleValid;
        float scaleX;
        float scaleY;
        float scale;
        boolean spanValid;
        float rotation;
        // Text items keep their centre in x/y and their angle in rotation; photos use
        // currentX/currentY and angle. The scale and mode flags are read the same way for both.
        if (obj instanceof TextItem) {
            TextItem textItem = (TextItem) obj;
            x = textItem.x;
            y = textItem.y;
            // In transformMode, bit value 2 switches from uniform scale to separate x/y spans, and
            // bit value 1 turns rotation on.
            int spanFlag = flags & 2;
            scaleValid = spanFlag == 0;
            scaleX = textItem.scaleX;
            scaleY = textItem.scaleY;
            scale = (scaleX + scaleY) / 2.0f;
            spanValid = spanFlag != 0;
            if ((flags & 1) != 0) {
                angleValid = true;
            }
            rotation = textItem.rotation;
        } else {
            boolean isCollageItem = obj instanceof CollageItem;
            CollageItem collageItem = (CollageItem) obj;
            if (isCollageItem) {
                x = collageItem.currentX;
                y = collageItem.currentY;
                int spanFlag = flags & 2;
                scaleValid = spanFlag == 0;
                scaleX = collageItem.scaleX;
                scaleY = collageItem.scaleY;
                scale = (scaleX + scaleY) / 2.0f;
                spanValid = spanFlag != 0;
                if ((flags & 1) != 0) {
                    angleValid = true;
                }
            } else {
                x = collageItem.currentX;
                y = collageItem.currentY;
                int spanFlag = flags & 2;
                scaleValid = spanFlag == 0;
                scaleX = collageItem.scaleX;
                scaleY = collageItem.scaleY;
                scale = (scaleX + scaleY) / 2.0f;
                spanValid = spanFlag != 0;
                if ((flags & 1) != 0) {
                    angleValid = true;
                }
            }
            rotation = collageItem.angle;
        }
        transformState.setState(x, y, scaleValid, scale, spanValid, scaleX, scaleY, angleValid, rotation);
        CollageItem.TransformState state = this.transformState;
        // A disabled or zero scale is treated as 1, so the offsets below stay finite.
        float safeScale = (!state.scaleValid || state.scale == 0.0f) ? 1.0f : state.scale;
        float inverseScale = 1.0f / safeScale;
        computeAngleAndScale();
        // For example, fingers centred at (500,600) on an item centred at (450,580) with scale 2
        // give offsets 25 and 10.
        this.offsetX = (this.currentX - state.x) * inverseScale;
        this.offsetY = (this.currentY - state.y) * inverseScale;
        // computeAngleAndScale has just clamped currentSpan to at least 21.3 and both axis spans
        // to at least 30, so these divisors are never zero.
        this.scalePerSpan = state.scale / this.currentSpan;
        this.scaleXPerSpanX = state.scaleX / this.currentSpanX;
        this.scaleYPerSpanY = state.scaleY / this.currentSpanY;
        // Chosen so that a later finger angle plus this offset reproduces the item's angle, making
        // rotation relative to where the fingers started.
        this.offsetAngle = state.angle - this.angle;
    }

    /**
     * Copies the finger centre from currentPoints and works out the span (only when uniform
     * scaling is on), the per-axis spans (only when separate scaling is on) and the angle (only
     * when rotation is on). Disabled parts fall back to 0 before clamping, and results are cached
     * in the snapshot.
     */
    public final void computeAngleAndScale() {
        TouchSnapshot touchSnapshot = this.currentPoints;
        this.currentX = touchSnapshot.x;
        this.currentY = touchSnapshot.y;
        float angle = 0.0f;
        float span;
        if (transformState.scaleValid) {
            if (!touchSnapshot.spanComputed) {
                boolean multi = touchSnapshot.isMultiTouch;
                if (multi) {
                    if (!touchSnapshot.spanSquaredComputed) {
                        float squared;
                        if (multi) {
                            float dx = touchSnapshot.spanX;
                            float dy = touchSnapshot.spanY;
                            squared = dy * dy + dx * dx;
                        } else {
                            squared = 0.0f;
                        }
                        touchSnapshot.spanSquared = squared;
                        touchSnapshot.spanSquaredComputed = true;
                    }
                    float squared = touchSnapshot.spanSquared;
                    float root;
                    if (squared != 0.0f) {
                        // Fixed-point integer square root (8 fractional bits in, 4 out)
                        int remainder = (int) (squared * 256.0f);
                        // For spanX 300 and spanY 400, the squared value 250000 becomes 64000000,
                        // whose integer root 8000 divided by 16 gives a span of 500.
                        int bit = 32768;
                        int shift = 15;
                        int result = 0;
                        while (true) {
                            int nextShift = shift - 1;
                            int trial = ((result << 1) + bit) << shift;
                            if (remainder >= trial) {
                                result += bit;
                                remainder -= trial;
                            }
                            bit >>= 1;
                            if (bit <= 0) {
                                root = result / 16.0f;
                                break;
                            }
                            shift = nextShift;
                        }
                    } else {
                        root = 0.0f;
                    }
                    touchSnapshot.span = root;
                    float dx = touchSnapshot.spanX;
                    // Raises the rounded-down root to at least the larger axis span, so the
                    // distance is never reported as shorter than either side.
                    if (root < dx) {
                        touchSnapshot.span = dx;
                    }
                    float dy = touchSnapshot.spanY;
                    if (touchSnapshot.span < dy) {
                        touchSnapshot.span = dy;
                    }
                } else {
                    touchSnapshot.span = 0.0f;
                }
                touchSnapshot.spanComputed = true;
            }
            span = touchSnapshot.span;
        } else {
            span = 0.0f;
        }
        // With one finger, or with uniform scaling off, the span is 0 and clamps to 21.3.
        // loadTransform divides by that same 21.3 and applyTransform multiplies by it, so the
        // scale stays unchanged.
        this.currentSpan = Math.max(21.3f, span);
        TouchSnapshot touchSnapshot2 = this.currentPoints;
        // Axis spans count only with two fingers and separate scaling on; otherwise they clamp to
        // 30.
        this.currentSpanX = Math.max(30.0f, (transformState.spanValid && touchSnapshot2.isMultiTouch) ? touchSnapshot2.spanX : 0.0f);
        TouchSnapshot touchSnapshot3 = this.currentPoints;
        this.currentSpanY = Math.max(30.0f, (transformState.spanValid && touchSnapshot3.isMultiTouch) ? touchSnapshot3.spanY : 0.0f);
        if (transformState.angleValid) {
            TouchSnapshot touchSnapshot4 = this.currentPoints;
            if (!touchSnapshot4.angleComputed) {
                if (touchSnapshot4.isMultiTouch) {
                    // Direction from pointer 0 to pointer 1 in radians. A single finger leaves it
                    // 0.
                    angle = (float) Math.atan2(touchSnapshot4.ys[1] - touchSnapshot4.ys[0], touchSnapshot4.xs[1] - touchSnapshot4.xs[0]);
                }
                touchSnapshot4.angle = angle;
                touchSnapshot4.angleComputed = true;
            }
            angle = touchSnapshot4.angle;
        }
        this.angle = angle;
    }

    /**
     * Runs once per snapshot. Mode 0 looks for an item under a new touch, mode 1 drags, and mode 2
     * pinches. Lifting all fingers returns to mode 0 and clears the selection. Finger-count
     * changes and jumps re-anchor through loadTransform before the item moves.
     */
    public final void handleTouch() {
        int currentMode = this.mode;
        TouchHost touchHost = this.view;
        modeCheck:
        {
            // Modes 0 and 1 run the block below and mode 2 breaks out of it. All three then reach
            // the pinch handling that follows, while any other mode value returns at once.
            if (currentMode != 0) {
                if (currentMode != 1) {
                    if (currentMode != 2) {
                        return;
                    }
                    break modeCheck;
                }
            } else {
                // A touch down on an item selects it and anchors the gesture at this event, with
                // no hold time.
                TouchSnapshot touchSnapshot = this.currentPoints;
                if (touchSnapshot.isDown) {
                    CollageView collageView = (CollageView) touchHost;
                    Object found = collageView.findItemAt(touchSnapshot);
                    this.touchedObject = found;
                    if (found != null) {
                        this.mode = 1;
                        collageView.selectObject(found, this.currentPoints);
                        loadTransform();
                        this.lastTime = this.currentPoints.eventTime;
                    }
                }
            }
            // For modes 0 and 1: a lift clears the selection, a second finger starts a pinch with
            // a fresh anchor and a 20-unit hold, and one finger drags through applyTransform.
            TouchSnapshot touchSnapshot2 = this.currentPoints;
            if (!touchSnapshot2.isDown) {
                this.mode = 0;
                this.touchedObject = null;
                ((CollageView) touchHost).selectObject(null, touchSnapshot2);
            } else if (touchSnapshot2.isMultiTouch) {
                this.mode = 2;
                loadTransform();
                this.lastTime = this.currentPoints.eventTime + 20;
            } else {
                applyTransform();
            }
        }
        TouchSnapshot touchSnapshot3 = this.currentPoints;
        if (touchSnapshot3.isMultiTouch && touchSnapshot3.isDown) {
            // A jump of more than 30 px in the centre, or more than 40 in half of either axis span
            // since the previous snapshot, is not applied but re-anchored below. For example,
            // spanX going from 200 to 300 gives a half change of 50, which counts as a jump.
            if (!(Math.abs(touchSnapshot3.x - this.previousPoints.x) > 30.0f) && !(Math.abs(this.currentPoints.y - this.previousPoints.y) > 30.0f)) {
                TouchSnapshot current = this.currentPoints;
                float currentDx = current.isMultiTouch ? current.spanX : 0.0f;
                TouchSnapshot previous = this.previousPoints;
                if (!(Math.abs(currentDx - (previous.isMultiTouch ? previous.spanX : 0.0f)) * 0.5f > 40.0f)) {
                    TouchSnapshot current2 = this.currentPoints;
                    float currentDy = current2.isMultiTouch ? current2.spanY : 0.0f;
                    TouchSnapshot previous2 = this.previousPoints;
                    if (!(Math.abs(currentDy - (previous2.isMultiTouch ? previous2.spanY : 0.0f)) * 0.5f > 40.0f)) {
                        // Let the gesture settle before applying it
                        if (this.currentPoints.eventTime < this.lastTime) {
                            loadTransform();
                            return;
                        }
                        applyTransform();
                        return;
                    }
                }
            }
        } else {
            if (!touchSnapshot3.isDown) {
                this.mode = 0;
                this.touchedObject = null;
                ((CollageView) touchHost).selectObject(null, touchSnapshot3);
                return;
            }
            // Dropping from two fingers to one returns to drag mode, re-anchored so the item does
            // not jump to the remaining finger. A finger holding no item goes on looking for one.
            this.mode = this.touchedObject == null ? 0 : 1;
        }
        // Reached after a jump or after one or more fingers leave. It anchors to the current
        // fingers and holds pinch movement for 20 after this event time.
        loadTransform();
        this.lastTime = this.currentPoints.eventTime + 20;
    }

    /**
     * Rebuilds the touched item's placement from the anchor ratios and the current fingers, then
     * applies it. The item is redrawn only if its margin test accepts the new placement.
     */
    public final void applyTransform() {
        if (this.touchedObject != null) {
            float textScale = 1.0f;
            float scale;
            // The offsets are scaled by the state's scale as it stands before this update.
            if (!transformState.scaleValid || (scale = transformState.scale) == 0.0f) {
                scale = 1.0f;
            }
            computeAngleAndScale();
            float x = this.currentX - this.offsetX * scale;
            float y = this.currentY - this.offsetY * scale;
            // For example, scalePerSpan 0.005 with fingers now 300 px apart gives a scale of 1.5.
            float newScale = this.scalePerSpan * this.currentSpan;
            float newScaleX = this.scaleXPerSpanX * this.currentSpanX;
            float newScaleY = this.scaleYPerSpanY * this.currentSpanY;
            float newAngle = this.offsetAngle + this.angle;
            transformState.x = x;
            transformState.y = y;
            // Zero results are replaced by 1, matching the rule in TransformState.setState.
            transformState.scale = newScale == 0.0f ? 1.0f : newScale;
            transformState.scaleX = newScaleX == 0.0f ? 1.0f : newScaleX;
            transformState.scaleY = newScaleY == 0.0f ? 1.0f : newScaleY;
            transformState.angle = newAngle;
            Object touched = this.touchedObject;
            TouchSnapshot touchSnapshot = this.currentPoints;
            CollageView collageView = (CollageView) this.view;
            // The view receives its own copy of the snapshot rather than a shared reference.
            collageView.touchState.copyFrom(touchSnapshot);
            boolean changed;
            if (touched instanceof CollageItem) {
                CollageItem collageItem = (CollageItem) touched;
                collageItem.transformState = transformState;
                float stateX = transformState.x;
                float stateY = transformState.y;
                boolean scaleValid = transformState.scaleValid;
                // Both axes take the uniform scale, or 1 when scaling is off, and the angle is 0
                // unless rotation is on. setTransform's margin test decides whether anything
                // changes.
                changed = collageItem.setTransform(stateX, stateY, !scaleValid ? 1.0f : transformState.scale, !scaleValid ? 1.0f : transformState.scale, !transformState.angleValid ? 0.0f : transformState.angle);
            } else {
                // Any touched object that isn't a CollageItem is handled as a TextItem.
                TextItem textItem = (TextItem) touched;
                float stateX = transformState.x;
                float stateY = transformState.y;
                boolean scaleValid = transformState.scaleValid;
                float itemScaleX;
                if (!scaleValid) {
                    itemScaleX = 1.0f;
                } else {
                    itemScaleX = transformState.scale;
                }
                float itemScaleY;
                if (!scaleValid) {
                    itemScaleY = 1.0f;
                } else {
                    itemScaleY = transformState.scale;
                }
                float itemAngle = !transformState.angleValid ? 0.0f : transformState.angle;
                float halfWidth = textItem.textWidth / 2 * itemScaleX;
                float halfHeight = textItem.textHeight / 2 * itemScaleY;
                float newLeft = stateX - halfWidth;
                float newTop = stateY - halfHeight;
                float newBottom = halfHeight + stateY;
                // The same 100 px margin test as CollageItem.setTransform, applied to the text's
                // measured box. When it fails, nothing on the item changes.
                if (!(newLeft > textItem.screenWidth - 100.0f) && !(halfWidth + stateX < 100.0f) && !(newTop > textItem.screenHeight - 100.0f) && !(newBottom < 100.0f)) {
                    textItem.x = stateX;
                    textItem.y = stateY;
                    textItem.scaleX = itemScaleX;
                    textItem.scaleY = itemScaleY;
                    textItem.rotation = itemAngle;
                    textItem.left = newLeft;
                    textItem.top = newTop;
                    Paint paint = textItem.paint;
                    if (itemScaleX != 0.0f) {
                        textScale = itemScaleX;
                    } else if (itemScaleY != 0.0f) {
                        textScale = itemScaleY;
                    }
                    // The font size follows the x scale, falling back to the y scale and then to
                    // 1. For example, a base size of 40 at scale 1.5 becomes 60.
                    paint.setTextSize(textItem.baseTextSize * textScale);
                    float left = textItem.left;
                    // The right edge comes from the text width measured at the new size, not from
                    // halfWidth, so the box matches the drawn text.
                    textItem.right = paint.measureText(textItem.text) + left;
                    textItem.bottom = newBottom;
                    changed = true;
                } else {
                    changed = false;
                }
            }
            if (changed) {
                collageView.invalidate();
            }
        }
    }
}
