package cn.jalmetia.wsb.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jalmetia.wsb.utils.tools.DeviceUtil;

import java.util.List;

/**
 * A single-choice list: one row per item, the checked row in the accent colour. A tap checks the
 * row and reports its position, also when it was already checked.
 */
public class SprinnerView extends LinearLayout {
    private static final int COLOR_CHECKED = 0xffE64A19;
    private static final int COLOR_NORMAL = 0xff333333;

    private SingleCallBackListenner listenner;

    public SprinnerView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public SprinnerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Replaces the rows; none is checked until setItemChecked.
     */
    public void setItems(List<String> items) {
        removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            TextView row = new TextView(getContext());
            row.setText(items.get(i));
            row.setTextSize(16f);
            row.setTextColor(COLOR_NORMAL);
            row.setBackgroundColor(0xffffffff);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(DeviceUtil.dp2px(getContext(), 16), 0, 0, 0);
            final int position = i;
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setItemChecked(position);
                    if (listenner != null) {
                        listenner.singleClick(position);
                    }
                }
            });
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, DeviceUtil.dp2px(getContext(), 48)));
        }
    }

    /**
     * Checks the row at position and unchecks the others.
     */
    public void setItemChecked(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView row = (TextView) getChildAt(i);
            row.setSelected(i == position);
            row.setTextColor(i == position ? COLOR_CHECKED : COLOR_NORMAL);
        }
    }

    public void setSingleCallBackListener(SingleCallBackListenner listenner) {
        this.listenner = listenner;
    }

    public interface SingleCallBackListenner {
        void singleClick(int position);
    }
}
