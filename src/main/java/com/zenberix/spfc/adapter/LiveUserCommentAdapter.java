/*
 * Shows live chat comments in a list, each row with an author name, an avatar and HTML-formatted
 * text. getView splits a comment's text at the first pipe, parses the part before it as a User
 * through Gson, and renders the rest with Html.fromHtml. Text without a pipe falls back to the
 * anonymous label and the default user drawable. Rows are recycled through a ViewHolder stored in
 * the view's tag.
 */
package com.zenberix.spfc.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenberix.avalanche.R;
import com.zenberix.spfc.object.LiveUserComment;
import com.zenberix.spfc.object.User;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Modifier;
import java.util.List;

public class LiveUserCommentAdapter extends BaseAdapter { 

	private List<LiveUserComment> mComments;

	public LiveUserCommentAdapter(List<LiveUserComment> comments) {
		mComments = comments;
	}

	@Override
	public int getCount() {
		return mComments.size();
	}

	@Override
	public Object getItem(int position) {
		return mComments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LiveUserComment comment = mComments.get(position);
		View view = null;
		ViewHolder viewHolder = null;
		Context context = parent.getContext();
		if (convertView != null && convertView.getTag() != null) {
			// reusing view to improve performance
			view = convertView;
			viewHolder = (ViewHolder) convertView.getTag();
		} else {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.chat_item, null);
			viewHolder = new ViewHolder(view);
			view.setTag(viewHolder);
		}

		try {
			// message format: "<user json>|<html text>"
			String[] comentario = comment.getText().split("\\|", 2);
			// The limit of 2 keeps later pipes inside the text: "{json}|a|b" gives author "{json}"
			// and text "a|b". A single part means the text has no pipe.
			if (comentario.length >= 2) {

                // Final, transient and static fields are skipped, so only ordinary User instance
                // fields are filled from the JSON.
                Gson gson=new GsonBuilder()
                .excludeFieldsWithModifiers(Modifier.FINAL,Modifier.TRANSIENT,Modifier.STATIC)
                .create();

				User user = gson.fromJson(comentario[0], User.class);
				String text = comentario[1];
				Spanned spanned = Html.fromHtml(text);
				viewHolder.commentText.setText(spanned);
				// An empty author part makes fromJson return null, so this call throws into the
				// fallback below, which overwrites the text set just above with the whole string.
				viewHolder.commentUser.setText(user.getUsername());
                // Loading into this view replaces any earlier request made for it during a
                // previous use of the row.
                Picasso.with(context).load(user.getImage()).into(viewHolder.commentImage);
			} else {
				Spanned spanned = Html.fromHtml(comment.getText());
				viewHolder.commentText.setText(spanned);
				viewHolder.commentUser.setText(R.string.anonimous);
				Picasso.with(context).load(R.drawable.user).into(viewHolder.commentImage);
			}
		} catch (Exception e) {
			// An author part that does not read as a user shows the whole text, as anonymous.
			viewHolder.commentText.setText(Html.fromHtml(comment.getText()));
			viewHolder.commentUser.setText(R.string.anonimous);
			Picasso.with(context).load(R.drawable.user).into(viewHolder.commentImage);
		}

		view.setBackgroundColor(Color.parseColor((position % 2 == 0) ? "#7fdadada" : "#7fffffff"));
		return view;
	}

	/**
	 * Not static, so each holder also keeps a reference to its adapter instance.
	 */
	public class ViewHolder{

		@BindView(R.id.txtChatText) public TextView commentText;
		@BindView(R.id.comment_item_user) public TextView commentUser;
		@BindView(R.id.comment_item_image) public ImageView commentImage;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}

	}

}
