/*
 * Builds the list of actions a user can take on an article from that user's stored favorite and
 * like records, and shows each action as an icon and label row. The constructor queries
 * ActiveAndroid once for a Favorites row and once for an article-type Like row. It then fills two
 * parallel arrays that getView and getItem read by position. The labels are the public constants.
 */
package com.zenberix.spfc.adapter;

import android.annotation.SuppressLint;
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
import com.zenberix.spfc.object.Favorites;
import com.zenberix.spfc.object.Like;

import java.util.ArrayList;

public class ArticleChoiceAdapter extends BaseAdapter {
	public static final String UNDO_LIKE = "Undo Like";
	public static final String UNDO_DISLIKE = "Undo Dislike";
	public static final String REMOVE_FAVORITES = "Remove from Favorites";
	public static final String ADD_FAVORITES = "Add to Favorites";
	public static final String LIKE = "Like";
	public static final String DISLIKE = "Dislike";

	private Integer[] choiceImageResources;
	public String[] choices;

	/**
	 * Both queries run when the adapter is built, and their results are fixed from then on;
	 * executeSingle yields null when no row matches.
	 */
	public ArticleChoiceAdapter(Long userId, Long articleId) {		
		Favorites favorites = new Select().from(Favorites.class).where("user_id = ?", userId)
				.and("object_id = ?", articleId)
				.executeSingle();
		
		Like like = new Select().from(Like.class).where("userId = ?", userId)
				.and("objectId = ?", articleId)
				.and("type = ?", Config.ARTICLE)
				.executeSingle();

		ArrayList<String> choices = new ArrayList<String>();
		ArrayList<Integer> choiceImageResources = new ArrayList<Integer>();
		
		if (favorites != null) {
			choices.add(REMOVE_FAVORITES);
		} else {
			choices.add(ADD_FAVORITES);
		}
		choiceImageResources.add(R.drawable.bookmark);

		// An existing like offers only its undo, picked by whether its number equals
		// POSITIVE_VALUE. With no like both Like and Dislike appear, so the menu has 2 entries or
		// 3.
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
		
		// Labels and icons are appended in pairs, so index i of both arrays describes the same
		// entry.
		this.choices = choices.toArray(new String[choices.size()]);
		this.choiceImageResources = choiceImageResources.toArray(new Integer[choiceImageResources.size()]);
	}

	@Override
	public int getCount() {
		return choiceImageResources.length;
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
	@SuppressLint("ViewHolder")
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
