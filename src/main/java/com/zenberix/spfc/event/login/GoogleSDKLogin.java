package com.zenberix.spfc.event.login;

import de.greenrobot.event.EventBus;

/** Se usa para loguear por medio del SDK de Google */
public class GoogleSDKLogin {

    /**
     * Carries no data. A subscriber on the default bus does the actual work.
     */
    public static void post(){
        EventBus.getDefault().post(new GoogleSDKLogin());
    }

}
