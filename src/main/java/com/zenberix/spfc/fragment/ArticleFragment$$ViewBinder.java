/*
 * Binds the article list view of an ArticleFragment from a root view and returns an unbinder that
 * clears it. bind looks up the required view by id, casts it into the target's listArticle field,
 * and hands back an InnerUnbinder that holds the target. unbind works once; a second call throws
 * IllegalStateException.
 */
package com.zenberix.spfc.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenberix.avalanche.R;

public class ArticleFragment$$ViewBinder<T extends ArticleFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.list_article, "field 'listArticle'");
    target.listArticle = finder.castView(view, R.id.list_article, "field 'listArticle'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ArticleFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the target is what makes a repeated unbind() fail at the null check instead of
      // clearing fields again.
      target = null;
    }

    protected void unbind(T target) {
      target.listArticle = null;
    }
  }
}
