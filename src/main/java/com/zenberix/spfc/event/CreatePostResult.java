/*
 * Event value holding one success flag, set by the constructor and read through isSuccess.
 */
package com.zenberix.spfc.event;

public class CreatePostResult {

    private boolean success;

    public CreatePostResult(boolean success){
        this.success=success;
    }

    public boolean isSuccess(){
        return success;
    }
}
