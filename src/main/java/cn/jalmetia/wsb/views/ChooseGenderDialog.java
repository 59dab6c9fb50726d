/*
 * Dialog with a title and two options, where the chosen option shows a check icon at its right
 * end. Callers set the title, option texts, starting gender and both click listeners before the
 * dialog is first shown. onCreate reads those fields once to fill the views, so later changes to
 * the text fields are not applied. The supplied listeners decide what a tap does, because the
 * dialog itself neither moves the mark nor dismisses.
 */
package cn.jalmetia.wsb.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.jalmetia.wsb.R;

public class ChooseGenderDialog extends Dialog  {
    Context context;
    String girlTxt,boyTxt;
    String titleString;
    int  gender;
    public ChooseGenderDialog(Context context) {
        super(context, R.style.Dialog);
        this.context = context;
    }
    public ChooseGenderDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }
    TextView button_girl,button_boy;
    TextView titleTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_gender_dialog);

        button_girl = (TextView) findViewById(R.id.button_girl);
        button_boy = (TextView) findViewById(R.id.button_boy);
        titleTextView = (TextView) findViewById(R.id.title);
        // The listeners are read here, so a listener set after the first show is never attached,
        // and a null one leaves that option without a handler.
        button_girl.setOnClickListener(girlClickListener);
        button_boy.setOnClickListener(boyClickListener);
        if (titleString!=null) titleTextView.setText(titleString);
        if (girlTxt!=null) button_girl.setText(girlTxt);
        if (boyTxt!=null) button_boy.setText(boyTxt);
        // Any gender other than 0, such as 1 or -1, checks the second option.
        if (gender==0) {
            setBtngirlchecked();
        }else {
            setBtnBoychecked();
        }

    }
    public  void setTitleString(String titleString){
        this.titleString = titleString;
    }
    public  void setBtngirlString(String girlString){
        this.girlTxt = girlString;
    }
    public  void setBtnboyString(String boyString){
        this.boyTxt = boyString;
    }
    public  void  setGender(int gen){
        gender = gen;
    }
    /**
     * Must not run before onCreate, because the button fields are null until then; afterwards a
     * listener can call it to move the mark.
     */
    public void setBtngirlchecked(){
        Log.i("tag","setBtngirlchecked");
        Drawable drawable = context.getResources()
                .getDrawable(R.mipmap.singleview_checked);
        // A drawable passed to setCompoundDrawables needs explicit bounds, here its natural size,
        // or it is not drawn.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        button_girl.setCompoundDrawables(null, null, drawable, null);
        button_boy.setCompoundDrawables(null, null, null, null);
    }
    public void setBtnBoychecked(){
        Log.i("tag","setBtnBoychecked");

        Drawable drawable = context.getResources()
                .getDrawable(R.mipmap.singleview_checked);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        button_boy.setCompoundDrawables(null, null, drawable, null);
        button_girl.setCompoundDrawables(null, null, null, null);
    }

    View.OnClickListener girlClickListener;
    public void setgirlClickListener(View.OnClickListener clickListener) {
        this.girlClickListener = clickListener;
    }
    View.OnClickListener boyClickListener;
    public void setboyClickListener(View.OnClickListener clickListener) {
        this.boyClickListener = clickListener;
    }



}
