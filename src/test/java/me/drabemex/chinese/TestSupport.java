/*
 * Static helpers that the Robolectric tests share: they start the game, or the activity that was
 * last asked for, the way Android would. They also reach the game's controller, set and count
 * board tiles, run the main looper after clicks, and search the captured log lines.
 */
package me.drabemex.chinese;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import me.drabemex.chinese.board.Tile;
import me.drabemex.chinese.game.GameActivity;
import me.drabemex.chinese.game.GameConfigBundle;
import me.drabemex.chinese.game.GameController;
import me.drabemex.chinese.game.GameView;

/**
 * Helpers shared by the tests.
 */
final class TestSupport {

    private TestSupport() {
    }

    /**
     * True as soon as any message logged under tag contains text as a substring; false when
     * nothing logged under that tag matches, including when nothing was logged under it at all.
     */
    static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** A click, then the main looper runs, as ButterKnife's clicks stay off until it does. */
    static void click(android.view.View view) {
        view.performClick();
        idle();
    }

    static void idle() {
        // Runs every task posted to the main looper so far, such as the results that AVCallback
        // and AdView post with a Handler, so a test sees them before it checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity that the last startActivity asked for, started as Android would. */
    static <T extends android.app.Activity> T startNext(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // getNextStartedActivity takes the intent off the queue, so each call looks at the next
        // one; when nothing was started, the null intent ends in a NullPointerException here
        // rather than a failed assertion.
        org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static GameActivity startGame(GameConfigBundle config) {
        // The config travels as the "config" extra; setup() takes the activity through creation to
        // a resumed, visible state, as startNext does.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class).putExtra("config", config);
        return Robolectric.buildActivity(GameActivity.class, intent).setup().get();
    }

    static GameController controller(GameActivity activity) {
        // Expects the GameView to be the first child of the view with id content; any other first
        // child gives a ClassCastException.
        return ((GameView) activity.<android.view.ViewGroup>findViewById(R.id.content).getChildAt(0)).getGameController();
    }

    /** Empties the board and places tiles given as "x,y,character". */
    static void setBoard(GameController controller, String... tiles) {
        // Clearing first means only the listed tiles remain, and a call with no tiles leaves the
        // board empty.
        controller.getBoard().clearCells();
        for (String tile : tiles) {
            // For example, "3,4,A" places character "A" at x 3, y 4; a string with fewer than
            // three parts throws, a part after the third is ignored, and a non-number throws
            // NumberFormatException.
            String[] parts = tile.split(",");
            controller.getBoard().place(new Tile(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), parts[2]));
        }
    }

    static int tileCount(GameController controller) {
        int count = 0;
        // Each non-null cell counts once, so an empty board gives 0.
        for (Tile[] column : controller.getBoard().cells) {
            for (Tile tile : column) {
                if (tile != null) {
                    count++;
                }
            }
        }
        return count;
    }
}
