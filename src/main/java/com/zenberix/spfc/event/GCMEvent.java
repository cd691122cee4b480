/*
 * Sync event pairing an ACTION, which names the kind of data to synchronise, with a Notification.
 * Receivers switch on the action to choose what to refresh. Both fields can be replaced through
 * setters after construction, and getObject exposes an optional JSON payload.
 */
package com.zenberix.spfc.event;

import com.google.gson.JsonObject;

public class GCMEvent {

    /**
     * Each constant names one data set or screen state that a receiver can be asked to re-sync.
     */
    public enum ACTION{SYNC_SETTINGS,SYNC_USERS,SYNC_POSTS,SYNC_NEWS,SYNC_LIKES,SYNC_COMMENTS,
    SYNC_MATCHES,SYNC_GAMES,SYNC_NARRATION,SYNC_LIVE_MATCH};

    private ACTION action;

    private Notification notification;

    private JsonObject object;

    public GCMEvent(ACTION action,Notification notification){
        this.action=action;
        this.notification=notification;
    }

    public ACTION getAction() {
        return action;
    }

    public void setAction(ACTION action) {
        this.action = action;
    }

    public Notification getNotification() {
        return notification;
    }

    public void setNotification(Notification notification) {
        this.notification = notification;
    }

    public JsonObject getObject(){
        return object;
    }
}
