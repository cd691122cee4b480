/*
 * Builds the action menu for one comment: a delete entry when the viewing user wrote it, then like
 * or undo entries from the user's stored Like for that comment. The constructor does one
 * ActiveAndroid lookup keyed by user id, the comment's remote id and the COMMENT type. It fills
 * parallel label and icon arrays that getView and getItem read by position.
 */
package com.zenberix.spfc.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.activeandroid.query.Select;
import com.zenberix.avalanche.R;
import com.zenberix.spfc.data.Config;
import com.zenberix.spfc.object.Comment;
import com.zenberix.spfc.object.Like;

import java.util.ArrayList;

public class CommentChoiceAdapter extends BaseAdapter {

	public static final String UNDO_LIKE = "Undo Like";
	public static final String UNDO_DISLIKE = "Undo Dislike";
	public static final String LIKE = "Like";
	public static final String DISLIKE = "Dislike";
	public static final String DELETE = "Delete Comment";

	private Integer[] choiceImageResources;
	public String[] choices;

	public CommentChoiceAdapter(Long userId, Comment comment) {		
		Like like = new Select().from(Like.class).where("userId = ?", userId)
				.and("objectId = ?", comment.getRemoteId())
				.and("type = ?", Config.COMMENT)
				.executeSingle();

		ArrayList<String> choices = new ArrayList<String>();
		ArrayList<Integer> choiceImageResources = new ArrayList<Integer>();

		// Delete comes first, and only when the comment's author id equals the given user id.
		if (comment.getUserId().equals(userId)) {
			choices.add(DELETE);
			choiceImageResources.add(R.drawable.delete_comment);
		}

		// Entry counts: the author with no like sees 3 (Delete, Like, Dislike), and a non-author
		// who already liked sees 1 (Undo Like).
		if (like != null) {
			if (like.getNumber().equals(Like.POSITIVE_VALUE)) {
				choices.add(UNDO_LIKE);
				choiceImageResources.add(R.drawable.like);
			} else {
				choices.add(UNDO_DISLIKE);
				choiceImageResources.add(R.drawable.dislike);
			}
		} else {
			choices.add(LIKE);
			choiceImageResources.add(R.drawable.like);
			choices.add(DISLIKE);
			choiceImageResources.add(R.drawable.dislike);
		}

		// Both arrays grow in step, so position i picks a matching label and icon.
		this.choices = choices.toArray(new String[choices.size()]);
		this.choiceImageResources = choiceImageResources.toArray(new Integer[choiceImageResources.size()]);
	}

	@Override
	public int getCount() {
		return choices.length;
	}

	@Override
	public Object getItem(int position) {
		return choices[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call; convertView is not reused.
		View view = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.navigation_drawer_item, null);
		ViewHolder viewHolder = new ViewHolder(view);
		viewHolder.picture.setImageResource(choiceImageResources[position]);
		viewHolder.title.setText(choices[position]);
		return view;
	}

	static class ViewHolder {
		@BindView(R.id.picture) ImageView picture;
		@BindView(R.id.title) TextView title;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
