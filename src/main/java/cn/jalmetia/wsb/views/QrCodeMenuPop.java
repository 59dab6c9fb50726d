/*
 * Shows a bottom popup menu with share, save and cancel buttons and turns a tap on one of them
 * into a callback. Each constructor sizes the window, inflates the layout through initPopuWindows
 * and installs it as content. show() then anchors the popup to the parent view. Every tap closes
 * the popup; share and save first report their choice to the listener set with
 * setOnBtnClickListener.
 */
package cn.jalmetia.wsb.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.jalmetia.wsb.R;
import cn.jalmetia.wsb.utils.Const;

public class QrCodeMenuPop extends PopupWindow {
    private Context context;
    private LayoutInflater inflater;
    private View popView;
    private View parentView;
    private Uri imageUri;

    public QrCodeMenuPop(Context context, View parentView) {
        super(context);
        this.context = context;
        this.parentView = parentView;
        inflater = LayoutInflater.from(this.context);
        // Height is MATCH_PARENT here, so the window spans the full height of its parent window.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Must run before setContentView, because popView is only inflated inside it; in the other
        // order the content would be null.
        initPopuWindows();
        setContentView(popView);
    }

    /**
     * Same setup, except the window only wraps its content's height. The uri is kept in imageUri,
     * and the fragment argument is not stored.
     */
    public QrCodeMenuPop(Context context, Fragment fragment, View parentView, Uri uri) {
        super(context);
        this.context = context;
        this.parentView = parentView;
        imageUri = uri;
        inflater = LayoutInflater.from(this.context);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        initPopuWindows();
        setContentView(popView);
    }

    public void show() {
        // Places the popup at the bottom of the window that holds parentView, lifted 50 pixels
        // from the bottom edge.
        this.showAtLocation(parentView, Gravity.BOTTOM, 0, 50);
    }


    private void initPopuWindows() {
        // ColorDrawable(0)设置背景
        this.setBackgroundDrawable(new ColorDrawable(0));
        popView = inflater.inflate(R.layout.layout_qr_code_pop, null);
        // Being focusable lets the popup receive Back. Being outside-touchable, together with the
        // background set above, lets a touch outside the popup close it.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        popView.setFocusableInTouchMode(true);


        TextView btn_share = (TextView) popView.findViewById(R.id.btn_share);
        TextView btn_save = (TextView) popView.findViewById(R.id.btn_save);
        TextView btn_cancel = (TextView) popView.findViewById(R.id.btn_cancel);
        btn_share.setOnClickListener(new OnTextViewClickListener());
        btn_save.setOnClickListener(new OnTextViewClickListener());
        btn_cancel.setOnClickListener(new OnTextViewClickListener());
    }


    /**
     * Stays null until setOnBtnClickListener is called; until then a tap only closes the popup.
     */
    OnBtnClickListener onBtnClickListener;

    class OnTextViewClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Cancel matches no case, so it only reaches dismiss. Share and save dismiss after the
            // callback returns.
            switch (v.getId()) {
                case R.id.btn_save:
                    if (onBtnClickListener != null) {
                        onBtnClickListener.onClick(Const.QRCODETYPE.SAVE);
                    }
                    break;
                case R.id.btn_share:
                   if(onBtnClickListener!=null){
                       onBtnClickListener.onClick(Const.QRCODETYPE.SHARE);
                   }
                    break;

            }
            QrCodeMenuPop.this.dismiss();
        }
    }

    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        this.onBtnClickListener = onBtnClickListener;
    }

    public interface OnBtnClickListener {
        void onClick(Const.QRCODETYPE type);
    }
}
