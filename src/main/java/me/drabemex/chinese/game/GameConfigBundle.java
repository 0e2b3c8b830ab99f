/*
 * Carries one game configuration between screens as a Parcelable, which is the form GameActivity
 * reads from its "config" extra. The fields are plain values with getters and setters, and
 * writeToParcel and the Parcel constructor must handle them in the same order.
 */
package me.drabemex.chinese.game;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 游戏配置
 */

public class GameConfigBundle implements Parcelable {

    /**
     * Also the prefix of the high-score key in shared preferences, as in "c1_high_score".
     */
    private String configId;        // 配置ID
    /**
     * In GameActivity, 0 selects SimpleManager and any other value selects FanManager.
     */
    private int mode;               // 游戏模式
    /**
     * Width and height set the grid size of both the controller and the view.
     */
    private int width;              // 游戏尺寸
    private int height;
    private int number;
    /**
     * Shown as the best score when a game starts.
     */
    private int bestScore;          // 最好分数
    private String name;            // 配置名称
    /**
     * Given to the manager's setSource before init.
     */
    private String source;          // 配置源头

    /**
     * Leaves the strings null and the numbers 0 until the setters fill them.
     */
    public GameConfigBundle(){

    }

    @Override
    public String toString() {
        // Used for the config line that startNewGame logs.
        return "GameConfigBundle{" +
                "configId='" + configId + '\'' +
                ", mode=" + mode +
                ", width=" + width +
                ", height=" + height +
                ", number=" + number +
                ", bestScore=" + bestScore +
                ", name='" + name + '\'' +
                ", source='" + source + '\'' +
                '}';
    }

    public String getConfigId() {
        return configId;
    }

    public void setConfigId(String configId) {
        this.configId = configId;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getBestScore() {
        return bestScore;
    }

    public void setBestScore(int bestScore) {
        this.bestScore = bestScore;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the reading order in the Parcel constructor; reordering or
        // adding a field in only one place shifts every later value.
        dest.writeString(this.configId);
        dest.writeInt(this.mode);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeInt(this.number);
        dest.writeInt(this.bestScore);
        dest.writeString(this.name);
        dest.writeString(this.source);
    }

    protected GameConfigBundle(Parcel in) {
        this.configId = in.readString();
        this.mode = in.readInt();
        this.width = in.readInt();
        this.height = in.readInt();
        this.number = in.readInt();
        this.bestScore = in.readInt();
        this.name = in.readString();
        this.source = in.readString();
    }

    /**
     * Android uses this to rebuild the object from a Parcel, as getParcelableExtra does.
     */
    public static final Parcelable.Creator<GameConfigBundle> CREATOR = new Parcelable.Creator<GameConfigBundle>() {
        @Override
        public GameConfigBundle createFromParcel(Parcel source) {
            return new GameConfigBundle(source);
        }

        @Override
        public GameConfigBundle[] newArray(int size) {
            return new GameConfigBundle[size];
        }
    };
}
