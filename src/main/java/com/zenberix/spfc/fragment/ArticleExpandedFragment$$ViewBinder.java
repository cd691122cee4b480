/*
 * Wires ArticleExpandedFragment's comment list field to the inflated layout and returns an
 * unbinder that clears the field again. bind looks the view up by id and fails through the finder
 * if the view is missing or of the wrong type. The returned unbinder works once.
 */
package com.zenberix.spfc.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenberix.avalanche.R;

public class ArticleExpandedFragment$$ViewBinder<T extends ArticleExpandedFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.list_article, "field 'commentListView'");
    target.commentListView = (ListView) finder.castView(view, R.id.list_article, "field 'commentListView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ArticleExpandedFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws, because target is nulled after the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.commentListView = null;
    }
  }
}
