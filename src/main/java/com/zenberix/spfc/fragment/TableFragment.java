/*
 * Shows the championship table image and championship name stored as Settings rows in the local
 * database. onCreateView binds the views and fills them from the rows named championship_table,
 * whose value Picasso loads into the image, and championship_name, whose value becomes the text.
 * onEvent repeats the same lookup on the UI thread whenever an UpdateUIEvent_ arrives between
 * onResume and onPause. A missing row leaves its view unchanged.
 */
package com.zenberix.spfc.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.activeandroid.query.Select;
import com.zenberix.avalanche.R;
import com.zenberix.spfc.object.Settings;
import com.dspot.declex.event.UpdateUIEvent_;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

public class TableFragment extends BaseFragment{
	@BindView(R.id.txtChampionship) TextView txtChampionship;
	@BindView(R.id.imgTable) ImageView imgTable;

	@Override
	public void onResume() {
		super.onResume();
		// Subscribing before posting the update event lets onEvent reload the settings on each
		// resume.
		EventBus.getDefault().register(this);
		UpdateUIEvent_.post();
	}

	@Override
	public void onPause() {
		EventBus.getDefault().unregister(this);
		super.onPause();
	}

	@Override
	public View onCreateView( LayoutInflater inflater,  ViewGroup container, Bundle bundle){
		// Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_table, container, false);
        ButterKnife.bind(this, rootView);

		// executeSingle yields null when no row has that name, which the checks below rely on.
		Settings championship_table = new Select().from(Settings.class).where("name=?", "championship_table").executeSingle();
		Settings championship_name = new Select().from(Settings.class).where("name=?", "championship_name").executeSingle();

		// The stored value is used as the image location that Picasso loads.
		if (championship_table != null)
			Picasso.with(getActivity()).load(championship_table.getValue()).into(imgTable);

		if (championship_name != null)
			txtChampionship.setText(championship_name.getValue());
		
		return rootView;
	}

	/**
	 * Reloads both settings on the UI thread, and does nothing when the fragment has no activity.
	 */
	public void onEvent(UpdateUIEvent_ event) {
		Activity activity = this.getActivity();
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Settings championship_table = new Select().from(Settings.class).where("name=?", "championship_table").executeSingle();
					Settings championship_name = new Select().from(Settings.class).where("name=?", "championship_name").executeSingle();
					if (championship_table != null)
						Picasso.with(getActivity()).load(championship_table.getValue()).into(imgTable);
					if (championship_name != null)
						txtChampionship.setText(championship_name.getValue());
				}
			});
		}
	}
}
