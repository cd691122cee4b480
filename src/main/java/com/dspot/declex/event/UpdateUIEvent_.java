/*
 * Subclass of UpdateUIEvent that is also the event object itself: it carries an Object array of
 * values and posts itself to two buses. Instances come from create, the static post helpers, the
 * varargs constructors, or getInstance_ with a Context. The overrides of init, build and execute
 * only make those methods public and delegate to the parent.
 */
package com.dspot.declex.event;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;

public final class UpdateUIEvent_ extends UpdateUIEvent {

	private Context context_;

	private UpdateUIEvent_(Context context) {
		context_ = context;
		init_();
	}
	
	public static UpdateUIEvent_ getInstance_(Context context) {
		return new UpdateUIEvent_(context);
	}
	
	private void init_() {
	}

	public void rebind(Context context) {
		context_ = context;
		init_();
	}

	@Override
	public void init() {
		super.init();
	}

	@Override
	public void build(EventFinishedRunnable Finished, Runnable Failed) {
		super.build(Finished, Failed);
	}

	@Override
	public void execute() {
		super.execute();
	}

	private void ensureImports() {
	}
	
	private Object[] values;

    public UpdateUIEvent_() {
        // Starts with an empty array rather than null.
        this.values = new Object[0];
    }

    public UpdateUIEvent_(Object... values) {
        this.values = values;
    }

    public Object[] getValues() {
        return values;
    }

    /**
     * Returns this so that a call can chain into postEvent, as UpdateUIEvent.execute does.
     */
    public UpdateUIEvent_ setValues(Object... values) {
        this.values = values;
        return this;
    }

    public static void post(Object... values) {
        new UpdateUIEvent_(values).postEvent();
    }

    public static void post() {
        new UpdateUIEvent_().postEvent();
    }

    public static UpdateUIEvent_ create() {
        return new UpdateUIEvent_();
    }
    
    /**
     * The app's screens listen on the EventBus 2 bus, the generated ones on EventBus 3: both get it.
     */
    public void postEvent(){
    	EventBus.getDefault().post(this);
    	de.greenrobot.event.EventBus.getDefault().post(this);
    }
	
}
