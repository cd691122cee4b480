/*
 * Runs the launch and sign-in flow before the main screen. onCreate loads Config. On a first start
 * it then shows either LoginFragment or, for a stored logged-in user, LoadDataFragment. Google
 * sign-in is event driven: a GoogleSDKLogin event builds and connects a client. A connection posts
 * GoogleSDKLogged, and a failure either starts a resolution whose result returns through
 * onActivityResult, or posts GoogleSDKFailed. LoadDataFragment reports back through
 * LoadDataListener: success opens MainActivity and closes this screen, while failure only shows a
 * toast.
 */
package com.zenberix.spfc.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.facebook.Session;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;
import com.octo.android.robospice.SpiceManager;
import com.zenberix.avalanche.R;
import com.zenberix.spfc.data.Config;
import com.zenberix.spfc.event.login.GoogleSDKFailed;
import com.zenberix.spfc.event.login.GoogleSDKLogged;
import com.zenberix.spfc.event.login.GoogleSDKLogin;
import com.zenberix.spfc.fragment.LoadDataFragment;
import com.zenberix.spfc.fragment.LoginFragment;
import com.zenberix.spfc.network.SpiceService;
import com.zenberix.spfc.wrapper.GoogleAnalyticsHelper;

import de.greenrobot.event.EventBus;

/**
 * Launcher: shows the login screen, or goes straight to the data load for a stored logged-in
 * user, then opens MainActivity.
 */
public class LoginActivity extends FragmentActivity implements LoadDataFragment.LoadDataListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Tags the Google resolution result so onActivityResult can tell it apart from the Facebook
     * session results it forwards.
     */
    private static final int REQUEST_GOOGLE_RESOLUTION = 81;

    /**
     * Started in onStart and told to stop in onStop, so requests from fragments, which reach it
     * through getSpiceManager, only run while the activity is visible.
     */
    private SpiceManager spiceManager = new SpiceManager(SpiceService.class);
    private GoogleApiClient googleApiClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        new GoogleAnalyticsHelper(this);
        // Config must be loaded before Config.userLogged is read below.
        Config.load(this);
        // Needed for onEvent(GoogleSDKLogin); it is paired with unregister in onDestroy.
        EventBus.getDefault().register(this);

        // On recreation the fragment manager restores the shown fragment itself, and adding
        // another here would stack a second one in the container.
        if (savedInstanceState == null) {
            if (Config.userLogged) {
                startLoadingData();
            } else {
                getSupportFragmentManager().beginTransaction().add(R.id.container, new LoginFragment()).commit();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        spiceManager.start(this);
        GoogleAnalyticsHelper.getInstance().onStart();
    }

    @Override
    protected void onStop() {
        spiceManager.shouldStop();
        GoogleAnalyticsHelper.getInstance().onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public SpiceManager getSpiceManager() {
        return spiceManager;
    }

    /**
     * Replaces the login screen with the data load.
     */
    public void startLoadingData() {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, new LoadDataFragment()).commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_GOOGLE_RESOLUTION) {
            if (resultCode == Activity.RESULT_OK) {
                // The user fixed the problem, so the same client is connected again; this result
                // can only follow a resolution started from that client's onConnectionFailed.
                googleApiClient.connect();
            } else {
                GoogleSDKFailed.post();
            }
        } else if (Session.getActiveSession() != null) {
            Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
        }
    }

    public void onEvent(GoogleSDKLogin event) {
        // A new client is built for each event and the field keeps the latest, which onConnected
        // and onActivityResult then use.
        googleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Plus.API)
                .addScope(Plus.SCOPE_PLUS_LOGIN)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        googleApiClient.connect();
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        // Hands the connected client to the subscribers that finish the Google login.
        GoogleSDKLogged.post(googleApiClient);
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        if (result.hasResolution()) {
            try {
                // The return skips the failure event, because the outcome now arrives in
                // onActivityResult.
                result.startResolutionForResult(this, REQUEST_GOOGLE_RESOLUTION);
                return;
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
        // Reached when no resolution exists or starting it threw.
        GoogleSDKFailed.post();
    }

    @Override
    public void onLoadDataFinished() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing keeps back on the main screen from returning to login.
        finish();
    }

    @Override
    public void onLoadDataFailed() {
        // LoadDataFragment stays in place, so the user can stay on this screen after the error.
        Toast.makeText(this, R.string.connection_error, Toast.LENGTH_LONG).show();
    }
}
