/*
 * Connects GameActivity's view fields to the views found in a source hierarchy, and sends clicks
 * on the undo and reset views to the activity's undo and reset methods. The constructor does the
 * lookups and wiring, while unbind clears the same fields and listeners and may run only once.
 */
package me.drabemex.chinese.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.drabemex.chinese.R;

public class GameActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind sees this and throws.
   */
  private GameActivity target;

  /**
   * The clicked views are kept so that unbind can remove their listeners.
   */
  private View undoView;

  private View resetView;

  /**
   * Each lookup throws with the field's name if its id is missing or the view has the wrong type,
   * so the layout must contain every id used here.
   */
  @UiThread
  public GameActivity_ViewBinding(final GameActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentLayout'", FrameLayout.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameTextView'", TextView.class);
    target.scoreView = Utils.findRequiredViewAsType(source, R.id.score, "field 'scoreView'", TextView.class);
    target.highScoreView = Utils.findRequiredViewAsType(source, R.id.highScore, "field 'highScoreView'", TextView.class);
    target.bestScoreView = Utils.findRequiredViewAsType(source, R.id.bestScore, "field 'bestScoreView'", TextView.class);
    // The undo view is looked up once and serves both as the undoImageView field and as the click
    // source.
    view = Utils.findRequiredView(source, R.id.undo, "field 'undoImageView' and method 'undo'");
    target.undoImageView = Utils.castView(view, R.id.undo, "field 'undoImageView'", ImageView.class);
    undoView = view;
    // The debouncing listener drops further clicks until the current one has been handled, so
    // rapid taps do not run undo twice at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.undo(v);
      }
    });
    target.nextTextView = Utils.findRequiredViewAsType(source, R.id.next, "field 'nextTextView'", TextView.class);
    target.historyListView = Utils.findRequiredViewAsType(source, R.id.historyList, "field 'historyListView'", ListView.class);
    target.footerLayout = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footerLayout'", FrameLayout.class);
    target.bestScoreLayout = Utils.findRequiredViewAsType(source, R.id.bestScoreLayout, "field 'bestScoreLayout'", LinearLayout.class);
    // The reset view has no field; it is kept only so its listener can be cleared later.
    view = Utils.findRequiredView(source, R.id.reset, "method 'reset'");
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.reset(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.contentLayout = null;
    target.nameTextView = null;
    target.scoreView = null;
    target.highScoreView = null;
    target.bestScoreView = null;
    target.undoImageView = null;
    target.nextTextView = null;
    target.historyListView = null;
    target.footerLayout = null;
    target.bestScoreLayout = null;

    // Removing the listeners stops clicks from reaching an activity whose fields are now null.
    undoView.setOnClickListener(null);
    undoView = null;
    resetView.setOnClickListener(null);
    resetView = null;
  }
}
