/*
 * Connects HomeActivity's fields and click handlers to views found under the source view, and
 * undoes all of it in unbind. Each required lookup throws with the quoted field or method
 * description if the view is missing or of the wrong type. Clicks go through
 * DebouncingOnClickListener, so a burst of taps reaches the handler once. After unbind the binding
 * cannot be reused.
 */
package me.drabemex.chinese.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.drabemex.chinese.R;

public class HomeActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind, which marks the binding as cleared.
     */
    private HomeActivity target;

    /**
     * Both clickable views are kept so unbind can detach their listeners.
     */
    private View enterRulesClickView;

    private View enterGameClickView;

    @UiThread
    public HomeActivity_ViewBinding(final HomeActivity target, View source) {
        this.target = target;

        View view;
        target.enterChallengeView = Utils.findRequiredViewAsType(source, R.id.enterChallenge, "field 'enterChallengeView'", TextView.class);

        // One lookup serves both the field and the click handler, so the description names both
        // for the error message.
        view = Utils.findRequiredView(source, R.id.enterRules, "field 'enterRulesView' and method 'enterRules'");
        target.enterRulesView = Utils.castView(view, R.id.enterRules, "field 'enterRulesView'", TextView.class);
        enterRulesClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
                                    @Override
                                    public void doClick(View v) {
                                        target.enterRules(v);
                                    }
                                }
        );

        target.enterSettingsView = Utils.findRequiredViewAsType(source, R.id.enterSettings, "field 'enterSettingsView'", TextView.class);
        target.copyrightTextView = Utils.findRequiredViewAsType(source, R.id.copyright, "field 'copyrightTextView'", TextView.class);

        // enterGame has no field, only a handler, so the view is looked up but not stored in the
        // activity.
        view = Utils.findRequiredView(source, R.id.enterGame, "method 'enterGame'");
        enterGameClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
                                    @Override
                                    public void doClick(View v) {
                                        target.enterGame(v);
                                    }
                                }
        );
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeActivity target = this.target;
        // A second unbind throws here instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.enterChallengeView = null;
        target.enterRulesView = null;
        target.enterSettingsView = null;
        target.copyrightTextView = null;

        // Removing the listeners drops the anonymous classes' references to the activity.
        enterRulesClickView.setOnClickListener(null);
        enterRulesClickView = null;
        enterGameClickView.setOnClickListener(null);
        enterGameClickView = null;
    }
}
