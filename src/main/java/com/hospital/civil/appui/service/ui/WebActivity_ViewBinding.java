/*
 * Finds WebActivity's back icon, title and web view in the window, and in unbind clears those
 * fields and removes the listener it installed.
 */
package com.hospital.civil.appui.service.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hospital.civil.R;

/**
 * Binds the views of WebActivity and sends app_back clicks to click().
 */
public class WebActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; that null is what the guard in unbind tests.
     */
    private WebActivity target;

    /**
     * Kept only so unbind can remove the click listener it installed.
     */
    private View view2131296322;

    @UiThread
    public WebActivity_ViewBinding(WebActivity target) {
        // Searches the decor view, so this must run after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WebActivity_ViewBinding(final WebActivity target, View source) {
        this.target = target;

        View view;
        // The lookup throws if the id is missing; the cast below throws if the view is not an
        // ImageView.
        view = Utils.findRequiredView(source, R.id.app_back, "field 'app_back' and method 'click'");
        target.app_back = Utils.castView(view, R.id.app_back, "field 'app_back'", ImageView.class);
        view2131296322 = view;
        // Further clicks are ignored until a re-enable step posted to the main thread has run, so
        // a double tap calls click once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.app_title = Utils.findRequiredViewAsType(source, R.id.app_title, "field 'app_title'", TextView.class);
        target.web_view = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'web_view'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WebActivity target = this.target;
        // unbind is allowed once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.app_back = null;
        target.app_title = null;
        target.web_view = null;

        // Removing the listener stops the back icon from keeping the activity reachable after
        // unbind.
        view2131296322.setOnClickListener(null);
        view2131296322 = null;
    }
}
