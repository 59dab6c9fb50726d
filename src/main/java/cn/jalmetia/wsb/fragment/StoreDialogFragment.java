/*
 * Shows a panel offering to create a shop, sized from the screen width, and opens
 * CreateShopActivity with the Shop passed to newInstance. onCreateView sets the panel size, the
 * button position and the button padding in proportion to that width. When the activity returns an
 * intent holding a Shop, the shop goes to the DisMissListenner set through setmListenner, if one
 * is set.
 */
package cn.jalmetia.wsb.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.jalmetia.wsb.R;
import cn.jalmetia.wsb.models.Shop;
import cn.jalmetia.wsb.ui.CreateShopActivity;
import cn.jalmetia.wsb.utils.tools.DeviceUtil;

import java.math.BigDecimal;

/**
 * 创造商店--窗口
 */
public class StoreDialogFragment extends Fragment {

    public DisMissListenner mListenner;

    private static final String ARG_PARAM = "param";

    @InjectView(R.id.bt_create_shop)
    RelativeLayout createShopBtn;
    @InjectView(R.id.rl_store_dialog)
    RelativeLayout dialogLayout;


    public StoreDialogFragment() {
    }

    public static StoreDialogFragment newInstance(Shop param) {
        StoreDialogFragment fragment = new StoreDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PARAM, param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_store_dialog, null);
        ButterKnife.inject(this, view);

        //动态布局
        int sw = DeviceUtil.getScreenWidth(getActivity());
        int w = (int) (sw * 0.8f);
        // Keeps a 480:591 width-to-height ratio. Example: sw 1080 gives w 864 and h = 864 × 591 /
        // 480 = 1063.8, which intValue truncates to 1063.
        int h = BigDecimal.valueOf(w * 591d / 480.0).intValue();

        // The cast requires the panel's parent to be a RelativeLayout, since other parents give
        // other LayoutParams types.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) dialogLayout.getLayoutParams();
        lp.width = w;
        lp.height = h;
        dialogLayout.setLayoutParams(lp);

        //创建商店--btn
        RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) createShopBtn.getLayoutParams();
        // Places the button at 3.1/4 of the panel height: with h 1063, 1063 × 3.1 / 4 = 823.8,
        // truncated to 823.
        lp1.topMargin = (int) (h * 3.1f / 4f);
        createShopBtn.setLayoutParams(lp1);

        int padding_top = DeviceUtil.dp2px(getActivity(), 5);
        // Horizontal padding is a seventh of the panel width: with w 864 that is 123.4, truncated
        // to 123.
        int paddingRadio = (int) (w * 1f / 7f);
        createShopBtn.setPadding(paddingRadio, padding_top, paddingRadio, padding_top);

        return view;
    }

    /**
     * 创建店铺
     */
    @OnClick(R.id.bt_create_shop)
    public void createShop() {
        Intent intent = new Intent(getActivity(), CreateShopActivity.class);
        Shop shop = getArguments().getParcelable(ARG_PARAM);
        // The Shop from newInstance is passed to CreateShopActivity under the extra key "shop".
        intent.putExtra("shop", shop);
        startActivityForResult(intent, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // onActivityResult checks neither requestCode nor resultCode. If there is no data or no
        // shop extra, nothing is reported.
        if (data == null) return;
        Shop shop = data.getParcelableExtra("shop");
        if (shop == null) return;
        if (mListenner != null) {
            // Skipped when no listener has been set, so the result is silently dropped.
            mListenner.dissMissFragment(shop);
        }
    }

    public void setmListenner(DisMissListenner mListenner) {
        this.mListenner = mListenner;
    }

    // 消失--监听
    public interface DisMissListenner {
        public void dissMissFragment(Shop shop);
    }

}
