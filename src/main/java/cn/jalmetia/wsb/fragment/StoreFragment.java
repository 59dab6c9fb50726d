/*
 * Hosts the store screen, fetching the user's shop and choosing what to show for it. On creation
 * it builds an API client from the app's access token and listens for local login-success and
 * shop-creation broadcasts, each of which rebuilds the client and refetches the shop. Once the
 * activity exists it places a MineFragment in the mine container and, if logged in, fetches the
 * shop. The shop's step decides whether a StoreDialogFragment overlay appears or the MineFragment
 * gets the shop, and the dialog's dismissal callback hides the overlay and rebuilds the
 * MineFragment.
 */
package cn.jalmetia.wsb.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.jalmetia.wsb.R;
import cn.jalmetia.wsb.models.Shop;
import cn.jalmetia.wsb.network.ApiCallback;
import cn.jalmetia.wsb.network.ApiClient;
import cn.jalmetia.wsb.network.exception.ApiError;
import cn.jalmetia.wsb.network.exception.ErrorEnums;
import cn.jalmetia.wsb.ui.BaseActivity;
import cn.jalmetia.wsb.utils.Const;
import cn.jalmetia.wsb.utils.tools.ToastUtil;

import retrofit.client.Response;

public class StoreFragment extends Fragment implements StoreDialogFragment.DisMissListenner {
    private BaseActivity activity;
    @InjectView(R.id.fl_store_dialog)
    FrameLayout dialogFragmentView;
    LocalBroadcastManager lm;
    FragmentManager fm;
    StoreDialogFragment fragmentdialog;
    ApiClient client;
    private Shop currentShop;
    BroadcastReceiver receiver;
    MineFragment fragment;


    @InjectView(R.id.loading)
    View loadingView;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a BaseActivity, or this cast throws; its app token and login state are
        // read later.
        this.activity = (BaseActivity) activity;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Child manager because the mine and dialog fragments live inside this fragment's own
        // layout.
        fm = getChildFragmentManager();
        String token = activity.getApp().getAccessToken();
        client = new ApiClient(token);
        lm = LocalBroadcastManager.getInstance(activity);
        IntentFilter intent = new IntentFilter();
        intent.addAction(Const.Action.LOGIN_SUCCESS.toString());
        intent.addAction(Const.Action.SHOP_CREATE.toString());
        receiver = new LocalReceiver();
        // Registered here and unregistered in onDestroy, so the pair spans the fragment's whole
        // life.
        lm.registerReceiver(receiver, intent);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_store, null);
        // Fills dialogFragmentView and loadingView, which getShopInfo and switchFragment use.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentTransaction ft = fm.beginTransaction();

        // currentShop is still null on first creation, so MineFragment starts without a shop until
        // a fetch succeeds.
        fragment = MineFragment.newInstance(currentShop);
        ft.replace(R.id.fl_mine_layout, fragment);
        ft.commitAllowingStateLoss();

        // Drops a dialog fragment still attached from an earlier switchFragment so only a new
        // fetch can show it again.
        if (fragmentdialog != null && fragmentdialog.isAdded()) {
            ft = fm.beginTransaction();
            ft.remove(fragmentdialog);
            ft.commitAllowingStateLoss();
        }

        if (activity.isLogin()) {
            getShopInfo();
        }

    }

    private void getShopInfo() {
        // Shown before the request and hidden in both callbacks, so it never stays up after a
        // reply.
        loadingView.setVisibility(View.VISIBLE);
        client.shopApi().shopInfo(new ApiCallback<Shop>() {
            @Override
            public void failure(ApiError apiError) {
                loadingView.setVisibility(View.GONE);
                // The error code is mapped to a message and shown as a toast; currentShop keeps
                // its old value.
                ErrorEnums e = ErrorEnums.getError(apiError.getError());
                ToastUtil.showToast(getActivity(), e.getErrorMessage());
            }

            @Override
            public void success(Shop shop, Response response) {
                loadingView.setVisibility(View.GONE);
                currentShop = shop;
                switchFragment();
            }
        });

    }


    private void switchFragment() {

        // A null shop or a step of 0 or 1 shows the dialog overlay; step 2 or more hides it and
        // hands the shop to the existing MineFragment.
        if (currentShop == null || currentShop.getStep() < 2) {
            FragmentTransaction ft = fm.beginTransaction();
            fragmentdialog = StoreDialogFragment.newInstance(currentShop);
            ft.replace(R.id.fl_store_dialog, fragmentdialog);
            ft.commitAllowingStateLoss();
            // The dialog calls dissMissFragment on this listener when it closes.
            fragmentdialog.setmListenner(this);
            dialogFragmentView.setVisibility(View.VISIBLE);

        } else {
            dialogFragmentView.setVisibility(View.GONE);
            fragment.setCurrentShop(currentShop);


        }

    }

    @Override
    public void dissMissFragment(Shop shop) {
        currentShop = shop;
        dialogFragmentView.setVisibility(View.GONE);
        FragmentTransaction ft = fm.beginTransaction();

        fragment = MineFragment.newInstance(currentShop);
        ft.replace(R.id.fl_mine_layout, fragment);

        // Plain commit, unlike the other transactions here, throws if the state has already been
        // saved.
        ft.commit();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        lm.unregisterReceiver(receiver);
    }

    class LocalReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The token is reread on each broadcast because a login changes it, and the new client
            // replaces the old one before refetching.
            String token = activity.getApp().getAccessToken();
            client = new ApiClient(token);
            getShopInfo();

        }
    }
}
