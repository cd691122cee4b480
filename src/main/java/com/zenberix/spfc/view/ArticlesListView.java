package com.zenberix.spfc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.ListView;

/**
 * ListView that contains a WebView with articles (ArticlesWebView). Touch events that occur inside the WebView
 * are passed to the WebView as well as handled by the ListView itself.
 * This means that the ListView will be scrolling while the WebView is scrolling.
 *
 */
public class ArticlesListView extends ListView {

	/**
	 * Null until setArticlesWebView receives an ArticlesWebView. While null, touches go only to
	 * the list.
	 */
	private ArticlesWebView articlesWebView; /* the WebView that can be positioned into the list rows */

	/**
	 * @see android.widget.ListView#ListView(Context, AttributeSet)
	 */
	public ArticlesListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @see android.widget.ListView#ListView(Context, AttributeSet, int)
	 */
	public ArticlesListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Only an ArticlesWebView is accepted. Any other WebView, or null, leaves the current value
	 * unchanged, so this cannot clear it.
	 */
	public void setArticlesWebView(WebView webView) {
		if(webView instanceof ArticlesWebView) {
			this.articlesWebView = (ArticlesWebView)webView;
		}
	}

	public WebView getArticlesWebView() {
		return articlesWebView;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if(articlesWebView!=null) {
			// Uses the pointer that caused this action, so multi-touch events are routed by that
			// finger.
			int pointerIndex = ev.getActionIndex();
			float y = ev.getY(pointerIndex);
			int[] webViewLocation = new int[] {0, 0};
			articlesWebView.getLocationOnScreen(webViewLocation);
			int[] listViewLocation = new int[] {0, 0};
			this.getLocationOnScreen(listViewLocation);
			// Turns the list-relative y into a screen y so it can be compared with the WebView's
			// screen position. Example: list top at 100 and touch y of 50 give 150.
			int yOnScreen = (int)(listViewLocation[1] + y);
			// Both edges are exclusive, so a touch exactly on the WebView's top or bottom row is
			// not forwarded.
			if(webViewLocation[1]<yOnScreen && webViewLocation[1]+articlesWebView.getHeight()>yOnScreen) {
				//make relative coordinates between touch event and the WebView
				float offsetX = - (webViewLocation[0] - listViewLocation[0]);
				float offsetY = - (webViewLocation[1] - listViewLocation[1]);
				// The same event object goes to the list afterwards, so this shift must be undone
				// before super.dispatchTouchEvent.
				ev.offsetLocation(offsetX, offsetY);
				articlesWebView.doTouchEvent(ev);
				//go back to relative coordinates between touch event and the ListView
				ev.offsetLocation(-offsetX, -offsetY);
			}
		}
		// The list handles every event, whether or not the WebView also received it.
		return super.dispatchTouchEvent(ev);
	}

}
