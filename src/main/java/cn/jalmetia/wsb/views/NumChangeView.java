/*
 * Quantity stepper that keeps a count between a lower and an upper bound and shows it between
 * decrease and increase buttons. setInventory must be called before any tap, because the click
 * handlers read the bounds array, and it also resets the count to the lower bound.
 */
package cn.jalmetia.wsb.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.jalmetia.wsb.R;
import cn.jalmetia.wsb.models.Product;

public class NumChangeView extends LinearLayout {
    public NumChangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.view_num_change, this);
        ButterKnife.inject(this, view);
    }

    private int num;
    private int[] inventory;
    private Product product;

    @InjectView(R.id.tv_num_reduce)
    TextView reduce;
    @InjectView(R.id.tv_num)
    TextView numText;
    @InjectView(R.id.tv_num_add)
    TextView add;

    /**
     * inventory[0] is the minimum and inventory[1] the maximum; for example, {1, 5} starts at 1
     * and lets taps move the count only from 1 up to 5.
     */
    public void setInventory(int[] inventory) {
        this.inventory = inventory;
        num = inventory[0];
        numText.setText(String.valueOf(num));
    }

    @OnClick(R.id.tv_num_reduce)
    public void clickReduce() {
        if (num > inventory[0]) {
            numText.setText(String.valueOf(--num));
        }
    }

    @OnClick(R.id.tv_num_add)
    public void clickAdd() {
        if (num < inventory[1]) {
            numText.setText(String.valueOf(++num));
        }
    }

    public int getNum() {
        return num;
    }
}
