/*
 * Shows albums and their images, lets the user pick some, and returns the first pick's path as the
 * activity result. All state lives in the shared GlobalAppData instance: albumSelections maps the
 * currentAlbum key to its image list, the static albumImages points at that list, and
 * selectedImages holds the picks. The adapters report back through three callbacks: picking an
 * album re-points albumImages and refreshes the grid, a selection change updates the counter, and
 * confirming finishes with the result. Leaving by back or by destroy clears the picks, sets
 * albumSelections to null and calls release() on the shared data.
 */
package com.telvivo.gallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import photopicker.AlbumAdapter;
import photopicker.ImageAdapter;
import photopicker.ImageItem;
import photopicker.SelectedAdapter;
import photopicker.UpdateCallback;

import java.util.ArrayList;

import evbetia.love.locket.photo.frames.couple.photo.locket.app.free.R;

public class PhotoSelectionActivity extends Activity implements VerticalSlidingPanel.PanelSlideListener {
    public GlobalAppData appData;
    public AlbumAdapter albumAdapter;
    public ImageAdapter imageAdapter;
    public SelectedAdapter selectedAdapter;
    public TextView countText;
    public VerticalSlidingPanel slidingPanel;
    public View defaultPanel;
    public EmptyRecyclerView selectedList;
    public Button clearButton;
    /**
     * Comes from the "extra_from_preview" intent extra. When true, confirming does nothing, and
     * back returns RESULT_OK with no path while keeping the selection.
     */
    public boolean fromPreview = false;
    public ExpandIconView expandArrow;
    public RecyclerView albumList;
    public RecyclerView imageList;

    /**
     * Being static, this reference is the same for every instance; it aliases a list inside
     * albumSelections, or an empty list that was never stored there.
     */
    public static ArrayList<Object> albumImages = new ArrayList<>();

    /**
     * Set in onPause and consumed in onResume, so the views redraw after the shared selection may
     * have changed while the activity was away.
     */
    public boolean pendingRefresh = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_photo_selection);
        // albumImages is reassigned three times in onCreate; only the list chosen for currentAlbum
        // below survives.
        albumImages = new ArrayList<>();
        this.appData = GlobalAppData.instance;
        // The albums were dropped when the picker last closed: load them again.
        this.appData.prepare();
        this.fromPreview = getIntent().hasExtra("extra_from_preview");
        findViewById(R.id.img_close).setOnClickListener(arg1 -> PhotoSelectionActivity.this.onBackPressed());
        this.countText = findViewById(R.id.ovr_txt_count);
        this.expandArrow = findViewById(R.id.ovr_setting_arrow);
        this.albumList = findViewById(R.id.ovr_rv_album);
        this.imageList = findViewById(R.id.ovr_rv_img_album);
        this.selectedList = findViewById(R.id.ovr_rv_selected_img_list);
        this.slidingPanel = findViewById(R.id.include_overview_panel);
        VerticalSlidingPanel panel = this.slidingPanel;
        panel.setEnableDragViewTouchEvents(true);
        panel.setDragView(findViewById(R.id.ovr_setting_header));
        panel.setPanelSlideListener(this);
        this.defaultPanel = findViewById(R.id.ovr_lin_default_home_screen_panel);
        this.clearButton = findViewById(R.id.ovr_btn_clear);
        this.albumAdapter = new AlbumAdapter(this);
        albumImages = new ArrayList<>();
        String currentAlbum = this.appData.currentAlbum;
        ArrayList<ImageItem> temp = this.appData.albumSelections.get(currentAlbum);
        // An album with no entry gets a fresh empty list, which is not put back into
        // albumSelections.
        if (temp == null) {
            temp = new ArrayList<>();
        }
        // The double cast changes only the static type. albumImages is the same list object
        // stored in albumSelections, not a copy.
        albumImages = (ArrayList<Object>) (ArrayList) temp;
        this.imageAdapter = new ImageAdapter(this);
        this.selectedAdapter = new SelectedAdapter(this);
        this.albumList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        this.albumList.setItemAnimator(new DefaultItemAnimator());
        this.albumList.setAdapter(this.albumAdapter);
        // The album's images use three columns and the selected strip uses four.
        this.imageList.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        this.imageList.setHasFixedSize(true);
        this.imageList.setItemAnimator(new DefaultItemAnimator());
        this.imageList.setAdapter(this.imageAdapter);
        this.selectedList.setLayoutManager(new GridLayoutManager(getApplicationContext(), 4));
        this.selectedList.setItemAnimator(new DefaultItemAnimator());
        this.selectedList.setAdapter(this.selectedAdapter);
        this.selectedList.setEmptyView(findViewById(R.id.linear_list_empty));
        // The count includes picks already in the shared selectedImages, not only those made on
        // this screen.
        this.countText.setText(String.valueOf(this.appData.selectedImages.size()));
        this.clearButton.setOnClickListener(new ClearClickListener());
        // The callbacks are wired last, once every adapter and view they use exists.
        this.albumAdapter.callback = new AlbumSelectedCallback();
        this.imageAdapter.confirmCallback = new ConfirmCallback();
        this.selectedAdapter.updateCallback = new CountUpdateCallback();
    }

    /**
     * Walks selectedImages from the end, removing each item and decrementing its count field, so
     * the indices of the items still in the list never shift; with three items it removes index 2,
     * then 1, then 0. Any exception is swallowed, and then the counter and adapter refreshes are
     * skipped.
     */
    public final void clearSelection() {
        try {
            int size = this.appData.selectedImages.size();
            while (--size >= 0) {
                // This check passes at every step, since the index starts one below the size and
                // both drop by one each turn.
                if (size <= this.appData.selectedImages.size()) {
                    this.appData.selectedImages.remove(size).count--;
                }
            }
            this.countText.setText("0");
            this.selectedAdapter.refresh();
            this.imageAdapter.refresh();
        } catch (Exception e) {
        }
    }

    public final class ClearClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            ArrayList<Object> temp = PhotoSelectionActivity.albumImages;
            PhotoSelectionActivity.this.clearSelection();
        }
    }

    public final class AlbumSelectedCallback implements UpdateCallback<Object> {
        /**
         * Re-points the shared albumImages to the list for the newly chosen currentAlbum, using an
         * unstored empty list when that album has none, then redraws the grid.
         */
        @Override
        public final void onUpdate() {
            PhotoSelectionActivity.albumImages = null;
            PhotoSelectionActivity.albumImages = new ArrayList<>();
            String currentAlbum = PhotoSelectionActivity.this.appData.currentAlbum;
            ArrayList<ImageItem> temp = PhotoSelectionActivity.this.appData.albumSelections.get(currentAlbum);
            if (temp == null) {
                temp = new ArrayList<>();
            }
            PhotoSelectionActivity.albumImages = (ArrayList<Object>) (ArrayList) temp;
            PhotoSelectionActivity.this.imageAdapter.refresh();
        }
    }

    public final class ConfirmCallback implements UpdateCallback<Object> {
        @Override
        public final void onUpdate() {
            // With no pick, or when opened from preview, confirming returns without a result and
            // the screen stays open.
            if (PhotoSelectionActivity.this.appData.selectedImages.size() <= 0 || PhotoSelectionActivity.this.fromPreview) {
                return;
            }
            try {
                ArrayList<ImageItem> imageItems = PhotoSelectionActivity.this.appData.selectedImages;
                ImageItem item;
                if (imageItems.size() <= 0) {
                    item = new ImageItem();
                } else {
                    item = imageItems.get(0);
                }
                // The path is read before clearSelection empties selectedImages; only the first
                // pick is returned, under the "path" extra.
                String path = item.path;
                PhotoSelectionActivity.this.clearSelection();
                Intent data = new Intent();
                data.putExtra("path", path);
                PhotoSelectionActivity.this.setResult(Activity.RESULT_OK, data);
                PhotoSelectionActivity.this.finish();
            } catch (Exception e) {
            }
        }
    }

    public final class CountUpdateCallback implements UpdateCallback<Object> {
        @Override
        public final void onUpdate() {
            // Keeps the counter and the image grid in step after the selected strip changes the
            // selection.
            PhotoSelectionActivity.this.countText.setText(String.valueOf(PhotoSelectionActivity.this.appData.selectedImages.size()));
            PhotoSelectionActivity.this.imageAdapter.refresh();
        }
    }

    @Override
    public final void onBackPressed() {
        try {
            // While the panel is expanded, back only calls slideTo(1.0f), and only if no slide is
            // running; the activity stays open.
            if (this.slidingPanel.slideState == VerticalSlidingPanel.SlideState.EXPANDED) {
                if (!this.slidingPanel.sliding)
                    this.slidingPanel.slideTo(1.0f);
            } else if (this.fromPreview) {
                this.setResult(RESULT_OK);
                this.finish();
            } else {
                // Otherwise the picks are cleared, albumSelections is set to null and the shared
                // data is released before the default back handling runs.
                this.clearSelection();
                this.appData.albumSelections = null;
                this.appData.selectedImages.clear();
                System.gc();
                this.appData.release();
                super.onBackPressed();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            // Repeats the back-press teardown without the super call. If back already ran it,
            // clearSelection finds an empty list and the remaining steps run a second time.
            // Exceptions are swallowed.
            if (this.slidingPanel.slideState == VerticalSlidingPanel.SlideState.EXPANDED) {
                if (!this.slidingPanel.sliding)
                    this.slidingPanel.slideTo(1.0f);
            } else if (this.fromPreview) {
                this.setResult(RESULT_OK);
                this.finish();
            } else {
                this.clearSelection();
                this.appData.albumSelections = null;
                this.appData.selectedImages.clear();
                System.gc();
                this.appData.release();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final View onCreateView(View v, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(v, name, context, attrs);
    }

    @Override
    public void onPanelAnchored(View v) {
    }

    @Override
    public void onPanelCollapsed(View view) {
        // Collapsing shows the default panel again and sets panelExpanded to false before the
        // selected adapter redraws; onPanelExpanded does the opposite.
        try {
            if (this.defaultPanel != null) {
                this.defaultPanel.setVisibility(View.VISIBLE);
            }
            this.selectedAdapter.panelExpanded = false;
            this.selectedAdapter.refresh();
        } catch (Exception e) {
        }
    }

    @Override
    public void onPanelExpanded(View view) {
        try {
            if (this.defaultPanel != null) {
                this.defaultPanel.setVisibility(View.GONE);
            }
            this.selectedAdapter.panelExpanded = true;
            this.selectedAdapter.refresh();
        } catch (Exception e) {
        }
    }

    @Override
    public void onPanelShown(View view) {
    }

    @Override
    public final View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The first onResume after onCreate skips this, because only onPause sets the flag.
        if (this.pendingRefresh) {
            this.pendingRefresh = false;
            this.countText.setText(String.valueOf(this.appData.selectedImages.size()));
            this.imageAdapter.refresh();
            this.selectedAdapter.refresh();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        this.pendingRefresh = true;
    }
}
