/*
 * Exercises the list of custom game configs kept in the cloud store, opened from the game menu.
 * Configs saved here are listed ten to a page. A pull up at the end of the list loads the next
 * page, and a pull down at the top reloads from the start. A tapped row restarts the open game
 * screen with that config. Each test saves real GameConfig objects and records them in saved, and
 * emptyStore deletes them afterwards. Load timings and failures are checked through the logs
 * TestSupport keeps.
 */
package me.drabemex.chinese;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVOSCloud;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import me.drabemex.chinese.analytics.ResultCallback;
import me.drabemex.chinese.board.Tile;
import me.drabemex.chinese.config.ConfigActivity;
import me.drabemex.chinese.config.ConfigQuery;
import me.drabemex.chinese.game.GameActivity;
import me.drabemex.chinese.game.GameConfigBundle;
import me.drabemex.chinese.game.GameConfigManager;
import me.drabemex.chinese.game.GameController;
import me.drabemex.chinese.model.GameConfig;
import me.drabemex.chinese.model.GameConfigList;
import me.drabemex.chinese.view.MultiStateView;

/**
 * The custom configs of the cloud store, as the game menu opens them.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigActivityTest {

    /**
     * Every config a test saved, in save order: index i holds the config named "config (i+1)", so
     * saved.get(1) is the config shown in row 1.
     */
    private final List<GameConfig> saved = new ArrayList<>();

    /**
     * Runs after each test, even a failed one, so the next test starts with an empty store; a
     * delete that throws ends the loop and leaves the later configs stored.
     */
    @After
    public void emptyStore() throws AVException {
        for (GameConfig config : saved) {
            config.delete();
        }
    }

    /**
     * Saves configs named "config 1" to "config N" in that order, all 4 by 5 with 3 characters.
     * Odd i gives mode 1 and source 口貝刀, and even i gives mode 0 and source 明相安. For example,
     * config 1 is mode 1 and config 2 is mode 0.
     */
    private void saveConfigs(int count) throws AVException {
        for (int i = 1; i <= count; i++) {
            GameConfig config = new GameConfig();
            config.put("name", "config " + i);
            config.put("mode", i % 2);
            config.put("width", 4);
            config.put("height", 5);
            config.put("number", 3);
            config.put("source", i % 2 == 0 ? "明相安" : "口貝刀");
            // save() is the blocking call, so every config exists, in creation order, before the
            // activity queries.
            config.save();
            saved.add(config);
        }
    }

    /** A pull on the refresh layout: dy > 0 pulls down, dy < 0 pulls up. */
    private static void pull(ConfigActivity activity, int dy) {
        // Both gestures go to this one refresh layout: the pull down that refreshes and the pull
        // up that loads more.
        View layout = activity.findViewById(R.id.refresh);
        long time = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 200, 0));
        // The drag passes through its halfway point before the end so the layout sees a moving
        // pull. For dy = -300 the finger goes from y 200 to 50 to -100.
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, 100, 200 + dy / 2f, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, 100, 200 + dy, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 30, MotionEvent.ACTION_UP, 100, 200 + dy, 0));
        // Idling runs the query started by the gesture and its update of the adapter, so the
        // caller can assert right after.
        TestSupport.idle();
    }

    private static int state(ConfigActivity activity) {
        // Gives one of MultiStateView's VIEW_STATE constants: CONTENT once rows are loaded, EMPTY
        // for a store with no configs, ERROR after a failed query.
        return activity.<MultiStateView>findViewById(R.id.stateView).getViewState();
    }

    @Test
    public void listPagesAndStartsGame() throws Exception {
        saveConfigs(12);
        // The game screen is built first and kept as a controller, so the intent from the config
        // list can later be delivered to this same instance through newIntent.
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class,
                new Intent().putExtra("config", GameConfigManager.loadConfig())).setup();
        shadowOf(game.get()).clickMenuItem(R.id.custom);
        ConfigActivity activity = TestSupport.startNext(ConfigActivity.class);
        TestSupport.idle();
        assertEquals(MultiStateView.VIEW_STATE_CONTENT, state(activity));
        assertTrue(TestSupport.logged("FirebasePerformance", "trace config_load success 1"));
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        // Twelve configs are saved but the first page holds only ten.
        assertEquals(10, recycler.getAdapter().getItemCount());
        View row = recycler.getLayoutManager().findViewByPosition(0);
        // Row 0 is config 1, mode 1, shown as 繁体; its size and count text come from width 4,
        // height 5 and number 3.
        assertEquals("繁体", ((TextView) row.findViewById(R.id.mode)).getText().toString());
        assertEquals("4 × 5", ((TextView) row.findViewById(R.id.size)).getText().toString());
        assertEquals("3 个字", ((TextView) row.findViewById(R.id.number)).getText().toString());
        assertEquals("config 1", ((TextView) row.findViewById(R.id.name)).getText().toString());
        // One chip per source character: 口貝刀 gives three.
        assertEquals(3, ((ViewGroup) row.findViewById(R.id.sources)).getChildCount());

        // Load more at the end of the list (a failed load-more asks for the same page again),
        // refresh at its top
        recycler.scrollToPosition(9);
        TestSupport.idle();
        // Re-initializing the store here makes the next load-more fail, so the count stays at 10.
        // With the id and key restored, the retried page adds configs 11 and 12, giving 12.
        AVOSCloud.initialize(activity, "", "");
        pull(activity, -300);
        assertEquals(10, recycler.getAdapter().getItemCount());
        AVOSCloud.initialize(activity, "id", "key");
        pull(activity, -300);
        assertEquals(12, recycler.getAdapter().getItemCount());
        recycler.scrollToPosition(0);
        TestSupport.idle();
        // Pulling down at the top reloads page 1 only, so the extra page is dropped and the count
        // goes from 12 back to 10.
        pull(activity, 300);
        assertEquals(10, recycler.getAdapter().getItemCount());

        // A row starts the game screen, already open, with its config
        recycler.getLayoutManager().findViewByPosition(1).performClick();
        // Under Robolectric the row click only records the intent; handing it to the open game
        // through newIntent plays its delivery to that screen.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        game.newIntent(intent);
        // The new game's board and banner replace the old ones
        assertEquals(1, game.get().<ViewGroup>findViewById(R.id.content).getChildCount());
        assertEquals(1, game.get().<ViewGroup>findViewById(R.id.footer).getChildCount());
        assertEquals("模式：config 2", ((TextView) game.get().findViewById(R.id.name)).getText().toString());
        // The chosen config has become the one loadConfig returns. Row 1 is saved.get(1), config
        // 2, whose source is 明相安.
        GameConfigBundle config = GameConfigManager.loadConfig();
        assertEquals(saved.get(1).getObjectId(), config.getConfigId());
        assertEquals("明相安", config.getSource());
        // The game draws only from that config's characters
        GameController controller = TestSupport.controller(game.get());
        assertTrue("明相安".contains(((TextView) game.get().findViewById(R.id.next)).getText()));
        // cells is indexed column first, and empty cells hold null.
        for (Tile[] column : controller.getBoard().cells) {
            for (Tile tile : column) {
                assertTrue(tile == null || "明相安".contains(tile.value));
            }
        }
    }

    @Test
    public void secondPageSkipsTenInCreationOrder() throws Exception {
        saveConfigs(12);
        final List<String> names = new ArrayList<>();
        ConfigQuery.queryPage(2, new ResultCallback<GameConfigList>() {
            @Override
            public void onResult(GameConfigList result) {
                for (GameConfig config : result) {
                    names.add(config.getName());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                names.add("error");
            }
        });
        // The query answers asynchronously, and idling the main looper runs the callback before
        // names is read.
        TestSupport.idle();
        assertEquals("[config 11, config 12]", names.toString());
    }

    @Test
    public void emptyStoreThenFailedQuery() {
        // Nothing was saved, so the first load finds no configs and the view shows its empty
        // state.
        ConfigActivity activity = Robolectric.buildActivity(ConfigActivity.class).setup().get();
        TestSupport.idle();
        assertEquals(MultiStateView.VIEW_STATE_EMPTY, state(activity));

        // A store that was never opened refuses the query
        AVOSCloud.initialize(activity, "", "");
        pull(activity, 300);
        assertEquals(MultiStateView.VIEW_STATE_ERROR, state(activity));
        assertTrue(TestSupport.logged("FirebasePerformance", "trace config_load fail 1"));
        // The failure is reported as a caught exception
        assertTrue(TestSupport.logged("Crashlytics", "caught exception"));
    }
}
