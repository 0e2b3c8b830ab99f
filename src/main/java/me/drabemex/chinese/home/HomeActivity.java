package me.drabemex.chinese.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import me.drabemex.chinese.R;
import me.drabemex.chinese.analytics.AnalyticsFacade;
import me.drabemex.chinese.analytics.DeviceUtils;
import me.drabemex.chinese.analytics.Logger;
import me.drabemex.chinese.base.BaseActivity;
import me.drabemex.chinese.dictionary.DictionaryActivity;
import me.drabemex.chinese.game.GameActivity;
import me.drabemex.chinese.game.GameConfigBundle;
import me.drabemex.chinese.game.GameConfigManager;

public class HomeActivity extends BaseActivity {

    public static final String TAG = "Game." + HomeActivity.class.getSimpleName();

    @BindView(R.id.enterChallenge)
    TextView enterChallengeView;
    @BindView(R.id.enterRules)
    TextView enterRulesView;
    @BindView(R.id.enterSettings)
    TextView enterSettingsView;
    @BindView(R.id.copyright)
    TextView copyrightTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AnalyticsFacade.setScene(this, 87684);

        setContentView(R.layout.activity_home);
        // Binding must follow setContentView, since the lookups search the inflated layout.
        ButterKnife.bind(this);

        // These entries stay bound but are never shown.
        enterChallengeView.setVisibility(View.GONE);
        enterSettingsView.setVisibility(View.GONE);

        // 注入数据
        copyrightTextView.setText(String.format(getString(R.string.home_copyright), DeviceUtils.getChannel(), "1.0.0"));
    }

    /////////////////////////////////////////////////////////////////////
    /////////////// 首页点击事件
    /////////////////////////////////////////////////////////////////////

    // 进入游戏
    @OnClick(R.id.enterGame)
    public void enterGame(View view) {
        AnalyticsFacade.logEvent(context, "home_enter_game");
        Logger.info(TAG, "home_enter_game");

        // Sees saved values only if GameConfigManager.init has already run; otherwise the defaults
        // come back.
        GameConfigBundle bundle = GameConfigManager.loadConfig();
        Intent gameIntent = new Intent(view.getContext(), GameActivity.class);
        // This putExtra overload needs GameConfigBundle to be Parcelable or Serializable.
        gameIntent.putExtra("config", bundle);
        view.getContext().startActivity(gameIntent);
    }

    // 游戏规则
    @OnClick(R.id.enterRules)
    public void enterRules(View view) {
        AnalyticsFacade.logEvent(context, "home_enter_rules");
        Logger.info(TAG, "home_enter_rules");

        Intent intent = new Intent(this, DictionaryActivity.class);
        intent.putExtra("mode", 0);
        startActivity(intent);
    }
}
