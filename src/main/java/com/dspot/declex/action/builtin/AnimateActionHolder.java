/*
 * Loads an Android view animation from a resource, starts it on a view, and passes the animation's
 * start, end and repeat events to optional callbacks. Calls must come in the order init, build,
 * execute. init loads the animation with the injected context, build attaches the listener to that
 * animation, and execute starts it on the stored view.
 */
package com.dspot.declex.action.builtin;

import android.content.Context;
import android.support.annotation.AnimRes;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dspot.declex.api.action.annotation.ActionFor;

import org.androidannotations.annotations.RootContext;

@ActionFor("Animate")
public class AnimateActionHolder {

    @RootContext
    Context context;

    private Animation animation;
    private View view;

    void init(View view, @AnimRes int anim){
        this.view = view;
        animation = AnimationUtils.loadAnimation(context, anim);
    }

    void build(final Runnable Started, final Runnable Ended, final Runnable Repeated){
        // An animation holds a single listener, so calling build again replaces the earlier
        // callbacks.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Each callback is optional; a null one is skipped.
                if(Started != null)
                    Started.run();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if(Ended != null)
                    Ended.run();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                if(Repeated != null)
                    Repeated.run();
            }
        });
    }

    void execute(){
        // Needs init first, because before that both view and animation are null.
        view.startAnimation(animation);
    }

    /**
     * Returns the loaded animation, or null before init, so callers can adjust it before execute.
     */
    public Animation animation() {
        return animation;
    }
}
