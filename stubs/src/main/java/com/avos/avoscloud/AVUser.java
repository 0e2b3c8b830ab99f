/*
 * Stand-in for the LeanCloud Android SDK's AVUser (not served by any registry).
 */
package com.avos.avoscloud;

public class AVUser extends AVObject {

    private static Class<? extends AVUser> userClass = AVUser.class;

    public static void alwaysUseSubUserClass(Class<? extends AVUser> subUserClass) {
        registerSubclass(subUserClass);
        userClass = subUserClass;
    }
}
