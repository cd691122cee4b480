/*
 * Registers the device for push messages on a background thread, then reports the registration ID
 * to the app's device API. doInBackground first retries registration, up to ten attempts one
 * second apart. On success, and only when a remote user id is known, it sends the ID and stores
 * the server's numeric reply in the default shared preferences. It returns a status message.
 */
package com.zenberix.spfc.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import com.zenberix.spfc.data.Config;
import com.zenberix.spfc.network.DeviceNetwork;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit.RestAdapter;
import retrofit.client.OkClient;

public class RegisterGCM extends AsyncTask<Void, Void, String> {

	private Context mContext = null;
	private GoogleCloudMessaging mGcm;
	private String regId = null;

	public RegisterGCM(Context ctx) {
		this.mContext = ctx;
	}

	@Override
	protected String doInBackground(Void... params) {
		String msg = "";
		// The instance is created lazily on the background thread and reused if the task runs its
		// loop again.
		if (mGcm == null){
			mGcm = GoogleCloudMessaging.getInstance(mContext);
		}
		float attemps = 0;
		// Each failed attempt waits one second, so a device that never gets an ID gives up after
		// about ten seconds. An interrupt ends the loop at once.
		while (attemps < 10) {		// Tenta registrar 10 vezes
			try {
				regId = mGcm.register("YOUR_GCM_SENDER_ID");
				if (regId!=null && !regId.equals("")) {
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				Thread.sleep(1000);
				attemps++;
			} catch (InterruptedException e) {
				break;
			};
		}
		
		if (regId!=null && !regId.equals("")) {
			// Registra device na API
			Config.load(mContext);
			// A user id of 0 means no remote user is known, so the device is not reported, yet a
			// success message is still returned.
			if (Config.userRemoteId!=0){
				try {
					OkHttpClient client = new OkHttpClient();
			        client.setReadTimeout(7500, TimeUnit.MILLISECONDS);
					RestAdapter restAdapter = new RestAdapter.Builder()
					.setEndpoint(System.getProperty("avalanche.deviceUrl", "https://api.service.example"))
					.setLogLevel(RestAdapter.LogLevel.FULL)
					.setClient(new OkClient(client))
					.build();
					DeviceNetwork service = restAdapter.create(DeviceNetwork.class);
					String id = service.registerDevice(regId, Config.userRemoteId.intValue(), "gremio");
					// The server replies with the device record id as text. A non-numeric reply or
					// a network error skips the write to "register_id" without any message.
					int register_id = Integer.parseInt(id);
					SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
					SharedPreferences.Editor editor = sharedPrefs.edit();
					editor.putInt("register_id", register_id);
					editor.commit();
				} catch (Exception e) {
				}
			}
			// Registrou com sucesso
			msg = "Device registered, registration ID=" + regId;
		} else {
			msg = "Couldn't register with GCM";
		}
		return msg;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
	}

}
