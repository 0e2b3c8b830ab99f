/*
 * Runs once per process, before any activity is created, and starts each helper in turn with the
 * Application context. The calls run one after another on the main thread, so each later helper
 * can rely on the earlier ones having finished their init.
 */
package me.drabemex.chinese.base;

import android.app.Application;

import me.drabemex.chinese.analytics.AnalyticsFacade;
import me.drabemex.chinese.analytics.DeviceUtils;
import me.drabemex.chinese.analytics.LeanCloudManager;
import me.drabemex.chinese.analytics.OnlineConfigManager;
import me.drabemex.chinese.analytics.QbSdkInitializer;
import me.drabemex.chinese.game.GameConfigManager;

/**
 * The app's start. DeviceUtils comes first, because the analytics and crash reporting read the
 * channel through it.
 */
public class GameApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        DeviceUtils.init(this);
        AnalyticsFacade.init(this);
        LeanCloudManager.init(this);
        OnlineConfigManager.init(this);
        QbSdkInitializer.init(this);
        GameConfigManager.init(this);
    }
}
