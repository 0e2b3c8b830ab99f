/*
 * Fetches one page of GameConfig objects from the cloud store through an AVQuery, ten per page,
 * oldest first by createdAt. The query runs in the background and its result or error is handed to
 * the callback; a null callback means nothing is reported.
 */
package me.drabemex.chinese.config;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.FindCallback;

import java.util.List;

import me.drabemex.chinese.analytics.ResultCallback;
import me.drabemex.chinese.model.GameConfig;
import me.drabemex.chinese.model.GameConfigList;

public class ConfigQuery {

    public static final String TAG = "Game." + ConfigQuery.class.getSimpleName();

    public static void queryPage(int page, final ResultCallback<GameConfigList> callback) {
        AVQuery<GameConfig> query = AVQuery.getQuery(GameConfig.class);
        query.limit(10);
        // Page 1 skips 0 rows; page 3 skips 20 and returns rows 21 to 30.
        query.skip((page - 1) * 10);
        query.orderByAscending("createdAt");
        query.findInBackground(new FindCallback<GameConfig>() {
            @Override
            public void done(List<GameConfig> list, AVException e) {
                if (e == null) {
                    if (callback != null) {
                        // The fetched list is copied into a new GameConfigList, the type the
                        // adapter and presenter work with.
                        GameConfigList result = new GameConfigList();
                        result.addAll(list);
                        callback.onResult(result);
                    }
                } else {
                    if (callback != null) {
                        callback.onError(e);
                    }
                }
            }
        });
    }
}
