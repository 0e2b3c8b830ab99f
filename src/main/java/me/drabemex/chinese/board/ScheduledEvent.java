/*
 * A timed event at a cell that first waits delay time units and then runs for duration; advance
 * accumulates elapsed time and the other methods read it.
 */
package me.drabemex.chinese.board;

public class ScheduledEvent extends Coordinate {
    private final int group;
    public final int[] flags;
    private final long duration;
    private final long delay;
    private long elapsed;

    public ScheduledEvent(int x, int y, int group, long duration, long delay, int[] flags) {
        super(x, y);
        this.group = group;
        this.duration = duration;
        this.delay = delay;
        this.flags = flags;
    }

    public int getGroup() {
        return group;
    }

    public void advance(long delta) {
        this.elapsed += delta;
    }

    public boolean isExpired() {
        // The comparison is strict: with delay 50 and duration 100, an elapsed of 150 is not yet
        // expired, but 151 is.
        return duration + delay < elapsed;
    }

    public double getProgress() {
        return Math.max(0, 1.0 * (elapsed - delay) / duration);
    }

    public boolean isActive() {
        return elapsed >= delay;
    }
}
