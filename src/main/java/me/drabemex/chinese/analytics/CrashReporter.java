/*
 * Sets up Bugly crash reporting. It builds a UserStrategy from DeviceUtils values and the package
 * name, then switches off the Beta upgrade and patch features, then calls Bugly.init. It also
 * forwards handled exceptions and integer scene tags to CrashReport. The channel and debug-mode
 * choice depend on DeviceUtils.init having stored a context. Without it, getChannel catches the
 * failure and returns its fallback value, so the debug flag stays false.
 */
package me.drabemex.chinese.analytics;

import android.content.Context;

import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.crashreport.CrashReport;

public class CrashReporter {

    public static final String TAG = CrashReporter.class.getSimpleName();

    /**
     * Bugly配置和使用
     */
    public static void init(Context context) {
        CrashReport.setIsDevelopmentDevice(context, false);

        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        strategy.setAppChannel(DeviceUtils.getChannel());

        strategy.setAppVersion("1.0.0"); //App 的版本号
        strategy.setAppPackageName(context.getPackageName());
        strategy.setEnableANRCrashMonitor(true);
        strategy.setEnableNativeCrashMonitor(true);    //开启原生进程Crash监控

        // 只在主进程上报crash信息
        String packageName = context.getPackageName();
        String processName = DeviceUtils.getProcessName(android.os.Process.myPid());
        // Crashes are uploaded when the process name matches the package name, or when the name
        // could not be read (null). A secondary process such as "<package>:remote" does not
        // upload.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));

        // Runs before Bugly.init so the Beta settings are already set when Bugly starts.
        configureBeta();

        // Only the development channel turns on the debug flag in Bugly.init.
        if (DeviceUtils.isDevelopment()) {
            // 初始化
            Bugly.init(context, "YOUR_BUGLY_APP_ID", true, strategy);
        } else {
            // 初始化
            Bugly.init(context, "YOUR_BUGLY_APP_ID", false, strategy);
        }
    }

    /**
     * 配置Beta
     */
    private static void configureBeta() {
        // 设置是否自动初始化
        Beta.autoInit = false;
        // 设置是否自动检查更新
        Beta.autoCheckUpgrade = false;
        // 设置自动检查更新周期
        Beta.upgradeCheckPeriod = 10 * 60 * 1000;
        // The update check period set above is 10 * 60 * 1000 = 600,000 ms, which is ten minutes.
        Beta.enableHotfix = false;
        // 设置wifi环境下是否自动下载升级
        Beta.autoDownloadOnWifi = false;
        // 设置是否显示apk信息
        Beta.canShowApkInfo = false;
        // 设置是否显示中断策略
        Beta.showInterruptedStrategy = false;

        // 设置是否开启通知栏下载的显示
        Beta.enableNotification = false;
    }

    /**
     * 上报捕获的异常
     */
    public static void reportException(Throwable throwable) {
        // Called by Logger.errorWithException, so every error logged there also reaches Bugly as a
        // handled exception.
        CrashReport.postCatchedException(throwable);
    }

    /**
     * The integer tag goes with crash reports sent after this call.
     */
    public static void setUserScene(Context context, int scene) {
        // 设置整型的场景ID。
        CrashReport.setUserSceneTag(context, scene);
    }

}
