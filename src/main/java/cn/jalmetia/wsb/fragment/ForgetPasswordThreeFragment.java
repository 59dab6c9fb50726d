/*
 * Final step of the password reset. It reads a new password and checks it locally, then asks
 * SsoService to reset the password for the phone number held in the fragment arguments. On success
 * it finishes the hosting ForgetPasswordActivity. The phone has to be supplied through
 * newInstance, because setBtn_sure reads it back from the arguments under the PHONE key. The
 * activity reference cached in onActivityCreated shows and hides the progress dialog around the
 * request.
 */
package cn.jalmetia.wsb.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.jalmetia.wsb.R;
import cn.jalmetia.wsb.models.User;
import cn.jalmetia.wsb.network.ApiCallback;
import cn.jalmetia.wsb.network.SsoService;
import cn.jalmetia.wsb.network.exception.ApiError;
import cn.jalmetia.wsb.network.exception.ErrorEnums;
import cn.jalmetia.wsb.ui.ForgetPasswordActivity;
import cn.jalmetia.wsb.utils.tools.StringUtil;
import cn.jalmetia.wsb.utils.tools.ToastUtil;

import retrofit.client.Response;

public class ForgetPasswordThreeFragment extends Fragment {
    /**
     * The argument key under which newInstance stores the phone number and setBtn_sure reads it
     * back.
     */
    private static final String PHONE = "phone";

    @InjectView(R.id.text_password)
    EditText text_password;
    @InjectView(R.id.btn_sure)
    Button btn_sure;

    private ForgetPasswordActivity activity;

    public static ForgetPasswordThreeFragment newInstance(String phone) {
        ForgetPasswordThreeFragment fragment = new ForgetPasswordThreeFragment();
        Bundle args = new Bundle();
        args.putString(PHONE, phone);
        fragment.setArguments(args);
        return fragment;
    }

    public ForgetPasswordThreeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forgetpassword_three, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Cached for the dialog and finish calls; the cast only succeeds under a
        // ForgetPasswordActivity.
        activity = (ForgetPasswordActivity) getActivity();
    }

    @OnClick(R.id.btn_sure)
    public void setBtn_sure() {
        String value_password = text_password.getText().toString().trim();
        if (StringUtil.isEmpty(value_password)) {
            ToastUtil.showToast(getActivity(), "密码不允许为空");
        } else if (value_password.length() > 16 || value_password.length() < 6) {
            ToastUtil.showToast(getActivity(), "密码长度6-16");
        } else if (value_password.contains(" ")) {
            ToastUtil.showToast(getActivity(), "密码不允许有空格");
        } else {
            activity.showDialog();
            SsoService api = new SsoService(getActivity());
            // The phone number comes from the arguments set by newInstance, not from the typed
            // input.
            api.resetPassword(getArguments().getString(PHONE), value_password, new ApiCallback<User>() {
                @Override
                public void failure(ApiError apiError) {
                    activity.dismissDialog();
                    ErrorEnums e = ErrorEnums.getError(apiError.getError());
                    ToastUtil.showToast(getActivity(), e.getErrorMessage());
                }

                @Override
                public void success(User user, Response response) {
                    activity.dismissDialog();
                    ToastUtil.showToast(activity, "新密码重置成功");
                    // A successful reset closes the whole activity, which ends the flow.
                    activity.finish();
                }
            });
        }
    }
}
