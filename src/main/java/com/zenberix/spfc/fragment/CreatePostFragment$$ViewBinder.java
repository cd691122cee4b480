/*
 * Binds the views of CreatePostFragment and wires its listeners. Every text change in the content
 * field calls onChange, and a click on the send button calls onClick through a debouncing
 * listener. The content view, its TextWatcher and the button view are kept in the InnerUnbinder so
 * that unbind can detach exactly those listeners before nulling the fields.
 */
package com.zenberix.spfc.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenberix.avalanche.R;

public class CreatePostFragment$$ViewBinder<T extends CreatePostFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.create_post_title, "field 'postTitle'");
    target.postTitle = finder.castView(view, R.id.create_post_title, "field 'postTitle'");
    view = finder.findRequiredView(source, R.id.create_post_text, "field 'postContent' and method 'onChange'");
    target.postContent = finder.castView(view, R.id.create_post_text, "field 'postContent'");
    // The view and the watcher are kept so that unbind can remove this exact watcher later.
    unbinder.postContentView = view;
    ((TextView) view).addTextChangedListener(unbinder.postContentViewTextWatcher = new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Fires on every edit, so the remaining-character counter updates as the user types.
        target.onChange();
      }

      @Override public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.remains_chr, "field 'remainsChr'");
    target.remainsChr = finder.castView(view, R.id.remains_chr, "field 'remainsChr'");
    view = finder.findRequiredView(source, R.id.btnSendPost, "field 'btnSendPost' and method 'onClick'");
    target.btnSendPost = finder.castView(view, R.id.btnSendPost, "field 'btnSendPost'");
    unbinder.btnSendPostView = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not
    // call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends CreatePostFragment> implements Unbinder {
    private T target;

    View postContentView;

    TextWatcher postContentViewTextWatcher;

    View btnSendPostView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Each unbinder can clear its target only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.postTitle = null;
      ((TextView) postContentView).removeTextChangedListener(postContentViewTextWatcher);
      target.postContent = null;
      target.remainsChr = null;
      btnSendPostView.setOnClickListener(null);
      target.btnSendPost = null;
    }
  }
}
