/*
 * Fills the dictionary screen's toolbar and list fields on a DictionaryActivity from a root view,
 * and clears them again. Each view is looked up by id with a type check. unbind nulls both fields
 * and may run only once, since a second call finds no target and throws.
 */
package me.drabemex.chinese.dictionary;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.drabemex.chinese.R;

public class DictionaryActivity_ViewBinding implements Unbinder {
  private DictionaryActivity target;

  @UiThread
  public DictionaryActivity_ViewBinding(DictionaryActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DictionaryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRecyclerView = null;
  }
}
