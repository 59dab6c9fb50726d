/*
 * Draws a pill-shaped on/off switch with a round knob and a label, and toggles it on a short tap.
 * The open flag drives all of it: onTouchEvent flips the flag, posts the update runnable and
 * notifies OnOpenSwitchChanged, while setOpen changes the flag silently and only redraws. onDraw
 * sizes itself lazily on the first draw and places the knob at the track end that matches the
 * flag.
 */
package cn.jalmetia.wsb.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.jalmetia.wsb.utils.tools.DeviceUtil;

public class SwitchView extends View {
    boolean open = false;
    Paint paint;
    float width, height;
    int delay_time = 20;
    int all_time = 300;
    Handler handler = new Handler();
    float dx = 0;
    OnOpenSwitchChanged onOpenSwitchChanged;

    /**
     * Moves dx one step toward the end that matches open and reposts itself every delay_time ms
     * until dx passes that end, where it is clamped. A step is the knob's travel divided by
     * all_time / delay_time = 15 frames; for example, width 100 and height 50 give 50 / 15 ≈ 3.33
     * px every 20 ms.
     */
    Runnable update = new Runnable() {
        @Override
        public void run() {
            // Drops any pending copy of this runnable, so rapid toggles never run two chains at
            // once.
            handler.removeCallbacks(update);
            if (open) {
                dx = dx + (width - height) / (all_time / delay_time);
                if (dx > width - height) {
                    dx = width - height;
                } else {
                    handler.postDelayed(update, delay_time);
                }
            } else {
                dx = dx - (width - height) / (all_time / delay_time);

                if (dx < 0) {
                    dx = 0;
                } else {
                    handler.postDelayed(update, delay_time);
                }
            }
            postInvalidate();
        }

    };


    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A width of 0 means this is the first draw: size and paint are set up once, with height
        // one pixel less than the view's.
        if (width == 0) {
            width = getWidth();
            height = getHeight() - 1;
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
        }
        paint.setColor(0xff44db5e);
        RectF rect1 = new RectF(0, 0, width, height);
        canvas.drawRoundRect(rect1, height / 2, height / 2, paint);
        if (isOpen()) {
            dx = width - height;
        } else {
            dx = 0;
        }
        // The grey overlay's alpha falls from 255 with the knob at the left to 0 at the right, so
        // the green track shows only when the switch is open. For example, dx 0 gives 255 << 24 =
        // 0xFF000000, which makes the overlay colour 0xFF999999.
        int alpha = (int) (255 * (width - height - dx) / (width - height)) << 24;
        int color = 0x00999999;
        paint.setColor(color + alpha);
        canvas.drawRoundRect(rect1, height / 2, height / 2, paint);
        paint.setColor(0x00999999 + alpha);
        RectF rect2 = new RectF(3, 3, width - 3, height - 3);
        canvas.drawRoundRect(rect2, height / 2 - 3, height / 2 - 3, paint);

        paint.setAlpha(255);
        paint.setColor(0xffffffff);
        paint.setTextAlign(Paint.Align.CENTER);

        int size=DeviceUtil.dp2px(getContext(),12);
        paint.setTextSize(size);
        // The label sits on the side opposite the knob: centred in the left part of the track when
        // open, in the right part when closed.
        if (isOpen()) {
            canvas.drawText("已开启", (width - height) * 1f / 2 + 6, height * 2f / 3, paint);
        } else {
            canvas.drawText("未开启", height + (width - height) * 1f / 2 - 6, height * 2f / 3, paint);
        }
        // A radial black-to-transparent gradient under the knob gives it a shadow; the white knob
        // is then drawn slightly smaller on top.
        Shader mShader = new RadialGradient(dx + height / 2, height / 2, height / 2, 0xff000000, 0x000000,
                Shader.TileMode.MIRROR);
        paint.setShader(mShader);// 阴影效果
        canvas.drawCircle(dx + height / 2, height / 2, height / 2, paint);
        paint.setShader(null);
        paint.setColor(0xffffffff);
        canvas.drawCircle(dx + height / 2, height / 2 - 1, height / 2 - 5.5f, paint);
    }

    long start_time;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            start_time = System.currentTimeMillis();
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Only a release within 500 ms of ACTION_DOWN counts as a tap, whether it ends in up
            // or cancel; a longer hold leaves the state unchanged.
            if (System.currentTimeMillis() - start_time < 500) {
                open = !open;

                handler.post(update);
                if (onOpenSwitchChanged != null) {
                    onOpenSwitchChanged.onOpenSwitchChanged(open);
                }
            }

        }
        // Always consumes the event, so the view keeps receiving the rest of the gesture after
        // ACTION_DOWN.
        return true;
    }

    /**
     * Unlike a tap, this neither animates nor calls the listener.
     */
    public void setOpen(boolean open) {
        this.open = open;
        this.postInvalidate();
    }

    public boolean isOpen() {
        return open;
    }

    public void setOnOpenSwitchChanged(OnOpenSwitchChanged onOpenSwitchChanged) {
        this.onOpenSwitchChanged = onOpenSwitchChanged;
    }

    public interface OnOpenSwitchChanged {
        void onOpenSwitchChanged(boolean isOpen);
    }
}
