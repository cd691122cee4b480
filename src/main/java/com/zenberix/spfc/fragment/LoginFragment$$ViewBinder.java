/*
 * Wires the three login buttons of a LoginFragment to its click handlers and returns an object
 * that later removes those listeners. bind looks up each required view by id in the source, stores
 * it on the unbinder, then installs a debouncing listener that forwards to the matching target
 * method. The unbinder holds the target and the three views. unbind must be called once and only
 * after bind, because a second call finds the target cleared and throws.
 */
package com.zenberix.spfc.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenberix.avalanche.R;

public class LoginFragment$$ViewBinder<T extends LoginFragment> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // createUnbinder is protected, so a subclass can supply its own InnerUnbinder. The views
        // are stored on the unbinder so unbind can reach them later.
        InnerUnbinder<T> unbinder = createUnbinder(target);

        View view;
        // The required lookup fails for a missing view rather than returning null, and the
        // description text given here names the handler in that report.
        view = (View) finder.findRequiredView(source, R.id.btnFacebook, "method 'onFacebookClick'");
        unbinder.btnFacebook = view;
        // The debouncing listener ignores a click that arrives in quick succession after another,
        // so a fast double tap calls onFacebookClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFacebookClick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btnGoogle, "method 'onGoogleClick'");
        unbinder.btnGoogle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGoogleClick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btnAnonimously, "method 'onAnonimouslyClick'");
        unbinder.btnAnonimously = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAnonimouslyClick();
            }
        });

        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends LoginFragment> implements Unbinder {

        private T target;

        View btnFacebook;
        View btnGoogle;
        View btnAnonimously;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target means the bindings were already cleared, so a repeated unbind is
            // rejected instead of touching the views again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Only the click listeners are removed; the view fields keep their references.
         */
        protected void unbind(T target) {
            btnFacebook.setOnClickListener(null);
            btnGoogle.setOnClickListener(null);
            btnAnonimously.setOnClickListener(null);
        }
    }

}
