/*
 * A checked exception that carries a numeric code and a message for failed initialisation
 * requests. Instances come only from the two static from factories: one takes raw values, and the
 * other copies the display code and display message out of an XHNetException.
 */
package com.xh.common.http.exception;

import com.xh.tingsd.commoncore.exception.XHNetException;

public class InitException extends Exception {

    private static final long serialVersionUID = 1707470668442276129L;

    /**
     * The last error code
     */
    private int code;
    /**
     * The last error message
     */
    private String msg;


    /**
     * The constructor is private so that callers must go through from. msg repeats the superclass
     * message, so getMsg and getMessage return the same text.
     */
    private InitException(int code, String error) {
        super(error);
        this.code = code;
        this.msg = error;
    }


    public static InitException from(int code, String error) {
        return new InitException(code, error);
    }

    public static InitException from(XHNetException e) {
        return new InitException(e.getShowCode(), e.getShowMsg());
    }


    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "InitException{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                '}';
    }
}
