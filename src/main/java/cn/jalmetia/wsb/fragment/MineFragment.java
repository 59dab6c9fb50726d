/*
 * Shows a shop's name and logo above a grid of shortcuts, with buttons to preview the shop, show
 * its QR code, open its details or share it to WeChat. The shop comes from the "shop" argument
 * read in onActivityCreated, and later from local SHOP_UPDATE broadcasts that LocalReceiver passes
 * to setCurrentShop; both paths fill the header through initView and install the grid click
 * listener. onAttach must run before the view is built, as it stores the MainActivity, builds the
 * image options and registers the receiver that onDestroy unregisters. Three of the four button
 * handlers do nothing while currentShop is null, and the screens they open receive the shop as the
 * "shop" extra.
 */
package cn.jalmetia.wsb.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.jalmetia.wsb.R;
import cn.jalmetia.wsb.adapter.MineAdapter;
import cn.jalmetia.wsb.models.Shop;
import cn.jalmetia.wsb.ui.MainActivity;
import cn.jalmetia.wsb.ui.MyFundActivity;
import cn.jalmetia.wsb.ui.PreViewShopActivity;
import cn.jalmetia.wsb.ui.QRCodeActivity;
import cn.jalmetia.wsb.ui.StoreInfoActivity;
import cn.jalmetia.wsb.ui.WechatReceiptActivityOne;
import cn.jalmetia.wsb.utils.Const;
import cn.jalmetia.wsb.utils.tools.DeviceUtil;
import cn.jalmetia.wsb.utils.tools.WeChatUtil;
import cn.jalmetia.wsb.views.DampView;
import cn.jalmetia.wsb.views.NoScrollListView;
import cn.jalmetia.wsb.views.ShareMenuPop;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class MineFragment extends Fragment {

    @InjectView(R.id.img_mine_bg)
    ImageView img_mine_bg;

    @InjectView(R.id.dampview)
    DampView dampView;

    MainActivity activity;

    @InjectView(R.id.gv_mine)
    NoScrollListView gridView_mine;

    ShareMenuPop menuPop;

    @InjectView(R.id.tv_shop_name)
    TextView shopNameView;

    @InjectView(R.id.iv_store_logo)
    ImageView shopIconView;

    private ImageLoader loader;
    private DisplayImageOptions options;

    /**
     * Null until the "shop" argument or a SHOP_UPDATE broadcast supplies one.
     */
    Shop currentShop;

    WeChatUtil weChatUtil;

    LocalBroadcastManager mLocalBroadcastManager;
    LocalReceiver receiver;

    /**
     * Stores the shop under the "shop" key that onActivityCreated reads back; a null shop gives a
     * fragment that shows no shop data and leaves the grid without a click listener.
     */
    public static MineFragment newInstance(Shop param1) {
        MineFragment fragment = new MineFragment();
        Bundle args = new Bundle();
        args.putParcelable("shop", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates against container without attaching, leaving the fragment manager to add the
        // view.
        View view = inflater.inflate(R.layout.frament_mine, container, false);
        ButterKnife.inject(this, view);
        dampView.setImageView(img_mine_bg);
        gridView_mine.setAdapter(new MineAdapter(getActivity()));
        // A color-0 drawable is fully transparent, which hides the grid's default press highlight.
        gridView_mine.setSelector(new ColorDrawable(0));
        weChatUtil = new WeChatUtil(getActivity());
        // activity was stored in onAttach, which runs before this.
        activity.setTitleView();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        menuPop = new ShareMenuPop(getActivity(), dampView);
        menuPop.setOnBtnClickListener(new ShareMenuPop.OnBtnClickListener() {
            @Override
            public void onClick(Const.SHARETYPE type) {
                // WEIXIN and CIRCLE share the same text through different WeChatUtil setters and
                // share calls; any other type does nothing and leaves the popup open.
                switch (type) {
                    case WEIXIN:
                        // The share text and link come from currentShop; shareStore shows this
                        // menu only once it is set.
                        weChatUtil.setWeiXinShareContent(currentShop.getLogo(), "快去看看【" + currentShop.getName()
                                + "】”，能赚很多钱呀，机不可失，快去猛戳吧", currentShop.getName(), currentShop.getShopUrl());
                        weChatUtil.shareWeiXin();
                        menuPop.dismiss();
                        break;
                    case CIRCLE:
                        weChatUtil.setShareContent(currentShop.getLogo(), "快去看看【" + currentShop.getName() +
                                "】”，能赚很多钱呀，机不可失，快去猛戳吧", currentShop.getName(), currentShop.getShopUrl());
                        weChatUtil.share();
                        menuPop.dismiss();
                        break;

                    default:
                        break;
                }
            }
        });
        // Reads the shop stored by newInstance; a null shop skips both the header fill and the
        // grid listener.
        currentShop = getArguments().getParcelable("shop");
        if (currentShop != null) {
            initView();
            gridView_mine.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Grid clicks do nothing unless MainActivity reports a login.
                    if (activity.isLogin()) {
                        goActivity(position);
                    }
                }
            });
        }
    }


    private void initView() {
        shopNameView.setText(currentShop.getName());
        // Uses the loader and options built in onAttach.
        loader.displayImage(currentShop.getLogo(), shopIconView, options);

    }

    //  预览商店
    @OnClick(R.id.tv_preview_store)
    public void previewStore() {
        if (currentShop == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(activity, PreViewShopActivity.class);
        intent.putExtra("shop", currentShop);
        startActivity(intent);
    }

    //    二维码
    @OnClick(R.id.tv_qr_code)
    public void qrCode() {
        Intent intent = new Intent();
        intent.setClass(activity, QRCodeActivity.class);
        intent.putExtra("shop", currentShop);
        startActivity(intent);
    }


    //    分享商店
    @OnClick(R.id.tv_share_store)
    public void shareStore() {
        if (currentShop == null) {
            return;
        }
        if (menuPop == null) {
            menuPop = new ShareMenuPop(getActivity(), dampView);
        }
        menuPop.show();
    }

    //    商店信息
    @OnClick(R.id.rl_store)
    public void storeInfo() {
        if (currentShop == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(activity, StoreInfoActivity.class);
        intent.putExtra("shop", currentShop);
        startActivityForResult(intent, 0);
    }

    private void goActivity(int position) {
        Intent intent = new Intent();
        // Positions 0 to 2 pick the three shortcut screens; only 0 and 2 also pass currentShop.
        switch (position) {
            //  微信小票
            case 0:
                intent.setClass(activity, WechatReceiptActivityOne.class);
                intent.putExtra("shop", currentShop);
                break;
            //  我的资金
            case 1:
                intent.setClass(activity, MyFundActivity.class);
                break;
            //  店铺信息
            case 2:
                intent.setClass(activity, StoreInfoActivity.class);
                intent.putExtra("shop", currentShop);
                break;
        }
        startActivity(intent);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (MainActivity) activity;
        loader = ImageLoader.getInstance();
        // Shows the store placeholder while loading, for an empty URI and on failure, caches in
        // memory and on disk, rounds the corners by 5 dp converted to pixels, and clears the view
        // before each load.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.icon_store_photo)
                .showImageForEmptyUri(R.mipmap.icon_store_photo)
                .showImageOnFail(R.mipmap.icon_store_photo)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(DeviceUtil.dp2px(activity, 5)))
                .resetViewBeforeLoading(true)
                .build();
        // Registered here and unregistered in onDestroy, so the receiver spans the fragment's
        // whole attached life rather than one view.
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(activity);
        IntentFilter intent = new IntentFilter();
        intent.addAction(Const.Action.SHOP_UPDATE.toString());
        receiver = new LocalReceiver();
        mLocalBroadcastManager.registerReceiver(receiver, intent);
    }

    class LocalReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent, or one without a "shop" extra, is ignored, so the current shop stays.
            if (intent != null) {
                Shop shop = intent.getParcelableExtra("shop");
                if (shop != null) {
                    setCurrentShop(shop);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onAttach, which also set this manager.
        if (mLocalBroadcastManager != null) {
            mLocalBroadcastManager.unregisterReceiver(receiver);
        }
    }

    /**
     * Uses shopNameView and gridView_mine, so it expects the view from onCreateView to exist; a
     * null shop is stored but leaves the header and grid listener as they were.
     */
    public void setCurrentShop(Shop currentShop) {
        this.currentShop = currentShop;
        if (this.currentShop != null) {
            initView();
            // Replaces any earlier listener; goActivity reads the currentShop field at click time.
            gridView_mine.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (activity.isLogin()) {
                        goActivity(position);
                    }
                }
            });
        }
    }
}
