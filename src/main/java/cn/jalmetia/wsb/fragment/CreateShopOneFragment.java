/*
 * First step of creating a shop: collects a logo, name, service phone, Weixin ID, description and
 * whether branch shops need review. onAttach builds the Shop with the account cellphone and review
 * off. onCreateView binds the form and shows these defaults. The host reads the result through
 * getFormShop and getPic. The logo comes from a popup that starts a ClipPicture camera or gallery
 * flow. Its result must be forwarded through onActivityResult, and onFinish then shows the bitmap
 * and stores the file.
 */
package cn.jalmetia.wsb.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.jalmetia.wsb.App;
import cn.jalmetia.wsb.R;
import cn.jalmetia.wsb.models.Shop;
import cn.jalmetia.wsb.ui.BaseActivity;
import cn.jalmetia.wsb.utils.Const;
import cn.jalmetia.wsb.utils.tools.ClipPicture;
import cn.jalmetia.wsb.utils.tools.CommonUtil;
import cn.jalmetia.wsb.views.ListChooseDialog;
import cn.jalmetia.wsb.views.UpdateIconMenuPop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CreateShopOneFragment extends Fragment {

    @InjectView(R.id.iv_store_logo)
    ImageView storeLogoView;
    @InjectView(R.id.et_store_name)
    EditText storeNameView;
    @InjectView(R.id.et_service_phone)
    EditText servicePhoneView;
    @InjectView(R.id.et_weixin)
    EditText weixinView;
    @InjectView(R.id.et_phone)
    TextView phoneView;
    @InjectView(R.id.et_desc)
    EditText descView;
    @InjectView(R.id.tv_subshopVerify)
    TextView subshopVerifyView;
    @InjectView(R.id.parent_view)
    View parentView;

    private static final String PARAM = "shop";


    /**
     * Built in onAttach and updated by the review dialog and by getFormShop; the same instance is
     * returned to the host.
     */
    private Shop formShop;//填写好的店铺信息
    UpdateIconMenuPop menupop;
    ClipPicture clip;
    private BaseActivity activity;
    /**
     * Index into styles of the current review choice; it starts at 1 (否), matching the
     * subshopVerify 0 set in onAttach.
     */
    private int currentPosition = 1;//subshopVerify标记
    /**
     * Index 0 (是) maps to subshopVerify 1, and index 1 (否) maps to 0.
     */
    List<String> styles;//是否开启分店审核

    public static CreateShopOneFragment newInstance() {
        CreateShopOneFragment fragment = new CreateShopOneFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a BaseActivity or this cast throws ClassCastException.
        this.activity = (BaseActivity) getActivity();
        this.formShop = new Shop();
        formShop.setSubshopVerify(0);
        this.activity.getApp();
        // The cellphone comes from App and is only displayed in phoneView; getFormShop never reads
        // it back.
        formShop.setCellphone(App.getCellphone());
        styles = new ArrayList<>();
        styles.add("是");
        styles.add("否");

}
    /**
     * Cropped logo file, null until a crop finishes; the host reads it through getPic.
     */
    private File pic;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_crateshop_one, null);
        ButterKnife.inject(this, view);
        initMenuPop();
        initClip();
        // Shows the label for currentPosition so the text matches formShop's starting value.
        subshopVerifyView.setText(styles.get(currentPosition));
        phoneView.setText(formShop.getCellphone());
        return view;
}

    private void initMenuPop() {
        // The popup anchors to parentView, so this must run after ButterKnife.inject.
        menupop = new UpdateIconMenuPop(getActivity(), parentView);
        menupop.setOnBtnClickListener(new UpdateIconMenuPop.OnBtnClickListener() {
            @Override
            public void onClick(Const.PHOTOFROMTYPE type) {
                switch (type) {
                    // Camera calls clipPicture(1) and gallery calls clipPicture(0); both recreate
                    // clip first if it is null.
                    case CAMERA: {
                        if (clip == null)
                            initClip();
                        clip.clipPicture(1);
                        break;
                    }
                    case PICTURE: {
                        if (clip == null)
                            initClip();
                        clip.clipPicture(0);
                        break;
                    }
                    // Any other button only closes the popup.
                    default:
                        menupop.dismiss();
                        break;
                }
            }
        });
    }


    private void initClip() {
        // onFinish runs when the crop is done: it shows the bitmap, closes the popup and keeps the
        // file for getPic.
        clip = new ClipPicture(getActivity(), null, 1) {
            @Override
            public void onFinish(Bitmap bitmap, File picture, String cache_name) {
                storeLogoView.setImageBitmap(bitmap);
                menupop.dismiss();
                doUpdateIcon(picture);
            }
        };

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @OnClick(R.id.iv_store_logo)
    public void seletLogo() {
        // The keyboard is hidden first so it does not stay over the popup.
        if (activity.getCurrentFocus() != null)
            CommonUtil.hideIME(activity, activity.getCurrentFocus());

        if (menupop == null)
            initMenuPop();
        menupop.show();
    }

    @OnClick(R.id.rl_subshopVerify)
    public void selectSubshopVerify() {
            new ListChooseDialog(getActivity(), "分店是否需要审核", styles, currentPosition)
                    .setItemSelectListenner(new ListChooseDialog.ItemSelectListenner() {

                        @Override
                        public void itemSelect(int position) {
                            // Picking index 0 sets subshopVerify 1 and any other index sets 0,
                            // e.g. choosing 否 at index 1 gives 0.
                            currentPosition = position;
                            subshopVerifyView.setText(styles.get(position));
                            if (position == 0)
                                formShop.setSubshopVerify(1);
                            else
                                formShop.setSubshopVerify(0);
                        }
                    }).show();
    }

    /**
     * Copies the four editable fields into formShop at call time, so it must run while the views
     * are bound. The logo file is not put on the Shop; callers get it from getPic.
     */
    public Shop getFormShop() {
        formShop.setName(storeNameView.getText().toString());
        formShop.setServicePhone(servicePhoneView.getText().toString());
        formShop.setServiceWeixin(weixinView.getText().toString());
        formShop.setDesc(descView.getText().toString());
        if (activity.getCurrentFocus() != null)
            CommonUtil.hideIME(activity, activity.getCurrentFocus());
        return formShop;
    }

    public File getPic() {
        return pic;
    }

    private void doUpdateIcon(File pic) {
        this.pic = pic;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera and gallery results go to clip so the crop flow can continue; when clip is null
        // they reach only super.
        if (clip != null) {
            clip.dealPictureResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
