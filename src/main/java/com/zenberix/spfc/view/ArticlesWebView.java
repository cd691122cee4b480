package com.zenberix.spfc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * A WebView that gets real touch handling only through doTouchEvent. The normal dispatch path just
 * returns the last stored result.
 */
public class ArticlesWebView extends WebView {

	/** the result returned by real ArticlesWebView.onTouchEvent(MotionEvent) */
	private boolean touchEventResult;

	/**
	 * @see android.webkit.WebView#WebView(Context, AttributeSet)
	 */
	public ArticlesWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @see android.webkit.WebView#WebView(Context, AttributeSet, int)
	 */
	public ArticlesWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Called by ArticlesListView to run the real touch handling of the WebView.
	 * It is internally calling android.webkit.WebView.onTouchEvent(MotionEvent) and stores its result.
	 *
	 * @param event The motion event.
	 * @return True if the event was handled.
	 * @see android.webkit.WebView#onTouchEvent(MotionEvent)
	 */
	public boolean doTouchEvent(MotionEvent event) {
		// super reaches WebView's own handling and bypasses the override below, which only returns
		// the stored value.
		touchEventResult = super.onTouchEvent(event);
		return touchEventResult;
	}

	/**
	 * Vertical scrolling is done by the containing list, so any vertical scroll of the WebView is reset.
	 */
	@Override
	protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
		super.onScrollChanged(left, top, oldLeft, oldTop);
		// Any vertical offset is undone at once, while horizontal scrolling is kept.
		if(getScrollY()!=0) {
			scrollTo(getScrollX(), 0);
		}
	}

	/**
	 * We know we are being passed a touch event that we don't want to handle when using ArticlesListView,
	 * so, we directly return the stored value of real ArticlesWebView.onTouchEvent(MotionEvent) (stored
	 * in doTouchEvent(MotionEvent) method).
	 *
	 * @see android.view.View#onTouchEvent(MotionEvent)
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// This is false until doTouchEvent first runs, because the field starts at its default.
		return touchEventResult;
	}

	/**
	 * While the touch event is occurring over us, during ArticlesListView, we don't want any child view to handle it.
	 *
	 * @see android.webkit.WebView#dispatchTouchEvent(MotionEvent)
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// super is never called, so touches arriving by the normal path do not reach child views
		// or onTouchEvent.
		return touchEventResult;
	}

}
