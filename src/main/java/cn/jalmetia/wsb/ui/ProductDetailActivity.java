/*
 * Shows one promotion's product and lets the user pick a spec and a delivery address in a
 * right-hand drawer. It keeps the freight and total price current and submits an order. The spec
 * and address fragments report back through onSpecSelected and onAddressSelected, which store the
 * choice and push it into a FreightObservable. That observable's notifications run update within
 * the same call, and update either fetches freight from the order API and then calls setPrice, or
 * clears the freight. A Handler ticks the sale countdown every second until onDestroy sets
 * isFinish, and a local broadcast receiver refreshes the address list after an address change or a
 * login.
 */
package cn.jalmetia.wsb.ui;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.jalmetia.wsb.R;
import cn.jalmetia.wsb.adapter.ViewPagerAdapter;
import cn.jalmetia.wsb.fragment.ProductSpecsFragment;
import cn.jalmetia.wsb.fragment.SelectAddressFragment;
import cn.jalmetia.wsb.models.Address;
import cn.jalmetia.wsb.models.Freight;
import cn.jalmetia.wsb.models.Image;
import cn.jalmetia.wsb.models.Order;
import cn.jalmetia.wsb.models.Product;
import cn.jalmetia.wsb.models.Promotion;
import cn.jalmetia.wsb.models.Sku;
import cn.jalmetia.wsb.models.SpecValue;
import cn.jalmetia.wsb.network.ApiCallback;
import cn.jalmetia.wsb.network.ApiClient;
import cn.jalmetia.wsb.network.exception.ApiError;
import cn.jalmetia.wsb.network.exception.ErrorEnums;
import cn.jalmetia.wsb.utils.Const;
import cn.jalmetia.wsb.utils.tools.DateUtil;
import cn.jalmetia.wsb.utils.tools.DeviceUtil;
import cn.jalmetia.wsb.utils.tools.ToastUtil;
import cn.jalmetia.wsb.views.AutoButton;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import retrofit.client.Response;

/**
 * update casts its argument to FreightObservable, the one observable that onCreate registers this
 * activity with. The two listener interfaces are the callbacks the drawer fragments call.
 */
public class ProductDetailActivity extends BaseActivity implements Observer, SelectAddressFragment.SelectAddressListener, ProductSpecsFragment.ProductSpecsListener {
    
    @InjectView(R.id.toolbar)
    Toolbar titleBar;

    @InjectView(R.id.viewpager_productdeatil)
    ViewPager viewPager;
    @InjectView(R.id.viewpager_layout)
    RelativeLayout viewpagerLayout;
    @InjectView(R.id.tv_viewpager)
    TextView viewpagerText;
    @InjectView(R.id.tv_price)
    TextView price;
    @InjectView(R.id.tv_market_price)
    TextView marketPrice;
    @InjectView(R.id.tv_discount)
    TextView discount;
    @InjectView(R.id.tv_title)
    TextView title;
    @InjectView(R.id.tv_time_left)
    TextView timeLeft;

    @InjectView(R.id.tv_recruit_content)
    TextView recruitContent;
    @InjectView(R.id.tv_recruit_acquired)
    TextView recruitAcquired;
    @InjectView(R.id.tv_recruit_left)
    TextView recruitLeft;
    @InjectView(R.id.tv_spec_content)
    TextView specText;
    @InjectView(R.id.tv_address)
    TextView addressText;
    @InjectView(R.id.tv_freight)
    TextView freightText;

    @InjectView(R.id.total_price_text)
    TextView totalPriceText;
    @InjectView(R.id.order_submit_btn)
    AutoButton submitBtn;

    @InjectView(R.id.product_cover)
    View productCover;

    @InjectView(R.id.rightDrawyer)
    View rightDrawyer;

    /**
     * promotion is read from the intent extra, and MyHandler counts down its time left in place.
     * product and imageList are taken from it once, in onCreate.
     */
    Promotion promotion;
    Product product;
    List<Image> imageList;
    private Sku sku;
    /**
     * Starts at 0 and is set only by onSpecSelected. Until a spec is chosen, the item part of the
     * total is 0 and validateOrder refuses the order.
     */
    private int count;
    private Address address;
    public Freight freight;

    private SelectAddressFragment selectAddressFragment;
    private ProductSpecsFragment productSpecsFragment;
    private FragmentManager fm;
    private FragmentTransaction ft;

    private FreightObservable freightObservable;
    MyHandler myHandler;
    /**
     * Set in onDestroy. MyHandler checks it before scheduling its next tick.
     */
    boolean isFinish;
    LocalBroadcastManager lm;
    BroadcastReceiver receiver;


    /**
     * Registered in onCreate for the address-changed and login-success actions, and either one
     * makes the address fragment refresh its list. The null check covers the case where
     * findFragmentByTag found no fragment after recreation.
     */
    class LocalReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (selectAddressFragment != null) {
                selectAddressFragment.refresh();
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        // Must follow setContentView, because inject looks up the fields' views in the layout that
        // was just set.
        ButterKnife.inject(this);
        titleBar.setTitle("商品详情");
        setSupportActionBar(titleBar);
        titleBar.setNavigationIcon(R.mipmap.ic_menu_back);
        titleBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The launching intent must carry a promotion parcel under this key. Without one,
        // promotion.getProduct() throws NullPointerException.
        promotion = getIntent().getParcelableExtra("promotion");
        product = promotion.getProduct();
        imageList = product.getImages();
        myHandler = new MyHandler();
        // Starts the countdown. The first tick comes one second from now, and each tick schedules
        // the next.
        myHandler.sendEmptyMessageDelayed(0, 1000);

        fm = getFragmentManager();
        // Both fragments live in the same container. Which one is visible is decided later by the
        // show/hide pair in selectSpec and selectAddress. A recreated activity keeps the pair the
        // fragment manager restored.
        if (savedInstanceState != null) {
            productSpecsFragment = (ProductSpecsFragment) fm.findFragmentByTag("specs");
            selectAddressFragment = (SelectAddressFragment) fm.findFragmentByTag("address");
        } else {
            productSpecsFragment = ProductSpecsFragment.newInstance(promotion);
            selectAddressFragment = SelectAddressFragment.newInstance();
            ft = fm.beginTransaction();
            ft.add(R.id.rightDrawyer, productSpecsFragment, "specs");
            ft.add(R.id.rightDrawyer, selectAddressFragment, "address");
            ft.commit();
        }

        // freight and the observable are created before initDate because setPrice, which initDate
        // calls, reads freight. The observable must also exist before any fragment callback calls
        // its setters.
        freight = new Freight();
        freightObservable = new FreightObservable();
        freightObservable.addObserver(this);

        initDate();

        // Unregistered in onDestroy with the same receiver instance.
        lm = LocalBroadcastManager.getInstance(this);
        IntentFilter intent = new IntentFilter();
        intent.addAction(Const.Action.ADDRESS_CHANGED.toString());
        intent.addAction(Const.Action.LOGIN_SUCCESS.toString());
        receiver = new LocalReceiver();
        lm.registerReceiver(receiver, intent);


    }

    /**
     * Fills the product fields once. setPrice is called again later, whenever sku, count or
     * freight change.
     */
    private void initDate() {

        initViewPager();

        title.setText(product.getName());
        setTimeLeft();
        setPrice();

        recruitContent.setText(String.format(getString(R.string.recruit_content), promotion.getPurchaseMin(), promotion.getBrand()));
        recruitAcquired.setText(Html.fromHtml(String.format(getString(R.string.recruit_acquired), promotion.getRecruitAcquired())));
        // Remaining recruits are expected minus acquired. For example, 100 expected and 30
        // acquired shows 70.
        recruitLeft.setText(Html.fromHtml(String.format(getString(R.string.recruit_left), promotion.getRecruitExpected() - promotion.getRecruitAcquired())));

        // The drawer takes the right three quarters of the screen. On a screen 1080 pixels wide,
        // width is 270, so the drawer is 810 wide and starts 270 from the left edge.
        int width = DeviceUtil.getScreenWidth(this) * 1 / 4;
        LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(width * 3, LinearLayout.LayoutParams.MATCH_PARENT);
        l.leftMargin = width;
        rightDrawyer.setLayoutParams(l);
        // Returning true consumes every touch that reaches the drawer view itself, so taps on
        // empty drawer areas stop at the drawer.
        rightDrawyer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

    }

    private void initViewPager() {
        int screenWidth = DeviceUtil.getScreenWidth(this);
        // The image area is 4:3, width to height. For example, 1080 wide gives 810 high.
        int height = screenWidth * 3 / 4;
        viewpagerLayout.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, height));

        ViewPagerAdapter adapter = new ViewPagerAdapter(this, promotion.getProduct().getImages());
        adapter.setViewPagerOnItemClickListenner(new ViewPagerAdapter.ViewPagerOnItemClickListenner() {
            @Override
            public void onItemClick(int position) {
                // The photo screen receives the tapped position together with the whole image
                // list.
                Intent intent = new Intent(ProductDetailActivity.this, PhotoActivity.class);
                intent.putExtra("position", position);
                intent.putParcelableArrayListExtra("images", product.getImages());
                startActivity(intent);
            }
        });
        viewPager.setAdapter(adapter);
        // With more than one image, a counter such as 1/5 is shown. onPageSelected gets a
        // zero-based page, hence the + 1. With one image or none, the counter is set INVISIBLE,
        // which hides it but keeps its space.
        if (imageList.size() > 1) {
            viewpagerText.setText("1/" + imageList.size());
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i2) {

                }

                @Override
                public void onPageSelected(int i) {
                    viewpagerText.setText((i + 1) + "/" + imageList.size());
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });

        } else {
            viewpagerText.setVisibility(View.INVISIBLE);
        }
    }

    private void setTimeLeft() {
        timeLeft.setText(String.format(getString(R.string.time_left_red), DateUtil.periodToString(promotion.getTimeLeft())));
    }

    /**
     * No login is needed to choose a spec. The show/hide pair decides which fragment the drawer
     * displays before it slides in.
     */
    @OnClick(R.id.ll_spec)
    public void selectSpec() {
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.show(productSpecsFragment).hide(selectAddressFragment).commit();
        showDrawyer();
    }


    @OnClick(R.id.ll_address)
    public void selectAddress() {
        // Without a login, the user is sent to LoginActivity. The LOGIN_SUCCESS broadcast then
        // refreshes the address fragment.
        if (isLogin()) {
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.show(selectAddressFragment).hide(productSpecsFragment).commit();
            showDrawyer();
        } else {
            startActivity(new Intent(this,LoginActivity.class));
        }
    }

    @OnClick(R.id.ll_product_info)
    public void clickProductInfo() {
        Intent intent = new Intent(this, ProductInfoActivity.class);
        intent.putExtra("promotion", promotion);
        startActivity(intent);
    }

    /**
     * Also called after each fragment selection and from onBackPressed.
     */
    @OnClick(R.id.product_cover)
    public void hideDrawyer() {

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.cover_hide);
        animation.setFillEnabled(true);
        // Fill-after keeps the cover at the animation's end state until onAnimationEnd clears it
        // and sets it GONE. That GONE state is what onBackPressed checks to know the drawer is
        // closed.
        animation.setFillAfter(true);
        animation.setFillBefore(true);
        productCover.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                productCover.clearAnimation();
                productCover.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


        // The drawer animation has no listener. Fill-after leaves the drawer at the end of the out
        // animation, and its visibility is not changed.
        Animation drawyerAnimation = AnimationUtils.loadAnimation(this, R.anim.drawyer_right_out);
        drawyerAnimation.setFillEnabled(true);
        drawyerAnimation.setFillAfter(true);
        drawyerAnimation.setFillBefore(true);
        rightDrawyer.startAnimation(drawyerAnimation);

    }

    private void showDrawyer() {
        // The cover is made visible before animating, so onBackPressed treats the drawer as open
        // from the first frame.
        productCover.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.cover_show);
        animation.setFillEnabled(true);
        animation.setFillAfter(true);
        animation.setFillBefore(true);
        productCover.startAnimation(animation);

        Animation drawyerAnimation = AnimationUtils.loadAnimation(this, R.anim.drawyer_right_in);
        drawyerAnimation.setFillEnabled(true);
        drawyerAnimation.setFillAfter(true);
        drawyerAnimation.setFillBefore(true);
        rightDrawyer.startAnimation(drawyerAnimation);
    }

    @Override
    public void onBackPressed() {
        // The cover's visibility stands for whether the drawer is open. It becomes GONE only when
        // the hide animation ends, so a back press during that animation starts the hide again
        // instead of finishing.
        if (productCover.getVisibility() == View.VISIBLE) {
            hideDrawyer();
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending countdown tick, and isFinish keeps MyHandler from scheduling a new
        // one.
        myHandler.removeCallbacksAndMessages(null);
        lm.unregisterReceiver(receiver);
        isFinish = true;
    }

    @Override
    public void onAddressSelected(Address address) {
        this.address = address;
        // setAddress runs update synchronously, so the freight request or reset starts before the
        // text changes. A null address takes update's reset branch, and the text is cleared below.
        freightObservable.setAddress(address);
        if (address != null) {
            addressText.setText(address.renderString());
        } else {
            addressText.setText("");
        }
        hideDrawyer();
    }

    @Override
    public void onSpecSelected(List<SpecValue> specValues, Sku sku, int count) {
        // sku and count are stored before setSku because setSku runs update at once. Update's
        // reset branch calls setPrice, which reads these fields, so swapping the order would price
        // the old selection.
        this.sku = sku;
        this.count = count;
        StringBuilder sb = new StringBuilder();

        // Builds the summary from each spec value's name followed by the count. For example, names
        // A and B with count 2 give "A B 2件".
        for (int i = 0; i < specValues.size(); i++) {
            sb.append(specValues.get(i).getName()).append(" ");
        }

        sb.append(String.valueOf(count)).append("件");
        specText.setText(sb.toString());
        freightObservable.setSku(sku, count);
        hideDrawyer();
    }

    @Override
    public void update(Observable observable, Object data) {
        FreightObservable fObservable = (FreightObservable) observable;
        // Freight is requested only when an address with a positive id is known and at least one
        // item is chosen. A null sku is sent as id 0.
        if (fObservable.getAddress() != null && fObservable.getAddress().getId() > 0 && fObservable.getCount() > 0) {
            // Each request builds a new client with the current token.
            ApiClient client = new ApiClient(getToken());
            client.orderApi().getFreight(product.getId(), fObservable.getSku() != null ? fObservable.getSku().getId() : 0, fObservable.getCount(), fObservable.getAddress().getId(), new ApiCallback<Freight>() {
                @Override
                public void failure(ApiError apiError) {
                    ErrorEnums e = ErrorEnums.getError(apiError.getError());
                    ToastUtil.showToast(ProductDetailActivity.this, e.getErrorMessage());
                }

                @Override
                public void success(Freight freight, Response response) {
                    // The result replaces the field, and setPrice adds it into the total. A
                    // failure leaves the previous freight in place and only shows the mapped error
                    // message.
                    ProductDetailActivity.this.freight = freight;
                    setPrice();
                }
            });
        } else {
            // Without an address or a count there is no freight, so an earlier one is dropped.
            freight = new Freight();
            freightText.setText("");
            totalPriceText.setText(String.format(getString(R.string.price_txt), "0.00"));
            setPrice();
        }

    }


    private void setPrice() {
        BigDecimal realPrice ;
        // A chosen sku overrides the product's base price.
        if (sku == null) {
            realPrice = product.getPrice();
        } else {
            realPrice = sku.getPrice();
        }

        SpannableString price_msp = new SpannableString(String.format(getString(R.string.price),realPrice));
        // The discount is real price divided by market price, rounded half up to one decimal. For
        // example, 59 / 99 = 0.5959 gives 0.6. A market price of zero makes divide throw
        // ArithmeticException.
        discount.setText(String.format(getString(R.string.discount),realPrice.divide(product.getMarketPrice(),1, BigDecimal.ROUND_HALF_UP)));
        // Shrinks only the first character of the formatted price to 70%. The market price gets
        // the same shrink plus a strikethrough over its whole length.
        price_msp.setSpan(new RelativeSizeSpan(0.7f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        price.setText(price_msp);

        SpannableString market_price_msp = new SpannableString(String.format(getString(R.string.price),product.getMarketPrice()));
        market_price_msp.setSpan(new RelativeSizeSpan(0.7f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        market_price_msp.setSpan(new StrikethroughSpan(), 0, market_price_msp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        marketPrice.setText(market_price_msp);

                // The items total is price times count at two decimals, for example 59.5 × 2 =
                // 119.00. A freight amount, when present, is added, so a freight of 10 gives
                // 129.00.
                BigDecimal totalPrice = realPrice.multiply(BigDecimal.valueOf(count)).setScale(2, BigDecimal.ROUND_HALF_UP);
        // When there is no freight amount, the freight text is left as it is. Update's reset
        // branch is what clears it.
        if (freight!=null && freight.getAmount()!=null) {
        // Only an amount of exactly zero gets the fixed label; 0.50 is shown as a figure.
        if (freight.getAmount().signum() == 0) {
            freightText.setText("包邮");
        }else {
            freightText.setText(freight.getAmount()+"元");
        }
            totalPrice = totalPrice.add(freight.getAmount());
        }

        totalPriceText.setText(String.format(getString(R.string.price_txt), totalPrice.toString()));
    }

    @OnClick(R.id.order_submit_btn)
    public void submitOrder() {
        if (isLogin()) {
            if (validateOrder()) {
                showDialog("订单提交中，请稍后...");
                ApiClient client = new ApiClient(getToken());
                // A missing sku is sent as id 0. address is non-null here because validateOrder
                // rejects a null address. The two empty strings are passed as they stand.
                client.orderApi().createOrder(promotion.getId(), sku == null ? 0 : sku.getId(), count, address.getId(), "", "", new ApiCallback<Order>() {
                    @Override
                    public void failure(ApiError apiError) {
                        dismissDialog();
                        ErrorEnums e = ErrorEnums.getError(apiError.getError());
                        // These six errors show their own messages, and any other error shows a
                        // generic failure text.
                        switch (e) {
                            case PRODUCT_OFF_SHELF:
                            case PROMOTION_EXPIRED:
                            case PRODUCT_SOLD_OUT:
                            case INVALID_COUPON:
                            case COUPON_EXPIRED:
                            case INVALID_PURCHASE_COUNT:
                                ToastUtil.showToast(ProductDetailActivity.this, e.getErrorMessage());
                                break;
                            default:
                                ToastUtil.showToast(ProductDetailActivity.this, "订单创建失败");
                        }
                    }

                    @Override
                    public void success(Order order, Response response) {
                        dismissDialog();
                        Intent mIntent = new Intent(ProductDetailActivity.this, PurchaseOrderDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("order", order);
                        mIntent.putExtras(bundle);
                        startActivity(mIntent);
                        // This screen is finished right after the order screen starts, so going
                        // back from there does not return to this product.
                        finish();
                    }

                });
            }
        } else {
            startActivity(new Intent(this,LoginActivity.class));
        }
    }

    private boolean validateOrder() {
        List<String> errors = new ArrayList<>();
        // The checks run in order and stop at the first failure, so at most one message is
        // collected and shown. For example, an ended sale is reported even when no address is
        // chosen.
        if (promotion.getTimeLeft() <= 0) {
            errors.add("本次特卖已结束");
        } else if (count <= 0) {
            errors.add("请选择规格及数量");
        } else if (address == null || address.getId() <= 0) {
            errors.add("请选择收货地址");
        }
        if (!errors.isEmpty()) {
            ToastUtil.showToast(this, errors.get(0));
        }
        return errors.isEmpty();
    }


    /**
     * Holds the inputs that freight depends on. Each setter marks the object changed and notifies
     * at once, so update runs on every call, even when the value is the same.
     */
    private class FreightObservable extends Observable {
        /**
         * count starts at 0 and sku as an empty Sku, so update requests no freight until
         * onSpecSelected supplies a count.
         */
        private int count = 0;
        private Sku sku = new Sku();
        private Address address;

        public int getCount() {
            return count;
        }

        public Sku getSku() {
            return sku;
        }

        public Address getAddress() {
            return address;
        }

        public void setSku(Sku sku, int count) {
            this.sku = sku;
            this.count = count;
            setChanged();
            notifyObservers();
        }

        public void setAddress(Address address) {
            this.address = address;
            setChanged();
            notifyObservers();
        }
    }


    /**
     * The handler is bound to the thread that creates it in onCreate, so its ticks run on the
     * thread that owns the views.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!isFinish) {
                // Subtracts 1000 per tick and clamps at zero. For example, 1500 becomes 500 and
                // then 0. Ticks keep running at zero until isFinish is set.
                long second = promotion.getTimeLeft() - 1000L;
                if (second > 0) {
                    promotion.setTimeLeft(second);
                } else {
                    promotion.setTimeLeft(0L);
                }
                setTimeLeft();
                sendEmptyMessageDelayed(0, 1000);
            }
        }
    }
}
