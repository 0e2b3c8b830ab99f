/*
 * Runs one game session, set up from a GameConfigBundle that arrives under the intent extra
 * "config", either at launch or through onNewIntent. Each such config picks a manager by mode,
 * builds a fresh GameController and GameView that hold each other, saves the config, empties the
 * history list and recreates the ads. The activity is the controller's GameListener, so the score,
 * the next item and each merge come back through the update methods, and high scores are read and
 * written per config id in shared preferences. Arrow keys and the undo and reset buttons drive the
 * controller, and an undo can be held back until an interstitial ad is closed.
 */
package me.drabemex.chinese.game;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Locale;

import me.drabemex.chinese.R;
import me.drabemex.chinese.analytics.AnalyticsFacade;
import me.drabemex.chinese.analytics.DeviceUtils;
import me.drabemex.chinese.analytics.Logger;
import me.drabemex.chinese.base.BaseActivity;
import me.drabemex.chinese.config.ConfigActivity;
import me.drabemex.chinese.dictionary.DictionaryActivity;
import me.drabemex.chinese.manager.FanManager;
import me.drabemex.chinese.manager.HanManager;
import me.drabemex.chinese.manager.SimpleManager;

/**
 * Only the board for the most recent config lives here: when a new config arrives, the model,
 * controller, view and ads in the fields below are replaced, not reused.
 */
public class GameActivity extends BaseActivity implements GameListener {

    public static final String TAG = "Game." + GameActivity.class.getSimpleName();

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.content)
    FrameLayout contentLayout;

    @BindView(R.id.name)
    TextView nameTextView;

    @BindView(R.id.score)
    TextView scoreView;

    /**
     * Holds the high score last shown; updateScore parses this text as an int to decide whether to
     * animate, so it has to contain digits before the first update.
     */
    @BindView(R.id.highScore)
    TextView highScoreView;

    /**
     * Shows the config's bestScore, set once per new game; the controller's high score goes to
     * highScoreView instead.
     */
    @BindView(R.id.bestScore)
    TextView bestScoreView;

    @BindView(R.id.undo)
    ImageView undoImageView;

    @BindView(R.id.next)
    TextView nextTextView;

    @BindView(R.id.historyList)
    ListView historyListView;

    /**
     * Container for the banner ad, which loadAds swaps out on each new config.
     */
    @BindView(R.id.footer)
    FrameLayout footerLayout;

    @BindView(R.id.bestScoreLayout)
    LinearLayout bestScoreLayout;

    // 游戏模型
    private HanManager gameModel;

    // 游戏控制器
    private GameController gameController;

    // 游戏界面
    private GameView gameView;

    /**
     * Null until an intent with a config is handled; getHighScore, recordHighScore and the
     * dictionary menu item all check for that.
     */
    private GameConfigBundle config;

    /**
     * Created in setupViews, which runs before handleIntent, because handleIntent clears it.
     */
    private HistoryAdapter historyAdapter;

    /**
     * Null until the first config loads ads, hence the null checks in the lifecycle callbacks.
     */
    private AdView bannerAd;
    /**
     * Also null until loadAds runs; while it is null or not yet loaded, undo acts at once instead
     * of showing it.
     */
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AnalyticsFacade.setScene(this, 87685);
        setContentView(R.layout.activity_game);
        // Binding has to come before setupViews and handleIntent, since both use the bound views.
        ButterKnife.bind(this);

        setupViews();
        // Without a config extra the content area stays empty and the controller stays null, so
        // the arrow keys and the undo and reset buttons do nothing.
        handleIntent(getIntent());
    }

    private void setupViews() {
        setSupportActionBar(mToolbar);
        DeviceUtils.setupToolbarBack(mToolbar, this);

        historyAdapter = new HistoryAdapter(this);
        // Clicking a word in the history opens it in the dictionary for the current manager; null
        // entries are ignored.
        historyAdapter.setListener(new HistoryAdapter.OnWordClickListener() {
            @Override
            public void onWordClick(final String current) {
                if (current != null) {
                    GameConfigManager.jumpToDictionary(context, gameModel, current);
                }
            }
        });
        historyListView.setAdapter(historyAdapter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The banner is paused, resumed and destroyed along with the activity.
        if (bannerAd != null) bannerAd.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (bannerAd != null) bannerAd.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bannerAd != null) bannerAd.destroy();
    }

    /**
     * 处理Intent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * A config replaces the whole game: the new game starts first, then the config is saved, the
     * old history is emptied, and a new banner and interstitial are created. An intent without the
     * extra leaves the current game as it is.
     */
    private void handleIntent(Intent intent) {
        if (intent != null && intent.hasExtra("config")) {
            Logger.info(TAG, "handleIntent");
            config = intent.getParcelableExtra("config");
            startNewGame(config);
            GameConfigManager.saveConfig(config);

            historyAdapter.clear();
            historyAdapter.notifyDataSetChanged();

            loadAds();
        } else {
            Logger.debug(TAG, "handleIntent, no config");
        }
    }

    // 新的游戏

    private void startNewGame(GameConfigBundle config) {
        // Mode 0 selects SimpleManager and any other value selects FanManager, so mode 1 and mode
        // 5 both give FanManager. The manager gets its source before init is called.
        Logger.info(TAG, "startNewGameWithConfig, config:" + config.toString());
        int mode = config.getMode();
        int width = config.getWidth();
        int height = config.getHeight();

        // 切换模型
        if (mode == 0) {
            gameModel = SimpleManager.getInstance();
        } else {
            gameModel = FanManager.getInstance();
        }
        gameModel.setSource(config.getSource());
        gameModel.init(this);

        // 切换控制器
        gameController = new GameController();
        // The same width and height go to the controller here and to the view below.
        gameController.setGridSize(width, height);
        gameController.setManager(gameModel);
        gameController.setListener(this);

        // 切换视图
        gameView = new GameView(this);
        gameView.setGridSize(width, height);
        // Controller and view each hold a reference to the other.
        gameController.setGameView(gameView);
        gameView.setGameController(gameController);
        // The previous config's view goes, so that its board does not show under the new one.
        contentLayout.removeAllViews();
        // The new view fills the whole content area.
        contentLayout.addView(gameView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // 开始新游戏
        gameController.newGame();

        // 更新标题
        nameTextView.setText(String.format(getString(R.string.game_mode), config.getName()));   // 更新标题

        // 更新最佳分数
        bestScoreView.setText(String.valueOf(config.getBestScore()));
    }

    /**
     * Runs once per handled config, after the new game has started. Each call also replaces the
     * interstitial, so its onAdClosed always acts on whatever the gameController field holds at
     * that moment.
     */
    private void loadAds() {
        // The previous config's banner goes, so that banners do not pile up in the footer.
        if (bannerAd != null) {
            bannerAd.destroy();
            footerLayout.removeView(bannerAd);
        }
        // The banner is made in code and added to the footer at full width and its own wrapped
        // height.
        bannerAd = new AdView(this);
        bannerAd.setAdSize(AdSize.BANNER);
        bannerAd.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        footerLayout.addView(bannerAd, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        AdRequest adRequest = new AdRequest.Builder().build();
        // Load the adView with the ad request.
        bannerAd.loadAd(adRequest);
        // Set an AdListener.
        bannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // When a banner is closed, a new one is requested at once so the footer fills
                // again.
                super.onAdClosed();
                AnalyticsFacade.logEvent(context, "banner_onAdClosed");
                Logger.info(TAG, "banner_onAdClosed");
                AdRequest adRequest = new AdRequest.Builder().build();
                bannerAd.loadAd(adRequest);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A failed banner load is only logged and reported; the callback makes no new
                // request.
                super.onAdFailedToLoad(errorCode);
                AnalyticsFacade.logEvent(context, "banner_onAdFailedToLoad", errorCode);
                Logger.info(TAG, "banner_onAdFailedToLoad:" + errorCode);
            }

            @Override
            public void onAdLeftApplication() {
                // This and the remaining banner callbacks only log and report their event under a
                // banner_ name.
                super.onAdLeftApplication();
                AnalyticsFacade.logEvent(context, "banner_onAdLeftApplication");
                Logger.info(TAG, "banner_onAdLeftApplication");
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                AnalyticsFacade.logEvent(context, "banner_onAdOpened");
                Logger.info(TAG, "banner_onAdOpened");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                AnalyticsFacade.logEvent(context, "banner_onAdLoaded");
                Logger.info(TAG, "banner_onAdLoaded");
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                AnalyticsFacade.logEvent(context, "banner_onAdClicked");
                Logger.info(TAG, "banner_onAdClicked");
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                AnalyticsFacade.logEvent(context, "banner_onAdImpression");
                Logger.info(TAG, "banner_onAdImpression");
            }
        });

        // Create an interstitial ad
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // This is where an undo held back by undo(View) finally happens; the next
                // interstitial is then requested so a later undo can show one again.
                super.onAdClosed();
                AnalyticsFacade.logEvent(context, "interstitial_onAdClosed");
                Logger.info(TAG, "interstitial_onAdClosed");
                // perform the undo once the ad is closed
                if (gameController != null) gameController.undo();
                // Load the interstitial ad.
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Failure is only logged, and undo keeps taking its direct path for as long as
                // isLoaded stays false.
                super.onAdFailedToLoad(errorCode);
                AnalyticsFacade.logEvent(context, "interstitial_onAdFailedToLoad", errorCode);
                Logger.info(TAG, "interstitial_onAdFailedToLoad:" + errorCode);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                AnalyticsFacade.logEvent(context, "interstitial_onAdLeftApplication");
                Logger.info(TAG, "interstitial_onAdLeftApplication");
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                AnalyticsFacade.logEvent(context, "interstitial_onAdOpened");
                Logger.info(TAG, "interstitial_onAdOpened");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                AnalyticsFacade.logEvent(context, "interstitial_onAdLoaded");
                Logger.info(TAG, "interstitial_onAdLoaded");
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                AnalyticsFacade.logEvent(context, "interstitial_onAdClicked");
                Logger.info(TAG, "interstitial_onAdClicked");
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                AnalyticsFacade.logEvent(context, "interstitial_onAdImpression");
                Logger.info(TAG, "interstitial_onAdImpression");
            }
        });
    }

    // 键盘事件

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true for the four arrow keys and the menu key even when no game exists, so they
        // never reach the default handling; the menu key does nothing at all. Every other key goes
        // to the superclass.
        boolean hasKeyEvent = true;

        // directions: 0 up, 1 right, 2 down, 3 left
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                if (gameController != null) {
                    gameController.move(0);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (gameController != null) {
                    gameController.move(2);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (gameController != null) {
                    gameController.move(3);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (gameController != null) {
                    gameController.move(1);
                }
                break;
            default:
                hasKeyEvent = super.onKeyDown(keyCode, event);
                break;
        }
        return hasKeyEvent;
    }

    // 菜单



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_game, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // custom opens ConfigActivity, dict opens DictionaryActivity with the current mode, and
        // any other item goes to the superclass.
        boolean result = true;

        if (item.getItemId() == R.id.custom) {
            AnalyticsFacade.logEvent(context, "game_menu_custom");
            Logger.info(TAG, "game_menu_custom");
            startActivity(new Intent(this, ConfigActivity.class));
        } else if (item.getItemId() == R.id.dict) {
            AnalyticsFacade.logEvent(context, "game_menu_dict");
            Logger.info(TAG, "game_menu_dict");
            Intent intent = new Intent(this, DictionaryActivity.class);
            // 传递游戏模式; without a config DictionaryActivity opens mode 0
            if (config != null) intent.putExtra("mode", config.getMode());
            startActivity(intent);
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    // 游戏事件

    @OnClick(R.id.undo)
    public void undo(View view) {
        AnalyticsFacade.logEvent(context, "game_action_undo");
        Logger.info(TAG, "game_action_undo");
        // If an interstitial is ready, the undo is postponed until the ad closes (see its
        // onAdClosed). Otherwise, as before any config has loaded the ads, the undo runs right away.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            Logger.warn(TAG, "the interstitial ad wasn't loaded yet");
            if (gameController != null) gameController.undo();
        }
    }

    /**
     * Starts over at once when the controller allows it; otherwise it asks for confirmation first,
     * and only the confirmed path also requests a new banner. Nothing happens before a game
     * exists.
     */
    @OnClick(R.id.reset)
    public void reset(View view) {
        AnalyticsFacade.logEvent(context, "game_action_reset");
        Logger.info(TAG, "game_action_reset");
        if (gameView != null && gameController != null) {
            if (!gameController.canResetDirectly()) {
                // The dialog uses the game view's context, which is this activity, since the view
                // was built with it.
                new AlertDialog.Builder(gameView.getContext())
                        .setPositiveButton(R.string.reset, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Logger.warn(TAG, "reset game and reload banner ad");
                                gameController.newGame();
                                AdRequest adRequest = new AdRequest.Builder().build();
                                bannerAd.loadAd(adRequest);
                            }
                        })
                        .setNegativeButton(R.string.cancel, null)
                        .setTitle(R.string.reset_dialog_title)
                        .setMessage(R.string.reset_dialog_message)
                        .show();
            } else {
                gameController.newGame();
            }
        }
    }

    // 游戏接口

    @Override
    public long getHighScore() {
        // The key is the config id plus "_high_score", so a config with id "c1" reads
        // "c1_high_score"; a missing key, or no config at all, gives 0.
        if (config != null) {
            SharedPreferences prefs = GameConfigManager.getSharedPreferences();
            return prefs.getLong(config.getConfigId() + "_high_score", 0L);
        }
        return 0;
    }

    @Override
    public void recordHighScore(long score) {
        // Overwrites the stored value without comparing, so the caller decides when a score counts
        // as a new high; commit writes synchronously and its result is ignored.
        if (config != null) {
            Logger.info(TAG, String.format(Locale.US, "recordHighScore, config:%s, score:%d", config.getConfigId(), score));
            SharedPreferences prefs = GameConfigManager.getSharedPreferences();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong(config.getConfigId() + "_high_score", score);
            editor.commit();
        }
    }

    @Override
    public void updateScore(long score, long highScore) {
        Logger.info(TAG, String.format("update score, score=%s, highScore=%s", score, highScore));
        // A score of 0, as at the start of a game, is shown without the bounce animation.
        if (scoreView != null) {
            scoreView.setText(String.valueOf(score));
            if (score != 0) {
                YoYo.with(Techniques.Tada).duration(500).interpolate(new AccelerateInterpolator()).playOn(scoreView);
            }
        }

        if (highScoreView != null) {
            // The old value is read before it is overwritten. The animation plays only when that
            // old value was non-zero and differs, so 120 then 150 animates, but 0 then 150 or 150
            // then 150 does not.
            int highScoreInt = Integer.parseInt(highScoreView.getText().toString());
            highScoreView.setText(String.valueOf(highScore));
            if (highScoreInt != 0 && highScore != highScoreInt) {
                YoYo.with(Techniques.Tada).duration(500).interpolate(new AccelerateInterpolator()).playOn(highScoreView);
            }
        }
    }

    @Override
    public void updateNext(final String next) {
        // A null next clears the text; a non-null one is shown with a landing animation and made
        // clickable so it can be looked up in the dictionary.
        if (next != null) {
            Logger.info(TAG, String.format("update next, next=%s", next));
            nextTextView.setText(next);
            YoYo.with(Techniques.Landing).duration(500).interpolate(new AccelerateInterpolator()).playOn(nextTextView);
            // Each call sets a new listener in place of the last, capturing this call's next.
            nextTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GameConfigManager.jumpToDictionary(context, gameModel, next);
                }
            });
        } else {
            nextTextView.setText("");
        }
    }

    @Override
    public void updateHistory(String current, String next, String merged) {
        Logger.info(TAG, String.format("update history, current=%s, next=%s, merged=%s", current, next, merged));
        // Each merge is added as one line such as "A + B = C", and the list is then refreshed.
        historyAdapter.addItem(String.format("%s + %s = %s", current, next, merged));
        historyAdapter.notifyDataSetChanged();
    }
}
