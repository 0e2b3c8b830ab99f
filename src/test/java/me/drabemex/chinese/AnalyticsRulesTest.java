/*
 * Robolectric tests of the analytics layer. Through the logs that TestSupport captures, they check
 * that starting the app reached each SDK. They also pin the rules for event and trace parameters,
 * the build channel and the saved game config. The first test expects the app's start to have run
 * before its body, since it calls no init itself.
 */
package me.drabemex.chinese;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.drabemex.chinese.analytics.AnalyticsFacade;
import me.drabemex.chinese.analytics.AnalyticsManager;
import me.drabemex.chinese.analytics.DeviceUtils;
import me.drabemex.chinese.analytics.LeanCloudManager;
import me.drabemex.chinese.analytics.TraceWrapper;
import me.drabemex.chinese.game.GameConfigBundle;
import me.drabemex.chinese.game.GameConfigManager;

/**
 * Analytics, logs and crash reports reach their SDKs; the rules of event and trace parameters,
 * of the channel and of the saved game config.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsRulesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void startReachesEverySdk() {
        assertTrue(TestSupport.logged("Fabric", "Crashlytics"));
        assertTrue(TestSupport.logged("MobileAds", "initialize"));
        assertTrue(TestSupport.logged("AVOSCloud", "open: true"));
        assertTrue(TestSupport.logged("AVAnalytics", "channel official"));
        assertTrue(TestSupport.logged("Crashlytics", "onCoreInitFinished"));
        // idle runs queued work, so the asynchronous online config result is logged before the
        // next check.
        TestSupport.idle();
        assertTrue(TestSupport.logged("Crashlytics", "updateOnlineConfig success, config:{}"));

        // The arguments after the name are key, value pairs. Firebase gets an extra date entry,
        // while LeanCloud gets only the given pair.
        AnalyticsFacade.logEvent(context, "home_enter_game", "level", 3);
        assertTrue(TestSupport.logged("FirebaseAnalytics", "event home_enter_game {date="));
        assertTrue(TestSupport.logged("AVAnalytics", "event home_enter_game {level=3}"));
        TraceWrapper tracer = AnalyticsFacade.startTrace("config_load");
        AnalyticsFacade.successTrace(tracer);
        // successTrace records the metric success = 1 before the trace stops.
        assertEquals(1, tracer.getTrace().getLongMetric("success"));
        assertTrue(TestSupport.logged("FirebasePerformance", "trace config_load stop"));
    }

    @Test
    public void eventParameterRules() {
        // An odd count sends nothing to Firebase but still sends the bare event to LeanCloud
        AnalyticsFacade.logEvent(context, "odd_event", "level");
        assertFalse(TestSupport.logged("FirebaseAnalytics", "odd_event"));
        assertTrue(TestSupport.logged("AVAnalytics", "event odd_event"));
        // The brace check shows the LeanCloud event carries no parameter map at all.
        assertFalse(TestSupport.logged("AVAnalytics", "event odd_event {"));

        // A null value is dropped, the others are sent
        AnalyticsManager.logEvent("null_event", "level", 3, "mode", null);
        assertTrue(TestSupport.logged("FirebaseAnalytics", "null_event {date="));
        // Only level follows the date, so the null mode pair is gone.
        assertTrue(TestSupport.logged("FirebaseAnalytics", "level=3}"));
        LeanCloudManager.trackEvent(context, "null_event", "mode", null);
        // LeanCloud drops the null too but still sends an empty map.
        assertTrue(TestSupport.logged("AVAnalytics", "event null_event {}"));
    }

    @Test
    public void traceParameterRules() {
        // An odd count or six pairs gives no trace, so a trace takes at most five attributes.
        assertNull(AnalyticsManager.startTrace("odd", "a"));
        assertNull(AnalyticsManager.startTrace("six", "a", 1, "b", 2, "c", 3, "d", 4, "e", 5, "f", 6));
        StringBuilder longValue = new StringBuilder();
        for (int i = 0; i < 120; i++) {
            longValue.append('x');
        }
        // Five pairs pass: numbers become strings, the null pair is dropped, and the 120-character
        // value is cut to 100.
        TraceWrapper five = AnalyticsManager.startTrace("five", "a", 1, "b", 2, "c", 3, "d", null, "e", longValue);
        assertNotNull(five);
        assertEquals("1", five.getTrace().getAttribute("a"));
        assertNull(five.getTrace().getAttribute("d"));
        assertEquals(100, five.getTrace().getAttribute("e").length());
        AnalyticsManager.failTrace(five);
        // A null tracer is ignored without throwing.
        AnalyticsManager.failTrace(null);
        assertEquals(1, five.getTrace().getLongMetric("fail"));
        assertTrue(TestSupport.logged("FirebasePerformance", "trace five stop"));
    }

    @Test
    public void channelRules() throws Exception {
        // The channel comes from the CHANNEL_VALUE meta-data; here it is official, which is not a
        // development build.
        assertEquals("official", DeviceUtils.getChannel());
        assertFalse(DeviceUtils.isDevelopment());
        // A Development channel turns development mode on.
        setChannel("Development");
        assertTrue(DeviceUtils.isDevelopment());
        // With the meta-data value set to null, the channel reads as null and development stays
        // off, with no failure.
        setChannel(null);
        assertNull(DeviceUtils.getChannel());
        assertFalse(DeviceUtils.isDevelopment());
    }

    private void setChannel(String channel) throws Exception {
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        info.applicationInfo.metaData.putString("CHANNEL_VALUE", channel);
        // Reinstalling the changed package info through the shadow package manager makes later
        // reads see the new meta-data.
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    @Test
    public void configSavedAndLoadedOrDefault() {
        // Before anything is saved, loadConfig returns the built-in defaults.
        GameConfigBundle defaults = GameConfigManager.loadConfig();
        assertEquals("5b9e35def7a8d2001a1ff0cf", defaults.getConfigId());
        assertEquals(30, defaults.getSource().length());
        assertEquals(8, defaults.getWidth());

        GameConfigBundle saved = new GameConfigBundle();
        saved.setConfigId("c1");
        saved.setName("fan");
        saved.setMode(1);
        saved.setWidth(4);
        saved.setHeight(5);
        saved.setNumber(3);
        saved.setSource("明日月");
        saved.setBestScore(70);
        GameConfigManager.saveConfig(saved);
        // Comparing toString output checks that every field survives the round trip, as far as
        // toString includes them all.
        assertEquals(saved.toString(), GameConfigManager.loadConfig().toString());
    }
}
