/*
 * Stand-in for the LeanCloud Android SDK's AVOnlineConfigureListener (not served by any registry).
 */
package com.avos.avoscloud;

import org.json.JSONObject;

public interface AVOnlineConfigureListener {
    void onDataReceived(JSONObject data);
}
