/*
 * Hosts the transaction list fragment under a toolbar whose title text opens a dropdown for
 * choosing between the income and withdrawal listings. Tapping the title flips the show flag and
 * animates the dropdown in or out. Picking an item closes the dropdown, updates the title and
 * tells the fragment to switch to the type at that position plus one. The fragment, the dropdown
 * and the titles list are created once in onCreate and are shared by the click handlers.
 */
package cn.jalmetia.wsb.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.jalmetia.wsb.R;
import cn.jalmetia.wsb.fragment.TransactionListFragment;
import cn.jalmetia.wsb.views.SprinnerView;

import java.util.ArrayList;
import java.util.List;

public class TransactionListActivity extends BaseActivity {

    @InjectView(R.id.toolbar)
    Toolbar titleBar;

    @InjectView(R.id.store_title)
    TextView storeTitle;

    @InjectView(R.id.view_content)
    FrameLayout viewContent;


    SprinnerView sView;
    TransactionListFragment fragment;

    /**
     * Tracks whether the dropdown is open. It starts false, so the first tap on the title shows
     * the dropdown.
     */
    boolean show;

    private int currentItem;
    private List<String> titles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_list);
        ButterKnife.inject(this);
        titleBar.setTitle("");
        setSupportActionBar(titleBar);
        titleBar.setNavigationIcon(R.mipmap.ic_menu_back);
        titleBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        //注册切换fragment
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        fragment = new TransactionListFragment();
        ft.replace(R.id.content_frame, fragment);
        ft.commit();

        titles = new ArrayList<>();
        titles.add("收入明细");
        titles.add("提现明细");
        sView = new SprinnerView(this);
        sView.setItems(titles);
        currentItem = 0;
        sView.setItemChecked(currentItem);
        sView.setSingleCallBackListener(new SprinnerView.SingleCallBackListenner() {
            @Override
            public void singleClick(int item) {
                clickTitle();
                currentItem = item;
                storeTitle.setText(titles.get(item));
                // Positions 0 and 1 become types 1 and 2.
                fragment.switchType(currentItem + 1);
            }
        });
        viewContent.addView(sView);
        storeTitle.setText(titles.get(0));
    }


    @OnClick(R.id.store_title)
    public void clickTitle() {
        show = !show;
        anim(show);
    }

    /**
     * Swaps the selection between the two items and syncs the title and the dropdown's checked
     * item, but does not tell the fragment. Any index other than 0 or 1 is left unchanged.
     */
    public void tackBack() {
        if (currentItem == 0)
            currentItem = 1;
        else if (currentItem == 1)
            currentItem = 0;

        storeTitle.setText(titles.get(currentItem));
        sView.setItemChecked(currentItem);
    }

    //动画
    public void anim(boolean show) {
        if (show) {
            viewContent.setVisibility(View.VISIBLE);
            // Slides the dropdown down from one full height above its resting place to 0 while the
            // frame fades in. If the dropdown has not been laid out yet, getHeight returns 0, so
            // only the fade is seen.
            Animator anim1 = ObjectAnimator.ofFloat(sView, "translationY",
                    -sView.getHeight(), 0);
            Animator anim2 = ObjectAnimator.ofFloat(viewContent,
                    "alpha", 0, 1);
            AnimatorSet set = new AnimatorSet();
            set.playTogether(anim1, anim2);
            set.start();
        } else {
            Animator anim1 = ObjectAnimator.ofFloat(sView, "translationY",
                    0, -sView.getHeight());
            Animator anim2 = ObjectAnimator.ofFloat(viewContent, "alpha", 1, 0);
            AnimatorSet set = new AnimatorSet();
            set.playTogether(anim1, anim2);
            set.start();
        }
    }
}
