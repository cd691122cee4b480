/*
 * Receives push messages on a background worker thread, turns each "Notice" payload into a
 * GCMEvent, applies its data change to the local database and may show a system notification.
 * onHandleIntent parses the event and broadcasts it on the EventBus. It then calls onEvent
 * directly, which saves or deletes the embedded record and asks the UI to refresh. Afterwards, for
 * news, comment and live-match events, it checks the user's notification preferences in Config and
 * may call pushNotify to build the notification. Every path through onHandleIntent that starts
 * with a logged-in user and a non-null intent ends by releasing the receiver's wake lock.
 */
package com.zenberix.spfc.gcm;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.NotificationCompat;

import com.activeandroid.query.Delete;
import com.zenberix.avalanche.R;
import com.zenberix.spfc.activity.MainActivity;
import com.zenberix.spfc.data.Config;
import com.zenberix.spfc.event.GCMEvent;
import com.zenberix.spfc.event.GCMEvent.ACTION;
import com.zenberix.spfc.event.Notification;
import com.zenberix.spfc.event.RequestUIEvent;
import com.zenberix.spfc.model.Game;
import com.zenberix.spfc.model.Game_;
import com.zenberix.spfc.object.Comment;
import com.zenberix.spfc.object.Like;
import com.zenberix.spfc.object.LiveMatch;
import com.zenberix.spfc.object.LiveNarration;
import com.zenberix.spfc.object.Match;
import com.zenberix.spfc.object.News;
import com.zenberix.spfc.object.Post;
import com.zenberix.spfc.object.Settings;
import com.dspot.declex.event.UpdateUIEvent_;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.lang.reflect.Modifier;

/**
 * This {@link IntentService} does the actual handling of the GCM message.
 * {@link GcmBroadcastReceiver} (a {@link WakefulBroadcastReceiver}) holds a
 * partial wake lock for this service while the service does its work. When the
 * service is finished, it calls {@code completeWakefulIntent()} to release the
 * wake lock.
 */
public class GcmIntentService extends IntentService {

	private static final String TAG = "GcmIntentService";

	/**
	 * Android reads this as alternating off/on durations in milliseconds: wait 500, vibrate 1500,
	 * pause 300, vibrate 1200.
	 */
	private static final long[] VIBRATOR_PATTERN = new long[] { 500, 1500, 300,
			1200 };

	public GcmIntentService() {
		// The name is given to the worker thread that runs onHandleIntent, one intent at a time.
		super("GcmIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// Config must be loaded before currentUser is read, because the service may start in a
		// fresh process where nothing has been loaded yet.
		Config.load(getApplicationContext());    	
    	// Check if user is not logged
    	if (Config.currentUser == null) {
    		// The wake lock is released even on this early exit; otherwise the device would stay
    		// awake until the lock times out.
    		GcmBroadcastReceiver.completeWakefulIntent(intent);
    		return;
    	}
    	
        if (intent != null) {
            Bundle extras = intent.getExtras();
            GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
            // The getMessageType() intent parameter must be the intent you
            // received in your BroadcastReceiver.
            String messageType = gcm.getMessageType(intent);
            if (!extras.isEmpty()) { // has effect of unparcelling Bundle
                if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR
                        .equals(messageType)) {
                } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED
                        .equals(messageType)) {
                } else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE
                        .equals(messageType)) {
                    try {
                        // Only messages carrying a "Notice" extra are handled; it holds the JSON
                        // for a whole GCMEvent.
                        if (extras.containsKey("Notice")) {

                            String bodyInfo = extras.getString("Notice");
                            Gson gson = new Gson();
                            
							GCMEvent evt=gson.fromJson(bodyInfo, GCMEvent.class);
                        	
							EventBus.getDefault().post(evt);
							
							// The direct call does the persistence work here, whether or not any
							// EventBus subscriber receives the event posted above.
							this.onEvent(evt);
							
							GCMEvent.ACTION action = evt.getAction();
							Notification notif = evt.getNotification();
							
							// Only these three actions can raise a visible notification; all other
							// actions only change data silently.
							if (notif != null && (action == ACTION.SYNC_NEWS ||
									action == ACTION.SYNC_COMMENTS ||
									action == ACTION.SYNC_LIVE_MATCH)) {
								// Reload user and notif preferences
					            Config.loadNotifsPreferences(this);
                            	
                            	
                            	// A comment notification is shown only to the user it is addressed
                            	// to, only when comment alerts are on, and only when it carries a
                            	// nonzero id.
                            	if (action == ACTION.SYNC_COMMENTS) {
                            		// Check notification for user
                            		if (Config.currentUser.getRemoteId().equals(notif.getReceiverId()) && 
                            			Config.Notifs.Com && notif.getId() != null && notif.getId() != 0) {
                            			pushNotify(notif, action);
                            		}
                            	} else if (action == ACTION.SYNC_NEWS) {
                            		// A receiver id of null or 0 marks a news item for all users.
                            		// With "all" enabled every such item is shown; with only
                            		// "important" enabled, items need importance 1.
                            		if (notif.getReceiverId() == null || notif.getReceiverId() == 0) {
	                            		// News notification
	                        			if (Config.Notifs.All) {
	                        				pushNotify(notif, action);
	                        			} else if (Config.Notifs.Imp && notif.getImportance()==1) {
	                        				// Important news notifications
	                        				pushNotify(notif, action);
	                        			}
                            		}
                            	} else if (action == ACTION.SYNC_LIVE_MATCH) {
                            		// A live-match alert is shown only when its type is "goal" and
                            		// goal alerts are on, or its type is "start" and start alerts
                            		// are on.
                            		if ( (Config.Notifs.Gol && notif.getType().equals("goal")) ||
                            			(Config.Notifs.Str && notif.getType().equals("start")) ) {
                            			pushNotify(notif, action);
                            		}
                            	}
                            }
                        }
                    } catch (Exception e) {
                        // Any failure while parsing or handling is logged and dropped, so the wake
                        // lock below is still released.
                        e.printStackTrace();
                      }

                }
            }
            // Release the wake lock provided by the WakefulBroadcastReceiver.
            GcmBroadcastReceiver.completeWakefulIntent(intent);
        }
    }

	// Post a notification for user
	// GCM push notification
    @SuppressLint("InlinedApi")
	public void pushNotify(Notification notif, ACTION action) {
    	// Config.userLogged is checked here as well as the currentUser check in onHandleIntent, so
    	// the method also guards callers that skip that check.
    	Config.load(getApplicationContext());
    	if (Config.userLogged) {
    		
			// These flags open MainActivity as a fresh task, clearing whatever activities were
			// there before.
			Intent notIntent = new Intent(this, MainActivity.class)
									.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			
			// A missing or empty type becomes "none", so MainActivity always receives a "type"
			// extra.
			if (notif.getType() == null || notif.getType().equals("")) {
				notif.setType("none");
			}
			
			notIntent.putExtra("type", notif.getType());
			// The "id" extra is added only for a nonzero id; MainActivity will not find it
			// otherwise.
			if (notif.getId() != null && notif.getId()!=0) {
				notIntent.putExtra("id", notif.getId());
			}
	        // Each action owns one notification slot. For example, an action with ordinal 3 uses
	        // ID 53, so a new notification of the same action replaces the old one instead of
	        // stacking.
	        int notifyID = action.ordinal() + 50;
	        
			// The request code is the notify ID, so a new notification cancels only the
			// PendingIntent of its own slot.
			PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), notifyID, notIntent, PendingIntent.FLAG_CANCEL_CURRENT);
						
	        NotificationManager mNotificationManager =
	                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
	        NotificationCompat.Builder mBuilder =
	                new NotificationCompat.Builder(this);
	        
	        mBuilder.setContentTitle(getString(R.string.app_name))   
	        		.setStyle(new NotificationCompat.BigTextStyle().bigText(notif.getMessage()))
	                .setContentText(notif.getMessage())
	                .setAutoCancel(true)
	                .setSmallIcon(R.drawable.ic_launcher)
	                .setContentIntent(contentIntent);

	        // NOTIF_BOTH sets default sound and vibration, NOTIF_VIBRATE only vibration and
	        // NOTIF_SOUND only sound; any other option leaves the notification without either.
	        switch (Config.notificationSoundOption) {
	        	case Config.NOTIF_BOTH:
	        		mBuilder.setDefaults(android.app.Notification.DEFAULT_SOUND); 
	        		mBuilder.setVibrate(VIBRATOR_PATTERN);
	        		break;
	        	case Config.NOTIF_VIBRATE:
	        		mBuilder.setVibrate(VIBRATOR_PATTERN);
	        		break;
	        	case Config.NOTIF_SOUND:
	        		mBuilder.setDefaults(android.app.Notification.DEFAULT_SOUND);
	        		break;
	        }
	        
	        // With an image URL, the slot is cleared first, then the picture is fetched. The
	        // blocking Picasso get() is done here on the service's worker thread, and the image is
	        // cropped to a 144x144 square.
	        if (notif.getImageUrl() != null && !notif.getImageUrl().equals("")) {
	        	mNotificationManager.cancel(notifyID);
	        	Bitmap image;
	        	try {
	        		image = Picasso.with(getApplicationContext()).load(notif.getImageUrl())
	        				.resize(144, 144)
	        				.centerCrop()
	        				.get();
	        		mBuilder.setLargeIcon(image);
    			} catch(IOException e) {
    				// If the remote image cannot be loaded, the bundled logo is used; if that also
    				// fails, the notification is posted with no large icon.
    				try {
	    				image = Picasso.with(getApplicationContext()).load(R.drawable.logo_big).get();
	    				mBuilder.setLargeIcon(image);
	    			} catch (IOException i) {
	    			}
    			}
	        	mNotificationManager.notify(notifyID, mBuilder.build());	        	
	        } else {
	        	Bitmap image;
	        	try {
    				// Without an image URL, the bundled logo is always tried as the large icon.
    				image = Picasso.with(getApplicationContext()).load(R.drawable.logo_big).get();
    				mBuilder.setLargeIcon(image);
    			} catch (IOException i) {
    			}
	        	mNotificationManager.notify(notifyID, mBuilder.build());
	        }
    	}
	}
    
    
    // On Notification received
    public void onEvent(GCMEvent evt) {
    	// Persists the record embedded in the event. For most actions, a notification id of 1
    	// means "delete by remote_id" and any other id means "save".
    	GCMEvent.ACTION action = evt.getAction();
    	Notification notif = evt.getNotification();
    	
		// Events without a notification, a notification id or an object are ignored, since the id
		// decides between delete and save.
		if (notif==null || notif.getId()==null || evt.getObject()==null) return;
    	
    	GsonBuilder gsonb = new GsonBuilder();
		// This replaces Gson's default exclusion of transient and static fields, so final fields
		// are also skipped when mapping the JSON onto the model.
		gsonb.excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC);
		Gson gson = gsonb.create();

    	try {
	    	switch (action) {
	    		case SYNC_POSTS:
	    			Post post = gson.fromJson(evt.getObject(), Post.class);
	    			// The local row is removed by its remote_id only when the id is 1. Any other
	    			// id saves the parsed object, which inserts or updates the row.
	    			if (notif.getId()==1) {
	    				// Query
	    				new Delete().from(Post.class)
	    							.where("remote_id = ?", post.getRemoteId())
	    							.execute();
	    			} else {
	    				post.save();
	    			}
	    			// Update UI
	    			UpdateUIEvent_.post();
	    			break;
	    		case SYNC_NEWS:
	    			News news = gson.fromJson(evt.getObject(), News.class);
	    			if (notif.getId()==1) {
	    				// Query
	    				new Delete().from(News.class)
	    							.where("remote_id = ?", news.getRemoteId())
	    							.execute();
	    			} else {
	    				news.save();
	    			}
	    			// Update UI
	    			UpdateUIEvent_.post();
	    			break;		
	    		case SYNC_SETTINGS:
	    			// Settings are always saved, whatever the notification id.
	    			Settings setting = gson.fromJson(evt.getObject(), Settings.class);
	    			setting.save();
	    			// Update UI
	    			UpdateUIEvent_.post();
	    			break;
	    		case SYNC_MATCHES:
	    			Match match = gson.fromJson(evt.getObject(), Match.class);
	    			if (notif.getId()==1) {
	    				// Query
	    				new Delete().from(Match.class)
	    							.where("remote_id = ?", match.getRemoteId())
	    							.execute();
	    			} else {
	    				match.save();
	    			}
	    			// Update UI
	    			UpdateUIEvent_.post();
	    			break;
	    		case SYNC_GAMES:
	    			// The JSON is mapped onto the Game_ subclass, and deletes use the Game_ table,
	    			// so both paths work on the same model class.
	    			Game game = gson.fromJson(evt.getObject(), Game_.class);
	    			if (notif.getId()==1) {
	    				// Query
	    				new Delete().from(Game_.class)
	    							.where("remote_id = ?", game.getRemoteId())
	    							.execute();
	    			} else {
	    				game.save();
	    			}
	    			// Update UI
	    			UpdateUIEvent_.post();
	    			break;
	    			
	    			// Events for specific Fragment UI
	
	    		case SYNC_COMMENTS:
	    			// Comments are never saved locally here. On id 1 the local copy is deleted,
	    			// and in every case the comment is handed to the screen that shows it through
	    			// a RequestUIEvent.
	    			Comment comment = gson.fromJson(evt.getObject(), Comment.class);
	    			// Notify comment has been deleted
	    			if (notif.getId()==1) {
	    				// Query
	    				new Delete().from(Comment.class)
	    							.where("remote_id = ?", comment.getRemoteId())
	    							.execute();
	    			}
	    			EventBus.getDefault().post(new RequestUIEvent(comment));
	    			break;
	    		case SYNC_LIKES:
	    			// Likes follow the same rule as comments: deleted only when the id is 1, then
	    			// always passed on in a RequestUIEvent.
	    			Like like = gson.fromJson(evt.getObject(), Like.class);
	    			// Notify like has been deleted
	    			if (notif.getId()==1) {
	    				// Query
	    				new Delete().from(Like.class)
	    							.where("remote_id = ?", like.getRemoteId())
	    							.execute();
	    			}
	    			EventBus.getDefault().post(new RequestUIEvent(like));
	    			break;
	    		case SYNC_NARRATION:
	    			// Narration entries and live-match states are always saved, since there is no
	    			// delete path for them.
	    			LiveNarration narration = gson.fromJson(evt.getObject(), LiveNarration.class);
	    			narration.save();
	    			// Update UI
	    			UpdateUIEvent_.post();
	    			break;
	    		case SYNC_LIVE_MATCH:
	    			LiveMatch live = gson.fromJson(evt.getObject(), LiveMatch.class);
	    			live.save();
	    			// Update UI
	    			UpdateUIEvent_.post();
	    			break;
	    	}
    	} catch (Exception e) {
    		// A bad object or database error is logged and the event is dropped, so the caller
    		// continues normally.
    		e.printStackTrace();    		
    	}
    	
    }
    
}
