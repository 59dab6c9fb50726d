/*
 * Full-screen image viewer with two modes, chosen by the "authImage" extra. Without it, it pages
 * through the "images" list, starting at "position", shows an index like "3/5" and offers a
 * download and a share menu. With it, it shows that one image, with no index and no menu. Each
 * page loads its big image through Universal Image Loader and attaches PhotoView zoom once loaded.
 * A tap on the image slides the toolbar out or back. The toolbar also slides out once after the
 * first layout.
 */
package cn.jalmetia.wsb.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.jalmetia.wsb.R;
import cn.jalmetia.wsb.models.Image;
import cn.jalmetia.wsb.utils.DownloadImageUtils;
import cn.jalmetia.wsb.utils.Share2CircleUtils;
import cn.jalmetia.wsb.utils.tools.ToastUtil;
import cn.jalmetia.wsb.views.ViewPagerFixed;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoActivity extends BaseActivity implements ViewTreeObserver.OnGlobalLayoutListener {
    @InjectView(R.id.big_pager_layout)
    RelativeLayout       bigviewpagerLayout;
    @InjectView(R.id.big_view_pager)
    ViewPagerFixed       bigviewpager;
    @InjectView(R.id.big_view_pager_index)
    TextView             bigindexText;
    String               authImage;
    int                  currentPosition;
    @InjectView(R.id.toolbar)
    Toolbar              titleBar;
    int                  materialId;
    List<Image>          images;
    /**
     * Static, so it is shared by every PhotoActivity instance; onPageSelected reads it for the
     * index text.
     */
    private static int              TOTAL_COUNT;
    private ImageLoader             loader;
    private DisplayImageOptions     options;
    LayoutInflater mInflater;
    boolean                         showMenu;

    /**
     * isFirst makes onGlobalLayout toggle just once; isShow starts false, and toggleToolBar flips
     * it on each call.
     */
    boolean isFirst;
    boolean isShow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        ButterKnife.inject(this);

        // 初始化ToolBar
        titleBar.setTitle("");
        setSupportActionBar(titleBar);
        titleBar.setNavigationIcon(R.mipmap.back_photo);
        titleBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        //初始化imageLoader及其参数
        loader = ImageLoader.getInstance();
        options = new DisplayImageOptions
                .Builder()
                .showImageForEmptyUri(R.mipmap.loading_640_640)
                .showImageOnLoading(R.mipmap.loading_640_640)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        mInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        //判断调用该Activity的方式（1.是查看授权 2.素材库大图展示）
        Intent intent = getIntent();
        authImage = intent.getStringExtra("authImage");
        // A missing authImage selects gallery mode and, later, the options menu.
        showMenu = authImage == null;

        //当素材库大图展示时的处理
        if(showMenu){
            //获得前一个页面传递来的信息
            images = intent.getParcelableArrayListExtra("images");
            // Defaults to -1 when absent, which makes the index text read "0/N".
            currentPosition = intent.getIntExtra("position", -1);
            materialId = intent.getIntExtra("materialId", -1);

            //初始化viewPager的总数，TextView的值，及加载图片
            TOTAL_COUNT = images.size();
            bigindexText.setText((currentPosition + 1) + "/" + TOTAL_COUNT);
            bigviewpager.setAdapter(new MyPagerAdapter(images));

            //设置监听器
            MyOnPageChangeListener myOnPageChangeListener = new MyOnPageChangeListener();
            bigviewpager.setOnPageChangeListener(myOnPageChangeListener);
            bigviewpager.setCurrentItem(currentPosition);
        }else{//当查看授权时的处理
            //由传递过来的图片的大小规格、imageLoader及其参数来初始化界面
            Image image=new Image();
            image.setBig(authImage);
            image.setMedium(authImage);
            image.setSmall(authImage);
            image.setThumbnail(authImage);
            images=new ArrayList<Image>();
            images.add(image);
            bigindexText.setVisibility(View.GONE);
            bigviewpager.setAdapter(new MyPagerAdapter(images));
            //设置监听器
            MyOnPageChangeListener myOnPageChangeListener=new MyOnPageChangeListener();
            bigviewpager.setOnPageChangeListener(myOnPageChangeListener);
        }

        // Listening for layout lets the first toggle run once titleBar has a real height; in
        // onCreate getHeight would still be 0.
        ViewTreeObserver vto = titleBar.getViewTreeObserver();
        if(vto!=null){
            vto.addOnGlobalLayoutListener(this);
        }
    }

    /**
     * 切换工具栏的显示与隐藏
     */
    private void toggleToolBar() {
        // With isShow false, the toolbar slides up by its own height and isShow becomes true; the
        // next call slides it back to 0 and resets isShow to false.
        if (isShow) {
            titleBar.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2));
        } else {
            titleBar.animate().translationY(-titleBar.getHeight()).setInterpolator(new AccelerateInterpolator(2));
        }
        isShow = !isShow;
    }

    class MyPagerAdapter extends PagerAdapter {
        private List<Image> images;
        public MyPagerAdapter(List<Image> images) {
            this.images=images;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {

            // instantiateItem returns the page view itself as the key, so identity comparison is
            // enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated with no parent, so the layout params are set by hand below.
            View convertView = mInflater.inflate(R.layout.dialog_image,null);
            final ProgressBar progressBar = (ProgressBar) convertView.findViewById(R.id.progress_bar);
            final ImageView imageView = (ImageView)convertView.findViewById(R.id.image);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            convertView.setLayoutParams(lp);
            // The options show the loading placeholder while loading or for an empty URI, and
            // cache the result in memory and on disk.
            loader.displayImage(images.get(position).getBig(), imageView, options, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    progressBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    progressBar.setVisibility(View.GONE);
                    ToastUtil.showToast(PhotoActivity.this, "图片加载失败");
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    progressBar.setVisibility(View.GONE);
                    // Zoom is attached only after the bitmap arrives; its tap listener is what
                    // toggles the toolbar, and update() refits the attacher to the new drawable.
                    PhotoViewAttacher mAttacher = new PhotoViewAttacher((ImageView) view);
                    mAttacher.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                        @Override
                        public void onViewTap(View v, float x, float y) {
                            toggleToolBar();
                        }
                    });
                    mAttacher.update();
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });//加载图片
            container.addView(convertView);
            return convertView;


        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pairs with instantiateItem: the object is the page view added there.
            container.removeView((View) object);
        }
    }
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener{

        @Override
        public void onPageScrolled(int i, float v, int i2) {

        }

        @Override
        public void onPageSelected(int i) {
            // i is zero-based, so page 0 of 4 shows "1/4".
            bigindexText.setText((i + 1) + "/" + TOTAL_COUNT);
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }

    @Override
    public void onGlobalLayout() {
        // The listener is never removed, so this guard keeps later layouts from toggling the
        // toolbar again.
        if(!isFirst){
            toggleToolBar();
            isFirst = !isFirst;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        // Only gallery mode gets the download and share items; returning true still shows the
        // (empty) menu in auth mode.
        if(showMenu){
            getMenuInflater().inflate(R.menu.menu_photo, menu);
        }
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        // Only the current page's image is sent, wrapped in a one-element list; materialId is -1
        // if the intent lacked it.
        Image image = images.get(bigviewpager.getCurrentItem());
        ArrayList<Image> downloadImages = new ArrayList<>();
        downloadImages.add(image);
        if(item.getItemId()==R.id.action_download){
            //下载图片
            new DownloadImageUtils(downloadImages,materialId)
                    .setDownloadCallBack(new DownloadImageUtils.DownloadImageCallBack() {
                        @Override
                        public void start() {
                            showDialog();
                        }
                        @Override
                        public void finished(String shareText, List<String> paths) {
                            ToastUtil.showToast(PhotoActivity.this, "下载完成");
                            dismissDialog();
                        }
                    })
                    .beginDownLoad();
        }else if(item.getItemId()==R.id.action_share){
            //分享到朋友圈
            new DownloadImageUtils(downloadImages, materialId)
                    .setDownloadCallBack(new DownloadImageUtils.DownloadImageCallBack() {
                        @Override
                        public void start() {
                            // The share dialog can be cancelled. finished shares only while the
                            // dialog is still showing, so cancelling before the download ends
                            // skips the share.
                            dialog.setCancelable(true);
                            showDialog();
                        }

                        @Override
                        public void finished(String shareText, List<String> paths) {
                            if (dialog.isShowing()) {
                                Share2CircleUtils.share(PhotoActivity.this, shareText, paths);
                                dismissDialog();
                            }
                        }
                    }).beginDownLoad();
        }
        // Returns the base result for every item, handled or not.
        return super.onOptionsItemSelected(item);
    }

}
