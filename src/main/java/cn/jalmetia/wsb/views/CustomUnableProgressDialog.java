package cn.jalmetia.wsb.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import cn.jalmetia.wsb.R;

/**
 * Progress dialog that the user cannot close. Its message is applied when onCreate runs, and at
 * once when it is set on a dialog already created.
 */
public class CustomUnableProgressDialog extends Dialog  {
    Context context;
    String titleString;
    public CustomUnableProgressDialog(Context context) {
        super(context, R.style.Dialog);
        this.context = context;
    }
    public CustomUnableProgressDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    TextView progress_message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uploading);


        progress_message = (TextView) findViewById(R.id.progress_message);


        if (titleString!=null) progress_message.setText(titleString);

        // Back key and outside taps no longer close it; only dismiss() does.
        setCancelable(false);

    }
    /**
     * onCreate runs only on the first show, so a dialog already created gets the text here.
     */
    public  void setProgress_message(String titleString){
        this.titleString = titleString;
        if (progress_message!=null) progress_message.setText(titleString);
    }
    public void show(String titleString) {
        // the message has to be set before onCreate runs inside show()
        setProgress_message(titleString);
        super.show();
    }


}
