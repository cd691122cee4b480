/*
 * Posts an UpdateUIEvent_ as an action: init creates the event, build stores the Finished and
 * Failed callbacks, and execute posts the event, so init must run before execute.
 */
package com.dspot.declex.event;

import com.dspot.declex.api.action.annotation.ActionFor;
import com.dspot.declex.api.eventbus.UseEvents;

import org.androidannotations.annotations.EBean;
import org.greenrobot.eventbus.EventBus;

@ActionFor(value="UpdateUIEvent")
@UseEvents
@EBean
public class UpdateUIEvent {
    
    private UpdateUIEvent_ event;
    private Runnable Failed;
    private EventFinishedRunnable Finished;
    
    void init() {
        event = UpdateUIEvent_.create();
    }
    
    void build(EventFinishedRunnable Finished, Runnable Failed) {
        this.Finished = Finished;
        this.Failed = Failed;
    }
    
    void execute(){
        // When the default bus has no subscriber for UpdateUIEvent_, Failed runs if it is set and
        // nothing is posted.
        if (!EventBus.getDefault().hasSubscriberForEvent(UpdateUIEvent_.class)) {
            if (Failed != null) {
                Failed.run();
            }
            return;
        }
    
        if (Finished != null) {
            // The event's values become one Runnable that passes the event to Finished when it is
            // run.
            event.setValues(new Runnable() {
                @Override
                public void run() {
                    Finished.onEventFinished(event);
                }
            }).postEvent();
        } else {
            event.postEvent();
        }
    }
    
    public static abstract class EventFinishedRunnable implements Runnable{
        /**
         * The event that finished, set before run() is called
         * */
        public UpdateUIEvent_ event;
        
        /**
         * Stores the event first so that run() can read it from the field.
         */
        public void onEventFinished(UpdateUIEvent_ event){
            this.event = event;
            run();
        }
    }
}
