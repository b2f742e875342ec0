/*
 * Drives a clock screen: a ticking HH:mm:ss display whose ring shows how much of the day has
 * passed, today's date and weekday, the days left until the next new year, and a list of timing
 * records stored through WorksBeanSqlUtil. onCreateView fills the fixed parts and starts the
 * one-second clock timer. onStart reloads and reverses all records and gives them to WorksAdapter,
 * whose running rows count up each second on timer_works. Adding, finishing and deleting a record
 * each write to the database and then call onStart, which cancels the old row timer first.
 * mContext must be set before any dialog or row appears.
 */
package com.brabevel.countdownday.CDFragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.robinhood.ticker.TickerUtils;
import com.robinhood.ticker.TickerView;
import com.brabevel.countdownday.AD.ADSDK;
import com.brabevel.countdownday.Activity.HistoryTodayActivity;
import com.brabevel.countdownday.Bean.WorksBean;
import com.brabevel.countdownday.Bean.WorksBeanSqlUtil;
import com.brabevel.countdownday.R;
import com.brabevel.countdownday.Utils.HandlerUtil;
import com.brabevel.countdownday.Utils.TimeUtils;
import com.brabevel.countdownday.View.MyCircleProgress;
import com.brabevel.yyviewsdklibrary.Dialog.core.XDialog;
import com.brabevel.yyviewsdklibrary.Dialog.interfaces.OnCancelListener;
import com.brabevel.yyviewsdklibrary.Dialog.interfaces.OnConfirmListener;
import com.brabevel.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.brabevel.yyviewsdklibrary.Dialog.interfaces.OnViewBack;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;
import com.brabevel.yyviewsdklibrary.YYSDK;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class ClockFragment extends Fragment implements View.OnClickListener {

    private Context mContext;
    TextView mIdYear, mIdWeek, mIdDay;
    TitleBarView mIdTitleBar;
    MyCircleProgress mIdProgress;
    TickerView mIdTime;
    RelativeLayout mIdWorks, mIdTips;
    ListView mIdListviewWorks;
    private Activity mActivity;
    private Timer timer;
    private TimerTask timerTask;
    private Timer timer_works;
    private TimerTask timerTask_works;
    /**
     * Whole days until the next new year, set by newYear and only read for the colour check.
     */
    private int NewYear;

    @SuppressLint("InflateParams")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clock, null);
        mIdTitleBar = (TitleBarView) view.findViewById(R.id.id_title_bar);
        mIdProgress = (MyCircleProgress) view.findViewById(R.id.id_progress);
        mIdDay = (TextView) view.findViewById(R.id.id_day);
        mIdTime = (TickerView) view.findViewById(R.id.id_time);
        mIdYear = (TextView) view.findViewById(R.id.id_year);
        mIdWeek = (TextView) view.findViewById(R.id.id_week);
        mIdWorks = (RelativeLayout) view.findViewById(R.id.id_works);
        mIdTips = (RelativeLayout) view.findViewById(R.id.id_tips);
        mIdListviewWorks = (ListView) view.findViewById(R.id.id_listview_works);
        mIdWorks.setOnClickListener(this);
        mIdTips.setOnClickListener(this);
        String time = TimeUtils.getTime();
        String today = TimeUtils.getDay();
        // An empty or unparseable day string still yields a weekday, today's, because getDayofWeek
        // starts from the current time.
        String week = Week(today);
        mIdYear.setText(time);
        mIdWeek.setText(week);
        newYear();
        // The clock timer started here runs until onDestroy cancels it.
        runTime();
        // All three title bar callbacks are empty, so taps on the bar do nothing.
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
            }

            @Override
            public void onMenuClick(View v) {
            }

            @Override
            public void onTitleClick(View v) {
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each call rebuilds the list from the database, which is how adding, finishing and
        // deleting refresh the screen.
        List<WorksBean> worksBeans = WorksBeanSqlUtil.getInstance().searchAll();
        Collections.reverse(worksBeans); //倒序
        // One timer ticks the running rows of the list built here; the previous list's stops.
        if (timer_works != null) {
            timer_works.cancel();
        }
        // The new timer must exist before setAdapter, because getView schedules running rows on
        // it, and a cancelled java.util.Timer throws when given a new task.
        timer_works = new Timer();
        WorksAdapter worksAdapter = new WorksAdapter(worksBeans);
        mIdListviewWorks.setAdapter(worksAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling timer_works stops every row task scheduled on it, not only the one still held
        // in timerTask_works; HandlerUtil is stopped too, since onClick uses it for the delay
        // before an ad.
        if (timer != null) {
            timer.cancel();
        }
        if (timer_works != null) {
            timer_works.cancel();
        }
        if (timerTask != null) {
            timerTask.cancel();
        }
        if (timerTask_works != null) {
            timerTask_works.cancel();
        }
        HandlerUtil.stop();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_works://类型选择
                // With ADSDK.isCheck set the add dialog opens directly; otherwise, on average one
                // tap in four shows an ad first.
                if (ADSDK.isCheck) {
                    AddWorks();
                } else {
                    // Math.random() * 4 lies in [0, 4), so adtime is 1 to 4 and only 1 leads to
                    // the ad.
                    int adtime = (int) (Math.random() * 4) + 1;
                    if (adtime == 1) {
                        YYSDK.toast(YYSDK.YToastEnum.warn, "随机广告，马上回来！");
                        HandlerUtil.start(1000, new HandlerUtil.OnTimeResult() {
                            @Override
                            public void result(boolean isOK) {
                                // AddWorks runs whatever the ad result is, so the dialog still
                                // opens after a failed ad.
                                ADSDK.getInstance().showAD(mContext, false, new ADSDK.OnADFinishListener() {
                                    @Override
                                    public void result(boolean result) {
                                        AddWorks();
                                    }
                                });
                            }
                        });
                    } else {
                        AddWorks();
                    }
                }
                break;
            case R.id.id_tips:
                Intent intent = new Intent();
                intent.setClass(mContext, HistoryTodayActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * 计算新年
     */
    private void newYear() {
        // The first eight characters are parsed as yyyyMMdd. The integer addition happens before
        // string concatenation, so a year of 2023 gives 2024 + "0101" = "20240101".
        String currTime = TimeUtils.createID().substring(0, 8);
        String newYear = Integer.parseInt(currTime.substring(0, 4)) + 1 + "0101";
        SimpleDateFormat dtf = new SimpleDateFormat("yyyyMMdd");
        Date curDate = null;
        try {
            curDate = dtf.parse(currTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Date newDate = null;
        try {
            newDate = dtf.parse(newYear);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long currTimeTs = 0, newTimeTs = 0, countTimeTs = 0;
        newTimeTs = newDate.getTime();
        currTimeTs = curDate.getTime();
        countTimeTs = newTimeTs - currTimeTs;
        // Integer division by one day's milliseconds truncates any remainder; a current day of
        // 20231215 against 20240101 gives 17.
        countTimeTs = countTimeTs / (24 * 3600 * 1000);
        int days = (int) countTimeTs;
        NewYear = days;
        mIdDay.setText(days + "天");
        // Fewer than 100 days turns the count red; nothing here sets the colour back.
        if (NewYear < 100) {
            mIdDay.setTextColor(Color.RED);
        }
    }

    /**
     * 选择计时
     *
     * @param done
     * @param title
     * @param start
     * @param end
     */
    private void checkWorks(final String done, final String title, final String start, final String end) {
        // A running record only gets a toast; other records open a dialog listing start and end
        // times.
        if (done.equals("计时中")) {//暂不处理
            YYSDK.toast(YYSDK.YToastEnum.warn, "正在计时中");
        } else {
            YYSDK.getInstance().showSure(mContext,
                    "", "1.开始计时：" + start + "\n\n2.结束计时：" + end,
                    "删除记录", "确定", true, true,
                    new OnConfirmListener() {
                        @Override
                        public void onConfirm() {

                        }
                    }, new OnCancelListener() {
                        // The button labelled 删除记录 is wired as the cancel action, so choosing it
                        // opens a second confirm dialog; the first dialog's confirm does nothing.
                        @Override
                        public void onCancel() {
                            YYSDK.getInstance().showSure(mContext,
                                    "确定要删除这条记录吗？", "", "取消", "确定",
                                    true, true,
                                    new OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            // Deletion matches on start time, so every record
                                            // sharing this start is removed; onStart then rebuilds
                                            // the list.
                                            WorksBeanSqlUtil.getInstance().delByID(start);
                                            onStart();
                                        }
                                    }, new OnCancelListener() {
                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                        }
                    });
        }
    }

    /**
     * 添加计时
     */
    private void AddWorks() {
        YYSDK.getInstance().showDefine(mContext, true, true, R.layout.dialog_works, new OnViewBack() {

            @Override
            public void result(final XDialog xDialog, View view) {
                final EditText title = (EditText) view.findViewById(R.id.id_title);
                final ImageView imageView = (ImageView) view.findViewById(R.id.id_chose);
                TextView start = (TextView) view.findViewById(R.id.id_start);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Entries in texts and icons share positions; the chosen label is written
                        // into the title field, and getView later compares it with these labels to
                        // pick the row icon.
                        final String texts[] = {"学习计时", "运动计时", "游戏计时", "停车计时", "开车计时", "其它"};
                        final int icons[] = {R.drawable.study, R.drawable.sport, R.drawable.game, R.drawable.stop, R.drawable.car, R.drawable.other};
                        YYSDK.getInstance().showPopup(mContext, texts, icons, imageView, new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                title.setText(text);
                            }
                        });
                    }
                });
                start.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String name = title.getText().toString();
                        // Only an empty title is refused; typed text outside the five named labels
                        // is stored too and gets the other icon in the list.
                        if (TextUtils.isEmpty(name)) {
                            YYSDK.toast(YYSDK.YToastEnum.err, "请选择计时名称");
                        } else {
                            String now = TimeUtils.getCurrentTime();
                            String state = "计时中";
                            // Arguments are id, start, end, title and state, in the same order as
                            // the finish handler uses; the end time stays null until the record is
                            // finished.
                            WorksBean worksBean = new WorksBean(null, now, null, name, state);
                            WorksBeanSqlUtil.getInstance().add(worksBean);
                            xDialog.dismiss();
                            onStart();
                        }
                    }
                });
            }
        });
    }

    /**
     * 运行计时
     */
    private void runTime() {
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The substrings below assume getTimeTwo returns HH:mm:ss, with hours at
                        // 0–1, minutes at 3–4 and seconds at 6–7.
                        String time = TimeUtils.getTimeTwo();
                        mIdTime.setCharacterLists(TickerUtils.provideNumberList());
                        mIdTime.setAnimationDuration(500L);
                        mIdTime.setText(time);
                        String hh = time.substring(0, 2);
                        String mm = time.substring(3, 5);
                        String ss = time.substring(6, 8);
                        int DAY = 86400; //一天的秒数
                        int SEC = Integer.parseInt(hh) * 3600 + Integer.parseInt(mm) * 60 + Integer.parseInt(ss);
                        // Percentage of the day elapsed, truncated: 12:00:00 gives 43200 × 100 /
                        // 86400 = 50, and 23:59:59 gives 99.
                        int current = SEC * 100 / DAY;
                        mIdProgress.SetCurrent(current);
                    }
                });
            }
        };
        // Runs at once and then every second; the work is posted to the UI thread because a
        // TimerTask runs on the timer's own thread.
        timer.schedule(timerTask, 0, 1000);
    }

    private String Week(String currentTime) {
        String week = "";
        // Calendar numbers Sunday as 1 through Saturday as 7; any other value would leave the
        // empty string.
        switch (getDayofWeek(currentTime)) {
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
        }
        return week;
    }

    /**
     * 获取星期几
     *
     * @param dateStr yyyy-MM-dd
     * @return 返回结果1到7(1:周日,2:周一,3:周二,4:周三,5:周四,6:周五,7:周六)
     */
    private int getDayofWeek(String dateStr) {
        Calendar cal = Calendar.getInstance();
        if (dateStr.equals("")) {
            Date date = new Date(System.currentTimeMillis());
            cal.setTime(date);
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            Date date = null;
            try {
                date = sdf.parse(dateStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // A parse failure leaves the Calendar at the current time, so bad input gives today's
            // weekday just as an empty string does.
            if (date != null) cal.setTime(new Date(date.getTime()));
        }
        return cal.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * The dialogs, intents and row inflation use mContext. The no-arg constructor leaves it to
     * onAttach.
     */
    @SuppressLint("ValidFragment")
    public ClockFragment(Context context) {
        this.mContext = context;
    }

    public ClockFragment() {
    }

    //计时列表显示
    private class WorksAdapter extends BaseAdapter {

        /**
         * The list is used as passed in; getItem returns null and getItemId 0, so rows read their
         * data from this list directly.
         */
        List<WorksBean> worksBeanList;

        public WorksAdapter(List<WorksBean> worksBeanList) {
            this.worksBeanList = worksBeanList;
        }

        @Override
        public int getCount() {
            return worksBeanList.size();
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
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row view is built on every call, and each running row adds its own
            // one-second task to the list's timer_works.
            View view = View.inflate(mContext, R.layout.item_works, null);
            final WorksBean worksBean = worksBeanList.get(position);
            ImageView im_img = (ImageView) view.findViewById(R.id.id_img);
            final TextView tv_time = (TextView) view.findViewById(R.id.id_time);
            TextView tv_date = (TextView) view.findViewById(R.id.id_date);
            final TextView tv_done = (TextView) view.findViewById(R.id.id_done);
            final String StartTime = worksBean.getStartTime();
            final String EndTime = worksBean.getEndTime();
            final String Title = worksBean.getTitle();
            final String Done = worksBean.getDone();
            tv_time.setText(Title + "进行中……");
            // Shows the start time cut after its minutes, assuming the yyyy-MM-dd HH:mm:ss form
            // parsed below; a string shorter than 16 characters throws here.
            tv_date.setText(StartTime.substring(0, 16));
            if (Title.equals("学习计时")) {
                im_img.setImageResource(R.drawable.study);
            } else if (Title.equals("运动计时")) {
                im_img.setImageResource(R.drawable.sport);
            } else if (Title.equals("游戏计时")) {
                im_img.setImageResource(R.drawable.game);
            } else if (Title.equals("停车计时")) {
                im_img.setImageResource(R.drawable.stop);
            } else if (Title.equals("开车计时")) {
                im_img.setImageResource(R.drawable.car);
            } else {
                im_img.setImageResource(R.drawable.other);
            }
            // Running records recompute the elapsed time every second, and tv_done stays visible
            // so the record can be finished.
            if (Done.equals("计时中")) {//需要实时计算相差时间差
                // timerTask_works is overwritten by each running row, so only cancelling
                // timer_works, in onStart or onDestroy, stops all of them.
                timerTask_works = new TimerTask() {
                    @Override
                    public void run() {
                        // getMyActivity returns the activity stored by onAttach.
                        getMyActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String currentTime = TimeUtils.getCurrentTime();
                                DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                Date d1 = null;
                                try {
                                    d1 = df.parse(currentTime);
                                    Date d2 = df.parse(StartTime);
                                    // The difference is split into days, hours, minutes and
                                    // seconds by subtracting each larger unit: 90,061,000 ms gives
                                    // 1 day, 1 hour, 1 minute and 1 second, since 86,400,000 +
                                    // 3,600,000 + 60,000 + 1,000 = 90,061,000.
                                    long diff = d1.getTime() - d2.getTime();//这样得到的差值是毫秒级别
                                    Long days = diff / (1000 * 60 * 60 * 24);
                                    Long hours = ((diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60));
                                    Long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60);
                                    Long seconds = (diff / 1000 - days * 24 * 60 * 60 - hours * 60 * 60 - minutes * 60);
                                    String dayDiff = days + "天";
                                    String hourDiff = (hours < 24 ? hours : hours % 24) + "时";
                                    String minDiff = (minutes < 60 ? minutes : minutes % 60) + "分";
                                    String secDiff = (seconds < 60 ? seconds : seconds % 60) + "秒";
                                    tv_time.setText("计时进行中：" + dayDiff + hourDiff + minDiff + secDiff);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                };
                timer_works.schedule(timerTask_works, 0, 1000);
            } else {//直接显示两者时间差
                // Finished records hide the finish button and show the fixed span from start to
                // end, split the same way as in the running case.
                tv_done.setVisibility(View.GONE);
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date endDate = null;
                try {
                    endDate = df.parse(EndTime);
                    Date startDate = df.parse(StartTime);
                    long diff = endDate.getTime() - startDate.getTime();//这样得到的差值是毫秒级别
                    Long days = diff / (1000 * 60 * 60 * 24);
                    Long hours = ((diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60));
                    Long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60);
                    Long seconds = (diff / 1000 - days * 24 * 60 * 60 - hours * 60 * 60 - minutes * 60);
                    String dayDiff = days + "天";
                    String hourDiff = hours + "时";
                    String minDiff = minutes + "分";
                    String secDiff = seconds + "秒";
                    tv_time.setText("累计用时：" + dayDiff + hourDiff + minDiff + secDiff);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // These values were captured when the row was built, so the dialog reflects
                    // the record as of the last onStart.
                    checkWorks(Done, Title, StartTime, EndTime);
                }
            });
            tv_done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String now = TimeUtils.getCurrentTime();
                    String state = "完成";
                    // Reusing the id makes insertOrReplace overwrite the running row instead of
                    // adding another; the original start is kept and the end becomes now.
                    WorksBean finishedBean = new WorksBean(worksBean.getId(), worksBean.startTime, now, Title, state);
                    WorksBeanSqlUtil.getInstance().add(finishedBean);
                    // Rebuilding the list through onStart also cancels this row's running task
                    // along with the old timer.
                    onStart();
                }
            });
            return view;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Replaces any context passed to the constructor, and gives the row tasks the activity
        // they post UI updates to.
        this.mActivity = activity;
        this.mContext = activity;
    }

    public Activity getMyActivity() {
        return mActivity;
    }
}
