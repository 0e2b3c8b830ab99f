/*
 * Holds timed events, either per board cell or globally, advances them all by a time step in
 * update, and drops those whose delay plus duration has run out. eventCount tracks live events
 * across both stores and is changed only by addEvent, update and clear, so adding straight to the
 * public globalEvents list leaves it out of that count. pollBusy reads the count to tell a caller
 * whether anything is still running.
 */
package me.drabemex.chinese.board;

import java.lang.reflect.Array;
import java.util.ArrayList;

public class EventScheduler {
    private final ArrayList<ScheduledEvent>[][] cellEvents;
    public final ArrayList<ScheduledEvent> globalEvents = new ArrayList<>();
    private int eventCount = 0;
    private boolean wasBusy = false;

    @SuppressWarnings("unchecked")
    public EventScheduler(int w, int h) {
        // Java cannot create a generic array directly, so the array is built reflectively and
        // cast; it is indexed [x][y] with w columns.
        cellEvents = (ArrayList<ScheduledEvent>[][]) Array.newInstance(ArrayList.class, new int[]{w, h});
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                cellEvents[x][y] = new ArrayList<>();
            }
        }
    }

    public void addEvent(int x, int y, int group, long duration, long delay, int[] flags) {
        ScheduledEvent curEvent = new ScheduledEvent(x, y, group, duration, delay, flags);
        // The pair (-1, -1) marks a global event; any other pair must lie inside the w by h grid.
        if (x == -1 && y == -1) {
            globalEvents.add(curEvent);
        } else {
            cellEvents[x][y].add(curEvent);
        }
        eventCount++;
    }

    public void update(long delta) {
        // Expired events are collected first and removed after the loops, since removing from a
        // list while a for-each is walking it throws ConcurrentModificationException.
        ArrayList<ScheduledEvent> expired = new ArrayList<>();
        for (ScheduledEvent se : globalEvents) {
            se.advance(delta);
            if (se.isExpired()) {
                expired.add(se);
                eventCount--;
            }
        }
        for (ArrayList<ScheduledEvent>[] row : cellEvents) {
            for (ArrayList<ScheduledEvent> events : row) {
                for (ScheduledEvent se : events) {
                    se.advance(delta);
                    if (se.isExpired()) {
                        expired.add(se);
                        eventCount--;
                    }
                }
            }
        }
        for (ScheduledEvent se : expired) {
            removeEvent(se);
        }
    }

    public boolean pollBusy() {
        boolean busy;
        // Busy stays true for one extra poll after the count drops to zero: with one event that
        // then expires, polls return true, true again (clearing wasBusy), then false.
        if (eventCount != 0) {
            wasBusy = true;
            busy = true;
        } else if (wasBusy) {
            wasBusy = false;
            busy = true;
        } else {
            busy = false;
        }
        return busy;
    }

    public ArrayList<ScheduledEvent> getEvents(int x, int y) {
        return cellEvents[x][y];
    }

    public void clear() {
        for (ArrayList<ScheduledEvent>[] row : cellEvents) {
            for (ArrayList<ScheduledEvent> events : row) {
                events.clear();
            }
        }
        globalEvents.clear();
        eventCount = 0;
    }

    private void removeEvent(ScheduledEvent event) {
        if (event.getX() == -1 && event.getY() == -1) {
            globalEvents.remove(event);
        } else {
            ArrayList<ScheduledEvent> list = cellEvents[event.getX()][event.getY()];
            list.remove(event);
        }
    }
}
