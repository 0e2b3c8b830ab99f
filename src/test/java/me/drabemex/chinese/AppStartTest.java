package me.drabemex.chinese;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.drabemex.chinese.base.GameApplication;
import me.drabemex.chinese.home.HomeActivity;
import me.drabemex.chinese.manager.FanManager;
import me.drabemex.chinese.manager.SimpleManager;

/**
 * The start: the app as Android starts it, the Application from the manifest, then the
 * launcher. Also the README's start: it prints what the home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startShowsHomeScreen() {
        // RuntimeEnvironment.getApplication() is the instance Robolectric built from the manifest,
        // so this fails if the manifest names any other Application class.
        assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
        // GameConfigManager.init loaded both graphs
        assertNotNull(SimpleManager.getInstance().getNode("明"));
        assertNotNull(FanManager.getInstance().getNode("員"));

        // setup() runs create, start, post-create, resume and visible, so the views are in the
        // state a user sees right after launch.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View root = home.findViewById(android.R.id.content);
        StringBuilder screen = new StringBuilder("Home screen shows:\n");
        // Only VISIBLE views are printed, so the hidden entries, which are asserted GONE below,
        // stay out of the printed screen.
        for (int id : new int[]{R.id.enterGame, R.id.enterChallenge, R.id.enterRules, R.id.enterSettings, R.id.copyright}) {
            // Each id must be a TextView inside the content root; an id missing from the layout
            // gives null here and getVisibility would throw.
            TextView view = root.findViewById(id);
            if (view.getVisibility() == View.VISIBLE) {
                screen.append("  [").append(view.getText()).append("]\n");
            }
        }
        System.out.print(screen);

        assertEquals(View.VISIBLE, home.findViewById(R.id.enterGame).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.enterRules).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.enterChallenge).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.enterSettings).getVisibility());
        String copyright = ((TextView) home.findViewById(R.id.copyright)).getText().toString();
        assertTrue(copyright, copyright.contains("official") && copyright.contains("1.0.0"));
        // The scene and the page view reached the analytics
        assertTrue(TestSupport.logged("Crashlytics", "setScene:87684"));
        assertTrue(TestSupport.logged("AVAnalytics", "page start HomeActivity"));
    }
}
