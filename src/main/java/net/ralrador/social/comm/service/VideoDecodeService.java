/*
 * Decodes an encoded PDF or media file into a new file on one background thread. A client binds to
 * the service, gets it from DecodeBinder and calls startPdfDecode or startMediaDecode. Each start
 * method resets the decoding and cancelled flags, stores file names in fields, deletes an existing
 * output file if there is one, and then queues a job that reads those fields when it runs.
 * Progress and completion go out as broadcasts. stopDecode, which is also called on unbind, clears
 * decoding so the running loop stops writing. Because jobs read the shared name fields, a later
 * start can change the names used by a job still waiting in the queue.
 */
package net.ralrador.social.comm.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import com.daldaro.commlibrary.util.AuthorshipIndexUtil;
import com.daldaro.commlibrary.log.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.ralrador.social.comm.utils.FileUtil;
import net.ralrador.social.comm.utils.config.FilePaths;
import net.ralrador.social.comm.utils.config.XorWriter;

/**
 * 视频、pdf文件解码服务
 */
public class VideoDecodeService extends Service {

    /**
     * A single-thread pool created in onCreate, so queued decode jobs run one at a time in the
     * order submitted. onDestroy shuts it down and sets it to null.
     */
    private ExecutorService executor;
    private String sourceName;
    private String decodedName;
    private String sourcePath;
    private String outputName;

    /**
     * Volatile because stopDecode sets these flags on the caller's thread while the executor
     * thread reads them inside the copy loops.
     */
    public volatile boolean decoding = true;
    public volatile boolean cancelled = false;//解码是否中途已取消

    /**
     * Returned from onBind so a bound client can call the start and stop methods directly on this
     * instance.
     */
    public class DecodeBinder extends Binder {
        public VideoDecodeService getService() {
            return VideoDecodeService.this;
        }
    }

    /**
     * 启动pdf解码，输出pmed文件
     */
    public void startPdfDecode(final String outputDir, final String sourcePath, final String fileId,
                               final String pkey) {
        decoding = true;
        cancelled = false;

        // The source extension depends on whether sourcePath lies in the PDF directory: .pdf there
        // and .pag elsewhere. The same check later chooses how bytes are decoded.
        if (sourcePath.contains(FilePaths.getPdfDir())) {
            sourceName = fileId + ".pdf";
        } else {
            sourceName = fileId + ".pag";
        }

        decodedName = fileId + ".pmed";

        final File file = new File(outputDir, decodedName);

        // The decode job appends to its output, so an existing file must be removed first or its
        // old content would stay ahead of the new bytes. If the asynchronous delete fails, only a
        // log line is written, and no decode or broadcast follows.
        if (file.exists()) {
            FileUtil.deleteAsync(file, new FileUtil.FileOperateCallback() {

                @Override
                public void onSuccess() {
                    decodePdfFile(outputDir, sourcePath, pkey);
                }

                @Override
                public void onStart() {

                }

                @Override
                public void onError(String reason) {
                    Logger.debug(TAG, "文件删除失败");
                }
            });
        } else {
            Logger.debug(TAG, "pdf 文件大小 = " + file.exists() + "大小 = " + file.length());
            decodePdfFile(outputDir, sourcePath, pkey);
        }
    }

    /**
     * 解码文件
     */
    private void decodePdfFile(final String outputDir, final String sourcePath, String pkey) {
        // The one-byte key for sources outside the PDF directory is the position of the first form
        // feed in pkey, cast to byte. A form feed at index 3 gives key 3; no form feed gives -1,
        // which is byte 0xFF.
        final byte[] key = new byte[1];
        key[0] = (byte) pkey.indexOf('\f');
        executor.execute(new Runnable() {
            @Override
            public void run() {
                FileOutputStream fosOutput = null;
                RandomAccessFile raf = null;
                boolean failed = false;
                try {
                    // Paths are joined by plain concatenation, so sourcePath and outputDir must
                    // end with a separator; for example, outputDir "/d/" and fileId "a" give
                    // "/d/a.pmed".
                    raf = new RandomAccessFile(sourcePath + sourceName, "rwd");
                    File output = FileUtil.createFile(outputDir, decodedName);
                    // Opened in append mode, which is why startPdfDecode removes an existing
                    // output first.
                    fosOutput = new FileOutputStream(output, true);

                    byte[] buffer = new byte[BUFFER_SIZE];
                    int len = 0;
                    while ((len = raf.read(buffer)) > 0) {
                        // After stopDecode clears this flag, the loop keeps reading to the end of
                        // the source but writes nothing more.
                        if (decoding) {
                            if (sourcePath.contains(FilePaths.getPdfDir())) {
                                XorWriter.writeXored((byte) 118, fosOutput, buffer, 0, len);
                                Logger.debug("VideoDecodeService", "转换进度 = " + len);
                            } else {
                                // Every byte of the buffer is XORed, but only the first len bytes
                                // read in this pass are written.
                                for (int i = 0; i < buffer.length; i++) {
                                    buffer[i] ^= key[0];
                                }
                                fosOutput.write(buffer, 0, len);
                            }
                        }
                    }

                } catch (Exception e) {
                    failed = true;
                    e.printStackTrace();
                } finally {
                    if (fosOutput != null) {
                        try {
                            fosOutput.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (raf != null) {
                        try {
                            raf.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // The finish broadcast with the output path is sent only when the job was
                    // neither cancelled nor hit an exception. A stopped or failed PDF decode sends
                    // no broadcast at all.
                    if (!cancelled && !failed) {
                        Logger.debug(TAG, "发送广播");
                        Intent intent = new Intent("net.ralrador.social.comm.download.action.PDFDECODEFINISH");
                        Bundle bundle = new Bundle();
                        bundle.putString("path", outputDir + decodedName);
                        intent.putExtras(bundle);
                        sendBroadcast(intent);
                    }
                }
            }
        });
    }

    /**
     * 停止解码
     */
    public void stopDecode() {
        decoding = false;
        cancelled = true;
    }

    final static String TAG = "VideoDecodeService";

    /**
     * 缓存就绪阈值
     */
    private final static int CACHE_READY_SIZE = 1024000;

    /**
     * Byte counts compared with the running output size in decodeMedia. Which one applies depends
     * on the source length, and crossing it only sets cacheReady and logs once.
     */
    private final static int CACHE_READY_MIDDLE = 2048000;
    private final static int CACHE_READY_MIDDLE2 = 4096000;

    private final static int CACHE_READY_LARGER = 6144000;

    /**
     * 流读取缓冲区大小
     */
    private final static int BUFFER_SIZE = 10240 * 10;


    /**
     * 启动媒体资源解码
     */
    public void startMediaDecode(final String outputDir, final String sourcePath, final String fileId) {
        decoding = true;
        cancelled = false;
        // Output is fileId.med. The sourcePath field gets the full source file path, ending in
        // .mp4 in the video directory and .ag elsewhere. The sourcePath parameter is still the
        // directory, and that is what decodeMedia receives and tests.
        outputName = fileId + ".med";
        if (sourcePath.contains(FilePaths.getVideoDir())) {
            //mp4
            this.sourcePath = sourcePath + fileId + ".mp4";
        } else {
            this.sourcePath = sourcePath + fileId + ".ag";
        }
        final File file = new File(outputDir, outputName);
        // Removed first for the same append reason as in startPdfDecode; a failed delete only
        // logs.
        if (file.exists()) {
            FileUtil.deleteAsync(file, new FileUtil.FileOperateCallback() {

                @Override
                public void onSuccess() {
                    decodeMedia(outputDir, sourcePath);
                }

                @Override
                public void onStart() {

                }

                @Override
                public void onError(String reason) {
                    Logger.debug(TAG, "文件删除失败");
                }
            });
        } else {
            Logger.debug(TAG, "pdf 文件大小 = " + file.exists() + "大小 = " + file.length());
            decodeMedia(outputDir, sourcePath);
        }
    }

    //解码
    public void decodeMedia(final String outputDir, final String sourcePath) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                RandomAccessFile raf = null;
                FileOutputStream fosOutput = null;
                try {
                    // Opens the file path that startMediaDecode stored in the field, not the
                    // directory passed as the parameter.
                    raf = new RandomAccessFile(VideoDecodeService.this.sourcePath, "rwd");
                    File output = FileUtil.createFile(outputDir, outputName);
                    fosOutput = new FileOutputStream(output, true);


                    // Progress counting starts from the output's existing length rather than from
                    // zero.
                    long fileSize = output.length();
                    byte[] buffer = new byte[BUFFER_SIZE];
                    int len;

                    boolean cacheReady = false;

                    double percent;
                    int cacheReadySize;

                    // The threshold depends on source length: 30,000,000 bytes gives
                    // CACHE_READY_MIDDLE, 50,000,000 gives CACHE_READY_MIDDLE2 and 90,000,000
                    // gives CACHE_READY_LARGER. A length of exactly 80560000 matches no range and
                    // falls through to CACHE_READY_SIZE, as does any length up to 20480000.
                    if (raf.length() > 20480000 && raf.length() <= 40560000) {
                        cacheReadySize = CACHE_READY_MIDDLE;
                    } else if (raf.length() > 40560000 && raf.length() < 80560000) {
                        cacheReadySize = CACHE_READY_MIDDLE2;
                    } else if (raf.length() > 80560000) {
                        cacheReadySize = CACHE_READY_LARGER;
                    } else {
                        cacheReadySize = CACHE_READY_SIZE;
                    }

                    Logger.debug(TAG, "header----------" + raf.length());

                    // Sources outside the video directory have their first byte skipped and the
                    // rest copied unchanged. Video sources are passed through XorWriter with a
                    // fixed byte.
                    if (!sourcePath.contains(FilePaths.getVideoDir())) {
                        //读取1个字节
                        byte[] headerByte = new byte[1];
                        raf.read(headerByte);
                    }

                    while ((len = raf.read(buffer)) > 0) {
                        // Unlike the PDF loop, clearing decoding ends this loop at the next chunk.
                        if (decoding) {
                            //写入解码后的视频
                            if (sourcePath.contains(FilePaths.getVideoDir())) {
                                XorWriter.writeXored((byte) 118, fosOutput, buffer, 0, len);
                            } else {
                                fosOutput.write(buffer, 0, len);
                            }

                            fileSize += len;

                            if (fileSize > cacheReadySize && !cacheReady) {
                                Logger.debug(TAG, "readSize------CACHE_READY----" + fileSize);
                                cacheReady = true;
                            }

                            // Percent is recomputed after each chunk of up to BUFFER_SIZE bytes,
                            // rounded to one decimal with a dot separator under Locale.CHINA, and
                            // sent as a string; for example, 512000 bytes written of 1024000 gives
                            // "50.0". One broadcast goes out per chunk.
                            percent = fileSize * 100.0 / raf.length();
                            Logger.debug(TAG, "percent----------" + percent);
                            Intent intent = new Intent("net.ralrador.social.comm.download.action.DECODEPROGRESS");
                            intent.putExtra("percent", String.valueOf(AuthorshipIndexUtil.toDouble(String.format(Locale.CHINA, "%.1f", percent))));
                            sendBroadcast(intent);
                        } else {
                            //中途取消
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (fosOutput != null) {
                        try {
                            fosOutput.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (raf != null) {
                        try {
                            raf.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // The finish broadcast is sent in every case, whether the job succeeded, was
                    // cancelled or hit an exception, and it carries no path.
                    Intent intent = new Intent("net.ralrador.social.comm.download.action.DECODEFINISH");
                    sendBroadcast(intent);
                }
            }
        });
    }


    @Override
    public IBinder onBind(Intent intent) {
        Logger.debug(TAG, "onBind");
        // Each bind gets a new binder, and every binder returns this same service instance.
        return new DecodeBinder();
    }


    @Override
    public void onCreate() {
        super.onCreate();
        executor = Executors.newFixedThreadPool(1);
        Logger.debug(TAG, "onCreate");
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Unbinding cancels any running decode, so a PDF decode still in progress at unbind sends
        // no finish broadcast.
        stopDecode();
        Logger.debug(TAG, "onUnbind");
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        Logger.debug(TAG, "onDestroy");
        super.onDestroy();
        if (executor != null) {
            // shutdownNow drops jobs still in the queue and interrupts the running one.
            executor.shutdownNow();
            executor = null;
        }
    }
}
