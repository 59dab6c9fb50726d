/*
 * onCreate reads the material extra and hands its image list to the grid adapter, which tracks the
 * ticked images. preview, download and share each start from adapter.getDownloadImage. download
 * and share build a DownloadImageUtils for the ticked images and the material id, and drive the
 * progress dialog from its start and finished callbacks. share also makes the dialog cancellable
 * and uses whether it is still showing to decide whether to post.
 */
package cn.jalmetia.wsb.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.jalmetia.wsb.R;
import cn.jalmetia.wsb.adapter.RecyclerMateiralDownloadGridAdapter;
import cn.jalmetia.wsb.models.Image;
import cn.jalmetia.wsb.models.Material;
import cn.jalmetia.wsb.utils.DownloadImageUtils;
import cn.jalmetia.wsb.utils.Share2CircleUtils;
import cn.jalmetia.wsb.utils.tools.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * One goods material, given as the "material" extra: its text and its images in a grid where
 * tapping an image ticks it. The ticked images can be downloaded or shared to WeChat Moments, and
 * the images open full screen in PhotoActivity.
 */
public class DetailGoodsMaterialActivity extends BaseActivity {

    @InjectView(R.id.toolbar)
    Toolbar titleBar;
    @InjectView(R.id.tv_material_brand)
    TextView brand;
    @InjectView(R.id.tv_material_content)
    TextView content;
    @InjectView(R.id.gv_material)
    GridView gridView;

    Material material;
    /**
     * The same list object is given to the adapter and to PhotoActivity, which is what lets
     * preview find a ticked image's position with indexOf.
     */
    ArrayList<Image> images;
    RecyclerMateiralDownloadGridAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_goods_material);
        ButterKnife.inject(this);
        titleBar.setTitle("素材详情");
        setSupportActionBar(titleBar);
        titleBar.setNavigationIcon(R.mipmap.ic_menu_back);
        titleBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The extra is required: its brand, content and images are read straight away.
        material = getIntent().getParcelableExtra("material");
        brand.setText(material.getBrand());
        content.setText(material.getContent());
        images = material.getImages();
        adapter = new RecyclerMateiralDownloadGridAdapter(this, images);
        gridView.setAdapter(adapter);
    }

    /**
     * Opens the images full screen at the first ticked one, or at the first image when none is
     * ticked.
     */
    @OnClick(R.id.bt_preview)
    public void preview() {
        List<Image> picked = adapter.getDownloadImage();
        Intent intent = new Intent(this, PhotoActivity.class);
        intent.putParcelableArrayListExtra("images", images);
        // The start position is where the first ticked entry sits in the whole image list, so
        // PhotoActivity pages through all images and opens on that one.
        intent.putExtra("position", picked.isEmpty() ? 0 : images.indexOf(picked.get(0)));
        intent.putExtra("materialId", material.getId());
        startActivity(intent);
    }

    @OnClick(R.id.bt_download)
    public void download() {
        List<Image> picked = adapter.getDownloadImage();
        // An empty selection stops here with a toast, so DownloadImageUtils is only built with at
        // least one image.
        if (picked.isEmpty()) {
            ToastUtil.showToast(this, "请选择图片");
            return;
        }
        // A new downloader for each tap, given the ticked images and the material id; its start
        // and finished callbacks open and close the progress dialog.
        new DownloadImageUtils(picked, material.getId())
                .setDownloadCallBack(new DownloadImageUtils.DownloadImageCallBack() {
                    @Override
                    public void start() {
                        showDialog();
                    }

                    @Override
                    public void finished(String shareText, List<String> paths) {
                        // Only the share path uses the text and file paths passed to finished;
                        // here the result is just reported.
                        ToastUtil.showToast(DetailGoodsMaterialActivity.this, "下载完成");
                        dismissDialog();
                    }
                })
                .beginDownLoad();
    }

    @OnClick(R.id.bt_share)
    public void share() {
        List<Image> picked = adapter.getDownloadImage();
        if (picked.isEmpty()) {
            ToastUtil.showToast(this, "请选择图片");
            return;
        }
        new DownloadImageUtils(picked, material.getId())
                .setDownloadCallBack(new DownloadImageUtils.DownloadImageCallBack() {
                    @Override
                    public void start() {
                        // Cancellable, so the user can abandon the share while the download runs.
                        dialog.setCancelable(true);
                        showDialog();
                    }

                    @Override
                    public void finished(String shareText, List<String> paths) {
                        // If the dialog was cancelled during the download, the share is skipped.
                        if (dialog.isShowing()) {
                            // Hands the share text and the downloaded file paths to
                            // Share2CircleUtils, then closes the dialog.
                            Share2CircleUtils.share(DetailGoodsMaterialActivity.this, shareText, paths);
                            dismissDialog();
                        }
                    }
                })
                .beginDownLoad();
    }
}
