package com.tordabex.base.net;

import java.io.Serializable;

/**
 * The envelope of every server answer: error 0 means success, message is the server's text and
 * data is the payload as a JSON string, which callers parse into their own bean. The beans that
 * extend this class are also kept in the settings store, so it is Serializable.
 */
public class BaseBean implements Serializable {

    private String data;

    private String message;

    private int error;

    public String getData() {
        return data;
    }

    public int getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setError(int error) {
        this.error = error;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
