// Stand-in for the SingSound SDK (com.constraint.ResultBody): what the engine hands to the end callback.
package com.constraint;

public class ResultBody {
    private final int code;
    private final String message;

    public ResultBody(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "ResultBody{code=" + code + ", message='" + message + "'}";
    }
}
