/*
 * Builds a photo collage over a frame bitmap: the user fills each slot of the chosen layout with a
 * photo, adds text, stickers and freehand strokes, then saves the rendered view as a cropped PNG.
 * Photo work runs in AsyncTasks. Each doInBackground decodes the file and computes the slot
 * geometry, then posts the actual CollageView change to the UI thread with runOnUiThread. Shared
 * fields carry state between steps: selectedIndex and selectedItem name the target slot, mapRect
 * leaves scaleX/scaleY for the path code, progressDialog spans a task, and savedCount gates
 * saving. Results from the picker and filter screens come back through onActivityResult and start
 * the matching task.
 */
package evbetia.love.locket.photo.frames.couple.photo.locket.app.free;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.telvivo.gallery.GlobalAppData;
import com.telvivo.gallery.PhotoSelectionActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.ads.bm;
import com.google.android.gms.internal.ads.gk;
import com.google.android.gms.internal.ads.p4_2;
import com.google.android.gms.internal.ads.r30;
import com.google.android.gms.internal.ads.rk;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;

import ads.AdManager;
import collage.ui.AppConstants;
import collage.ui.AppState;
import collage.ui.CollageHost;
import collage.ui.EmptyTextWatcher;
import collage.ui.FocusKeyboardListener;
import collage.ui.FrameChoiceListener;
import collage.ui.KeyboardClickListener;
import collage.ui.LayoutFactory;
import collage.ui.LayoutTable;
import collage.ui.OpacitySeekListener;
import collage.ui.PaintedPath;
import collage.ui.ResourceList;
import collage.ui.ShowTextColorsClickListener;
import collage.ui.ShowFontsClickListener;
import collage.ui.ShowBackgroundColorsClickListener;
import collage.ui.StickerAdapter;
import collage.ui.TextAlignClickListener;
import collage.ui.TextFocusListener;
import collage.ui.TextSaveClickListener;
import collage.ui.ToolClickListener;

import colorpicker.ColorPickerDialog;

import imaging.BitmapDecoder;

import util.AppUtils;

import v3.l2_2;
import v3.u2_2;

/**
 * Registered as CollageView's tap and button listener in onCreate, and passed as "this" to the
 * collage.ui listener classes that drive the text, font and color tools.
 */
public class CreateCollage extends Activity implements View.OnClickListener,
		CollageView.TapListener, CollageView.ButtonClickListener, CollageHost {

	/**
	 * Read by applyPath. Its x and y are tested, as ints, against the region of the slot being
	 * replaced.
	 */
	public MultiTouchController.TouchSnapshot touchSnapshot;
	public float density;
	public static File tempDir;
	/**
	 * frameId is the drawable id from the "frame" extra, or 0 when no frame was passed. It also
	 * keys the layout tables in layoutFactory and LayoutFactory.layoutPaths.
	 */
	public int alignState = 1,frameId;
	public CollageView collageView;
	public View textureView, stickerView, drawPanel, styleView;
	/**
	 * Display size filled in onCreate. It is used as the decode bound for photos and as the screen
	 * size in mapRect.
	 */
	public Point screenSize;
	public SeekBar sizeSeekBar;
	/**
	 * Placeholder bitmap that onCreate hands to the view as its marker.
	 */
	public Bitmap addPhotoBitmap;
	public int pendingIndex;
	/**
	 * selectedIndex is 1-based: every use subtracts 1 before indexing coords, paths or pins, so it
	 * must be at least 1 when a photo task runs. transparentRes is the drawable used to build the
	 * mask in onCreate.
	 */
	public int selectedIndex,transparentRes;
	public LayoutFactory layoutFactory;

	/**
	 * Replaces baseItem with a photo decoded from path while keeping baseItem's position, scale
	 * and angle. It is called from doInBackground of LoadPictureTask, ApplyPathTask and
	 * ApplyFlipTask, so decoding stays off the UI thread and only the view change is posted back.
	 */
	public static void applyPath(CreateCollage activity, String path,
			Path collagePath, CollageItem baseItem) {
		// Slot coordinates for the current frame, picked by selectedIndex - 1.
		float[][] coords = activity.layoutFactory.layoutCoords(activity.frameId);
		float[] coord = coords[activity.selectedIndex - 1];
		float x = coord[0] - (float) 0;
		float y = coord[1] - (float) 0;
		// Width and height are zero, so srcRect is a single point at the slot's coordinate. For
		// example, coord (100, 200) with scaleX 2, scaleY 2 and bounds at (10, 20) gives a
		// destRect left/top of (210, 420).
		float width = 0 * 1.0f;
		float height = 0 * 1.0f;
		RectF srcRect = new RectF(x, y, x + width, y + height);
		Bitmap map = BitmapDecoder.decode(activity, activity.screenSize.x,
				activity.screenSize.y, path);
		// mapRect also overwrites this.scaleX and this.scaleY as a side effect.
		RectF destRect = activity.mapRect(activity.screenSize, srcRect);
		Region adjustRegion = new Region();
		RectF trimRect = new RectF();
		collagePath.computeBounds(trimRect, true);
		// Region.setPath needs a clip region, so the path's own bounds are used. A path whose
		// bounds are 0..300 by 0..400 keeps its full shape.
		Region clip = new Region((int) trimRect.left, (int) trimRect.top,
				(int) trimRect.right, (int) trimRect.bottom);
		adjustRegion.setPath(collagePath, clip);
		// The body does not use i. The break after a replacement means at most one item is added
		// per call.
		for (int i = 0; i < coords.length; i++) {
			// the new photo replaces the old one only if the last touch lies inside its path
			if (adjustRegion.contains((int) activity.touchSnapshot.x,
					(int) activity.touchSnapshot.y)) {
				CollageItem collageItem = new CollageItem(map,
						activity.getResources());
				// An existing transformState is reused as is. Otherwise a new one is built from
				// baseItem's current geometry.
				CollageItem.TransformState state = baseItem.transformState;
				if (state == null) {
					CollageView cv = activity.collageView;
					state = new CollageItem.TransformState();
					float requestScale;
					boolean retainPosition;
					boolean retainScale;
					// Text items take their center from x and y and their angle from rotation.
					// Other items use currentX, currentY and angle.
					if ((Object) baseItem instanceof TextItem) {
						TextItem ti = (TextItem) (Object) baseItem;
						float cx = ti.x;
						float cy = ti.y;
						int mode = cv.transformMode;
						// Bit value 2 of transformMode turns position retention off and scale
						// retention on. Bit value 1 keeps the angle. For mode 3: retainPosition
						// false, retainScale true, retainAngle true.
						retainPosition = (mode & (1 << 1)) == 0;
						// The requested scale is the mean of both axes. For example, scaleX 1.2
						// and scaleY 0.8 give 1.0.
						requestScale = (ti.scaleX + ti.scaleY) / 2.0f;
						retainScale = (mode & (1 << 1)) != 0;
						boolean retainAngle = (mode & (1 << 0)) != 0;
						state.setState(cx, cy, retainPosition, requestScale, retainScale,
								ti.scaleX, ti.scaleY, retainAngle, ti.rotation);
					} else if (baseItem instanceof CollageItem) {
						CollageItem base = (CollageItem) baseItem;
						float cx = base.currentX;
						float cy = base.currentY;
						int mode = cv.transformMode;
						retainPosition = (mode & (1 << 1)) == 0;
						requestScale = (base.scaleX + base.scaleY) / 2.0f;
						retainScale = (mode & (1 << 1)) != 0;
						boolean retainAngle = (mode & (1 << 0)) != 0;
						state.setState(cx, cy, retainPosition, requestScale, retainScale,
								base.scaleX, base.scaleY, retainAngle, base.angle);
					} else {
						float cx = baseItem.currentX;
						float cy = baseItem.currentY;
						int mode = cv.transformMode;
						retainPosition = (mode & (1 << 1)) == 0;
						requestScale = (baseItem.scaleX + baseItem.scaleY) / 2.0f;
						retainScale = (mode & (1 << 1)) != 0;
						boolean retainAngle = (mode & (1 << 0)) != 0;
						state.setState(cx, cy, retainPosition, requestScale, retainScale,
								baseItem.scaleX, baseItem.scaleY, retainAngle, baseItem.angle);
					}
				}
				// The view's items are changed on the UI thread, which draws and hit-tests them.
				final CollageItem.TransformState newState = state;
				// state was reassigned above, so the lambda captures the final copy newState.
				activity.runOnUiThread(() -> {
					// The old item is removed before the new one is added, so the slot holds one
					// photo.
					activity.collageView.getPhoto().remove(baseItem);
					collageItem.value = path;
					collageItem.locked = false;
					collageItem.bordered = false;
					activity.collageView.addItem(collageItem);
					// Runs right after addItem, with the point rect from mapRect and the slot's
					// path as the clip.
					activity.collageView.layoutItem(activity.getBaseContext(),
							destRect, collagePath);
					// The transform is set after layoutItem so that it overrides the layout
					// placement. An invalid scale falls back to 1.0 and an invalid angle to 0.0.
					// For example, scaleValid true with scale 1.5 and angleValid false gives
					// setTransform(x, y, 1.5, 1.5, 0).
					collageItem.transformState = newState;
					float newX = newState.x;
					float newY = newState.y;
					float sx = newState.scaleValid ? newState.scale : 1.0f;
					float sy = newState.scaleValid ? newState.scale : 1.0f;
					float angle = newState.angleValid ? newState.angle : 0.0f;
					collageItem.setTransform(newX, newY, sx, sy, angle);
				});
				break;
			}
		}
	}


	/**
	 * flippedBitmap holds the decoded source from FlipClickListener until FlipPhotoTask recycles
	 * it. flippedPath is the temp PNG of the mirrored image, or null after a failed write.
	 */
	public Bitmap flippedBitmap;
	public String flippedPath;


	@SuppressLint("InlinedApi")
	@Override
	public void onClick(View view) {
		// Panels are exclusive: opening one hides the others.
		if (view.getId() == R.id.imgdrawclick) {
			// isShown is true only when the panel and all of its ancestors are visible.
			if (!drawPanel.isShown()) {
				collageView.drawing = true;
				textLayout.setVisibility(View.GONE);
				textureView.setVisibility(View.GONE);
				stickerView.setVisibility(View.GONE);
				textTypesLayout.setVisibility(View.GONE);
				styleView.setVisibility(View.GONE);

				drawPanel.setVisibility(View.VISIBLE);
				drawPanel.startAnimation(AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.end_top));
			} else {
				collageView.drawing = false;
				drawPanel.setVisibility(View.GONE);
			}
		} else if (view.getId() == R.id.imgstickerclick) {
			collageView.drawing = false;
			if (stickerView.getVisibility() != View.VISIBLE) {
				textLayout.setVisibility(View.GONE);
				textTypesLayout.setVisibility(View.GONE);
				textureView.setVisibility(View.GONE);
				drawPanel.setVisibility(View.GONE);
				styleView.setVisibility(View.GONE);
				// Each tap builds a new full-screen dialog, replacing the stickerDialog and
				// stickerGrid references.
				stickerDialog = new Dialog(CreateCollage.this,
						android.R.style.Theme_Black_NoTitleBar_Fullscreen);
				stickerDialog.setContentView(R.layout.c9523);
				stickerDialog.setCancelable(true);
				stickerDialog.setCanceledOnTouchOutside(true);
				stickerGrid = (GridView) stickerDialog
						.findViewById(R.id.gridviewstickers);
				// The activity is passed twice: once as the context and once as the host the
				// adapter reports to.
				StickerAdapter stickerAdapter = new StickerAdapter(
						CreateCollage.this, ResourceList.stickers, CreateCollage.this);
				stickerGrid.setAdapter(stickerAdapter);
				stickerDialog.show();
			} else {
				stickerView.setVisibility(View.GONE);
			}
		} else if (view.getId() == R.id.imageViewDoneEmoji) {
			stickerView.setVisibility(View.GONE);
		} else if (view.getId() == R.id.imgclgclick) {
			collageView.drawing = false;
			if (styleView.getVisibility() == View.VISIBLE) {
				styleView.setVisibility(View.GONE);
			} else {
				textLayout.setVisibility(View.GONE);
				textTypesLayout.setVisibility(View.GONE);
				textureView.setVisibility(View.GONE);

				drawPanel.setVisibility(View.GONE);
				stickerView.setVisibility(View.GONE);

				styleView.setVisibility(View.VISIBLE);
				styleView.startAnimation(AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.end_top));
			}
		} else if (view.getId() == R.id.imgtextureclick) {
			collageView.drawing = false;
			if (textureView.getVisibility() == View.VISIBLE) {
				textureView.setVisibility(View.GONE);
			} else {
				// The slide-in animation starts before the panel is made visible.
				textureView.startAnimation(AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.end_top));

				textLayout.setVisibility(View.GONE);
				stickerView.setVisibility(View.GONE);
				textTypesLayout.setVisibility(View.GONE);
				styleView.setVisibility(View.GONE);
				textureView.setVisibility(View.VISIBLE);
				drawPanel.setVisibility(View.GONE);

			}
		} else if (view.getId() == R.id.ingtexuredone) {
			textureView.setVisibility(View.GONE);
		} else if (view.getId() == R.id.imgtextclick) {
			collageView.drawing = false;
			if (textLayout.getVisibility() == View.VISIBLE) {
				textLayout.setVisibility(View.GONE);
			} else {
				textTypesLayout.setVisibility(View.GONE);
				textureView.setVisibility(View.GONE);
				stickerView.setVisibility(View.GONE);
				styleView.setVisibility(View.GONE);
				drawPanel.setVisibility(View.GONE);
				// A fresh dialog is built on every open, so every tool icon and grid field is
				// looked up again and rebound to the new views.
				textDialog = new Dialog(CreateCollage.this,
						android.R.style.Theme_Black_NoTitleBar_Fullscreen);
				textDialog.setContentView(R.layout.c9532);
				textDialog.setCancelable(true);
				textDialog.setCanceledOnTouchOutside(true);
				textDialog.show();
				((RelativeLayout) textDialog.findViewById(R.id.reltextgrid))
						.getLayoutParams().height = AppState.screenHeight / 2;

				keyboardIcon = (ImageView) textDialog
						.findViewById(R.id.imgkeyboard);
				fontIcon = (ImageView) textDialog.findViewById(R.id.imgfont);
				colorIcon = (ImageView) textDialog.findViewById(R.id.imgcolor);
				textureIcon = (ImageView) textDialog
						.findViewById(R.id.imgtexture);
				alignIcon = (ImageView) textDialog
						.findViewById(R.id.imgalighment);
				textDoneIcon = (ImageView) textDialog
						.findViewById(R.id.imgtextdones);
				textInput = (MyEditText) textDialog
						.findViewById(R.id.customedittext);
				fontGrid = (GridView) textDialog
						.findViewById(R.id.gridviewfont);
				colorGrid = (GridView) textDialog
						.findViewById(R.id.gridviewcolor);
				freeColorGrid = (GridView) textDialog
						.findViewById(R.id.girdviewfreecolor);
				textColorLayout = (LinearLayout) textDialog
						.findViewById(R.id.lintextcolor);
				opacitySeekBar = (SeekBar) textDialog
						.findViewById(R.id.seektextopocity);
				textInput.setGravity(Gravity.CENTER);
				// The focus listener is attached before requestFocus, so the focus change this
				// causes reaches it.
				textInput.setOnFocusChangeListener(new FocusKeyboardListener(
						this));
				textInput.requestFocus();
				opacitySeekBar.setOnSeekBarChangeListener(new OpacitySeekListener(this));
				textDoneIcon.setOnClickListener(new TextSaveClickListener(this));
				
				textureIcon.setOnClickListener(new ShowBackgroundColorsClickListener(this));
				alignIcon.setOnClickListener(new TextAlignClickListener(this));
				colorIcon.setOnClickListener(new ShowTextColorsClickListener(this));
				
				
				fontIcon.setOnClickListener(new ShowFontsClickListener(this));
				keyboardIcon.setOnClickListener(new KeyboardClickListener(this));
		
				
					((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(
									InputMethodManager.SHOW_FORCED,
									InputMethodManager.HIDE_IMPLICIT_ONLY);
			}
		} else if (view.getId() == R.id.dummy8) {
			collageView.drawing = true;
			ArrayList<PaintedPath> paths = collageView.strokes;
			if (paths.size() > 0) {
				PaintedPath p = paths.remove(paths.size() - 1);
				collageView.undoneStrokes.add(p);
				collageView.invalidate();
			}
		} else if (view.getId() == R.id.dummy10) {
			collageView.drawing = true;
			ArrayList<PaintedPath> p = collageView.undoneStrokes;
			if (p.size() > 0) {
				PaintedPath path = p.remove(p.size() - 1);
				collageView.strokes.add(path);
				collageView.invalidate();
			}
		} else if (view.getId() == R.id.dummy12) {
			collageView.drawing = false;
			if (drawPanel.isShown()) {
				drawPanel.setVisibility(View.GONE);
			}
		} else if (view.getId() == R.id.dummy4) {
			collageView.drawing = true;
			// INVISIBLE rather than GONE, so the size bar keeps its layout space when hidden.
			if (sizeSeekBar.isShown()) {
				sizeSeekBar.setVisibility(View.INVISIBLE);
			} else {
				sizeSeekBar.setVisibility(View.VISIBLE);
			}
		} else if (view.getId() == R.id.dummy6) {
			collageView.drawing = true;
			// colorForText false sends the picked color to "color_1", the drawing color.
			colorForText = false;
			showColorPicker();
		} else if (view.getId() == R.id.imageViewDone) {
			collageView.drawing = false;
			// An empty text shows a toast and adds no item, but the panel is still closed below.
			String text = textEdit.getText().toString();
			if (TextUtils.isEmpty(text)) {
				Toast.makeText(this, "Please Add Text", Toast.LENGTH_SHORT)
						.show();
			} else {
				// fontSize is 35 dp in pixels. On a 1080x1920 screen at density 2 it is 70, which
				// gives the rect (400, 910, 640, 960).
				int centX = screenSize.x / 2;
				int centY = screenSize.y / 2;
				Resources res = getResources();
				SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
				// Text color comes from "color_2", written by showColorPicker. The default is used
				// until a color is picked.
				int color = pref.getInt("color_2", -845543);
				int fontSize = (int) (35.0f * density);
				Context context = getBaseContext();
				TextItem textItem = new TextItem(text, fontSize, color, res,
						context);
				collageView.addItem(textItem);
				RectF rect = new RectF((float) centX - fontSize * 2, centY - 50, centX + 100, centY);
				collageView.layoutItem(this, rect, null);
				collageView.invalidate();
			}
			textLayout.setVisibility(View.INVISIBLE);
			textLayout.startAnimation(AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.top_end));
			textTypesLayout.setVisibility(View.VISIBLE);
		} else if (view.getId() == R.id.colorText) {
			collageView.drawing = false;
			colorForText = true;
			showColorPicker();
		} else if (view.getId() == R.id.imgtextdoning) {
			textTypesLayout.setVisibility(View.GONE);
		} else if (view.getId() == R.id.imgsaveclick) {
			// savedCount starts at 1, goes up once per AddPhotoTask and is reset to the photos kept
			// when the layout switches. Save is allowed only once every pin has its photo: with 3
			// pins, that takes three photos (savedCount 4 > 3).
			try {
				if (savedCount > collageView.pins.size()) {
					// This first capture is only a check. A second capture made below is what
					// SavePhotoTask receives.
					if (captureCollage() == null) {
						Toast.makeText(this,
								"Something Wrong Please Try Again !!!",
								Toast.LENGTH_LONG).show();
						return;
					}
					// The dialog is dismissed in SavePhotoTask.onPostExecute.
					progressDialog = new ProgressDialog(CreateCollage.this,
							ProgressDialog.THEME_HOLO_DARK);
					progressDialog.setTitle("Please Wait");
					progressDialog.setMessage("Saving Photo...");
					progressDialog.setIndeterminate(false);
					progressDialog.setCancelable(false);
					progressDialog.show();
					Bitmap bitmap = captureCollage();
					SavePhotoTask saveTask = new SavePhotoTask(
							CreateCollage.this, bitmap);
					saveTask.execute();
				} else {
					Toast.makeText(
							this,
							"Please Add All photo and than Save Photo !!!",
							Toast.LENGTH_LONG).show();
				}
			} catch (Exception e) {
				
			}
		}
	}

	/**
	 * Opens the picker on the stored color for the current target: "color_2" for text, "color_1"
	 * for drawing. Only the drawing color changes the view at once. The text color is read when
	 * the next TextItem is made in onClick.
	 */
	public final void showColorPicker() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		String colorKey = colorForText ? "color_2" : "color_1";
		int currentColor = prefs.getInt(colorKey, -845543);
		new ColorPickerDialog(this, new ColorPickerDialog.ColorPickListener() {
			@Override
			public void onColorPicked(int selectedColor) {
				if (colorForText) {
					SharedPreferences.Editor editor = prefs.edit();
					editor.putInt("color_2", selectedColor);
					// commit writes synchronously, so the next getInt sees the new value.
					editor.commit();
				} else {
					SharedPreferences.Editor editor2 = prefs.edit();
					editor2.putInt("color_1", selectedColor);
					editor2.commit();
					collageView.color = selectedColor;
					collageView.strokePaint.setColor(selectedColor);
					collageView.invalidate();
				}
			}

			@Override
			public void onCancel() {
			}
		}).dialog.show();
	}

	/**
	 * First half of a flip. It writes the mirrored bitmap to a temp PNG, then chains
	 * ApplyFlipTask, which swaps it into the collage. One progress dialog spans both tasks: it is
	 * dismissed here on failure, otherwise in ApplyFlipTask.
	 */
	public final class FlipPhotoTask extends AsyncTask<String, String, Bitmap> {
		public final Bitmap bitmap;

		@SuppressLint("InlinedApi")
		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(CreateCollage.this,
					ProgressDialog.THEME_HOLO_DARK);
			progressDialog.setTitle("Please Wait");
			progressDialog.setMessage("Fliping Photo...");
			progressDialog.setIndeterminate(false);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected Bitmap doInBackground(String... args) {
			// The temp folder sits under public Pictures. onDestroy deletes it together with its
			// files.
			File externalDirCr = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
					+ "/" + p4_2.r + "/temp");
		

			// The millisecond timestamp gives each flip its own file name.
			String name = "temp_" + Calendar.getInstance().getTimeInMillis();
			if (!externalDirCr.exists()) {
				externalDirCr.mkdirs();
			}
			FileOutputStream fOut = null;
			File file = new File(externalDirCr, name + ".." + "png");
			try {
				// flippedPath is set before writing. If the write fails, it is cleared, so
				// ApplyFlipTask does not run.
				flippedPath = file.getAbsolutePath();
				fOut = new FileOutputStream(file);
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
				fOut.flush();
				fOut.close();
			} catch (Exception e) {
				e.printStackTrace();
				flippedPath = null;
			}
			// The mirror has already been written, so the decoded source is no longer needed and
			// is recycled here.
			if (flippedBitmap != null) {
				flippedBitmap.recycle();
				flippedBitmap = null;
			}
			// The result is unused. onPostExecute decides from flippedPath.
			return null;
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			try {
				if (flippedPath != null) {
					new ApplyFlipTask(flippedPath)
							.execute(new String[] { flippedPath });
				} else {
					progressDialog.dismiss();
					Toast.makeText(CreateCollage.this, "Flip Photo Failed",
							Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public FlipPhotoTask(Bitmap bitmap) {
			this.bitmap = bitmap;
		}

	}

	/**
	 * Second half of a flip. It has no onPreExecute work because FlipPhotoTask's dialog is still
	 * showing.
	 */
	public final class ApplyFlipTask extends AsyncTask<String, String, Bitmap> {

		public final String path;

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Bitmap doInBackground(String... args) {
			// selectedItem must be non-null here. Its clipPath is the slot the flipped photo
			// fills.
			applyPath(CreateCollage.this, path,
					selectedItem.clipPath,
					selectedItem);
			return null;
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			progressDialog.dismiss();
			Toast.makeText(CreateCollage.this, "Flip Photo Successfully",
					Toast.LENGTH_SHORT).show();
			collageView.invalidate();
		}

		public ApplyFlipTask(String path2) {
			this.path = path2;
		}
	}

	public Dialog textDialog;
	public EditText textEdit;
	public FrameLayout adContainer;
	public ProgressDialog progressDialog;

	public AdManagerAdView bannerAd;
	/**
	 * 38 asset font paths, set in the constructor.
	 */
	public final String[] fontPaths;
	public LinearLayout textTypesLayout, textureLayout, textLayout;

	public ImageView keyboardIcon, fontIcon, colorIcon, textureIcon, alignIcon, textDoneIcon;
	public MyEditText textInput;

	public GridView fontGrid, colorGrid, freeColorGrid, stickerGrid;
	public LinearLayout textColorLayout;
	public SeekBar opacitySeekBar;
	public Dialog stickerDialog;
	/**
	 * Selects which preference key showColorPicker reads and writes.
	 */
	public boolean colorForText;
	public int backgroundColor;
	/**
	 * Cleared again in onCreate.
	 */
	public ArrayList<String> pathList= new ArrayList<String>();

	public CreateCollage() {
		pathList = new ArrayList<String>();
		fontPaths = new String[] { "fonts/hellofont1.ttf", "fonts/hellofont2.otf", "fonts/hellofont3.TTF",
				"fonts/hellofont4.otf", "fonts/hellofont5.ttf", "fonts/hellofont6.otf", "fonts/hellofont7.TTF",
				"fonts/hellofont8.ttf", "fonts/hellofont9.ttf", "fonts/hellofont10.ttf", "fonts/hellofont11.otf",
				"fonts/hellofont12.ttf", "fonts/hellofont13.ttf", "fonts/hellofont14.otf", "fonts/hellofont15.ttf",
				"fonts/hellofont16.ttf", "fonts/hellofont17.ttf", "fonts/hellofont18.otf", "fonts/hellofont19.ttf",
				"fonts/hellofont20.ttf", "fonts/hellofont21.ttf", "fonts/hellofont22.ttf", "fonts/hellofont23.ttf",
				"fonts/hellofont24.ttf", "fonts/hellofont25.otf", "fonts/hellofont26.ttf", "fonts/hellofont27.ttf",
				"fonts/hellofont28.ttf", "fonts/hellofont29.otf", "fonts/hellofont30.otf", "fonts/hellofont31.ttf",
				"fonts/hellofont32.ttf", "fonts/hellofont33.otf", "fonts/hellofont34.otf", "fonts/hellofont35.ttf",
				"fonts/hellofont36.ttf", "fonts/hellofont37.ttf", "fonts/hellofont38.ttf" };
	}


	/**
	 * Handles a photo chosen in the picker (request 105) by replacing selectedItem through
	 * applyPath.
	 */
	public final class LoadPictureTask extends
			AsyncTask<String, String, Bitmap> {
		public final String path;

		@SuppressLint("InlinedApi")
		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(CreateCollage.this,
					ProgressDialog.THEME_HOLO_DARK);
			progressDialog.setTitle("Please Wait");
			progressDialog.setMessage("Loading Picture...");
			progressDialog.setIndeterminate(false);
			progressDialog.setCancelable(false);
			progressDialog.show();

		}

		@Override
		protected Bitmap doInBackground(String... args) {
			applyPath(CreateCollage.this, path,
					selectedItem.clipPath,
					selectedItem);
			return null;
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			progressDialog.dismiss();
			collageView.invalidate();
		}

		public LoadPictureTask(String path2) {
			this.path = path2;

		}
	}

	/**
	 * Scales drawable res to the frame image's size, then zeroes every mask pixel whose frame
	 * pixel is exactly 0 (fully transparent black). The mask therefore covers only the frame's
	 * drawn area. It needs collageView to already hold an image.
	 */
	public final Bitmap loadMaskBitmap(int res) {
		Rect bounds = new Rect(0, 0, collageView.getImage().getWidth(),
				collageView.getImage().getHeight());
		BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(res);
		Bitmap transBitmap = Bitmap.createBitmap(bounds.width(),
				bounds.height(), Bitmap.Config.ARGB_8888);
		Canvas transCanvas = new Canvas(transBitmap);
		drawable.setBounds(bounds);
		drawable.draw(transCanvas);
		// Each array holds width*height ints. A 1000x1000 frame needs about 4 MB per array.
		int[] pixels = new int[bounds.width() * bounds.height()];
		int[] tColor = new int[bounds.width() * bounds.height()];
		collageView.getImage().getPixels(pixels, 0, bounds.width(), 0, 0,
				bounds.width(), bounds.height());
		transBitmap.getPixels(tColor, 0, bounds.width(), 0, 0, bounds.width(),
				bounds.height());
		for (int i = 0; i < pixels.length; i++) {
			// Only an all-zero ARGB value counts. A transparent pixel with nonzero color bits
			// keeps its mask pixel.
			if (pixels[i] == 0) {
				tColor[i] = 0;
			}
		}
		
		transBitmap.setPixels(tColor, 0, bounds.width(), 0, 0, bounds.width(),
				bounds.height());
		return transBitmap;
	}

	@Override
	public final void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.c852);
		try {

			// When ads are off, the container is collapsed to height 0 so it takes no space.
			if (GlobalAppData.shouldShowAds(getApplicationContext())) {
				MobileAds.initialize(this, new AdInitListener());
					ArrayList<String> testDevices = new ArrayList<>();
					// The request configuration is built with an empty test-device list.
					RequestConfiguration requestConfiguration = new RequestConfiguration(testDevices);
					u2_2 adsSettings = u2_2.c();
					synchronized (adsSettings.e) {
						adsSettings.g = requestConfiguration;
					}
				adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
				// onCreate runs before layout, so the container width is usually 0 and getAdSize
				// falls back to the screen width.
				loadBanner(getAdSize());
			} else {
				adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
				adContainer.getLayoutParams().height = 0;
			}
		} catch (Exception e) {
			
		}
		pendingIndex = 0;
		layoutFactory = new LayoutFactory();
		tempDir = new File(AppConstants.saveFolderPath);
		if (!tempDir.exists()) {
			tempDir.mkdirs();
		}
		File MainFile = new File(AppConstants.mainFolderPath);
		if (!MainFile.exists()) {
			MainFile.mkdirs();
		}
		styleView = findViewById(R.id.includestyle);
		frameId = 0;
		Intent calledIntent = getIntent();
		Bundle bundle = calledIntent.getExtras();
		// frameId is changed only when the extras contain "frame". Otherwise it stays 0.
		if (bundle != null) {
			String key = "frame";
			boolean containFrame = bundle.containsKey(key);
			if (containFrame) {
				String key2 = "type";
				int mode = bundle.getInt(key2);
				int selectedFrame = bundle.getInt(key);
				frameId = selectedFrame;
			}
		}
		collageView = (CollageView) findViewById(R.id.clgmagicview);
		collageView.setOnTapListener(this);
		collageView.setOnButtonClickListener(this);
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(this);
		int color = pref.getInt("color_1", -845543);
		collageView.color = color;
		collageView.strokePaint.setColor(color);
		collageView.invalidate();
		sizeSeekBar = (SeekBar) findViewById(R.id.dummy2);
		// The listener below clamps progress under 10 up to 10, so the stroke width ranges from 10
		// to 50.
		sizeSeekBar.setMax(50);
		sizeSeekBar.setProgress(10);
		sizeSeekBar
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						if (progress < 10) {
							progress = 10;
						}
						collageView.strokeWidth = progress;
						collageView.strokePaint.setStrokeWidth(progress);
						collageView.invalidate();
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
					}
				});

		textureView = findViewById(R.id.includetexture);
		stickerView = findViewById(R.id.includesticker);

		textTypesLayout = (LinearLayout) findViewById(R.id.includestickertexttypes);
		textureLayout = (LinearLayout) findViewById(R.id.lintextures);
		if (textureLayout != null) {
			textureLayout.removeAllViews();
		}
		LayoutInflater inflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
		int i = 0;
		// only the first texture thumbnail is added
		while (i < 1) {
			RelativeLayout childLayout = (RelativeLayout) inflater.inflate(R.layout.c9516, null);
			childLayout.setId(i);
			childLayout.setOnClickListener(new ToolClickListener(this));
			ImageView textureThumb = (ImageView) childLayout.findViewById(R.id.imageView9);
			textureThumb.setImageResource(AppState.drawableIds[i]);
			textureLayout.addView(childLayout);
			i++;
		}
		textureView.setVisibility(View.GONE);
		drawPanel = findViewById(R.id.meaningless3);
		// getSize is missing on very old platforms. The NoSuchMethodError fallback reads width and
		// height directly.
		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		Point point = new Point();
		try {
			display.getSize(point);
		} catch (NoSuchMethodError e) {
			point.x = display.getWidth();
			point.y = display.getHeight();
		}
		this.screenSize = point;
		addPhotoBitmap = decodeBitmap(R.drawable.addphoto);
		// With frameId 0, no frame bitmap is assigned to the view.
		if (frameId != 0) {
			Bitmap frameBitmap = decodeBitmap(frameId);
			collageView.image = frameBitmap;
			collageView.invalidate();
			collageView.invalidate();

		}
		
		textEdit = (EditText) findViewById(R.id.textEdit);
		textEdit.addTextChangedListener(new EmptyTextWatcher());
		textEdit.setOnFocusChangeListener(new TextFocusListener(this));
		pathList.clear();
		textLayout = (LinearLayout) findViewById(R.id.incudetext);
		textLayout.setVisibility(View.INVISIBLE);
		// The view gets the frame id, placeholder and screen size. Pins are cleared, so every slot
		// starts unfilled.
		collageView.frameIndex = frameId;
		collageView.marker = addPhotoBitmap;
		collageView.screenSize = screenSize;
		collageView.pins.clear();
		density = getResources().getDisplayMetrics().density;
		transparentRes = R.drawable.transbaby;
		// The frame-shaped mask gets a blurred black halo before the view uses it.
		collageView.setMask(createShadow(loadMaskBitmap(transparentRes)));
		collageView.invalidate();
		
		LinearLayout frameContainer = (LinearLayout) findViewById(R.id.linear_frame);
		int thumbSize = (int) getResources().getDimension(
				R.dimen.textureSize);
		if (frameContainer != null) {
			frameContainer.removeAllViewsInLayout();
		}
		// The shared LayoutTable arrays are reset to the defaults. altCodes is indexed by the same
		// counter, so it needs at least as many entries as layoutCodes.
		LayoutTable.layoutCodes = LayoutFactory.defaultCodes;
		LayoutTable.altCodes = AppUtils.frameThumbnails;
		int i2 = 0;
		while (i2 < LayoutTable.layoutCodes.length) {
			LinearLayout.LayoutParams thumbParams = new LinearLayout.LayoutParams(thumbSize, thumbSize);
			thumbParams.setMargins(5, 5, 5, 5);
			ImageView thumb = new ImageView(this);
			thumb.setLayoutParams(thumbParams);
			thumb.setImageResource(LayoutTable.altCodes[i2]);
			// The thumbnail's id is its index in LayoutTable.
			thumb.setId(i2);
			thumb.setOnClickListener(new FrameChoiceListener(this, thumb));
			frameContainer.addView(thumb);
			i2++;
		}
	}

	/**
	 * Returns a bitmap the same size as original, with original drawn over a black halo.
	 * extractAlpha applies a solid 15 px blur to the alpha channel and reports in offsetXY where
	 * the grown result starts. Any halo beyond the output bounds is cut off.
	 */
	public static Bitmap createShadow(Bitmap original) {
		Bitmap sourceBitmap = original;
		int width = original.getWidth();
		int height = original.getHeight();
		int[] offsetXY = new int[2];
		Bitmap shadowBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas shadowCanvas = new Canvas(shadowBitmap);
		shadowCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		Paint shadowPaint = new Paint();
		shadowPaint.setMaskFilter(new BlurMaskFilter(15.0f, BlurMaskFilter.Blur.SOLID));
		Bitmap extractedAlpha = sourceBitmap.extractAlpha(shadowPaint, offsetXY);
		Paint darkPaint = new Paint();
		int black = Color.BLACK;
		darkPaint.setColor(black);
		int offsetX = offsetXY[0];
		int offsetY = offsetXY[1];
		// The offsets are usually negative because the blur widens the alpha image, so this lines
		// the halo up under the source.
		shadowCanvas.drawBitmap(extractedAlpha, offsetX, offsetY, darkPaint);
		extractedAlpha.recycle();
		shadowCanvas.drawBitmap(sourceBitmap, 0.0f, 0.0f, null);
		return shadowBitmap;
	}

	/**
	 * Hides the soft keyboard using the window token of the given edit text.
	 */
	public static void hideKeyboard(CreateCollage activity, MyEditText editText) {
		((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}


	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		 if (resultCode == RESULT_OK) {
			String path;
	    	if (requestCode == 100) {
	    		if (data != null ) {
	    	 		path = data.getStringExtra("path");
	    			if (path != null) {
	    				new AddPhotoTask().execute(new String[]{path});
	    			}
				}
	    	} else if (requestCode == 101) {
	        	// The try also covers a null data intent or extras for the filter result.
	        	try {
					Bundle bundle = data.getExtras();
					String filterPath = bundle.getString("savepath");
			    	if (filterPath != null) {
			    		new ApplyPathTask(filterPath).execute(new String[]{filterPath});
			    	}
	        	} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (requestCode == 105 ) {
				if (resultCode == RESULT_OK && data != null) {
					path = data.getStringExtra("path");
					if (path != null) {
						new LoadPictureTask(path).execute(new String[]{path});
					}
				}
        	} else if (requestCode == 200) {
        		
        		if (data != null) {
        			Bundle bundle = data.getExtras();
                    if (bundle != null) {
                    	bundle.getBoolean("bitmapchanged");
                    }
        		}
        	}
	    	 
	    } else {
	        this.setResult(RESULT_CANCELED);
	    }
	}

	/**
	 * Fills slot selectedIndex with a new photo. It builds the slot outline from the layout
	 * points, marks the pin filled and advances savedCount.
	 */
	public final class AddPhotoTask extends AsyncTask<String, String, Bitmap> {

		@SuppressLint("InlinedApi")
		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(CreateCollage.this, ProgressDialog.THEME_HOLO_DARK);
			progressDialog.setTitle("Please Wait");
			progressDialog.setMessage("Loading Picture...");
			progressDialog.setIndeterminate(false);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected Bitmap doInBackground(String... args) {
			String path = args[0];
			float[][] coords = layoutFactory.layoutCoords(frameId);
			float[][][] paths = LayoutFactory.layoutPaths(frameId);
			Path combined = new Path();
			float[] coord = coords[selectedIndex - 1];
			float x = coord[0] - (float) 0;
			float y = coord[1] - (float) 0;
			float width = 0 * 1.0f;
			float height = 0 * 1.0f;
			RectF srcRect = new RectF(x, y, x + width, y + height);
			Bitmap map = BitmapDecoder.decode(CreateCollage.this,
					screenSize.x, screenSize.y, path);
			// mapRect must run before the loop below because it sets the scaleX and scaleY the
			// loop reads.
			RectF destRect = mapRect(screenSize, srcRect);
			// Points are in frame-image space and are scaled and offset by the view bounds. For
			// example, pt (50, 80) with scaleX 1.5, scaleY 2 and bounds (20, 30) maps to (95,
			// 190). The first point starts the path and each later point adds a line.
			float[][] ptset = paths[selectedIndex - 1];
			boolean first = true;
			int i = 0;
			while (i < ptset.length) {
				if (first) {
					first = false;
					float[] pt = ptset[i];
					float x2 = pt[0] * scaleX + collageView.bounds.left;
					float y2 = pt[1] * scaleY + collageView.bounds.top;
					combined.moveTo(x2, y2);
				} else {
					float[] pt = ptset[i];
					float x2 = pt[0] * scaleX + collageView.bounds.left;
					float y2 = pt[1] * scaleY + collageView.bounds.top;
					combined.lineTo(x2, y2);
				}
				i++;
			}
			CollageItem collageItem = new CollageItem(map, getResources());
			collageItem.locked = false;
			collageItem.value = path;
			collageItem.bordered = false;
			// The view's items are changed on the UI thread, which draws and hit-tests them.
			runOnUiThread(() -> {
				collageView.addItem(collageItem);
				collageView.layoutItem(getBaseContext(), destRect, combined);
				// count takes the value before the increment. savedCount changes only on the UI
				// thread, which is where onClick reads it.
				collageView.pins.get(selectedIndex - 1).filled = true;
				collageView.count = savedCount;
				savedCount++;
			});
			return null;
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			progressDialog.dismiss();
			collageView.invalidate();

		}

	}

	/**
	 * Handles the filter result (request 101) by replacing selectedItem with the filtered file.
	 */
	public final class ApplyPathTask extends AsyncTask<String, String, Bitmap> {

		public final String path;

		@SuppressLint("InlinedApi")
		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(CreateCollage.this, ProgressDialog.THEME_HOLO_DARK);
			progressDialog.setTitle("Please Wait");
			progressDialog.setMessage("Loading...");
			progressDialog.setIndeterminate(false);
			progressDialog.setCancelable(false);
			progressDialog.show();

		}

		@Override
		protected Bitmap doInBackground(String... args) {
			applyPath(CreateCollage.this, path,
					selectedItem.clipPath,
					selectedItem);
			return null;

		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			progressDialog.dismiss();
			collageView.invalidate();
		}

		public ApplyPathTask(String path2) {
			this.path = path2;

		}
	}

	/**
	 * inScaled false keeps the resource at its pixel size regardless of density. RGB_565 uses 2
	 * bytes per pixel, against 4 for ARGB_8888.
	 */
	public final Bitmap decodeBitmap(int resId) {
		BitmapFactory.Options myOptions = new BitmapFactory.Options();
		myOptions.inDither = true;
		myOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		myOptions.inScaled = false;
		Bitmap myBitmap = BitmapFactory.decodeResource(getResources(), resId,
				myOptions);
		return myBitmap;
	}

	/**
	 * Maps a rect from frame-image space to view space and stores the scale factors in scaleX and
	 * scaleY for later path building. For example, width 1080, bounds.left 40 and image width 500
	 * give (1080 - 80) / 500 = 2.0, so left 100 maps to 240. The inset size is truncated to an int
	 * before dividing.
	 */
	public final RectF mapRect(Point screenSize, RectF collageViewRect) {
		RectF result = new RectF();
		Bitmap image = collageView.getImage();
		int sh = screenSize.y;
		int sw = screenSize.x;
		int bh = image.getHeight() / 1;
		int bw = image.getWidth() / 1;
		RectF tb = collageView.bounds;
		float bt = collageView.bounds.top;
		float bl = collageView.bounds.left;
		float scaleY = ((int) ((float) sh - 2.0f * bt)) * 1.0f / (float) bh
				* 1.0f;
		float scaleX = ((int) ((float) sw - 2.0f * bl)) * 1.0f / (float) bw
				* 1.0f;
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		float scaledLeft = collageViewRect.left * scaleX + bl;
		float scaledRight = collageViewRect.right * scaleX + tb.right;
		float scaledTop = collageViewRect.top * scaleY + bt;
		float scaledBottom = collageViewRect.bottom * scaleY + tb.bottom;
		result.set(scaledLeft, scaledTop, scaledRight, scaledBottom);
		return result;
	}

	/**
	 * The item a replacement task targets. It must be set before LoadPictureTask, ApplyPathTask or
	 * ApplyFlipTask runs.
	 */
	public CollageItem selectedItem;
	public float scaleX, scaleY;
	public int savedCount = 1;


	/**
	 * Renders everything CollageView draws into a new ARGB bitmap of the view's current size.
	 */
	public final Bitmap captureCollage() {
		Bitmap bitmap = Bitmap.createBitmap(collageView.getWidth(),
				collageView.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		collageView.draw(canvas);
		return bitmap;
	}
	

	/**
	 * Crops the capture to its non-transparent pixels, writes it as a PNG under public Pictures,
	 * and asks the media scanner to index it. On success it hands off to the ad and share screen.
	 */
	public final class SavePhotoTask extends AsyncTask<Void, Integer, Boolean> {
		public Bitmap bitmap;
		public final Context context;
		public boolean isSaved = false;
		public final int bitmapHeight;
		public final int bitmapWidth;

		public SavePhotoTask(Context context, Bitmap bitmap) {
			this.context = context;
			bitmapWidth = bitmap.getWidth();
			bitmapHeight = bitmap.getHeight();
			this.bitmap = bitmap;
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			// A zero-sized capture skips all of this. isSaved stays false and "Saving Failed" is
			// shown.
			if (bitmapWidth != 0 && bitmapHeight != 0) {
				Bitmap scrBitmap = bitmap;
				int minX = scrBitmap.getWidth();
				int minY = scrBitmap.getHeight();
				int maxX = 0;
				int maxY = 0;
				// Finds the bounding box of nonzero pixels with one getPixel call per pixel. For
				// example, content only at x 10..19 and y 5..9 gives a 10x5 crop at (10, 5). An
				// all-zero image leaves newWidth at 1 - width, which is not positive, so the full
				// bitmap is kept.
				for (int x = 0; x < scrBitmap.getWidth(); x++) {
					for (int y = 0; y < scrBitmap.getHeight(); y++) {
						if (scrBitmap.getPixel(x, y) != 0) {
							if (minY > y)
								minY = y;
							if (maxY < y)
								maxY = y;
							if (minX > x)
								minX = x;
							if (maxX < x)
								maxX = x;
						}
					}
				}
				int newWidth = maxX - minX + 1;
				int newHeight = maxY - minY + 1;
				if (newWidth > 0 && newHeight > 0) {
					scrBitmap = Bitmap.createBitmap(bitmap, minX, minY,
							newWidth, newHeight);
				}
				Context context = CreateCollage.this.getApplicationContext();
				// The file's base name, the string resource plus "_" and the current millis, is
				// also stored in the shared AppState.path.
				AppState.path = this.context.getString(R.string.savefolderpath)
						+ "_" + Calendar.getInstance().getTimeInMillis();
				String path2 = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
						+ "/" + p4_2.r + "/";
				String path = AppState.path;
				File externalDirCr = new File(path2);
				if (!externalDirCr.exists()) {
					externalDirCr.mkdirs();
				}
				boolean isSuccess = false;
				try {
					// The PNG is encoded into memory first and then written in a single write.
					ByteArrayOutputStream outstr = new ByteArrayOutputStream();
					Intent mediaScanIntent = new Intent( "android.intent.action.MEDIA_SCANNER_SCAN_FILE");
					File f = new File(path2, path + ".PNG");
					Uri contentUri = Uri.fromFile(f);
					mediaScanIntent.setData(contentUri);
					f.createNewFile();
					FileOutputStream fos = new FileOutputStream(f, true);
					scrBitmap.compress(Bitmap.CompressFormat.PNG, 100, outstr);
					byte[] szf = outstr.toByteArray();
					fos.write(szf);
					fos.close();
					// The scan broadcast goes out only after the file is closed, so the scanner
					// sees the full image.
					context.sendBroadcast(mediaScanIntent);
					isSuccess = true;
				} catch (Exception e) {
					e.printStackTrace();
					isSuccess = false;
				}
				
				isSaved = isSuccess;
			}
			// The return value is fixed. onPostExecute decides from isSaved.
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			if (isSaved) {
				Toast.makeText(context, "Saving photo in your Creations",
						Toast.LENGTH_SHORT).show();
				
				p4_2.s = 2;
				// A SharePhotoLauncher built from this task is registered as AdManager's callback
				// before showAd is called.
				AdManager.callback = new SharePhotoLauncher(this);
				AdManager.showAd(CreateCollage.this);
			} else {
				Toast.makeText(context, "Saving Failed", Toast.LENGTH_SHORT)
						.show();
			}
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}
	}
	


	@Override
	public final void onDestroy()
	  {
		 try {
			   String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)+"/"+ p4_2.r  + "/temp";
			   if(AppUtils.fileExists(path))
			   {
				   File fTp= new File(path);
				   File[] temps = fTp.listFiles();
				   if (temps != null)
					   for (File temp : temps)
						   temp.delete();
				   fTp.delete();
				}
		} catch (Exception e) {
		}
		 if (bannerAd!= null) {
			 bannerAd.destroy();
		 }
		super.onDestroy();
	}
	@Override
	public final void onBackPressed()
	{
		handleBack();
	}
	public void onClickBack(View v)
	{
		handleBack();
	}

	/**
	 * Closes the first visible panel in this order: text, draw, texture, sticker, text types,
	 * style. Back leaves the activity only when none of them is showing.
	 */
	public final void handleBack() {
		collageView.drawing = false;
		View openView;
		if (textLayout.isShown()) {
			openView = textLayout;
		} else if (drawPanel.isShown()) {
			openView = drawPanel;
		} else if (textureView.isShown()) {
			openView = textureView;
		} else if (stickerView.isShown()) {
			openView = stickerView;
		} else if (textTypesLayout.isShown()) {
			openView = textTypesLayout;
		} else {
			if (!styleView.isShown()) {
				super.onBackPressed();
				return;
			}
			openView = styleView;
		}
		openView.setVisibility(View.GONE);
	}



	/**
	 * Dismisses the item's dialog and opens MyFilterPhoto on the item's file. The result comes
	 * back as request 101.
	 */
	public static final class FilterClickListener implements View.OnClickListener {
		public final Dialog dialog;
		public final Object item;

		public FilterClickListener(Dialog dialog,
				Object item, CreateCollage activity) {
			this.host = activity;
			this.dialog = dialog;
			this.item = item;
		}

		@Override
		public void onClick(View view) {

			this.dialog.dismiss();
			// item must be a CollageItem. Its value holds the source file path.
			String path = ((CollageItem) item).value;
			Intent filterIntent = new Intent(host, MyFilterPhoto.class);
			filterIntent.putExtra("inputpath", path);
			host.startActivityForResult(filterIntent, 101);
		}
		
		public final CreateCollage host;
	}
	 
	 

	/**
	 * Decodes the item's file at display size, mirrors it left to right, and passes the mirror to
	 * FlipPhotoTask. That task's doInBackground does not read the path argument given to execute.
	 */
	public static final class FlipClickListener implements View.OnClickListener {
		
		public final Dialog dialog;
		public final Object item;

		public FlipClickListener(Dialog dialog, Object item,
				CreateCollage activity) {
			this.host = activity;
			this.dialog = dialog;
			this.item = item;

		}

		@Override
		public void onClick(View arg0) {

			this.dialog.dismiss();

				DisplayMetrics metrics = host.getResources().getDisplayMetrics();
				int width = metrics.widthPixels;
				int height = metrics.heightPixels;
				Point screenSize = new Point(width, height);
				host.flippedBitmap = BitmapDecoder.decode(host,
						screenSize.x, screenSize.y,
						((CollageItem) item).value.toString());

				try {

					if (host.flippedBitmap != null) {
						Bitmap bitmap1;
						Bitmap flipped = host.flippedBitmap;
						Matrix mat = new Matrix();
						// preScale(-1, 1) mirrors the x axis. createBitmap with filter true
						// smooths the result.
						mat.preScale(-1, 1);
						bitmap1 = Bitmap.createBitmap(flipped, 0, 0,
								flipped.getWidth(), flipped.getHeight(), mat,
								true);
						host.new FlipPhotoTask(bitmap1)
								.execute(new String[] { host.flippedPath });
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			
		}
		public final CreateCollage host;
	}

	/**
	 * Opens the photo picker. The chosen path comes back as request 105 and goes to
	 * LoadPictureTask.
	 */
	public final class PhotoPickClickListener implements View.OnClickListener {
		public final Dialog dialog;

		public PhotoPickClickListener(Dialog customDialog) {
			this.dialog = customDialog;
		}

		@Override
		public void onClick(View v) {
			this.dialog.dismiss();
			Intent intent = new Intent(CreateCollage.this, PhotoSelectionActivity.class);
			startActivityForResult(intent, 105);
		}
	}
	public static final class DismissClickListener implements View.OnClickListener {
		public final Dialog dialog;

		public DismissClickListener(Dialog customDialog) {
			this.dialog = customDialog;
		}

		@Override
		public void onClick(View v) {
			this.dialog.dismiss();

		}

	}
	

	/**
	 * Builds the banner with the size from getAdSize and puts it in the container, which is
	 * emptied first so only one banner is present. The request must then go out on the main
	 * thread, which Preconditions.checkMainThread enforces.
	 */
	public final void loadBanner(AdSize adSize) {
		bannerAd = new AdManagerAdView(this);
		bannerAd.setAdUnitId(getResources().getString(R.string.banner_ad_unit_id));
		bannerAd.setBackgroundColor(getResources().getColor(android.R.color.holo_blue_light));
		adContainer.removeAllViews();
		adContainer.addView(bannerAd);
		bannerAd.setAdSizes(adSize);
		AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();
		AdRequest adRequest = new AdManagerAdRequest(builder);
		Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
		rk.a(bannerAd.getContext());
		if ((Boolean) bm.f.d()) {
			gk backgroundFlag = rk.O8;
			if ((Boolean) v3.r_2.d.c.a(backgroundFlag)) {
				r30.b.execute(new p3.f_2(bannerAd, 0, adRequest));
				return;
			}
		}
		l2_2 requestParcel = adRequest.a;
		bannerAd.h.b(requestParcel);
	}

	
	/**
	 * Computes an adaptive banner size in dp. The width is the container width, or the screen
	 * width before layout, divided by density. The height is a width-based value, capped at
	 * min(90, 15% of screen height) and raised to at least 50. For a 411x866 dp screen the cap is
	 * 90 and the width rule gives round(50 * 411 / 320) = 64, so the size is 411x64.
	 */
	public final AdSize getAdSize() {
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);
		float adWidthPixels = adContainer.getWidth();
		if (adWidthPixels == 0f) {
			adWidthPixels = outMetrics.widthPixels;
		}
		final int screenWidth = (int) (adWidthPixels / outMetrics.density);
		
		Context appContext = getApplicationContext() != null ? getApplicationContext() : this;
		final Resources resources = appContext.getResources();
		int screenHeight = -1;
		if (resources != null) {
			final DisplayMetrics displayMetrics = resources.getDisplayMetrics();
			if (displayMetrics != null) {
				if (resources.getConfiguration() != null) {
					screenHeight = Math.round(displayMetrics.heightPixels / displayMetrics.density);
				}
			}
		}
		AdSize adSizes;
		if (screenHeight == -1) {
			adSizes = AdSize.INVALID;
		} else {
			// On a 700x500 dp screen the cap is round(75.0) = 75, and the width rule gives 87, so
			// the height becomes 75.
			int heightCap = Math.round(screenHeight * 0.15f);
			int maxAdHeight = Math.min(90, heightCap);
			int widthBasedHeight;
			if (screenWidth > 655) {
				widthBasedHeight = Math.round(90.0f * (screenWidth / 728.0f));
			} else if (screenWidth > 632) {
				widthBasedHeight = 81;
			} else if (screenWidth > 526) {
				widthBasedHeight = Math.round(60.0f * (screenWidth / 468.0f));
			} else if (screenWidth > 432) {
				widthBasedHeight = 68;
			} else {
				widthBasedHeight = Math.round(50.0f * (screenWidth / 320.0f));
			}
			int adHeight = Math.max(Math.min(widthBasedHeight, maxAdHeight), 50);
			adSizes = new AdSize(screenWidth, adHeight);
		}
		adSizes.d = true;
		return adSizes;
	}

	

	@Override
	public final void onPause() {
		if (bannerAd!= null) {
			bannerAd.pause();
		}
		super.onPause();
	}
	@Override
	public final void onResume() {
		super.onResume();
		if (bannerAd!= null) {
			bannerAd.resume();
		}
	}


}
