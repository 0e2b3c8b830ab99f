package me.drabemex.chinese.model;

import com.avos.avoscloud.AVUser;

/**
 * The app's user class in the cloud store.
 */
public class GameUser extends AVUser {
}
