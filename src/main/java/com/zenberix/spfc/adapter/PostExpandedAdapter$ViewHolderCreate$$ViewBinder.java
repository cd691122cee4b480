/*
 * Binds a ViewHolderCreate to the comment-entry layout. Five required views go into the holder's
 * fields, and the send and login buttons get click listeners that call btnSendCommentClick and
 * btnLoginToComment. Those two button views are also kept on the InnerUnbinder, so its unbind can
 * remove their listeners while nulling every field. Unbinding twice throws.
 */
package com.zenberix.spfc.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenberix.avalanche.R;

public class PostExpandedAdapter$ViewHolderCreate$$ViewBinder<T extends PostExpandedAdapter.ViewHolderCreate> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    PostExpandedAdapter$ViewHolderCreate$$ViewBinder.InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.post_comment_title_text_view, "field 'createCommentTitle'");
    target.createCommentTitle = finder.castView(view, R.id.post_comment_title_text_view, "field 'createCommentTitle'");
    view = finder.findRequiredView(source, R.id.post_expanded_comment_content, "field 'createCommentContent'");
    target.createCommentContent = finder.castView(view, R.id.post_expanded_comment_content, "field 'createCommentContent'");
    // One view serves as both field and click target, hence the combined description that appears
    // in the error text if the view is missing.
    view = finder.findRequiredView(source, R.id.btnSendComment, "field 'btnSendComment' and method 'btnSendCommentClick'");
    target.btnSendComment = finder.castView(view, R.id.btnSendComment, "field 'btnSendComment'");
    unbinder.btnSendCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btnSendCommentClick();
      }
    });
    // create_comment_layout is stored without a cast because the holder declares that field as a
    // plain View.
    view = finder.findRequiredView(source, R.id.create_comment_layout, "field 'createCommentLayout'");
    target.createCommentLayout = view;
    view = finder.findRequiredView(source, R.id.btnLoginToComment, "field 'btnLoginToComment' and method 'btnLoginToComment'");
    target.btnLoginToComment = finder.castView(view, R.id.btnLoginToComment, "field 'btnLoginToComment'");
    unbinder.btnLoginToCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btnLoginToComment();
      }
    });
    return unbinder;
  }

  protected PostExpandedAdapter$ViewHolderCreate$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new PostExpandedAdapter$ViewHolderCreate$$ViewBinder.InnerUnbinder<T>(target);
  }

  /**
   * Keeps the two button views itself because the holder's own fields are nulled during unbind.
   */
  protected static class InnerUnbinder<T extends PostExpandedAdapter.ViewHolderCreate> implements Unbinder {
    private T target;

    View btnSendCommentView;
    View btnLoginToCommentView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.createCommentTitle = null;
      target.createCommentContent = null;
      // Listeners are removed through the stored views rather than through target.btnSendComment,
      // which is nulled on the next line.
      btnSendCommentView.setOnClickListener(null);
      target.btnSendComment = null;
      target.createCommentLayout = null;
      btnLoginToCommentView.setOnClickListener(null);
      target.btnLoginToComment = null;
    }
  }
}
