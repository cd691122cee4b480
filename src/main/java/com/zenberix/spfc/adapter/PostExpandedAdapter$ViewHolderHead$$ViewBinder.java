/*
 * Binds a ViewHolderHead to the post header layout. bind fills eleven holder fields: nine are cast
 * to their declared widget types, and likes_layout and counter_box are taken as plain View. It
 * then wires the three share buttons to the holder's share methods. The share views are kept only
 * on the InnerUnbinder. Its unbind nulls the eleven fields and removes those three listeners, and
 * a repeated unbind throws because target has been cleared.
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

public class PostExpandedAdapter$ViewHolderHead$$ViewBinder<T extends PostExpandedAdapter.ViewHolderHead> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // Created before the lookups so each share view can be recorded as soon as it is found.
    PostExpandedAdapter$ViewHolderHead$$ViewBinder.InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.post_title, "field 'postTitle'");
    target.postTitle = finder.castView(view, R.id.post_title, "field 'postTitle'");
    view = finder.findRequiredView(source, R.id.post_text, "field 'postContent'");
    target.postContent = finder.castView(view, R.id.post_text, "field 'postContent'");
    view = finder.findRequiredView(source, R.id.post_exp_item_user, "field 'postUser'");
    target.postUser = finder.castView(view, R.id.post_exp_item_user, "field 'postUser'");
    view = finder.findRequiredView(source, R.id.post_exp_item_date, "field 'postDate'");
    target.postDate = finder.castView(view, R.id.post_exp_item_date, "field 'postDate'");
    view = finder.findRequiredView(source, R.id.post_exp_item_time, "field 'postTime'");
    target.postTime = finder.castView(view, R.id.post_exp_item_time, "field 'postTime'");
    view = finder.findRequiredView(source, R.id.post_image, "field 'postImage'");
    target.postImage = finder.castView(view, R.id.post_image, "field 'postImage'");
    view = finder.findRequiredView(source, R.id.txt_likes_percent, "field 'postLikesPercent'");
    target.postLikesPercent = finder.castView(view, R.id.txt_likes_percent, "field 'postLikesPercent'");
    view = finder.findRequiredView(source, R.id.txt_dislikes_percent, "field 'postDislikesPercent'");
    target.postDislikesPercent = finder.castView(view, R.id.txt_dislikes_percent, "field 'postDislikesPercent'");
    view = finder.findRequiredView(source, R.id.txt_comments_title_counter, "field 'postCommentsCounter'");
    target.postCommentsCounter = finder.castView(view, R.id.txt_comments_title_counter, "field 'postCommentsCounter'");
    // No listener is attached to likes_layout here; ViewHolderHead's constructor attaches its own
    // right after binding.
    view = finder.findRequiredView(source, R.id.likes_layout, "field 'likesLayout'");
    target.likesLayout = view;
    view = finder.findRequiredView(source, R.id.counter_box, "field 'counter_box'");
    target.counter_box = view;
    // The share buttons are click-only and the holder has no field for them, so the unbinder is
    // their only reference.
    view = finder.findRequiredView(source, R.id.btnFacebookShare, "method 'onFacebookShareClick'");
    unbinder.facebookShareView = view;
    // Debouncing drops a burst of rapid taps down to one share request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onFacebookShareClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btnGoogleShare, "method 'onGoogleShareClick'");
    unbinder.googleShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onGoogleShareClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btnAndroidShare, "method 'onAndroidShareClick'");
    unbinder.androidShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAndroidShareClick();
      }
    });
    return unbinder;
  }

  protected PostExpandedAdapter$ViewHolderHead$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new PostExpandedAdapter$ViewHolderHead$$ViewBinder.InnerUnbinder<T>(target);
  }

  /**
   * unbind dereferences all three share views, so it relies on bind having run to the end.
   */
  protected static class InnerUnbinder<T extends PostExpandedAdapter.ViewHolderHead> implements Unbinder {
    private T target;

    View facebookShareView;
    View googleShareView;
    View androidShareView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Reached when unbind is called again after target was cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.postTitle = null;
      target.postContent = null;
      target.postUser = null;
      target.postDate = null;
      target.postTime = null;
      target.postImage = null;
      target.postLikesPercent = null;
      target.postDislikesPercent = null;
      target.postCommentsCounter = null;
      // The two plain View fields are cleared like the cast ones.
      target.likesLayout = null;
      target.counter_box = null;
      // Removing the three listeners releases their references to the holder.
      facebookShareView.setOnClickListener(null);
      googleShareView.setOnClickListener(null);
      androidShareView.setOnClickListener(null);
    }
  }
}
