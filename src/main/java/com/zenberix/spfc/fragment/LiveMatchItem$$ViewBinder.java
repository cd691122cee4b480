/*
 * Binds the ListView with id lstViewNarrations from a source into the narration list field of a
 * LiveMatchItem. The unbinder it returns holds the target and clears that field. Unbinding works
 * once: the first call clears the field and drops the target, and a second call throws.
 */
package com.zenberix.spfc.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenberix.avalanche.R;

public class LiveMatchItem$$ViewBinder<T extends LiveMatchItem> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the source has no view with this id, and the quoted text names
    // the field in that error.
    view = finder.findRequiredView(source, R.id.lstViewNarrations, "field 'mLstViewNarrations'");
    target.mLstViewNarrations = finder.castView(view, R.id.lstViewNarrations, "field 'mLstViewNarrations'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends LiveMatchItem> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // After the first unbind the target reference is null, so this check is what turns a
      // repeated unbind into an exception.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mLstViewNarrations = null;
    }
  }
}
