/*
 * Binds the eight views of a post row to a PostAdapter.ViewHolder and later clears them. bind
 * looks up each view by its resource id in the source, casts it to the field's type and stores it
 * on the target. It then returns an InnerUnbinder that holds the target. Calling unbind on that
 * object nulls the same eight fields once, and any later call throws IllegalStateException.
 */
package com.zenberix.spfc.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenberix.avalanche.R;

public class PostAdapter$ViewHolder$$ViewBinder<T extends PostAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails, naming the quoted field, when the id is not in the source. A layout
    // that lacks one of these views stops binding at that view, and the fields set before it stay
    // set.
    view = finder.findRequiredView(source, R.id.post_item_user, "field 'postUser'");
    target.postUser = finder.castView(view, R.id.post_item_user, "field 'postUser'");
    view = finder.findRequiredView(source, R.id.post_item_image, "field 'postImage'");
    target.postImage = finder.castView(view, R.id.post_item_image, "field 'postImage'");
    view = finder.findRequiredView(source, R.id.post_item_date, "field 'postDate'");
    target.postDate = finder.castView(view, R.id.post_item_date, "field 'postDate'");
    view = finder.findRequiredView(source, R.id.post_item_time, "field 'postTime'");
    target.postTime = finder.castView(view, R.id.post_item_time, "field 'postTime'");
    view = finder.findRequiredView(source, R.id.post_item_text, "field 'postText'");
    target.postText = finder.castView(view, R.id.post_item_text, "field 'postText'");
    view = finder.findRequiredView(source, R.id.txt_comments_counter, "field 'postComments'");
    target.postComments = finder.castView(view, R.id.txt_comments_counter, "field 'postComments'");
    view = finder.findRequiredView(source, R.id.txt_likes_counter, "field 'postLikes'");
    target.postLikes = finder.castView(view, R.id.txt_likes_counter, "field 'postLikes'");
    view = finder.findRequiredView(source, R.id.txt_dislikes_counter, "field 'postDislikes'");
    target.postDislikes = finder.castView(view, R.id.txt_dislikes_counter, "field 'postDislikes'");
    return unbinder;
  }

  /**
   * Protected so that a subclass can return its own InnerUnbinder, for example one whose unbind(T)
   * also clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends PostAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final, so the once-only rule holds for subclasses. The target is dropped after its fields
     * are cleared, and that is what lets the null check catch a second call.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.postUser = null;
      target.postImage = null;
      target.postDate = null;
      target.postTime = null;
      target.postText = null;
      target.postComments = null;
      target.postLikes = null;
      target.postDislikes = null;
    }
  }
}
