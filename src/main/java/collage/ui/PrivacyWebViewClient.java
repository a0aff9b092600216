/*
 * WebView client for the privacy policy screen that hides the activity's progress bar when a page
 * finishes or a link is followed, and loads links in the same WebView.
 */
package collage.ui;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import evbetia.love.locket.photo.frames.couple.photo.locket.app.free.PrivacyPolicy;

public final class PrivacyWebViewClient extends WebViewClient {
	public final PrivacyPolicy activity;
	
	@Override
	public final void onPageFinished(WebView view, String url) {
		if (activity.progressBar.isShown()) {
			activity.progressBar.setVisibility(View.GONE);
		}
	}
	
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (activity.progressBar.isShown()) {
			activity.progressBar.setVisibility(View.GONE);
		}
		// Returning true after loadUrl means this WebView handles the link itself rather than
		// handing it to another app.
		view.loadUrl(url);
		return true;
	}
	
	
	public PrivacyWebViewClient(PrivacyPolicy activity) {
		super();
		this.activity = activity;
	}
}
