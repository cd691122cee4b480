/*
 * Runs the sign-in screen: three buttons start a Facebook, Google or anonymous login. Each
 * successful path stores the user in Config, saves Config and calls startLoadingData on the
 * hosting LoginActivity. Facebook reuses or opens the active session, fetches the "me" profile and
 * sends it to the server through CreateUserRequest on the activity's SpiceManager. Google is
 * requested with a GoogleSDKLogin event, and the answer comes back as a GoogleSDKLogged or
 * GoogleSDKFailed event, which is received only between onCreateView and onDestroyView. While
 * either mLonginInProgress or mGoogleSignInIntentInProgress is set, new Facebook and Google clicks
 * are ignored.
 */
package com.zenberix.spfc.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenberix.avalanche.R;
import com.zenberix.spfc.activity.LoginActivity;
import com.zenberix.spfc.data.Config;
import com.zenberix.spfc.event.login.GoogleSDKFailed;
import com.zenberix.spfc.event.login.GoogleSDKLogged;
import com.zenberix.spfc.event.login.GoogleSDKLogin;
import com.zenberix.spfc.object.User;
import com.zenberix.spfc.request.CreateUserRequest;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionDefaultAudience;
import com.facebook.SessionState;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import de.greenrobot.event.EventBus;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class LoginFragment extends Fragment implements Session.StatusCallback {

    /**
     * This request code is passed with extra-permission requests so their activity result can be
     * told apart from others.
     */
    public static final int REQUEST_FACEBOOK_PERMISSION = 80;

    /**
     * Set when a Google sign-in is posted. It is cleared by either Google event or by a successful
     * server registration.
     */
    private boolean mGoogleSignInIntentInProgress;
    /**
     * Holds a task deferred until a missing permission is granted; facebookPendingTaskAction is
     * the permission that task needs.
     */
    private Runnable facebookPendingTask;
    private String facebookPendingTaskAction;

    /**
     * Set from a Facebook click until that attempt ends in any way. It is also cleared by the mock
     * anonymous path and by a Google server failure.
     */
    private boolean mLonginInProgress = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);


        // Binding attaches the @OnClick handlers below to the three buttons in this view.
        ButterKnife.bind(this, view);

        // Registering here and unregistering in onDestroyView limits delivery of Google events to
        // the time the view exists.
        EventBus.getDefault().register(this);

        return view;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);

        super.onDestroyView();
    }

    @OnClick(R.id.btnFacebook)
    public void onFacebookClick() {
        // If either flag is set the click is ignored, so only one Facebook or Google attempt runs
        // at a time.
        if(mLonginInProgress || mGoogleSignInIntentInProgress) return;

        mLonginInProgress = true;

        startFacebookAuthentication();
    }

    @OnClick(R.id.btnGoogle)
    public void onGoogleClick() {
        if(mLonginInProgress || mGoogleSignInIntentInProgress) return;

        // The fragment only posts a request here; the Google result arrives later through the
        // onEvent methods.
        GoogleSDKLogin.post();
        mGoogleSignInIntentInProgress = true;
    }

    @OnClick(R.id.btnAnonimously)
    public void onAnonimouslyClick() {
        // With useMockUser set, a fixed sample user is registered on the server as in a real
        // login. Otherwise a local placeholder user with remote id -1 is saved and userLogged
        // stays false.
        if(Config.useMockUser) {

            User user = new User("1234567890", "http://profile.example", "Sample", "sample.user@example.com", "male");

            final LoginActivity activity = (LoginActivity) getActivity();

            activity.getSpiceManager().execute(new CreateUserRequest(user), new RequestListener<User>() {
                @Override
                public void onRequestFailure(SpiceException spiceException) {
                    Toast.makeText(activity, R.string.connection_error, Toast.LENGTH_LONG).show();

                }

                @Override
                public void onRequestSuccess(User user) {

                    if(user != null) {
                        user.save();

                        Config.currentUser = user;
                        Config.userLogged = true;

                        // Unlike the Facebook and Google paths, userId here comes from the user
                        // the server returned.
                        Config.userId = user.getValidatedId();
                        Config.userRemoteId = user.getRemoteId();
                        Config.save(activity);
                        mLonginInProgress = false;


                        activity.startLoadingData();
                    } else {
                        Toast.makeText(activity, R.string.connection_error, Toast.LENGTH_LONG).show();
                    }
                }
            });

        } else {
            Config.userLogged = false;
            // These fields hold the text "null", not Java null, and the remote id is set to -1
            // instead of coming from the server.
            Config.currentUser = new User("null", "null", getString(R.string.anonimous), "null", "null");
            Config.currentUser.setRemoteId(-1L);

            Config.save(getActivity());

            ((LoginActivity) getActivity()).startLoadingData();
        }
    }


    /**
     * Requests id, name, email and gender for the active session's user, builds a User from them
     * and registers it through CreateUserRequest. Every outcome clears mLonginInProgress, but only
     * a non-null user from the server is saved and leads to startLoadingData.
     */
    private void fetchFacebookProfile() {
        Bundle params = new Bundle();
        params.putString("fields", "id,name,email,gender");
        Request request = new Request(Session.getActiveSession(), "me", params, null, new Request.Callback() {
            @Override
            public void onCompleted(Response response) {

                // This callback runs after the request completes, by which time the fragment may
                // be detached. In that case getActivity is null and the attempt simply ends.
                final LoginActivity activity = (LoginActivity) getActivity();
                if(activity == null) {
                    mLonginInProgress = false;
                } else if(response.getError() == null) {
                    try {
                        JSONObject userResponse = response.getGraphObject().getInnerJSONObject();

                        // id is required: getString throws when it is missing, and the catch below
                        // reports that error. Name, email and gender become "" when they are
                        // absent or JSON null, since isNull is true in both cases.
                        final String id = userResponse.getString("id");
                        final String name = userResponse.isNull("name")?"":userResponse.getString("name");
                        final String email = userResponse.isNull("email")?"":userResponse.getString("email");
                        final String gender = userResponse.isNull("gender")?"":userResponse.getString("gender");

                        User user = new User();
                        user.setEmail(email);
                        user.setGender(gender);
                        user.setUsername(name);
                        user.setValidatedId(id);
                        // The picture URL asks Graph for a 200 by 200 image for this id.
                        user.setImage( String.format("https://graph.facebook.com/%s/picture?width=%d&height=%d", id, 200, 200));

                        activity.getSpiceManager().execute(new CreateUserRequest(user), new RequestListener<User>() {
                            @Override
                            public void onRequestFailure(SpiceException spiceException) {
                                Toast.makeText(activity, R.string.connection_error, Toast.LENGTH_LONG).show();
                                mLonginInProgress = false;
                            }

                            @Override
                            public void onRequestSuccess(User user) {

                                if(user != null) {
                                    user.save();

                                    Config.currentUser = user;
                                    Config.userLogged = true;

                                    // userId is the Facebook id, not a value taken from the server
                                    // response.
                                    Config.userId = id;
                                    Config.userRemoteId = user.getRemoteId();

                                    Config.save(activity);

                                    mLonginInProgress = false;

                                    activity.startLoadingData();
                                } else {
                                    mLonginInProgress = false;
                                    Toast.makeText(activity, R.string.connection_error, Toast.LENGTH_LONG).show();
                                }
                            }
                        });

                    } catch (Exception e) {
                        mLonginInProgress = false;
                        Toast.makeText(activity, getString(R.string.connection_error) + ": " + e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    mLonginInProgress = false;
                    Toast.makeText(activity, getString(R.string.connection_error) + ": " + response.getError().getErrorCode() + " - " + response.getError().getErrorMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });

        // executeAsync returns at once; onCompleted above runs later.
        request.executeAsync();
    }

    /**
     * Drops any deferred task first. An already open active session goes straight to the profile
     * fetch. Otherwise a new session is created, made active and opened for reading with
     * public_profile and email, and the result arrives in call.
     */
    private void startFacebookAuthentication() {
        facebookPendingTask = null;
        Session session = Session.getActiveSession();
        if ((session != null) && session.isOpened()) {
            fetchFacebookProfile();
        } else {
            // Session creation is posted to the UI thread, and getActivity is checked again inside
            // because the fragment may detach in between.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Activity context = getActivity();
                    if(context != null) {
                        Session session = new Session(context);
                        Session.setActiveSession(session);
                        Session.OpenRequest openRequest = new Session.OpenRequest(context);
                        openRequest.setPermissions(Arrays.asList("public_profile", "email"));
                        openRequest.setCallback(LoginFragment.this);
                        session.openForRead(openRequest);
                    }
                }
            });
        }
    }

    /**
     * Requires an active session. The task runs now if no permission is named, the session is not
     * in the OPENED state, or the permission is already granted. Otherwise the permission is
     * requested as a publish permission with friends as the audience, and the task is kept for
     * call to run after the token update.
     */
    private void executeFacebookTask(Runnable task, String action) {
        Session session = Session.getActiveSession();
        List<String> permissions = session.getPermissions();
        // A retry from call happens in OPENED_TOKEN_UPDATED, which is not OPENED, so this
        // condition is true and the deferred task runs without asking again.
        if (((action == null) || (session.getState() != SessionState.OPENED) || permissions.contains(action))) {
            if (task != null) {
                task.run();
            }
        } else {
            Session.NewPermissionsRequest newPermissionsRequest = new Session.NewPermissionsRequest(getActivity(), Arrays.asList(action))
                    .setDefaultAudience(SessionDefaultAudience.FRIENDS)
                    .setRequestCode(REQUEST_FACEBOOK_PERMISSION);
            session.requestNewPublishPermissions(newPermissionsRequest);
            facebookPendingTask = task;
            facebookPendingTaskAction = action;
        }
    }

    /**
     * Session status callback. The OPENED state fetches the profile, OPENED_TOKEN_UPDATED runs any
     * deferred task, and any state where the session is not open ends the Facebook attempt.
     */
    @Override
    public void call(Session session, SessionState state, Exception exception) {
        if(session.isOpened()) {
            if(state == SessionState.OPENED) {
                fetchFacebookProfile();
            }

            if(facebookPendingTask != null && state == SessionState.OPENED_TOKEN_UPDATED){
                executeFacebookTask(facebookPendingTask, facebookPendingTaskAction);
                // The task is cleared after this call so a later token update does not run it
                // again.
                facebookPendingTask = null;
            }
        } else {
            mLonginInProgress = false;
        }
    }



    /**
     * Reads the signed-in Plus person and the account email, builds a User and registers it on the
     * server. With no activity or no current person, nothing is sent.
     */
    private void fetchGoogleProfile(GoogleApiClient mGoogleApiClient) {
        final LoginActivity activity = (LoginActivity) getActivity();
        if(activity == null) {
            mGoogleSignInIntentInProgress = false;
        } else if(Plus.PeopleApi.getCurrentPerson(mGoogleApiClient) != null) {
            Person currentPerson = Plus.PeopleApi.getCurrentPerson(mGoogleApiClient);
            final String id = currentPerson.getId();
            final String name = currentPerson.getDisplayName();
            // The image size parameter is raised from 50 to 200 by text replacement; a URL without
            // "sz=50" keeps its original size.
            final String image = currentPerson.getImage().getUrl().replace("sz=50", "sz=200");
            // Any gender other than MALE is stored as "female", including an unset one.
            final String gender = currentPerson.getGender() == Person.Gender.MALE?"male":"female";
            final String email = Plus.AccountApi.getAccountName(mGoogleApiClient);

            User user = new User();
            user.setEmail(email);
            user.setGender(gender);
            user.setUsername(name);
            user.setValidatedId(id);
            user.setImage(image);

            activity.getSpiceManager().execute(new CreateUserRequest(user), new RequestListener<User>() {
                @Override
                public void onRequestFailure(SpiceException spiceException) {
                    Toast.makeText(activity, R.string.connection_error, Toast.LENGTH_LONG).show();
                    mLonginInProgress = false;
                }

                @Override
                public void onRequestSuccess(User user) {

                    if(user != null) {
                        user.save();

                        Config.currentUser = user;
                        Config.userLogged = true;

                        Config.userId = id;
                        Config.userRemoteId = user.getRemoteId();

                        Config.save(activity);

                        mGoogleSignInIntentInProgress = false;

                        activity.startLoadingData();
                    } else {
                        Toast.makeText(activity, R.string.connection_error, Toast.LENGTH_LONG).show();
                    }
                }
            });

        }
    }

    /**
     * EventBus calls these methods by the name onEvent and the event's type. Clearing the flag
     * lets the buttons respond again after a failed Google sign-in.
     */
    public void onEvent(GoogleSDKFailed event) {
        mGoogleSignInIntentInProgress = false;
    }

    public void onEvent(GoogleSDKLogged event) {
        mGoogleSignInIntentInProgress = false;
        // The event carries the connected client that fetchGoogleProfile reads the profile from.
        fetchGoogleProfile(event.getGoogleApiClient());
    }

}
