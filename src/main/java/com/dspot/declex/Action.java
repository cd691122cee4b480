/*
 * Static factory methods on Action each build a fresh object of a nested holder class; every
 * nested class extends a library action holder, except $UpdateUIEvent, which extends
 * UpdateUIEvent. Each nested class gives every callback name three static members: a protected
 * slot whose name starts with $, a public boolean flag set to true, and a static method of the
 * same name that returns the slot. Builder overrides return this under the nested type, so a chain
 * started by a factory keeps that type and its own members. All state is in static fields, so it
 * belongs to each nested class and not to its instances.
 */
package com.dspot.declex;

/**
 * Static factories, one per action. Each call returns a new holder, so only the static fields
 * declared in each holder are shared between calls.
 */
public class Action {

        /**
         * Each call creates a separate $Toast.
         */
        public static $Toast $Toast(String message) {
            // Java picks the overload from the argument's static type: $Toast("hi") binds here and
            // $Toast(5) binds to the int version below. Both give a $Toast, so the chain that
            // follows is the same either way.
            return new $Toast();
        }

        /**
         * A char argument such as 'a' widens to int and binds here, because char cannot convert to
         * String. $Toast(null) binds to the String overload, since null cannot become an int.
         */
        public static $Toast $Toast(int message) {
            return new $Toast();
        }

        /**
         * Its callback slot and flag are static, so all $Toast objects share a single $Shown and a
         * single Shown.
         */
        public static class $Toast extends com.dspot.declex.action.builtin.ToastActionHolder {
            /**
             * Null until assigned, because it is protected and has no initializer.
             */
            protected static java.lang.Runnable $Shown;

            /**
             * Public, static and mutable. It starts true, and any write changes it for every
             * $Toast.
             */
            public static boolean Shown = true;

            /**
             * The field Shown and this method Shown() can share a name because Java keeps fields
             * and methods in separate namespaces. The result may be null.
             */
            public static java.lang.Runnable Shown() {
                // The slot is static, so this returns whatever was last stored by any code that
                // can reach the protected field, meaning subclasses or classes in this package.
                // The result does not depend on which $Toast the caller just built.
                return $Shown;
            }

            /**
             * Overrides narrow the return type to $Toast so a chain keeps offering $Toast members.
             */
            @Override
            public $Toast shortLength() {
                // For $Toast("x").shortLength().longLength(), each step returns the object made by
                // the factory, so the chain ends on that same instance. The narrower return type
                // is a legal covariant override only because $Toast is a subtype of what the
                // parent method returns.
                return this;
            }

            @Override
            public $Toast longLength() {
                // Calling longLength after shortLength, or the reverse, gives the same object
                // back. Any effect of the two calls is left to the parent class, since this body
                // only returns this.
                return this;
            }

            public void fire() {
                
            }
        }

        /**
         * Takes no argument, so $Background() is the whole call, and members such as the static
         * Run() are reached through the class name.
         */
        public static $Background $Background() {
            return new $Background();
        }

        /**
         * Has one static Run slot shared by all $Background objects. Run() returns it and may
         * return null.
         */
        public static class $Background extends com.dspot.declex.action.builtin.BackgroundThreadActionHolder {
            /**
             * The $ prefix is a legal Java identifier character. It keeps this slot apart from the
             * public flag Run and the method Run(), which share the bare name.
             */
            protected static java.lang.Runnable $Run;

            /**
             * Run here is a field, and Run() below is a method of the same name. An expression
             * reads one or the other depending on whether parentheses follow, for example
             * $Background.Run against $Background.Run().
             */
            public static boolean Run = true;

            public static java.lang.Runnable Run() {
                // Returns the single shared slot, so two $Background objects created in sequence
                // see the same value. Before any assignment the value is the default null for a
                // static reference field.
                return $Run;
            }

            public void fire() {
                
            }
        }

        /**
         * The factory takes no arguments. The container id is supplied later through
         * container(int) in the chain.
         */
        public static $MatchesFragment $MatchesFragment() {
            return new $MatchesFragment();
        }

        /**
         * The four builder overrides return this typed as $MatchesFragment, so container, add,
         * replace and addToBackStack can be chained.
         */
        public static class $MatchesFragment extends com.zenberix.spfc.fragment.MatchesFragmentActionHolder {
            /**
             * The slot is static and protected, so its value is shared by every $MatchesFragment
             * and can be set only by subclasses or by code in this package.
             */
            protected static java.lang.Runnable $Started;

            /**
             * Static, so setting it affects every $MatchesFragment.
             */
            public static boolean Started = true;

            /**
             * Returns the shared Started slot. A caller that gets null must not call run on it, or
             * a NullPointerException follows.
             */
            public static java.lang.Runnable Started() {
                return $Started;
            }

            /**
             * In $MatchesFragment().container(id).replace().addToBackStack(), each call returns
             * the one object built by the factory, so the chain ends on that instance.
             */
            @Override
            public $MatchesFragment container(int container) {
                return this;
            }

            @Override
            public $MatchesFragment add() {
                return this;
            }

            @Override
            public $MatchesFragment replace() {
                return this;
            }

            @Override
            public $MatchesFragment addToBackStack() {
                return this;
            }

            public void fire() {
                
            }
        }

        /**
         * The parameter type is Object, so any reference, null included, compiles here, and a
         * primitive argument is autoboxed first. For example, $LoadModel(3) passes an Integer.
         */
        public static $LoadModel $LoadModel(Object object) {
            return new $LoadModel();
        }

        /**
         * Has two static callback slots. Failed uses OnFailedRunnable, a type separate from the
         * plain Runnable used for AfterLoad.
         */
        public static class $LoadModel extends com.dspot.declex.action.builtin.LoadModelActionHolder {
            /**
             * AfterLoad is a plain java.lang.Runnable slot, shared across every $LoadModel and
             * read through AfterLoad().
             */
            protected static java.lang.Runnable $AfterLoad;

            protected static com.dspot.declex.api.action.runnable.OnFailedRunnable $Failed;

            /**
             * The flag AfterLoad and the method AfterLoad() live side by side because fields and
             * methods use separate namespaces. $LoadModel.AfterLoad reads the boolean, and
             * $LoadModel.AfterLoad() reads the slot.
             */
            public static boolean AfterLoad = true;

            public static boolean Failed = true;

            public static java.lang.Runnable AfterLoad() {
                return $AfterLoad;
            }

            /**
             * Returns the shared $Failed slot, declared as OnFailedRunnable. A caller storing the
             * result needs a variable of that type or a supertype of it.
             */
            public static com.dspot.declex.api.action.runnable.OnFailedRunnable Failed() {
                return $Failed;
            }

            /**
             * Each builder override returns this typed as $LoadModel so calls can be chained in
             * any order.
             */
            @Override
            public $LoadModel noPopulate() {
                return this;
            }

            @Override
            public $LoadModel query(@com.dspot.declex.api.action.annotation.FormattedExpression java.lang.String query) {
                return this;
            }

            @Override
            public $LoadModel orderBy(@com.dspot.declex.api.action.annotation.FormattedExpression java.lang.String orderBy) {
                return this;
            }

            @Override
            public $LoadModel keepCallingThread() {
                // Takes no argument, so it can be dropped into a chain such as
                // $LoadModel(o).query(q).keepCallingThread() without changing what the chain
                // returns.
                return this;
            }

            @Override
            public $LoadModel fields(@com.dspot.declex.api.action.annotation.FormattedExpression java.lang.String fields) {
                return this;
            }

            public void fire() {
                
            }
        }

        /**
         * Has the same shape as the $LoadModel factory: one Object parameter and a fresh holder
         * returned.
         */
        public static $PutModel $PutModel(Object object) {
            return new $PutModel();
        }

        /**
         * Same layout as $LoadModel, with AfterPut as a plain Runnable and Failed as
         * OnFailedRunnable. All of them are static and shared.
         */
        public static class $PutModel extends com.dspot.declex.action.builtin.PutModelActionHolder {
            /**
             * AfterPut is a plain Runnable, shared by every $PutModel and kept apart from the
             * $AfterLoad slot in $LoadModel, since each nested class declares its own statics.
             */
            protected static java.lang.Runnable $AfterPut;

            /**
             * This $Failed is a different static field from the one in $LoadModel or $Populate.
             * Setting one does not affect the others, because static fields belong to the class
             * that declares them.
             */
            protected static com.dspot.declex.api.action.runnable.OnFailedRunnable $Failed;

            public static boolean AfterPut = true;

            /**
             * Starts true like every other flag here. A write through $PutModel.Failed changes it
             * for all $PutModel objects at once.
             */
            public static boolean Failed = true;

            public static java.lang.Runnable AfterPut() {
                return $AfterPut;
            }

            public static com.dspot.declex.api.action.runnable.OnFailedRunnable Failed() {
                return $Failed;
            }

            /**
             * Returns this typed as $PutModel for chaining.
             */
            @Override
            public $PutModel noRecollect() {
                // noRecollect takes the place of $LoadModel's noPopulate, and the other four
                // builders match $LoadModel's by name and parameters.
                return this;
            }

            @Override
            public $PutModel query(@com.dspot.declex.api.action.annotation.FormattedExpression java.lang.String query) {
                return this;
            }

            @Override
            public $PutModel orderBy(@com.dspot.declex.api.action.annotation.FormattedExpression java.lang.String orderBy) {
                return this;
            }

            @Override
            public $PutModel keepCallingThread() {
                return this;
            }

            @Override
            public $PutModel fields(@com.dspot.declex.api.action.annotation.FormattedExpression java.lang.String fields) {
                return this;
            }

            public void fire() {
                
            }
        }

        /**
         * The factory takes no argument and returns a fresh $UpdateUIEvent, which is an
         * UpdateUIEvent through inheritance.
         */
        public static $UpdateUIEvent $UpdateUIEvent() {
            return new $UpdateUIEvent();
        }

        /**
         * Extends UpdateUIEvent directly rather than an action holder. Here Finished has its own
         * EventFinishedRunnable type and Failed is a plain Runnable.
         */
        public static class $UpdateUIEvent extends com.dspot.declex.event.UpdateUIEvent {
            /**
             * The slots are declared Failed then Finished, but the flags below are declared
             * Finished then Failed. Each flag is initialised on its own to true, so the order of
             * declaration has no effect on their values.
             */
            protected static java.lang.Runnable $Failed;

            /**
             * The type EventFinishedRunnable is nested inside UpdateUIEvent and is named in full
             * here, even though this class extends UpdateUIEvent.
             */
            protected static com.dspot.declex.event.UpdateUIEvent.EventFinishedRunnable $Finished;

            public static boolean Finished = true;

            public static boolean Failed = true;

            public static com.dspot.declex.event.UpdateUIEvent.EventFinishedRunnable Finished() {
                return $Finished;
            }

            /**
             * Here Failed() returns a plain Runnable, unlike Failed() in $LoadModel, $PutModel,
             * $Populate and $Recollect, which return OnFailedRunnable.
             */
            public static java.lang.Runnable Failed() {
                return $Failed;
            }

            public void fire() {
                
            }
        }

        /**
         * Has no overloads. Dialog, title and message are supplied afterwards through the builder
         * methods.
         */
        public static $ProgressDialog $ProgressDialog() {
            return new $ProgressDialog();
        }

        /**
         * Three static Runnable slots for Shown, Canceled and Dismissed, each null until assigned
         * and shared by all $ProgressDialog objects.
         */
        public static class $ProgressDialog extends com.dspot.declex.action.builtin.ProgressDialogActionHolder {
            /**
             * Canceled, Dismissed and Shown are separate static fields. Assigning one leaves the
             * other two at whatever they held before, null by default.
             */
            protected static java.lang.Runnable $Canceled;

            protected static java.lang.Runnable $Dismissed;

            protected static java.lang.Runnable $Shown;

            public static boolean Shown = true;

            public static boolean Canceled = true;

            public static boolean Dismissed = true;

            /**
             * This Shown() belongs to $ProgressDialog and reads a different static field from
             * $Toast.Shown() or $Notification.Shown().
             */
            public static java.lang.Runnable Shown() {
                return $Shown;
            }

            public static java.lang.Runnable Canceled() {
                return $Canceled;
            }

            public static java.lang.Runnable Dismissed() {
                return $Dismissed;
            }

            /**
             * Returns this typed as $ProgressDialog so dialog, title and message can be chained.
             */
            @Override
            public $ProgressDialog dialog(@com.dspot.declex.api.action.annotation.Assignable("dialog") android.app.Dialog dialog) {
                // The dialog parameter carries Assignable("dialog") as well as the Dialog type.
                // The annotation is repeated on the override because parameter annotations are not
                // inherited.
                return this;
            }

            @Override
            public $ProgressDialog title(@com.dspot.declex.api.action.annotation.FormattedExpression java.lang.String title) {
                // title and message both take one String marked FormattedExpression, so both can
                // be chained in either order after dialog.
                return this;
            }

            @Override
            public $ProgressDialog message(@com.dspot.declex.api.action.annotation.FormattedExpression java.lang.String message) {
                return this;
            }

            public void fire() {
                
            }
        }

        /**
         * Three overloads take no argument, a Calendar, or year, month and day. Each returns a new
         * $DateDialog.
         */
        public static $DateDialog $DateDialog() {
            return new $DateDialog();
        }

        /**
         * $DateDialog(null) resolves here: the no-argument overload cannot take one argument, and
         * null cannot become an int.
         */
        public static $DateDialog $DateDialog(java.util.Calendar defaultCalendar) {
            return new $DateDialog();
        }

        /**
         * Three int arguments select this overload, for example $DateDialog(y, m, d). A call with
         * one or two ints matches no $DateDialog factory and does not compile.
         */
        public static $DateDialog $DateDialog(int year, int month, int day) {
            return new $DateDialog();
        }

        /**
         * DateSet has its own DateSetRunnable type, while Canceled and Dismissed are plain
         * Runnables. All three are static.
         */
        public static class $DateDialog extends com.dspot.declex.action.builtin.DateDialogActionHolder {
            /**
             * These three slots are distinct from the Canceled and Dismissed slots of
             * $ProgressDialog, $TimeDialog and $AlertDialog, even though the names match.
             */
            protected static java.lang.Runnable $Canceled;

            protected static java.lang.Runnable $Dismissed;

            protected static com.dspot.declex.action.builtin.DateDialogActionHolder.DateSetRunnable $DateSet;

            public static boolean DateSet = true;

            public static boolean Canceled = true;

            public static boolean Dismissed = true;

            /**
             * DateSet() returns the DateDialogActionHolder.DateSetRunnable slot, which is null
             * until code in this package or a subclass stores a value.
             */
            public static com.dspot.declex.action.builtin.DateDialogActionHolder.DateSetRunnable DateSet() {
                return $DateSet;
            }

            public static java.lang.Runnable Canceled() {
                return $Canceled;
            }

            public static java.lang.Runnable Dismissed() {
                return $Dismissed;
            }

            /**
             * The same three builders appear in $ProgressDialog and $TimeDialog. Each class
             * narrows the return type to itself, so chains do not mix holder types.
             */
            @Override
            public $DateDialog dialog(@com.dspot.declex.api.action.annotation.Assignable("dialog") android.app.Dialog dialog) {
                return this;
            }

            @Override
            public $DateDialog title(@com.dspot.declex.api.action.annotation.FormattedExpression java.lang.String title) {
                return this;
            }

            @Override
            public $DateDialog message(@com.dspot.declex.api.action.annotation.FormattedExpression java.lang.String message) {
                return this;
            }

            public void fire() {
                
            }
        }

        /**
         * Three overloads take no argument, a Calendar, or hour and minute. Each returns a new
         * $TimeDialog.
         */
        public static $TimeDialog $TimeDialog() {
            return new $TimeDialog();
        }

        /**
         * As with $DateDialog, a lone null argument can only bind to this Calendar overload.
         */
        public static $TimeDialog $TimeDialog(java.util.Calendar defaultCalendar) {
            return new $TimeDialog();
        }

        /**
         * Two int arguments, such as $TimeDialog(h, m), bind here. Three ints match no $TimeDialog
         * factory.
         */
        public static $TimeDialog $TimeDialog(int hour, int minute) {
            return new $TimeDialog();
        }

        /**
         * TimeSet has its own TimeSetRunnable type, while Canceled and Dismissed are plain
         * Runnables. All three are static.
         */
        public static class $TimeDialog extends com.dspot.declex.action.builtin.TimeDialogActionHolder {
            protected static java.lang.Runnable $Canceled;

            protected static java.lang.Runnable $Dismissed;

            /**
             * TimeSet uses TimeDialogActionHolder.TimeSetRunnable, a type nested in the parent
             * holder class, while Canceled and Dismissed stay plain Runnable.
             */
            protected static com.dspot.declex.action.builtin.TimeDialogActionHolder.TimeSetRunnable $TimeSet;

            public static boolean TimeSet = true;

            public static boolean Canceled = true;

            public static boolean Dismissed = true;

            /**
             * Returns the shared TimeSet slot, or null before any assignment.
             */
            public static com.dspot.declex.action.builtin.TimeDialogActionHolder.TimeSetRunnable TimeSet() {
                return $TimeSet;
            }

            public static java.lang.Runnable Canceled() {
                return $Canceled;
            }

            public static java.lang.Runnable Dismissed() {
                return $Dismissed;
            }

            @Override
            public $TimeDialog dialog(@com.dspot.declex.api.action.annotation.Assignable("dialog") android.app.Dialog dialog) {
                return this;
            }

            @Override
            public $TimeDialog title(@com.dspot.declex.api.action.annotation.FormattedExpression java.lang.String title) {
                return this;
            }

            @Override
            public $TimeDialog message(@com.dspot.declex.api.action.annotation.FormattedExpression java.lang.String message) {
                return this;
            }

            public void fire() {
                
            }
        }

        /**
         * Each call returns a new $Animate.
         */
        public static $Animate $Animate(android.view.View view, int anim) {
            // Takes a View and an int anim, for example $Animate(v, id). Passing the arguments in
            // the wrong order does not compile, because the types differ.
            return new $Animate();
        }

        /**
         * Three static Runnable slots for Started, Ended and Repeated, shared by every $Animate.
         */
        public static class $Animate extends com.dspot.declex.action.builtin.AnimateActionHolder {
            /**
             * Ended, Repeated and Started each hold a separate Runnable. Nothing here links them,
             * so setting one leaves the others null.
             */
            protected static java.lang.Runnable $Ended;

            protected static java.lang.Runnable $Repeated;

            protected static java.lang.Runnable $Started;

            public static boolean Started = true;

            public static boolean Ended = true;

            public static boolean Repeated = true;

            /**
             * Started() reads $Animate's own $Started slot, not the field of the same name in
             * $MatchesFragment.
             */
            public static java.lang.Runnable Started() {
                return $Started;
            }

            public static java.lang.Runnable Ended() {
                return $Ended;
            }

            public static java.lang.Runnable Repeated() {
                return $Repeated;
            }

            public void fire() {
                
            }
        }

        /**
         * Takes no argument and builds a fresh $UIThread, whose Run slot is a separate field from
         * $Background's.
         */
        public static $UIThread $UIThread() {
            return new $UIThread();
        }

        /**
         * Has one static Run slot shared by all $UIThread objects. Run() may return null.
         */
        public static class $UIThread extends com.dspot.declex.action.builtin.UIThreadActionHolder {
            protected static java.lang.Runnable $Run;

            public static boolean Run = true;

            /**
             * Returns the single Run slot shared by all $UIThread objects, or null while unset.
             */
            public static java.lang.Runnable Run() {
                return $Run;
            }

            public void fire() {
                
            }
        }

        /**
         * Takes one String named fieldId, and any String or null compiles here.
         */
        public static $Call $Call(java.lang.String fieldId) {
            return new $Call();
        }

        /**
         * Has one static Done slot shared by all $Call objects.
         */
        public static class $Call extends com.dspot.declex.action.builtin.CallActionHolder {
            /**
             * The one callback slot, Done, is a plain Runnable shared by all $Call objects.
             */
            protected static java.lang.Runnable $Done;

            public static boolean Done = true;

            public static java.lang.Runnable Done() {
                return $Done;
            }

            public void fire() {
                
            }
        }

        /**
         * As with $LoadModel, the Object parameter takes any reference, and a primitive argument
         * is autoboxed first.
         */
        public static $Populate $Populate(Object object) {
            return new $Populate();
        }

        /**
         * Done is a plain Runnable and Failed an OnFailedRunnable. Both are static and null until
         * assigned.
         */
        public static class $Populate extends com.dspot.declex.action.builtin.PopulateActionHolder {
            protected static java.lang.Runnable $Done;

            protected static com.dspot.declex.api.action.runnable.OnFailedRunnable $Failed;

            public static boolean Done = true;

            public static boolean Failed = true;

            /**
             * Done() and Failed() return different types, Runnable and OnFailedRunnable, so their
             * results go into different variable types.
             */
            public static java.lang.Runnable Done() {
                return $Done;
            }

            public static com.dspot.declex.api.action.runnable.OnFailedRunnable Failed() {
                return $Failed;
            }

            public void fire() {
                
            }
        }

        /**
         * The single int parameter means $Notification(id) needs one int. An Integer is unboxed,
         * and a null Integer would throw NullPointerException on unboxing.
         */
        public static $Notification $Notification(int notificationId) {
            return new $Notification();
        }

        /**
         * Has one static Shown slot shared by every $Notification.
         */
        public static class $Notification extends com.dspot.declex.action.builtin.NotificationActionHolder {
            protected static java.lang.Runnable $Shown;

            public static boolean Shown = true;

            public static java.lang.Runnable Shown() {
                return $Shown;
            }

            /**
             * Every builder override returns this typed as $Notification, so the setters can be
             * chained in any order.
             */
            @Override
            public $Notification fullScreenIntent(android.app.PendingIntent intent, boolean highPriority) {
                // Takes a PendingIntent and a boolean flag together, so both must be given in one
                // call.
                return this;
            }

            @Override
            public $Notification sound(android.net.Uri sound) {
                return this;
            }

            @Override
            public $Notification contentText(@com.dspot.declex.api.action.annotation.FormattedExpression java.lang.String contentText) {
                return this;
            }

            /**
             * Takes a long array. A call like vibrate(new long[]{0, 100}) passes the array
             * reference, and the method returns this.
             */
            @Override
            public $Notification vibrate(long[] pattern) {
                return this;
            }

            /**
             * when takes a long, so an int argument widens without a cast.
             */
            @Override
            public $Notification when(long when) {
                return this;
            }

            @Override
            public $Notification contentInfo(@com.dspot.declex.api.action.annotation.FormattedExpression java.lang.String contentInfo) {
                return this;
            }

            @Override
            public $Notification content(android.widget.RemoteViews content) {
                return this;
            }

            @Override
            public $Notification number(int number) {
                return this;
            }

            @Override
            public $Notification ongoing(boolean ongoing) {
                return this;
            }

            /**
             * Two smallIcon overloads: one with only a drawable resource id, one that also takes a
             * level.
             */
            @Override
            public $Notification smallIcon(@android.support.annotation.DrawableRes int icon) {
                // smallIcon(icon) binds here and smallIcon(icon, level) binds below. @DrawableRes
                // is an Android support annotation that lint uses to check the argument is a
                // drawable resource id.
                return this;
            }

            @Override
            public $Notification smallIcon(@android.support.annotation.DrawableRes int icon, int level) {
                // The extra int level is what tells this overload apart from the one-argument form
                // above.
                return this;
            }

            @Override
            public $Notification autoCancel(boolean autoCancel) {
                return this;
            }

            @Override
            public $Notification contentIntent(android.app.PendingIntent intent) {
                return this;
            }

            @Override
            public $Notification lights(@android.support.annotation.ColorInt int argb, int onMs, int offMs) {
                return this;
            }

            @Override
            public $Notification usesChronometer(boolean usesChronometer) {
                return this;
            }

            @Override
            public $Notification ticker(@com.dspot.declex.api.action.annotation.FormattedExpression java.lang.String ticker) {
                return this;
            }

            @Override
            public $Notification cancelPrevious(boolean cancelPrevious) {
                return this;
            }

            @Override
            public $Notification deleteIntent(android.app.PendingIntent intent) {
                return this;
            }

            @Override
            public $Notification onlyAlertOnce(boolean onlyAlertOnce) {
                return this;
            }

            @Override
            public $Notification contentTitle(@com.dspot.declex.api.action.annotation.FormattedExpression java.lang.String contentTitle) {
                return this;
            }

            /**
             * priority and defaults each take one int, and the chain goes on from the same object.
             */
            @Override
            public $Notification priority(int priority) {
                return this;
            }

            @Override
            public $Notification subText(@com.dspot.declex.api.action.annotation.FormattedExpression java.lang.String subText) {
                return this;
            }

            @Override
            public $Notification defaults(int defaults) {
                return this;
            }

            /**
             * Two largeIcon overloads: one takes a Bitmap, the other a String.
             */
            @Override
            public $Notification largeIcon(android.graphics.Bitmap b) {
                // largeIcon(null) does not compile, because Bitmap and String are unrelated
                // reference types and neither overload is more specific. A caller must cast, for
                // example largeIcon((Bitmap) null).
                return this;
            }

            @Override
            public $Notification largeIcon(@com.dspot.declex.api.action.annotation.FormattedExpression java.lang.String view) {
                return this;
            }

            /**
             * All three values go in one call: the ints max and progress, then the boolean
             * indeterminate.
             */
            @Override
            public $Notification progress(int max, int progress, boolean indeterminate) {
                return this;
            }

            /**
             * The parameter type is NotificationCompat.Style from the Android support v4 library,
             * so any subclass of that style can be passed.
             */
            @Override
            public $Notification style(android.support.v4.app.NotificationCompat.Style style) {
                return this;
            }

            public void fire() {
                
            }
        }

        /**
         * Takes any Object, like the $LoadModel, $PutModel and $Populate factories.
         */
        public static $Recollect $Recollect(Object object) {
            return new $Recollect();
        }

        /**
         * Done is a plain Runnable and Failed an OnFailedRunnable. Both are static and shared.
         */
        public static class $Recollect extends com.dspot.declex.action.builtin.RecollectActionHolder {
            /**
             * $Done and $Failed here are separate from the fields of the same names in $Populate,
             * since each nested class declares its own statics.
             */
            protected static java.lang.Runnable $Done;

            protected static com.dspot.declex.api.action.runnable.OnFailedRunnable $Failed;

            public static boolean Done = true;

            public static boolean Failed = true;

            public static java.lang.Runnable Done() {
                return $Done;
            }

            public static com.dspot.declex.api.action.runnable.OnFailedRunnable Failed() {
                return $Failed;
            }

            public void fire() {
                
            }
        }

        public static $AlertDialog $AlertDialog() {
            return new $AlertDialog();
        }

        /**
         * Six static callback slots. Both buttons and ItemSelected use DialogClickRunnable, while
         * MultiChoiceSelected has its own DialogMultiChoiceClickRunnable type.
         */
        public static class $AlertDialog extends com.dspot.declex.action.builtin.AlertDialogActionHolder {
            /**
             * Of the six slots, only Canceled and Dismissed are plain Runnable. The other four use
             * dialog-specific runnable types.
             */
            protected static java.lang.Runnable $Canceled;

            protected static java.lang.Runnable $Dismissed;

            protected static com.dspot.declex.api.action.runnable.dialog.DialogClickRunnable $ItemSelected;

            protected static com.dspot.declex.api.action.runnable.dialog.DialogMultiChoiceClickRunnable $MultiChoiceSelected;

            protected static com.dspot.declex.api.action.runnable.dialog.DialogClickRunnable $NegativeButtonPressed;

            protected static com.dspot.declex.api.action.runnable.dialog.DialogClickRunnable $PositiveButtonPressed;

            public static boolean PositiveButtonPressed = true;

            public static boolean NegativeButtonPressed = true;

            public static boolean ItemSelected = true;

            public static boolean MultiChoiceSelected = true;

            public static boolean Canceled = true;

            public static boolean Dismissed = true;

            /**
             * The accessors return the same DialogClickRunnable type for both buttons and for
             * ItemSelected, so one variable type can hold any of the three.
             */
            public static com.dspot.declex.api.action.runnable.dialog.DialogClickRunnable PositiveButtonPressed() {
                return $PositiveButtonPressed;
            }

            public static com.dspot.declex.api.action.runnable.dialog.DialogClickRunnable NegativeButtonPressed() {
                return $NegativeButtonPressed;
            }

            public static com.dspot.declex.api.action.runnable.dialog.DialogClickRunnable ItemSelected() {
                return $ItemSelected;
            }

            public static com.dspot.declex.api.action.runnable.dialog.DialogMultiChoiceClickRunnable MultiChoiceSelected() {
                return $MultiChoiceSelected;
            }

            public static java.lang.Runnable Canceled() {
                return $Canceled;
            }

            public static java.lang.Runnable Dismissed() {
                return $Dismissed;
            }

            @Override
            public $AlertDialog dialog(@com.dspot.declex.api.action.annotation.Assignable("dialog") android.app.Dialog dialog) {
                return this;
            }

            /**
             * multiChoice accepts a String array, a List of String, or an int.
             */
            @Override
            public $AlertDialog multiChoice(java.lang.String[] items) {
                // multiChoice(null) does not compile, because String[] and List<String> are both
                // reference types and neither is more specific. The int overload cannot take null.
                return this;
            }

            @Override
            public $AlertDialog multiChoice(java.util.List<java.lang.String> items) {
                return this;
            }

            @Override
            public $AlertDialog multiChoice(int items) {
                // An int argument binds here rather than to either reference overload, since a
                // primitive int is not converted to an array or a List.
                return this;
            }

            @Override
            public $AlertDialog negativeButton(@com.dspot.declex.api.action.annotation.FormattedExpression java.lang.String title) {
                // negativeButton and positiveButton each come in a String form and an int form.
                // negativeButton(5) binds to the int overload, and negativeButton("No") binds to
                // the String one.
                return this;
            }

            @Override
            public $AlertDialog negativeButton(int title) {
                return this;
            }

            @Override
            public $AlertDialog positiveButton(@com.dspot.declex.api.action.annotation.FormattedExpression java.lang.String title) {
                // A null argument binds to this String overload, since the int form cannot take
                // null.
                return this;
            }

            @Override
            public $AlertDialog positiveButton(int title) {
                return this;
            }

            @Override
            public $AlertDialog title(@com.dspot.declex.api.action.annotation.FormattedExpression java.lang.String title) {
                return this;
            }

            @Override
            public $AlertDialog message(@com.dspot.declex.api.action.annotation.FormattedExpression java.lang.String message) {
                return this;
            }

            @Override
            public $AlertDialog items(java.lang.String[] items) {
                // items(null) is ambiguous between this String[] overload and the List overload
                // below, so a call with a bare null does not compile.
                return this;
            }

            /**
             * Unlike multiChoice, this overload accepts a List of any element type.
             */
            @Override
            public $AlertDialog items(java.util.List<?> items) {
                // A List<Integer> compiles here but not with multiChoice, which requires
                // List<String>.
                return this;
            }

            /**
             * An int argument selects this overload, matching the int forms of multiChoice and the
             * button builders.
             */
            @Override
            public $AlertDialog items(int items) {
                return this;
            }

            /**
             * fire ends a chain of $AlertDialog builders. Every builder above returns this, so
             * fire runs on the object made by the factory.
             */
            public void fire() {
                
            }
        }
    }
