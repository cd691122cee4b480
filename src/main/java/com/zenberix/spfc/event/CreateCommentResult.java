/*
 * Event value holding one uploading flag, fixed by the constructor and read through isUploading.
 */
package com.zenberix.spfc.event;

public class CreateCommentResult {
    private boolean uploading;
    public CreateCommentResult(boolean uploading){
        this.uploading=uploading;
    }

    public boolean isUploading(){
        return uploading;
    }

}
