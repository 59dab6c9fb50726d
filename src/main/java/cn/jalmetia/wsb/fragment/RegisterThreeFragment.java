package cn.jalmetia.wsb.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.jalmetia.wsb.R;

/**
 * Third registration step: the password and its confirmation. The host checks them and signs up.
 */
public class RegisterThreeFragment extends Fragment {

    private RegisterThree mCallback;

    @InjectView(R.id.text_password)
    EditText textPassword;
    @InjectView(R.id.text_password_confirm)
    EditText textPasswordConfirm;

    public static RegisterThreeFragment newInstance() {
        RegisterThreeFragment fragment = new RegisterThreeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public RegisterThreeFragment() {
    }

    @OnClick(R.id.btn_register)
    public void register() {
        // Passed on as typed; the host's User.validate() does the checks.
        mCallback.onStepThree(textPassword.getText().toString(), textPasswordConfirm.getText().toString());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register_three, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement RegisterThree, or this cast throws.
        mCallback = (RegisterThree) activity;
    }

    public interface RegisterThree {
        public void onStepThree(String password, String passwordConfirmation);
    }

}
