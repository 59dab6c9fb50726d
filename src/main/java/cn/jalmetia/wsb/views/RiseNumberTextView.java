/*
 * Animates the text from 0 up to a target number over a duration, then reports the end. withNumber
 * sets the target and picks int or float mode, and setDuration sets the length. start builds a new
 * ValueAnimator on each call and sends every frame through showNumber; at the end it shows the
 * exact target and calls the EndListener, if one is set. Call withNumber before start, because
 * start reads the mode and target when it builds the animator. If no withNumber was called, float
 * mode animates 0 to 0 and shows "0.00".
 */
package cn.jalmetia.wsb.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.DecimalFormat;

/**
 * TextView that counts up from 0 to a number: a float is shown with two decimals, an int without.
 * Set the number with withNumber, then call start.
 */
public class RiseNumberTextView extends TextView implements RiseNumberBase {
    private static final long DEFAULT_DURATION = 1000;

    /**
     * Float and int targets are kept apart; isInt picks the one that start and showNumber read,
     * and the other keeps its old value.
     */
    private float number;
    private int intNumber;
    /**
     * The last withNumber call sets this, so calling withNumber(int) then withNumber(float) leaves
     * float mode.
     */
    private boolean isInt;
    /**
     * Length of one count-up in milliseconds, as ValueAnimator takes it.
     */
    private long duration = DEFAULT_DURATION;
    private EndListener endListener;

    public RiseNumberTextView(Context context) {
        super(context);
    }

    public RiseNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public RiseNumberTextView setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    @Override
    public void start() {
        // ofInt yields Integer frames and ofFloat yields Float frames, and showNumber formats each
        // kind differently.
        ValueAnimator animator = isInt ? ValueAnimator.ofInt(0, intNumber) : ValueAnimator.ofFloat(0, number);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                showNumber(animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The final text is the exact number, whatever the last frame showed.
                showNumber(isInt ? (Object) intNumber : (Object) number);
                // The listener is read when the animation ends, so one set after start is still
                // called.
                if (endListener != null) {
                    endListener.onEndFinish();
                }
            }
        });
        animator.start();
    }

    private void showNumber(Object value) {
        if (isInt) {
            setText(String.valueOf(value));
        } else {
            // "##0.00" keeps at least one integer digit and exactly two decimals with no grouping:
            // 3.14159f shows "3.14", 0.5f shows "0.50", 1234.5f shows "1234.50".
            setText(new DecimalFormat("##0.00").format(value));
        }
    }

    @Override
    public RiseNumberTextView withNumber(float number) {
        this.number = number;
        this.isInt = false;
        return this;
    }

    @Override
    public RiseNumberTextView withNumber(int number) {
        this.intNumber = number;
        this.isInt = true;
        return this;
    }

    @Override
    public void setOnEnd(EndListener callback) {
        this.endListener = callback;
    }

    public interface EndListener {
        void onEndFinish();
    }
}
