/*
 * Second step of the reset. It shows the number the code was sent to, lets the user type the code
 * they received and checks it with SsoService, then moves on through GoToThree. One shared Timer
 * drives a 60-second countdown on the resend text, which stays unclickable until the count reaches
 * zero. getVerifyNum restarts the countdown and asks for another code. The phone number comes from
 * the arguments under ARG_PARAM1 and is read by initDate, getVerifyNum and setBtn_sure.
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
import android.widget.TextView;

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

import java.util.Timer;
import java.util.TimerTask;

import retrofit.client.Response;

public class ForgetPasswordTwoFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    @InjectView(R.id.text_phone)
    TextView text_phone;
    @InjectView(R.id.text_verify)
    EditText text_verify;
    @InjectView(R.id.btn_sure)
    Button btn_sure;
    @InjectView(R.id.reget_get_verify)
    TextView btn_get_verify;
    private ForgetPasswordActivity activity;
    /**
     * Must be supplied through setGoToThree, because a successful check calls goThree directly.
     */
    GoToThree goToThree;

    /**
     * One Timer serves every countdown task; onDestroy cancels it and sets it to null, after which
     * nothing can be scheduled on it.
     */
    Timer timer = new Timer();
    /**
     * Seconds left on the countdown; the ticks change it on the UI thread.
     */
    int recLen = 60;

    public static ForgetPasswordTwoFragment newInstance(String param1) {
        ForgetPasswordTwoFragment fragment = new ForgetPasswordTwoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    public ForgetPasswordTwoFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forgetpassword_two, container, false);
        ButterKnife.inject(this, view);
        // The countdown starts as soon as the view exists, with its first tick at once, so the
        // first text shown is 59s.
        recLen = 60;
        timer.schedule(new MyTimerTask(), 0, 1000);
        // The first tick is posted to the UI thread, so this lock takes effect before that tick's
        // update runs.
        unnableRegetVerify();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = (ForgetPasswordActivity) getActivity();
        initDate();
    }

    private void initDate() {
        String phone = getArguments().getString(ARG_PARAM1);
        if (!StringUtil.isEmpty(phone)) {
            // If the argument is empty, the text stays as the layout defines it.
            text_phone.setText("已发送验证码至" + StringUtil.readPhone(phone));
        }
    }

    private void unnableRegetVerify() {
        btn_get_verify.setClickable(false);
    }

    private void ableRegetVerify() {
        // Replaces the seconds text once the countdown ends.
        btn_get_verify.setText("重新发送？");
        btn_get_verify.setClickable(true);
    }

    @OnClick(R.id.reget_get_verify)
    public void getVerifyNum() {
        // The button can only be clicked after the previous task has cancelled itself at zero, so
        // one task runs at a time.
        recLen = 60;
        timer.schedule(new MyTimerTask(), 0, 1000);
        unnableRegetVerify();
        SsoService api = new SsoService(getActivity());
        // Type 2 matches the first step's request; success needs no action because the countdown
        // is already running.
        api.getVerifyCode(getArguments().getString(ARG_PARAM1), 2, new ApiCallback<CommonResponse>() {
            @Override
            public void failure(ApiError apiError) {
                ErrorEnums e = ErrorEnums.getError(apiError.getError());
                ToastUtil.showToast(getActivity(), e.getErrorMessage());
            }

            @Override
            public void success(CommonResponse commonResponse, Response response) {
            }
        });
    }

    @OnClick(R.id.btn_sure)
    public void setBtn_sure() {
        String value = text_verify.getText().toString().trim();
        if (StringUtil.isEmpty(value)) {
            ToastUtil.showToast(getActivity(), "验证码不能为空");
        } else {
            activity.showDialog();
            SsoService ssoService = new SsoService(getActivity());
            // The server checks the typed code against this phone number and type 2; failure
            // leaves the user on this step.
            ssoService.checkVerifyCode(getArguments().getString(ARG_PARAM1), 2, value, new ApiCallback<CommonResponse>() {
                @Override
                public void failure(ApiError apiError) {
                    activity.dismissDialog();
                    ErrorEnums e = ErrorEnums.getError(apiError.getError());
                    ToastUtil.showToast(getActivity(), e.getErrorMessage());
                }

                @Override
                public void success(CommonResponse commonResponse, Response response) {
                    activity.dismissDialog();
                    goToThree.goThree();
                }
            });


        }
    }

    public void setGoToThree(GoToThree goToThree) {
        this.goToThree = goToThree;
    }

    public interface GoToThree {
        void goThree();
    }

    class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            // TimerTask runs on the timer's thread, so the view update is posted to the UI thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Worked example: starting from 60, the ticks show 59s, 58s and so on down to
                    // 0s; at 0 the task cancels itself and the resend text comes back, about 60
                    // seconds after scheduling.
                    recLen--;
                    btn_get_verify.setText(recLen + "s");
                    if (recLen < 1) {
                        // Only the task is cancelled, not the Timer, so the Timer stays usable for
                        // the next resend.
                        MyTimerTask.this.cancel();
                        ableRegetVerify();
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling drops any pending ticks, so no more view updates are posted after the
        // fragment is destroyed.
        timer.cancel();
        timer = null;
    }
}
