/*
 * A pager page that shows the newest stored live match, the LiveMatch row with the highest
 * remote_id, as a list header with goals, names and shields. Under the header it lists that
 * match's narrations, newest first. Both are read with ActiveAndroid queries when the page is
 * built and again on each UpdateUIEvent_. The view is inflated once and cached. The narration list
 * object is shared with the adapter, so refreshes change it in place and then notify the adapter.
 * The header's chat button moves the pager to page 1, so setPager must run before the first
 * getView, when the header holder copies the pager.
 */
package com.zenberix.spfc.fragment;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.query.Select;
import com.zenberix.avalanche.R;
import com.zenberix.spfc.adapter.LiveNarrationAdapter;
import com.zenberix.spfc.object.LiveMatch;
import com.zenberix.spfc.object.LiveNarration;
import com.zenberix.spfc.view.CustomTextView;
import com.dspot.declex.event.UpdateUIEvent_;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class LiveMatchItem extends PagerItem {

	@BindView(R.id.lstViewNarrations) public ListView mLstViewNarrations;
	private LiveNarrationAdapter mAdapter;
	private View mView;
    private ViewHolderLiveHead viewHolderHead;
	private List<LiveNarration> mListLiveComments;
	/**
	 * Field initializers run before the constructor body, so this query has finished by the time
	 * the constructor reads mLiveMatch; it is null when no LiveMatch rows exist.
	 */
	private LiveMatch mLiveMatch = new Select().from(LiveMatch.class).orderBy("remote_id DESC").executeSingle();
	private ViewPager pager;

	public LiveMatchItem() {
        //Get the liveMatch saved on the database and get all the comments saved for this match
		if(mLiveMatch!=null){
            // Narrations are filtered by the match's remote id and sorted by remote_id descending,
            // so the newest narration appears at the top of the list.
            mListLiveComments = new Select().from(LiveNarration.class).where("liveMatchId = " + mLiveMatch.getRemoteId()).orderBy("remote_id DESC").execute();
        }
		// Ensures the adapter always receives a list object, including when no match is stored.
		if(mListLiveComments==null){
			mListLiveComments = new ArrayList<>();
		}
	}

	public void setPager(ViewPager pager) {
		this.pager = pager;
	}

	@Override
	public View getView(LayoutInflater inflater, ViewGroup container) {
		// Later calls return the cached view, so the layout is not inflated again and no second
		// header is added.
		if(mView==null){
			mView = inflater.inflate(R.layout.fragment_live_match, container, false);
            //Bind views
			ButterKnife.bind(this, mView);
			// The ListView is passed as parent only to resolve layout params; false leaves
			// attaching to addHeaderView below.
			View head = inflater.inflate(R.layout.match_live, mLstViewNarrations,false);
            //Add the head for this match
			mLstViewNarrations.addHeaderView(head);
            //Load the values for this match if we had one
            viewHolderHead = new ViewHolderLiveHead(head,pager,container.getContext());
            if(mLiveMatch!=null)viewHolderHead.setViews(mLiveMatch);
			// The adapter keeps this exact list instance, and onEventMainThread relies on that by
			// refilling it rather than replacing it.
			mAdapter = new LiveNarrationAdapter(mListLiveComments);
			mLstViewNarrations.setAdapter(mAdapter);
		}
		return mView;
	}

	/**
	 * Expects getView to have run, since it uses viewHolderHead and mAdapter. With no match stored,
	 * the narration list empties.
	 */
	public void onEventMainThread(UpdateUIEvent_ updateUIEvent){
        //Get the newest liveMatch from the database
        mLiveMatch = new Select().from(LiveMatch.class).orderBy("remote_id DESC").executeSingle();
        if(mLiveMatch!=null)viewHolderHead.setViews(mLiveMatch);

        List<LiveNarration> liveComments = mLiveMatch == null ? null : new Select().from(LiveNarration.class).where("liveMatchId = " + mLiveMatch.getRemoteId()).orderBy("remote_id DESC").execute();
		if(liveComments==null) liveComments = new ArrayList();
		// Clearing and refilling the shared list, instead of assigning a new one, keeps the
		// adapter's reference valid; notifyDataSetChanged then redraws the rows.
		mListLiveComments.clear();
		mListLiveComments.addAll(liveComments);
		mAdapter.notifyDataSetChanged();
	}

    /**
     * Holds the header views bound by ButterKnife; setViews fills them from one LiveMatch, and the
     * chat button switches the pager.
     */
    public static class ViewHolderLiveHead {
        @BindView(R.id.match_last_item_sp_goals) public CustomTextView homeGoalsTextView;
        @BindView(R.id.match_last_item_vs_goals) public CustomTextView visitorGoalsTextView;
        @BindView(R.id.match_last_item_sp_name) public CustomTextView homeNameTextView;
        @BindView(R.id.match_last_item_vs_name) public CustomTextView visitorNameTextView;
        @BindView(R.id.match_last_item_sp_shield) public ImageView imgViewHomeShield;
        @BindView(R.id.match_last_item_vs_shield) public ImageView imgViewVisitorShield;

        private ViewPager pager;
        private Context context;

        public ViewHolderLiveHead(View viewRoot, ViewPager pager, Context context){
            ButterKnife.bind(this, viewRoot);
            //Set the references to the views
            this.context = context;
            this.pager = pager;
        }

		public void setViews(LiveMatch mLiveMatch) {
			homeGoalsTextView.setText(String.valueOf(mLiveMatch.getHomeGoals()));
			homeNameTextView.setText(String.valueOf(mLiveMatch.getHome()));
			// Picasso shows the user drawable until the shield image loads, and it is used again
			// if the image fails.
			Picasso.with(context).load(mLiveMatch.getHomeImage()).placeholder(R.drawable.user).into(imgViewHomeShield);
			visitorGoalsTextView.setText(String.valueOf(mLiveMatch.getVisitorGoals()));
			visitorNameTextView.setText(String.valueOf(mLiveMatch.getVisitor()));
			Picasso.with(context).load(mLiveMatch.getVisitorImage()).placeholder(R.drawable.user).into(imgViewVisitorShield);
		}

        @OnClick(R.id.btnChat) void btnChatClicked() {
            //Go to the second page of the pager
            pager.setCurrentItem(1);
        }
    }

}
