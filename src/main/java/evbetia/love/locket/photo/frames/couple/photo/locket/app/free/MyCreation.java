/*
 * Lists saved PNG collages newest first, with their modification times, and opens the delete/view
 * screen for a tapped one. onResume rescans a subfolder of the public Pictures directory each time
 * the screen returns, so removed or added files show up. It builds the adapter on the first
 * non-empty scan and afterwards swaps in the new list and notifies it; an empty scan hides the
 * grid and shows a text view instead. onDestroy clears the adapter's image loader caches when an
 * adapter exists.
 */
package evbetia.love.locket.photo.frames.couple.photo.locket.app.free;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.internal.ads.p4_2;

import java.io.File;
import java.io.FilenameFilter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;

import ads.AdHelper;
import imageloader.ImageLoader;
import imageloader.ImageLoaderConfiguration;
import model.GalleryItem;
import collage.ui.GalleryGridAdapter;

@SuppressLint("SimpleDateFormat")
public class MyCreation extends Activity
{
  /**
   * Gives a 12-hour time with an AM/PM marker in the default locale; shared by every row.
   */
  public static final SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd hh:mm aaa");
  
  public GalleryGridAdapter adapter;
  
  public ArrayList<GalleryItem> savedItems = new ArrayList();
  
  public GridView savedGrid;
  
  @Override
  public final void onDestroy()
  {
    // The adapter stays null if no files were ever found, and then there is nothing to clear. Each
    // access throws IllegalStateException if the loader was never configured.
    if (this.adapter != null) {
      ImageLoader imageLoader = this.adapter.imageLoader;
      ImageLoaderConfiguration memoryConfig = imageLoader.configuration;
      if (memoryConfig == null) {
        throw new IllegalStateException("ImageLoader must be init with configuration before using");
      }
      memoryConfig.memoryCache.clear();
      ImageLoaderConfiguration discConfig = imageLoader.configuration;
      if (discConfig == null) {
        throw new IllegalStateException("ImageLoader must be init with configuration before using");
      }
      discConfig.diskCache.clear();
      ImageLoaderConfiguration diskConfig = imageLoader.configuration;
      if (diskConfig == null) {
        throw new IllegalStateException("ImageLoader must be init with configuration before using");
      }
      diskConfig.diskCache.clear();
    }
    super.onDestroy();
  }
  
  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.c957);
    
    try
    {
      AdHelper.showNativeAd(this, 
        findViewById(R.id.NativeAdsLarge), 
        findViewById(R.id.nativeAds), 
        (NativeAdView)getLayoutInflater().inflate(R.layout.ad_unified_banner, null));
    }
    catch (Exception localException) {}
  }
  
  @Override
  public final void onResume()
  {
    super.onResume();
    // A fresh list on each resume, so stale entries never carry over.
    this.savedItems = new ArrayList();
    File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
      + "/" + p4_2.r + "/");
    // A missing folder, or a null listing, leaves the list empty and leads to the empty-state
    // branch.
    if (folder.exists())
    {
      File[] listOfFiles = folder.listFiles(new PngFilenameFilter());
      if (listOfFiles != null)
      {
        // Sorted by modification time, descending, so the newest file is first.
        Arrays.sort(listOfFiles, new NewestFirstComparator());
        for (int i = 0; i < listOfFiles.length; i++) {
          this.savedItems.add(new GalleryItem(dateFormat.format(new Date(Long.valueOf(listOfFiles[i]
            .lastModified()).longValue())), listOfFiles[i].getAbsolutePath()));
        }
      }
    }
    this.savedGrid = ((GridView)findViewById(R.id.collagegrid));
    TextView noItemsText = (TextView)findViewById(R.id.textview_saved_item);
    if (this.savedItems.size() > 0)
    {
      noItemsText.setVisibility(View.GONE);
      this.savedGrid.setVisibility(View.VISIBLE);
      // The adapter and its click listener are set once. Later resumes point the same adapter at
      // the new list. When the list is empty, the adapter keeps its old items, but the grid is
      // hidden.
      if (this.adapter == null)
      {
        this.adapter = new GalleryGridAdapter(this, this.savedItems);
        this.savedGrid.setAdapter(this.adapter);
        this.savedGrid.setOnItemClickListener(new SavedItemClickListener());
      }
      else
      {
        this.adapter.items = this.savedItems;
        this.adapter.notifyDataSetChanged();
      }
    }
    else
    {
      this.savedGrid.setVisibility(View.GONE);
      noItemsText.setVisibility(View.VISIBLE);
    }
  }
  
  public final class SavedItemClickListener
    implements AdapterView.OnItemClickListener
  {
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
      Intent intent = new Intent(MyCreation.this, MyDeleteCollagePhoto.class);
      // The path is passed both through the static field and as the "imgPath" extra.
      MyDeleteCollagePhoto.imagePath = ((GalleryItem)MyCreation.this.savedItems.get(position)).path;
      
      intent.putExtra("imgPath", ((GalleryItem)MyCreation.this.savedItems.get(position)).path);
      MyCreation.this.startActivity(intent);
    }
  }
  
  public final class PngFilenameFilter
    implements FilenameFilter
  {
    @Override
    @SuppressLint({"DefaultLocale"})
    public final boolean accept(File dir, String filename)
    {
      // Case-insensitive through toLowerCase in the default locale, so ".PNG" also matches.
      return filename.toLowerCase().endsWith(".png");
    }
  }
  
  public final class NewestFirstComparator
    implements Comparator<File>
  {
    @Override
    public final int compare(File file1, File file2)
    {
      // Arguments reversed for a descending order: a file modified later sorts before an older
      // one.
      return Long.valueOf(file2.lastModified()).compareTo(Long.valueOf(file1.lastModified()));
    }
  }
  
  @Override
  public final void onBackPressed()
  {
    // Starts the launcher explicitly and finishes, as the frame grid screen does.
    startActivity(new Intent(this, ActivityMain_Launcher.class));
    finish();
  }
  
}
