/*
 * Marker event with a static helper that posts a new instance on the default EventBus.
 */
package com.zenberix.spfc.event;

import de.greenrobot.event.EventBus;

public class HideVideo {

    public static void post(){
        EventBus.getDefault().post(new HideVideo());
    }
}
