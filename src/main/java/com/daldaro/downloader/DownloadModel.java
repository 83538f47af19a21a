package com.daldaro.downloader;

import java.io.Serializable;

/**
 * One download as the callbacks and broadcasts report it: id, file name, target path and url.
 */
public class DownloadModel implements Serializable {
    private int id;
    private String fileName;
    private String path;
    private String url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
