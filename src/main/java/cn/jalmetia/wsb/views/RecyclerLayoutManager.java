package cn.jalmetia.wsb.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.jalmetia.wsb.utils.tools.DeviceUtil;

/**
 * Measures a width that only fits the items when there are fewer than four.
 */
public class RecyclerLayoutManager extends LinearLayoutManager {
    private Context context;

    public RecyclerLayoutManager(Context context) {
        super(context);
        this.context = context;
        // onMeasure below reads the item count, which RecyclerView sets first only without auto-measure.
        setAutoMeasureEnabled(false);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {

        // The whole parent width, used only in the four-or-more branch.
        int widthSize = View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(widthSpec), View.MeasureSpec.EXACTLY);
        int heightSize = View.MeasureSpec.getSize(heightSpec);


        // Item 0 is measured as the sample, so every item is taken to be as wide as it; an empty
        // list has none and no width.
        View itemView = state.getItemCount() > 0 ? recycler.getViewForPosition(0) : null;
        if (itemView != null) {
            measureChild(itemView, 0, 0);
            int contentCount = state.getItemCount();

            if (contentCount >= 4) {
                super.onMeasure(recycler, state, widthSize, heightSpec);
            } else {
                // With 100px items at density 2, three items give (100 + 20) * 3 = 360px.
                int itemViewWidth = itemView.getMeasuredWidth();
                // With fewer than four items, the width only covers the items plus 10dp spacing each
                setMeasuredDimension((itemViewWidth + DeviceUtil.dp2px(context, 10)) * contentCount, heightSize);


            }
        } else {
            setMeasuredDimension(0, heightSize);
        }

    }


}
