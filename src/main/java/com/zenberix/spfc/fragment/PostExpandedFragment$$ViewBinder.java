/*
 * Connects PostExpandedFragment's two view fields to its layout and back. bind looks up the
 * list_post and btnCreatePost views in the given source and fails if either is absent. It casts
 * each one to its field's type, stores it on the target, and returns an unbinder that later nulls
 * both fields. The unbinder keeps the target only until unbind runs, and it works only once.
 */
package com.zenberix.spfc.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenberix.avalanche.R;
import com.zenberix.spfc.view.CustomTextView;

public class PostExpandedFragment$$ViewBinder<T extends PostExpandedFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    Unbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.list_post, "field 'commentListView'");
    target.commentListView = finder.castView(view, R.id.list_post, "field 'commentListView'");
    view = finder.findRequiredView(source, R.id.btnCreatePost, "field 'btnCreatePost'");
    target.btnCreatePost = finder.castView(view, R.id.btnCreatePost, "field 'btnCreatePost'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends PostExpandedFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind finds target already null and throws rather than clearing the fields
      // again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.commentListView = null;
      target.btnCreatePost = null;
    }
  }
}
