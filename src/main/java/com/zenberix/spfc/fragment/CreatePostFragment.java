/*
 * Form for writing a post: a title, a content field with a remaining-character counter, and a send
 * button. onClick validates the text, builds a Post for Config.currentUser and passes it to
 * createPost. createPost locks the form and sends the post through the activity's SpiceManager. On
 * success the returned post is saved and the posts screen opens in special mode. On failure, or
 * when the result is null, the form is unlocked for another try.
 */
package com.zenberix.spfc.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.zenberix.avalanche.R;
import com.zenberix.spfc.data.Config;
import com.zenberix.spfc.event.ShowInterstitialEvent;
import com.zenberix.spfc.object.Post;
import com.zenberix.spfc.request.CreatePostRequest;
import com.zenberix.spfc.wrapper.GoogleAnalyticsHelper;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

public class CreatePostFragment extends BaseFragment {

	@BindView(R.id.create_post_title) EditText postTitle;
	@BindView(R.id.create_post_text) EditText postContent;
	@BindView(R.id.remains_chr) TextView remainsChr;
	@BindView(R.id.btnSendPost) Button btnSendPost;
	
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {
		final View rootView = inflater.inflate(R.layout.fragment_create_post, container,
				false);
		
		ButterKnife.bind(this, rootView);
				
		return rootView;
	}

	@OnClick(R.id.btnSendPost)
	public void onClick() {
		// The title is checked before the content, so when both are blank only the empty-title
		// message appears.
		if (postTitle.getText().toString() != null
				&& !postTitle.getText().toString().trim().equals("")) {
			if (postContent.getText().toString() != null
					&& !postContent.getText().toString().trim().equals("")) {
				
				String title = postTitle.getText().toString();
				// Newlines become HTML breaks, so "a\nb" is sent as "a<br />b".
				String content = postContent.getText().toString().replaceAll("\\n", "<br />");
				Post post = new Post(Config.currentUser.getRemoteId(),
						title, content, Config.currentUser.getImage());
				createPost(post);
			} else {
				showToastMessage(R.string.msg_content_empty);
			}
		} else {
			showToastMessage(R.string.msg_title_empty);
		}
	}

	public void createPost(Post post) {
		// The inputs stay disabled until the request listener unlocks them, which prevents
		// duplicate submissions while the request is in flight.
		postTitle.setEnabled(false);
		postContent.setEnabled(false);
		btnSendPost.setEnabled(false);

		getMainActivity().getSpiceManager().execute(
				new CreatePostRequest(post), new RequestListener<Post>() {

					@Override
					public void onRequestFailure(SpiceException arg0) {
						showToastMessage(R.string.unable_to_create_post_check_your_network_connection_text);
						postTitle.setEnabled(true);
						postContent.setEnabled(true);
						btnSendPost.setEnabled(true);
					}

					@Override
					public void onRequestSuccess(Post post) {
						// The interstitial event is posted on every success callback, including
						// the one with a null post.
						ShowInterstitialEvent.postPost();
						if (post != null) {
							// The returned post is saved locally, so the posts screen can show it
							// without waiting for a refetch.
							post.save();
							showToastMessage(R.string.post_created_successfully_text);
							// Set before navigating so the posts screen opens in its special mode.
							// A user who has left this screen stays where they went.
							if (getMainActivity() != null) {
								Config.showSpecialPage = true;
								getMainActivity().showPostsFragment(
										true);
							}
							GoogleAnalyticsHelper.getInstance().createEvent(
									R.string.gac_posts,
									R.string.gaa_create_post);
						} else {
							// A null result is handled like a network failure: same message, form
							// unlocked.
							showToastMessage(R.string.unable_to_create_post_check_your_network_connection_text);
							postTitle.setEnabled(true);
							postContent.setEnabled(true);
							btnSendPost.setEnabled(true);
						}

					}
				});

	}

	@OnTextChanged(R.id.create_post_text)
	public void onChange() {
		// The counter counts down from 2000; for example, 150 characters of content shows "1850".
		remainsChr
				.setText(String
						.valueOf(2000 - postContent.getText().length()));
	}
}
