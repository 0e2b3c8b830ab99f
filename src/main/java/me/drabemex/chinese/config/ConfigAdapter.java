/*
 * Shows a list of game configs and starts a game when a row is tapped. Rows come from
 * setConfigList for a fresh load or appendConfigList for a further page; both skip null or empty
 * input and redraw the whole list. Each bound row shows mode, size, number, name and one small tag
 * per source char. A tap copies the config into a GameConfigBundle and opens GameActivity with it.
 */
package me.drabemex.chinese.config;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import me.drabemex.chinese.R;
import me.drabemex.chinese.analytics.AnalyticsFacade;
import me.drabemex.chinese.analytics.Logger;
import me.drabemex.chinese.game.GameActivity;
import me.drabemex.chinese.game.GameConfigBundle;
import me.drabemex.chinese.model.GameConfig;
import me.drabemex.chinese.model.GameConfigList;

/**
 * 游戏配置适配器
 */
public class ConfigAdapter extends RecyclerView.Adapter {

    public static final String TAG = ConfigAdapter.class.getSimpleName();

    /**
     * Null until the first non-empty list arrives; getItemCount reports zero in that state.
     */
    private GameConfigList configList;

    public GameConfigList getConfigList() {
        return configList;
    }

    /**
     * An empty result does not replace the current rows, so a refresh that returns nothing leaves
     * the old list on screen.
     */
    public void setConfigList(GameConfigList configList) {
        if (configList == null || configList.isEmpty()) {
            return;
        }
        this.configList = configList;
        notifyDataSetChanged();
    }

    public void appendConfigList(GameConfigList gameConfigList) {
        if (gameConfigList == null || gameConfigList.isEmpty()) {
            return;
        }
        // The stored list is the caller's object, not a copy, so addAll below grows that same
        // list, which getConfigList also returns.
        if (configList == null) {
            configList = gameConfigList;
        } else {
            configList.addAll(gameConfigList);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return configList != null ? configList.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_common_config, parent, false);
        return new ConfigViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Resources res = holder.itemView.getResources();
        ConfigViewHolder configHolder = (ConfigViewHolder) holder;
        // position is below getItemCount, which is above zero only once configList is set, so
        // configList is non-null here.
        final GameConfig config = configList.get(position);
        // update publisher
        configHolder.publisherTextView.setText(res.getString(R.string.game_publisher));
        // update mode view
        if (config.getMode() == 0) {
            configHolder.modeTextView.setText(res.getString(R.string.mode_simple));
        } else {
            configHolder.modeTextView.setText(res.getString(R.string.mode_fan));
        }
        // update size view
        configHolder.sizeTextView.setText(String.format(res.getString(R.string.game_size), config.getWidth(), config.getHeight()));
        // update number view
        configHolder.numberTextView.setText(String.format(res.getString(R.string.game_number), config.getNumber()));
        // update name view
        configHolder.nameTextView.setText(config.getName());
        // update sources view
        // Old views are removed first so a recycled row does not keep chars from the item it
        // showed before, even when this item has no source.
        configHolder.sourcesLayout.removeAllViews();
        // The source is split one UTF-16 char at a time, so a source of "天地" adds two tag views.
        if (config.getSource() != null && config.getSource().length() >= 1) {
            for (int i = 0; i < config.getSource().length(); i++) {
                configHolder.sourcesLayout.addView(createCharView(holder.itemView.getContext(), config.getSource().substring(i, i + 1)));
            }
        }
        // add item click listener
        configHolder.itemLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AnalyticsFacade.logEvent(holder.itemView.getContext(), "config_enter_game");
                Logger.info(TAG, "config_enter_game:" + config.getName());

                // Every config field the game needs is copied into the bundle, which travels in
                // the Intent under the key "config".
                GameConfigBundle bundle = new GameConfigBundle();
                bundle.setConfigId(config.getObjectId());
                bundle.setName(config.getName());
                bundle.setMode(config.getMode());
                bundle.setWidth(config.getWidth());
                bundle.setHeight(config.getHeight());
                bundle.setNumber(config.getNumber());
                bundle.setSource(config.getSource());
                bundle.setBestScore(config.getBestScore());

                Intent intent = new Intent(v.getContext(), GameActivity.class);
                intent.putExtra("config", bundle);
                v.getContext().startActivity(intent);
            }
        });
    }

    /**
     * 创建汉字视图
     */
    private TextView createCharView(final Context context, String ch) {
        // Builds one tag: padding from dimens, 12sp white text on the tag background.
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
