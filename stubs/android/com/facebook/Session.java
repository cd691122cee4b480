// Stand-in for the Facebook SDK 3 written for this project: opens when the run has an account (StandInAccount), reporting state changes on the main looper.
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.StandInAccount;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Session {

    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    public static final class OpenRequest {
        private List<String> permissions = Collections.emptyList();
        private StatusCallback callback;

        /**
         * The activity is ignored here, while the Facebook SDK keeps it to start its log-in
         * activity, which this stub never does.
         */
        public OpenRequest(Activity activity) {
        }

        public OpenRequest setPermissions(List<String> permissions) {
            this.permissions = permissions == null ? Collections.<String>emptyList() : new ArrayList<>(permissions);
            return this;
        }

        public OpenRequest setCallback(StatusCallback callback) {
            this.callback = callback;
            return this;
        }
    }

    public static final class NewPermissionsRequest {
        private final List<String> permissions;

        public NewPermissionsRequest(Activity activity, List<String> permissions) {
            this.permissions = permissions == null ? Collections.<String>emptyList() : new ArrayList<>(permissions);
        }

        /**
         * The audience is ignored here, while the SDK request stores it.
         */
        public NewPermissionsRequest setDefaultAudience(SessionDefaultAudience defaultAudience) {
            return this;
        }

        /**
         * The request code is ignored here too, while the SDK request stores it to match the
         * result of its log-in activity.
         */
        public NewPermissionsRequest setRequestCode(int requestCode) {
            return this;
        }
    }

    private static Session activeSession;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<StatusCallback> callbacks = new ArrayList<>();
    private final List<String> permissions = new ArrayList<>();
    private SessionState state = SessionState.CREATED;
    StandInAccount account;

    public Session(Context context) {
    }

    public static synchronized Session getActiveSession() {
        return activeSession;
    }

    /**
     * This stub only replaces the reference, while the Facebook SDK also closes a different
     * previous session and broadcasts the change.
     */
    public static synchronized void setActiveSession(Session session) {
        activeSession = session;
    }

    public final synchronized SessionState getState() {
        return state;
    }

    public final synchronized boolean isOpened() {
        return state.isOpened();
    }

    /** The granted permissions: those requested when opened, plus granted new ones. */
    public final synchronized List<String> getPermissions() {
        return Collections.unmodifiableList(new ArrayList<>(permissions));
    }

    /**
     * Reads the run's account; on the main looper the session becomes OPENED with the requested
     * permissions, or CLOSED_LOGIN_FAILED (with an exception) when there is no account, and the
     * callbacks are called.
     */
    public final void openForRead(OpenRequest openRequest) {
        synchronized (this) {
            if (state != SessionState.CREATED) {
                throw new UnsupportedOperationException("Session: an attempt was made to open an already opened session.");
            }
            if (openRequest.callback != null) {
                callbacks.add(openRequest.callback);
            }
            state = SessionState.OPENING;
        }
        final StandInAccount found = StandInAccount.read();
        final List<String> requested = openRequest.permissions;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (found != null) {
                    synchronized (Session.this) {
                        account = found;
                        permissions.addAll(requested);
                    }
                    changeState(SessionState.OPENED, null);
                } else {
                    changeState(SessionState.CLOSED_LOGIN_FAILED,
                            new Exception("Log in refused: no account given (system property " + StandInAccount.PROPERTY + ")"));
                }
            }
        });
    }

    /** Grants the permissions; on the main looper the state becomes OPENED_TOKEN_UPDATED and the callbacks are called. */
    public final void requestNewPublishPermissions(final NewPermissionsRequest newPermissionsRequest) {
        if (!isOpened()) {
            throw new UnsupportedOperationException("Session: an attempt was made to request new permissions for a session that is not currently open.");
        }
        // Every listed permission is granted without asking the user, while the SDK shows its
        // permission dialog, where the user may decline.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (Session.this) {
                    for (String permission : newPermissionsRequest.permissions) {
                        if (!permissions.contains(permission)) {
                            permissions.add(permission);
                        }
                    }
                }
                changeState(SessionState.OPENED_TOKEN_UPDATED, null);
            }
        });
    }

    /** Always false: the stand-in starts no log-in activity, so no result belongs to it. */
    public final boolean onActivityResult(Activity currentActivity, int requestCode, int resultCode, Intent data) {
        return false;
    }

    private void changeState(SessionState newState, Exception exception) {
        List<StatusCallback> toCall;
        synchronized (this) {
            state = newState;
            toCall = new ArrayList<>(callbacks);
        }
        for (StatusCallback callback : toCall) {
            callback.call(this, newState, exception);
        }
    }

    @Override
    public String toString() {
        return "Session{state=" + getState() + ", permissions=" + getPermissions() + "}";
    }
}
