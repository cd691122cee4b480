/*
 * Page of the live match pager that shows stored chat comments and a box for sending new ones.
 * getView inflates the layout once, loads the comments ordered by id into one shared list, and
 * wires the send button, the Enter key and the login button. A sent message goes to the
 * InteractionListener, not to the network. reloadComments, showEmptyView and
 * setChildrenViewsVisibility touch views assigned in getView, so they assume getView has run.
 * Visibility depends on two flags from Config: whether a user is logged in, which chooses between
 * the input and the login button, and whether the connection is ready, which chooses between the
 * list and a progress bar.
 */
package com.zenberix.spfc.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.zenberix.avalanche.R;
import com.zenberix.spfc.activity.LoginActivity;
import com.zenberix.spfc.adapter.LiveUserCommentAdapter;
import com.zenberix.spfc.data.Config;
import com.zenberix.spfc.object.LiveUserComment;

import java.util.ArrayList;
import java.util.List;

public class LiveCommentsItem extends PagerItem {

	/**
	 * Cached across getView calls, so the layout is inflated only once, while the listeners and
	 * the adapter are set again on each call.
	 */
	private View mView;
	private LiveUserCommentAdapter mAdapter;
	private ArrayList<LiveUserComment> mComments;
	private InteractionListener mInteractionListener;
	
	public interface InteractionListener {
		public void onSendCommentClicked(String message);
	}
	
	public LiveCommentsItem(InteractionListener listener){
		mInteractionListener = listener;
	}
	
	private ListView lstViewLiveComments;
	private EditText postExpandedCommentContent;
	private Button btnSendComment;
	private View layoutCreateComment;
	private View commentsProgressBar;
	private TextView txtViewNotConnected;
	
	@Override
	public View getView(final LayoutInflater inflater, final ViewGroup container) {
		
		if (mView == null) {
			mView = inflater.inflate(R.layout.item_live_comments, container, false);
		}
		
		// Loading happens before the adapter is built, so the list starts out filled with the
		// stored comments.
		loadComments();
		
		mAdapter = new LiveUserCommentAdapter(mComments);
		
		lstViewLiveComments = (ListView)mView.findViewById(R.id.lstViewLiveComments);
		lstViewLiveComments.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
		
		// Comments are ordered by ascending id, so the last position holds the newest one.
		lstViewLiveComments.smoothScrollToPosition(mAdapter.getCount()-1);
		
		layoutCreateComment = mView.findViewById(R.id.layoutCreateComment);
		
		btnSendComment = (Button)mView.findViewById(R.id.btnSendComment);
		final View.OnClickListener listener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// postExpandedCommentContent is assigned further down in getView, before any click
				// can reach this listener.
				String content = postExpandedCommentContent.getText()
						.toString();
				if (!content.trim().equals("")) {
					mInteractionListener.onSendCommentClicked(content);
					postExpandedCommentContent.setText("");
				}
			}
		};
		btnSendComment.setOnClickListener(listener);
		
		postExpandedCommentContent = (EditText)mView.findViewById(R.id.post_expanded_comment_content);
		postExpandedCommentContent.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean ret = false;
				// Enter on key-down sends the comment like a click does. Returning true consumes
				// the key, so no newline is typed.
				if (event.getAction() == KeyEvent.ACTION_DOWN
						&& keyCode == KeyEvent.KEYCODE_ENTER) {
					listener.onClick(btnSendComment);
					ret = true;
				}
				return ret;
			}
		});
		
		commentsProgressBar = mView.findViewById(R.id.commentsProgressBar);
		txtViewNotConnected = (TextView)mView.findViewById(R.id.txtViewNotConnected);
		
		View btnLoginToChat = mView.findViewById(R.id.btnLoginToChat);
		final Context context = container.getContext();
		btnLoginToChat.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clears the logged-in flag and saves the config before switching to login. The
				// host activity is finished only when the context is an Activity.
				Config.userLogged = false;
				Config.save(context);
				Intent i = new Intent(context, LoginActivity.class);
				context.startActivity(i);
				if (context instanceof Activity){
					((Activity)context).finish();
				}
			}
		});
		
		// Logged-out users see the login button in place of the input and send button.
		if (!Config.userLogged) {
			btnLoginToChat.setVisibility(View.VISIBLE);
			postExpandedCommentContent.setVisibility(View.GONE);
			btnSendComment.setVisibility(View.GONE);
		} else {
			btnLoginToChat.setVisibility(View.GONE);
			postExpandedCommentContent.setVisibility(View.VISIBLE);
			btnSendComment.setVisibility(View.VISIBLE);
		}
		
		// Connection state is applied last, so it can still hide the input and the list that were
		// just made visible.
		setChildrenViewsVisibility();
		
		return mView;
	}
	
	/**
	 * Clears and refills the list in place, so any adapter already built over it sees the new
	 * rows. A null query result counts as no comments.
	 */
	public void loadComments() {
		if (mComments == null) {
			mComments = new ArrayList<LiveUserComment>();
		} else {
			mComments.clear();
		}
		List<LiveUserComment> tmp = new Select().from(LiveUserComment.class)
				.orderBy("id ASC").execute();
		if (tmp == null){
			tmp = new ArrayList<LiveUserComment>();
		}
		mComments.addAll(tmp);
	}
	
	public void reloadComments(){
		// mComments is null until getView has first run, so calls that come earlier, such as from
		// the fragment's onResume, do nothing.
		if (mComments != null){
			setChildrenViewsVisibility();
			List<LiveUserComment> tmp = new Select().from(LiveUserComment.class)
					.orderBy("id ASC").execute();
			if (tmp == null){
				tmp = new ArrayList<LiveUserComment>();
			}
			mComments.clear();
			mComments.addAll(tmp);
			mAdapter.notifyDataSetChanged();
			
			// Jumps without animation to the newest comment, unlike the smooth scroll in getView.
			lstViewLiveComments.setSelection(mAdapter.getCount()-1);
		}
	}

	/**
	 * A later call to setChildrenViewsVisibility hides the not-connected text again.
	 */
	public void showEmptyView() {
		layoutCreateComment.setVisibility(View.GONE);
		lstViewLiveComments.setVisibility(View.GONE);
		
		commentsProgressBar.setVisibility(View.GONE);
		txtViewNotConnected.setVisibility(View.VISIBLE);
	}
	
	/**
	 * While the connection is not ready, the progress bar shows and the input and list are hidden.
	 * Once it is ready, both indicators are hidden and the input and list show.
	 */
	public void setChildrenViewsVisibility() {
		int visibility = View.VISIBLE;

		if (!Config.connectionIsReadyToBeUsed()) {
			visibility = View.GONE;
			commentsProgressBar.setVisibility(View.VISIBLE);
			txtViewNotConnected.setVisibility(View.GONE);
		} else {
			commentsProgressBar.setVisibility(View.GONE);
			txtViewNotConnected.setVisibility(View.GONE);
		}

		layoutCreateComment.setVisibility(visibility);
		lstViewLiveComments.setVisibility(visibility);
	}
}
