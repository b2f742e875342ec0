/*
 * Data record for one picture: a num string, an image path and a time string, plus a nullable id.
 * PictureBeanSqlUtil deletes rows by num but lists them by time, so the two strings serve as
 * separate lookup keys.
 */
package com.brabevel.countdownday.Bean;

public class PictureBean {

    private Long id;
    public String num;
    public String imgPath;
    private String time;

    public PictureBean(Long id, String num, String imgPath, String time) {
        this.id = id;
        this.num = num;
        this.imgPath = imgPath;
        this.time = time;
    }
    public PictureBean() {
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getNum() {
        return this.num;
    }
    public void setNum(String num) {
        this.num = num;
    }
    public String getImgPath() {
        return this.imgPath;
    }
    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }
    public String getTime() {
        return this.time;
    }
    public void setTime(String time) {
        this.time = time;
    }
}
