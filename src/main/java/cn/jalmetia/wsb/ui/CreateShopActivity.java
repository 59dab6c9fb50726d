package cn.jalmetia.wsb.ui;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.jalmetia.wsb.R;
import cn.jalmetia.wsb.fragment.CreateShopOneFragment;
import cn.jalmetia.wsb.fragment.CreateShopThreeFragment;
import cn.jalmetia.wsb.fragment.CreateShopTwoFragment;
import cn.jalmetia.wsb.models.Shop;
import cn.jalmetia.wsb.presenter.CreateShopPresenter;
import cn.jalmetia.wsb.ui.iview.CreateShopView;
import cn.jalmetia.wsb.utils.Const;

/**
 * Creates the shop in three steps: shop info with logo, payment config, then a done page whose
 * button hands the shop back to the caller under "shop". A shop passed in as the "shop" extra that
 * already got past step one (step 1) goes straight to the config step.
 */
public class CreateShopActivity extends BaseActivity implements CreateShopView {

    @InjectView(R.id.toolbar)
    Toolbar titleBar;
    @InjectView(R.id.bt_next)
    Button nextButton;

    FragmentManager fm;
    CreateShopPresenter presenter;
    CreateShopOneFragment one;
    CreateShopTwoFragment two;
    private int step;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_shop);
        ButterKnife.inject(this);
        titleBar.setTitle("创建店铺");
        setSupportActionBar(titleBar);
        titleBar.setNavigationIcon(R.mipmap.ic_menu_back);
        titleBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        fm = getFragmentManager();
        presenter = new CreateShopPresenter(this);

        Shop shop = getIntent().getParcelableExtra("shop");
        if (shop != null && shop.getStep() >= 1) {
            goStepTwo();
        } else {
            one = CreateShopOneFragment.newInstance();
            showStep(1, one);
        }
    }

    private void showStep(int to, Fragment f) {
        step = to;
        // The done page has its own button, so the bottom one serves steps one and two only.
        nextButton.setVisibility(to < 3 ? View.VISIBLE : View.GONE);
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.fl_container, f);
        ft.commit();
    }

    @OnClick(R.id.bt_next)
    public void next() {
        if (step == 1) {
            presenter.createShopStepOne(one.getFormShop(), one.getPic());
        } else if (step == 2) {
            presenter.createShopStempTwo(two.getShopConfig());
        }
    }

    @Override
    public void showLoadingDialog() {
        showDialog();
    }

    @Override
    public void dismissLoadingDialog() {
        dismissDialog();
    }

    @Override
    public void goStepTwo() {
        two = CreateShopTwoFragment.newInstance();
        showStep(2, two);
    }

    @Override
    public void goStepThree(Shop shop) {
        showStep(3, CreateShopThreeFragment.newInstance(shop));
        // The shop is set up now, so the store tab reloads it even if this page is left with back.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(Const.Action.SHOP_CREATE.toString()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Step one's ClipPicture starts the gallery, camera and crop from this activity, so their
        // results arrive here and are passed on to it.
        if (one != null) {
            one.onActivityResult(requestCode, resultCode, data);
        }
    }
}
