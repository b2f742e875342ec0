/*
 * Data record for one event, a title and a date string plus a nullable id, with getters and
 * setters. EventBeanSqlUtil finds and deletes events by title, so events sharing a title are
 * matched together.
 */
package com.brabevel.countdownday.Bean;

public class EventBean {

    private Long id;
    public String title;
    public String date;

    public EventBean(Long id, String title, String date) {
        this.id = id;
        this.title = title;
        this.date = date;
    }
    public EventBean() {
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getTitle() {
        return this.title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getDate() {
        return this.date;
    }
    public void setDate(String date) {
        this.date = date;
    }
}
