/*
 * Shows each Image's small URL in a RecyclerView through Universal Image Loader.
 * onCreateViewHolder inflates item_recycler_material, whose root must be an ImageView, and
 * onBindViewHolder asks the shared loader to load the picture into it. A single
 * DisplayImageOptions built in the constructor is reused for every bind.
 */
package cn.jalmetia.wsb.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.jalmetia.wsb.R;
import cn.jalmetia.wsb.models.Image;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * A material's thumbnails in a horizontal strip, small size.
 */
public class RecyclerMateiralAdapter extends RecyclerView.Adapter<RecyclerMateiralAdapter.ViewHolder> {
    private List<Image> images;
    private LayoutInflater inflater;
    private ImageLoader loader;
    private DisplayImageOptions options;

    public RecyclerMateiralAdapter(Context context, List<Image> images) {
        this.images = images;
        this.inflater = LayoutInflater.from(context);
        // ImageLoader is a process-wide singleton; it must have been initialised with a
        // configuration before displayImage is first called.
        this.loader = ImageLoader.getInstance();
        // The same 122×122 placeholder covers three cases: while loading, for a null or empty URL
        // and after a failed load. Results are cached in memory and on disk, so scrolling back
        // need not fetch again.
        this.options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.loading_122_122)
                .showImageForEmptyUri(R.mipmap.loading_122_122)
                .showImageOnFail(R.mipmap.loading_122_122)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder((ImageView) inflater.inflate(R.layout.item_recycler_material, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        loader.displayImage(images.get(position).getSmall(), holder.imageView, options);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    /**
     * The item's root is the ImageView itself, so binding needs no findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public ViewHolder(ImageView itemView) {
            super(itemView);
            imageView = itemView;
        }
    }
}
