// Stand-in for libpag's PAGView (org.libpag), served but a native renderer: a plain View holding
// its composition, repeat count (0 = without end) and progress (0..1). play() runs the progress
// over the composition's duration with a ValueAnimator (so it advances with the main looper's
// clock, Robolectric's too) and reports start, repeat, end and, on stop(), cancel to its
// listeners. It draws the placeholder's oval, if the file names a colour (see PAGFile).
package org.libpag;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

public class PAGView extends View {
    public interface PAGViewListener {
        void onAnimationStart(PAGView view);

        void onAnimationEnd(PAGView view);

        void onAnimationCancel(PAGView view);

        void onAnimationRepeat(PAGView view);
    }

    private final List<PAGViewListener> listeners = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PAGComposition composition;
    private int repeatCount = 1;
    private double progress;
    private ValueAnimator animator;

    public PAGView(Context context) {
        super(context);
    }

    public PAGView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PAGComposition getComposition() {
        return composition;
    }

    public void setComposition(PAGComposition composition) {
        stop();
        this.composition = composition;
        progress = 0;
        invalidate();
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = Math.max(0, repeatCount);
    }

    public double getProgress() {
        return progress;
    }

    public void setProgress(double progress) {
        this.progress = Math.max(0, Math.min(1, progress));
        invalidate();
    }

    public boolean isPlaying() {
        return animator != null;
    }

    public void play() {
        if (composition == null || animator != null) {
            return;
        }
        if (progress >= 1) {
            progress = 0;
        }
        ValueAnimator run = ValueAnimator.ofFloat(0f, 1f);
        run.setDuration(Math.max(1, composition.durationMs));
        run.setInterpolator(new LinearInterpolator());
        run.setRepeatCount(repeatCount == 0 ? ValueAnimator.INFINITE : repeatCount - 1);
        run.addUpdateListener(a -> setProgress(a.getAnimatedFraction()));
        run.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationStart(Animator a) {
                for (PAGViewListener l : new ArrayList<>(listeners)) l.onAnimationStart(PAGView.this);
            }

            @Override
            public void onAnimationRepeat(Animator a) {
                for (PAGViewListener l : new ArrayList<>(listeners)) l.onAnimationRepeat(PAGView.this);
            }

            @Override
            public void onAnimationCancel(Animator a) {
                cancelled = true;
                animator = null;
                for (PAGViewListener l : new ArrayList<>(listeners)) l.onAnimationCancel(PAGView.this);
            }

            @Override
            public void onAnimationEnd(Animator a) {
                if (cancelled) {
                    return;
                }
                animator = null;
                progress = 1;
                for (PAGViewListener l : new ArrayList<>(listeners)) l.onAnimationEnd(PAGView.this);
            }
        });
        animator = run;
        run.setCurrentFraction((float) progress);
        run.start();
    }

    public void stop() {
        if (animator != null) {
            animator.cancel();
        }
    }

    public void addListener(PAGViewListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(PAGViewListener listener) {
        listeners.remove(listener);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (composition != null && composition.color != null) {
            paint.setColor(composition.color);
            canvas.drawOval(0, 0, getWidth(), getHeight(), paint);
        }
    }
}
