/*
 * Binds OptionsFragment's widgets from an inflated source into its fields and routes their clicks
 * to the fragment's handler methods, then returns an Unbinder that undoes this. bind looks up each
 * id through the Finder. Where the field is narrower than View, it casts the view to the field's
 * widget type. For every id that has a handler, it stores the view in the unbinder so the listener
 * can be removed later. The unbinder keeps the target until unbind clears the listeners and fields
 * once; a second call throws. createUnbinder is the hook a subclass uses to supply a different
 * unbinder before any view is looked up.
 */
package com.zenberix.spfc.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenberix.avalanche.R;

public class OptionsFragment$$ViewBinder<T extends OptionsFragment> implements ViewBinder<T> {
  /**
   * Each required lookup fails, quoting the given description, if the id is missing from source,
   * so a layout lacking any of these ids fails here at bind time. The single local view is reused
   * for each id in turn.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // Created before any lookup so that each clickable view can be recorded in it as soon as it is
    // found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.opt_comment_check, "field 'opt_comment_check' and method 'onOptionCommentCheck'");
    // castView checks the found view against CheckBox, the field's type, and reports the same id
    // and description if it does not match.
    target.opt_comment_check = finder.castView(view, R.id.opt_comment_check, "field 'opt_comment_check'");
    // The view is kept here, not read back from the fragment, because unbind nulls the fragment
    // field but still needs this view to remove its listener.
    unbinder.commentCheckView = view;
    // DebouncingOnClickListener suppresses clicks that arrive in quick succession, so a burst of
    // taps does not run the toggle handler once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onOptionCommentCheck();
      }
    });
    view = finder.findRequiredView(source, R.id.opt_notif_start, "field 'opt_notif_start' and method 'onOptionNotifStart'");
    target.opt_notif_start = finder.castView(view, R.id.opt_notif_start, "field 'opt_notif_start'");
    unbinder.notifStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onOptionNotifStart();
      }
    });
    view = finder.findRequiredView(source, R.id.opt_notif_goals, "field 'opt_notif_goals' and method 'onOptionNotifGoals'");
    target.opt_notif_goals = finder.castView(view, R.id.opt_notif_goals, "field 'opt_notif_goals'");
    unbinder.notifGoalsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onOptionNotifGoals();
      }
    });
    // notification_receive is declared as a plain View, so it is assigned without castView. Its
    // handler is the empty onNothingDone.
    view = finder.findRequiredView(source, R.id.notification_receive, "field 'notification_receive' and method 'onNothingDone'");
    target.notification_receive = view;
    unbinder.notificationReceiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onNothingDone();
      }
    });
    // Shares the empty onNothingDone handler with notification_receive, but each view still gets
    // its own listener instance and its own unbinder slot.
    view = finder.findRequiredView(source, R.id.notification_type, "field 'notification_type' and method 'onNothingDone'");
    target.notification_type = view;
    unbinder.notificationTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onNothingDone();
      }
    });
    // The ids from here through selectedNotificationsType are bound as fields only. No listener is
    // set, so the unbinder keeps no reference to these views and later just nulls the fields.
    view = finder.findRequiredView(source, R.id.all_notifications, "field 'btnNotifAll'");
    target.btnNotifAll = finder.castView(view, R.id.all_notifications, "field 'btnNotifAll'");
    view = finder.findRequiredView(source, R.id.important_notifications, "field 'btnNotifImportant'");
    target.btnNotifImportant = finder.castView(view, R.id.important_notifications, "field 'btnNotifImportant'");
    view = finder.findRequiredView(source, R.id.no_notifications, "field 'btnNotifNot'");
    target.btnNotifNot = finder.castView(view, R.id.no_notifications, "field 'btnNotifNot'");
    view = finder.findRequiredView(source, R.id.btn_none, "field 'btnNone'");
    target.btnNone = finder.castView(view, R.id.btn_none, "field 'btnNone'");
    view = finder.findRequiredView(source, R.id.btn_sound, "field 'btnSound'");
    target.btnSound = finder.castView(view, R.id.btn_sound, "field 'btnSound'");
    view = finder.findRequiredView(source, R.id.btn_vibration, "field 'btnVibration'");
    target.btnVibration = finder.castView(view, R.id.btn_vibration, "field 'btnVibration'");
    view = finder.findRequiredView(source, R.id.btn_both, "field 'btnBoth'");
    target.btnBoth = finder.castView(view, R.id.btn_both, "field 'btnBoth'");
    view = finder.findRequiredView(source, R.id.selectedNotificationReceive, "field 'selectedNotificationReceive'");
    target.selectedNotificationReceive = finder.castView(view, R.id.selectedNotificationReceive, "field 'selectedNotificationReceive'");
    // Field name and id differ here: selectedNotificationLiveMatch is bound to
    // R.id.livematch_start.
    view = finder.findRequiredView(source, R.id.livematch_start, "field 'selectedNotificationLiveMatch'");
    target.selectedNotificationLiveMatch = finder.castView(view, R.id.livematch_start, "field 'selectedNotificationLiveMatch'");
    view = finder.findRequiredView(source, R.id.selectedNotificationsType, "field 'selectedNotificationType'");
    target.selectedNotificationType = finder.castView(view, R.id.selectedNotificationsType, "field 'selectedNotificationType'");
    // Views from here on back click handlers only, with no fragment field, so the unbinder slot is
    // the only place this binder keeps them.
    view = finder.findRequiredView(source, R.id.opt_comment, "method 'onOptionComment'");
    unbinder.commentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onOptionComment();
      }
    });
    view = finder.findRequiredView(source, R.id.opt_general, "method 'onOptionGeneral'");
    unbinder.generalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onOptionGeneral();
      }
    });
    // btnReceive and btnType are the done buttons that commit the choices made in the two
    // overlays.
    view = finder.findRequiredView(source, R.id.btnReceive, "method 'onReceiveDone'");
    unbinder.receiveDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onReceiveDone();
      }
    });
    view = finder.findRequiredView(source, R.id.opt_type, "method 'onOptionType'");
    unbinder.optionTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onOptionType();
      }
    });
    view = finder.findRequiredView(source, R.id.btnType, "method 'onTypeDone'");
    unbinder.typeDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTypeDone();
      }
    });
    // The unbinder now holds every view that received a listener in this method.
    return unbinder;
  }

  /** Simplest version. Can be overriden by subclasses re: different {@link InnerUnbinder}. */
  protected InnerUnbinder<T> createUnbinder(T target) {
    // Called once per bind, before any view is looked up, so an override receives the target but
    // no views yet.
    return new InnerUnbinder<>(target);
  }

  /**
   * Clears the fields and click listeners set up by {@link #bind}.
   */
  protected static class InnerUnbinder<T extends OptionsFragment>
      implements Unbinder {
    /**
     * These slots stay null until bind fills them. unbind dereferences each one, so an unbinder
     * that never went through bind throws NullPointerException on unbind.
     */
    View commentCheckView;
    View notifStartView;
    View notifGoalsView;
    View notificationReceiveView;
    View notificationTypeView;
    View commentView;
    View generalView;
    View receiveDoneView;
    View optionTypeView;
    View typeDoneView;
    /** Target being bound & unbound. May be {@code null} if unbound. */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Declared final so a subclass cannot bypass the already-cleared check; subclasses extend
     * unbind(T) instead.
     */
    @Override final public void unbind() {
      final T target = this.target;
      // A second call finds target null and throws, so each unbinder clears its bindings exactly
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Cleared only after unbind(target) returns; if that call throws, target stays set.
      this.target = null;
    }

    /**
     * Removes listeners through the views held in this unbinder and nulls every fragment field
     * that bind set. The seven radio buttons and three labels never had a listener, so only their
     * fields are cleared.
     */
    protected void unbind(final T target) {
      commentCheckView.setOnClickListener(null);
      target.opt_comment_check = null;
      notifStartView.setOnClickListener(null);
      target.opt_notif_start = null;
      notifGoalsView.setOnClickListener(null);
      target.opt_notif_goals = null;
      notificationReceiveView.setOnClickListener(null);
      target.notification_receive = null;
      notificationTypeView.setOnClickListener(null);
      target.notification_type = null;
      target.btnNotifAll = null;
      target.btnNotifImportant = null;
      target.btnNotifNot = null;
      target.btnNone = null;
      target.btnSound = null;
      target.btnVibration = null;
      target.btnBoth = null;
      target.selectedNotificationReceive = null;
      target.selectedNotificationLiveMatch = null;
      target.selectedNotificationType = null;
      commentView.setOnClickListener(null);
      generalView.setOnClickListener(null);
      receiveDoneView.setOnClickListener(null);
      optionTypeView.setOnClickListener(null);
      typeDoneView.setOnClickListener(null);
    }
  }
}
