/*
 * Implements the first step of registration: it takes a phone number and passes it to the hosting
 * activity through RegisterOne. onAttach keeps the activity as that callback. onCreateView binds
 * the views and colours part of the protocol text. Tapping the protocol text opens
 * ProtocolActivity, and tapping register sends the trimmed number to the callback.
 */
package cn.jalmetia.wsb.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.jalmetia.wsb.R;
import cn.jalmetia.wsb.ui.ProtocolActivity;

public class RegisterOneFragment extends Fragment {

    private RegisterOne mCallback;

    @InjectView(R.id.text_phone)
    EditText text_phone;
    @InjectView(R.id.txt_protocol)
    TextView txt_protocol;

    private Context context;

    @OnClick(R.id.btn_register)
    public void register() {
        // The number is only trimmed, so an empty entry is passed on as an empty string.
        String cellphone = text_phone.getText().toString().trim();
        mCallback.onStepOne(cellphone);
    }

    @OnClick(R.id.txt_protocol)
    public void setTextProtocol() {
        Intent mIntent = new Intent(getActivity(),ProtocolActivity.class);
        startActivity(mIntent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement RegisterOne, or this cast throws ClassCastException.
        mCallback = (RegisterOne) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register_one, container, false);
        ButterKnife.inject(this, view);
        SpannableStringBuilder sb = new SpannableStringBuilder(txt_protocol.getText().toString());

        ForegroundColorSpan fcs = new ForegroundColorSpan(getResources().getColor(R.color.color_blue));

        // Colours characters 7 to 14, since the end index 15 is exclusive. The protocol text from
        // the layout must be at least 15 characters long, or setSpan throws.
        sb.setSpan(fcs, 7, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        txt_protocol.setText(sb);
        return view;
    }

    public static RegisterOneFragment newInstance() {
        RegisterOneFragment fragment = new RegisterOneFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public RegisterOneFragment() {

    }

    public interface RegisterOne {
        public void onStepOne(String cellphone);
    }

}
