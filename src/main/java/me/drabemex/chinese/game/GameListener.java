/*
 * Callbacks from GameController to its screen. getHighScore is read at each new game;
 * recordHighScore is called only when a move beats the high score.
 */
package me.drabemex.chinese.game;

/**
 * What the GameController reports to its screen.
 */
public interface GameListener {

    long getHighScore();

    void recordHighScore(long score);

    void updateScore(long score, long highScore);

    void updateNext(String next);

    /**
     * One merge: the moving character, the one it met and the character that they became.
     */
    void updateHistory(String current, String next, String merged);
}
