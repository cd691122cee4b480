package com.zenberix.spfc.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenberix.spfc.fragment.PagerItem;

import java.util.List;

/**
 * Pages of the live match screen; each page's view comes from its PagerItem.
 */
public class LiveMatchFragmentAdapter extends PagerAdapter {

	private LayoutInflater mInflater;
	private List<PagerItem> mItems;

	public LiveMatchFragmentAdapter(LayoutInflater inflater, List<PagerItem> items) {
		mInflater = inflater;
		mItems = items;
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = mItems.get(position).getView(mInflater, container);
		// PagerItems cache their view, so it may still sit in an old pager.
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
