/*
 * Data record pairing an author string with a detail string, plus a nullable id. FamousBeanSqlUtil
 * saves lists of these and reads them all back.
 */
package com.brabevel.countdownday.Bean;

public class FamousBean {

    private Long id;
    /**
     * Public, so it can be read directly as well as through getAuthor.
     */
    public String author;
    public String detail;

    public FamousBean(Long id, String author, String detail) {
        this.id = id;
        this.author = author;
        this.detail = detail;
    }
    public FamousBean() {
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getAuthor() {
        return this.author;
    }
    public void setAuthor(String author) {
        this.author = author;
    }
    public String getDetail() {
        return this.detail;
    }
    public void setDetail(String detail) {
        this.detail = detail;
    }
}
