/*
 * Shows a purchase-order screen with four tabs, each an OrderListFragment created with status 1 to
 * 4 and paged by a ViewPager, plus a cursor image that slides under the selected tab label.
 * onCreate sets up the toolbar, reads index_tag from the intent, places the cursor with initCursor
 * and then wires the pager in initDate, which opens the page at index_tag. Tab clicks and swipes
 * both end in onPageSelected. There the tab method recolors the labels and builds a
 * TranslateAnimation from the old currIndex to the new tab; onPageSelected then records currIndex,
 * plays the animation and asks that page's fragment to refresh. Results from started activities go
 * to the current page's fragment.
 */
package cn.jalmetia.wsb.ui;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.jalmetia.wsb.R;
import cn.jalmetia.wsb.fragment.OrderListFragment;

import java.util.ArrayList;
import java.util.List;

public class PurchaseOrdersActivity extends BaseActivity {
    @InjectView(R.id.toolbar)
    Toolbar titleBar;
    @InjectView(R.id.btn_nopay_order)
    TextView btn_nopay_order;
    @InjectView(R.id.btn_no_deliver_order)
    TextView btn_no_deliver_order;
    @InjectView(R.id.btn_no_get_deliver_order)
    TextView btn_no_get_deliver_order;
    @InjectView(R.id.btn_done_order)
    TextView btn_done_order;
    @InjectView(R.id.cursor)
    ImageView cursor;
    @InjectView(R.id.container)
    ViewPager pager;

    int page = 1;
    ExpandableListView customExExpandableListView;

    Fragment nopay_order_fragment;
    Fragment no_deliver_order_fragment;
    Fragment no_get_deliver_order_fragment;
    Fragment done_order_fragment;
    List<Fragment> fragments;
    FragmentManager fm = getSupportFragmentManager();
    private int offset = 0;// 动画图片偏移量
    private int currIndex = 0;// 当前页卡编号
    private int bmpW;// 动画图片宽度
    /**
     * one, two and three are the cursor's x positions for tabs 1 to 3 relative to tab 0, each a
     * whole number of tab widths.
     */
    private int one, two, three;
    Animation animation = null;
    /**
     * Starting tab taken from the intent extra index_tag, or 0 when absent; both initCursor and
     * initDate read it.
     */
    int index_tag = 0;

    /**
     * While true, the next onPageSelected skips the animation, because initCursor has already
     * placed the cursor with leftMargin.
     */
    boolean first = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_order_list);
        ButterKnife.inject(this);

        titleBar.setTitle("采购单");
        setSupportActionBar(titleBar);
        titleBar.setNavigationIcon(R.mipmap.ic_menu_back);
        titleBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        index_tag = getIntent().getIntExtra("index_tag", 0);

        initCursor();
        initDate();
    }

    /**
     * Centers the cursor under the first tab and, for a start tab of 1 to 3, shifts it by margin
     * instead of animating. Example: a 1080-pixel screen and a 60-pixel image give offset (270 -
     * 60) / 2 = 105, one = 105 * 2 + 60 = 270, two = 540 and three = 810, so each step is a
     * quarter of the screen.
     */
    private void initCursor() {
        // 获取图片宽度
        bmpW = BitmapFactory.decodeResource(getResources(),
                R.mipmap.cursor_white).getWidth();
        // 获取分辨率宽度
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;
        offset = (screenW / 4 - bmpW) / 2;// 计算偏移量
        one = offset * 2 + bmpW;
        two = one * 2;
        three = one * 3;
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);// 将动画图片平移到居中位置
        cursor.setImageMatrix(matrix);// 设置动画初始位置

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) cursor.getLayoutParams();//取控件cursor当前的布局参数
        switch (index_tag) {
            case 0:
                // Tab 0 needs no margin, so first is cleared here and the next onPageSelected goes
                // straight to the animation branch.
                first = false;
                break;
            case 1:
                // For tabs 1 to 3 the margin, not an animation, places the cursor; onPageSelected
                // later resets it to 0 before animating from the same x.
                lp.leftMargin = one;
                break;
            case 2:
                lp.leftMargin = two;
                break;
            case 3:
                lp.leftMargin = three;
                break;
        }
        cursor.setLayoutParams(lp);//使设置好的布局参数应用到控件cursor
    }

    /**
     * Creates the four list fragments in tab order, so each list index equals its page index and
     * its newInstance argument minus one. The adapter and listener are attached before index_tag
     * is selected, so the listener is in place for that selection.
     */
    private void initDate() {
        fragments = new ArrayList<>();

        nopay_order_fragment = OrderListFragment.newInstance(1);
        no_deliver_order_fragment = OrderListFragment.newInstance(2);
        no_get_deliver_order_fragment = OrderListFragment.newInstance(3);
        done_order_fragment = OrderListFragment.newInstance(4);

        fragments.add(nopay_order_fragment);
        fragments.add(no_deliver_order_fragment);
        fragments.add(no_get_deliver_order_fragment);
        fragments.add(done_order_fragment);


        pager.setAdapter(fragment_adapter);
        pager.setOnPageChangeListener(changeListener);
        pager.setCurrentItem(index_tag);
    }

    FragmentPagerAdapter fragment_adapter = new FragmentPagerAdapter(fm) {

        @Override
        public int getCount() {
            // Reports 0 until initDate has filled the list.
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After a recreation the pager reuses the restored fragment without calling getItem,
            // so the list is pointed at the fragment the page really holds.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.set(position, fragment);
            return fragment;
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwards the result to the fragment of the visible page, tracked by currIndex;
        // instantiateItem keeps that list entry pointing at the live fragment.
        fragments.get(currIndex).onActivityResult(requestCode, resultCode, data);
    }

    ViewPager.OnPageChangeListener changeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i2) {

        }

        @Override
        public void onPageSelected(int position) {
            // The tab method runs while currIndex still holds the old tab, so its
            // TranslateAnimation starts from the previously selected tab's x.
            switch (position) {
                case 0:
                    setBtn_nopay_order();
                    break;
                case 1:
                    setBtn_no_deliver_order();
                    break;
                case 2:
                    setBtn_no_get_deliver_order();
                    break;
                case 3:
                    setBtn_done_order();
                    break;
            }
            // Updated only after the tab method, which reads the old value to choose where the
            // animation starts.
            currIndex = position;

            if (first) {
                first = false;
            } else {
                // Clears any leftMargin left by initCursor, so the animation's from-x, measured
                // from margin 0, matches where the cursor sits; if the margin were kept, the
                // cursor would be shifted twice.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) cursor.getLayoutParams();//取控件cursor当前的布局参数
                if (lp.leftMargin != 0) {
                    lp.leftMargin = 0;
                    cursor.setLayoutParams(lp);//使设置好的布局参数应用到控件cursor
                }

                // fillAfter keeps the cursor drawn at the end x after the 200 ms run, because the
                // view itself never moves.
                animation.setFillAfter(true);// True:图片停在动画结束位置
                animation.setDuration(200);
                cursor.startAnimation(animation);
            }

            ((OrderListFragment) fragments.get(position)).autoRefresh();
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    @OnClick(R.id.btn_nopay_order)
    public void setBtn_nopay_order() {
        pager.setCurrentItem(0);
        if (currIndex == 1) {
            animation = new TranslateAnimation(one, 0, 0, 0);
        } else if (currIndex == 2) {
            animation = new TranslateAnimation(two, 0, 0, 0);
        } else if (currIndex == 3) {
            animation = new TranslateAnimation(three, 0, 0, 0);
        }

        btn_nopay_order.setTextColor(getResources().getColor(R.color.color_red_titlebar_bg));
        btn_no_deliver_order.setTextColor(getResources().getColor(R.color.color_first_gray));
        btn_no_get_deliver_order.setTextColor(getResources().getColor(R.color.color_first_gray));
        btn_done_order.setTextColor(getResources().getColor(R.color.color_first_gray));
    }

    @OnClick(R.id.btn_no_deliver_order)
    public void setBtn_no_deliver_order() {
        pager.setCurrentItem(1);
        if (currIndex == 0) {
            animation = new TranslateAnimation(0, one, 0, 0);
        } else if (currIndex == 2) {
            animation = new TranslateAnimation(two, one, 0, 0);
        } else if (currIndex == 3) {
            animation = new TranslateAnimation(three, one, 0, 0);
        }

        btn_no_deliver_order.setTextColor(getResources().getColor(R.color.color_red_titlebar_bg));
        btn_nopay_order.setTextColor(getResources().getColor(R.color.color_first_gray));
        btn_no_get_deliver_order.setTextColor(getResources().getColor(R.color.color_first_gray));
        btn_done_order.setTextColor(getResources().getColor(R.color.color_first_gray));
    }

    @OnClick(R.id.btn_no_get_deliver_order)
    public void setBtn_no_get_deliver_order() {
        pager.setCurrentItem(2);
        if (currIndex == 0) {
            animation = new TranslateAnimation(0, two, 0, 0);
        } else if (currIndex == 1) {
            animation = new TranslateAnimation(one, two, 0, 0);
        } else if (currIndex == 3) {
            animation = new TranslateAnimation(three, two, 0, 0);
        }

        btn_no_get_deliver_order.setTextColor(getResources().getColor(R.color.color_red_titlebar_bg));
        btn_nopay_order.setTextColor(getResources().getColor(R.color.color_first_gray));
        btn_no_deliver_order.setTextColor(getResources().getColor(R.color.color_first_gray));
        btn_done_order.setTextColor(getResources().getColor(R.color.color_first_gray));
    }

    @OnClick(R.id.btn_done_order)
    public void setBtn_done_order() {
        pager.setCurrentItem(3);
        if (currIndex == 0) {
            animation = new TranslateAnimation(0, three, 0, 0);
        } else if (currIndex == 1) {
            animation = new TranslateAnimation(one, three, 0, 0);
        } else if (currIndex == 2) {
            animation = new TranslateAnimation(two, three, 0, 0);
        }
        btn_done_order.setTextColor(getResources().getColor(R.color.color_red_titlebar_bg));
        btn_nopay_order.setTextColor(getResources().getColor(R.color.color_first_gray));
        btn_no_deliver_order.setTextColor(getResources().getColor(R.color.color_first_gray));
        btn_no_get_deliver_order.setTextColor(getResources().getColor(R.color.color_first_gray));
    }
}
