/*
 * Shows goods materials in a ListView, one row per entry of a CursoredList. Each row binds brand,
 * content and an image count, fills a horizontal RecyclerView with the material's images through
 * RecyclerMateiralAdapter, and opens DetailGoodsMaterialActivity with that material when tapped.
 */
package cn.jalmetia.wsb.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.jalmetia.wsb.R;
import cn.jalmetia.wsb.models.Material;
import cn.jalmetia.wsb.ui.DetailGoodsMaterialActivity;
import cn.jalmetia.wsb.utils.tools.CursoredList;
import cn.jalmetia.wsb.views.RecyclerLayoutManager;

public class GoodsMaterialAdapter extends BaseAdapter {
    CursoredList<Material> materialsList;
    private Context context;
    private LayoutInflater mInflater;

    public GoodsMaterialAdapter(Context context, CursoredList<Material> materialsList) {
        this.materialsList = materialsList;
        this.context = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return materialsList.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are read from materialsList by position rather than through getItem.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Recycled rows carry their ViewHolder as the view tag; new rows are inflated and tagged
        // once.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = mInflater.inflate(R.layout.item_goods_material, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        Material material = materialsList.get(position);
        holder.title.setText(material.getBrand());
        holder.content.setText(material.getContent());
        // The material_count format receives the image list size, e.g. a material with 3 images
        // fills its placeholder with 3.
        holder.imageCount.setText(String.format(context.getString(R.string.material_count), material.getImages().size()));
        // A fresh layout manager and adapter are set on every bind, so a recycled row's
        // RecyclerView shows this row's images, not the previous ones.
        LinearLayoutManager layoutManager = new RecyclerLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.recyclerView.setLayoutManager(layoutManager);
        RecyclerMateiralAdapter recyclerMateiralAdapter = new RecyclerMateiralAdapter(context, material.getImages());
        holder.recyclerView.setAdapter(recyclerMateiralAdapter);

        // The listener is replaced on each bind and looks the material up again at click time by
        // the captured position.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, DetailGoodsMaterialActivity.class);
                // The material goes under the key "material"; putExtra needs it to be Serializable
                // or Parcelable.
                i.putExtra("material", materialsList.get(position));
                context.startActivity(i);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.layout)
        LinearLayout layout;
        @InjectView(R.id.tv_title)
        TextView title;
        @InjectView(R.id.tv_content)
        TextView content;
        @InjectView(R.id.tv_image_count)
        TextView imageCount;
        @InjectView(R.id.recyclerView)
        RecyclerView recyclerView;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
