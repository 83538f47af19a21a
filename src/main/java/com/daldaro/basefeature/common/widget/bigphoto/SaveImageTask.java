/*
 * Downloads one image URL on a background thread into a randomly named .jpg in the activity's
 * cache directory. On the main thread it then decodes that file scaled to the screen size and
 * inserts it into the device's image store. downloadImage records the written file in savedPath,
 * or null on a failure, and saveToGallery reads that field afterwards, so the result string passed
 * between the two steps is not used. onSaved runs at the end of the save step on both the failure
 * and the success path.
 */
package com.daldaro.basefeature.common.widget.bigphoto;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.DisplayMetrics;

import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.utils.ImageUtils;
import com.daldaro.basefeature.common.utils.ToastUtil;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.UUID;

public class SaveImageTask extends AsyncTask<String, Integer, String> {
    /**
     * Written on the worker thread and read in onPostExecute, which AsyncTask runs only after
     * doInBackground returns.
     */
    private String savedPath;
    private Activity activity;
    private Runnable onSaved;

    public SaveImageTask(Activity activity, Runnable onSaved)
    {
        this.activity = activity;
        this.onSaved = onSaved;
    }

    protected String downloadImage(String... params)
    {
        String url = params[0];
        URL fileUrl = null;
        try
        {
            fileUrl = new URL(url);
        }
        catch (MalformedURLException e)
        {
            e.printStackTrace();
        }
        // A malformed URL only prints the trace and leaves savedPath null, which saveToGallery
        // treats as failure.
        if (fileUrl != null)
        {
            HttpURLConnection conn = null;
            FileOutputStream fos = null;
            InputStream is = null;
            try
            {
                conn = (HttpURLConnection)fileUrl.openConnection();
                conn.setRequestMethod("GET");
                conn.setDoInput(true);
                conn.connect();
                int responseLength = conn.getContentLength();
                File dir = activity.getCacheDir();
                // The UUID name keeps repeated saves of the same URL from overwriting one another
                // in the cache.
                File outputFile = new File(dir, UUID.randomUUID().toString() + ".jpg");
                savedPath = outputFile.getPath();
                if (!outputFile.exists())
                {
                    File parentFile = outputFile.getParentFile();
                    if (parentFile != null)
                    {
                        parentFile.mkdirs();
                    }
                }
                fos = new FileOutputStream(outputFile);

                is = conn.getInputStream();
                InputStream responseInputStream = conn.getInputStream();
                byte[] buffer = new byte[1024];
                long progressTotal = 0;
                int len;
                while ((len = is.read(buffer)) > 0)
                {
                    progressTotal += len;
                    // Progress is a percentage: 51200 of 102400 bytes gives 100 * 51200 / 102400 =
                    // 50, computed in long because progressTotal is long.
                    publishProgress((int)(100 * progressTotal / responseLength));
                    fos.write(buffer, 0, len);
                }

                // The streams are closed here and again in finally, where closeQuietly swallows
                // any error from the second close.
                fos.close();
                is.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
                // Clearing savedPath makes saveToGallery skip the insert even if part of the file
                // was written.
                savedPath = null;
            }
            finally
            {
                closeQuietly(fos);
                closeQuietly(is);
                if (conn != null)
                {
                    conn.disconnect();
                }
            }
        }
        return null;
    }

    /**
     * Closes a stream, ignoring null and printing instead of throwing any IOException.
     */
    private static void closeQuietly(Closeable closeable)
    {
        if (closeable != null)
        {
            try
            {
                closeable.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }

    protected void saveToGallery(String result)
    {
        if (savedPath == null)
        {
            onSaved.run();
            return;
        }
        DisplayMetrics dm = new DisplayMetrics();
        // The screen size bounds the decode through ImageUtils.decodeSampledBitmap, keeping the
        // bitmap near display resolution.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        Bitmap bitmap = ImageUtils.decodeSampledBitmap(savedPath, screenWidth, screenHeight);
        // The gallery title comes from the current millisecond clock and is separate from the UUID
        // name of the cache file.
        String name = System.currentTimeMillis() + ".jpg";
        MediaStore.Images.Media.insertImage(activity.getApplicationContext().getContentResolver(), bitmap, name, "牙医助理");
        ToastUtil.show(activity.getString(R.string.save_success), R.drawable.ic_icon_saved);
        onSaved.run();
    }

    /**
     * Empty progress hook; onProgressUpdate forwards each published percentage here.
     */
    protected void updateProgress(Integer... progress)
    {

    }

    @Override
    protected String doInBackground(String... params)
    {
        return downloadImage(params);
    }

    @Override
    protected void onCancelled()
    {
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(String result)
    {
        saveToGallery(result);
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(Integer... values)
    {
        updateProgress(values);
    }
}
