/*
 * Data record pairing a name with a time string, plus a nullable id. StudyBeanSqlUtil finds rows
 * by name and returns only the first, so later rows with the same name are not reached by that
 * lookup.
 */
package com.brabevel.countdownday.Bean;

public class StudyBean {

    private Long id;
    private String name;
    public String time;

    public StudyBean(Long id, String name, String time) {
        this.id = id;
        this.name = name;
        this.time = time;
    }
    public StudyBean() {
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getName() {
        return this.name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getTime() {
        return this.time;
    }
    public void setTime(String time) {
        this.time = time;
    }
}
