/*
 * Lists the characters of one graph. The intent picks the graph, and the adapter reads everything
 * from that one manager, so nothing is loaded or fetched here.
 */
package me.drabemex.chinese.dictionary;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import me.drabemex.chinese.R;
import me.drabemex.chinese.analytics.DeviceUtils;
import me.drabemex.chinese.base.BaseActivity;
import me.drabemex.chinese.manager.FanManager;
import me.drabemex.chinese.manager.HanManager;
import me.drabemex.chinese.manager.SimpleManager;

/**
 * Every character of one mode's graph: the "mode" extra 0 picks the simple graph, any other value
 * the traditional one.
 */
public class DictionaryActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dictionary);
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        DeviceUtils.setupToolbarBack(mToolbar, this);

        HanManager manager;
        // A missing extra reads as 0, so the simple graph is the default.
        if (getIntent().getIntExtra("mode", 0) == 0) {
            manager = SimpleManager.getInstance();
        } else {
            manager = FanManager.getInstance();
        }
        // The adapter gets its data before it is attached, so the first layout already has every
        // row.
        DictionaryAdapter adapter = new DictionaryAdapter();
        adapter.setData(manager);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
    }
}
