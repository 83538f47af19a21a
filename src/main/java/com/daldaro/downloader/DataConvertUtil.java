/*
 * Adapts FileDownloader library types into this package's DownloadModel and status codes, so
 * callers receive this package's types instead of the library's.
 */
package com.daldaro.downloader;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.model.FileDownloadModel;

@SuppressWarnings("all")
final class DataConvertUtil {
    static int parseDownloadStatus(byte status) {
        // Builds a new converter on each call; a status byte with no mapping makes it throw
        // IllegalArgumentException.
        return new DownloadStatusConverter().convert(status);
    }

    static DownloadModel parseDownloadModel(BaseDownloadTask source) {
        // A null source yields an empty DownloadModel instead of null, so DownloadCompleteReceiver
        // can pass the result on without a check.
        DownloadModel downloadModel = new DownloadModel();
        if (source != null) {
            downloadModel.setId(source.getId());
            downloadModel.setFileName(source.getFilename());
            downloadModel.setPath(source.getPath());
            downloadModel.setUrl(source.getUrl());
        }
        return downloadModel;
    }

    static DownloadModel parseDownloadModel(FileDownloadModel fileDownloadModel) {
        // Copies the same four fields as the BaseDownloadTask overload, with the same null
        // handling.
        DownloadModel downloadModel = new DownloadModel();
        if (fileDownloadModel != null) {
            downloadModel.setId(fileDownloadModel.getId());
            downloadModel.setFileName(fileDownloadModel.getFilename());
            downloadModel.setPath(fileDownloadModel.getPath());
            downloadModel.setUrl(fileDownloadModel.getUrl());
        }
        return downloadModel;
    }
}
