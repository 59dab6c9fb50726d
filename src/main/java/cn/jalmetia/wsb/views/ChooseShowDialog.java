/*
 * Confirmation dialog with a title and an OK and a cancel button, whose texts and click handlers
 * come from the caller. The setters only store values, and onCreate, which runs on the first show,
 * applies them. They must therefore be called before that, and a null text keeps the layout's
 * default.
 */
package cn.jalmetia.wsb.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.jalmetia.wsb.R;

public class ChooseShowDialog extends Dialog  {
    Context context;
    String okTxt,cancelTxt;
    String titleString;
    public ChooseShowDialog(Context context) {
        super(context, R.style.Dialog);
        this.context = context;
    }
    public ChooseShowDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }
    /**
     * These stay null until onCreate runs, so no method may use them before the dialog is first
     * shown.
     */
    TextView button_ok,button_cancel;
    TextView titleTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_dialog_show);

        button_ok = (TextView) findViewById(R.id.button_ok);
        button_cancel = (TextView) findViewById(R.id.button_cancel);
        titleTextView = (TextView) findViewById(R.id.title);

        // Neither button dismisses the dialog by itself; the supplied listeners decide, and a null
        // listener means a tap does nothing.
        button_ok.setOnClickListener(okClickListener);
        button_cancel.setOnClickListener(cancelClickListener);
        if (titleString!=null) titleTextView.setText(titleString);
        if (okTxt!=null) button_ok.setText(okTxt);
        if (cancelTxt!=null) button_cancel.setText(cancelTxt);
    }
    public  void setTitleString(String titleString){
        this.titleString = titleString;
    }
    public  void setBtnOkString(String okString){
        this.okTxt = okString;
    }
    public  void setBtnCancelString(String cancelTxt){
        this.cancelTxt = cancelTxt;
    }

    View.OnClickListener okClickListener;
    public void setOkClickListener(View.OnClickListener clickListener) {
        this.okClickListener = clickListener;
    }
    View.OnClickListener cancelClickListener;
    public void setCancelClickListener(View.OnClickListener clickListener) {
        this.cancelClickListener = clickListener;
    }


}
