/*
 * Fills a list with narration lines, one TextView row per LiveNarration. It holds the list it was
 * given rather than a copy, so the owner refills that list and then calls notifyDataSetChanged for
 * the rows to change.
 */
package com.zenberix.spfc.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenberix.avalanche.R;
import com.zenberix.spfc.object.LiveNarration;

import java.util.List;

/**
 * Narration lines of the live match. Keeps the given list, which its owner refills in place.
 */
public class LiveNarrationAdapter extends BaseAdapter {

	private List<LiveNarration> mNarrations;

	public LiveNarrationAdapter(List<LiveNarration> narrations) {
		mNarrations = narrations;
	}

	@Override
	public int getCount() {
		return mNarrations.size();
	}

	@Override
	public Object getItem(int position) {
		return mNarrations.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids don't follow an item across refills.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// A recycled row is reused as is; a new one is inflated only when none is given.
		if (view == null) {
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.narration_item, parent, false);
		}
		((TextView) view.findViewById(R.id.narration_text)).setText(mNarrations.get(position).getText());
		return view;
	}
}
