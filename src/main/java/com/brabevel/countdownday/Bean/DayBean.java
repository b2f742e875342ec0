/*
 * Holds one date string, set in the constructor and only read afterwards.
 */
package com.brabevel.countdownday.Bean;

public class DayBean {

    private String date;

    public DayBean(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }
}
