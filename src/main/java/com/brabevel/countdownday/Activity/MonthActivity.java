/*
 * Shows one month as a calendar grid and opens the history screen for a tapped day. onResume pads
 * the "month" extra, finds the weekday of the 1st and the month length, then showPlan turns the
 * weekday into leading blanks and setDay fills 42 DayBean cells. MyAdapter marks a day "查看" when
 * HistoryDayBeanSqlUtil holds a marker for its MM月dd日 key. Tapping such a day opens ModelActivity
 * in local mode, while other days ask for confirmation and open it in download mode. Unless
 * ADSDK.isCheck is set, an ad may come first.
 */
package com.brabevel.countdownday.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brabevel.countdownday.AD.ADSDK;
import com.brabevel.countdownday.Bean.DayBean;
import com.brabevel.countdownday.Bean.HistoryDayBean;
import com.brabevel.countdownday.Bean.HistoryDayBeanSqlUtil;
import com.brabevel.countdownday.R;
import com.brabevel.countdownday.Utils.HandlerUtil;
import com.brabevel.countdownday.Utils.TimeUtils;
import com.brabevel.yyviewsdklibrary.Dialog.interfaces.OnCancelListener;
import com.brabevel.yyviewsdklibrary.Dialog.interfaces.OnConfirmListener;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;
import com.brabevel.yyviewsdklibrary.YYSDK;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MonthActivity extends AppCompatActivity {
    @Bind(R.id.id_title_bar)
    TitleBarView mIdTitleBar;
    @Bind(R.id.id_gridview)
    GridView mIdGridview;
    /**
     * Two-digit month string once onResume pads it (for example "3" becomes "03"), and part of
     * every date key.
     */
    private String Month;
    /**
     * Weekday label of the 1st of the month, one of the strings returned by Week.
     */
    private String FirstDay;
    /**
     * Number of days in the displayed month, from getMonthLastDay.
     */
    private int Num;
    private String savetime;//内存中的时间
    /**
     * MM月dd日 label of the last tapped day, set in the click handler before checkHistory sends it
     * as the "time" extra.
     */
    private String Time;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_month);
        ButterKnife.bind(this);
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onMenuClick(View view) {

            }
        });
    }

    /**
     * Doing this setup in onResume rebuilds the grid whenever the user returns from ModelActivity,
     * so a day downloaded there now shows "查看".
     */
    @Override
    protected void onResume() {
        super.onResume();
        Month = getIntent().getStringExtra("month");
        // The "month" extra must be a numeric string; values up to 9 get a leading zero so that
        // keys read like 03月05日.
        if (Integer.parseInt(Month) <= 9) {
            Month = "0" + Month;
        }
        mIdTitleBar.setTitle(Month + "月份纪事");

        // Keeps the first ten characters of TimeUtils.getTimeFour(); the code below takes the
        // first four of them as the year.
        savetime = TimeUtils.getTimeFour().substring(0, 10);
        // Builds the yyyy-MM-dd form that getDayofWeek parses, reusing the fifth character of
        // savetime as both separators: a savetime of 2024-07-15 with Month 03 gives 2024-03-01.
        String temp = savetime.substring(0, 5) + Month + savetime.substring(4, 5) + "01";
        FirstDay = Week(temp);
        // Month length for that year, so February follows leap years.
        Num = getMonthLastDay(Integer.parseInt(savetime.substring(0, 4)), Integer.parseInt(Month));
        showPlan();
    }

    /**
     * Gates the random ad in the "查看" path and turns false after that ad finishes, so later taps
     * there skip ads for this instance; the confirm path does not read it.
     */
    private boolean AD = true;

    /**
     * Reads the Time field, so callers must set it first; New passes through as the "new" extra,
     * where "不查询" selects the local database and other values a download.
     */
    protected void checkHistory(String New) {
        Intent intent = new Intent(MonthActivity.this, ModelActivity.class);
        intent.putExtra("time", Time);
        intent.putExtra("new", New);
        startActivity(intent);
    }

    /**
     * Maps the weekday of the 1st to the number of blank cells before it in a Monday-first grid,
     * so 星期三 gives 2; a label that matches none adds nothing and no grid is built.
     */
    private void showPlan() {
        List<DayBean> list = new ArrayList<DayBean>();
        if (FirstDay.equals("星期一")) {
            showDate(list, 0);
        } else if (FirstDay.equals("星期二")) {
            showDate(list, 1);
        } else if (FirstDay.equals("星期三")) {
            showDate(list, 2);
        } else if (FirstDay.equals("星期四")) {
            showDate(list, 3);
        } else if (FirstDay.equals("星期五")) {
            showDate(list, 4);
        } else if (FirstDay.equals("星期六")) {
            showDate(list, 5);
        } else if (FirstDay.equals("星期日")) {
            showDate(list, 6);
        }
    }

    /**
     * Returns Calendar.DAY_OF_WEEK (1 = Sunday to 7 = Saturday) for a yyyy-MM-dd string; an empty
     * string, or one that fails to parse, leaves the calendar at the current time, so today's
     * weekday is returned.
     */
    private int getDayofWeek(String specifiedDay) {
        Calendar c = Calendar.getInstance();
        Date date = null;
        if (!specifiedDay.equals("")) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            try {
                date = simpleDateFormat.parse(specifiedDay);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (date != null) {
                Date date1 = new Date(date.getTime());
                c.setTime(date1);
            }
        } else {
            Date date2 = new Date(System.currentTimeMillis());
            c.setTime(date2);
        }

        return c.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * Translates the 1 to 7 value into the weekday labels that showPlan matches; any other value
     * leaves the empty string.
     */
    private String Week(String Date) {
        String week = "";
        int day = getDayofWeek(Date);
        switch (day) {
            case 1:
                week = "星期日";
                break;
            case 2:
                week = "星期一";
                break;
            case 3:
                week = "星期二";
                break;
            case 4:
                week = "星期三";
                break;
            case 5:
                week = "星期四";
                break;
            case 6:
                week = "星期五";
                break;
            case 7:
                week = "星期六";
                break;
            default:
                break;
        }
        return week;
    }

    /**
     * Sets the date to the 1st and rolls it back one day; roll wraps within the month instead of
     * moving to the previous month, which lands on the month's last day.
     */
    public static int getCurrentMonthLastDay() {
        Calendar a = Calendar.getInstance();
        a.set(Calendar.DATE, 1);
        a.roll(Calendar.DATE, -1);
        int maxDate = a.get(Calendar.DATE);
        return maxDate;
    }

    /**
     * Uses the same roll for a given year and 1-based month, converted to Calendar's 0-based
     * MONTH: year 2024 with month 2 yields 29, and month 4 yields 30.
     */
    public static int getMonthLastDay(int year, int month) {
        Calendar a = Calendar.getInstance();
        a.set(Calendar.YEAR, year);
        a.set(Calendar.MONTH, month - 1);
        a.set(Calendar.DATE, 1);
        a.roll(Calendar.DATE, -1);
        int maxDate = a.get(Calendar.DATE);
        return maxDate;
    }

    /**
     * Only lengths 28 to 31 fill the list; any other Num leaves it empty, and the grid still
     * receives that empty list.
     */
    private void showDate(List<DayBean> list, int kong) {
        if (Num == 28) {
            setDay(list, kong);
        } else if (Num == 29) {
            setDay(list, kong);
        } else if (Num == 30) {
            setDay(list, kong);
        } else if (Num == 31) {
            setDay(list, kong);
        }
        showAdapter(list);
    }

    // Fills a 6x7 grid: blank cells before the first day and after the last day of the month
    private void setDay(List<DayBean> list, int kong) {
        // With kong 2 and Num 30, cells 1 and 2 are blank, cells 3 to 32 show days 1 to 30 (i -
        // kong), and cells 33 to 42 are blank; at most 6 blanks plus 31 days make 37, so every day
        // fits.
        for (int i = 1; i <= 42; i++) {
            if (i <= Num + kong) {
                if (i <= kong) {
                    // Blank cells carry a null date, which the adapter treats as empty.
                    list.add(new DayBean(null));
                } else {
                    list.add(new DayBean(i - kong + ""));
                }
            } else {
                list.add(new DayBean(null));
            }
        }
    }

    /**
     * A new adapter replaces the previous one on every onResume.
     */
    private void showAdapter(List<DayBean> list) {
        MyAdapter adapter = new MyAdapter(list);
        mIdGridview.setAdapter(adapter);
    }

    private class MyAdapter extends BaseAdapter {
        List<DayBean> mDayBeanList;

        public MyAdapter(List<DayBean> dayBeanList) {
            mDayBeanList = dayBeanList;
        }

        @Override
        public int getCount() {
            return mDayBeanList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Each cell inflates a new item_day view and looks up its stored-history marker on
            // every call.
            View view = View.inflate(MonthActivity.this, R.layout.item_day, null);
            DayBean dayBean = mDayBeanList.get(position);
            TextView id_day = (TextView) view.findViewById(R.id.id_day);
            final TextView plan = (TextView) view.findViewById(R.id.id_plan);
            String date = dayBean.getDate();
            id_day.setText(dayBean.getDate());
            // Blank cells hide the plan text, yet their click listener still fires and only shows
            // a warning.
            if (TextUtils.isEmpty(date)) {
                plan.setVisibility(View.GONE);
            } else {
                plan.setVisibility(View.VISIBLE);
                // Pads single digits so the key matches the labels ModelActivity stores; day 5 of
                // March becomes 03月05日.
                if (Integer.parseInt(date) < 10) {
                    date = "0" + date;
                }
                String time = Month + "月" + date + "日";
                HistoryDayBean historyDayBean = HistoryDayBeanSqlUtil.getInstance().searchOne(time);
                // The "查看" text marks a day whose history is already stored, and the click handler
                // reads that text back to choose a path, so both strings must stay equal.
                if (historyDayBean != null) {
                    plan.setText("查看");
                    plan.setTextColor(0xFF437BE9);
                    plan.setTextSize(16);
                }
            }
            // Padded date captured for the listener, null for blank cells.
            final String finalDate = date;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(finalDate)) {
                        YYSDK.toast(YYSDK.YToastEnum.warn, "无效日期！");
                        return;
                    }
                    // Set before any checkHistory call, including the delayed calls that run after
                    // an ad.
                    Time = Month + "月" + finalDate + "日";
                    if (plan.getText().toString().equals("查看")) {
                        // With ADSDK.isCheck set, stored history opens at once in local mode.
                        if (ADSDK.isCheck) {
                            checkHistory("不查询");
                        } else {
                            // Math.random() * 5 + 1 truncated gives 1 to 5, so an ad is considered
                            // on roughly one tap in five.
                            int i = (int) (Math.random() * 5) + 1;
                            if (i == 1) {
                                if (AD) {
                                    YYSDK.toast(YYSDK.YToastEnum.warn, "随机广告，马上回来！");
                                    // The toast shows first, the ad starts after the delay given
                                    // to HandlerUtil.start, and ModelActivity opens only when the
                                    // ad's finish listener runs.
                                    HandlerUtil.start(1000, new HandlerUtil.OnTimeResult() {
                                        @Override
                                        public void result(boolean b) {
                                            ADSDK.getInstance().showAD(MonthActivity.this, false, new ADSDK.OnADFinishListener() {
                                                @Override
                                                public void result(boolean b) {
                                                    checkHistory("不查询");
                                                    AD = false;
                                                }
                                            });
                                        }
                                    });
                                } else {
                                    checkHistory("不查询");
                                }
                            } else {
                                checkHistory("不查询");
                            }
                        }
                    } else {
                        // Days without stored history need confirmation before downloading;
                        // cancelling does nothing.
                        YYSDK.getInstance().showSure(MonthActivity.this, "您要提前解锁这条历史吗？", "", "取消", "确定", true, true, new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                if (ADSDK.isCheck) {
                                    // "查数据" differs from "不查询", so ModelActivity downloads and
                                    // stores the day's history.
                                    checkHistory("查数据");
                                } else {
                                    // On this path the ad is shown every time isCheck is unset,
                                    // with no random draw and no AD check.
                                    YYSDK.toast(YYSDK.YToastEnum.warn, "随机广告，马上回来！");
                                    HandlerUtil.start(1000, new HandlerUtil.OnTimeResult() {
                                        @Override
                                        public void result(boolean b) {
                                            ADSDK.getInstance().showAD(MonthActivity.this, false, new ADSDK.OnADFinishListener() {
                                                @Override
                                                public void result(boolean b) {
                                                    checkHistory("查数据");
                                                }
                                            });
                                        }
                                    });
                                }
                            }
                        }, new OnCancelListener() {
                            @Override
                            public void onCancel() {

                            }
                        });
                    }
                }
            });
            return view;
        }
    }

}
