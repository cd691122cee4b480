/*
 * Event wrapping one untyped payload, fixed at construction, that receivers must cast themselves.
 */
package com.zenberix.spfc.event;

public class RequestUIEvent {
    private Object object;
    public RequestUIEvent(Object object){
        this.object=object;
    }

    public Object getObject(){
        return object;
    }
}
