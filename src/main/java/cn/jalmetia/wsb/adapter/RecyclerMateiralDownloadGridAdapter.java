/*
 * Backs a grid of selectable images for download. The constructor builds one CheckedImageView per
 * image and keeps it for the adapter's whole life, so each position always returns the same view
 * and its check mark stays with its image while scrolling. getView loads the image's medium URL
 * into that view through Universal Image Loader. getDownloadImage later reads the check state of
 * the same views. Positions index both lists, so they stay aligned only while the image list keeps
 * the size it had at construction.
 */
package cn.jalmetia.wsb.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.jalmetia.wsb.R;
import cn.jalmetia.wsb.models.Image;
import cn.jalmetia.wsb.views.CheckedImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 素材专区图片下载
 */
public  class  RecyclerMateiralDownloadGridAdapter extends BaseAdapter {
    private List<Image> images;
    private ImageLoader loader;
    private DisplayImageOptions options;
    private Context context;
    /**
     * One view per image, at the same index as in images; these views hold the selection state
     * that getDownloadImage reads.
     */
    private List<CheckedImageView> checkedImageViews ;
    public RecyclerMateiralDownloadGridAdapter(Context context, List<Image> images){
        this.context = context;
        this.images = images;
        this.loader= ImageLoader.getInstance();
        // Loaded images are cached in memory and on disk, and the loading placeholder is shown
        // when the URI is empty.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.loading_122_122)
                .showImageForEmptyUri(R.mipmap.loading_122_122)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        checkedImageViews = new ArrayList<>();
        for (int i = 0;i<images.size();i++){
            CheckedImageView c =new CheckedImageView(context);
            checkedImageViews.add(c);
        }


    }

    @Override
    public int getCount() {
        return images.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
       // convertView is not used: the pre-built view for this position is filled and returned.
       final CheckedImageView checkedImageView = checkedImageViews.get(position);
        loader.displayImage(images.get(position).getMedium(),checkedImageView.getImageView(),options);
        return checkedImageViews.get(position);


    }
    /**
     * Walks the views in grid order and returns the image at each checked index, e.g. checks on
     * positions 0 and 2 give a two-item list; with nothing checked the list is empty.
     */
    public List<Image> getDownloadImage(){
        List<Image> temps = new ArrayList<>();
        for(int i =0; i< checkedImageViews.size();i++){
            if(checkedImageViews.get(i).isChecked())
                temps.add(images.get(i));
        }
        return temps;
    }
    public static class ViewHolder extends RecyclerView.ViewHolder{
        CheckedImageView c;
        public ViewHolder(View itemView) {
            super(itemView);
            c = (CheckedImageView) itemView;
        }

    }


}
