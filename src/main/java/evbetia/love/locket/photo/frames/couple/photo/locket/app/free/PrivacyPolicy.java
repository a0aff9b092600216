/*
 * Shows a page bundled in the app's assets in a full-screen WebView with JavaScript enabled. A
 * progress bar is shown during loading, and a PrivacyWebViewClient receives this activity. The
 * back image, the home menu item and the Back key all end in onBackPressed, which reopens the
 * launcher activity and finishes. The WebView is paused and resumed along with the activity.
 */
package evbetia.love.locket.photo.frames.couple.photo.locket.app.free;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import collage.ui.PrivacyWebViewClient;

public class PrivacyPolicy extends Activity
{
    public ImageView backButton;
    public ProgressBar progressBar;
    public WebView webView;
    
    public final void loadPage() {
        // isShown is false if the bar or any of its ancestors is hidden, so the bar is made
        // visible before loading starts.
        if (!this.progressBar.isShown()) {
            this.progressBar.setVisibility(View.VISIBLE);
        }
        this.webView.getSettings().setJavaScriptEnabled(true);
        // Overview mode with a wide viewport zooms the page out to fit the WebView's width.
        this.webView.getSettings().setLoadWithOverviewMode(true);
        this.webView.getSettings().setUseWideViewPort(true);
        // The client is attached before loadUrl so that its callbacks cover this load from the
        // start.
        this.webView.setWebViewClient(new PrivacyWebViewClient(this));
        this.webView.loadUrl("file:///android_asset/videomixer.html");
    }
    
    @Override
    public final void onActivityResult(final int n, final int n2, final Intent intent) {
        super.onActivityResult(n, n2, intent);
    }
    
    @Override
    public final void onBackPressed() {
        this.startActivity(new Intent(this, ActivityMain_Launcher.class));
        this.finish();
    }
    
    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The fullscreen flag and the no-title feature are both set before setContentView.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setContentView(R.layout.ly_activity_privacy_policy);
        this.backButton = (ImageView)this.findViewById(R.id.imgBackApps);
        this.progressBar = (ProgressBar)this.findViewById(R.id.prgLoading);
        this.webView = (WebView)this.findViewById(R.id.webView1);
        this.backButton.setOnClickListener((View.OnClickListener)new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                PrivacyPolicy.this.onBackPressed();
            }
        });
        // Errors during WebView setup are swallowed, so the screen still opens with a working back
        // button.
        try {
            this.webView.setClickable(true);
            this.webView.setFocusableInTouchMode(true);
            this.webView.getSettings().setJavaScriptEnabled(true);
            this.loadPage();
        }
        catch (Exception ex) {}
    }
    
    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    public final boolean onOptionsItemSelected(final MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            this.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
    
    @Override
    public final void onPause() {
        // webView.onPause pauses what the WebView can safely pause, such as animations, while the
        // activity is in the background. onResume undoes this after the activity has resumed.
        this.webView.onPause();
        super.onPause();
    }
    
    @Override
    public final void onResume() {
        super.onResume();
        this.webView.onResume();
    }
}
