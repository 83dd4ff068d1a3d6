package com.torlanor.robot.dbhelper.entity;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * 系统提醒的待办表
 */
public class TodoSystem implements Serializable {
    @DatabaseField(generatedId = true)
    public int id;
    @DatabaseField
    public String todo_id;
    @DatabaseField
    public String title;
    @DatabaseField
    public String beginDate;
    @DatabaseField
    public String endDate;
    @DatabaseField
    public int repeat_cycle;
    @DatabaseField
    public String repeat_cycleval;
    @DatabaseField
    public String times;
    @DatabaseField
    public String fileid;
    /**
     * New objects start enabled. OrmLite builds an object first and then sets its stored fields,
     * so a row read back keeps whatever value was saved rather than this default.
     */
    @DatabaseField
    public boolean isOpen = true;

    @DatabaseField
    public String color;
    @DatabaseField
    public String httpurl;


    @DatabaseField
    public String updateddate;
    /**
     * Starts false, so a new record counts as not yet downloaded until setDownloadOk(true) is
     * called and the row is saved.
     */
    @DatabaseField
    public boolean isDownloadOk = false;
    @DatabaseField//本地文件路径
    public String filePath;


    @DatabaseField
    public String remmemo;

    public String getRemmemo() {
        return remmemo;
    }

    public void setRemmemo(String remmemo) {
        this.remmemo = remmemo;
    }


    public String getHttpurl() {
        return httpurl;
    }

    public void setHttpurl(String httpurl) {
        this.httpurl = httpurl;
    }

    public String getUpdateddate() {
        return updateddate;
    }

    public void setUpdateddate(String updateddate) {
        this.updateddate = updateddate;
    }

    public boolean isDownloadOk() {
        return isDownloadOk;
    }

    /**
     * Bean-style setter for the boolean isDownloadOk: the is prefix is dropped from the method
     * name.
     */
    public void setDownloadOk(boolean downloadOk) {
        isDownloadOk = downloadOk;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTodo_id() {
        return todo_id;
    }

    public void setTodo_id(String todo_id) {
        this.todo_id = todo_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public int getRepeat_cycle() {
        return repeat_cycle;
    }

    public void setRepeat_cycle(int repeat_cycle) {
        this.repeat_cycle = repeat_cycle;
    }

    public String getRepeat_cycleval() {
        return repeat_cycleval;
    }

    public void setRepeat_cycleval(String repeat_cycleval) {
        this.repeat_cycleval = repeat_cycleval;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public String getFileid() {
        return fileid;
    }

    public void setFileid(String fileid) {
        this.fileid = fileid;
    }


    public boolean isOpen() {
        return isOpen;
    }

    /**
     * Writes isOpen; as with setDownloadOk, the method name drops the is prefix.
     */
    public void setOpen(boolean open) {
        isOpen = open;
    }

    @Override
    public String toString() {
        // Leaves out color, httpurl, updateddate and remmemo, so log output built from this string
        // does not show those four fields.
        return "TodoSystem{" +
                "id=" + id +
                ", todo_id='" + todo_id + '\'' +
                ", title='" + title + '\'' +
                ", beginDate='" + beginDate + '\'' +
                ", endDate='" + endDate + '\'' +
                ", repeat_cycle=" + repeat_cycle +
                ", repeat_cycleval='" + repeat_cycleval + '\'' +
                ", times='" + times + '\'' +
                ", fileid='" + fileid + '\'' +
                ", isOpen=" + isOpen +
                ", filePath='" + filePath + '\'' +
                ", isDownloadOk=" + isDownloadOk +
                '}';
    }
}
