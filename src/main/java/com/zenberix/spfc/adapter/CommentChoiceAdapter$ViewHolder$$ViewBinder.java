/*
 * Binds CommentChoiceAdapter.ViewHolder's picture and title fields to views found by resource id
 * in the source, casting each to its field type. The returned InnerUnbinder holds the target until
 * unbind nulls both fields and forgets it; calling unbind again throws IllegalStateException.
 * createUnbinder is protected, so a subclass can supply an unbinder that clears more.
 */
package com.zenberix.spfc.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenberix.avalanche.R;

public class CommentChoiceAdapter$ViewHolder$$ViewBinder<T extends CommentChoiceAdapter.ViewHolder>
    implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    Unbinder unbinder = createUnbinder(target);
    View view;
    view = (View) finder.findRequiredView(source, R.id.picture, "field 'picture'");
    target.picture = finder.castView(view, R.id.picture, "field 'picture'");
    view = (View) finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends CommentChoiceAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Nulling target after clearing is what makes a repeated call detectable.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.picture = null;
      target.title = null;
    }
  }
}
