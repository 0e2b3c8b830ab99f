/*
 * Stand-in for the LeanCloud Android SDK's AVUser (not served by any registry).
 */
package com.avos.avoscloud;

public class AVUser extends AVObject {

    /**
     * No user is signed in to the in-memory store, so no user object is ever made of this class.
     */
    public static void alwaysUseSubUserClass(Class<? extends AVUser> subUserClass) {
    }
}
