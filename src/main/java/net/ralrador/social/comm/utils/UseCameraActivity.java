/*
 * Activity that runs the system camera once and returns the photo's path to its caller. On a fresh
 * start it picks a time-stamped JPEG path under DCIM/Camera and launches the capture intent with
 * that path as output. The path is saved across recreation; if the photo already exists on
 * restore, the path is returned immediately. The result extra "image_path" is set only on a
 * successful capture, and the activity finishes after any camera result. onDestroy hands a join
 * point, built once in a static initializer, to GlobalAspect before the normal teardown.
 */
package net.ralrador.social.comm.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import com.daldaro.aspectlibrary.GlobalAspect;

import java.io.File;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class UseCameraActivity extends Activity {

    /**
     * The photo target path. It is written in takePhoto, saved and restored through the instance
     * state, and returned as "image_path".
     */
    private String imagePath;

    private void launchCamera(File outStream) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app writes the image to this file URI; the result Intent is not read for
        // image data.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outStream));

        // 5000 is the request code that onActivityResult checks for.
        startActivityForResult(intent, 5000);

    }




    private String getPhotoDir() {
        File file = null;

        // The folder is created if missing, and the returned path ends with "/" so a file name can
        // be appended.
        String path = Environment.getExternalStorageDirectory() + "/DCIM/Camera/";
        file = new File(path);
        if (!file.isDirectory()) {
            file.mkdirs();
        }
        return path;
    }


    public void takePhoto() {
        long currentTime = System.currentTimeMillis();
        String currentTimeStr = "" + currentTime;
        // The file name is the current time in milliseconds plus ".jpg", for example
        // "1700000000000.jpg".
        this.imagePath = getPhotoDir() + currentTimeStr + ".jpg";

        File file = new File(this.imagePath);
        launchCamera(file);
    }




    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result is set only for request 5000 with RESULT_OK. The activity finishes either way,
        // so a cancelled capture returns the caller's default result.
        if (requestCode == 5000 && resultCode == RESULT_OK) {
            Intent intent = new Intent();
            intent.putExtra("image_path", this.imagePath);

            setResult(RESULT_OK, intent);
        }

        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // After recreation, an existing photo file means the capture already finished, so its path
        // is returned at once.
        if (savedInstanceState != null) {
            this.imagePath = savedInstanceState.getString("ImageFilePath");

            File imagePathFile = new File(this.imagePath);
            if (imagePathFile.exists()) {
                Intent intent = new Intent();
                intent.putExtra("image_path", this.imagePath);

                setResult(RESULT_OK, intent);
                finish();
            }

        }

        // The camera is launched only on a fresh start, so recreation does not open it a second
        // time.
        if (savedInstanceState == null) {
            takePhoto();
        }
    }

    @Override
    protected void onDestroy() {
        /* AOP  */
        JoinPoint joinPoint = Factory.makeJP(onDestroyJoinPoint, this, this);
        // The aspect is notified before super.onDestroy runs.
        GlobalAspect.aspectOf().destroy(joinPoint);
        /* AOP  */

        super.onDestroy();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The path is stored as a string concatenation, so a null field is saved as the text
        // "null".
        outState.putString("ImageFilePath", "" + this.imagePath);
    }

    private static JoinPoint.StaticPart onDestroyJoinPoint = null;

    private static void initJoinPoints() {
        Factory factory = new Factory("UseCameraActivity.java", UseCameraActivity.class);

        onDestroyJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "net.ralrador.social.comm.utils.UseCameraActivity", "", "", "", "void"),
                79);
    }

    static {
        // The static part is built once when the class loads, before any onDestroy can use it.
        initJoinPoints();
    }
}
