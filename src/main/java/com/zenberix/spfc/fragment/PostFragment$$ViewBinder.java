/*
 * Binds PostFragment's post list and create-post button from a view root, and routes clicks on
 * that button to onCreatePostClick. bind looks up each view by id, casts it into the target's
 * field and returns an InnerUnbinder that keeps the target and the button view. unbind later nulls
 * both fields and detaches the click listener, and a second unbind throws because the first clears
 * the target.
 */
package com.zenberix.spfc.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenberix.avalanche.R;
import com.zenberix.spfc.view.CustomTextView;

public class PostFragment$$ViewBinder<T extends PostFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so the button view can be stored on it while binding.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.list_post, "field 'listPost'");
    target.listPost = finder.castView(view, R.id.list_post, "field 'listPost'");
    view = finder.findRequiredView(source, R.id.btnCreatePost, "field 'btnCreatePost' and method 'onCreatePostClick'");
    target.btnCreatePost = finder.castView(view, R.id.btnCreatePost, "field 'btnCreatePost'");
    // Keeping the view here lets unbind remove its listener directly instead of going through the
    // target's field.
    unbinder.btnCreatePostView = view;
    // The click reaches doClick through the debouncing listener, which then calls the fragment's
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreatePostClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends PostFragment> implements Unbinder {
    private T target;

    View btnCreatePostView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // After a successful unbind target is null, so calling unbind again fails here instead of
      // clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.listPost = null;

      btnCreatePostView.setOnClickListener(null);
      target.btnCreatePost = null;
    }
  }
}
