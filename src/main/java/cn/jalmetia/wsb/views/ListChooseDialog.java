/*
 * Single-choice dialog that lists the given strings in a SprinnerView with the current choice
 * pre-checked, and closes as soon as an item is picked. The title falls back to defaultTitle when
 * StringUtil.isEmpty accepts the given one. onCreate builds the content, wires the pick callback
 * to the optional select listener and sets the window width. The listener field is read at pick
 * time, so it may be set before or after show.
 */
package cn.jalmetia.wsb.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.jalmetia.wsb.R;
import cn.jalmetia.wsb.utils.tools.StringUtil;

import java.util.List;

public class ListChooseDialog extends Dialog {
    Context context;
    String title;
    List<String> items;
    int currentItem;

    private static final String defaultTitle = "性别";

    public ListChooseDialog(Context context, List<String> items, int currentItem) {
       this(context,null,items,currentItem);
    }

    public ListChooseDialog(Context context, String title, List<String> items, int currentItem) {
        super(context, R.style.Dialog);
        this.context = context;
        this.title = title;
        this.items = items;
        this.currentItem = currentItem;
    }

    SprinnerView sprinnerView;
    TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_list_choose);

        sprinnerView = (SprinnerView) findViewById(R.id.sprinner_view);
        titleView = (TextView) findViewById(R.id.tv_title);

        titleView.setText(StringUtil.isEmpty(title) ? defaultTitle : title);

        sprinnerView.setItems(items);
        // A negative currentItem, such as -1, skips pre-checking.
        if (currentItem >= 0)
            sprinnerView.setItemChecked(currentItem);
        sprinnerView.setSingleCallBackListener(new SprinnerView.SingleCallBackListenner() {
            @Override
            public void singleClick(int position) {
                // The listener runs before dismiss and receives the position reported by
                // SprinnerView.
                if (itemSelectListenner != null) itemSelectListenner.itemSelect(position);
                dismiss();
            }
        });

        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        // The width is 80% of the screen, so a screen 1080 px wide gives 864 px, while the height
        // keeps the window's own setting.
        lp.width = (int) (d.widthPixels * 0.8);
        dialogWindow.setAttributes(lp);
    }

    ItemSelectListenner itemSelectListenner;

    public ListChooseDialog setItemSelectListenner(ItemSelectListenner itemSelectListenner) {
        this.itemSelectListenner = itemSelectListenner;
        return this;
    }

    public interface ItemSelectListenner {
        void itemSelect(int p);
    }
}
