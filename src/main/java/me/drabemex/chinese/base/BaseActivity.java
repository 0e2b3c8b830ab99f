/*
 * Base Activity that keeps itself as the context and reports each resume and pause to LeanCloud
 * page statistics. The page name is the runtime subclass's simple name. The tracer field is left
 * for subclasses to set.
 */
package me.drabemex.chinese.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import me.drabemex.chinese.analytics.LeanCloudManager;
import me.drabemex.chinese.analytics.TraceWrapper;

/**
 * Base Activity
 */
@SuppressLint("Registered")
public class BaseActivity extends AppCompatActivity {

    protected Context context;
    protected TraceWrapper tracer;

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // The context is the Activity itself, so it is valid only while the Activity lives.
        context = this;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 跟踪Activity生命周期
        // 统计页面信息
        LeanCloudManager.onPageResume(this, this.getClass().getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the page visit. Activities with the same simple name in different packages are
        // counted as one page.
        LeanCloudManager.onPageStop(this, this.getClass().getSimpleName());
    }
}
