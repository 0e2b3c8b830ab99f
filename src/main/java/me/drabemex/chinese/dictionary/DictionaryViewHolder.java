/*
 * Keeps the views of one dictionary row, bound once by ButterKnife when the holder is made. The
 * flow layout wraps the row's child views onto as many lines as they need.
 */
package me.drabemex.chinese.dictionary;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import me.drabemex.chinese.R;
import me.drabemex.chinese.view.FlowLayout;

/**
 * One row of the dictionary.
 */
public class DictionaryViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.layout)
    LinearLayout itemLayout;
    @BindView(R.id.item)
    TextView itemTextView;
    @BindView(R.id.flowLayout)
    FlowLayout flowLayout;

    public DictionaryViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
