/*
 * Backs a ViewPager with one ImageView per Image, built in code rather than inflated.
 * instantiateItem creates the view, starts loading the image's big URL, adds the view to the
 * container and returns the view itself as the page's key. isViewFromObject and destroyItem both
 * rely on that key being the view. An optional listener, set after construction, receives the
 * tapped page's position.
 */
package cn.jalmetia.wsb.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.jalmetia.wsb.R;
import cn.jalmetia.wsb.models.Image;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * One page per product image. The big size is loaded, the same one the full-screen viewer shows.
 * A tap reports the page's index.
 */
public class ViewPagerAdapter extends PagerAdapter {
    private Context context;
    private List<Image> images;
    private ImageLoader loader;
    private DisplayImageOptions options;
    /**
     * Read when a tap happens, not when the page is built, so a listener set after the pages exist
     * still gets the taps; while null, taps are ignored.
     */
    private ViewPagerOnItemClickListenner listenner;

    public ViewPagerAdapter(Context context, List<Image> images) {
        this.context = context;
        this.images = images;
        this.loader = ImageLoader.getInstance();
        this.options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.loading_600_322)
                .showImageForEmptyUri(R.mipmap.loading_600_322)
                .showImageOnFail(R.mipmap.loading_600_322)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    public void setViewPagerOnItemClickListenner(ViewPagerOnItemClickListenner listenner) {
        this.listenner = listenner;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This holds because instantiateItem returns the ImageView itself as the page's key
        // object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The position is final so the anonymous listener can capture it; each page reports the
        // index it was built for.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listenner != null) {
                    listenner.onItemClick(position);
                }
            }
        });
        loader.displayImage(images.get(position).getBig(), imageView, options);
        // The pager does not add pages itself, so the view must be in the container before
        // instantiateItem returns; MATCH_PARENT makes it fill the page.
        container.addView(imageView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the ImageView returned by instantiateItem, so removing it undoes the
        // addView there.
        container.removeView((View) object);
    }

    public interface ViewPagerOnItemClickListenner {
        void onItemClick(int position);
    }
}
