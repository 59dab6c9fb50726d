/*
 * Implements the second step of registration. It shows the number the code went to, passes the
 * entered code to the host through RegisterTwo, and locks the resend label during a 60-second
 * countdown. A single Timer fires MyTimerTask every second; each tick moves to the UI thread,
 * lowers recLen and shows the seconds left. At zero the task cancels itself and unlocks the label.
 * A countdown starts both in onCreateView and on each resend tap, and onDestroy cancels the timer.
 */
package cn.jalmetia.wsb.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.jalmetia.wsb.R;

import java.util.Timer;
import java.util.TimerTask;

public class RegisterTwoFragment extends Fragment {

    private static final String PHONE = "phone";

    private RegisterTwo mCallback;

    private Context context;

    @InjectView(R.id.text_verify)
    EditText textVerifyCode;
    @InjectView(R.id.reget_get_verify)
    TextView btn_get_verify;
    @InjectView(R.id.text_phone)
    TextView text_phone;

    public static RegisterTwoFragment newInstance(String param1) {
        RegisterTwoFragment fragment = new RegisterTwoFragment();
        Bundle args = new Bundle();
        args.putString(PHONE, param1);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * One Timer is shared by all countdowns of this fragment. After it is cancelled in onDestroy
     * it cannot schedule tasks again.
     */
    Timer timer = new Timer();
    /**
     * Seconds left in the countdown, shared by every task and reset to 60 before each start.
     */
    int recLen = 60;

    class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            // Timer tasks run on a background thread, so widget updates are posted to the UI
            // thread. getActivity() returns null once the fragment is detached.
            getActivity().runOnUiThread(new Runnable() { // UI thread
                @Override
                public void run() {
                    recLen--;
                    // Example: the first tick runs at once because the delay is 0, so 60 becomes
                    // 59 and "59s" is shown. The tick that reaches 0 shows "0s" and then the
                    // resend text.
                    btn_get_verify.setText(recLen + "s");
                    if (recLen < 1) {
                        // Cancels only this task, so the shared Timer can still schedule the next
                        // countdown.
                        MyTimerTask.this.cancel();
                        ableRegetVerify();
                    }
                }
            });
        }

    }

    @OnClick(R.id.btn_register)
    public void register() {
        String verifyCode = textVerifyCode.getText().toString().trim();
        mCallback.onStepTwo(verifyCode);
    }

    @OnClick(R.id.reget_get_verify)
    public void setTextVerifyCode() {
        recLen = 60;
        // The label becomes unclickable right after scheduling, so a second tap cannot start
        // another task while this countdown runs.
        timer.schedule(new MyTimerTask(), 0, 1000);
        unnableRegetVerify();
        // The host is asked for a new code only after the countdown has started.
        mCallback.getVerify();
    }

    private void unnableRegetVerify() {
        btn_get_verify.setClickable(false);
    }

    private void ableRegetVerify() {
        btn_get_verify.setText("重新发送？");
        btn_get_verify.setClickable(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register_two, container, false);
        ButterKnife.inject(this, view);
        // Puts a fixed label in front of the number passed to newInstance.
        text_phone.setText("已发送验证码至" + getArguments().getString(PHONE));
        recLen = 60;
        // Starts locked: the label cannot be clicked for the first 60 seconds after the view
        // appears.
        timer.schedule(new MyTimerTask(), 0, 1000);
        unnableRegetVerify();
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must implement RegisterTwo, or this cast throws ClassCastException.
        mCallback = (RegisterTwo) activity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the pending ticks so none posts work after the fragment is destroyed.
        timer.cancel();
        timer = null;
    }


    public RegisterTwoFragment() {
    }

    public interface RegisterTwo {
        public void onStepTwo(String verifyCode);

        public void getVerify();
    }

}
