/*
 * Feeds a list of News items to a list view, plus one trailing row that asks for more news. Each
 * ordinary row shows date, time, title and an optional Picasso-loaded thumbnail, through a
 * ViewHolder kept in the row's tag. Building the last row posts RequestNews on the default
 * EventBus and returns a loading row that hides itself after a delay. The list is held by
 * reference, so items added to it later are counted by getCount.
 */
package com.zenberix.spfc.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenberix.avalanche.R;
import com.zenberix.spfc.event.RequestNews;
import com.zenberix.spfc.object.News;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ArticleAdapter extends BaseAdapter { 
	
	private Activity context;
	private List<News> list;
	
	public ArticleAdapter(Activity context, List<News> articles) {
		this.context = context;
		this.list = articles;
	}

	@Override 
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		
		// The last position is the extra row from getCount: with 3 news items, position 3 gets the
		// loading row, and every time it is built another RequestNews is posted.
		if (position == getCount() - 1) {
			LayoutInflater inflator = context.getLayoutInflater();
			EventBus.getDefault().post(new RequestNews());
			// This row has no tag, so if it is recycled into an article position, the tag check
			// below inflates a fresh article row rather than reusing it.
			final View loadingView = inflator.inflate(R.layout.loading_item, null);
			// Hides the loading row after 4 seconds. The Timer thread cannot touch views, so the
			// change goes through the UI thread. The timer is cancelled as it fires, so its thread ends.
			final Timer timer = new Timer();
			timer.schedule(new TimerTask() { // timer task to hide the loading view
				@Override
				public void run() {
					timer.cancel();
					context.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							loadingView.setVisibility(View.INVISIBLE);
						}
					});
				}
			}, 4000L);
			view = loadingView;
		} else {
			ViewHolder viewHolder = null;
			if (convertView != null && convertView.getTag() != null) {
			    // reusing view to improve performance
				view = convertView;
				viewHolder = (ViewHolder) convertView.getTag();
			} else {
				view = context.getLayoutInflater().inflate(R.layout.article_item, null);
				viewHolder = new ViewHolder(view);
				view.setTag(viewHolder);
			}
			
			if(list != null) {
				try {
					News article = list.get(position);
					viewHolder.articleDate.setText(article.getCreationDate());
					viewHolder.articleTime.setText(article.getCreationTime());
					viewHolder.articleSynopsis.setText(article.getTitle());
					// Without an image URL the view is GONE, so the text takes its space;
					// otherwise the URL is sent as the src value of the thumbnail request.
					if (article.getImageUrl() != null) {
						viewHolder.articleImage.setVisibility(View.VISIBLE);
						Picasso.with(context).load("http://app.newsportal.example/timthumb.php?src=" + article.getImageUrl())
						    .placeholder(R.drawable.default_art_img)
						    .into(viewHolder.articleImage);
					} else {
						viewHolder.articleImage.setVisibility(View.GONE);
					}
				} catch (Exception e) {
				}
			}
			
			view.setBackgroundColor(Color.parseColor((position % 2 == 0) ? "#7fdadada" : "#7fffffff"));
		}

		return view;
	}

	@Override
	public int getCount() {
		// One more than the list size for the trailing loading row, so an empty list still yields
		// a single row.
		return list.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
    static class ViewHolder {
    	@BindView(R.id.article_item_image) ImageView articleImage;    
		@BindView(R.id.article_item_date) TextView articleDate;
		@BindView(R.id.article_item_time) TextView articleTime;
		@BindView(R.id.article_item_synopsis) TextView articleSynopsis;

    	public ViewHolder(View view) {
    		ButterKnife.bind(this, view);
    	}
    }

}
