/*
 * Process-wide singleton that uploads a file to Qiniu storage through the Qiniu Android SDK,
 * resuming partial uploads from records kept on external storage. A caller sets the token and
 * listener, then calls upload, and the SDK reports progress, completion and cancellation polls
 * back through the one shared listener. Because token, listener and the cancel flag live on the
 * single instance, a second upload resets the cancel flag and uses whatever listener is current.
 */
package net.ralrador.social.comm.manager;

import android.os.Environment;

import com.daldaro.commlibrary.log.Logger;
import com.qiniu.android.storage.KeyGenerator;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.io.IOException;

import net.ralrador.social.SocialApplication;

import org.json.JSONObject;

public class QiniuUploadManager {

    private String token;
    public QiniuUploadManager.UploadListener listener;
    
    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built object.
     */
    private static volatile QiniuUploadManager instance;
    
    /**
     * Set by cancel and read by the SDK through the cancellation signal, possibly from another
     * thread.
     */
    public volatile boolean cancelled;
    private String filePath;
    private String key;
    
    private final File externalDir = Environment.getExternalStorageDirectory();
    /**
     * Directory where the SDK's FileRecorder keeps resume records, one per name generated below.
     */
    private String recordDir = externalDir + File.separator + "SampleApp/record";
    
    private String region = "1";
    
    String tokenUrl = System.getProperty(SocialApplication.BACKEND_URL, "http://192.168.1.32:18080/services/")
            + "qiniu/storage/v2/getToken";

    private QiniuUploadManager(){
    }

    public static QiniuUploadManager getInstance() {
        if (instance == null) {
            synchronized (QiniuUploadManager.class) {
                if (instance == null) {
                    instance = new QiniuUploadManager();
                }
            }
        }
        return instance;
    }
    
    /**
     * Returns null until getInstance has been called once.
     */
    public static QiniuUploadManager getCachedInstance(){
    	return instance;
    };

    public void setToken(String token){
        this.token = token;
    }
   
    public void upload(String filePath,String key){
        cancelled = false;
        try {
            this.filePath = filePath;
            this.key = key;
            // The FileRecorder constructor can throw IOException, which the catch below reports as
            // a file error.
            com.qiniu.android.storage.persistent.FileRecorder recorder = new com.qiniu.android.storage.persistent.FileRecorder(recordDir);
            KeyGenerator keyGen = new KeyGenerator() {
                public String gen(String key, File file) {
                    // Record name joins the key and the reversed absolute path, e.g. key "a" with
                    // "/s/b.jpg" gives "a_._gpj.b/s/", so the same key used for a different file
                    // gets its own record.
                    return  key + "_._" + new StringBuffer(file.getAbsolutePath()).reverse();
                }
            };
            Logger.d("QiniuUploadManager", "keyGen===="+keyGen.toString());
            com.qiniu.android.storage.Configuration config = new com.qiniu.android.storage.Configuration.Builder().recorder(recorder, keyGen).build();
            UploadManager uploadMgr = new UploadManager(config);
            File file = new File(filePath);
            Logger.log("QiniuUploadManager", "qiniu file isExist:"+file.exists());
            if(listener != null){
            	// Reports existence before uploading; put is called whether or not the file
            	// exists.
            	listener.onFileChecked(file.exists());
            }
            uploadMgr.put(file, token, key, new UpCompletionHandler() {
                public void complete(String key, com.qiniu.android.http.ResponseInfo respInfo, JSONObject jsonData) {
                	Logger.log("QiniuUploadManager", key+"------"+respInfo+"------"+jsonData);
                	if(listener != null){
                		listener.onComplete(key, respInfo, jsonData);
                	}
                }
            }, new UploadOptions(null, null, false, new UpProgressHandler() {
                public void progress(String key, double percent) {
                	Logger.log("QiniuUploadManager", key+"----: " + percent);
                	if(listener != null){
                		listener.onProgress(key,percent);
                	}
                }
            }, new UpCancellationSignal() {
                // Polled by the SDK during the upload, and each poll also passes the current flag
                // to the listener.
                public boolean isCancelled() {
                	if(listener != null){
            			listener.onCancelStateChanged(cancelled);
            		}
                	return cancelled;
                }
            }));

        } catch (IOException e) {
            e.printStackTrace();
            if(listener != null){
                // Setup failure surfaces through onComplete with a file-error ResponseInfo and
                // null JSON, so listeners handle both outcomes in one place.
                listener.onComplete(key, com.qiniu.android.http.ResponseInfo.fileError(e), null);
            }
        }
    }
    
    public void setListener(UploadListener listener){
        this.listener = listener;
    }

    public void cancel(){
        cancelled = true;
    }
    
    /**
     * Only onComplete must be implemented; the other callbacks default to doing nothing.
     */
    public static abstract class UploadListener{
    	
        public abstract void onComplete(String key,com.qiniu.android.http.ResponseInfo respInfo,JSONObject jsonData);

        public void onProgress(String key,double progress){
        	
        }

        public void onCancelStateChanged(boolean cancelled){
        	
        }

		public void onFileChecked(boolean fileExist) {
			
		}
    }
}
