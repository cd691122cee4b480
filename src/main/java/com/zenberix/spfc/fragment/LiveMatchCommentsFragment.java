/*
 * Hosts a two-page pager: the live match on page 0 and the chat comments on page 1. Both page
 * items are created in onCreate, so they exist before any view or event. While resumed, the
 * fragment and the match item are registered on the default EventBus; XMPP events then refresh the
 * comments on the main thread. Sent comments are posted as an XMPPSendMessage event, and the back
 * key first returns to the match page before letting the activity handle it.
 */
package com.zenberix.spfc.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenberix.avalanche.R;
import com.zenberix.spfc.activity.MainActivity;
import com.zenberix.spfc.adapter.LiveMatchFragmentAdapter;
import com.zenberix.spfc.data.Config;
import com.zenberix.spfc.event.ShowInterstitialEvent;
import com.dspot.declex.event.UpdateUIEvent_;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class LiveMatchCommentsFragment extends Fragment implements LiveCommentsItem.InteractionListener,
		MainActivity.BackPressedListener {

	@BindView(R.id.liveMatchPager) public ViewPager mPager;
	
	private LiveMatchFragmentAdapter mAdapter;
	private ArrayList<PagerItem> mListPagerItem;
	
	LiveMatchItem mLiveMatchItem;
	LiveCommentsItem mLiveCommentsItem;
	
	/**
	 * When true, the view opens on the chat page at index 1 instead of the match page.
	 */
	private boolean goToChat = false;
	
	public LiveMatchCommentsFragment(boolean goToChat){
		this.goToChat = goToChat;
		
	}

	public LiveMatchCommentsFragment(){
		this(false);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Creating the items here, not in onCreateView, keeps them and their loaded comments
		// across view recreation, and ensures they exist for onResume.
		mLiveMatchItem = new LiveMatchItem();
		mLiveCommentsItem = new LiveCommentsItem(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		EventBus.getDefault().register(this);
		// The match item receives events only between onResume and onPause, the same as the
		// fragment.
		EventBus.getDefault().register(mLiveMatchItem);
		mLiveCommentsItem.reloadComments();
		UpdateUIEvent_.post();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		EventBus.getDefault().unregister(this);
		EventBus.getDefault().unregister(mLiveMatchItem);
	}
	
	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		View view = null;
		try {
			view = inflater.inflate(R.layout.fragment_live_pager, container,
					false);	
			ButterKnife.bind(this, view);
			
			mLiveMatchItem.setPager(mPager);

			if (!Config.connectionIsReadyToBeUsed()){
				// The activity's spinner stays on until an XMPPConnectionEvent turns it off.
				getActivity().setProgressBarIndeterminateVisibility(true);
			}
		
			mListPagerItem = new ArrayList<PagerItem>();
			// The order fixes the indices: 0 is the match page and 1 is chat. goToChat and
			// canGoBack rely on this.
			mListPagerItem.add(mLiveMatchItem);
			mListPagerItem.add(mLiveCommentsItem);
			
			mAdapter = new LiveMatchFragmentAdapter(inflater, mListPagerItem);
			mPager.setAdapter(mAdapter);
			
			mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
				@Override
				public void onPageSelected(int position) {
					super.onPageSelected(position);
				}
			});
			if (goToChat){
				mPager.setCurrentItem(1);
			}
		} catch (OutOfMemoryError ex) {
			System.gc();
			view = inflater.inflate(R.layout.fragment_memory_error, container,
					false);
		}
		return view;
	}

	@Override
	public void onSendCommentClicked(String message) {
		try {
			// The payload is the user's JSON, a pipe, then the text. A failure is only printed,
			// and the interstitial event is posted anyway.
			String data = Config.currentUser.toJson() + "|" + message;
			EventBus.getDefault().post(new MainActivity.XMPPSendMessage(data));
		} catch (Exception e) {
			e.printStackTrace();
		}
		ShowInterstitialEvent.postChat();
	}
	
	/**
	 * Delivered on the main thread. The activity spinner stops either way; when not connected,
	 * the not-connected view replaces the chat.
	 */
	public void onEventMainThread(MainActivity.XMPPConnectionEvent event){
		getActivity().setProgressBarIndeterminateVisibility(false);
		if (Config.connectionIsReadyToBeUsed()){
			mLiveCommentsItem.reloadComments();
		} else {
			mLiveCommentsItem.showEmptyView();
		}
	}

	public void onEventMainThread(MainActivity.XMPPNewMessage event){
		mLiveCommentsItem.reloadComments();
	}

	@Override
	public boolean canGoBack() {
		boolean ret = false;
		// Back is allowed only from the match page. From chat, the first press switches to page 0
		// and returns false, so a second press is needed to leave.
		if (mPager.getCurrentItem() == 0){
			ret = true;
		} else {
			mPager.setCurrentItem(0);
		}
		return ret;
	}
}
