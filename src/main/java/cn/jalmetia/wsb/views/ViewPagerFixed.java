/*
 * Wraps ViewPager's touch handling so that an IllegalArgumentException thrown inside it is printed
 * instead of propagating.
 */
package cn.jalmetia.wsb.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ViewPagerFixed extends ViewPager {
    public ViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }




    @Override
    public boolean onTouchEvent(MotionEvent ev){
        boolean bool = false;
        // When that exception is caught, the event is reported as not handled (false).
        try {
            bool = super.onTouchEvent(ev);
        }
        catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }

        return bool;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean bool = false;
        // The same guard applies here; when the exception is caught, the pager does not intercept
        // the event.
        try {
            bool = super.onInterceptTouchEvent(ev);
        }
        catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
        return bool;
    }
}
