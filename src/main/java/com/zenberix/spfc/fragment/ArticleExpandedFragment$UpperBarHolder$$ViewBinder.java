/*
 * Binds the upper-bar holder's text views and item container from whatever source the holder is
 * bound against. It also attaches debounced click listeners that call the holder's comment, likes
 * and dislikes handlers. Each clickable view is kept on the unbinder, so unbind can detach its
 * listener before nulling the target's fields. Unbind works once and then throws.
 */
package com.zenberix.spfc.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenberix.avalanche.R;

public class ArticleExpandedFragment$UpperBarHolder$$ViewBinder<T extends ArticleExpandedFragment.UpperBarHolder>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.txtComments, "field 'txtComments'");
    target.txtComments = (TextView) finder.castView(view, R.id.txtComments, "field 'txtComments'");
    // This view both fills a field and carries a click handler, so the required-view message names
    // both.
    view = finder.findRequiredView(source, R.id.txtActionComment, "field 'txtActionComment' and method 'onCommentClicked'");
    target.txtActionComment = (TextView) finder.castView(view, R.id.txtActionComment, "field 'txtActionComment'");
    // Kept so that unbind can remove this listener later, independent of the target's field being
    // cleared.
    unbinder.commentActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onCommentClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.txt_likes_percent, "field 'txtLikesPercent' and method 'setOnLikesClicked'");
    target.txtLikesPercent = (TextView) finder.castView(view, R.id.txt_likes_percent, "field 'txtLikesPercent'");
    unbinder.likesPercentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.setOnLikesClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.txt_dislikes_percent, "field 'txtDislikesPercent' and method 'setOnDislikesClicked'");
    target.txtDislikesPercent = (TextView) finder.castView(view, R.id.txt_dislikes_percent, "field 'txtDislikesPercent'");
    unbinder.dislikesPercentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.setOnDislikesClicked();
      }
    });
    // viewItems is declared as a plain View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.view_items, "field 'viewItems'");
    target.viewItems = view;
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ArticleExpandedFragment.UpperBarHolder> implements Unbinder {
    private T target;

    /**
     * These three hold the clickable views set during bind. unbind(T) reads them, so it may run
     * only after bind has filled them.
     */
    View commentActionView;

    View likesPercentView;

    View dislikesPercentView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.txtComments = null;

      // The listener is dropped before the field is nulled, so the view no longer calls back into
      // the holder.
      commentActionView.setOnClickListener(null);
      target.txtActionComment = null;

      likesPercentView.setOnClickListener(null);
      target.txtLikesPercent = null;

      dislikesPercentView.setOnClickListener(null);
      target.txtDislikesPercent = null;

      target.viewItems = null;
    }
  }
}
