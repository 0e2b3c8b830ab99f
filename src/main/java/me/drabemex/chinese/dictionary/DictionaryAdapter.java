/*
 * Lists every node held by a HanManager as a dictionary row. setData copies the manager's nodes
 * into entries. Each bound row shows a numbered label and, when the node has components, a flow of
 * component tags. A tap opens WebActivity on the Baidu Hanyu search page for the node's value.
 */
package me.drabemex.chinese.dictionary;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import me.drabemex.chinese.R;
import me.drabemex.chinese.analytics.AnalyticsFacade;
import me.drabemex.chinese.analytics.Logger;
import me.drabemex.chinese.graph.GraphNode;
import me.drabemex.chinese.manager.HanManager;
import me.drabemex.chinese.web.WebActivity;

/**
 * 词典适配器
 */
public class DictionaryAdapter extends RecyclerView.Adapter {

    public static final String TAG = DictionaryAdapter.class.getSimpleName();

    /**
     * Rows follow the iteration order of the manager's node map.
     */
    private List<GraphNode> entries = new ArrayList<>();

    /**
     * Clears and refills entries, but does not call notifyDataSetChanged, so a list already on
     * screen is not redrawn by this call.
     */
    public void setData(HanManager manager) {
        if (entries != null) {
            entries.clear();
        }
        for (Map.Entry<String, GraphNode> entry : manager.getNodes().entrySet()) {
            entries.add(entry.getValue());
        }
    }

    @Override
    public int getItemCount() {
        return entries != null ? entries.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_common_dictionary, parent, false);
        return new DictionaryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Bad positions leave the row as it was, with no error.
        if (entries == null || position < 0 || position >= entries.size()) {
            return;
        }
        final DictionaryViewHolder dictionaryHolder = (DictionaryViewHolder) holder;
        final GraphNode node = entries.get(position);
        final Context context = holder.itemView.getContext();

        String title;
        // Nodes with components list them in the flow and in the title. Other nodes hide the
        // flow.
        if (node.components != null && !node.components.isEmpty()) {
            // For value "a" with components "b" and "c", the title becomes "a = b c ", ending in a
            // space.
            title = node.value + " = ";
            // The index is shown one-based and padded to four places: index 4 with value "a" gives
            // "   5  a  =  ".
            dictionaryHolder.itemTextView.setText(String.format(Locale.US, "%4d  %s  =  ", (node.index + 1), node.value));

            dictionaryHolder.flowLayout.setVisibility(View.VISIBLE);
            // Old tags are removed first so a recycled row does not keep components from the node
            // it showed before.
            dictionaryHolder.flowLayout.removeAllViews();
            for (GraphNode componentNode : node.components) {
                title += componentNode.value + " ";
                dictionaryHolder.flowLayout.addView(createCharView(context, componentNode.value));
            }
        } else {
            title = node.value;
            dictionaryHolder.itemTextView.setText(String.format(Locale.US, "%4d  %s", (node.index + 1), node.value));
            // GONE rather than INVISIBLE, so rows without components leave no empty space for
            // the flow.
            dictionaryHolder.flowLayout.setVisibility(View.GONE);
        }

        // title is reassigned above, so the click listener needs this final copy.
        final String finalTitle = title;

        // add item click listener
        dictionaryHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsFacade.logEvent(holder.itemView.getContext(), "dictionary_enter_word");
                Logger.info(TAG, "dictionary_enter_word:" + node.value);

                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtra("title", finalTitle);
                // The title extra gives the web page its heading; for a node with components it
                // holds the full equation.
                intent.putExtra("url", String.format("http://hanyu.baidu.com/s?wd=%s&device=mobile", node.value));
                context.startActivity(intent);
            }
        });
    }

    /**
     * 创建汉字视图
     */
    private TextView createCharView(final Context context, String ch) {
        // Builds one component tag: padding from dimens, 12sp white text on the tag background.
        TextView view = new TextView(context);
        int paddingHorizontal = context.getResources().getDimensionPixelSize(R.dimen.padding_text_horizontal);
        int paddingVertical = context.getResources().getDimensionPixelSize(R.dimen.padding_text_vertical);
        view.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
        view.setText(ch);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        view.setTextColor(ContextCompat.getColor(context, R.color.color_white));
        view.setBackgroundResource(R.drawable.bg_text);
        return view;
    }
}
