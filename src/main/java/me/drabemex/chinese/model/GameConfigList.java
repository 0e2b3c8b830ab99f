package me.drabemex.chinese.model;

import java.util.ArrayList;

/**
 * One page, or the pages loaded so far, of game configs.
 */
public class GameConfigList extends ArrayList<GameConfig> {
}
