/*
 * Wires the upper-bar views of an UpperBarHolder, looked up in whatever source object it is bound
 * against, and routes their clicks. The comments count, comment action, like and dislike
 * percentage views and the items container are assigned to the holder's fields. The three
 * clickable views get debounced listeners that call onCommentClicked, setOnLikesClicked and
 * setOnDislikesClicked, so rapid repeat taps are ignored. The returned unbinder keeps those
 * clickable views so that unbinding can both null the fields and detach the listeners, and it can
 * be used only once.
 */
package com.zenberix.spfc.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenberix.avalanche.R;

public class PostExpandedFragment$UpperBarHolder$$ViewBinder<T extends PostExpandedFragment.UpperBarHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.txtComments, "field 'txtComments'");
    target.txtComments = finder.castView(view, R.id.txtComments, "field 'txtComments'");
    view = finder.findRequiredView(source, R.id.txtActionComment, "field 'txtActionComment' and method 'onCommentClicked'");
    target.txtActionComment = finder.castView(view, R.id.txtActionComment, "field 'txtActionComment'");
    // The view is also kept on the unbinder because the field is nulled on unbind, yet the
    // listener still has to be removed from this view.
    unbinder.actionCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCommentClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.txt_likes_percent, "field 'txtLikesPercent' and method 'setOnLikesClicked'");
    target.txtLikesPercent = finder.castView(view, R.id.txt_likes_percent, "field 'txtLikesPercent'");
    unbinder.likesPercentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setOnLikesClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.txt_dislikes_percent, "field 'txtDislikesPercent' and method 'setOnDislikesClicked'");
    target.txtDislikesPercent = finder.castView(view, R.id.txt_dislikes_percent, "field 'txtDislikesPercent'");
    unbinder.dislikesPercentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setOnDislikesClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.view_items, "field 'viewItems'");
    // viewItems is declared as a plain View, so it is stored without a cast.
    target.viewItems = view;
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends PostExpandedFragment.UpperBarHolder> implements Unbinder {
    private T target;

    View actionCommentView;
    View likesPercentView;
    View dislikesPercentView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Throwing here stops a second unbind from touching views that were already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.txtComments = null;
      target.txtActionComment = null;
      target.txtLikesPercent = null;
      target.txtDislikesPercent = null;
      target.viewItems = null;

      // The listeners capture target, so clearing them stops a released view from calling back
      // into the holder.
      actionCommentView.setOnClickListener(null);
      likesPercentView.setOnClickListener(null);
      dislikesPercentView.setOnClickListener(null);
    }
  }
}
