/*
 * Loads game configs a page at a time and reports each stage to the attached view. loadData resets
 * to page 1 and loadMore moves to the next page; both then share loadDataInternal, whose callback
 * picks the finish or fail method by the isLoadMore flag. attachView has to run before either
 * load, since view is used with no null check.
 */
package me.drabemex.chinese.config;

import me.drabemex.chinese.analytics.Logger;
import me.drabemex.chinese.analytics.ResultCallback;
import me.drabemex.chinese.model.GameConfigList;

public class ConfigPresenterImpl implements ConfigContract.ConfigPresenter {

    private static final String TAG = "Game." + ConfigPresenterImpl.class.getSimpleName();

    private ConfigContract.ConfigView view;

    /**
     * One-based, to match the offset math in ConfigQuery.queryPage.
     */
    private int page = 1;

    @Override
    public void attachView(ConfigContract.ConfigView view) {
        this.view = view;
    }

    @Override
    public void loadData() {
        page = 1;
        view.loadDataStart();
        loadDataInternal(false);
    }

    @Override
    public void loadMore() {
        // The page is advanced before the query, so after a first load on page 1 this asks for
        // page 2, and a failure brings it back to 1.
        page += 1;
        view.loadMoreStart(page);
        loadDataInternal(true);
    }

    private void loadDataInternal(final boolean isLoadMore) {
        Logger.info(TAG, "loadDataInternal, isLoadMore=" + isLoadMore);
        ConfigQuery.queryPage(page, new ResultCallback<GameConfigList>() {
            @Override
            public void onResult(GameConfigList result) {
                showResult(result);
            }

            public void showResult(GameConfigList result) {
                if (isLoadMore) {
                    view.loadMoreFinish(result);
                } else {
                    view.loadDataFinish(result);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (isLoadMore) {
                    // The failed page is asked for again by the next loadMore.
                    page -= 1;
                    view.loadMoreFail(e);
                } else {
                    view.loadDataFail(e);
                }
            }
        });
    }
}
