/*
 * Shows the stored news articles in a list and opens the expanded article for a tapped row.
 * onCreateView binds the list, loads the rows from the local database and restores the last scroll
 * position. Config.showSpecialPage selects which rows load: only news joined to favorites, or else
 * all news with the highest remote_id first. While resumed, the fragment listens on the default
 * EventBus, and each UpdateUIEvent_ reloads the same query into the existing list on the UI
 * thread. The scroll position is static, so it carries over to the next instance of this fragment.
 */
package com.zenberix.spfc.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.activeandroid.query.Select;
import com.zenberix.avalanche.R;
import com.zenberix.spfc.adapter.ArticleAdapter;
import com.zenberix.spfc.data.Config;
import com.zenberix.spfc.object.Favorites;
import com.zenberix.spfc.object.News;
import com.dspot.declex.event.UpdateUIEvent_;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ArticleFragment extends BaseFragment {

	@BindView(R.id.list_article) ListView listArticle;

	/**
	 * Static fields outlive this fragment, so a new instance created after returning from an
	 * article can restore the scroll position saved on the tap.
	 */
	private static int articlesListTop = 0;
	private static int articlesListIndex = 0;

	private ArticleAdapter articleAdapter;
	private List<News> articleList;

	@Override
	public void onResume() {
		super.onResume();
		// The fragment registers before posting, so its own onEvent can receive the refresh while
		// it is resumed.
		EventBus.getDefault().register(this);
		UpdateUIEvent_.post();
	}

	@Override
	public void onPause() {
		EventBus.getDefault().unregister(this);
		super.onPause();
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		View view = null;
		try {
			view = inflater
					.inflate(R.layout.fragment_article, container, false);

			ButterKnife.bind(this, view);

			if (Config.showSpecialPage) {
				articleList = new Select().from(News.class)
						.join(Favorites.class)
						.on("News.remote_id = Favorites.object_id").execute();
			} else {
				articleList = new Select().all().from(News.class)
						.orderBy("remote_id DESC").execute();
			}
			articleAdapter = new ArticleAdapter(getActivity(), articleList);
			listArticle.setAdapter(articleAdapter);

			listArticle
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1,
								int arg2, long arg3) {
							// Positions at or past the end of articleList are ignored, so
							// get(arg2) below cannot go out of range.
							if (arg2 < articleList.size()) {

								articlesListIndex = listArticle
										.getFirstVisiblePosition();
								View v = listArticle.getChildAt(0);
								// The pixel offset of the first visible row is measured inside the
								// padding. For example, a child top of 40 with a top padding of 16
								// stores 24, which setSelectionFromTop later reapplies.
								articlesListTop = (v == null) ? 0 : v.getTop()
										- listArticle.getPaddingTop();

								getMainActivity().showArticleExpandedFragment(
										articleList.get(arg2).getRemoteId());
							}
						}
					});

			// Restoring is skipped only when both values are 0: a list left at its start opens
			// there anyway.
			if (articlesListIndex != 0 || articlesListTop != 0) {
				listArticle.setSelectionFromTop(articlesListIndex,
						articlesListTop);
			}

		} catch (OutOfMemoryError ex) {
			// The fallback layout has no list, so listArticle and articleAdapter stay null, and
			// onEvent has to check for that.
			System.gc();
			view = inflater.inflate(R.layout.fragment_memory_error, container,
					false);
		}
		return view;
	}

	/**
	 * The event may arrive off the UI thread, so the query and list update are posted to the
	 * activity's UI thread. No activity means the fragment is detached, and the event is dropped.
	 */
	public void onEvent(UpdateUIEvent_ event) {
		final Activity activity = getActivity();

		if (activity != null) {
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// The memory-error layout has no list to refresh.
					if (articleAdapter == null) return;

					List<News> articles;

					if (Config.showSpecialPage) {
						articles = new Select().from(News.class)
								.join(Favorites.class)
								.on("News.remote_id = Favorites.object_id")
								.execute();
					} else {
						articles = new Select().all().from(News.class)
								.orderBy("remote_id DESC").execute();
					}
					// The list given to the adapter is refilled in place rather than replaced, and
					// then notifyDataSetChanged redraws the rows.
					if (articleList == null) {
						articleList = new ArrayList<News>();
					} else {
						articleList.clear();
					}
					articleList.addAll(articles);

					articleAdapter.notifyDataSetChanged();
				}
			});
		}

	}

}
