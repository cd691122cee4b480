/*
 * Binds the six score, name and shield views of a live-match header holder by resource id. It also
 * routes clicks on the chat button to the holder's btnChatClicked. The button is not a field of
 * the holder, so the unbinder keeps it in btnChatView. Unbinding clears the six fields and removes
 * the click listener. A second unbind throws because the target has already been dropped.
 */
package com.zenberix.spfc.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenberix.avalanche.R;
import com.zenberix.spfc.view.CustomTextView;

public class LiveMatchItem$ViewHolderLiveHead$$ViewBinder<T extends LiveMatchItem.ViewHolderLiveHead> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.match_last_item_sp_goals, "field 'homeGoalsTextView'");
    target.homeGoalsTextView = finder.castView(view, R.id.match_last_item_sp_goals, "field 'homeGoalsTextView'");
    view = finder.findRequiredView(source, R.id.match_last_item_vs_goals, "field 'visitorGoalsTextView'");
    target.visitorGoalsTextView = finder.castView(view, R.id.match_last_item_vs_goals, "field 'visitorGoalsTextView'");
    view = finder.findRequiredView(source, R.id.match_last_item_sp_name, "field 'homeNameTextView'");
    target.homeNameTextView = finder.castView(view, R.id.match_last_item_sp_name, "field 'homeNameTextView'");
    view = finder.findRequiredView(source, R.id.match_last_item_vs_name, "field 'visitorNameTextView'");
    target.visitorNameTextView = finder.castView(view, R.id.match_last_item_vs_name, "field 'visitorNameTextView'");
    view = finder.findRequiredView(source, R.id.match_last_item_sp_shield, "field 'imgViewHomeShield'");
    target.imgViewHomeShield = finder.castView(view, R.id.match_last_item_sp_shield, "field 'imgViewHomeShield'");
    view = finder.findRequiredView(source, R.id.match_last_item_vs_shield, "field 'imgViewVisitorShield'");
    target.imgViewVisitorShield = finder.castView(view, R.id.match_last_item_vs_shield, "field 'imgViewVisitorShield'");
    // The description says 'method' because this view exists only to deliver clicks; it is kept on
    // the unbinder rather than on the target.
    view = finder.findRequiredView(source, R.id.btnChat, "method 'btnChatClicked'");
    unbinder.btnChatView = view;
    // Clicks go through ButterKnife's debouncing listener, so a burst of taps reaches
    // btnChatClicked as one click instead of several.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnChatClicked();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends LiveMatchItem.ViewHolderLiveHead> implements Unbinder {
    private T target;

    /**
     * Set during bind and read during unbind, which needs it to detach the click listener.
     */
    View btnChatView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.homeGoalsTextView = null;
      target.visitorGoalsTextView = null;
      target.homeNameTextView = null;
      target.visitorNameTextView = null;
      target.imgViewHomeShield = null;
      target.imgViewVisitorShield = null;

      // Removing the listener drops the anonymous click handler, which holds a reference to the
      // target holder.
      btnChatView.setOnClickListener(null);
    }
  }
}
