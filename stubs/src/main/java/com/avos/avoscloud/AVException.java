/*
 * Stand-in for the LeanCloud Android SDK's AVException (not served by any registry).
 */
package com.avos.avoscloud;

public class AVException extends Exception {

    public static final int NOT_INITIALIZED = 1;

    private final int code;

    public AVException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
