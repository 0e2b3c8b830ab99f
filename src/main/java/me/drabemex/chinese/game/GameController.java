/*
 * Runs the rules of a sliding, merging word game on a GameBoard and reports score, next word,
 * merges and high score through a GameListener. setGridSize, setManager and setListener must all
 * be called before newGame, which empties the board and places two random words. After that, each
 * move saves the cells and slides every tile. Only when something changed does it spawn the
 * pending next word, pick a new one and check for game over. Every change also blocks input for as
 * long as its animation runs.
 */
package me.drabemex.chinese.game;

import android.os.SystemClock;

import me.drabemex.chinese.analytics.Logger;
import me.drabemex.chinese.board.Coordinate;
import me.drabemex.chinese.board.EventScheduler;
import me.drabemex.chinese.board.GameBoard;
import me.drabemex.chinese.board.Tile;
import me.drabemex.chinese.graph.GraphNode;
import me.drabemex.chinese.manager.HanManager;

/**
 * The rules of one game: tiles slide as far as they go, and a tile that meets one which has not
 * merged in this move merges with it when the HanManager knows a character that the two compose.
 * The model changes at once; the events added to the scheduler let the GameView animate it.
 */
public class GameController {

    public static final String TAG = "Game." + GameController.class.getSimpleName();

    /** Event groups: a tile appears, slides (flags: the cell it came from), or two become one. */
    public static final int EVENT_SPAWN = 0;
    public static final int EVENT_MOVE = 1;
    public static final int EVENT_MERGE = 2;

    /**
     * Slide length in ms. It is also the delay before a new tile or a merge pulse starts, so these
     * follow the slides.
     */
    public static final long MOVE_TIME = 100;
    /**
     * Length in ms of a spawn or merge animation; a move blocks input for MOVE_TIME + SPAWN_TIME =
     * 250 ms.
     */
    public static final long SPAWN_TIME = 150;

    /** Points for each merge */
    public static final int MERGE_SCORE = 10;

    /** Steps on the board for the directions 0 up, 1 right, 2 down, 3 left, as {dx, dy}. */
    private static final int[][] VECTORS = {{0, -1}, {1, 0}, {0, 1}, {-1, 0}};

    private int width;
    private int height;

    private HanManager manager;
    private GameListener listener;
    private GameView gameView;

    private GameBoard board;
    private EventScheduler scheduler;

    private long score;
    /**
     * Read from the listener at each new game, and written back through it whenever a move passes
     * it.
     */
    private long highScore;
    /**
     * The word the next move that changes the board will place; the player sees it through
     * updateNext.
     */
    private String next;

    // The state that undo returns to; the board's part of it is the board's staged cells
    private long undoScore;
    private String undoNext;
    private boolean canUndo;

    // A move changed the board since the new game
    private boolean moved;
    private boolean gameOver;

    /**
     * The uptimeMillis time until which isInputBlocked reports true; animate sets it.
     */
    private long inputBlockedUntil;

    /**
     * Replaces the board and the scheduler, so it must come before newGame; any game in progress
     * is lost.
     */
    public void setGridSize(int width, int height) {
        this.width = width;
        this.height = height;
        board = new GameBoard(width, height);
        scheduler = new EventScheduler(width, height);
    }

    public void setManager(HanManager manager) {
        this.manager = manager;
    }

    public void setListener(GameListener listener) {
        this.listener = listener;
    }

    public void setGameView(GameView gameView) {
        this.gameView = gameView;
    }

    public void newGame() {
        Logger.info(TAG, "newGame");
        board.clearCells();
        scheduler.clear();
        score = 0;
        highScore = listener.getHighScore();
        canUndo = false;
        moved = false;
        gameOver = false;

        // Two words start the board with no delay, then a third is drawn as the next word.
        spawn(manager.pickRandomNode().value, 0);
        spawn(manager.pickRandomNode().value, 0);
        pickNext();
        listener.updateScore(score, highScore);
        animate(SPAWN_TIME);
    }

    /**
     * @param direction 0 up, 1 right, 2 down, 3 left
     */
    public void move(int direction) {
        if (gameOver) {
            return;
        }
        // direction must be 0 to 3; any other value throws ArrayIndexOutOfBoundsException.
        int dx = VECTORS[direction][0];
        int dy = VECTORS[direction][1];
        long scoreBefore = score;
        boolean changed = false;

        // Taken before every move, whether or not it changes anything. Only a move that changes
        // the board goes on to stageSaved below.
        board.saveCells();
        scheduler.clear();
        // Clearing linked lets tiles merged in the previous move merge again. Within this move, a
        // set linked marks a tile as merged, so it takes no second merge. Example: moving left
        // over A, A, B where A + A makes B gives B, B, not one chained merge.
        for (Tile[] column : board.cells) {
            for (Tile tile : column) {
                if (tile != null) {
                    tile.linked = null;
                }
            }
        }

        // Tiles nearest to the side that they move to go first, so each finds its way cleared.
        for (int i = 0; i < width; i++) {
            // Moving right (dx 1) on a width of 4 visits x = 3, 2, 1, 0. Every other direction
            // visits from 0 upward, and the rows follow the same rule with dy.
            int x = dx == 1 ? width - 1 - i : i;
            for (int j = 0; j < height; j++) {
                int y = dy == 1 ? height - 1 - j : j;
                Tile tile = board.getTile(x, y);
                if (tile != null) {
                    changed |= slide(tile, dx, dy);
                }
            }
        }
        // A move that changes nothing spawns nothing and keeps the undo state and the game-over
        // flag as they were.
        if (!changed) {
            return;
        }

        board.stageSaved();
        undoScore = scoreBefore;
        // next is still the word about to be spawned, so an undo offers it again as the next word.
        undoNext = next;
        canUndo = true;
        moved = true;

        // Delayed by MOVE_TIME, so the new tile appears after the slides end.
        spawn(next, MOVE_TIME);
        pickNext();
        if (score > highScore) {
            highScore = score;
            listener.recordHighScore(highScore);
        }
        listener.updateScore(score, highScore);
        // Checked after the spawn, since the new tile may fill the last empty cell.
        gameOver = !movesAvailable();
        if (gameOver) {
            Logger.info(TAG, "game over, score:" + score);
        }
        animate(MOVE_TIME + SPAWN_TIME);
    }

    /**
     * Slides one tile as far as it goes; returns whether the board changed.
     */
    private boolean slide(Tile tile, int dx, int dy) {
        int fromX = tile.getX();
        int fromY = tile.getY();
        // farthest starts at the tile's own cell, so a blocked tile stays put unless it merges.
        Coordinate farthest = new Coordinate(fromX, fromY);
        Coordinate following = new Coordinate(fromX + dx, fromY + dy);
        while (board.isInBounds(following) && board.isEmpty(following)) {
            farthest = following;
            following = new Coordinate(following.getX() + dx, following.getY() + dy);
        }

        // following is now the first cell past the empty run: either off the board or holding the
        // tile that stopped this one.
        Tile met = board.getTile(following);
        // met.linked == null allows one merge per tile per move. The manager decides from the two
        // words, the moving tile's word first, which node they make, if any.
        GraphNode target = met != null && met.linked == null ? manager.findMergeTarget(tile.value, met.value) : null;
        if (target != null) {
            // The merged tile takes met's cell, and linked keeps both parents so GameView can draw
            // them meeting before the pulse. Each merge adds MERGE_SCORE, so two merges in one
            // move add 20.
            Tile merged = new Tile(met, target.value);
            merged.linked = new Tile[]{tile, met};
            board.remove(tile);
            board.place(merged);
            tile.moveTo(met);
            score += MERGE_SCORE;
            listener.updateHistory(tile.value, met.value, target.value);
            // Both events sit on met's cell: the slide from the start cell for MOVE_TIME, then the
            // merge pulse for SPAWN_TIME after a MOVE_TIME delay.
            scheduler.addEvent(met.getX(), met.getY(), EVENT_MOVE, MOVE_TIME, 0, new int[]{fromX, fromY});
            scheduler.addEvent(met.getX(), met.getY(), EVENT_MERGE, SPAWN_TIME, MOVE_TIME, null);
            return true;
        }
        if (farthest.getX() != fromX || farthest.getY() != fromY) {
            board.remove(tile);
            tile.moveTo(farthest);
            board.place(tile);
            // The flags hold the start cell, which GameView uses to place the tile partway along
            // its slide.
            scheduler.addEvent(farthest.getX(), farthest.getY(), EVENT_MOVE, MOVE_TIME, 0, new int[]{fromX, fromY});
            return true;
        }
        return false;
    }

    /**
     * A move is left while a cell is empty or two neighbouring tiles merge.
     */
    private boolean movesAvailable() {
        // With an empty cell, some move always changes the board, so the pair scan is skipped.
        if (board.hasEmptyCell()) {
            return true;
        }
        // Checking only the right and lower neighbours covers each adjacent pair once. The board
        // is full here, so tile is never null.
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                Tile tile = board.getTile(x, y);
                Tile right = board.getTile(x + 1, y);
                Tile below = board.getTile(x, y + 1);
                if ((right != null && manager.findMergeTarget(tile.value, right.value) != null)
                        || (below != null && manager.findMergeTarget(tile.value, below.value) != null)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void spawn(String value, long delay) {
        Coordinate cell = board.randomEmptyCell();
        // If no empty cell is given back, nothing is placed and no event is added.
        if (cell != null) {
            board.place(new Tile(cell, value));
            scheduler.addEvent(cell.getX(), cell.getY(), EVENT_SPAWN, SPAWN_TIME, delay, null);
        }
    }

    private void pickNext() {
        next = manager.pickRandomNode().value;
        // The listener is always told, so the word it shows matches the field.
        listener.updateNext(next);
    }

    /**
     * One step back, to the board, score and next word from before the last move that changed the
     * board. A second undo without a move in between does nothing.
     */
    public void undo() {
        if (!canUndo) {
            return;
        }
        Logger.info(TAG, "undo");
        // Cleared first, so a second undo before another move that changes the board returns at
        // once.
        canUndo = false;
        board.restoreCells();
        scheduler.clear();
        // The high score is not rolled back, so a record set by the undone move stays.
        score = undoScore;
        next = undoNext;
        // The restored board came before a move that was possible, so play can resume.
        gameOver = false;
        listener.updateNext(next);
        listener.updateScore(score, highScore);
        // Zero duration: input is not blocked, and the view redraws the restored board with no
        // events, since the scheduler was just cleared.
        animate(0);
    }

    /**
     * True when a reset loses nothing: no move since the new game, or the game is over.
     */
    public boolean canResetDirectly() {
        // False once the player has moved in a game that is still running.
        return !moved || gameOver;
    }

    /**
     * True while the last move's animation runs.
     */
    public boolean isInputBlocked() {
        return SystemClock.uptimeMillis() < inputBlockedUntil;
    }

    private void animate(long duration) {
        // gameView may be null; the block still applies, so input still waits out the animation
        // time.
        inputBlockedUntil = SystemClock.uptimeMillis() + duration;
        if (gameView != null) {
            gameView.startAnimation();
        }
    }

    public GameBoard getBoard() {
        return board;
    }

    public EventScheduler getScheduler() {
        return scheduler;
    }

    public HanManager getManager() {
        return manager;
    }

    public boolean isGameOver() {
        return gameOver;
    }
}
