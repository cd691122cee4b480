/*
 * Wires a ViewHolderComment to its row layout and later undoes that wiring. bind looks up each
 * required view by id in source and casts it into the matching holder field. It also hooks
 * likes_layout so that a click calls onLikeClicked, and returns an InnerUnbinder that keeps the
 * likes view. Calling unbind on that object nulls the holder's fields and removes the click
 * listener; a second call throws.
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

/**
 * findRequiredView fails when an id is absent from source, so the row layout must contain all
 * eight ids looked up below.
 */
public class PostExpandedAdapter$ViewHolderComment$$ViewBinder<T extends PostExpandedAdapter.ViewHolderComment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup so the likes view can be recorded on it while
    // binding proceeds.
    PostExpandedAdapter$ViewHolderComment$$ViewBinder.InnerUnbinder unbinder = createUnbinder(target);
    View view;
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
    // likes_layout has no holder field; only the unbinder keeps it, which is what lets unbind
    // remove its listener later.
    view = finder.findRequiredView(source, R.id.likes_layout, "method 'onLikeClicked'");
    unbinder.likesLayoutView = view;
    // The debouncing listener drops repeated clicks in quick succession, so a fast double tap does
    // not open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLikeClicked();
      }
    });
    return unbinder;
  }

  protected PostExpandedAdapter$ViewHolderComment$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new PostExpandedAdapter$ViewHolderComment$$ViewBinder.InnerUnbinder<T>(target);
  }

  /**
   * Holds the target only until the first unbind; clearing it afterwards makes unbinding one-shot.
   */
  protected static class InnerUnbinder<T extends PostExpandedAdapter.ViewHolderComment> implements Unbinder {
    private T target;

    View likesLayoutView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target is nulled after the first successful unbind, so any later call ends here.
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
      // Removing the listener also drops the anonymous listener's reference to the holder.
      likesLayoutView.setOnClickListener(null);
    }
  }
}
