/*
 * Shows a clock page with the date and weekday, the days left until next New Year, a live HH:mm:ss
 * ticker with a ring for the part of the day passed, and a list of timing records stored through
 * WorksBeanSqlUtil. onCreateView binds the views, fills the date fields and starts the
 * once-a-second clock Timer. onStart reloads the records in reverse of the order searchAll
 * returns, replaces timer_works and builds a WorksAdapter, whose running rows each schedule a
 * per-second elapsed-time task on that timer. Adding, finishing or deleting a record writes
 * through WorksBeanSqlUtil and then calls onStart again to rebuild the list. onDestroy unbinds the
 * views and cancels both timers.
 */
package com.brabevel.countdownday.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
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

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 【任务】功能模块
 */

@SuppressLint("ValidFragment")
public class ClockFragment extends Fragment {

    @Bind(R.id.id_title_bar)
    TitleBarView mIdTitleBar;
    @Bind(R.id.id_progress)
    MyCircleProgress mIdProgress;
    @Bind(R.id.id_day)
    TextView mIdDay;
    @Bind(R.id.id_time)
    TickerView mIdTime;
    @Bind(R.id.id_year)
    TextView mIdYear;
    @Bind(R.id.id_week)
    TextView mIdWeek;
    @Bind(R.id.id_works)
    RelativeLayout mIdWorks;
    @Bind(R.id.id_tips)
    RelativeLayout mIdTips;
    @Bind(R.id.id_listview_works)
    ListView mIdListviewWorks;
    private Activity mActivity;
    private Context mContext;
    /**
     * Clock timer created by runTime and cancelled in onDestroy.
     */
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Whole days from today to the first day of next year, filled by newYear.
     */
    private int NewYear;
    /**
     * Created again by each onStart; running list rows schedule their ticking tasks on it.
     */
    private Timer timer_works;
    /**
     * Holds the task most recently scheduled by getView; onDestroy cancels it together with
     * timer_works.
     */
    private TimerTask timerTask_works;

    /**
     * The framework uses this no-argument constructor when it recreates the fragment; mContext
     * then stays unset until onAttach.
     */
    @SuppressLint("ValidFragment")
    public ClockFragment() {
    }

    /**
     * 传入弹窗和列表使用的Context
     */
    @SuppressLint("ValidFragment")
    public ClockFragment(Context context) {
        // Dialogs, the list adapter and the history intent all use mContext; onAttach sets it too.
        mContext = context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // From here both fields point at the host activity, replacing any Context passed to the
        // constructor; list rows use mActivity through getMyActivity to post their ticks.
        mActivity = activity;
        mContext = activity;
    }

    /**
     * 返回onAttach时保存的Activity
     */
    public Activity getMyActivity() {
        return mActivity;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clock, null);
        // Binding must come before any view field is touched below; it also connects the two click
        // handlers.
        ButterKnife.bind(this, view);

        //当前日期、星期
        String year = TimeUtils.getTime();
        // getDay must give yyyy-MM-dd for the weekday lookup; if it does not parse, getDayofWeek
        // falls back to today.
        String week = Week(TimeUtils.getDay());
        mIdYear.setText(year);
        mIdWeek.setText(week);
        //计算距离最近的新年
        newYear();
        //使用Timer计时的时分秒
        runTime();
        //初始化TitleBarview
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            // The handlers are empty, so taps on the title bar's back, title and menu areas do
            // nothing.
            @Override
            public void onBackClick(View view) {
            }

            @Override
            public void onTitleClick(View view) {
            }

            @Override
            public void onMenuClick(View view) {
            }
        });
        return view;
    }

    /**
     * 刷新计时记录列表
     */
    @Override
    public void onStart() {
        super.onStart();
        // Every record is read again on each call, so returning from another screen or calling
        // onStart after an edit shows the current stored state.
        List<WorksBean> worksBeen = WorksBeanSqlUtil.getInstance().searchAll();
        Collections.reverse(worksBeen); //倒序排列
        // One timer ticks the running rows of the list built here; the previous list's stops.
        if (timer_works != null) {
            timer_works.cancel();
        }
        timer_works = new Timer();

        // A new adapter on each call; its getView schedules running-row tasks on the timer_works
        // created just above, so it has to be built after that timer.
        WorksAdapter adapter = new WorksAdapter(worksBeen);
        mIdListviewWorks.setAdapter(adapter);
    }

    /**
     * Fragment的回收内存，用于回收资源的
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // After unbind the view fields are null, which the clock tick checks before it touches
        // them.
        ButterKnife.unbind(this);
        // Timer.cancel drops every task still scheduled on that timer; the task cancels below
        // repeat this for the two stored tasks.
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


        // Paired with the HandlerUtil.start call in onViewClicked that delays the ad.
        HandlerUtil.stop();
    }

    @OnClick({R.id.id_works, R.id.id_tips})
    public void onViewClicked(View view) {
        // Both clickable layouts share this handler, so the view id decides the action.
        switch (view.getId()) {
            case R.id.id_works: //添加
                // When ADSDK.isCheck is true no ad is shown and the add dialog opens at once.
                boolean isCheck = ADSDK.isCheck;//审核版本默认不显示广告
                if (isCheck) { //审核不显示广告
                    AddWorks();
                } else { //正式版显示广告
                    double random = Math.random();
                    // Math.random is in [0,1), so random*4 truncates to 0..3 and rand is 1..4.
                    // Only rand 1, about one click in four, shows a toast, waits 1000 ms, shows
                    // the ad, and opens the add dialog once the ad reports back, whatever its
                    // boolean.
                    int rand = ((int) (random * 4)) + 1;
                    if (rand == 1) {
                        YYSDK.toast(YYSDK.YToastEnum.warn, "随机广告，马上回来！");
                        HandlerUtil.start(1000, new HandlerUtil.OnTimeResult() {
                            @Override
                            public void result(boolean b) {
                                ADSDK.getInstance().showAD(mContext, false, new ADSDK.OnADFinishListener() {
                                    @Override
                                    public void result(boolean b) {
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
            case R.id.id_tips: //历史上的今天
                // Uses mContext, which onAttach has set to the host activity.
                Intent intent = new Intent();
                intent.setClass(mContext, HistoryTodayActivity.class);
                startActivity(intent);
                break;
        }
    }

    //最近新年离今天有多少天
    private void newYear() {
        //当前日期
        String today = TimeUtils.createID();
        // Only the first eight characters of the id are kept and parsed as yyyyMMdd below, so
        // createID has to begin with the date in that form.
        today = today.substring(0, 8);
        //比当前日期多一年……
        int nextYear = Integer.parseInt(today.substring(0, 4)) + 1;
        // The target is always the first day of the following year, so on New Year's Day itself
        // the count is a full 365 or 366, never 0.
        String yearDate = nextYear + "0101";   //最近新年


        //开始时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        Date dateBegin = null;
        try {
            dateBegin = sdf.parse(today);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        //结束时间
        Date dateEnd = null;
        try {
            dateEnd = sdf.parse(yearDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        //相减：
        GregorianCalendar from = new GregorianCalendar();
        GregorianCalendar to = new GregorianCalendar();
        from.setTime(dateBegin);
        to.setTime(dateEnd);
        // The millisecond difference is rounded to whole days, so a daylight-saving hour counts no
        // day. From 20241231 to 20250101 it is 86400000 ms, which gives 1.
        long days = Math.round((to.getTimeInMillis() - from.getTimeInMillis()) / (1000 * 60 * 60 * 24.0));
        NewYear = (int) days;
        mIdDay.setText(NewYear + "天");

        // With fewer than 100 days left the count turns red; with 100 or more the layout's colour
        // stays.
        if (NewYear < 100) {
            mIdDay.setTextColor(Color.RED);
        }
    }

    /**
     * 点击已完成项
     */
    private void checkWorks(final String done, String Title, final String startTime, final String endTime) {
        // Records whose status is 计时中 get only a toast; finished ones open a dialog that lists
        // both times.
        if (done.equals("计时中")) {
            YYSDK.toast(YYSDK.YToastEnum.warn, "正在计时中");
        } else {
            // The first dialog's confirm callback is empty; its cancel callback is the path to
            // deletion, through a second confirmation dialog.
            YYSDK.getInstance().showSure(mContext, "", "1.开始计时：" + startTime + "\n\n2.结束计时：" + endTime, "删除记录", "确定", true, true, new OnConfirmListener() {
                @Override
                public void onConfirm() {

                }
            }, new OnCancelListener() {
                @Override
                public void onCancel() {
                    YYSDK.getInstance().showSure(mContext, "确定要删除这条记录吗？", "", "取消", "确定", true, true, new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // The start time is the delete key, so records are told apart by their
                            // start time here; onStart then rebuilds the list without the record.
                            WorksBeanSqlUtil.getInstance().delByID(startTime);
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
     * 添加工作项目
     */
    private void AddWorks() {
        // The callback receives the dialog and its inflated dialog_works view, so the field and
        // button listeners are wired there.
        YYSDK.getInstance().showDefine(mContext, true, true, R.layout.dialog_works, new OnViewBack() {
            @Override
            public void result(final XDialog dialog, View view) {
                final EditText Title = (EditText) view.findViewById(R.id.id_title);
                final ImageView Chose = (ImageView) view.findViewById(R.id.id_chose);
                TextView Start = (TextView) view.findViewById(R.id.id_start);

                Chose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // texts and icons must line up position by position, and each text must
                        // equal a name that getView checks so the row gets the matching icon.
                        final String[] texts = {"学习计时", "运动计时", "游戏计时", "停车计时", "开车计时", "其它"};
                        //对应的icon
                        int[] icons = {R.drawable.study, R.drawable.sport, R.drawable.game, R.drawable.stop, R.drawable.car, R.drawable.other};

                        YYSDK.getInstance().showPopup(mContext, texts, icons, Chose, new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                // Choosing an entry fills the title field, which can still be
                                // edited afterwards.
                                Title.setText(text);
                            }
                        });

                    }
                });

                Start.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String title = Title.getText().toString();
                        // isEmpty rejects only a null or zero-length title; a title made of spaces
                        // is accepted.
                        if (TextUtils.isEmpty(title)) {
                            YYSDK.toast(YYSDK.YToastEnum.err, "请选择计时名称");
                        } else {

                            String now = TimeUtils.getCurrentTime();

                            //保存进数据库
                            WorksBean bean = new WorksBean(null, now, null, title, "计时中");
                            // New records have no id and no end time, their status is 计时中 and
                            // their start time is now; onStart after the dismiss shows the record
                            // at once with its ticker running.
                            WorksBeanSqlUtil.getInstance().add(bean);
                            dialog.dismiss();
                            onStart();
                        }
                    }
                });
            }
        });
    }

    /**
     * 时间计数器
     */
    private void runTime() {
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Timer runs its tasks on a background thread, so each tick posts the view updates
                // to the UI thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A tick posted just before onDestroy runs after the views are unbound.
                        if (mIdTime == null) {
                            return;
                        }
                        // getTimeTwo must yield HH:mm:ss, since both the ticker and the substrings
                        // below depend on that layout.
                        String timeTwo = TimeUtils.getTimeTwo();
                        //为TickerView设置数字字符列表
                        mIdTime.setCharacterLists(TickerUtils.provideNumberList());
                        // 为动画设置时间长度
                        mIdTime.setAnimationDuration(500L);
                        //执行动画啦
                        mIdTime.setText(timeTwo);

                        //执行进度条
                        String hour = timeTwo.substring(0, 2);
                        String min = timeTwo.substring(3, 5);
                        String sec = timeTwo.substring(6, 8);
                        int secondsOfDay = Integer.parseInt(hour) * 3600 + Integer.parseInt(min) * 60 + Integer.parseInt(sec);
                        // Integer division gives the percent of the day passed: 12:00:00 is
                        // 43200*100/86400 = 50, and 23:59:59 gives 99, so the ring never reaches
                        // 100.
                        mIdProgress.SetCurrent(secondsOfDay * 100 / (24 * 3600));

                    }

                });

            }
        };
        // The first tick runs immediately, then one every 1000 ms until onDestroy cancels the
        // timer.
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * 根据日期返回是星期几
     * @param date 时间字符串，格式yyyy-MM-dd
     */
    private String Week(String date) {
        // Maps Calendar.DAY_OF_WEEK, 1 for Sunday through 7 for Saturday, to Chinese weekday
        // names; any other value leaves the empty string.
        String Week = "";
        int week = getDayofWeek(date);
        switch (week) {
            case 1:
                Week = "星期日";
                break;
            case 2:
                Week = "星期一";
                break;
            case 3:
                Week = "星期二";
                break;
            case 4:
                Week = "星期三";
                break;
            case 5:
                Week = "星期四";
                break;
            case 6:
                Week = "星期五";
                break;
            case 7:
                Week = "星期六";
                break;
        }
        return Week;
    }

    private int getDayofWeek(String inputDate) {
        Calendar c = Calendar.getInstance();
        // An empty input means today; a string that fails yyyy-MM-dd parsing also gives today,
        // because the Calendar keeps its current time.
        if (inputDate.equals("")) {
            c.setTime(new Date(System.currentTimeMillis())); // 当期日期
        } else {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            Date inputDate1 = null; // 输入日期
            try {
                inputDate1 = format.parse(inputDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (inputDate1 != null) {
                c.setTime(new Date(inputDate1.getTime()));
            }
        }
        return c.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * 计时记录列表
     */
    private class WorksAdapter extends BaseAdapter {

        List<WorksBean> worksBeanList;

        public WorksAdapter(List<WorksBean> worksBeanList) {
            this.worksBeanList = worksBeanList;
        }

        @Override
        public int getCount() {
            // getItem and getItemId return placeholders; getView reads worksBeanList directly by
            // position.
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
            View view = View.inflate(mContext, R.layout.item_works, null);
            final WorksBean worksBean = worksBeanList.get(position);

            final ImageView img = (ImageView) view.findViewById(R.id.id_img);
            final TextView time = (TextView) view.findViewById(R.id.id_time);
            TextView date = (TextView) view.findViewById(R.id.id_date);
            final TextView done = (TextView) view.findViewById(R.id.id_done);
            //开始、结束时间、计时项目名称
            final String StartTime = worksBean.getStartTime();
            final String EndTime = worksBean.getEndTime();
            final String Title = worksBean.getTitle();
            final String Done = worksBean.getDone();

            time.setText(Title + "进行中……");
            // The first 16 characters of a yyyy-MM-dd HH:mm:ss start time are yyyy-MM-dd HH:mm, so
            // the seconds are dropped.
            date.setText(StartTime.substring(0, 16));
            // The icon follows the title only when it equals one of the popup's preset names; any
            // typed title gets the other icon.
            if (Title.equals("学习计时")) {
                img.setImageResource(R.drawable.study);
            } else if (Title.equals("运动计时")) {
                img.setImageResource(R.drawable.sport);
            } else if (Title.equals("游戏计时")) {
                img.setImageResource(R.drawable.game);
            } else if (Title.equals("停车计时")) {
                img.setImageResource(R.drawable.stop);
            } else if (Title.equals("开车计时")) {
                img.setImageResource(R.drawable.car);
            } else {
                img.setImageResource(R.drawable.other);
            }

            // Running rows schedule a per-second task on timer_works that recomputes elapsed time
            // from now; the 进行中 text set above shows only until the first tick.
            if (Done.equals("计时中")) {
                //滚起来
                timerTask_works = new TimerTask() {
                    @Override
                    public void run() {
                        // Posts through the activity saved in onAttach.
                        getMyActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String end = TimeUtils.getCurrentTime();
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                Date d1;
                                try {
                                    d1 = simpleDateFormat.parse(end);
                                    Date d2 = simpleDateFormat.parse(StartTime);
                                    //毫秒ms
                                    long diff = d1.getTime() - d2.getTime();
                                    // Splits the gap into days, hours, minutes and seconds by
                                    // subtracting the larger units: 90061000 ms gives d=1,
                                    // h=25-24=1, m=1501-1440-60=1 and s=90061-86400-3600-60=1,
                                    // shown as 1天1时1分1秒.
                                    long d = diff / (1000 * 60 * 60 * 24);
                                    long h = diff / (1000 * 60 * 60) - 24 * d;
                                    long m = diff / (60 * 1000) - 24 * d * 60 - h * 60;
                                    long s = diff / 1000 - 24 * d * 60 * 60 - h * 60 * 60 - m * 60;
                                    String ss = d + "天" + h + "时" + m + "分" + s + "秒";
                                    time.setText("计时进行中：" + ss);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                };
                timer_works.schedule(timerTask_works, 0, 1000);
            } else { //已完成后就不会滚动了
                //隐藏“结束”
                done.setVisibility(View.GONE);
                //计算耗时多久
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // Finished rows show a fixed total of end minus start, split the same way as the
                // running ticker.
                Date d1 = null;
                try {
                    d1 = simpleDateFormat.parse(EndTime);
                    Date d2 = simpleDateFormat.parse(StartTime);

                    //毫秒ms
                    long diff = d1.getTime() - d2.getTime();
                    long d = diff / (1000 * 60 * 60 * 24);

                    long h = diff / (1000 * 60 * 60) - 24 * d;
                    long m = diff / (60 * 1000) - 24 * d * 60 - h * 60;
                    long s = diff / 1000 - 24 * d * 60 * 60 - h * 60 * 60 - m * 60;
                    String ss = d + "天" + h + "时" + m + "分" + s + "秒";
                    time.setText("累计用时：" + ss);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The values captured for this row go to checkWorks, which picks between a
                    // toast and the details dialog by status.
                    checkWorks(Done, Title, StartTime, EndTime);

                }
            });

            //结束计时
            done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String now = TimeUtils.getCurrentTime();
                    //保存进数据库
                    WorksBean bean = new WorksBean(worksBean.getId(), worksBean.startTime, now, Title, "完成");
                    // Finishing keeps the row's id and start time, sets the end time to now and
                    // the status to 完成, and passes this to add; onStart then rebuilds the list so
                    // the row shows its total.
                    WorksBeanSqlUtil.getInstance().add(bean);
                    onStart();
                }
            });

            return view;
        }

    }
}
