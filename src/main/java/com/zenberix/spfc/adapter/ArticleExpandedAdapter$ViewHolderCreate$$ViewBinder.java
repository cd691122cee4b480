/*
 * Binds the comment-form views of ArticleExpandedAdapter.ViewHolderCreate and later releases them.
 * bind stores five views in the holder and hooks the send and login buttons to btnSendCommentClick
 * and btnLoginToComment. The InnerUnbinder remembers those two buttons so unbind can drop their
 * listeners and null every bound field. Each unbinder serves one bind and throws if unbound twice.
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

public class ArticleExpandedAdapter$ViewHolderCreate$$ViewBinder<T extends com.zenberix.spfc.adapter.ArticleExpandedAdapter.ViewHolderCreate> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.article_comment_title_text_view, "field 'createCommentTitle'");
    target.createCommentTitle = finder.castView(view, R.id.article_comment_title_text_view, "field 'createCommentTitle'");
    view = finder.findRequiredView(source, R.id.article_expanded_comment_content, "field 'createCommentContent'");
    target.createCommentContent = finder.castView(view, R.id.article_expanded_comment_content, "field 'createCommentContent'");
    // btnSendComment is both a field and a click target, so the same view is cast into the holder
    // and also kept on the unbinder.
    view = finder.findRequiredView(source, R.id.btnSendComment, "field 'btnSendComment' and method 'btnSendCommentClick'");
    target.btnSendComment = finder.castView(view, R.id.btnSendComment, "field 'btnSendComment'");
    unbinder.btnSendCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSendCommentClick();
      }
    });
    view = finder.findRequiredView(source, R.id.create_comment_layout, "field 'createCommentLayout'");
    // create_comment_layout is stored as a plain View, so no cast is needed.
    target.createCommentLayout = view;
    view = finder.findRequiredView(source, R.id.btnLoginToComment, "field 'btnLoginToComment' and method 'btnLoginToComment'");
    target.btnLoginToComment = finder.castView(view, R.id.btnLoginToComment, "field 'btnLoginToComment'");
    unbinder.btnLoginToCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnLoginToComment();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.zenberix.spfc.adapter.ArticleExpandedAdapter.ViewHolderCreate> implements Unbinder {
    private T target;
    View btnSendCommentView;
    View btnLoginToCommentView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Nulling target below makes any repeated unbind fail here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed through the unbinder's own view references, so the order against
     * nulling the holder's button fields does not matter.
     */
    protected void unbind(T target) {
      target.createCommentTitle = null;
      target.createCommentContent = null;
      btnSendCommentView.setOnClickListener(null);
      target.btnSendComment = null;
      target.createCommentLayout = null;
      btnLoginToCommentView.setOnClickListener(null);
      target.btnLoginToComment = null;
    }
  }
}
