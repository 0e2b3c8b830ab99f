/*
 * Checks the character dictionary. Opened from the home screen's rules entry, it lists the
 * simplified graph; opened from the menu of a mode 1 game, it lists the traditional graph. Each
 * row shows a 1-based index padded to four places, the character and, for a composed character, a
 * flow of chips with its parts. Tapping a row opens a web page about the character. A last test
 * lays out a FlowLayout on its own to pin down how it wraps.
 */
package me.drabemex.chinese;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.drabemex.chinese.analytics.DensityUtils;
import me.drabemex.chinese.base.BaseActivity;
import me.drabemex.chinese.dictionary.DictionaryActivity;
import me.drabemex.chinese.game.GameActivity;
import me.drabemex.chinese.game.GameConfigBundle;
import me.drabemex.chinese.game.GameConfigManager;
import me.drabemex.chinese.graph.GraphNode;
import me.drabemex.chinese.home.HomeActivity;
import me.drabemex.chinese.manager.FanManager;
import me.drabemex.chinese.manager.SimpleManager;
import me.drabemex.chinese.view.FlowLayout;
import me.drabemex.chinese.web.WebActivity;

/**
 * The dictionary from home's rules and from the game menu, and a character's page.
 */
@RunWith(RobolectricTestRunner.class)
public class DictionaryActivityTest {

    /**
     * Rows are recycled, so the row is scrolled into place and laid out before findViewByPosition
     * can return it. node.index serves as the adapter position here and, plus one, as the number
     * the row shows.
     */
    private static View row(DictionaryActivity dictionary, GraphNode node) {
        RecyclerView recycler = dictionary.findViewById(R.id.recycler);
        recycler.scrollToPosition(node.index);
        TestSupport.idle();
        return recycler.getLayoutManager().findViewByPosition(node.index);
    }

    /** The toolbar's back arrow. */
    private static void back(BaseActivity activity) {
        // The toolbar's navigation arrow has no id of its own, so it is found as the ImageButton
        // among the toolbar's children.
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        // The arrow must finish the activity, not only navigate.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rulesListSimpleGraphAndOpenPage() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestSupport.click(home.findViewById(R.id.enterRules));
        DictionaryActivity dictionary = TestSupport.startNext(DictionaryActivity.class);
        RecyclerView recycler = dictionary.findViewById(R.id.recycler);
        assertEquals(SimpleManager.getInstance().getNodes().size(), recycler.getAdapter().getItemCount());

        GraphNode sun = SimpleManager.getInstance().getNode("日");
        View row = row(dictionary, sun);
        // %4d pads the 1-based index to four places; for example, index 9 shows as "  10  日". 日
        // has no parts, so it has no "=" and its chips are hidden.
        assertEquals(String.format(Locale.US, "%4d  日", sun.index + 1), ((TextView) row.findViewById(R.id.item)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.flowLayout).getVisibility());

        GraphNode bright = SimpleManager.getInstance().getNode("明");
        row = row(dictionary, bright);
        // 明 has two parts, 日 and 月, so the text ends in "  =  " and the flow holds one chip for
        // each.
        assertEquals(String.format(Locale.US, "%4d  明  =  ", bright.index + 1), ((TextView) row.findViewById(R.id.item)).getText().toString());
        assertEquals(2, ((ViewGroup) row.findViewById(R.id.flowLayout)).getChildCount());

        row.performClick();
        WebActivity web = TestSupport.startNext(WebActivity.class);
        Toolbar toolbar = web.findViewById(R.id.toolbar);
        // The order of the parts in the title is not fixed, so both orders are accepted; the title
        // always ends in a space.
        assertTrue(toolbar.getTitle().toString().matches("明 = (日 月|月 日) "));
        assertEquals("http://hanyu.baidu.com/s?wd=明&device=mobile", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        // Backing out of both screens checks that each one finishes from its own toolbar arrow.
        back(web);
        back(dictionary);
    }

    @Test
    public void gameMenuDictListsTraditionalGraph() {
        GameConfigBundle config = GameConfigManager.loadConfig();
        // Mode 1 makes the game, and so its dictionary, use the traditional graph instead of the
        // simplified one.
        config.setMode(1);
        config.setSource("口貝刀");
        GameActivity game = TestSupport.startGame(config);
        shadowOf(game).clickMenuItem(R.id.dict);
        DictionaryActivity dictionary = TestSupport.startNext(DictionaryActivity.class);
        RecyclerView recycler = dictionary.findViewById(R.id.recycler);
        assertEquals(FanManager.getInstance().getNodes().size(), recycler.getAdapter().getItemCount());
        View row = row(dictionary, FanManager.getInstance().getNode("員"));
        // 員 is composed of 口 and 貝 in the traditional graph, so its row has the "=" part.
        assertTrue(((TextView) row.findViewById(R.id.item)).getText().toString().contains("員  =  "));
    }

    @Test
    public void flowLayoutWrapsOverflowingChildren() {
        FlowLayout flow = new FlowLayout(RuntimeEnvironment.getApplication(), null);
        for (int i = 0; i < 3; i++) {
            flow.addView(new View(RuntimeEnvironment.getApplication()), new ViewGroup.LayoutParams(40, 20));
        }
        // The gap between children is 4 dp turned into pixels at the test's density; it is used
        // both across and down.
        int spacing = DensityUtils.dpToPx(4);
        // Width is fixed at 100 px and height is unlimited, so the measured height comes only from
        // the rows.
        flow.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        flow.layout(0, 0, 100, flow.getMeasuredHeight());
        // Two fit in a row of 100 px; the third starts the next row
        assertEquals(40 + spacing, flow.getChildAt(1).getLeft());
        assertEquals(0, flow.getChildAt(1).getTop());
        assertEquals(0, flow.getChildAt(2).getLeft());
        assertEquals(20 + spacing, flow.getChildAt(2).getTop());
        // Child 1 sits at 40 + spacing because 40 + spacing + 40 still fits in 100. Child 2 would
        // end past 100, so it starts row two at top 20 + spacing, making the height 20 + spacing +
        // 20.
        assertEquals(20 + spacing + 20, flow.getMeasuredHeight());
    }
}
