/*
 * Shows a grid of frame thumbnails and opens CreateCollage for the one tapped. The grid uses the
 * first 20 entries of AppUtils.frameThumbnails, and a tapped position picks the frame code at the
 * same index in LayoutFactory.defaultCodes. Both are sent as extras along with type 20. A native
 * ad is placed above the grid, and Back returns to the launcher screen.
 */
package evbetia.love.locket.photo.frames.couple.photo.locket.app.free;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.ArrayList;

import ads.AdHelper;
import collage.ui.DrawableGridAdapter;
import collage.ui.LayoutFactory;
import util.AppUtils;

public class Grid extends Activity {
    public GridView loadFrameGrid;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.c9514);
        try {
            // Any ad failure is swallowed, so the grid is still built.
            AdHelper.showNativeAd(this, findViewById(R.id.NativeAdsLarge), findViewById(R.id.nativeAds), (NativeAdView) getLayoutInflater().inflate(R.layout.ad_unified_banner, null));
        } catch (Exception e) { }
        GridView grid = (GridView) findViewById(R.id.loadFrameGrid);
        loadFrameGrid = grid;
        ArrayList frames = new ArrayList();
        int[] thumbnails = AppUtils.frameThumbnails;
        // Assumes at least 20 thumbnails. Grid position indexes LayoutFactory.defaultCodes, so both
        // arrays must share order.
        for (int i = 0; i < 20; i++) {
            frames.add(Integer.valueOf(thumbnails[i]));
        }
        DrawableGridAdapter adapter = new DrawableGridAdapter(this, frames);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new FrameItemClickListener());
    }

    @Override
    public final void onBackPressed() {
        // Starts the launcher explicitly and finishes, instead of relying on the back stack.
        startActivity(new Intent(this, ActivityMain_Launcher.class));
        finish();
    }

    public final class FrameItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            int frameId = LayoutFactory.defaultCodes[position];
            Intent intent = new Intent();
            // CreateCollage receives "type" fixed at 20 and "frame" carrying the layout code.
            intent.putExtra("type", 20);
            intent.putExtra("frame", frameId);
            intent.setClass(Grid.this, CreateCollage.class);
            Grid.this.startActivity(intent);
        }
    }
}
