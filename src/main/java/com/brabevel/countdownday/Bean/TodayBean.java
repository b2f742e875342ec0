package com.brabevel.countdownday.Bean;

import java.util.List;

/**
 * Gson model of the "history today" API answer. Only the members the screens read are mapped;
 * Gson skips the other keys.
 */
public class TodayBean {

    private int showapi_res_code;
    private ShowapiResBodyBean showapi_res_body;

    public int getShowapi_res_code() {
        return showapi_res_code;
    }

    public ShowapiResBodyBean getShowapi_res_body() {
        return showapi_res_body;
    }

    public static class ShowapiResBodyBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            // Gson also reads these from quoted numbers such as "1949".
            private int year;
            private int month;
            private int day;
            private String title;
            private String img;

            public int getYear() {
                return year;
            }

            public int getMonth() {
                return month;
            }

            public int getDay() {
                return day;
            }

            public String getTitle() {
                return title;
            }

            public String getImg() {
                return img;
            }
        }
    }
}
