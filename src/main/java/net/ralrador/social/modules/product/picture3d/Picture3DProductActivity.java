/*
 * Shows a product as a sequence of pictures that the user turns through by dragging, by moving the
 * seek bar or by tilting the phone. Once the storage permission is granted, loadPictureArchive
 * finds the archive named by the key_url extra under CacheUtil.productDir or downloads it,
 * extractPictures unzips it into a pic subfolder, and loadPictures lists the images and sets
 * picCount. The gravity toggle decides which input drives the image: while gravityOpen is true,
 * sensor events pick the index from the left-right tilt and the touch view's detector is off;
 * while it is false, drags and the seek bar do. Sharing and onDestroy pass through AspectJ join
 * points.
 */
package net.ralrador.social.modules.product.picture3d;

import android.Manifest;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.daldaro.aspectlibrary.AbsoluteAspect;
import com.daldaro.aspectlibrary.GlobalAspect;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.basefeature.common.utils.CommonUtil;
import com.daldaro.commlibrary.listener.NoDoubleClickListener;
import com.daldaro.commlibrary.log.Logger;
import com.daldaro.common.retrofithttputil.filedown.download.FileCallBack;

import java.io.File;
import java.lang.annotation.Annotation;
import java.util.HashMap;
import java.util.List;

import net.ralrador.social.R;
import net.ralrador.social.comm.authority.PermissionHelper;
import net.ralrador.social.comm.base.BaseActivity;
import net.ralrador.social.comm.download.FileDownloader;
import net.ralrador.social.comm.loadandretry.LoadAndRetryHelper;
import net.ralrador.social.comm.loadandretry.LoadRetryCallback;
import net.ralrador.social.comm.manager.ActivityHelper;
import net.ralrador.social.comm.utils.CacheUtil;
import net.ralrador.social.comm.utils.FileUtil;
import net.ralrador.social.comm.utils.ToastUtils;
import net.ralrador.social.comm.utils.net.NetUtil2;
import net.ralrador.social.comm.utils.net.RequestParams;
import net.ralrador.social.commbll.route.RouteCodes;
import net.ralrador.social.modules.api.ProductRequests;
import net.ralrador.social.modules.dialogs.ShareDefaultDialog;

import okhttp3.ResponseBody;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * <b>Description:</b> 360度(3D)、重力感应 详情
 */
public class Picture3DProductActivity extends BaseActivity implements
        SensorEventListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Built once in the static initializer and reused for every call.
     */
    private static JoinPoint.StaticPart staticPartOnDestroy;
    private static JoinPoint.StaticPart staticPartShareOperate;
    /**
     * Read by reflection on the first share and cached for later clicks.
     */
    private static Annotation shareOperateAnnotation;

    @BindView(R.id.imageView)
    ImageView mImageView;

    @BindView(R.id.crossTouchView)
    CrossSlipTouchView mCrossTouchView;

    @BindView(R.id.seekBar)
    SeekBar mSeekBar;

    @BindView(R.id.iv_picture_3d)
    ImageView mImageView3D;

    @BindView(R.id.tv_sensor)
    TextView mTvSensor;

    private SensorManager sensorManager;
    /**
     * Latest reading from each sensor; each event replaces one array, and both are combined, so
     * whichever sensor has not reported yet contributes zeros.
     */
    private float accelerValues[] = new float[3];//加速度传感器参数
    private float magneticFValues[] = new float[3];//地磁传感器参数
    /**
     * 3x3 matrix filled by getRotationMatrix and read by getOrientation, which writes azimuth,
     * pitch and roll in radians into values.
     */
    private float rotationMatrix[] = new float[9];// 旋转矩阵
    private float values[] = new float[3];//最终结果的数组

    private String url;
    private String picDir;
    private List<String> picPaths;
    private ProductRequests presenter;
    private boolean gravityOpen;
    /**
     * Index last shown by the sensor path; a new image is loaded only when the computed index
     * differs from it.
     */
    private int lastIndex;//上次显示的index
    /**
     * Shared by the input paths: onSlide and onSensorChanged write it, and the touch view reads it
     * as its starting point on each press.
     */
    private int currentIndex;//当前显示的index

    private String attId;

    protected LoadAndRetryHelper loadRetryManager;//设置无网络时的重新加载

    private CrossSlipTouchView.UIOperationListener slipListener = new CrossSlipTouchView.UIOperationListener() {
        @Override
        public void onIndexChanged(int currentIndex) {
        }

        @Override
        public void onSlide(boolean bFaster, int currentIndex) {
            // Shows images in reverse order, subtracting the index from picCount with 0 treated as
            // 1: with 36 pictures, indices 0 and 1 both show picture 35 and index 10 shows 26. The
            // touch view calls onSlide only when picCount is above 0, so picPaths is set by then.
            ImageFileUtils.showImage(mImageView, picPaths.get(picCount - (currentIndex == 0 ? 1 : currentIndex)));
            Picture3DProductActivity.this.currentIndex = currentIndex;
        }

        @Override
        public int getPicCount() {
            return picCount;
        }

        @Override
        public int getCurrentIndex() {
            return currentIndex;
        }

        @Override
        public void onExit() {
            // A tap on the touch view leaves the screen.
            Picture3DProductActivity.this.onBackPressed();
        }
    };

    static {
        initStaticParts();
    }

    // AspectJ 织入 onDestroy 和 shareOperate 的切点信息
    private static void initStaticParts() {
        Factory factory = new Factory("Picture3DProductActivity.java", Picture3DProductActivity.class);
        staticPartOnDestroy = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "net.ralrador.social.modules.product.picture3d.Picture3DProductActivity", "", "",
                        "", "void"), 213);
        staticPartShareOperate = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "shareOperate", "net.ralrador.social.modules.product.picture3d.Picture3DProductActivity", "",
                        "", "", "void"), 475);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_picture_3d;
    }

    @Override
    public void initViews() {
        // Drag input starts enabled, matching gravityOpen's initial false.
        mCrossTouchView.setGestureDetectorValid(true);
        mCrossTouchView.setUIOperationListener(slipListener);
        mSeekBar.setOnSeekBarChangeListener(this);
        mImageView3D.setImageResource(R.drawable.gravity_close);
        mImageView3D.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The button toggles: closeGravity turns gravity off and
                // openGravity turns it on.
                if (gravityOpen) {
                    closeGravity();
                } else {
                    openGravity();
                }
            }
        });
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);//获取SensorManager的实例

        // The retry view shows loading again and restarts from the permission request, so a failed
        // download is retried from the start.
        loadRetryManager = LoadAndRetryHelper.create(this, new LoadRetryCallback() {
            @Override
            public void setRetryEvent(View view) {
                view.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        loadRetryManager.showLoading();
                        requestStoragePermission();
                    }
                });
            }
        });
        // Stays shown until the archive is found or downloaded; a download error switches to the
        // error view.
        loadRetryManager.showLoading();//显示加载
        ActivityHelper mHelper = new ActivityHelper(this, true);
        // Icons and listeners pair by array position: one share icon wired to shareListener.
        mHelper.setRightListeners(new ActivityHelper.ActionBarListener[]{shareListener});
        mHelper.setRightIcons(new int[]{R.drawable.reprint_white});
        mHelper.build();
    }


    @Override
    protected void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        // Without extras, url stays null and loadPictureArchive does nothing, so the loading view
        // stays shown.
        if (bundle != null && bundle.size() > 0) {
            url = bundle.getString("key_url");
            attId = bundle.getString("key_attId");
        }
    }

    @Override
    public void initData() {
        presenter = new ProductRequests();
        requestStoragePermission();
    }

    /**
     * Number of listed pictures; it stays 0 until loadPictures succeeds, which keeps the slider,
     * drag and sensor paths idle.
     */
    private int picCount;

    //申请存储权限
    private void requestStoragePermission() {
        // Below Lollipop the archive loads without asking; otherwise cancelling or skipping the
        // request closes the screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            new PermissionHelper().requestPermissions(this, new PermissionHelper.PermissionCallback() {
                        @Override
                        public void onConfirm() {
                            loadPictureArchive();
                        }

                        @Override
                        public void onCancel() {
                            onBackPressed();
                        }

                        @Override
                        public void onSkip() {
                            onBackPressed();
                        }
                    }, false, false,
                    getString(R.string.rationale_setting_memory_engine),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            loadPictureArchive();
        }
    }

    private void loadPictureArchive() {
        if (url != null && !TextUtils.isEmpty(url)) {
            // url must have a dot after its last slash, or substring throws. For ".../shoe.zip",
            // picName is "shoe" and zipSuffix is ".zip", so the archive lives at
            // productDir/shoe/shoe.zip.
            final String picName = url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf("."));//图片组文件夹
            final String zipSuffix = url.substring(url.lastIndexOf("."));//文件后缀名
            String zipPrefile = CacheUtil.productDir + "/" + picName;
            File file = new File(zipPrefile + "/" + picName + zipSuffix);
            // A cached archive skips the download but is unzipped again on each visit.
            if (file.exists()) {//zip大文件存在
                loadRetryManager.showContent();
                extractPictures(picName, zipSuffix);
            } else {
                File dir = new File(zipPrefile);
                if (dir.exists()) {//解压以后文件夹存在
                    // Removes a folder left by an earlier run before downloading into it.
                    CacheUtil.deleteRecursively(dir);
                }
                FileCallBack fileCallBack = new FileCallBack(zipPrefile, picName + zipSuffix) {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        loadRetryManager.showError();//显示加载错误
                    }

                    @Override
                    public void progress(long progress, long total) {
                        Logger.d("Picture3DProductActivity", "进度现在文件 == " + progress + "，total==" + total);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        // The body is not read; extraction works from the archive path given to
                        // the FileCallBack constructor.
                        handleBody((ResponseBody) result);
                    }

                    public void handleBody(ResponseBody body) {
                        loadRetryManager.showContent();//显示加载成功隐藏加载错误页面
                        extractPictures(picName, zipSuffix);
                    }
                };
                new FileDownloader().download(url, fileCallBack);
            }
        }
    }

    /**
     * Rebuilds the same folder paths from picName and zipSuffix, so both must come from
     * loadPictureArchive's parse of url.
     */
    private void extractPictures(String picName, String zipSuffix) {
        String zipPrefile = CacheUtil.productDir + "/" + picName;
        String unzipPath = zipPrefile + "/" + "pic" + "/";
        FileUtil.unzip(new File(zipPrefile + "/" + picName + zipSuffix),
                unzipPath);
        loadPictures(zipPrefile + "/" + "pic");
    }

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    private ActivityHelper.ActionBarListener shareListener = new ActivityHelper.ActionBarListener() {
        @Override
        public void onClick() {
            // Shares only when a network is available; otherwise it shows a toast.
            if (NetUtil2.isNetworkAvailable()) {
                shareOperate();
            } else {
                ToastUtils.showToastRes(R.string.internet_error);
            }
        }
    };

    @ClickTrack(ao = 6)
    private void shareOperate() {
        // 经 AbsoluteAspect 检查点击后再执行 showShareDialog
        try {
            // Packs this activity and the join point into the closure; checkClick decides whether
            // ShareOperateInvoker.run, and with it showShareDialog, executes.
            JoinPoint joinPoint = Factory.makeJP(staticPartShareOperate, this, this);
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            Object[] state = {this, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new ShareOperateInvoker(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = shareOperateAnnotation;
            if (annotation == null) {
                annotation = Picture3DProductActivity.class.getDeclaredMethod("shareOperate")
                        .getAnnotation(ClickTrack.class);
                shareOperateAnnotation = annotation;
            }
            aspect.checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * picDir is set before the empty check, so onDestroy deletes the folder even when no images
     * were found; an empty list leaves picCount at 0.
     */
    private void loadPictures(String filePath) {
        picDir = filePath;
        picPaths = ImageFileUtils.listImagePaths(filePath);
        if (picPaths == null || picPaths.size() == 0) {
            return;
        }
        picCount = picPaths.size();
        ImageFileUtils.showImage(mImageView, picPaths.get(0));
        // The range is twice the count, so one full slide runs through the sequence twice;
        // onProgressChanged wraps the progress with a modulo.
        mSeekBar.setMax(picCount * 2);
    }

    /**
     * Sensor listening is paired between onResume and onStop, so the sensors run only while the
     * screen is visible.
     */
    @Override
    protected void onStop() {
        //取消监听器
        sensorManager.unregisterListener(this);
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //注册监听器
        Sensor accelerormeterSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        Sensor magneticSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        // Both sensors are needed, because getRotationMatrix combines the accelerometer's gravity
        // with the magnetic field.
        sensorManager.registerListener(this, accelerormeterSensor, SensorManager.SENSOR_DELAY_UI);
        sensorManager.registerListener(this, magneticSensor, SensorManager.SENSOR_DELAY_UI);
    }

    /**
     * 当传感器精度改变时回调该方法，这里我们不需要
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * 当传感器检测到的数值发生变化时就会调用该方法
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        // Ignores readings while gravity is off or before any pictures are listed.
        if (!gravityOpen || picPaths == null || picCount == 0) {
            return;
        }
        //判断当前是加速度sensor还是地磁sensor
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // The array is cloned because the framework may reuse the event's values array.
            accelerValues = (float[]) event.values.clone();
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            magneticFValues = (float[]) event.values.clone();
        }
        SensorManager.getRotationMatrix(rotationMatrix, null, accelerValues, magneticFValues);
        SensorManager.getOrientation(rotationMatrix, values);
        //values[2]: 左右倾斜的旋转角度，这里将弧度转为度
        double refangle = Math.toDegrees(values[2]);
        // Tilting right covers the upper half: with 36 pictures and 30 degrees, 18 * 30 / 45 = 12,
        // and adding 18 gives index 30. Angles at or beyond ±45 degrees leave the image unchanged.
        if (refangle > 0 && refangle < 45) {
            currentIndex = (int) ((picCount / 2) * refangle / 45);
            currentIndex += picCount / 2;
            Logger.d("Picture3DProductActivity", "value:" + refangle + ", index:" + currentIndex);

            // Bounds keep the index inside picPaths.
            if (currentIndex < 0) {
                currentIndex = 0;
            }
            if (currentIndex >= picPaths.size())
                currentIndex = picPaths.size() - 1;
            if (lastIndex != currentIndex) {
                lastIndex = currentIndex;
                ImageFileUtils.showImage(mImageView, picPaths.get(currentIndex));
            }
        } else if (refangle <= 0 && refangle > -45) {//-45~0
            // Tilting left covers the lower half in reverse: with 36 pictures and -30 degrees, 18
            // * 30 / 45 = 12, then |12 - 17| = 5; 0 degrees gives 17 and -44 gives 0.
            currentIndex = (int) ((picCount / 2) * Math.abs(refangle) / 45);
            currentIndex = Math.abs(currentIndex - (picCount / 2 - 1));
            Logger.d("Picture3DProductActivity", "value:" + refangle + ", index:" + currentIndex);
            if (currentIndex < 0) {
                currentIndex = 0;
            }
            if (currentIndex >= picPaths.size())
                currentIndex = picPaths.size() - 1;
            if (lastIndex != currentIndex) {
                lastIndex = currentIndex;
                ImageFileUtils.showImage(mImageView, picPaths.get(currentIndex));
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!gravityOpen && picPaths != null && picCount > 0) {
            // Same reversed mapping as onSlide, applied to progress modulo picCount: with 36
            // pictures, progress 10 and 46 both show picture 26, and 0, 36 and 72 show picture 35.
            ImageFileUtils.showImage(mImageView, picPaths.get(picCount - ((progress % picCount == 0) ? 1 : progress % picCount)));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Touching the slider turns gravity off, so the progress changes it causes are applied.
        closeGravity();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Reached through ShareOperateInvoker.run once the aspect lets the click through; joinPoint is
     * not read. commitAllowingStateLoss lets the dialog be added even after the activity state has
     * been saved.
     */
    static final void showShareDialog(Picture3DProductActivity that, JoinPoint joinPoint) {
        HashMap<String, Object> params = (HashMap<String, Object>) RequestParams.fillCommonParams(null);
        params.put("resourceId", that.attId);
        params.put("attUseFlag", "1"); //附件使用对象标记
        params.put("resourceType", 54);
        params.put("actionIdType", 1);
        String className = "net.ralrador.social.modules.product.pictrue3d.Picture3DProductActivity";
        params.put("classPath", className);
        ShareDefaultDialog fragment = ShareDefaultDialog.newInstance(params, RouteCodes.getCode(that.getClass().getName()));
        FragmentTransaction ft = that.getSupportFragmentManager().beginTransaction();
        ft.add(fragment, "ShareDefaultDialog");
        ft.commitAllowingStateLoss();
    }

    /**
     * Hands control back to drags and the seek bar, and disables the sensor label.
     */
    private void closeGravity() {
        gravityOpen = false;
        mTvSensor.setEnabled(false);
        mCrossTouchView.setGestureDetectorValid(true);
        mImageView3D.setImageResource(R.drawable.gravity_close);
        // The track colour shows the state: green while the slider drives the image, gray while
        // gravity does.
        setProgressColor(CommonUtil.getColor(this, R.color.color_green));
    }

    /**
     * Replaces the progress drawable with one line at mid height spanning the bar's width minus
     * its padding; the line is drawn the same way whatever the progress.
     */
    private void setProgressColor(int color) {
        //new color
        ShapeDrawable mDrawable = new ShapeDrawable(new RectShape()) {
            @Override
            public void draw(Canvas canvas) {
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(color);
                paint.setStrokeWidth(com.zhy.autolayout.utils.AutoUtils.getPercentWidth1px() * 2.0F);
                paint.setStyle(Paint.Style.FILL);
                canvas.drawLine(0, mSeekBar.getHeight() / 2,
                        mSeekBar.getWidth() - mSeekBar.getPaddingLeft() - mSeekBar.getPaddingRight(), mSeekBar.getHeight() / 2, paint);
            }
        };
        mSeekBar.setProgressDrawable(mDrawable);
    }

    /**
     * Disables the drag detector so that tilt alone drives the image; onProgressChanged ignores
     * the slider while gravityOpen is true.
     */
    private void openGravity() {
        mTvSensor.setEnabled(true);
        mCrossTouchView.setGestureDetectorValid(false);
        mImageView3D.setImageResource(R.drawable.gravity_open);
        setProgressColor(CommonUtil.getColor(this, R.color.gray_m));
        gravityOpen = true;
    }

    /**
     * 退出时删除缓存的图片组文件夹
     */
    @Override
    protected void onDestroy() {
        // Notifies the global aspect first, then releases the request object and deletes only the
        // unzipped pic folder; the downloaded archive beside it stays cached for the next visit.
        JoinPoint joinPoint = Factory.makeJP(staticPartOnDestroy, this, this);
        GlobalAspect.aspectOf().destroy(joinPoint);
        presenter.onDestroy();
        if (!TextUtils.isEmpty(picDir)) {
            File file = new File(picDir);
            if (file.exists()) {
                CacheUtil.deleteRecursively(file);
            }
        }
        super.onDestroy();
    }

    /**
     * An unchecked cast to the inferred T lets any Throwable, checked or not, escape without a
     * throws clause; the RuntimeException return type only lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
