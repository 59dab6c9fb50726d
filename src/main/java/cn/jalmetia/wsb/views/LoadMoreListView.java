package cn.jalmetia.wsb.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.jalmetia.wsb.utils.tools.DeviceUtil;

/**
 * ListView that asks its listener for more rows when a scroll stops with the last row on screen.
 * It asks once, then waits for onLoadMoreComplete; setCanLoadMore(false) stops it asking at all.
 * The "加载中..." footer is not selectable and adds no header, so click positions index the data
 * directly.
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {
    private OnLoadMoreListener onLoadMoreListener;
    private boolean canLoadMore = true;
    private boolean loading = false;
    private TextView footerText;

    public LoadMoreListView(Context context) {
        super(context);
        init(context);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // The text sits in a wrapper so that hiding it leaves a footer of zero height.
        FrameLayout footer = new FrameLayout(context);
        footerText = new TextView(context);
        footerText.setText("加载中...");
        footerText.setTextColor(0xff999999);
        footerText.setGravity(Gravity.CENTER);
        footerText.setHeight(DeviceUtil.dp2px(context, 48));
        footerText.setVisibility(View.GONE);
        footer.addView(footerText, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        addFooterView(footer, null, false);
        setOnScrollListener(this);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    /**
     * Ends the current load, whether it brought rows or failed, so the next scroll can ask again.
     */
    public void onLoadMoreComplete() {
        loading = false;
        footerText.setVisibility(View.GONE);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState != SCROLL_STATE_IDLE) {
            return;
        }
        int dataCount = getCount() - getFooterViewsCount();
        // An empty list has no end to reach.
        if (dataCount > 0 && getLastVisiblePosition() >= dataCount - 1) {
            loadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    private void loadMore() {
        if (!canLoadMore || loading || onLoadMoreListener == null) {
            return;
        }
        loading = true;
        footerText.setVisibility(View.VISIBLE);
        onLoadMoreListener.onLoadMore();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
