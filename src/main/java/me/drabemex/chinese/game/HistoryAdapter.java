/*
 * Supplies a list view with one row per stored string, inflated from item_common_history, and
 * hands the row's last character to an optional listener when it is tapped. Neither clear nor
 * addItem notifies observers, so callers refresh the list afterwards.
 */
package me.drabemex.chinese.game;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.drabemex.chinese.R;

public class HistoryAdapter extends BaseAdapter {

    interface OnWordClickListener {
        void onWordClick(String word);
    }

    private OnWordClickListener listener;

    private LayoutInflater inflater;
    private List<String> items = new ArrayList<>();

    public HistoryAdapter(Context context) {
        super();
        this.inflater = LayoutInflater.from(context);
    }

    public void clear() {
        if (items != null) items.clear();
    }

    public void addItem(String item) {
        items.add(item);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row is reused as is; only a new row is inflated.
            convertView = inflater.inflate(R.layout.item_common_history, null, false);
        }

        final String item = items.get(position);

        // Example: "abc" gives "c". The item must not be empty, or substring(-1) throws.
        final String lastChar = item.substring(item.length() - 1);
        TextView itemView = convertView.findViewById(R.id.item);
        itemView.setText(items.get(position));
        // A fresh click listener is set on every bind, so a recycled row reports its current item.
        // The listener field is read at click time, so a later setListener also applies to rows
        // already shown.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onWordClick(lastChar);
                }
            }
        });

        return convertView;
    }

    public void setListener(OnWordClickListener listener) {
        this.listener = listener;
    }
}
