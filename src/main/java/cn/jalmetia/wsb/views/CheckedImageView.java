/*
 * A square photo tile that shows an overlay layer when checked and hides it when unchecked, and
 * each click on the tile flips that state. The constructor inflates the layout into the tile and
 * injects the child views. It then registers the tile as its own click listener and sizes the
 * photo and overlay so that three tiles with margins fit across the screen width.
 */
package cn.jalmetia.wsb.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.jalmetia.wsb.R;
import cn.jalmetia.wsb.utils.tools.DeviceUtil;

public class CheckedImageView extends RelativeLayout implements View.OnClickListener {
    private Context context;
    @InjectView(R.id.iv_photo)
    ImageView imageView;
    @InjectView(R.id.iv_flag)
    ImageView flag;
    @InjectView(R.id.rl_flag)
    RelativeLayout layout;

    private boolean checked;

    public CheckedImageView(Context context) {
        super(context);
        this.context = context;
        View view = LayoutInflater.from(this.context).inflate(R.layout.imageview_checked, this, true);
        ButterKnife.inject(this, view);
        setOnClickListener(this);
        /*设置布局长宽*/
        int margin = DeviceUtil.dp2px(context, 8);
        int width = DeviceUtil.getScreenWidth(context);
        // Eight margins are subtracted from the screen width before dividing by three; for
        // example, a 1080 px screen with 8 dp = 24 px gives (1080 - 192) / 3 = 296 px per side.
        int layoutWidth = (width - margin * 8) / 3;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(layoutWidth, layoutWidth);
        lp.bottomMargin = margin;
        lp.topMargin = margin;
        lp.rightMargin = margin;
        lp.leftMargin = margin;
        imageView.setLayoutParams(lp);
        // Both views get the same params object, so the overlay covers exactly the photo's area.
        layout.setLayoutParams(lp);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(layoutWidth / 2, layoutWidth / 2);
        lp2.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        flag.setLayoutParams(lp2);
    }

    public void toggle() {
        checked = !checked;
        if (checked)
            layout.setVisibility(VISIBLE);
        else
            layout.setVisibility(INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        toggle();
    }

    public ImageView getImageView() {
        return imageView;
    }

    public boolean isChecked() {
        return checked;
    }
}
