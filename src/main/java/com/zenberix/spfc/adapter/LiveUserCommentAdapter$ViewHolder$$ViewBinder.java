/*
 * Binds LiveUserCommentAdapter.ViewHolder's text, user name and avatar fields to views found by
 * resource id in the source, casting each to its field type; the field name string labels each
 * lookup. The returned InnerUnbinder keeps the target until unbind nulls all three fields and
 * drops the reference, after which another unbind throws IllegalStateException.
 */
package com.zenberix.spfc.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenberix.avalanche.R;

public class LiveUserCommentAdapter$ViewHolder$$ViewBinder<T extends LiveUserCommentAdapter.ViewHolder>
    implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    Unbinder unbinder = createUnbinder(target);
    View view;
    view = (View) finder.findRequiredView(source, R.id.txtChatText, "field 'commentText'");
    target.commentText = finder.castView(view, R.id.txtChatText, "field 'commentText'");
    view = (View) finder.findRequiredView(source, R.id.comment_item_user, "field 'commentUser'");
    target.commentUser = finder.castView(view, R.id.comment_item_user, "field 'commentUser'");
    view = (View) finder.findRequiredView(source, R.id.comment_item_image, "field 'commentImage'");
    target.commentImage = finder.castView(view, R.id.comment_item_image, "field 'commentImage'");
    return unbinder;
  }

  /**
   * Protected, so an override can return an InnerUnbinder subclass whose unbind(T) also clears
   * added fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends LiveUserCommentAdapter.ViewHolder> implements Unbinder {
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
      target.commentText = null;
      target.commentUser = null;
      target.commentImage = null;
    }
  }
}
