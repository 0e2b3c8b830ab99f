/*
 * Lists the cloud game configs in a RecyclerView, with the presenter doing the loading and calling
 * back through the ConfigView methods. The first load and every pull-down run loadData. Its start
 * switches the state view to loading and opens a performance trace, which the finish or fail
 * callback closes. Pull-up runs loadMore, and its results are appended to the rows already shown.
 * The adapter is built before the presenter starts, so every callback finds it in place.
 */
package me.drabemex.chinese.config;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import me.drabemex.chinese.R;
import me.drabemex.chinese.analytics.AnalyticsFacade;
import me.drabemex.chinese.analytics.DeviceUtils;
import me.drabemex.chinese.analytics.Logger;
import me.drabemex.chinese.base.BaseActivity;
import me.drabemex.chinese.model.GameConfigList;
import me.drabemex.chinese.view.MultiStateView;

/**
 * The game configs of the cloud store, a page at a time: pull down to reload, pull up for more.
 */
public class ConfigActivity extends BaseActivity implements ConfigContract.ConfigView {

    public static final String TAG = "Game." + ConfigActivity.class.getSimpleName();

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.stateView)
    MultiStateView mStateView;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Holds the shown rows: loadDataFinish replaces them all, and loadMoreFinish adds to the end.
     */
    private ConfigAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config);
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        DeviceUtils.setupToolbarBack(mToolbar, this);

        adapter = new ConfigAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);

        // Attached before any listener can fire, so its callbacks always have a view to reach. It
        // is kept in no field; the two listeners keep it reachable.
        final ConfigContract.ConfigPresenter presenter = new ConfigPresenterImpl();
        presenter.attachView(this);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                presenter.loadData();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                presenter.loadMore();
            }
        });
        // The first page is fetched without any pull gesture, so the loading state shows at once.
        presenter.loadData();
    }

    @Override
    public void loadDataStart() {
        mStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        // tracer is shared with the finish and fail callbacks, so a start has to come before each
        // of them.
        tracer = AnalyticsFacade.startTrace("config_load");
    }

    @Override
    public void loadDataFinish(GameConfigList configList) {
        adapter.setConfigList(configList);
        // A null result and an empty page both show the empty state; anything else shows the list.
        mStateView.setViewState(configList == null || configList.isEmpty()
                ? MultiStateView.VIEW_STATE_EMPTY : MultiStateView.VIEW_STATE_CONTENT);
        // Stops the pull-down indicator after both a gesture and the first load.
        mRefreshLayout.finishRefresh();
        AnalyticsFacade.successTrace(tracer);
    }

    @Override
    public void loadDataFail(Throwable error) {
        Logger.errorWithException(TAG, "loadDataFail", error);
        mStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        mRefreshLayout.finishRefresh();
        AnalyticsFacade.failTrace(tracer);
    }

    @Override
    public void loadMoreStart(int page) {
        Logger.info(TAG, "loadMoreStart, page:" + page);
    }

    @Override
    public void loadMoreFinish(GameConfigList configList) {
        // The next page is appended, and the state view is left as it is.
        adapter.appendConfigList(configList);
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void loadMoreFail(Throwable error) {
        Logger.errorWithException(TAG, "loadMoreFail", error);
        // On failure the rows already shown stay, and only the pull-up indicator stops, so the
        // user can pull again.
        mRefreshLayout.finishLoadMore();
    }
}
