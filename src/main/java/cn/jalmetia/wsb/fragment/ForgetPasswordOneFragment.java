/*
 * First step of a password reset. The user enters a phone number or user name and the text shown
 * in a locally drawn code image. On confirm the fragment checks both, asks SsoService to send a
 * verification code of type 2 to that number, and then moves on through the GoToTwo callback.
 * Views are bound in onCreateView, and the hosting ForgetPasswordActivity is cached and the first
 * code image drawn in onActivityCreated, so clicks depend on both having run. The entered number
 * is also written to the activity's static phone field for the later steps.
 */
package cn.jalmetia.wsb.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.jalmetia.wsb.R;
import cn.jalmetia.wsb.models.CommonResponse;
import cn.jalmetia.wsb.network.ApiCallback;
import cn.jalmetia.wsb.network.SsoService;
import cn.jalmetia.wsb.network.exception.ApiError;
import cn.jalmetia.wsb.network.exception.ErrorEnums;
import cn.jalmetia.wsb.ui.ForgetPasswordActivity;
import cn.jalmetia.wsb.utils.tools.StringUtil;
import cn.jalmetia.wsb.utils.tools.ToastUtil;
import cn.jalmetia.wsb.utils.tools.VerifyCode;

import retrofit.client.Response;

public class ForgetPasswordOneFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    @InjectView(R.id.text_phone)
    EditText text_phone;
    @InjectView(R.id.image_code)
    ImageView image_code;
    @InjectView(R.id.text_verify)
    EditText text_verify;
    private ForgetPasswordActivity activity;
    /**
     * Must be supplied through setGoToTwo before a send succeeds, because the success callback
     * calls goTwo directly.
     */
    GoToTwo goToTwo;

    public static ForgetPasswordOneFragment newInstance(int param1) {
        ForgetPasswordOneFragment fragment = new ForgetPasswordOneFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    public ForgetPasswordOneFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forgetpassword_one, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast only succeeds under a ForgetPasswordActivity; showDialog and dismissDialog
        // below depend on this reference.
        activity = (ForgetPasswordActivity) getActivity();
        initDate();
    }

    @OnClick(R.id.btn_sure)
    public void setBtn_sure() {
        String value_phone = text_phone.getText().toString().trim();
        String value_code = text_verify.getText().toString().trim();
        // Stored before any check, so an empty or rejected entry still overwrites the static
        // value.
        ForgetPasswordActivity.phone = value_phone;
        if (StringUtil.isEmpty(value_phone)) {
            ToastUtil.showToast(getActivity(), "手机号或用户名不能为空");
        } else if (StringUtil.isEmpty(value_code)) {
            ToastUtil.showToast(getActivity(), "验证码不能为空");
        } else if (!value_code.toLowerCase().equals(VerifyCode.getInstance().getCode().toLowerCase())) {
            ToastUtil.showToast(getActivity(), "验证码不正确");
        } else {
            activity.showDialog();
            SsoService api = new SsoService(getActivity());
            // 2 is the code type passed to the server; the second step uses the same value when it
            // resends and checks the code.
            api.getVerifyCode(value_phone, 2, new ApiCallback<CommonResponse>() {
                @Override
                public void failure(ApiError apiError) {
                    // Both callbacks first close the dialog opened above, so it never stays up
                    // after the request ends.
                    activity.dismissDialog();
                    // Maps the server error to an ErrorEnums entry so that its message can be
                    // shown.
                    ErrorEnums e = ErrorEnums.getError(apiError.getError());
                    ToastUtil.showToast(getActivity(), e.getErrorMessage());
                }

                @Override
                public void success(CommonResponse commonResponse, Response response) {
                    activity.dismissDialog();
                    goToTwo.goTwo();
                }
            });
        }
    }

    @OnClick(R.id.image_code)
    public void setBtn_get_verify() {
        getVerify();
    }

    String codeValue;

    private void initDate() {
        getVerify();
    }

    private void getVerify() {
        // Each call draws a new image and replaces the code in the singleton, so the text of any
        // earlier image no longer passes the check in setBtn_sure.
        image_code.setImageBitmap(VerifyCode.getInstance().createBitmap());
        codeValue = VerifyCode.getInstance().getCode();
    }

    public void setGoToTwo(GoToTwo goToTwo) {
        this.goToTwo = goToTwo;
    }

    public interface GoToTwo {
        void goTwo();
    }
}
