/*
 * Fills the seven view fields of one config row holder from the row's root view and clears them
 * again. The constructor looks each view up by id and checks its type, passing the field name for
 * error messages. unbind nulls every field and may run only once, because a second call finds no
 * target and throws.
 */
package me.drabemex.chinese.config;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.drabemex.chinese.R;
import me.drabemex.chinese.view.FlowLayout;

public class ConfigViewHolder_ViewBinding implements Unbinder {
  private ConfigViewHolder target;

  @UiThread
  public ConfigViewHolder_ViewBinding(ConfigViewHolder target, View source) {
    this.target = target;

    // itemLayout is the row's click area; the adapter sets the listener that opens the game on it.
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'itemLayout'", LinearLayout.class);
    target.modeTextView = Utils.findRequiredViewAsType(source, R.id.mode, "field 'modeTextView'", TextView.class);
    target.sizeTextView = Utils.findRequiredViewAsType(source, R.id.size, "field 'sizeTextView'", TextView.class);
    target.numberTextView = Utils.findRequiredViewAsType(source, R.id.number, "field 'numberTextView'", TextView.class);
    target.publisherTextView = Utils.findRequiredViewAsType(source, R.id.publisher, "field 'publisherTextView'", TextView.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameTextView'", TextView.class);
    // The source tags go into a FlowLayout, the same type the dictionary rows use for components.
    target.sourcesLayout = Utils.findRequiredViewAsType(source, R.id.sources, "field 'sourcesLayout'", FlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfigViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first, so a later unbind stops at the check above instead of clearing
    // fields again.
    this.target = null;

    target.itemLayout = null;
    target.modeTextView = null;
    target.sizeTextView = null;
    target.numberTextView = null;
    target.publisherTextView = null;
    target.nameTextView = null;
    target.sourcesLayout = null;
  }
}
