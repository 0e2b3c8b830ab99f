/*
 * Turns drag gestures on a GameView into directional moves on its game controller: 0 up, 1 right,
 * 2 down and 3 left, with y growing downward. ACTION_DOWN anchors the gesture; each ACTION_MOVE
 * compares the step since the previous event, and the drift from the anchor, with thresholds. One
 * vertical move and one horizontal move can fire, and only on the first event that fires any.
 * Moves are skipped while the controller reports input as blocked.
 */
package me.drabemex.chinese.game;

import android.view.MotionEvent;
import android.view.View;

public class GameTouchListener implements View.OnTouchListener {

    /**
     * Product of the primes of the directions fired; 1 means none. lastMultiplier holds the prime
     * of the latest move fired.
     */
    private int moveState = 1;
    private int lastMultiplier = 1;
    /**
     * Set once any move fires and cleared only on ACTION_DOWN, so later move events in the same
     * gesture fire nothing.
     */
    private boolean swiped = false;

    private final GameView gameView;
    private float x, y;
    private float prevX, prevY;
    private float downX, downY;
    /**
     * Direction of the current run on each axis: seeded from the first nonzero step and replaced
     * on a reversal, never summed.
     */
    private float totalDy, totalDx;

    public GameTouchListener(GameView gameView) {
        this.gameView = gameView;
    }

    public boolean onTouch(View view, MotionEvent e) {
        int dir = -1;

        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                x = e.getX();
                y = e.getY();

                downX = x;
                downY = y;

                prevX = x;
                prevY = y;

                totalDx = 0;
                totalDy = 0;

                swiped = false;
                break;
            case MotionEvent.ACTION_UP:
                x = e.getX();
                y = e.getY();

                // Up resets the prime state, but swiped stays set until the next ACTION_DOWN.
                moveState = lastMultiplier = 1;
                break;
            case MotionEvent.ACTION_MOVE:
                x = e.getX();
                y = e.getY();

                if (!gameView.getGameController().isInputBlocked()) {
                    float dx = x - prevX;
                    // The sum test holds only when totalDx and dx have opposite signs. Example:
                    // totalDx = 40 and dx = -15 give |25| < 55 with |dx| > 10, so the anchor moves
                    // here, the run becomes -15, and moveState drops back to the last fired prime.
                    if (Math.abs(totalDx + dx) < (Math.abs(totalDx) + Math.abs(dx)) && Math.abs(dx) > 10 && Math.abs(x - downX) > 0) {
                        downX = x;
                        downY = y;
                        totalDx = dx;
                        moveState = lastMultiplier;
                    }
                    if (totalDx == 0) totalDx = dx;

                    float dy = y - prevY;
                    if (Math.abs(totalDy + dy) < (Math.abs(totalDy) + Math.abs(dy)) && Math.abs(dy) > 10 && Math.abs(y - downY) > 0) {
                        downX = x;
                        downY = y;
                        totalDy = dy;
                        moveState = lastMultiplier;
                    }
                    if (totalDy == 0) totalDy = dy;

                    if (squaredDistanceFromDown() > 0 && !swiped) {
                        // moveState is a product of primes (2 down, 3 up, 5 right, 7 left),
                        // so each direction fires at most once until the state is reset
                        if ((dy >= 25 && Math.abs(dy) >= Math.abs(dx) || (y - downY) >= 250) && moveState % 2 != 0) {
                            // Fires on a step of at least 25 px that is mostly vertical, or once
                            // the drift from the anchor reaches 250 px.
                            moveState *= 2;
                            lastMultiplier = 2;
                            dir = 2;
                            gameView.getGameController().move(dir);
                        } else if ((dy <= -25 && Math.abs(dy) >= Math.abs(dx) || (y - downY) <= -250) && moveState % 3 != 0) {
                            moveState *= 3;
                            lastMultiplier = 3;
                            dir = 0;
                            gameView.getGameController().move(dir);
                        }

                        // Checked independently of the vertical pair, so a single event with equal
                        // steps, or with both drifts past 250, can fire two moves.
                        if ((dx >= 25 && Math.abs(dx) >= Math.abs(dy) || (x - downX) >= 250) && moveState % 5 != 0) {
                            moveState *= 5;
                            lastMultiplier = 5;
                            dir = 1;
                            gameView.getGameController().move(dir);
                        } else if ((dx <= -25 && Math.abs(dx) >= Math.abs(dy) || (x - downX) <= -250) && moveState % 7 != 0) {
                            moveState *= 7;
                            lastMultiplier = 7;
                            dir = 3;
                            gameView.getGameController().move(dir);
                        }

                        // Re-anchors at the current point once anything has fired.
                        if (dir != -1) {
                            swiped = true;
                            downX = x;
                            downY = y;
                        }
                    }
                }

                prevX = x;
                prevY = y;
                break;
        }
        // Every event is consumed, including ACTION_DOWN, which is what keeps later move and up
        // events coming to this listener.
        return true;
    }

    /**
     * Only compared against zero, to tell whether the pointer has left the anchor point.
     */
    private float squaredDistanceFromDown() {
        float dx = x - downX;
        float dy = y - downY;
        return dx * dx + dy * dy;
    }

}
