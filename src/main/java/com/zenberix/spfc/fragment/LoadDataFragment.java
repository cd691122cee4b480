/*
 * A loading-screen fragment that shows an animated image and, each time it resumes, requests Data
 * through the hosting LoginActivity's SpiceManager. When data arrives, it is stored with
 * Bulk.insertMiniData and the activity is told the load finished. Failures and null responses
 * report a failed load instead. The host must implement LoadDataListener, which onAttach checks,
 * and must be a LoginActivity, because getSpiceManager casts to it.
 */
package com.zenberix.spfc.fragment;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenberix.avalanche.R;
import com.zenberix.spfc.activity.LoginActivity;
import com.zenberix.spfc.db.Bulk;
import com.zenberix.spfc.object.Data;
import com.zenberix.spfc.request.GetDataRequest;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

public class LoadDataFragment extends Fragment {

	@BindView(R.id.loading_anim)
	ImageView loading_anim;

	private AnimationDrawable anim;
	private Runnable run = new Runnable() {
        public void run() {
            anim.start();
        }
    };
	private LoadDataListener mListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Checking here makes a host without the callback interface fail at attach time instead of
        // when a result arrives.
        if (!(activity instanceof LoadDataListener)) {
            throw new ClassCastException(activity.toString() + "must implement LoadDataListener");
        }
        mListener = (LoadDataListener) activity;
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_load_data, container,
				false);
		getActivity().setProgressBarIndeterminate(true);
		ButterKnife.bind(this, view);
		// The cast requires the layout's loading_anim image to use an AnimationDrawable.
		anim = (AnimationDrawable) loading_anim.getDrawable();

        // Starting is posted to the view's queue so the animation begins once the view is
        // attached, not while the view is still being created.
        loading_anim.post(run);

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so coming back to this fragment sends a fresh request.
		executeLoadData();
	}

	private void executeLoadData() {
		getSpiceManager().execute(new GetDataRequest(),
				new RequestListener<Data>() {

					@Override
					public void onRequestFailure(SpiceException arg0) {
						mListener.onLoadDataFailed();
					}

					@Override
					public void onRequestSuccess(Data response) {
						// A successful request with no body is reported to the listener as a
						// failure.
						if(response==null){
							mListener.onLoadDataFailed();
						}else{
							// The data is written before onLoadDataFinished is called, so the
							// listener can read it right away.
							Bulk.insertMiniData(response);
							Activity activity = getActivity();
							// The fragment may already be detached when the response arrives, in
							// which case getActivity returns null.
							if(activity!=null){
								activity.setProgressBarIndeterminate(false);
							}
							mListener.onLoadDataFinished();
						}
					}
				});
	}
	
	/**
	 * 
	 * @return The SpiceManager used to dispatch Spice Requests.
	 */
	public SpiceManager getSpiceManager() {
		return ((LoginActivity) getActivity()).getSpiceManager();
	}
	
	public void showToastMessage(String message) {
        // Any exception thrown while creating or showing the toast is discarded, so the call never
        // propagates an error.
        try {
        	Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();		
		} catch (Exception e) {}
	}

    public interface LoadDataListener {
        public void onLoadDataFinished();
        public void onLoadDataFailed();
    }

}
