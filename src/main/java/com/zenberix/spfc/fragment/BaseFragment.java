/*
 * Base class for the app's fragments: it casts the hosting activity to MainActivity and shows long
 * toasts, ignoring any exception thrown while showing one.
 */
package com.zenberix.spfc.fragment;

import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.zenberix.spfc.activity.MainActivity;

public class BaseFragment extends Fragment {

	public BaseFragment() {
		super();
	}

	/** returns activity hosting this fragment */
	public MainActivity getMainActivity() {
		// Returns null while detached, because getActivity() is null then.
		return (MainActivity) getActivity();
	}

	public void showToastMessage(int toastMessage){
		try {
			Toast.makeText(getActivity(), toastMessage, Toast.LENGTH_LONG)
				.show();
		} catch (Exception ex){
		}
	}

}
