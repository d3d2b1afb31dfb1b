/*
 * Event holding an optional text message and an optional Bundle. Whichever one the chosen
 * constructor leaves out stays null, and both can be replaced later through the setters, so
 * receivers should check each before use.
 */
package com.xh.module_base.eventbus;

import android.os.Bundle;

public class MessageEvent {

    private String message;
    private Bundle mBundle;


    public MessageEvent(String message) {
        this.message = message;
    }


    public MessageEvent(Bundle bundle) {
        this.mBundle = bundle;
    }

    public MessageEvent(Bundle bundle, String message) {
        this.message = message;
        mBundle = bundle;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setBundle(Bundle bundle) {
        this.mBundle = bundle;
    }


    public String getMessage() {
        return message;
    }

    public Bundle getBundle() {
        return mBundle;
    }


}
