/*
 * A board tile holding a string value at a grid position; moveTo changes only its coordinates, not
 * any board array.
 */
package me.drabemex.chinese.board;

public class Tile extends Coordinate {

    public Tile[] linked = null;
    public final String value;

    public Tile(int x, int y, String v) {
        super(x, y);
        this.value = v;
    }

    public Tile(Coordinate coord, String v) {
        super(coord.getX(), coord.getY());
        this.value = v;
    }

    public void moveTo(Coordinate cell) {
        setX(cell.getX());
        setY(cell.getY());
    }
}
