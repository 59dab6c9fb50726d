/*
 * Both drawings of the message go through setMessage, the only place the three labels are written.
 * The loading indicator is shown before the request and hidden on both outcomes. On failure the
 * first drawing stays and the ErrorEnums text is shown.
 */
package cn.jalmetia.wsb.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.jalmetia.wsb.R;
import cn.jalmetia.wsb.models.Message;
import cn.jalmetia.wsb.network.ApiCallback;
import cn.jalmetia.wsb.network.ApiClient;
import cn.jalmetia.wsb.network.exception.ApiError;
import cn.jalmetia.wsb.network.exception.ErrorEnums;
import cn.jalmetia.wsb.utils.tools.ToastUtil;

import retrofit.client.Response;

/**
 * One message, given as the Serializable "message" in the extras. It is shown at once from the list
 * copy, then redrawn from MessageApi.show.
 */
public class MessageDetailActivity extends BaseActivity {

    @InjectView(R.id.toolbar)
    Toolbar titleBar;
    @InjectView(R.id.tv_message_title)
    TextView title;
    @InjectView(R.id.tv_message_time)
    TextView time;
    @InjectView(R.id.tv_message_content)
    TextView content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        ButterKnife.inject(this);
        titleBar.setTitle("消息详情");
        setSupportActionBar(titleBar);
        titleBar.setNavigationIcon(R.mipmap.ic_menu_back);
        titleBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The extras must be present and hold a Message under "message"; the cast, setMessage and
        // the id used for the request all depend on it.
        Message message = (Message) getIntent().getExtras().getSerializable("message");
        setMessage(message);

        setLoadingVisible();
        // A one-off ApiClient built from the session token; nothing is kept after the call.
        new ApiClient(getToken()).messageApi().show(message.getId(), new ApiCallback<Message>() {
            @Override
            public void failure(ApiError apiError) {
                ErrorEnums e = ErrorEnums.getError(apiError.getError());
                ToastUtil.showToast(MessageDetailActivity.this, e.getErrorMessage());
                setLoadingGone();
            }

            @Override
            public void success(Message message, Response response) {
                // A null body leaves the first drawing on screen rather than clearing the labels.
                if (message != null) {
                    setMessage(message);
                }
                setLoadingGone();
            }
        });
    }

    private void setMessage(Message message) {
        title.setText(message.getTitle());
        // The creation time is shown as the string the model returns, with no formatting here.
        time.setText(message.getCreatedAt());
        content.setText(message.getDesc());
    }
}
