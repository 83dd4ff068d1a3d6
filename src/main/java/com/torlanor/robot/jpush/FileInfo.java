/*
 * Serializable description of a file to download: id, url, filename, total length and finished
 * count, all set through the constructor.
 */
package com.torlanor.robot.jpush;

import java.io.Serializable;

/**
 * 要下载的文件
 */
public class FileInfo implements Serializable {
    private int id;
    private String url;
    private String filename;
    private int length;
    private int finished;

    public FileInfo(int id, String url, String filename, int length, int finished) {
        this.id = id;
        this.url = url;
        this.filename = filename;
        this.length = length;
        this.finished = finished;
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getFilename() {
        return filename;
    }

    public int getLength() {
        return length;
    }

    /**
     * The only setter, so length is the one field that can change after construction.
     */
    public void setLength(int length) {
        this.length = length;
    }
}
