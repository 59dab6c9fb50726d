package cn.jalmetia.wsb.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

/**
 * ScrollView whose header image stretches when the content is pulled down past the top, at half
 * the finger's distance and at most to double its height. On release the image eases back.
 */
public class DampView extends ScrollView {
    private ImageView imageView;
    // The image's resting height, read at the first pull.
    private int imageHeight;
    private float startY;
    private boolean pulling;

    public DampView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (imageView == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (!pulling && getScrollY() == 0) {
                    // A pull starts only at the top; until then this is a normal scroll.
                    pulling = true;
                    startY = ev.getY();
                    if (imageHeight == 0) {
                        imageHeight = imageView.getHeight();
                    }
                }
                if (pulling) {
                    float dy = ev.getY() - startY;
                    if (dy >= 0) {
                        setImageHeight(imageHeight + (int) Math.min(dy / 2, imageHeight));
                        return true;
                    }
                    setImageHeight(imageHeight);
                    pulling = false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    restore();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void setImageHeight(int height) {
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        if (lp.height == height) {
            return;
        }
        lp.height = height;
        imageView.setLayoutParams(lp);
    }

    private void restore() {
        ValueAnimator animator = ValueAnimator.ofInt(imageView.getHeight(), imageHeight);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setImageHeight((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }
}
