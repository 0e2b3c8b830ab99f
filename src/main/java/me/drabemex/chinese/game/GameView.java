/*
 * Draws the controller's board on each frame and drives its animations. startAnimation resets the
 * frame clock and invalidates the view. onDraw then advances the scheduler by the time since the
 * last frame, lays out square cells centred in the view, and draws the cells and tiles with their
 * current events. It overlays a game-over notice when the game has ended, and keeps invalidating
 * while the scheduler is busy. Touches go to a GameTouchListener that is handed this view.
 */
package me.drabemex.chinese.game;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.View;

import me.drabemex.chinese.R;
import me.drabemex.chinese.analytics.DensityUtils;
import me.drabemex.chinese.board.EventScheduler;
import me.drabemex.chinese.board.GameBoard;
import me.drabemex.chinese.board.ScheduledEvent;
import me.drabemex.chinese.board.Tile;

/**
 * Draws the GameController's board: each cell and tile a rounded square, the tile's colour
 * chosen by its character's bucket, and the controller's events as spawn, slide and merge
 * animations.
 */
public class GameView extends View {

    /** One colour per word bucket (GameConfigManager.getWordBucket gives 0 to 12). */
    private static final int[] TILE_COLORS = {
            0xFFC62828, 0xFFAD1457, 0xFF6A1B9A, 0xFF4527A0, 0xFF283593, 0xFF1565C0, 0xFF00838F,
            0xFF00695C, 0xFF2E7D32, 0xFF827717, 0xFFE65100, 0xFF4E342E, 0xFF37474F};
    private static final int BOARD_COLOR = 0xFFBBADA0;
    private static final int CELL_COLOR = 0xFFCDC1B4;
    private static final int OVERLAY_COLOR = 0xAAFFFFFF;
    private static final int OVERLAY_TEXT_COLOR = 0xFF333333;

    private int gridWidth;
    private int gridHeight;

    private GameController gameController;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    /**
     * The space between cells, which also sets how far the board frame reaches around the grid.
     */
    private final int gap = DensityUtils.dpToPx(4);
    private final int radius = DensityUtils.dpToPx(4);

    // Set in onDraw for the tiles drawn in it
    private float cellSize;
    private float originX;
    private float originY;

    /**
     * The uptimeMillis of the previous frame, so each onDraw advances the events by the real time
     * elapsed.
     */
    private long lastTime;

    public GameView(Context context) {
        super(context);
        paint.setTextAlign(Paint.Align.CENTER);
        setOnTouchListener(new GameTouchListener(this));
    }

    public void setGridSize(int width, int height) {
        this.gridWidth = width;
        this.gridHeight = height;
    }

    public void setGameController(GameController gameController) {
        this.gameController = gameController;
    }

    public GameController getGameController() {
        return gameController;
    }

    /**
     * The controller has just scheduled events: play them from now on.
     */
    public void startAnimation() {
        // Resetting the clock first keeps idle time before the move from counting. Without it, the
        // animation would jump to its end in the first frame.
        lastTime = SystemClock.uptimeMillis();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until a controller and a grid size are set; a zero size would make the
        // cell size infinite below.
        if (gameController == null || gridWidth <= 0 || gridHeight <= 0) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        EventScheduler scheduler = gameController.getScheduler();
        scheduler.update(now - lastTime);
        lastTime = now;

        // Cells are square and fit the smaller side. A 400 × 600 px view with a 4 px gap and a 4 ×
        // 4 grid gives min(99, 149) = 99 px cells and origin (2, 102).
        cellSize = Math.min((getWidth() - gap) / (float) gridWidth, (getHeight() - gap) / (float) gridHeight);
        originX = (getWidth() - cellSize * gridWidth) / 2;
        originY = (getHeight() - cellSize * gridHeight) / 2;

        paint.setColor(BOARD_COLOR);
        // The frame reaches gap / 2 past the grid on every side, so with the numbers above it
        // spans x from 0 to 400.
        rect.set(originX - gap / 2f, originY - gap / 2f, originX + cellSize * gridWidth + gap / 2f, originY + cellSize * gridHeight + gap / 2f);
        canvas.drawRoundRect(rect, radius, radius, paint);
        for (int x = 0; x < gridWidth; x++) {
            for (int y = 0; y < gridHeight; y++) {
                drawSquare(canvas, CELL_COLOR, x, y, 1);
            }
        }

        GameBoard board = gameController.getBoard();
        for (int x = 0; x < gridWidth; x++) {
            for (int y = 0; y < gridHeight; y++) {
                Tile tile = board.getTile(x, y);
                if (tile != null) {
                    drawTileWithEvents(canvas, tile, scheduler, x, y);
                }
            }
        }

        if (gameController.isGameOver()) {
            paint.setColor(OVERLAY_COLOR);
            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
            paint.setColor(OVERLAY_TEXT_COLOR);
            paint.setTextSize(cellSize);
            // The text is one cell high, and subtracting half of ascent plus descent centres the
            // glyphs on the view's middle.
            canvas.drawText(getContext().getString(R.string.game_over), getWidth() / 2f,
                    getHeight() / 2f - (paint.descent() + paint.ascent()) / 2, paint);
        }

        // Redraws only while events remain, so an idle board costs no frames.
        if (scheduler.pollBusy()) {
            invalidate();
        }
    }

    private void drawTileWithEvents(Canvas canvas, Tile tile, EventScheduler scheduler, int x, int y) {
        ScheduledEvent spawn = null;
        ScheduledEvent move = null;
        ScheduledEvent merge = null;
        // A later event of the same group replaces an earlier one.
        for (ScheduledEvent event : scheduler.getEvents(x, y)) {
            if (event.getGroup() == GameController.EVENT_SPAWN) {
                spawn = event;
            } else if (event.getGroup() == GameController.EVENT_MOVE) {
                move = event;
            } else if (event.getGroup() == GameController.EVENT_MERGE) {
                merge = event;
            }
        }

        if (spawn != null) {
            // Hidden until its delay has passed, then it grows to full size
            if (spawn.isActive()) {
                drawTile(canvas, tile.value, x, y, (float) Math.min(1, spawn.getProgress()));
            }
        } else if (merge != null && !merge.isActive() && tile.linked != null) {
            // The two tiles meet first; the moving one was added last to this cell's moves
            drawTile(canvas, tile.linked[1].value, x, y, 1);
            drawSliding(canvas, tile.linked[0].value, move, x, y);
        } else if (merge != null) {
            // The pulse peaks at 1.2 times full size halfway through, since sin(π × 0.5) = 1, and
            // is back to 1 at the end.
            drawTile(canvas, tile.value, x, y, 1 + 0.2f * (float) Math.sin(Math.PI * Math.min(1, merge.getProgress())));
        } else {
            // A tile with no event here, such as one that did not move, is drawn still at full
            // size.
            drawSliding(canvas, tile.value, move, x, y);
        }
    }

    private void drawSliding(Canvas canvas, String value, ScheduledEvent move, int x, int y) {
        if (move == null) {
            drawTile(canvas, value, x, y, 1);
        } else {
            // progress is capped at 1, so a late frame does not overshoot. A slide from (0, 1) to
            // (3, 1) at progress 0.5 draws at (1.5, 1).
            float progress = (float) Math.min(1, move.getProgress());
            drawTile(canvas, value, move.flags[0] + (x - move.flags[0]) * progress,
                    move.flags[1] + (y - move.flags[1]) * progress, 1);
        }
    }

    private void drawTile(Canvas canvas, String value, float x, float y, float scale) {
        int bucket = GameConfigManager.getWordBucket(gameController.getManager(), value);
        drawSquare(canvas, TILE_COLORS[bucket], x, y, scale);
        paint.setColor(Color.WHITE);
        // The text is 60% of the inner square and grows and shrinks with the tile.
        paint.setTextSize((cellSize - gap) * 0.6f * scale);
        float centerX = originX + (x + 0.5f) * cellSize;
        float centerY = originY + (y + 0.5f) * cellSize;
        canvas.drawText(value, centerX, centerY - (paint.descent() + paint.ascent()) / 2, paint);
    }

    private void drawSquare(Canvas canvas, int color, float x, float y, float scale) {
        // Coordinates are in cells and may be fractional. At scale 1 each square is cellSize − gap
        // wide, so neighbouring squares leave exactly one gap between them.
        float half = (cellSize - gap) / 2 * scale;
        float centerX = originX + (x + 0.5f) * cellSize;
        float centerY = originY + (y + 0.5f) * cellSize;
        paint.setColor(color);
        rect.set(centerX - half, centerY - half, centerX + half, centerY + half);
        // The corner radius scales too, so a growing tile keeps its shape.
        canvas.drawRoundRect(rect, radius * scale, radius * scale, paint);
    }
}
