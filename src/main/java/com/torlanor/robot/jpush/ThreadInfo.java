/*
 * Mutable bean for one download thread, with fields matching the thread_info columns thread_id,
 * url, start, end and finished; the no-arg constructor lets it be filled through setters.
 */
package com.torlanor.robot.jpush;

/**
 * 一个下载线程负责的区间 [start, end] 及已完成的字节数
 */
public class ThreadInfo {
    private int id;
    private String url;
    private int start;
    private int end;
    private int finished;

    public ThreadInfo() {
    }

    /**
     * No check ties the values together: nothing stops end from being below start or finished from
     * exceeding the range size.
     */
    public ThreadInfo(int id, String url, int start, int end, int finished) {
        this.id = id;
        this.url = url;
        this.start = start;
        this.end = end;
        this.finished = finished;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public int getFinished() {
        return finished;
    }

    public void setFinished(int finished) {
        this.finished = finished;
    }
}
