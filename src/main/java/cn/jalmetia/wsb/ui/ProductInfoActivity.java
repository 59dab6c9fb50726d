/*
 * Builds three web-page fragments from one Promotion and shows them in a ViewPager, with a tab
 * label for each. Position is the shared key: the fragments, the tabs and the indices in the three
 * click methods must all list product, brand and recruit in that order, or a tab opens the wrong
 * page or colours the wrong label. A tab click moves the pager; the pager's page change then calls
 * selectTab, so the colours follow swipes and clicks alike.
 */
package cn.jalmetia.wsb.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.jalmetia.wsb.R;
import cn.jalmetia.wsb.fragment.BrandIntroduceFragment;
import cn.jalmetia.wsb.fragment.ProductIntroduceFragment;
import cn.jalmetia.wsb.fragment.RecruitFragment;
import cn.jalmetia.wsb.models.Promotion;

import java.util.ArrayList;
import java.util.List;

/**
 * The product, brand and recruit pages of the "promotion" extra, one tab each over a ViewPager.
 */
public class ProductInfoActivity extends BaseActivity {

    @InjectView(R.id.toolbar)
    Toolbar titleBar;
    @InjectView(R.id.tv_tab_product)
    TextView tabProduct;
    @InjectView(R.id.tv_tab_brand)
    TextView tabBrand;
    @InjectView(R.id.tv_tab_recruit)
    TextView tabRecruit;
    @InjectView(R.id.vp_product_info)
    ViewPager pager;

    /**
     * Built once in onCreate; the adapter hands out these same instances by position.
     */
    List<Fragment> fragments;
    TextView[] tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_info);
        ButterKnife.inject(this);
        titleBar.setTitle("商品信息");
        setSupportActionBar(titleBar);
        titleBar.setNavigationIcon(R.mipmap.ic_menu_back);
        titleBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Precondition: a Promotion under "promotion"; without it the next lines fail.
        Promotion promotion = getIntent().getParcelableExtra("promotion");
        fragments = new ArrayList<>();
        // The promotion's desc holds the product page's URL; brand and recruit pages have their
        // own URL fields.
        fragments.add(ProductIntroduceFragment.newInstance(promotion.getDesc()));
        fragments.add(BrandIntroduceFragment.newInstance(promotion.getBrandUrl()));
        fragments.add(RecruitFragment.newInstance(promotion.getRecruitUrl()));
        // Must follow inject, or the array would hold nulls.
        tabs = new TextView[]{tabProduct, tabBrand, tabRecruit};

        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // getCount returns the list size, 3, so positions stay from 0 to 2.
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Only page changes colour the tabs; nothing here colours them for the first page
                // shown.
                selectTab(position);
            }
        });
    }

    /**
     * Colours the tab of the shown page red and the others grey.
     */
    private void selectTab(int position) {
        for (int i = 0; i < tabs.length; i++) {
            // For example, position 1 turns tabBrand red and the other two grey.
            tabs[i].setTextColor(getResources().getColor(i == position ? R.color.color_red_titlebar_bg : R.color.color_first_gray));
        }
    }

    @OnClick(R.id.tv_tab_product)
    public void showProduct() {
        pager.setCurrentItem(0);
    }

    @OnClick(R.id.tv_tab_brand)
    public void showBrand() {
        pager.setCurrentItem(1);
    }

    @OnClick(R.id.tv_tab_recruit)
    public void showRecruit() {
        pager.setCurrentItem(2);
    }
}
