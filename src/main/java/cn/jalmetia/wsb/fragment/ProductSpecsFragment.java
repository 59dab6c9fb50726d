/*
 * Lets the user pick one value per product spec and a quantity for a promotion, then hands the
 * choice to the host activity. onCreate takes the promotion and its product from the arguments,
 * and onCreateView injects the views and calls fresh. fresh shows the product as passed in, then
 * fetches its specs, SKUs, thumbnail and inventory and copies them onto that product before
 * initSpecs builds one selector per spec. specValues holds the chosen value for each spec index,
 * and sku is the SKU matching those values.
 */
package cn.jalmetia.wsb.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.jalmetia.wsb.R;
import cn.jalmetia.wsb.models.Product;
import cn.jalmetia.wsb.models.Promotion;
import cn.jalmetia.wsb.models.Sku;
import cn.jalmetia.wsb.models.Spec;
import cn.jalmetia.wsb.models.SpecValue;
import cn.jalmetia.wsb.network.ApiCallback;
import cn.jalmetia.wsb.network.ApiClient;
import cn.jalmetia.wsb.network.exception.ApiError;
import cn.jalmetia.wsb.network.exception.ErrorEnums;
import cn.jalmetia.wsb.ui.BaseActivity;
import cn.jalmetia.wsb.utils.tools.ToastUtil;
import cn.jalmetia.wsb.views.NumChangeView;
import cn.jalmetia.wsb.views.SpecSelectView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import retrofit.client.Response;

public class ProductSpecsFragment extends Fragment {

    @InjectView(R.id.iv_icon)
    ImageView productIcon;
    @InjectView(R.id.tv_product_name)
    TextView productName;
    @InjectView(R.id.tv_product_price)
    TextView productPrice;
    @InjectView(R.id.ll_spec)
    LinearLayout specLayout;
    @InjectView(R.id.ll_spec_num)
    LinearLayout ll_spec_num;
    @InjectView(R.id.numchange)
    NumChangeView numChangeView;
    @InjectView(R.id.loading)
    View loading;
    @InjectView(R.id.error)
    TextView error;
    @InjectView(R.id.bt_ok)
    Button bt_ok;
    List<SpecValue> specValues;
    Sku sku;
    private DisplayImageOptions options;
    private ProductSpecsListener listener;
    private BaseActivity activity;
    private ImageLoader loader;
    private Promotion promotion;
    private Product product;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        promotion = getArguments().getParcelable("promotion");
        product = promotion.getProduct();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must implement ProductSpecsListener and extend BaseActivity, or these casts
        // throw ClassCastException.
        listener = (ProductSpecsListener) activity;
        this.activity = (BaseActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_product_specs, container, false);
        ButterKnife.inject(this, view);
        // The button stays unclickable until the spec request succeeds, so comfirmSpec cannot run
        // before specValues and sku are filled.
        bt_ok.setClickable(false);
        loader = ImageLoader.getInstance();
        options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.mipmap.ic_loading)
                .showImageForEmptyUri(R.mipmap.ic_loading).cacheInMemory(true).cacheOnDisk(true).build();

        fresh();
        return view;
    }

    private void fresh() {
        productPrice.setText(String.format(activity.getString(R.string.price), product.getPrice()));
        loader.displayImage(product.getThumbnail().getSmall(), productIcon, options);
        this.productName.setText(product.getName());

        loading.setVisibility(View.VISIBLE);

        String token = ((BaseActivity) getActivity()).getApp().getAccessToken();
        ApiClient client = new ApiClient(token);

        // A new list on each call, so a retry does not append to values from an earlier attempt.
        specValues = new ArrayList<SpecValue>();

        client.promotionService().getProductSpecs(product.getId(), new ApiCallback<Product>() {
            @Override
            public void failure(ApiError apiError) {
                ErrorEnums e = ErrorEnums.getError(apiError.getError());
                ToastUtil.showToast(getActivity(), e.getErrorMessage());
                loading.setVisibility(View.GONE);
                error.setVisibility(View.VISIBLE);
            }

            @Override
            public void success(Product apiProduct, Response response) {
                specLayout.setVisibility(View.VISIBLE);
                ll_spec_num.setVisibility(View.VISIBLE);
                bt_ok.setClickable(true);
                // Fetched fields are copied onto the product taken from the promotion instead of
                // replacing it.
                product.setSpecs(apiProduct.getSpecs());
                product.setSkus(apiProduct.getSkus());
                product.setThumbnail(apiProduct.getThumbnail());
                product.setInventory(apiProduct.getInventory());

                initSpecs();
                loading.setVisibility(View.GONE);
                error.setVisibility(View.GONE);
            }
        });

    }

    private void initSpecs() {
        List<Spec> specs = product.getSpecs();
        for (int i = 0; i < specs.size(); i++) {
            final SpecSelectView specSelectView = new SpecSelectView(activity);
            specSelectView.setValues(specs.get(i));
            final int finalI = i;
            specSelectView.setListenner(new SpecSelectView.OnItemClickListenner() {
                @Override
                public void onItemClick(int position) {
                    updateSpec(finalI, position);
                }
            });

            specLayout.addView(specSelectView);
            // Each spec starts on its first value, so specValues has one entry per spec, in spec
            // order, matching the indices updateSpec uses.
            specValues.add(specs.get(i).getSpecValues().get(0));
        }
        // With no specs, no SKU is looked up and the product keeps its listed price.
        if (!specs.isEmpty()) {
            sku = product.getSkuBySpecValues(specValues);
            product.setPrice(sku.getPrice());
        }
        productPrice.setText(String.format(activity.getString(R.string.price), product.getPrice()));
        loader.displayImage(product.getThumbnail().getSmall(), productIcon, options);
        productName.setText(product.getName());

        // Quantity limits for the chosen sku come from the promotion and go to the number picker.
        int[] inventory = promotion.getInventory(sku);

        numChangeView.setInventory(inventory);
    }

    /**
     * Example: with specs color and size currently set to red and M, picking position 2 in the
     * size selector replaces index 1 with that spec's third value. It then looks up the SKU for
     * red plus that size and shows its price and inventory.
     */
    private void updateSpec(int specIndex, int position) {

        List<Spec> specs = product.getSpecs();
        SpecValue specValue = specs.get(specIndex).getSpecValues().get(position);
        specValues.set(specIndex, specValue);
        sku = product.getSkuBySpecValues(specValues);

        product.setPrice(sku.getPrice());
        productPrice.setText(String.format(activity.getString(R.string.price), product.getPrice()));

        int[] inventory = promotion.getInventory(sku);
        numChangeView.setInventory(inventory);

    }

    @OnClick(R.id.bt_ok)
    public void comfirmSpec() {
        // A zero count shows a toast and passes nothing on. Any other count goes to the host along
        // with the current values and sku.
        int count = numChangeView.getNum();
        if (count == 0) {
            ToastUtil.showToast(activity, "商品数量不能为0");
        }
        else {
            listener.onSpecSelected(specValues, sku, count);
        }

    }

    public static ProductSpecsFragment newInstance(Promotion promotion) {
        ProductSpecsFragment fragment = new ProductSpecsFragment();
        Bundle args = new Bundle();
        args.putParcelable("promotion", promotion);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Retry after a failed load. It hides the error text and runs fresh again, which shows the
     * loading view and repeats the request.
     */
    @OnClick(R.id.error)
    public void clickError() {
        error.setVisibility(View.GONE);
        this.fresh();
    }

    public interface ProductSpecsListener {

        public void onSpecSelected(List<SpecValue> values, Sku sku, int count);

    }

}
