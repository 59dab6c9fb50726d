/*
 * Fills the home screen's list of promotion rows from a CursoredList of Promotion. The constructor
 * fixes one image size from the screen width and builds one set of image-loading options. getView
 * then reuses or inflates an item_home row and reaches its widgets through a ViewHolder. It writes
 * the thumbnail, name, styled current and market prices, discount and time left for the promotion
 * at that position. Each row's buy button opens ProductDetailActivity with that row's Promotion in
 * the intent.
 */
package cn.jalmetia.wsb.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.jalmetia.wsb.R;
import cn.jalmetia.wsb.models.Product;
import cn.jalmetia.wsb.models.Promotion;
import cn.jalmetia.wsb.ui.ProductDetailActivity;
import cn.jalmetia.wsb.utils.tools.CursoredList;
import cn.jalmetia.wsb.utils.tools.DateUtil;
import cn.jalmetia.wsb.utils.tools.DeviceUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;

public class HomeAdapter extends BaseAdapter {
    private LayoutInflater mInflater;

    private ImageLoader loader;
    private DisplayImageOptions options;
    private Context context;
    private int imageWidth;
    private int imageHeight;
    /**
     * Held by reference, not copied; getCount and getView read it on every call, so they always
     * see its current contents.
     */
    CursoredList<Promotion> promotions;

    public HomeAdapter(Context context, CursoredList<Promotion> promotions, int screenWidth) {
        this.promotions = promotions;
        this.context = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The image width is the screen width minus a 12dp margin on each side; for a 1080px
        // screen where dp2px returns 36, the width is 1080 - 72 = 1008px.
        this.imageWidth = screenWidth - DeviceUtil.dp2px(context, 12) * 2;
        // The height is taken from the full screen width, not the reduced width; 1080 * 0.537 =
        // 579.96, which the int cast truncates to 579.
        this.imageHeight = (int) (screenWidth * 0.537);

        loader = ImageLoader.getInstance();
        // The same placeholder shows while loading, for an empty URI and on failure.
        // resetViewBeforeLoading clears a recycled ImageView before its new image arrives, so the
        // picture from a row's previous use does not linger.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.loading_600_322)
                .showImageForEmptyUri(R.mipmap.loading_600_322).showImageOnFail(R.mipmap.loading_600_322).cacheInMemory(true)
                .cacheOnDisk(true).resetViewBeforeLoading(true).build();
    }

    @Override
    public int getCount() {
        return promotions.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A recycled row already carries its ViewHolder in its tag, set when it was inflated in
        // the else branch, so its widgets are not looked up again.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = mInflater.inflate(R.layout.item_home, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        final Promotion promotion = promotions.get(position);

        holder.img.setTag(promotion.getThumbnail());
        // Layout params are set on every bind, so every thumbnail gets the same fixed box whatever
        // the size of the loaded bitmap.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(this.imageWidth, this.imageHeight);
        holder.img.setLayoutParams(params);
        loader.displayImage(promotion.getThumbnail(), holder.img, options);

        Product product = promotion.getProduct();
        SpannableString price_msp = new SpannableString(String.format(context.getString(R.string.price), product.getPrice()));
        // The span covers only index 0 to 1, which is the first character of the formatted price.
        price_msp.setSpan(new RelativeSizeSpan(0.7f), 0, 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE); // 把字体变小
        holder.price.setText(price_msp);

        holder.name.setText(product.getName());

        SpannableString market_price_msp = new SpannableString(String.format(context.getString(R.string.price), product.getMarketPrice()));
        market_price_msp.setSpan(new RelativeSizeSpan(0.7f), 0, 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE); // 把字体变小
        market_price_msp.setSpan(new StrikethroughSpan(), 0, market_price_msp.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE); // 加中划线
        holder.market_price.setText(market_price_msp);

        // Example: a discount of 0.857 moves one place to 8.57 and rounds half up at one decimal
        // to 8.6, so the row shows "8.6折".
        BigDecimal discount = product.getDiscount().movePointRight(1).setScale(1, java.math.BigDecimal.ROUND_HALF_UP);
        holder.discount.setText(discount + "折");

        // The four strings from periodToStrings fill the four placeholders of the time_left format
        // in order. Html.fromHtml then renders any markup in that resource as styled text.
        String[] date = DateUtil.periodToStrings(promotion.getTimeLeft());
        Spanned spanned = Html.fromHtml(String.format(context.getString(R.string.time_left), date[0], date[1], date[2], date[3]));
        holder.timeLeft.setText(spanned);

        // A new listener is attached on each bind and captures the final promotion for this
        // position, so a recycled button opens the row it now shows. putExtra compiles here only
        // because Promotion is Serializable or Parcelable.
        holder.goBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeAdapter.this.context, ProductDetailActivity.class);
                intent.putExtra("promotion", promotion);
                HomeAdapter.this.context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Caches one row's widgets; the ids in its annotations are the ones inject looks up.
     */
    static class ViewHolder {
        @InjectView(R.id.iv_img)
        ImageView img;
        @InjectView(R.id.tv_name)
        TextView name;
        @InjectView(R.id.tv_price)
        TextView price;
        @InjectView(R.id.tv_market_price)
        TextView market_price;
        @InjectView(R.id.tv_discount)
        TextView discount;
        @InjectView(R.id.tv_time_left)
        TextView timeLeft;
        @InjectView(R.id.bt_go_buy)
        Button goBuy;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
