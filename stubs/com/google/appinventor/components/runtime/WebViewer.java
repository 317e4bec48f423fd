// Stand-in for App Inventor's WebViewer: a real android.webkit.WebView in the form's layout.
package com.google.appinventor.components.runtime;

import android.view.ViewGroup;
import android.webkit.WebView;

public class WebViewer implements Component {
	private final WebView webView;

	public WebViewer(Form container) {
		webView = new WebView(container);
		container.layout.addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	public void HomeUrl(String url) {
		webView.loadUrl(url);
	}

	/** A size in pixels, or -2 (WRAP_CONTENT) for the automatic size. */
	public void Width(int width) {
		webView.getLayoutParams().width = width;
		webView.requestLayout();
	}

	public void Height(int height) {
		webView.getLayoutParams().height = height;
		webView.requestLayout();
	}
}
