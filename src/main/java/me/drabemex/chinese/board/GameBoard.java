/*
 * Models the logical grid of tiles plus two snapshot grids used to roll the board back. saveCells
 * copies the live cells into saved, stageSaved copies saved into the public staged grid, and
 * restoreCells copies staged back into cells, so a rollback needs stageSaved before restoreCells.
 * Each of these copies builds fresh Tile objects holding only position and value. Lookups treat
 * out-of-range coordinates as empty, while place and remove write at the tile's own coordinates
 * without a bounds check.
 */
package me.drabemex.chinese.board;

import java.util.ArrayList;

public class GameBoard {
    /** Tiles currently placed on the board */
    public final Tile[][] cells;
    /** Tiles copied from the saved state */
    public final Tile[][] staged;
    private final Tile[][] saved;

    public GameBoard(int sizeX, int sizeY) {
        this.cells = new Tile[sizeX][sizeY];
        this.staged = new Tile[sizeX][sizeY];
        this.saved = new Tile[sizeX][sizeY];
        clearCells();
        clearStaged();
    }

    /**
     * Returns null when the board is full; otherwise each empty cell is equally likely.
     */
    public Coordinate randomEmptyCell() {
        Coordinate result = null;
        final ArrayList<Coordinate> cellList = listEmptyCells();
        if (cellList.size() >= 1) {
            // Math.random() is in [0, 1), so with 5 empty cells the product lies in [0, 5) and
            // floor gives an index from 0 to 4.
            int index = (int) Math.floor(Math.random() * cellList.size());
            result = cellList.get(index);
        }
        return result;
    }

    private ArrayList<Coordinate> listEmptyCells() {
        final ArrayList<Coordinate> cellList = new ArrayList<>();
        for (int x = 0; x < cells.length; x++) {
            // Row length is taken from column 0, so the board needs at least one column.
            for (int y = 0; y < cells[0].length; y++) {
                if (cells[x][y] == null) {
                    cellList.add(new Coordinate(x, y));
                }
            }
        }
        return cellList;
    }

    public boolean hasEmptyCell() {
        return listEmptyCells().size() >= 1;
    }

    public boolean isEmpty(Coordinate cell) {
        return !hasTile(cell);
    }

    public boolean hasTile(Coordinate cell) {
        return getTile(cell) != null;
    }

    public Tile getTile(Coordinate cell) {
        // A null or out-of-range coordinate yields null, so hasTile and isEmpty treat it as an
        // empty cell.
        return (cell != null && isInBounds(cell)) ? cells[cell.getX()][cell.getY()] : null;
    }

    public Tile getTile(int x, int y) {
        return (isInBounds(x, y)) ? cells[x][y] : null;
    }

    public boolean isInBounds(Coordinate cell) {
        // Unlike getTile, this does not accept a null coordinate.
        return cell.getX() >= 0 && cell.getX() < cells.length &&
                cell.getY() >= 0 && cell.getY() < cells[0].length;
    }

    private boolean isInBounds(int x, int y) {
        return x >= 0 && x < cells.length &&
                y >= 0 && y < cells[0].length;
    }

    public void place(Tile tile) {
        // Stores at the tile's current coordinates, so a tile moved with moveTo must be removed
        // before moving and placed after; an out-of-range tile throws
        // ArrayIndexOutOfBoundsException.
        cells[tile.getX()][tile.getY()] = tile;
    }

    public void remove(Tile tile) {
        cells[tile.getX()][tile.getY()] = null;
    }

    public void stageSaved() {
        for (int x = 0; x < saved.length; x++) {
            for (int y = 0; y < saved[0].length; y++) {
                if (saved[x][y] == null) {
                    staged[x][y] = null;
                } else {
                    // The copy keeps only the value; linked is left null on the new tile.
                    staged[x][y] = new Tile(x, y, saved[x][y].value);
                }
            }
        }
    }

    public void saveCells() {
        for (int x = 0; x < cells.length; x++) {
            for (int y = 0; y < cells[0].length; y++) {
                if (cells[x][y] == null) {
                    saved[x][y] = null;
                } else {
                    saved[x][y] = new Tile(x, y, cells[x][y].value);
                }
            }
        }
    }

    public void restoreCells() {
        for (int x = 0; x < staged.length; x++) {
            for (int y = 0; y < staged[0].length; y++) {
                if (staged[x][y] == null) {
                    cells[x][y] = null;
                } else {
                    cells[x][y] = new Tile(x, y, staged[x][y].value);
                }
            }
        }
    }

    /**
     * 清除逻辑面板上所有方块
     */
    public void clearCells() {
        for (int x = 0; x < cells.length; x++) {
            for (int y = 0; y < cells[0].length; y++) {
                cells[x][y] = null;
            }
        }
    }

    /**
     * 清除分段面板上所有方块
     */
    private void clearStaged() {
        for (int x = 0; x < staged.length; x++) {
            for (int y = 0; y < staged[0].length; y++) {
                staged[x][y] = null;
            }
        }
    }
}
