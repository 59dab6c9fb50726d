/*
 * Last step of shop creation: a confirmation screen whose button hands back the Shop given to
 * newInstance. The Shop travels as a Parcelable argument, so it is still there if the fragment is
 * recreated. onAttach requires the host to be a CreateShopActivity, because createSuccess sets
 * that activity's result and finishes it.
 */
package cn.jalmetia.wsb.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jalmetia.wsb.R;
import cn.jalmetia.wsb.models.Shop;
import cn.jalmetia.wsb.ui.CreateShopActivity;

public class CreateShopThreeFragment extends Fragment {
    private CreateShopActivity activity;

    private static final String PARAM = "shop";

    public static CreateShopThreeFragment newInstance(Shop currentShop) {
        CreateShopThreeFragment fragment = new CreateShopThreeFragment();
        Bundle args = new Bundle();
        args.putParcelable(PARAM,currentShop);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (CreateShopActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_createshop_three, null);
        ButterKnife.inject(this, view);

        return view;
    }

    @OnClick(R.id.bt_create_success)
    public void createSuccess(){
        //返回到主activity
        Shop shop = getArguments().getParcelable(PARAM);
        Intent intent = new Intent();
        intent.putExtra("shop", shop);
        // The caller gets result code 0, which Android defines as RESULT_CANCELED, with the shop
        // under the "shop" extra. finish then closes the activity.
        activity.setResult(0,intent);
        activity.finish();
    }
}
