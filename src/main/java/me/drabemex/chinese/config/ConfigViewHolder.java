/*
 * Keeps the views of one config row. ButterKnife finds them once, when the holder is made, so the
 * adapter can fill them on every bind without looking them up again. The fields are
 * package-private because ButterKnife cannot bind private fields.
 */
package me.drabemex.chinese.config;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import me.drabemex.chinese.R;
import me.drabemex.chinese.view.FlowLayout;

/**
 * One row of the config list.
 */
public class ConfigViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.layout)
    LinearLayout itemLayout;
    @BindView(R.id.mode)
    TextView modeTextView;
    @BindView(R.id.size)
    TextView sizeTextView;
    @BindView(R.id.number)
    TextView numberTextView;
    @BindView(R.id.publisher)
    TextView publisherTextView;
    @BindView(R.id.name)
    TextView nameTextView;
    @BindView(R.id.sources)
    FlowLayout sourcesLayout;

    public ConfigViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
