/*
 * Starts the X5 web core setup with the application context, passing a callback that only logs
 * when the view and core setup finish.
 */
package me.drabemex.chinese.analytics;

import android.content.Context;

import com.tencent.smtt.sdk.QbSdk;

public class QbSdkInitializer {

    private static final String TAG = QbSdkInitializer.class.getSimpleName();

    /**
     * TBS内核的sdk初始化，提前加载x5内核
     */
    public static void init(Context context) {
        // 回调
        QbSdk.PreInitCallback callback = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean isX5Core) {
                // x5內核初始化完成的回调，为true表示x5内核加载成功
                Logger.info(TAG, "onViewInitFinished, isX5Core:" + isX5Core);
            }

            // Neither callback changes state, so no other code waits on these signals.
            @Override
            public void onCoreInitFinished() {
                // 内核初始化完成
                Logger.info(TAG, "onCoreInitFinished");
            }
        };

        // x5內核初始化接口
        QbSdk.initX5Environment(context.getApplicationContext(), callback);
    }

}
