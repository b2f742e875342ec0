/*
 * Shows the stored countdown events as a list, or an empty placeholder when there are none, and
 * opens EventActivity to create, view or delete events. Each onStart queries EventBeanSqlUtil,
 * reverses the result and installs a fresh MyAdapter, so the list reflects changes made in
 * EventActivity or by a delete. For each row the adapter turns the stored date, a year-month-day
 * string with 月 and 日 markers, into yyyyMMdd. It then calls AccountDay twice: once for days
 * elapsed since the event and once for days until its next yearly recurrence. Creating an event
 * from the title bar menu may first play an ad, depending on ADSDK.isCheck, the AD flag and a
 * random draw.
 */
package com.brabevel.countdownday.CDFragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brabevel.countdownday.AD.ADSDK;
import com.brabevel.countdownday.Activity.EventActivity;
import com.brabevel.countdownday.Bean.EventBean;
import com.brabevel.countdownday.Bean.EventBeanSqlUtil;
import com.brabevel.countdownday.R;
import com.brabevel.countdownday.Utils.HandlerUtil;
import com.brabevel.countdownday.Utils.TimeUtils;
import com.brabevel.yyviewsdklibrary.Dialog.interfaces.OnCancelListener;
import com.brabevel.yyviewsdklibrary.Dialog.interfaces.OnConfirmListener;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;
import com.brabevel.yyviewsdklibrary.YYSDK;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class CountdownFragment extends Fragment implements View.OnClickListener {

    /**
     * Set by the Context constructor or by onAttach; onAttach overwrites it with the host
     * activity, which is the only source when the system recreates the fragment through the
     * no-argument constructor.
     */
    private Context mContext;
    TitleBarView mIdTitleBar;
    RelativeLayout mIdOne;
    ListView mIdListview;
    LinearLayout mIdTwo;
    private Activity mActivity;
    /**
     * Cleared once an ad has been shown from the menu path, so later menu taps in this fragment
     * instance open EventActivity without the random ad draw.
     */
    private boolean AD = true;

    public CountdownFragment() {
    }

    public CountdownFragment(Context context) {
        mContext = context;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_countdown, null);
        mIdTitleBar = view.findViewById(R.id.id_title_bar);
        mIdOne = view.findViewById(R.id.id_one);
        mIdListview = view.findViewById(R.id.id_listview);
        mIdTwo = view.findViewById(R.id.id_two);
        mIdOne.setOnClickListener(this);
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {

            }

            @Override
            public void onMenuClick(View view) {
                // When ADSDK.isCheck is set, the menu opens the new-event screen straight away and
                // no ad logic runs.
                if (ADSDK.isCheck) {
                    Intent intent = new Intent(mContext, EventActivity.class);
                    // The value "new" in the title extra is what every create path in this
                    // fragment sends, while list rows send the stored event title instead.
                    intent.putExtra("title", "new");
                    startActivity(intent);
                } else {
                    if (AD) {
                        //概率播放广告
                        int i = (int) (Math.random() * 4 + 1);
                        // (int)(Math.random() * 4 + 1) yields 1, 2, 3 or 4, so the ad branch is
                        // taken on about one tap in four; e.g. a random value of 0.2 gives 1.8,
                        // truncated to 1.
                        if (i == 1) {
                            //播放广告
                            YYSDK.toast(YYSDK.YToastEnum.warn, "随机广告，马上回来！");
                            // The toast is shown first and the ad starts after a 1000 ms delay;
                            // EventActivity opens only from the ad's finish callback, whatever its
                            // success value.
                            HandlerUtil.start(1000, new HandlerUtil.OnTimeResult() {
                                @Override
                                public void result(boolean isFinish) {
                                    ADSDK.getInstance().showAD(mContext, false, new ADSDK.OnADFinishListener() {
                                        @Override
                                        public void result(boolean success) {
                                            Intent intent = new Intent(mContext, EventActivity.class);
                                            intent.putExtra("title", "new");
                                            startActivity(intent);
                                            AD = false;
                                        }
                                    });
                                }
                            });

                        } else {
                            Intent intent = new Intent(mContext, EventActivity.class);
                            intent.putExtra("title", "new");
                            startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(mContext, EventActivity.class);
                        intent.putExtra("title", "new");
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onTitleClick(View view) {

            }
        });
        return view;
    }

    /**
     * Builds one row per event from the list it is given; getItem and getItemId return fixed
     * values, so rows carry their data only through the listeners set in getView.
     */
    private class MyAdapter extends BaseAdapter {

        List<EventBean> eventBeanList;

        public MyAdapter(List<EventBean> eventBeanList) {
            this.eventBeanList = eventBeanList;
        }

        @Override
        public int getCount() {
            return eventBeanList.size();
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
            // A new row view is inflated on every call and convertView is not reused, so the final
            // locals captured by the listeners always belong to this position.
            View view = View.inflate(mContext, R.layout.item_event, null);
            final EventBean eventBean = eventBeanList.get(position);
            TextView mIdTitle = view.findViewById(R.id.id_title);
            final TextView mIdAllday = view.findViewById(R.id.id_allday);
            final TextView mIdNextday = view.findViewById(R.id.id_nextday);
            View mIdDel = view.findViewById(R.id.id_del);
            final String Title = eventBean.getTitle();
            final String date = eventBean.getDate();
            mIdTitle.setText(Title);
            // The first eight characters of TimeUtils.createID() are taken as today's date and
            // later parsed with the yyyyMMdd pattern.
            String today = TimeUtils.createID().substring(0, 8);
            String eventDate = null;
            // These probes locate the 月 and 日 markers to tell whether month and day have one or
            // two digits; the year is read from the first four characters, and the date must match
            // one of the four shapes below or eventDate stays null.
            String year_m = date.substring(6, 7);
            String year_d = date.substring(8, 9);
            String year_d2 = date.length() > 9 ? date.substring(9, 10) : "";
            String s_m = date.substring(7, 8);
            String s_d = date.length() > 9 ? date.substring(9, 10) : "";
            String s_d2 = date.length() > 10 ? date.substring(10, 11) : "";
            // Example: "2024年3月5日" has 月 at index 6 and 日 at index 8, giving
            // "2024"+"0"+"3"+"0"+"5" = "20240305"; "2024年12月25日" matches only the last branch and
            // gives "20241225".
            if (year_m.equals("月") && year_d.equals("日")) {
                eventDate = date.substring(0, 4) + "0" + date.substring(5, 6) + "0" + date.substring(7, 8);
            } else if (year_m.equals("月") && year_d2.equals("日")) {
                eventDate = date.substring(0, 4) + "0" + date.substring(5, 6) + date.substring(7, 9);
            } else if (s_m.equals("月") && s_d.equals("日")) {
                eventDate = date.substring(0, 4) + date.substring(5, 7) + "0" + date.substring(8, 9);
            } else if (s_m.equals("月") && s_d2.equals("日")) {
                eventDate = date.substring(0, 4) + date.substring(5, 7) + date.substring(8, 10);
            }
            // AccountDay returns today minus the event date, so a positive value counts days since
            // the event; for today or a future date the field is left empty.
            double thisday = AccountDay(eventDate, today);
            if (thisday > 0) {
                mIdAllday.setText((int) thisday + "天");
            } else {
                mIdAllday.setText("");
            }
            //计算  下一个时间是什么
            String s_today = today.substring(4, 8);
            String s_this = eventDate.substring(4, 8);
            String next;
            // Compares month-day as integers: if today's MMdd is past the event's, the next
            // occurrence is next year, otherwise this year. Example: today 20240601 and event 0305
            // give 601 > 305, so next is 20250305 and the count below is 277 days; equal MMdd
            // gives 0.
            if (Integer.parseInt(s_today) > Integer.parseInt(s_this)) {
                int int_today = Integer.parseInt(today.substring(0, 4));
                next = "" + (int_today + 1) + eventDate.substring(4, 8);
            } else if (Integer.parseInt(s_today) == Integer.parseInt(s_this)) {
                next = today.substring(0, 4) + eventDate.substring(4, 8);
            } else {
                next = today.substring(0, 4) + eventDate.substring(4, 8);
            }
            // The arguments are swapped relative to the first call, so the result is days from
            // today until next, never negative given the choice above. An event on 0229 with a
            // non-leap target year parses as 1 March, because SimpleDateFormat is lenient by
            // default.
            double ddday = AccountDay(today, next);
            //Double 转整
            mIdNextday.setText((int) ddday + "天");

            //点击进入具体页面
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the displayed texts as extras, including the 天 suffix or an empty
                    // string, so the receiver gets formatted strings, not numbers.
                    String allday = mIdAllday.getText().toString();
                    String nextday = mIdNextday.getText().toString();
                    Intent intent = new Intent(mContext, EventActivity.class);
                    intent.putExtra("title", Title);
                    intent.putExtra("allday", allday);
                    intent.putExtra("nextday", nextday);
                    startActivity(intent);
                }
            });

            //删除
            mIdDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    YYSDK.getInstance().showSure(mContext, "确定要删除这条记录吗？", "", "取消", "确定", true, true, new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // The event title is the key passed to delByID, so rows are identified
                            // by title; afterwards the fragment's own onStart is called to requery
                            // and rebuild the list.
                            EventBeanSqlUtil.getInstance().delByID(Title);
                            onStart();
                        }
                    }, new OnCancelListener() {
                        @Override
                        public void onCancel() {
                        }
                    });
                }
            });
            return view;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, including returns from EventActivity and the direct call after a
        // delete, so the adapter is rebuilt each time.
        List<EventBean> eventBeanList = EventBeanSqlUtil.getInstance().searchAll();
        // With no events only the placeholder layout is visible; its click handler opens the
        // create screen.
        if (eventBeanList.size() == 0) {
            mIdOne.setVisibility(View.VISIBLE);
            mIdTwo.setVisibility(View.GONE);
        } else {
            mIdOne.setVisibility(View.GONE);
            mIdTwo.setVisibility(View.VISIBLE);
            // The list is shown in the reverse of the order searchAll returns.
            Collections.reverse(eventBeanList);
            MyAdapter adapter = new MyAdapter(eventBeanList);
            mIdListview.setAdapter(adapter);
        }


    }

    @Override
    public void onClick(View v) {
        // Only the placeholder layout is registered with this listener, so any click here creates
        // a new event, without the ad draw used by the menu.
        Intent intent = new Intent(mContext, EventActivity.class);
        intent.putExtra("title", "new");
        startActivity(intent);
    }

    /**
     * 传入两个时间，计算相差多少天。
     *
     * @return 正数代表过去的，负数代表未来的
     */
    private double AccountDay(String sDate1, String sDate2) {
        // Both strings must be yyyyMMdd; a parse failure is printed and leaves that Date null.
        SimpleDateFormat myFormatter = new SimpleDateFormat("yyyyMMdd");
        double day;
        Date date = null;
        Date mydate = null;
        try {
            date = myFormatter.parse(sDate1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            mydate = myFormatter.parse(sDate2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        GregorianCalendar aCalendar = new GregorianCalendar();  //starttime
        GregorianCalendar bCalendar = new GregorianCalendar();  //endtime
        aCalendar.setTime(date);
        bCalendar.setTime(mydate);
        long l = bCalendar.getTimeInMillis() - aCalendar.getTimeInMillis();
        // The millisecond difference is divided by 86,400,000 and rounded, so a 23- or 25-hour
        // span across a daylight-saving change still counts as one day; e.g. sDate1 20240301 and
        // sDate2 20240305 give 4, and the reverse gives -4.
        day = Math.round(l / (1000 * 60 * 60 * 24.0));

        return day;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();


    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // onAttach runs before onCreateView, so mContext is already the activity when the views
        // and listeners are set up.
        mActivity = activity;
        mContext = activity;
    }

    public Activity getMyActivity() {
        return mActivity;
    }
}
