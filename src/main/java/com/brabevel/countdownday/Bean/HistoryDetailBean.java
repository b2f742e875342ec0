/*
 * Stored form of one history entry: flag, time, day, title, year, month and image, all strings,
 * plus a nullable id, with a getter and setter each. HistoryDetailBeanSqlUtil saves batches of
 * these and fetches every row whose time matches, so time groups several entries rather than
 * naming one.
 */
package com.brabevel.countdownday.Bean;

public class HistoryDetailBean {

    private Long id;
    private String flag;
    private String time;
    private String day;
    private String title;
    /**
     * TodayBean.ListBean carries year, month and day as ints, while this record keeps them as
     * strings.
     */
    private String year;
    private String month;
    private String img;

    public HistoryDetailBean(Long id, String flag, String time, String day, String title, String year, String month, String img) {
        this.id = id;
        this.flag = flag;
        this.time = time;
        this.day = day;
        this.title = title;
        this.year = year;
        this.month = month;
        this.img = img;
    }
    public HistoryDetailBean() {
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getFlag() {
        return this.flag;
    }
    public void setFlag(String flag) {
        this.flag = flag;
    }
    public String getTime() {
        return this.time;
    }
    public void setTime(String time) {
        this.time = time;
    }
    public String getDay() {
        return this.day;
    }
    public void setDay(String day) {
        this.day = day;
    }
    public String getTitle() {
        return this.title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getYear() {
        return this.year;
    }
    public void setYear(String year) {
        this.year = year;
    }
    public String getMonth() {
        return this.month;
    }
    public void setMonth(String month) {
        this.month = month;
    }
    public String getImg() {
        return this.img;
    }
    public void setImg(String img) {
        this.img = img;
    }
}
