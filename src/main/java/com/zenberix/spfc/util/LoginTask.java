/*
 * Runs an XMPP login off the UI thread: it opens a TCP connection that requires TLS, logs in with
 * the given name and password or anonymously, stores the connection in Config.connection and sends
 * an available presence. The boolean result goes back on the UI thread to an optional listener. A
 * static flag is set in doInBackground and cleared in onPostExecute so that attempts do not
 * overlap. params must hold at least two elements.
 */
package com.zenberix.spfc.util;

import android.content.Context;
import android.os.AsyncTask;

import com.zenberix.spfc.data.Config;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;

/**
 * 
 * Task to Login on the XMPP Server
 * 
 *
 */
public class LoginTask extends AsyncTask<String, Void, Boolean> {
	
	/**
	 * Static, so every LoginTask instance sees the same flag.
	 */
	private static boolean mLoginIntent = false;
	private Context mContext;
	private ILoginListener mLoginListener;
	
	public LoginTask(Context pContext) {
		mContext=pContext;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		System.out.println("XMPP: Login Intent");

		/* If we are already logging in, we do nothing */
		if(mLoginIntent) {
			// A refused attempt still reaches onPostExecute, so its listener gets onLoginError.
			return false;
		}
		mLoginIntent = true;

		/*
		 * params[0] can be null, then the login is anonymous
		 */
		String username = params[0];
		// Read even for anonymous login, where it is never used.
		String password = params[1];

		XMPPTCPConnectionConfiguration.Builder config = XMPPTCPConnectionConfiguration.builder();
		// Integer.getInteger falls back to Config.XMPP_PORT when avalanche.chatPort is unset or
		// not a valid integer; the host falls back to a fixed name.
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.required)
				.setServiceName(Config.SERVICE)
				.setHost(System.getProperty("avalanche.chatHost", "chat.service.example"))
				.setPort(Integer.getInteger("avalanche.chatPort", Config.XMPP_PORT));

		XMPPTCPConnection connection = new XMPPTCPConnection(config.build());
		try {
			// On a connect failure Config.connection is left untouched.
			connection.connect();
		} catch (Exception e) {e.printStackTrace();return false;}
		
		try {
			if(username==null) {
				connection.loginAnonymously();
			}
			else {
				connection.login(username, password);
			}
			// Assigned only after login has succeeded.
			Config.connection = connection;
			Presence presence = new Presence(Presence.Type.available);
			Config.connection.sendPacket(presence);
			
		} catch (Exception e) { 
			// A failed login or presence send closes the socket, and any error during disconnect
			// is ignored.
			if (connection.isConnected())
				try {connection.disconnect();} catch (Exception e2) {}		
			return false;
		}		
		
		return true;
	}

	@Override
	protected void onPostExecute(Boolean connected) {
						
		//TODO: Send Login Broadcast
		if(connected){
			if(mLoginListener != null) {
				mLoginListener.onLoginDone();
			}
		} else {
			if(mLoginListener != null) {
				mLoginListener.onLoginError();
			}
		}
		// Cleared after the listener has run, which allows the next login attempt.
		mLoginIntent = false;
	}

	/**
	 * 
	 * Callback to receive the login process status.
	 *
	 */
	public interface ILoginListener {
		public void onLoginDone();
		public void onLoginError();
	}
	
	public ILoginListener getLoginListener() {
		return mLoginListener;
	}

	/**
	 * Must be set before the task finishes; otherwise the result is dropped.
	 */
	public void setLoginListener(ILoginListener pLoginListener) {
		mLoginListener = pLoginListener;
	}
}
