/*
 * Tests GameController and the character managers without a screen. The game is 4 by 4 and draws
 * from 30 fixed simplified source characters. The listener turns every history, record and score
 * callback into a string in calls and keeps the latest next word. setUp clears calls after
 * newGame, so each test sees only the callbacks of its own moves. Moves are numbered directions:
 * move(3) slides toward column 0 and move(2) toward the bottom row.
 */
package me.drabemex.chinese;

import static me.drabemex.chinese.TestSupport.setBoard;
import static me.drabemex.chinese.TestSupport.tileCount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import me.drabemex.chinese.game.GameController;
import me.drabemex.chinese.game.GameListener;
import me.drabemex.chinese.manager.FanManager;
import me.drabemex.chinese.manager.HanManager;
import me.drabemex.chinese.manager.SimpleManager;

/**
 * The rules that play, undo and reset rest on, on the shipped character data.
 */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {

    private final HanManager simple = SimpleManager.getInstance();
    private final GameController controller = new GameController();
    private final List<String> calls = new ArrayList<>();
    private String next;

    @Before
    public void setUp() {
        simple.setSource("水手口人木艹心月土言糸日又火虫金辶女阜贝宀刀禾竹石王足衣犬目");
        controller.setManager(simple);
        controller.setListener(new GameListener() {
            @Override
            public long getHighScore() {
                // The listener always reports 0 as the stored high score, so whether a later score
                // counts as a record is settled by the controller itself, as undoOnceThenNothing
                // shows.
                return 0;
            }

            @Override
            public void recordHighScore(long score) {
                calls.add("record " + score);
            }

            @Override
            public void updateScore(long score, long highScore) {
                calls.add("score " + score + " " + highScore);
            }

            @Override
            public void updateNext(String word) {
                next = word;
            }

            @Override
            public void updateHistory(String current, String met, String merged) {
                calls.add(current + "+" + met + "=" + merged);
            }
        });
        controller.setGridSize(4, 4);
        // newGame places the first tiles and reports a score; those calls are cleared next,
        // leaving calls empty for the test.
        controller.newGame();
        calls.clear();
    }

    @Test
    public void mergeTargetsOfShippedData() {
        // findMergeTarget gives the node composed of the two characters, or null if there is none.
        // Two equal characters give that same character, so 日 with 日 gives 日.
        assertEquals("明", simple.findMergeTarget("日", "月").value);
        assertEquals("想", simple.findMergeTarget("相", "心").value);
        assertEquals("日", simple.findMergeTarget("日", "日").value);
        assertNull(simple.findMergeTarget("日", "火"));
        assertEquals("員", FanManager.getInstance().findMergeTarget("口", "貝").value);
    }

    @Test
    public void mergedTileWaitsForNextMove() {
        // 目 merges into 木; 心 then meets the new 相 but waits for the next move to make 想
        setBoard(controller, "0,0,木", "1,0,目", "2,0,心", "0,3,日", "1,3,火");
        // 目 slides left into 木 and merges into 相. 心 then slides next to the new 相 but is not
        // merged on this move.
        controller.move(3);
        assertEquals("相", controller.getBoard().getTile(0, 0).value);
        assertEquals("心", controller.getBoard().getTile(1, 0).value);
        // 日 and 火 compose nothing: they stay side by side
        assertEquals("火", controller.getBoard().getTile(1, 3).value);
        assertEquals("目+木=相", calls.get(0));
        // Callbacks come in the order history, record, score: the record is stored before the
        // display is updated.
        assertEquals("record 10", calls.get(1));
        assertEquals("score 10 10", calls.get(2));

        calls.clear();
        setBoard(controller, "0,0,相", "1,0,心");
        controller.move(3);
        assertEquals("想", controller.getBoard().getTile(0, 0).value);
        // 相 and 心 became one tile and the next word added one, so two tiles remain.
        assertEquals(2, tileCount(controller));
        // setBoard left the score at 10, and this merge adds 10, giving 20, which is also the new
        // high.
        assertTrue(calls.contains("score 20 20"));
    }

    @Test
    public void moveThatChangesNothingDoesNothing() {
        setBoard(controller, "0,0,日", "0,1,火");
        String before = next;
        // Neither move can shift or merge 日 at the top and 火 below it, so no callback fires, no
        // next word is drawn and no tile is added.
        controller.move(3);
        controller.move(0);
        assertTrue(calls.isEmpty());
        assertEquals(before, next);
        assertEquals(2, tileCount(controller));
        // No move has changed the board, so the game still resets without asking.
        assertTrue(controller.canResetDirectly());
    }

    @Test
    public void undoOnceThenNothing() {
        setBoard(controller, "1,0,日", "3,0,月");
        String before = next;
        controller.move(3);
        assertFalse(controller.canResetDirectly());
        calls.clear();
        // Undo puts back the board and the next word and reports score 0, while the high score
        // stays 10.
        controller.undo();
        assertEquals("日", controller.getBoard().getTile(1, 0).value);
        assertEquals(2, tileCount(controller));
        assertEquals(before, next);
        assertEquals("score 0 10", calls.get(0));

        calls.clear();
        controller.undo();
        assertTrue(calls.isEmpty());
        // The high score was recorded once; the same score again is no new record
        controller.move(3);
        // The same merge reaches 10 again. calls.get(1) is the score line, because the history
        // line comes first and no record line comes between.
        assertEquals("score 10 10", calls.get(1));
        assertFalse(calls.contains("record 10"));
    }

    @Test
    public void gameOverWhenFullAndNothingMerges() {
        controller.setGridSize(2, 2);
        // 火 slides down and the next word fills the top right cell beside 日 and above 火
        do {
            // New games are drawn until the next word merges with neither 日 nor 火, so the tile
            // that fills the last cell cannot merge with them.
            controller.newGame();
        } while (simple.findMergeTarget(next, "日") != null || simple.findMergeTarget(next, "火") != null);
        setBoard(controller, "0,0,日", "1,0,火", "0,1,水");
        // move(2) slides 火 from the top right to the bottom right, and the next word then fills
        // the only empty cell, so the 2 by 2 board is full.
        controller.move(2);
        assertTrue(controller.isGameOver());
        // A finished game resets without a confirm.
        assertTrue(controller.canResetDirectly());
        calls.clear();
        // After game over, moves are ignored and fire no callbacks.
        controller.move(0);
        assertTrue(calls.isEmpty());
    }
}
