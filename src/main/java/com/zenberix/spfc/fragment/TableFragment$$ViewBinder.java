/*
 * Binds TableFragment's championship image and name views by id through the finder and casts each
 * into its target field. The returned InnerUnbinder keeps only the target, since no listeners are
 * attached here. Its unbind nulls both fields and clears the target, so a second call throws
 * IllegalStateException.
 */
package com.zenberix.spfc.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenberix.avalanche.R;

public class TableFragment$$ViewBinder<T extends TableFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.imgTable, "field 'imgTable'");
    target.imgTable = finder.castView(view, R.id.imgTable, "field 'imgTable'");
    view = finder.findRequiredView(source, R.id.txtChampionship, "field 'txtChampionship'");
    target.txtChampionship = finder.castView(view, R.id.txtChampionship, "field 'txtChampionship'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends TableFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing the target is what makes the check in unbind reject a repeat call.
      target = null;
    }

    protected void unbind(T target) {
      target.imgTable = null;
      target.txtChampionship = null;
    }
  }
}
