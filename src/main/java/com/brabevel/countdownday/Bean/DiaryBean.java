/*
 * Plain data record for one diary entry: id, time, week, weather, image path, text and a lock
 * flag, with a getter and setter for each. DiaryBeanSqlUtil looks entries up and deletes them by
 * time, so time works as the practical key there rather than id.
 */
package com.brabevel.countdownday.Bean;

public class DiaryBean {

    /**
     * Boxed Long, so unlike a primitive it can hold null before a row has an id.
     */
    private Long id;
    public String time;
    private String week;
    private String weather;
    private String imgPath;
    private String detail;
    /**
     * Public like time, so callers may read or set it directly as well as through getLock and
     * setLock.
     */
    public boolean lock;

    public DiaryBean(Long id, String time, String week, String weather, String imgPath, String detail, boolean lock) {
        this.id = id;
        this.time = time;
        this.week = week;
        this.weather = weather;
        this.imgPath = imgPath;
        this.detail = detail;
        this.lock = lock;
    }
    public DiaryBean() {
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getTime() {
        return this.time;
    }
    public void setTime(String time) {
        this.time = time;
    }
    public String getWeek() {
        return this.week;
    }
    public void setWeek(String week) {
        this.week = week;
    }
    public String getWeather() {
        return this.weather;
    }
    public void setWeather(String weather) {
        this.weather = weather;
    }
    public String getImgPath() {
        return this.imgPath;
    }
    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }
    public String getDetail() {
        return this.detail;
    }
    public void setDetail(String detail) {
        this.detail = detail;
    }
    public boolean getLock() {
        return this.lock;
    }
    public void setLock(boolean lock) {
        this.lock = lock;
    }
}
