/*
 * Binds the ViewPager of a LiveMatchCommentsFragment into its mPager field and returns an unbinder
 * that nulls the field again. The unbinder works once; a second call throws IllegalStateException.
 */
package com.zenberix.spfc.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenberix.avalanche.R;

public class LiveMatchCommentsFragment$$ViewBinder<T extends LiveMatchCommentsFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.liveMatchPager, "field 'mPager'");
    target.mPager = finder.castView(view, R.id.liveMatchPager, "field 'mPager'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends LiveMatchCommentsFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing the target makes a later unbind() fail at the null check.
      target = null;
    }

    protected void unbind(T target) {
      target.mPager = null;
    }
  }
}
