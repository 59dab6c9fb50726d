/*
 * Edits one piece of text. onCreate reads model, param and value from the launching intent and
 * asks FillInfoPresenter for the title and note. It fills the input with the cursor at the end and
 * opens the keyboard. The save menu item runs validate, which writes the trimmed text into the
 * model through the presenter and then asks the presenter for errors. Only with no errors is the
 * text returned as the "value" extra with result code 1. The FillInfoView callbacks let the
 * presenter drive the loading dialog and report a saved Shop by local broadcast.
 */
package cn.jalmetia.wsb.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.jalmetia.wsb.R;
import cn.jalmetia.wsb.models.Shop;
import cn.jalmetia.wsb.presenter.FillInfoPresenter;
import cn.jalmetia.wsb.ui.iview.FillInfoView;
import cn.jalmetia.wsb.utils.Const;
import cn.jalmetia.wsb.utils.tools.StringUtil;
import cn.jalmetia.wsb.utils.tools.ToastUtil;

import java.io.Serializable;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 填写各种个人信息的Activity
 */

public class FillInInfoActivity extends BaseActivity implements FillInfoView{
    @InjectView(R.id.toolbar)
    Toolbar titleBar;

    @InjectView(R.id.text_info)
    EditText infoView;

    @InjectView(R.id.tv_note)
    TextView noteView;


    FillInfoPresenter presenter;
    FillInfoPresenter.TYPE type;
    /**
     * Taken from the "model" extra and passed, with param, to every presenter call.
     */
    Parcelable model;
    Parcelable parcelable;
    /**
     * Taken from the "param" extra and passed next to model in each presenter call.
     */
    Serializable param;
    /**
     * Starting text from the "value" extra; it is null when the launching intent has no such
     * extra.
     */
    String value;
    LocalBroadcastManager mLocalBroadcastManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_fillin_info);
        ButterKnife.inject(this);
        Intent intent = getIntent();
        presenter = new FillInfoPresenter(this, type);

        model  = intent.getParcelableExtra("model");
        param = intent.getSerializableExtra("param");
        value = intent.getStringExtra("value");
        //设置ToolBar
        titleBar.setTitle(presenter.getTitle(model, param));
        setSupportActionBar(titleBar);
        titleBar.setNavigationIcon(R.mipmap.ic_menu_back);
        titleBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

       // A null value leaves the input empty.
       infoView.setText(value);
       noteView.setText(presenter.getNote(model, param));

        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        // Moves the cursor past the pre-filled text; skipped for null or empty value, where
        // value.length() could not be called on null.
        if(!StringUtil.isEmpty(value)){
            infoView.setSelection(value.length());
        }
        // Shows the keyboard on the input after 300 ms; the task runs on the timer's thread and
        // then ends it.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) infoView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(infoView, 0);
                timer.cancel();
            }
        }, 300);
    }


    public boolean validate(){
       // The model is updated before the check, so it holds the new text even when validation then
       // fails and the screen stays open.
       presenter.setModelValue(model, param, infoView.getText().toString().trim());
        Map<String, String> errors = presenter.validate(model, param, infoView.getText().toString().trim());
       if(!errors.isEmpty()){
           // Only the message under the key "error" is shown, whatever else the map holds.
           ToastUtil.showToast(this, errors.get("error"));
           return false;
       }
       return  true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_editcard, menu);

        // Returning true makes the inflated menu, with its save item, appear.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if(id==R.id.action_save){
            if(validate()){
                Intent i = getIntent();
                i.putExtra("value", infoView.getText().toString().trim());
                // Result code 1 plus the trimmed "value" extra on the launching intent tells the
                // caller the edit was accepted; after a failed check nothing is returned and the
                // screen stays.
                setResult(1, i);
                finish();
            }
        }

        // Every item, including save after finish, still passes on to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showLoadingDialog() {
        showDialog();
    }

    @Override
    public void dismissLoadingDialog() {
        dismissDialog();
    }

    @Override
    public void fillInSuccess(Shop shop) {
        // Sends the saved Shop under "shop" with the SHOP_UPDATE action to receivers inside this
        // app, then leaves the screen.
        Intent intent = new Intent(Const.Action.SHOP_UPDATE.toString());
        intent.putExtra("shop", shop);
        mLocalBroadcastManager.sendBroadcast(intent);
        onBackPressed();
    }
}
