/*
 * Placeholder panel for screens with no data, showing an icon, a message, a tip line and an action
 * button. The panel is inflated from one layout and bound by injection in the two-argument
 * constructor. Callers configure it through chainable setters or the all-in-one setEmptyText, and
 * register a listener that button taps are forwarded to. The inner layout_empty block can be shown
 * or hidden on its own.
 */
package cn.jalmetia.wsb.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.jalmetia.wsb.R;

public class EmptyDatePage extends LinearLayout {
    private LayoutInflater inflater;
    Context context;
    public EmptyDatePage(Context context) {
        // Delegates with null attributes so inflation and injection happen in one place.
        this(context, null);
    }
    @InjectView(R.id.Empty_img)
    ImageView emptyImg;
    @InjectView(R.id.Empty_text)
    TextView emptyText;
    @InjectView(R.id.Empty_btn)
    Button emptyBtn;
    @InjectView(R.id.empty_tip)
    TextView emptyTips;
    @InjectView(R.id.layout_empty)
    LinearLayout layout_empty;

    public EmptyDatePage(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // Given a root and no attach flag, inflate attaches the layout to this panel and returns
        // the panel, so injection searches all of it.
        View view = inflater.inflate(R.layout.empty_date_page,this);
        ButterKnife.inject(this, view);
    }
    OnEmptydateClickListener mListener;
    public EmptyDatePage setmListener(OnEmptydateClickListener listener) {
        this.mListener = listener;
        return this;
    }
    public EmptyDatePage setButtonText(String btnText){
        emptyBtn.setText(btnText);
        return this;
    }
    public EmptyDatePage setEmptyIcon(int iconRes){
        this.emptyImg.setImageResource(iconRes);
        return this;
    }
    /**
     * Mind the argument order: emptyTextContent goes to the tip line and emptyContent to the main
     * text. The flags only make views visible, and false leaves their current visibility, so this
     * method cannot hide the button or image.
     */
    public void setEmptyText(String emptyTextContent,String emptyContent,boolean btnIsShow,String btnText,
                             boolean emptyImageIsShow,int emptyImageRId){
        this.emptyText.setText(emptyContent);
        this.emptyTips.setText(emptyTextContent);
        this.emptyBtn.setText(btnText);
        if (btnIsShow){
            emptyBtn.setVisibility(VISIBLE);
            emptyTips.setVisibility(VISIBLE);
        }
        if (emptyImageIsShow) {
            emptyImg.setVisibility(VISIBLE);
            emptyImg.setImageResource(emptyImageRId);
        }
    }
    /**
     * Codes 0, 1, 3, 4 and 5 each have their own message, and anything else, including 2 or a
     * negative code, gets the generic text.
     */
    public EmptyDatePage setEmptyCode(int errorcode) {
        if (errorcode==0) {
            emptyText.setText("您目前还没有收到任何消息");
        } else if (1 == errorcode) {
            emptyText.setText("没有符合条件的订单");
        } else if (3 == errorcode) {
            emptyText.setText("暂无素材");
        } else if (4 == errorcode) {
            emptyText.setText("暂无在销售的商品");
        }
          else if (5 == errorcode) {
            emptyText.setText("您还没有收货地址");
        } else {
            emptyText.setText("空的");
        }
        return this;
    }


    @OnClick(R.id.Empty_btn)
    public void setEmptyBtn(){
        // Taps are ignored while no listener is set.
        if (mListener!=null) mListener.OnEmptydateClick();
    }
    public void setLayout_emptyVisible(){
        layout_empty.setVisibility(VISIBLE);
    }
    public void setLayout_emptyGone(){
        layout_empty.setVisibility(GONE);
    }

    public  interface  OnEmptydateClickListener  {
         void OnEmptydateClick();
    }
}
