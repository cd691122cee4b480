// Stand-in for Google Play services written for this project: connects on the main looper when the run has an account (StandInAccount), else fails without resolution.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public final class GoogleApiClient {

    public interface ConnectionCallbacks {
        int CAUSE_SERVICE_DISCONNECTED = 1;
        int CAUSE_NETWORK_LOST = 2;

        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {
        private final Context context;
        private final List<Api> apis = new ArrayList<>();
        private final List<Scope> scopes = new ArrayList<>();
        private final List<ConnectionCallbacks> connectionCallbacks = new ArrayList<>();
        private final List<OnConnectionFailedListener> failedListeners = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addApi(Api api) {
            apis.add(api);
            return this;
        }

        public Builder addScope(Scope scope) {
            scopes.add(scope);
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks listener) {
            connectionCallbacks.add(listener);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            failedListeners.add(listener);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(this);
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<ConnectionCallbacks> connectionCallbacks;
    private final List<OnConnectionFailedListener> failedListeners;
    private boolean connecting;
    private StandInAccount account;

    private GoogleApiClient(Builder builder) {
        connectionCallbacks = new ArrayList<>(builder.connectionCallbacks);
        failedListeners = new ArrayList<>(builder.failedListeners);
    }

    /**
     * Reads the run's account and reports on the main looper: onConnected when there is one,
     * else onConnectionFailed with a result that has no resolution. No-op while connecting or
     * connected.
     */
    public void connect() {
        if (connecting || account != null) {
            return;
        }
        connecting = true;
        final StandInAccount found = StandInAccount.read();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!connecting) {
                    return; // disconnect() came first
                }
                connecting = false;
                if (found != null) {
                    account = found;
                    for (ConnectionCallbacks callbacks : new ArrayList<>(connectionCallbacks)) {
                        callbacks.onConnected(null);
                    }
                } else {
                    ConnectionResult result = new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED);
                    for (OnConnectionFailedListener listener : new ArrayList<>(failedListeners)) {
                        listener.onConnectionFailed(result);
                    }
                }
            }
        });
    }

    /** Drops the connection (or a pending connect) without calling any listener. */
    public void disconnect() {
        connecting = false;
        account = null;
    }

    public boolean isConnected() {
        return account != null;
    }

    public boolean isConnecting() {
        return connecting;
    }

    /** Stand-in only: the connected account, or null. Used by the stand-in Plus APIs. */
    public StandInAccount getStandInAccount() {
        return account;
    }
}
