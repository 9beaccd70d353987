/*
 * Drives a contextual action mode on an ActionBarContextView. Title, subtitle and custom view are
 * read and written directly on that view. The menu is this object's own MenuBuilder, and its item
 * clicks and mode changes come back through the MenuBuilder.Callback methods and are forwarded to
 * the ActionModeBase.Callback. That callback also receives the prepare and destroy calls.
 */
package unnamed;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.WeakReference;

public class ActionModeWrapper extends ActionModeBase implements MenuBuilder.Callback {
    private ActionBarContextView actionBarView;
    private ActionModeBase.Callback callback;
    private Context context;
    /**
     * Held weakly so this mode does not keep a custom view alive; getCustomView reads through it.
     */
    private WeakReference<View> customViewRef;
    /**
     * Set by the first finish() and never cleared, so onDestroyActionMode is reported at most once
     * per instance.
     */
    private boolean finished;
    private MenuBuilder menu;
    private boolean titleOptional;

    public ActionModeWrapper(Context context, ActionBarContextView view, ActionModeBase.Callback callback, boolean titleOptional) {
        this.context = context;
        this.actionBarView = view;
        this.callback = callback;
        // The menu is built on the bar view's context, not on the context passed to the
        // constructor.
        MenuBuilder builder = new MenuBuilder(view.getContext()).setDefaultShowAsAction(1);
        this.menu = builder;
        // Registering this object routes item clicks into onMenuItemSelected and menu mode changes
        // into onMenuModeChange.
        builder.setCallback(this);
        this.titleOptional = titleOptional;
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menuBuilder, MenuItem menuItem) {
        return this.callback.onActionItemClicked(this, menuItem);
    }

    @Override
    public void onMenuModeChange(MenuBuilder menuBuilder) {
        // Lets the callback prepare the menu again before the bar view is updated.
        invalidate();
        this.actionBarView.l();
    }

    @Override
    public void finish() {
        if (!this.finished) {
            this.finished = true;
            this.callback.onDestroyActionMode(this);
        }
    }

    @Override
    public View getCustomView() {
        WeakReference<View> weakReference = this.customViewRef;
        if (weakReference != null) {
            // Null when the view was cleared with setCustomView(null) or has been
            // garbage-collected.
            return weakReference.get();
        }
        return null;
    }

    @Override
    public Menu getMenu() {
        return this.menu;
    }

    @Override
    public MenuInflater getMenuInflater() {
        return new CompatMenuInflater(this.actionBarView.getContext());
    }

    @Override
    public CharSequence getSubtitle() {
        return this.actionBarView.getSubtitle();
    }

    @Override
    public CharSequence getTitle() {
        return this.actionBarView.getTitle();
    }

    @Override
    public void invalidate() {
        this.callback.onPrepareActionMode(this, this.menu);
    }

    @Override
    public boolean isUiFocusable() {
        return this.actionBarView.j();
    }

    @Override
    public void setCustomView(View view) {
        this.actionBarView.setCustomView(view);
        this.customViewRef = view != null ? new WeakReference<>(view) : null;
    }

    @Override
    public void setSubtitle(int i) {
        // Resource ids resolve through the constructor's context, then follow the CharSequence
        // path.
        setSubtitle(this.context.getString(i));
    }

    @Override
    public void setSubtitle(CharSequence charSequence) {
        this.actionBarView.setSubtitle(charSequence);
    }

    @Override
    public void setTitle(int i) {
        setTitle(this.context.getString(i));
    }

    @Override
    public void setTitle(CharSequence charSequence) {
        this.actionBarView.setTitle(charSequence);
    }

    @Override
    public void setTitleOptionalHint(boolean z) {
        super.setTitleOptionalHint(z);
        this.actionBarView.setTitleOptional(z);
    }
}
