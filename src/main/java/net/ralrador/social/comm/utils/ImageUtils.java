/*
 * Static helpers for local bitmaps and for showing images in an ImageView. decodeFile,
 * readExifRotation and rotateBitmap work on local files: readExifRotation returns degrees in the
 * form rotateBitmap takes. trimImageSuffix rewrites remote image URLs. The load* methods start
 * asynchronous Glide requests. Most of them take a request builder from ImageLoader, add a
 * placeholder and an error drawable, and pass in an ImageViewTarget whose callbacks set the view's
 * scale type at each stage (start, failure, success) and put the loaded drawable into the view.
 */
package net.ralrador.social.comm.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.os.Environment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import net.ralrador.social.R;
import net.ralrador.social.comm.manager.glide.ImageLoader;

public class ImageUtils {


    /**
     * Read once, when the class is initialized, from the primary external storage directory.
     */
    public static final String externalStoragePath = Environment.getExternalStorageDirectory().getPath();
    static Bitmap cachedBitmap = null;


    /**
     * Returns a new bitmap drawn through a rotation matrix, so width and height swap for 90 and
     * 270; for example a 400x300 input rotated by 90 comes back 300x400. The filter flag true
     * smooths pixels for angles that are not multiples of 90. The input bitmap is not recycled
     * here.
     */
    public static Bitmap rotateBitmap(int angle, Bitmap bitmap) {
//Rotating Bitmap
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        System.out.println("angle2=" + angle);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return bitmap;
    }

    /**
     * Opens the file as a stream and decodes it with default options. Returns null when the file
     * is missing, when decoding runs out of memory, or when the data is not an image BitmapFactory
     * can decode, since decodeStream returns null in that case.
     */
    public static Bitmap decodeFile(File f) {
        Bitmap b = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(f);
            b = BitmapFactory.decodeStream(fis);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } finally {
            // If opening failed, fis is still null and close throws; the empty catch absorbs that
            // as well as any close error, so the method still reaches its return with b as it
            // stands.
            try {
                fis.close();
            } catch (Exception e) {

            }
        }
        return b;
    }

    /**
     * Delegates with null options, which makes BitmapFactory use its defaults, giving the same
     * result as the File overload.
     */
    public static Bitmap decodeFile(String f) {
        return decodeFile(f, null);
    }

    /**
     * Options go straight to BitmapFactory. With inSampleSize 2, a 4000x3000 file decodes to about
     * 2000x1500. With inJustDecodeBounds set, only outWidth and outHeight are filled and null is
     * returned.
     */
    public static Bitmap decodeFile(String f, BitmapFactory.Options options) {
        Bitmap b = null;
        FileInputStream fis = null;
        try {
            File file = new File(f);
            fis = new FileInputStream(file);
            b = BitmapFactory.decodeStream(fis, null, options);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } finally {
            try {
                fis.close();
            } catch (Exception e) {

            }
        }
        return b;
    }

    /**
     * 商品图
     */
    public static void loadProductImage(final Context context, ImageView imageView, int resourceId) {
        // The builder comes from ImageLoader.loadCircleResource; only an error drawable is added,
        // and into(imageView) lets Glide manage the view directly.
        ImageLoader.loadCircleResource(context, resourceId)
                .error(R.mipmap.ralrador_product_default_80)
                .into(imageView);
    }

    /**
     * 加载普通图片
     */
    public static void loadImage(final Context context, final ImageView imageView, final String url) {
        // The scale type is set after into() has started the request; it still governs how the
        // view draws whatever drawable the request puts there, whenever that arrives.
        ImageLoader.loadUrl(context, url).error(R.drawable.my_live_list).into(imageView);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    /**
     * 获取bitmap
     */
    public static void loadBitmap(Context context, String url, SimpleTarget<Bitmap> bitmapGlideTarget) {
        // Bypasses ImageLoader. asBitmap makes the target receive a Bitmap rather than a drawable.
        // DiskCacheStrategy.ALL keeps both the downloaded data and the resized result on disk. On
        // failure the error drawable goes to the target's onLoadFailed, not to any view.
        Glide.with(context).load(url).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.ralrador_product_default_160).into(bitmapGlideTarget);
    }

    /**
     * Maps a sized image URL back to its "_c" form by replacing the first suffix in the list that
     * the URL contains. Every occurrence of that one suffix is replaced and later entries are not
     * tried. Null, or a URL with none of them, is returned unchanged. For example
     * "p_c_t_150_150.jpg" becomes "p_c.jpg".
     */
    public static String trimImageSuffix(String url) {
        if (url != null) {
            if (url.contains("_c_d_sp150_150")) {
                return url.replace("_c_d_sp150_150", "_c");
            } else if (url.contains("_c_t_150_150")) {
                return url.replace("_c_t_150_150", "_c");
            } else if (url.contains("_c_p_150_150")) {
                return url.replace("_c_p_150_150", "_c");
            } else if (url.contains("_c.150_150")) {
                return url.replace("_c.150_150", "_c");
            } else if (url.contains("_c_t_300_200")) {
                return url.replace("_c_t_300_200", "_c");
            } else if (url.contains("_c_t_225_150")) {
                return url.replace("_c_t_225_150", "_c");
            } else if (url.contains("_c_t_200_200")) {
                return url.replace("_c_t_200_200", "_c");
            } else if (url.contains("_c_t_600_400")) {
                return url.replace("_c_t_600_400", "_c");
            } else if (url.contains("_c_t_75_75")) {
                return url.replace("_c_t_75_75", "_c");
            } else if (url.contains("_c_t_900_600")) {
                return url.replace("_c_t_900_600", "_c");
            } else if (url.contains("_c_d_sp")) {
                return url.replace("_c_d_sp", "_c");
            }
        }
        return url;
    }

    /**
     * 上传头像
     */
    public static void loadUploadPortrait(Context context, ImageView imageView, int resourceId) {
        // Same request shape as loadProductImage, with the portrait upload drawable as the error
        // image.
        ImageLoader.loadCircleResource(context, resourceId)
                .error(R.drawable.upload_portrait)
                .into(imageView);
    }

    /**
     * The page live drawable serves as both placeholder and error image. FIT_CENTER is applied at
     * every stage, so the placeholder, the error drawable and the loaded image are all scaled to
     * fit inside the view.
     */
    public static void loadPageLiveImage(Context context, final ImageView imageView, String url) {
        ImageLoader.loadUrl(context, url)
                .placeholder(R.drawable.page_live_list)
                .error(R.drawable.page_live_list)
                .into(new ImageViewTarget<GlideDrawable>(imageView) {
                    // Left empty so the base class does not set the resource itself;
                    // onResourceReady below puts the drawable into the view instead. The same
                    // pattern is used by every ImageViewTarget in this class.
                    @Override
                    protected void setResource(GlideDrawable resource) {

                    }

                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> anim) {
                        // The base call may run the request's animation; the drawable is then set
                        // directly, so the image shows even though setResource does nothing.
                        super.onResourceReady(resource, anim);
                        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        imageView.setImageDrawable(resource);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        // The base class puts the error drawable into the view; only the scale
                        // type is adjusted here.
                        super.onLoadFailed(e, errorDrawable);
                        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    }

                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        // The base class shows the placeholder drawable, and the scale type set
                        // here applies to it.
                        super.onLoadStarted(placeholder);
                        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    }
                });
    }

    /**
     * Maps the EXIF orientation tag to clockwise degrees for rotateBitmap. A missing tag reads as
     * ORIENTATION_NORMAL and yields 0. The mirrored and transposed orientations fall outside the
     * switch and also yield 0, as does an IOException while reading the file.
     */
    public static int readExifRotation(String filePath) {
        ExifInterface exif;
        int degree = 0;
        try {
            exif = new ExifInterface(filePath);
            int hangshu = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
            switch (hangshu) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * 加载原始图片
     */
    public static void loadSourceImage(final Context context, final ImageView imageView, int resourceId) {
        // Uses Glide directly with a resource id. DiskCacheStrategy.SOURCE stores only the
        // original data, not resized copies. No placeholder or error drawable is set.
        Glide.with(context).load(resourceId).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
    }

    /**
     * 加载视频缩略图
     */
    public static void loadVideoThumbnail(Context context, final ImageView imageView, String url) {
        // Differs from loadVideoImage only in the scale type for the placeholder and error
        // drawable. CENTER_INSIDE shows them at their own size or smaller, never enlarged, while
        // the loaded thumbnail gets FIT_CENTER.
        ImageLoader.loadUrl(context, url)
                .placeholder(R.mipmap.ralrador_video_default_210)
                .error(R.mipmap.ralrador_video_default_210)
                .into(new ImageViewTarget<GlideDrawable>(imageView) {
                    @Override
                    protected void setResource(GlideDrawable resource) {

                    }

                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> anim) {
                        super.onResourceReady(resource, anim);
                        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        imageView.setImageDrawable(resource);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        // Switches to CENTER_INSIDE for the error drawable. onResourceReady
                        // switches back to FIT_CENTER, so a later successful load into the same
                        // view resets it.
                        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    }

                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    }
                });
    }

    /**
     * The scale type is set before the request and none of the callbacks change it. The start and
     * failure callbacks are not overridden, so the base class alone decides what the view shows
     * then.
     */
    public static void loadFitCenterImage(Context context, final ImageView imageView, String url) {
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ImageLoader.loadUrl(context, url)
                .into(new ImageViewTarget<GlideDrawable>(imageView) {
                    @Override
                    protected void setResource(GlideDrawable resource) {

                    }

                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> anim) {
                        super.onResourceReady(resource, anim);
                        imageView.setImageDrawable(resource);
                    }
                });
    }

    /**
     * 版本更新
     */
    public static void loadUpdateVersionImage(Context context, final ImageView imageView, String url) {
        // Only an error drawable is added here, no placeholder; FIT_CENTER is applied at every
        // stage.
        ImageLoader.loadUrl(context, url)
                .error(R.mipmap.updateversion)
                .into(new ImageViewTarget<GlideDrawable>(imageView) {
                    @Override
                    protected void setResource(GlideDrawable resource) {

                    }

                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> anim) {
                        super.onResourceReady(resource, anim);
                        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        imageView.setImageDrawable(resource);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    }

                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    }
                });
    }

    /**
     * 轮播图
     */
    public static void loadLooperImage(Context context, final ImageView imageView, String url) {
        // CENTER_CROP is used at every stage, so the looper placeholder, the error drawable and
        // the image all fill the view and are cropped at the edges. loadLooperImageFit is the same
        // request with FIT_CENTER.
        ImageLoader.loadUrl(context, url)
                .placeholder(R.mipmap.ralrador_looper_image_default_320)
                .error(R.mipmap.ralrador_looper_image_default_320)
                .into(new ImageViewTarget<GlideDrawable>(imageView) {
                    @Override
                    protected void setResource(GlideDrawable resource) {

                    }

                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> anim) {
                        super.onResourceReady(resource, anim);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        imageView.setImageDrawable(resource);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }

                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                });
    }

    /**
     * Same stage handling as loadPageLiveImage, with the document default drawable.
     */
    public static void loadDocImage(Context context, final ImageView imageView, String url) {
        ImageLoader.loadUrl(context, url)
                .placeholder(R.mipmap.ralrador_doc_default_180)
                .error(R.mipmap.ralrador_doc_default_180)
                .into(new ImageViewTarget<GlideDrawable>(imageView) {
                    @Override
                    protected void setResource(GlideDrawable resource) {

                    }

                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> anim) {
                        super.onResourceReady(resource, anim);
                        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        imageView.setImageDrawable(resource);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    }

                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    }
                });
    }

    /**
     * 视频缩略图
     */
    public static void loadVideoImage(Context context, final ImageView imageView, String url) {
        // Keeps FIT_CENTER for the placeholder and error drawable too, so unlike
        // loadVideoThumbnail the default video drawable is scaled to fit the view.
        ImageLoader.loadUrl(context, url).placeholder(R.mipmap.ralrador_video_default_210).error(R.mipmap.ralrador_video_default_210).into(new ImageViewTarget<GlideDrawable>(imageView) {
            @Override
            protected void setResource(GlideDrawable resource) {

            }

            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> anim) {
                super.onResourceReady(resource, anim);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setImageDrawable(resource);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }

            @Override
            public void onLoadStarted(Drawable placeholder) {
                super.onLoadStarted(placeholder);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
        });
    }

    /**
     * 轮播图
     */
    public static void loadLooperImageFit(Context context, final ImageView imageView, String url) {
        // Same request and drawables as loadLooperImage, but FIT_CENTER at every stage, so wide or
        // tall images are letterboxed instead of cropped.
        ImageLoader.loadUrl(context, url)
                .placeholder(R.mipmap.ralrador_looper_image_default_320)
                .error(R.mipmap.ralrador_looper_image_default_320)
                .into(new ImageViewTarget<GlideDrawable>(imageView) {
                    @Override
                    protected void setResource(GlideDrawable resource) {

                    }

                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> anim) {
                        super.onResourceReady(resource, anim);
                        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        imageView.setImageDrawable(resource);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    }

                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    }
                });
    }

    public static void loadProductImage120(final Context context, ImageView imageView, String url) {
        // loadCircleUrl supplies the request. The 120 default drawable covers both loading and
        // failure, and Glide fills the view directly.
        ImageLoader.loadCircleUrl(context, url)
                .placeholder(R.mipmap.ralrador_product_default_120)
                .error(R.mipmap.ralrador_product_default_120)
                .into(imageView);
    }

    public static void loadProductImage80(final Context context, ImageView imageView, String url) {
        // Same as loadProductImage120, with the 80 default drawable.
        ImageLoader.loadCircleUrl(context, url)
                .placeholder(R.mipmap.ralrador_product_default_80)
                .error(R.mipmap.ralrador_product_default_80)
                .into(imageView);
    }

    public static void loadCachedProductImage(final Context context, ImageView imageView, String url) {
        // Like loadProductImage80 but no placeholder is added here, so the default drawable
        // appears only after a failed load.
        ImageLoader.loadCircleUrl(context, url)
                .error(R.mipmap.ralrador_product_default_80)
                .into(imageView);
    }

    /**
     * 加载头像
     */
    public static void loadPortraitImage(final Context context, final ImageView imageView, String url) {
        // The scale type is never touched, so the view's own setting applies. The failed and
        // started overrides only call the base class and behave as if absent.
        ImageLoader.loadCircleUrl(context, url)
                .placeholder(R.drawable.upload_portrait)
                .error(R.drawable.upload_portrait)
                .into(new ImageViewTarget<GlideDrawable>(imageView) {
                    @Override
                    protected void setResource(GlideDrawable resource) {

                    }

                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> anim) {
                        super.onResourceReady(resource, anim);
                        imageView.setImageDrawable(resource);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                    }

                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                    }
                });
    }

    /**
     * 大图
     */
    public static void loadBigImage(Context context, final ImageView imageView, String url) {
        // No placeholder is added. A failure shows the big default drawable at CENTER_INSIDE, and
        // a loaded image uses FIT_CENTER.
        ImageLoader.loadUrl(context, url)
                .error(R.mipmap.ralrador_default_big)
                .into(new ImageViewTarget<GlideDrawable>(imageView) {

                    @Override
                    protected void setResource(GlideDrawable resource) {

                    }

                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> anim) {
                        super.onResourceReady(resource, anim);
                        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        imageView.setImageDrawable(resource);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    }

                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    }
                });
    }

    /**
     * 资质认证图片
     * <p/>
     * 如原图加载失败，将加载占位图
     */
    public static void loadCertificateImage(Context context, final ImageView imageView, String url) {
        // The certificate drawable serves as both placeholder and error image, shown at
        // CENTER_INSIDE so it is never enlarged. A loaded image switches the view to FIT_CENTER.
        ImageLoader.loadUrl(context, url)
                .placeholder(R.mipmap.certificate)
                .error(R.mipmap.certificate)
                .into(new ImageViewTarget<GlideDrawable>(imageView) {

                    @Override
                    protected void setResource(GlideDrawable resource) {

                    }

                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> anim) {
                        super.onResourceReady(resource, anim);
                        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        imageView.setImageDrawable(resource);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    }

                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    }
                });
    }

    /**
     * 普通商品图
     */
    public static void loadProductImage160(final Context context, final ImageView imageView, String url) {
        // loadProductImage160Fit runs this same request with the same callbacks.
        ImageLoader.loadUrl(context, url)
                .placeholder(R.mipmap.ralrador_product_default_160)
                .error(R.mipmap.ralrador_product_default_160)
                .into(new ImageViewTarget<GlideDrawable>(imageView) {
                    @Override
                    protected void setResource(GlideDrawable resource) {

                    }

                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> anim) {
                        super.onResourceReady(resource, anim);
                        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        imageView.setImageDrawable(resource);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    }

                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    }
                });
    }

    /**
     * 加载示意图
     */
    public static void loadDiagramImage(Context context, final ImageView imageView, String url) {
        // loadRoundedUrl supplies the request. The order of the error and placeholder calls on the
        // builder does not matter. The scale type is left as the view already has it.
        ImageLoader.loadRoundedUrl(context, url)
                .error(R.drawable.home_label_diagram)
                .placeholder(R.drawable.home_label_diagram)
                .into(new ImageViewTarget<GlideDrawable>(imageView) {

                    @Override
                    protected void setResource(GlideDrawable resource) {

                    }

                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> anim) {
                        super.onResourceReady(resource, anim);
                        imageView.setImageDrawable(resource);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                    }

                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                    }
                });
    }

    /**
     * 普通商品图
     */
    public static void loadProductImage160Fit(final Context context, final ImageView imageView, String url) {
        // Identical request and callbacks to loadProductImage160, so both give FIT_CENTER at every
        // stage.
        ImageLoader.loadUrl(context, url)
                .placeholder(R.mipmap.ralrador_product_default_160)
                .error(R.mipmap.ralrador_product_default_160)
                .into(new ImageViewTarget<GlideDrawable>(imageView) {
                    @Override
                    protected void setResource(GlideDrawable resource) {

                    }

                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> anim) {
                        super.onResourceReady(resource, anim);
                        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        imageView.setImageDrawable(resource);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    }

                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    }
                });
    }
}
