/*
 * Holds one month string, set in the constructor and only read afterwards.
 */
package com.brabevel.countdownday.Bean;

public class MonthBean {

    private String month;

    public MonthBean(String month) {
        this.month = month;
    }

    public String getMonth() {
        return month;
    }
}
