/*
 * Wires a comment row's views into ArticleExpandedAdapter.ViewHolderComment and later releases
 * them. bind looks up seven views by id and stores each in a holder field. It then attaches a
 * click handler on likes_layout that calls the holder's onLikeClicked. The returned InnerUnbinder
 * keeps that likes view, so unbind can detach the handler after nulling all seven fields; each
 * unbinder may be unbound only once.
 */
package com.zenberix.spfc.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenberix.avalanche.R;

public class ArticleExpandedAdapter$ViewHolderComment$$ViewBinder<T extends com.zenberix.spfc.adapter.ArticleExpandedAdapter.ViewHolderComment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is made before any lookup so the click-target view can be recorded on it while
    // binding.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails on a missing id and castView on a view of the wrong type; the quoted
    // text names the field in that error.
    view = finder.findRequiredView(source, R.id.comment_item_image, "field 'commentImage'");
    target.commentImage = finder.castView(view, R.id.comment_item_image, "field 'commentImage'");
    view = finder.findRequiredView(source, R.id.comment_item_date, "field 'commentDate'");
    target.commentDate = finder.castView(view, R.id.comment_item_date, "field 'commentDate'");
    view = finder.findRequiredView(source, R.id.comment_item_time, "field 'commentTime'");
    target.commentTime = finder.castView(view, R.id.comment_item_time, "field 'commentTime'");
    view = finder.findRequiredView(source, R.id.comment_item_user, "field 'commentUser'");
    target.commentUser = finder.castView(view, R.id.comment_item_user, "field 'commentUser'");
    view = finder.findRequiredView(source, R.id.comment_text, "field 'commentText'");
    target.commentText = finder.castView(view, R.id.comment_text, "field 'commentText'");
    view = finder.findRequiredView(source, R.id.comment_item_likes_counter, "field 'commentLikes'");
    target.commentLikes = finder.castView(view, R.id.comment_item_likes_counter, "field 'commentLikes'");
    view = finder.findRequiredView(source, R.id.comment_item_dislikes_counter, "field 'commentDislikes'");
    target.commentDislikes = finder.castView(view, R.id.comment_item_dislikes_counter, "field 'commentDislikes'");
    // likes_layout has no holder field; it is kept only on the unbinder so its listener can be
    // removed later.
    view = finder.findRequiredView(source, R.id.likes_layout, "method 'onLikeClicked'");
    unbinder.likesLayoutView = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap opens one choice dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLikeClicked();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.zenberix.spfc.adapter.ArticleExpandedAdapter.ViewHolderComment> implements Unbinder {
    private T target;
    View likesLayoutView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call throws instead of clearing
      // again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.commentImage = null;
      target.commentDate = null;
      target.commentTime = null;
      target.commentUser = null;
      target.commentText = null;
      target.commentLikes = null;
      target.commentDislikes = null;

      likesLayoutView.setOnClickListener(null);
    }
  }
}
