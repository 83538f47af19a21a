package com.daldaro.downloader;

import com.liulishuo.filedownloader.a_2;
import com.liulishuo.filedownloader.model.FileDownloadModel;

@SuppressWarnings("all")
final class DataConvertUtil {
    static int parseDownloadStatus(byte status) {
        return new DownloadStatusConverter().convert(status);
    }

    static DownloadModel parseDownloadModel(a_2 source) {
        DownloadModel downloadModel = new DownloadModel();
        if (source != null) {
            downloadModel.setId(source.e());
            downloadModel.setFileName(source.k());
            downloadModel.setPath(source.i());
            downloadModel.setUrl(source.f());
        }
        return downloadModel;
    }

    static DownloadModel parseDownloadModel(FileDownloadModel fileDownloadModel) {
        DownloadModel downloadModel = new DownloadModel();
        if (fileDownloadModel != null) {
            downloadModel.setId(fileDownloadModel.a());
            downloadModel.setFileName(fileDownloadModel.m());
            downloadModel.setPath(fileDownloadModel.c());
            downloadModel.setUrl(fileDownloadModel.b());
        }
        return downloadModel;
    }
}
