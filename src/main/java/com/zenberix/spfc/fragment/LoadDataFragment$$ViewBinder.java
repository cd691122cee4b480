/*
 * Binds the ImageView with id loading_anim from a source into the loading_anim field of a
 * LoadDataFragment. It returns an unbinder that nulls that field. The unbinder can run only once;
 * any later call throws.
 */
package com.zenberix.spfc.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenberix.avalanche.R;

public class LoadDataFragment$$ViewBinder<T extends LoadDataFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A missing loading_anim view makes this call fail right away, naming the field in the error.
    view = finder.findRequiredView(source, R.id.loading_anim, "field 'loading_anim'");
    target.loading_anim = finder.castView(view, R.id.loading_anim, "field 'loading_anim'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends LoadDataFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is set to null after the first unbind, so this throws on every later call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.loading_anim = null;
    }
  }
}
