/*
 * Drives the game screen as a player would. The screen is reached from home, and tiles are moved
 * by D-pad and swipe. The tests also undo, reset with or without a confirm dialog, and open web
 * pages from the history and the next word. The helpers take the GameController out of the
 * activity through TestSupport and place tiles with setBoard, so each move starts from a known
 * board. Scores, the stored high score, the history list and the next-word label are read back
 * from the views and the preferences.
 */
package me.drabemex.chinese;

import static me.drabemex.chinese.TestSupport.controller;
import static me.drabemex.chinese.TestSupport.setBoard;
import static me.drabemex.chinese.TestSupport.tileCount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import me.drabemex.chinese.dictionary.DictionaryActivity;
import me.drabemex.chinese.game.GameActivity;
import me.drabemex.chinese.game.GameConfigBundle;
import me.drabemex.chinese.game.GameConfigManager;
import me.drabemex.chinese.game.GameController;
import me.drabemex.chinese.home.HomeActivity;
import me.drabemex.chinese.manager.SimpleManager;

/**
 * Enter game, play, undo, reset and look a word up, through the game screen as the home screen
 * opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    /**
     * Enters through home's enterGame button, so the game gets whatever config home passes on: the
     * default on a first start, the last config played after that.
     */
    private static GameActivity enterGame() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestSupport.click(home.findViewById(R.id.enterGame));
        return TestSupport.startNext(GameActivity.class);
    }

    private static String text(GameActivity game, int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    /**
     * Calls onKeyDown directly, so no view focus is needed; only the down event is sent.
     */
    private static void key(GameActivity game, int keyCode) {
        game.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }

    /** Merges 月 into 日 at the top left with a D-pad left. */
    private static GameController playMerge(GameActivity game) {
        // setBoard strings read "column,row,character". Moving left, 日 slides from column 1 to 0
        // and 月 follows and meets it, and the pair merges into 明.
        GameController controller = controller(game);
        setBoard(controller, "1,0,日", "3,0,月");
        key(game, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals("明", controller.getBoard().getTile(0, 0).value);
        return controller;
    }

    @Test
    public void enterGameStartsDefaultThenLastConfig() {
        GameActivity game = enterGame();
        // A first start uses the default config, whose name is shown after 模式：.
        assertEquals("模式：中等-30个基本简体字", text(game, R.id.name));
        assertEquals("400", text(game, R.id.bestScore));
        // A new game starts with two tiles and a next word of one character.
        assertEquals(2, tileCount(controller(game)));
        assertEquals(1, text(game, R.id.next).length());
        // The ads answer later on the main thread, to the listeners set after loadAd
        TestSupport.idle();
        assertTrue(TestSupport.logged("AVAnalytics", "event banner_onAdFailedToLoad"));
        assertTrue(TestSupport.logged("AVAnalytics", "event interstitial_onAdFailedToLoad"));

        // Starting a game with this config stores it as the last config. The next entry from home
        // then shows its name and a board 4 columns wide.
        GameConfigBundle config = GameConfigManager.loadConfig();
        config.setConfigId("fan-4");
        config.setName("繁体四格");
        config.setMode(1);
        config.setWidth(4);
        config.setHeight(4);
        config.setSource("口貝刀");
        TestSupport.startGame(config);
        GameActivity again = enterGame();
        assertEquals("模式：繁体四格", text(again, R.id.name));
        // cells.length is the number of columns, the config's width.
        assertEquals(4, controller(again).getBoard().cells.length);
    }

    @Test
    public void keysAndSwipesMoveAndMerge() {
        GameActivity game = enterGame();
        String next = text(game, R.id.next);
        GameController controller = playMerge(game);
        // Two tiles became one and the next word was placed, so there are again two.
        assertEquals(2, tileCount(controller));
        assertEquals("10", text(game, R.id.score));
        assertEquals("10", text(game, R.id.highScore));
        // The high score is also kept in the preferences under a key made of the config id
        // followed by _high_score.
        assertEquals(10, GameConfigManager.getSharedPreferences().getLong("5b9e35def7a8d2001a1ff0cf_high_score", 0));
        ListView history = game.findViewById(R.id.historyList);
        // History lines read moved + stayed = merged: 月 moved onto 日.
        assertEquals("月 + 日 = 明", history.getAdapter().getItem(0));
        // The next word became a tile
        assertTrue(countValue(controller, next) >= 1);

        // A swipe down once the move's animation is over
        setBoard(controller, "0,0,明");
        // The swipe goes to the board view, the first child of content.
        View view = ((ViewGroup) game.findViewById(R.id.content)).getChildAt(0);
        assertTrue(controller.isInputBlocked());
        // Input stays blocked while the animation runs; advancing the main looper clock by a
        // second ends it.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        long time = SystemClock.uptimeMillis();
        // A 100 px drag downward from (50, 50) is read as a swipe down, which slides 明 from row 0
        // to the bottom row, index 7.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 50, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, 50, 150, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, 50, 150, 0));
        assertEquals("明", controller.getBoard().getTile(0, 7).value);
    }

    /**
     * Counts tiles whose character equals value; empty cells hold null and are skipped.
     */
    private static int countValue(GameController controller, String value) {
        int count = 0;
        for (me.drabemex.chinese.board.Tile[] column : controller.getBoard().cells) {
            for (me.drabemex.chinese.board.Tile tile : column) {
                if (tile != null && tile.value.equals(value)) {
                    count++;
                }
            }
        }
        return count;
    }

    @Test
    public void undoStepsBackOnce() {
        GameActivity game = enterGame();
        String next = text(game, R.id.next);
        GameController controller = playMerge(game);

        // Undo restores the board, the score and the next word as they were before the merge.
        TestSupport.click(game.findViewById(R.id.undo));
        assertEquals("日", controller.getBoard().getTile(1, 0).value);
        assertEquals("月", controller.getBoard().getTile(3, 0).value);
        assertEquals(2, tileCount(controller));
        assertEquals("0", text(game, R.id.score));
        assertEquals(next, text(game, R.id.next));

        // A second undo without a move in between does nothing
        setBoard(controller, "5,5,木");
        TestSupport.click(game.findViewById(R.id.undo));
        // The tile set by hand is still there, so the second undo left the board as it was.
        assertEquals("木", controller.getBoard().getTile(5, 5).value);
        assertEquals(1, tileCount(controller));
    }

    @Test
    public void withoutConfigUndoAndDictionaryStillWork() {
        // Started with no config extra; undo and the dictionary menu must still run without one.
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        TestSupport.click(game.findViewById(R.id.undo));
        shadowOf(game).clickMenuItem(R.id.dict);
        TestSupport.startNext(DictionaryActivity.class);
    }

    @Test
    public void resetAtOnceOrAfterConfirm() {
        GameActivity game = enterGame();
        GameController controller = controller(game);
        setBoard(controller, "5,5,木");
        // With no move made yet, reset starts a new game at once without a dialog, leaving two
        // fresh tiles.
        TestSupport.click(game.findViewById(R.id.reset));
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(2, tileCount(controller));

        playMerge(game);
        // After a merge there is progress to lose, so reset asks first; the score stays at 10
        // until the positive button is pressed.
        TestSupport.click(game.findViewById(R.id.reset));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("10", text(game, R.id.score));
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertEquals("0", text(game, R.id.score));
        // The new game counts as untouched again, so the next reset needs no confirm.
        assertTrue(controller.canResetDirectly());
    }

    @Test
    public void historyRowAndNextWordOpenWebPage() {
        GameActivity game = enterGame();
        playMerge(game);
        ListView history = game.findViewById(R.id.historyList);
        // getView builds a history row outside any layout pass, and it is clicked directly.
        history.getAdapter().getView(0, null, history).performClick();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(page.getStringExtra("title").matches("明 = (日 月|月 日) "));
        assertEquals("http://hanyu.baidu.com/s?wd=明&device=mobile", page.getStringExtra("url"));

        String next = text(game, R.id.next);
        game.findViewById(R.id.next).performClick();
        page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Tapping the next-word label opens the same kind of page, with the next word as the
        // search term.
        assertTrue(page.getStringExtra("url").contains("wd=" + next + "&"));

        // 龘 is not in the simplified graph, so the call only shows a toast and starts no activity.
        GameConfigManager.jumpToDictionary(game, SimpleManager.getInstance(), "龘");
        assertEquals("词典里没有“龘”", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
