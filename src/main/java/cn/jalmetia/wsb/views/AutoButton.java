package cn.jalmetia.wsb.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Plain button; the order screen binds it by its own class.
 */
public class AutoButton extends Button {
    public AutoButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
