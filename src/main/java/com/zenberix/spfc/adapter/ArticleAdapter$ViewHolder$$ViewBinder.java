/*
 * Binds the four ArticleAdapter.ViewHolder fields to views looked up by resource id in the source,
 * and returns an object that later clears them. bind finds each required view through the Finder,
 * casts it to the field's type and assigns it, with a string naming the field for each lookup. The
 * InnerUnbinder keeps the target until unbind nulls the fields and drops the reference, so a
 * second unbind throws IllegalStateException.
 */
package com.zenberix.spfc.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenberix.avalanche.R;

public class ArticleAdapter$ViewHolder$$ViewBinder<T extends ArticleAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    Unbinder unbinder = createUnbinder(target);
    View view;
    view = (View) finder.findRequiredView(source, R.id.article_item_image, "field 'articleImage'");
    target.articleImage = finder.castView(view, R.id.article_item_image, "field 'articleImage'");
    view = (View) finder.findRequiredView(source, R.id.article_item_date, "field 'articleDate'");
    target.articleDate = finder.castView(view, R.id.article_item_date, "field 'articleDate'");
    view = (View) finder.findRequiredView(source, R.id.article_item_time, "field 'articleTime'");
    target.articleTime = finder.castView(view, R.id.article_item_time, "field 'articleTime'");
    view = (View) finder.findRequiredView(source, R.id.article_item_synopsis, "field 'articleSynopsis'");
    target.articleSynopsis = finder.castView(view, R.id.article_item_synopsis, "field 'articleSynopsis'");
    return unbinder;
  }

  /**
   * Being protected, this can be overridden to supply an InnerUnbinder subclass whose unbind(T)
   * clears more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ArticleAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.articleImage = null;
      target.articleDate = null;
      target.articleTime = null;
      target.articleSynopsis = null;
    }
  }
}
