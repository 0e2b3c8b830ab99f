/*
 * Defines the two sides of the config list screen: the presenter loads a first page or further
 * pages, and the view is told separately when each kind of load starts, finishes or fails.
 */
package me.drabemex.chinese.config;

import me.drabemex.chinese.model.GameConfigList;

public interface ConfigContract {

    interface ConfigView {

        void loadDataStart();

        void loadDataFinish(GameConfigList configList);

        void loadDataFail(Throwable error);

        void loadMoreStart(int page);

        void loadMoreFinish(GameConfigList configList);

        void loadMoreFail(Throwable error);
    }

    interface ConfigPresenter {
        void attachView(ConfigContract.ConfigView configView);

        void loadData();

        void loadMore();
    }
}
