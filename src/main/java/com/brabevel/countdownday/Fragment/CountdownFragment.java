/*
 * Lists saved countdown events, or shows an empty-state panel when there are none, and opens
 * EventActivity to create or view an event. onCreateView inflates the layout, binds the views and
 * sets the title bar's menu handler. onStart reloads every event from EventBeanSqlUtil each time
 * the fragment starts and gives the reversed list to a new MyAdapter. Each row turns the stored
 * date text into yyyyMMdd, then uses AccountDay for the days since that date and the days until
 * its next anniversary. Deleting a row calls onStart again to rebuild the list.
 */
package com.brabevel.countdownday.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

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

@SuppressLint("ValidFragment")
public class CountdownFragment extends Fragment {

    @Bind(R.id.id_title_bar)
    TitleBarView mIdTitleBar;
    /**
     * Empty-state panel, visible only when no events are stored; clicking it starts creating a new
     * event.
     */
    @Bind(R.id.id_one)
    RelativeLayout mIdOne;
    @Bind(R.id.id_listview)
    ListView mIdListview;
    /**
     * Holds the list and is shown in place of mIdOne once at least one event exists.
     */
    @Bind(R.id.id_two)
    LinearLayout mIdTwo;

    private Activity mActivity;
    private Context mContext;

    /**
     * Starts true and is set false after the first random ad finishes, after which menu clicks
     * skip the random draw.
     */
    private boolean AD =true;

    /**
     * Every intent and every inflated row use mContext, which onAttach also assigns.
     */
    @SuppressLint("ValidFragment")
    public CountdownFragment(Context context) {
        mContext = context;
    }

    @SuppressLint("ValidFragment")
    public CountdownFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_countdown, null);
        // Must come before the title bar call below, because mIdTitleBar stays null until
        // ButterKnife fills it.
        ButterKnife.bind(this, view);

        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onMenuClick(View view) {
                // With ADSDK.isCheck set, or once AD is false, the menu opens the new-event screen
                // directly; only while AD is true may an ad come first.
                if (ADSDK.isCheck) {
                    Intent intent = new Intent(mContext, EventActivity.class);
                    intent.putExtra("title", "new");
                    startActivity(intent);
                } else if (AD){
                    {
                        // one chance in four of showing an ad first
                        int x = (int) (4 * Math.random() + 1);
                        // x lies in 1..4 because 4 * Math.random() + 1 falls in [1, 5) and the
                        // cast truncates; for example, a random value of 0.2 gives 1.8, which
                        // becomes 1 and takes this branch.
                        if (x == 1) {
                            YYSDK.toast(YYSDK.YToastEnum.warn,"随机广告，马上回来！");
                            // Waits 1000 ms after the toast, and the new-event screen opens only
                            // inside the ad's finish callback, whatever canshow reports.
                            HandlerUtil.start(1000, new HandlerUtil.OnTimeResult() {
                                @Override
                                public void result(boolean timeup) {
                                    ADSDK.getInstance().showAD(mContext, false, new ADSDK.OnADFinishListener() {
                                        @Override
                                        public void result(boolean canshow) {
                                            Intent intent = new Intent(mContext, EventActivity.class);
                                            intent.putExtra("title", "new");
                                            startActivity(intent);
                                            AD=false;
                                        }
                                    });
                                }
                            });
                        } else {
                            Intent intent = new Intent(mContext, EventActivity.class);
                            intent.putExtra("title", "new");
                            startActivity(intent);
                        }
                    }
                } else{
                    Intent intent = new Intent(mContext, EventActivity.class);
                    intent.putExtra("title", "new");
                    startActivity(intent);
                }



            }

            @Override
            public void onBackClick(View view) {

            }

            @Override
            public void onTitleClick(View view) {

            }
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, including the return from EventActivity, so events that were added
        // or deleted show up; a fresh adapter is built each time.
        List<EventBean> eventBeanList = EventBeanSqlUtil.getInstance().searchAll();
        if (eventBeanList.size() == 0) {
            mIdOne.setVisibility(View.VISIBLE);
            mIdTwo.setVisibility(View.GONE);
        } else {
            mIdOne.setVisibility(View.GONE);
            mIdTwo.setVisibility(View.VISIBLE);
            // Reversing makes the list show searchAll's order backwards, so the last record
            // returned appears first.
            Collections.reverse(eventBeanList);
            MyAdapter myAdapter = new MyAdapter(eventBeanList);
            mIdListview.setAdapter(myAdapter);
        }
    }

    @OnClick(R.id.id_one)
    public void onViewClicked() {
        Intent intent = new Intent(mContext, EventActivity.class);
        intent.putExtra("title", "new");
        startActivity(intent);
    }

    /**
     * Builds each row from eventBeanList by position in getView.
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
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            // A new row is inflated on every call and the recycled view is ignored, so each row's
            // texts and listeners belong only to its own event.
            view = View.inflate(mContext, R.layout.item_event, null);
            final EventBean eventBean = eventBeanList.get(position);
            final TextView mTitle = (TextView) view.findViewById(R.id.id_title);
            final TextView mAllday = (TextView) view.findViewById(R.id.id_allday);
            final TextView mNextday = (TextView) view.findViewById(R.id.id_nextday);
            View del = view.findViewById(R.id.id_del);
            final String Title = eventBean.getTitle();
            final String date = eventBean.getDate();
            mTitle.setText(Title);

            // The first 8 characters of TimeUtils.createID() are treated as today's yyyyMMdd when
            // AccountDay parses them.
            final String today = TimeUtils.createID().substring(0, 8);
            // locate the month and day markers to turn the stored date into yyyyMMdd
            String mark1 = date.substring(6, 7);
            // All markers are read before any branch; those past the end of a shorter date
            // (one-digit month or day) read as empty.
            String day1 = date.substring(8, 9);
            String day2 = date.length() > 9 ? date.substring(9, 10) : "";
            String mark2 = date.substring(7, 8);
            String day3 = date.length() > 9 ? date.substring(9, 10) : "";
            String day4 = date.length() > 10 ? date.substring(10, 11) : "";
            final String eventDate;
            // The four branches cover one- or two-digit months and days and zero-pad each to two
            // digits. For example, year 2021 with month 12 at 5-6, its marker at 7, day 25 at 8-9
            // and the day marker at 10 takes the fourth branch and gives 20211225.
            if (mark1.equals("月") && day1.equals("日")) {
                eventDate = date.substring(0, 4) + "0" + date.substring(5, 6) + "0" + date.substring(7, 8);
            } else if (mark1.equals("月") && day2.equals("日")) {
                eventDate = date.substring(0, 4) + "0" + date.substring(5, 6) + date.substring(7, 9);
            } else if (mark2.equals("月") && day3.equals("日")) {
                eventDate = date.substring(0, 4) + date.substring(5, 7) + "0" + date.substring(8, 9);
            } else if (mark2.equals("月") && day4.equals("日")) {
                eventDate = date.substring(0, 4) + date.substring(5, 7) + date.substring(8, 10);
            }else {
                eventDate=null;
            }


            // AccountDay(eventDate, today) is today minus the event date, so a count shows only
            // for past dates; a same-day or future date leaves the text empty.
            double allday = AccountDay(eventDate, today);
            if (allday > 0) {
                mAllday.setText((int) allday + "天");
            } else {
                mAllday.setText("");
            }

            // next anniversary: this year's date, or next year's if already passed
            String todayMonthDay = today.substring(4, 8);
            String eventMonthDay = eventDate.substring(4, 8);
            final String nextAnniversary;
            // With today 20240610, an event on 0315 gives 610 > 315, so the anniversary is
            // 20250315; an event on 1225 gives 20241225, and an event on 0610 gives today itself.
            if (Integer.parseInt(todayMonthDay) > Integer.parseInt(eventMonthDay)) {
                int x = Integer.parseInt(today.substring(0, 4)) + 1;
                nextAnniversary = x + eventDate.substring(4, 8);
            } else if (Integer.parseInt(todayMonthDay) == Integer.parseInt(eventMonthDay)) {
                nextAnniversary = today.substring(0, 4) + eventDate.substring(4, 8);
            } else {
                nextAnniversary = today.substring(0, 4) + eventDate.substring(4, 8);
            }

            // Days from today to nextAnniversary; this is 0 on the anniversary itself.
            double nextday = AccountDay(today, nextAnniversary);

            mNextday.setText((int) nextday + "天");

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The row passes its displayed texts, unit suffix included, rather than the
                    // raw numbers, along with the title that delete also uses as the record's id.
                    String aa = mAllday.getText().toString();
                    String nn = mNextday.getText().toString();
                    Intent intent = new Intent(mContext, EventActivity.class);
                    intent.putExtra("title", Title);
                    intent.putExtra("allday", aa);
                    intent.putExtra("nextday", nn);
                    startActivity(intent);
                }
            });
            del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    YYSDK.getInstance().showSure(mContext, "确定要删除这条记录吗？", "", "取消", "确定",true,true,
                            new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    // Deletes by title, then calls the fragment's onStart to query
                                    // again and install a new adapter, so the row disappears.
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

    /**
     * Returns yyyyMMdd2 minus yyyyMMdd1 in whole days, with both dates parsed as local midnight;
     * for example, ("20240301", "20240310") gives 9, and swapping the arguments gives -9.
     */
    private double AccountDay(String yyyyMMdd1, String yyyyMMdd2) {
        SimpleDateFormat myFormatter = new SimpleDateFormat("yyyyMMdd");
        Date date1 = null;
        Date date2 = null;
        try {
            date1 = myFormatter.parse(yyyyMMdd1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            date2 = myFormatter.parse(yyyyMMdd2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        GregorianCalendar d1 = new GregorianCalendar();
        GregorianCalendar d2 = new GregorianCalendar();
        d1.setTime(date1);
        d2.setTime(date2);
        // Rounded to whole days, so a daylight-saving hour more or less counts no day.
        long days = Math.round((d2.getTimeInMillis() - d1.getTimeInMillis())
                / (1000 * 60 * 60 * 24.0));
        return days;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields once the view is gone; onCreateView binds them again when a new
        // view is created.
        ButterKnife.unbind(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
        // Replaces any context given to the constructor with the attaching activity, so intents,
        // row inflation and dialogs use the current host.
        mContext = activity;
    }

    /**
     * Returns the activity from the latest onAttach, or null if the fragment has never been
     * attached.
     */
    public Activity getMyActivity() {
        return mActivity;
    }
}
