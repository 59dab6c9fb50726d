/*
 * Lets a user send an email address and a message as feedback. onCreate binds the views, sets a
 * toolbar with a back arrow and schedules the keyboard to open on the email field. The confirm
 * button calls setFeedback, which trims both inputs and checks them through Feedback. Valid input
 * is posted with the app's access token under a loading dialog, and both callbacks dismiss that
 * dialog. Invalid input only shows a toast. A successful post closes the screen.
 */
package cn.jalmetia.wsb.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.jalmetia.wsb.App;
import cn.jalmetia.wsb.R;
import cn.jalmetia.wsb.models.Feedback;
import cn.jalmetia.wsb.network.ApiCallback;
import cn.jalmetia.wsb.network.ApiClient;
import cn.jalmetia.wsb.network.exception.ApiError;
import cn.jalmetia.wsb.network.exception.ErrorEnums;
import cn.jalmetia.wsb.utils.tools.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

import retrofit.client.Response;

public class FeedBackActivity extends BaseActivity {

    @InjectView(R.id.toolbar)
    Toolbar titleBar;
    @InjectView(R.id.email_feedback) EditText email_feedback;
    @InjectView(R.id.content_feedback) EditText content_feedback;
    /**
     * Built again on each valid submit, so it carries the access token held at that moment.
     */
    private ApiClient client;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // Must follow setContentView so the ids can be found; until it runs, titleBar and both
        // inputs are null.
        ButterKnife.inject(this);
        //设置Toolbar
        titleBar.setTitle(getString(R.string.feedback));
        setSupportActionBar(titleBar);
        titleBar.setNavigationIcon(R.mipmap.ic_menu_back);
        titleBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Opens the keyboard on the email field 300 ms after creation. The TimerTask runs on the
        // timer's own thread, not the UI thread, and then ends that thread.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) email_feedback.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(email_feedback, 0);
                timer.cancel();
            }
        }, 300);
    }

    @OnClick(R.id.btn_sure)
    public void setFeedback(){
        // Both values are trimmed, so input of only spaces reaches validateFeedback as an empty
        // string.
        final Feedback feedback = new Feedback();
        feedback.setEmail(email_feedback.getText().toString().trim());
        feedback.setContent(content_feedback.getText().toString().trim());
        if(feedback.validateFeedback()){
            showDialog();
            // The token is read from the App instance on every submit rather than cached in the
            // activity.
            client=new ApiClient(((App)getApplication()).getAccessToken());
            client.systemApi().feedback(feedback.getEmail(), feedback.getContent(), new ApiCallback<Feedback>() {
                @Override
                public void failure(ApiError apiError) {
                    // The server's error value is mapped through ErrorEnums to the message shown
                    // to the user.
                    ErrorEnums en = ErrorEnums.getError(apiError.getError());
                    ToastUtil.showToast(FeedBackActivity.this, en.getErrorMessage());
                    dismissDialog();
                }

                @Override
                public void success(Feedback feedback, Response response) {
                    dismissDialog();
                    ToastUtil.showToast(FeedBackActivity.this, "信息反馈成功，感谢您的支持");
                    // Only success closes the screen; after a failure the user's text stays in
                    // place for another try.
                    FeedBackActivity.this.finish();
                }
            });
        }else{
            // On invalid input no request is sent and no dialog is shown; Feedback supplies the
            // message text.
            ToastUtil.showToast(this, feedback.errorMessage());
        }
    }
}
