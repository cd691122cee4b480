/*
 * Shows the stored games in a ListView and refreshes them whenever an UpdateUIEvent_ reaches the
 * fragment. onCreate registers the fragment with its own view-change notifier and loads games on
 * the first pass. Once the view exists, onViewCreated notifies that notifier, and onViewChanged
 * finds the list and calls populateGames. Each later load refills the shared games list under its
 * lock and then populates again. Events arrive only between onResume and onPause, and each event
 * triggers a full reload on the main thread.
 */
package com.zenberix.spfc.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

import com.zenberix.avalanche.R;
import com.zenberix.spfc.model.Game;
import com.zenberix.spfc.model.Game_;
import com.zenberix.spfc.view.CustomTextView;
import com.dspot.declex.api.action.runnable.OnFailedRunnable;
import com.dspot.declex.api.eventbus.UpdateOnEvent;
import com.dspot.declex.api.model.Model;
import com.dspot.declex.api.viewsinjection.AdapterClass;
import com.dspot.declex.api.viewsinjection.Populate;
import com.dspot.declex.event.UpdateUIEvent_;
import com.squareup.picasso.Picasso;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class MatchesFragment_ extends MatchesFragment implements HasViews, OnViewChangedListener {

	/**
	 * Collects the listeners registered during init so that onViewCreated can hand them the
	 * inflated view.
	 */
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
	/**
	 * Root view from onCreateView; findViewById searches only inside it.
	 */
	private View contentView_;
	/**
	 * Built once by populateGames when a ListView is present, then reused; later calls only
	 * replace its models.
	 */
	private GamesListAdapter gamesAdapter;
	/**
	 * Set in onViewChanged; while it is null, populateGames changes no views.
	 */
	private ListView gamesView;
	// When false, the next populate call is skipped once
	private boolean shouldPopulateGames = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// With this notifier installed, the registration in init attaches to this fragment; the
		// previous notifier is put back afterwards.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public View findViewById(int id) {
		// Before onCreateView or after onDestroyView there is no root, so lookups return null
		// instead of throwing.
		if (contentView_ == null) {
			return null;
		}
		return contentView_.findViewById(id);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A layout supplied by the superclass wins; fragment_matches is inflated only when it
		// returns null, and attachToRoot is false because the framework attaches the view itself.
		contentView_ = super.onCreateView(inflater, container, savedInstanceState);
		if (contentView_ == null) {
			contentView_ = inflater.inflate(R.layout.fragment_matches, container, false);
		}
		return contentView_;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		contentView_ = null;
		// Releases the destroyed ListView; the next onViewChanged looks it up again.
		gamesList = null;
	}

	private void init(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		// A non-null games skips the query, so the store is read here only when no list exists
		// yet, sorted by date descending.
		if (games == null) {
			loadGames(getActivity(), "", "date DESC", "", null, null);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Runs onViewChanged on this fragment now that the views exist, giving the first
		// population.
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	public static MatchesFragment_.FragmentBuilder_ builder() {
		return new MatchesFragment_.FragmentBuilder_();
	}

	private void ensureImports() {
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registration lasts only while resumed, so events posted while paused never reach this
		// fragment.
		registerWithEventBus();
	}

	@Override
	public void onPause() {
		unregisterWithEventBus();
		super.onPause();
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// If the layout has no games view, gamesList becomes null and gamesView keeps its earlier
		// value.
		gamesList = ((ListView) hasViews.findViewById(R.id.games));
		{
			View view = gamesList;
			if (view != null) {
				gamesView = gamesList;
			}
		}
		getNextGame();
		populateGames(null, null);
	}

	void loadGames(Context context, String where, String order, String fields, java.lang.Runnable executeAfter, OnFailedRunnable executeOnFail) {
		try {
			// Results go into a temporary list first, so a failing query leaves games untouched
			// and reaches the catch; each item is initialised with the same query arguments.
			java.util.List<Game_> _gamesTMP = Game_.getModelList_(context, where, order, fields, Arrays.asList(new Class[]{Annotation.class, Model.class, Populate.class, AdapterClass.class, UpdateOnEvent.class}));
			for (Game item: _gamesTMP) {
				((Game_) item).modelInit_(where, order, fields);
			}
			// Created once, then only cleared and refilled, so any holder of this reference sees
			// new contents without reassignment.
			if (games == null) {
				games = new LinkedList<Game>();
			}
			// Clear and addAll share the list's own lock, so code that also locks games sees the
			// old or the new contents, not the gap between them.
			synchronized(games){
				games.clear();
				games.addAll(_gamesTMP);
			}
			getNextGame();
			// A populate failure goes to executeOnFail inside populateGames and does not stop
			// executeAfter from running below.
			populateGames(null, executeOnFail);
			if (executeAfter != null) {
				executeAfter.run();
			}
		} catch (Throwable e) {
			if (executeOnFail != null) {
				executeOnFail.onFailed(e);
			} else {
				// Without a failure callback the throwable goes to the thread's default
				// uncaught-exception handler.
				java.lang.Thread.getDefaultUncaughtExceptionHandler().uncaughtException(java.lang.Thread.currentThread(), e);
			}
		}
	}

	public void onUpdateUIEvent_(UpdateUIEvent_ event) {
		// Every event reloads with the init query; the event's values do not change what is
		// loaded.
		loadGames(getActivity(), "", "date DESC", "", null, null);
	}

	/**
	 * ThreadMode.MAIN delivers on the main thread, so the reload and adapter update touch views on
	 * the UI thread; a Runnable in the first event value runs after the reload.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(UpdateUIEvent_ event){
		onUpdateUIEvent_(event);
		if (event.getValues().length > 0) {
			if (event.getValues()[0] instanceof java.lang.Runnable) {
				((java.lang.Runnable) event.getValues()[0]).run();
			}
		}
	}

	void populateGames(java.lang.Runnable executeAfter, OnFailedRunnable executeOnFail) {
		// A skipped populate still runs executeAfter so callers' follow-ups happen, and the flag
		// resets so only one call is skipped.
		if (!shouldPopulateGames) {
			if (executeAfter != null) {
				executeAfter.run();
			}
			// Reset the state
			shouldPopulateGames = true;
			return;
		}
		try {
			if (gamesAdapter != null) {
				//Update the adapter
				if (gamesView != null && gamesView.getAdapter() != gamesAdapter) {
					// Re-sets the adapter only when the list shows neither this adapter nor a
					// wrapper around it, such as one added for header views, so an existing
					// wrapper is kept.
					if (!(gamesView.getAdapter() instanceof WrapperListAdapter) || (gamesView.getAdapter() instanceof WrapperListAdapter) && ((WrapperListAdapter) gamesView.getAdapter()).getWrappedAdapter() != gamesAdapter) {
						gamesView.setAdapter(gamesAdapter);
					}
				}
				// setModels copies games, so rows change only on the next populate, not on each
				// later edit to games.
				gamesAdapter.setModels(games);
				gamesAdapter.notifyDataSetChanged();
			} else {
				// With no ListView yet nothing is created; onViewChanged populates once the list
				// is found.
				if (gamesView != null) {
					//Create the GamesListAdapter
					gamesAdapter = new GamesListAdapter(games);
					gamesView.setAdapter(gamesAdapter);
				}
			}
			if (executeAfter != null) {
				executeAfter.run();
			}
		} catch (Throwable e) {
			if (executeOnFail != null) {
				executeOnFail.onFailed(e);
			} else {
				java.lang.Thread.getDefaultUncaughtExceptionHandler().uncaughtException(java.lang.Thread.currentThread(), e);
			}
		}
	}

	public void registerWithEventBus() {
		try {
			// EventBus throws when a subscriber is registered twice; ignoring that makes a
			// repeated onResume harmless.
			EventBus.getDefault().register(this);
		} catch (Exception ex) {
			//Do nothing. It might be Registered
		}
	}

	public void unregisterWithEventBus() {
		try {
			EventBus.getDefault().unregister(this);
		} catch (Exception ex) {
			//Do nothing. It might be unregistered
		}
	}

	/**
	 * Holds a row's subviews so findViewById runs once per newly inflated row, not on every bind.
	 */
	private static class GamesListViewHolder {
		public CustomTextView dateView;
		public CustomTextView tournamentView;
		public CustomTextView visitorView;
		public CustomTextView homeView;
		public ImageView homeImageView;
		public ImageView visitorImageView;
		public CustomTextView homeGoalsView;
		public CustomTextView visitorGoalsView;
		public CustomTextView placeView;
	}

	private class GamesListAdapter
	extends GamesAdapter {

		private List<Game> models;

		/**
		 * Keeps its own copy, so a null list becomes empty and later changes to the caller's list
		 * are not seen.
		 */
		public GamesListAdapter(List<Game> models) {
			if (models == null) {
				this.models = new ArrayList<Game>();
			} else {
				this.models = new ArrayList<Game>(models);
			}
		}

		public void setModels(List<Game> models) {
			if (models != null) {
				this.models = new ArrayList<Game>(models);
			} else {
				// Null empties the current copy instead of replacing it.
				this.models.clear();
			}
		}

		@Override
		public int getCount() {
			return (models == null)? 0: models.size();
		}

		@Override
		public Object getItem(int position) {
			return models.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		public View inflate(int position, View convertView, ViewGroup parent,
			LayoutInflater inflater) {
			// Forwards position, convertView and inflater to GamesAdapter's inflate; parent is not
			// passed on.
			return super.inflate(position, convertView, inflater);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater)parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View rootView = inflate(position, convertView, parent, inflater);

			GamesListViewHolder viewHolder;
			// A new root gets a new holder stored as its tag; when inflate returns convertView,
			// that view's stored holder is reused.
			if (rootView != convertView) {
				//Create the ViewHolder
				viewHolder = new GamesListViewHolder();

				viewHolder.dateView = ((CustomTextView) rootView.findViewById(R.id.date));
				viewHolder.visitorImageView = ((ImageView) rootView.findViewById(R.id.visitorImage));
				viewHolder.homeImageView = ((ImageView) rootView.findViewById(R.id.homeImage));
				viewHolder.placeView = ((CustomTextView) rootView.findViewById(R.id.place));
				viewHolder.tournamentView = ((CustomTextView) rootView.findViewById(R.id.tournament));
				viewHolder.visitorView = ((CustomTextView) rootView.findViewById(R.id.visitor));
				viewHolder.homeGoalsView = ((CustomTextView) rootView.findViewById(R.id.homeGoals));
				viewHolder.visitorGoalsView = ((CustomTextView) rootView.findViewById(R.id.visitorGoals));
				viewHolder.homeView = ((CustomTextView) rootView.findViewById(R.id.home));

				rootView.setTag(viewHolder);
			} else {
				viewHolder = (GamesListViewHolder) convertView.getTag();
			}

			// The cast relies on the list holding Game_ items, as loadGames stores them.
			Game_ model = ((Game_) models.get(position));

			// Each field is written only when both the model value and the view are non-null, so a
			// layout without a view skips that field.
			if (model.getDate() != null && viewHolder.dateView != null) {
				viewHolder.dateView.setText(model.getDate());
			}

			// Empty URLs and a detached fragment are skipped; Picasso shows the logo placeholder
			// until the image loads.
			if (model.getVisitorImage() != null && viewHolder.visitorImageView != null && !model.getVisitorImage().equals("") && getActivity() != null) {
				Picasso.with(getActivity()).load(model.getVisitorImage()).placeholder(R.drawable.logo).into(viewHolder.visitorImageView);
			}

			if (model.getHomeImage() != null && viewHolder.homeImageView != null && !model.getHomeImage().equals("") && getActivity() != null) {
				Picasso.with(getActivity()).load(model.getHomeImage()).placeholder(R.drawable.logo).into(viewHolder.homeImageView);
			}

			if (model.getPlace() != null && viewHolder.placeView != null) {
				viewHolder.placeView.setText(model.getPlace());
			}

			if (model.getTournament() != null && viewHolder.tournamentView != null) {
				viewHolder.tournamentView.setText(model.getTournament());
			}

			if (model.getVisitor() != null && viewHolder.visitorView != null) {
				viewHolder.visitorView.setText(model.getVisitor());
			}

			if (model.getHomeGoals() != null && viewHolder.homeGoalsView != null) {
				// String.valueOf is needed because setText with an int would treat the number as a
				// resource id.
				viewHolder.homeGoalsView.setText(String.valueOf(model.getHomeGoals()));
			}

			if (model.getVisitorGoals() != null && viewHolder.visitorGoalsView != null) {
				viewHolder.visitorGoalsView.setText(String.valueOf(model.getVisitorGoals()));
			}

			if (model.getHome() != null && viewHolder.homeView != null) {
				viewHolder.homeView.setText(model.getHome());
			}

			return rootView;
		}
	}

	public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, MatchesFragment> {

		@Override
		public MatchesFragment build() {
			// Builds the subclass so the lifecycle hooks above run, with the arguments collected
			// in args.
			MatchesFragment_ fragment_ = new MatchesFragment_();
			fragment_.setArguments(args);
			return fragment_;
		}
	}
}
