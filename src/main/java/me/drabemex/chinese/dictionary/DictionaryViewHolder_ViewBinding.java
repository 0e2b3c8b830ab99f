/*
 * Fills a DictionaryViewHolder's three view fields from its row root and clears them again. Each
 * view is looked up by id with a type check, passing the field name for error messages. unbind
 * nulls all three fields and may run only once, because a second call throws.
 */
package me.drabemex.chinese.dictionary;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.drabemex.chinese.R;
import me.drabemex.chinese.view.FlowLayout;

/**
 * Binds one dictionary row: its click area, the numbered text and the flow that holds its
 * components.
 */
public class DictionaryViewHolder_ViewBinding implements Unbinder {
  private DictionaryViewHolder target;

  @UiThread
  public DictionaryViewHolder_ViewBinding(DictionaryViewHolder target, View source) {
    this.target = target;

    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'itemLayout'", LinearLayout.class);
    target.itemTextView = Utils.findRequiredViewAsType(source, R.id.item, "field 'itemTextView'", TextView.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout, "field 'flowLayout'", FlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DictionaryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target before the fields is what makes a repeated unbind fail at the check
    // above.
    this.target = null;

    target.itemLayout = null;
    target.itemTextView = null;
    target.flowLayout = null;
  }
}
