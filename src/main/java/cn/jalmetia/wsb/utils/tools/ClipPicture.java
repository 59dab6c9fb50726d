/*
 * Lets a host activity or fragment get a picture from the camera or a gallery picker, then crops
 * its centre to at most 640 pixels wide, writes it as a PNG in the cache's "clip" folder and
 * passes it to the subclass's onFinish. clipPicture starts the picker and, for the camera,
 * remembers the target file in cameraFile. The host must forward its onActivityResult to
 * dealPictureResult on the same instance, which decodes with downsampling, crops, saves and calls
 * back. Any failure along the way ends in a toast instead of an exception.
 */
package cn.jalmetia.wsb.utils.tools;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Takes a picture from the camera or the gallery, crops its centre to the aspect ratio
 * (width : height = aspect : 1), scales it down and saves it as a PNG in the app's cache, then
 * calls onFinish. The host passes its onActivityResult to dealPictureResult.
 */
public abstract class ClipPicture {
    // Distinct from the hosts' own request codes (10, 1001); they fit in 16 bits for support fragments.
    private static final int REQUEST_GALLERY = 5001;
    private static final int REQUEST_CAMERA = 5002;
    /**
     * Width limit of the saved picture, and the size below which decode stops halving.
     */
    private static final int MAX_SIZE = 640;

    private Activity activity;
    private Fragment fragment;
    /**
     * Width-to-height ratio of the crop as a whole number; 0 or less is treated as 1, a square.
     */
    private int aspect;
    /**
     * Set by a camera request and read when its result arrives, so both calls must go to this same
     * object.
     */
    private File cameraFile;

    public ClipPicture(Activity activity, Fragment fragment, int aspect) {
        this.activity = activity;
        this.fragment = fragment;
        this.aspect = aspect;
    }

    /**
     * @param source 1 拍照, 0 从相册中选择
     */
    public void clipPicture(int source) {
        if (source == 1) {
            // The camera writes the photo into this file itself; no image data comes back in the
            // result intent.
            cameraFile = new File(getDir(), "camera_" + System.currentTimeMillis() + ".jpg");
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", cameraFile);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // The camera app needs write access to fill the URI, and read access is granted with
            // it.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            start(intent, REQUEST_CAMERA);
        } else {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            start(intent, REQUEST_GALLERY);
        }
    }

    public void dealPictureResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker ends here. Results for other request codes match neither branch below
        // and end at the null check.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        try {
            Bitmap source = null;
            if (requestCode == REQUEST_GALLERY && data != null && data.getData() != null) {
                source = decode(data.getData());
            } else if (requestCode == REQUEST_CAMERA && cameraFile != null && cameraFile.exists()) {
                source = decode(Uri.fromFile(cameraFile));
            }
            if (source == null) {
                return;
            }
            Bitmap bitmap = crop(source);
            String cacheName = "clip_" + System.currentTimeMillis() + ".png";
            File picture = new File(getDir(), cacheName);
            FileOutputStream out = new FileOutputStream(picture);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
            // onFinish receives the cropped bitmap in memory, not one read back from the file.
            onFinish(bitmap, picture, cacheName);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast(activity, "图片读取失败");
        }
    }

    public abstract void onFinish(Bitmap bm, File picture, String cacheName);

    private void start(Intent intent, int requestCode) {
        // Starting from the fragment sends the result to the fragment's onActivityResult; starting
        // from the activity sends it to the activity's.
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    private File getDir() {
        // Uses the activity's cache directory even when a fragment is set, so the activity must be
        // non-null in both cases.
        File dir = new File(activity.getCacheDir(), "clip");
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }

    private Bitmap decode(Uri uri) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image size, so the full bitmap is never decoded at its
        // original resolution.
        options.inJustDecodeBounds = true;
        InputStream in = activity.getContentResolver().openInputStream(uri);
        try {
            BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
        int sample = 1;
        // Doubles the sample while both sides, halved once more, stay at least 640. For 3000x2000,
        // sample 2 gives 1500x1000, and 4 is refused because 2000/4 = 500.
        while (options.outWidth / (sample * 2) >= MAX_SIZE && options.outHeight / (sample * 2) >= MAX_SIZE) {
            sample *= 2;
        }
        // New options clear inJustDecodeBounds, and the stream is reopened because the first pass
        // consumed it.
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        in = activity.getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    private Bitmap crop(Bitmap source) {
        int w = source.getWidth();
        int h = source.getHeight();
        int ratio = aspect > 0 ? aspect : 1;
        // Takes the widest strip that fits both sides at the ratio. For 1000x800 with aspect 2,
        // cropW = min(1000, 1600) = 1000 and cropH = 500, cut from y = 150.
        int cropW = Math.min(w, h * ratio);
        int cropH = cropW / ratio;
        Bitmap cropped = Bitmap.createBitmap(source, (w - cropW) / 2, (h - cropH) / 2, cropW, cropH);
        // Scales to 640 wide and keeps the ratio, so 1000x500 becomes 640x320; narrower crops are
        // left as they are.
        if (cropW > MAX_SIZE) {
            cropped = Bitmap.createScaledBitmap(cropped, MAX_SIZE, MAX_SIZE * cropH / cropW, true);
        }
        return cropped;
    }
}
