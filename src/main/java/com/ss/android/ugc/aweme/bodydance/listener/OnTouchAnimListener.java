/*
 * Plays a press animation when a finger goes down on a view, and a release animation when it lifts
 * or the gesture is cancelled; subclasses supply both animators and the completion callback.
 * onTouch picks the animator from the event action and starts it at once. Only a finished lift
 * reports back through onTouchComplete, and only after the release animation ends.
 */
package com.ss.android.ugc.aweme.bodydance.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.MotionEvent;
import android.view.View;

import com.ss.android.ugc.rhea.trace.MethodTracer;

public abstract class OnTouchAnimListener implements View.OnTouchListener {
  public boolean onTouch(final View view, final MotionEvent motionEvent) {
    MethodTracer.enter(13632L, "com.ss.android.ugc.aweme.bodydance.listener.OnTouchAnimListener", "onTouch", false);
    Animator animator;
    // Returning true on the down event keeps the view receiving the rest of the gesture, so the
    // matching up or cancel reaches this method.
    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
      animator = createPressAnimator(view);
      animator.addListener(new AnimatorListenerAdapter() {
        public final void onAnimationEnd(Animator animator) {
          MethodTracer.enter(13618L, "com.ss.android.ugc.aweme.bodydance.listener.OnTouchAnimListener$1", "onAnimationEnd", false);
          super.onAnimationEnd(animator);
          MethodTracer.exit(13618L, "com.ss.android.ugc.aweme.bodydance.listener.OnTouchAnimListener$1", "onAnimationEnd", false);
        }
      });
      animator.start();
      MethodTracer.exit(13632L, "com.ss.android.ugc.aweme.bodydance.listener.OnTouchAnimListener", "onTouch", false);
      return true;
    } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
      animator = createReleaseAnimator(view);
      // onTouchComplete runs from onAnimationEnd, so the subclass sees the touch finish only after
      // the release animation has played out, not at the moment of lifting.
      animator.addListener(new AnimatorListenerAdapter() {
        public final void onAnimationEnd(Animator animator) {
          MethodTracer.enter(13625L, "com.ss.android.ugc.aweme.bodydance.listener.OnTouchAnimListener$2", "onAnimationEnd", false);
          super.onAnimationEnd(animator);
          onTouchComplete(view, motionEvent);
          MethodTracer.exit(13625L, "com.ss.android.ugc.aweme.bodydance.listener.OnTouchAnimListener$2", "onAnimationEnd", false);
        }
      });
      animator.start();
      MethodTracer.exit(13632L, "com.ss.android.ugc.aweme.bodydance.listener.OnTouchAnimListener", "onTouch", false);
      return true;
    } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
      // A cancel restores the view with the release animation but never calls onTouchComplete;
      // moves and any other action fall through and return false.
      createReleaseAnimator(view).start();
      MethodTracer.exit(13632L, "com.ss.android.ugc.aweme.bodydance.listener.OnTouchAnimListener", "onTouch", false);
      return false;
    }
    MethodTracer.exit(13632L, "com.ss.android.ugc.aweme.bodydance.listener.OnTouchAnimListener", "onTouch", false);
    return false;
  }

  protected abstract Animator createPressAnimator(View view);

  protected abstract Animator createReleaseAnimator(View view);

  public abstract void onTouchComplete(View view, MotionEvent motionEvent);
}
