/*
 * Shows the user's progress through a year of daily history entries and today's list of events. On
 * each resume it counts saved days, derives a percentage and a rank label, and then either lists
 * today's stored details or, when today has no record and fewer than 365 days are saved, fetches
 * them from the showapi endpoint. A successful fetch writes a study record, a day record and the
 * detail rows, then reruns onResume so the screen rebuilds from the database. Rows come from an
 * inner adapter, and the notice row reports the count and rank.
 */
package com.brabevel.countdownday.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.brabevel.countdownday.Bean.HistoryDayBean;
import com.brabevel.countdownday.Bean.HistoryDayBeanSqlUtil;
import com.brabevel.countdownday.Bean.HistoryDetailBean;
import com.brabevel.countdownday.Bean.HistoryDetailBeanSqlUtil;
import com.brabevel.countdownday.Bean.StudyBean;
import com.brabevel.countdownday.Bean.StudyBeanSqlUtil;
import com.brabevel.countdownday.Bean.TodayBean;
import com.brabevel.countdownday.R;
import com.brabevel.countdownday.Utils.TTSUtil;
import com.brabevel.countdownday.Utils.TimeUtils;
import com.brabevel.countdownday.View.MyCircleProgress;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;
import com.brabevel.yyviewsdklibrary.YYSDK;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class HistoryTodayActivity extends AppCompatActivity {


    @Bind(R.id.id_title_bar)
    TitleBarView mIdTitleBar;
    @Bind(R.id.id_progress)
    MyCircleProgress mIdProgress;
    @Bind(R.id.id_num)
    TextView mIdNum;
    @Bind(R.id.id_dengji)
    TextView mIdDengji;
    @Bind(R.id.id_notice)
    RelativeLayout mIdNotice;
    @Bind(R.id.id_listview)
    ListView mIdListview;

    /**
     * Day key cut from the current time string; it keys both the day table and the detail table,
     * and onCreate sets it before onResume reads it.
     */
    private String Today;
    /**
     * Rank label chosen in onResume and reused by the notice toast.
     */
    private String Dengji;
    /**
     * Number of saved day records, refreshed on every resume.
     */
    private int size;
    /**
     * Today's detail titles are appended here, each followed by the same separator the string
     * starts with.
     */
    private String TTS = "。";
    private boolean value = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_today);
        ButterKnife.bind(this);

        // Characters 5 to 10 of the time string become the day key used by every lookup and insert
        // below.
        Today = TimeUtils.getTimeThree().substring(5, 11);

        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                finish();
            }

            @Override
            public void onMenuClick(View v) {
                // The title bar's menu button opens HistoryMonthActivity on top of this screen.
                Intent intent = new Intent();
                intent.setClass(HistoryTodayActivity.this, HistoryMonthActivity.class);
                startActivity(intent);
            }

            @Override
            public void onTitleClick(View v) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each saved day record counts as one unlocked day.
        size = HistoryDayBeanSqlUtil.getInstance().searchAll().size();
        // This gives an integer percentage of a 365-day year. For 73 saved days, 73*100/365 gives
        // 20. Multiplying before dividing keeps small counts from truncating to zero.
        int progress = size * 100 / 365;
        mIdNum.setText(size + "/" + 365);
        mIdProgress.SetCurrent(progress);

        //等级
        if (size <= 40) {
            Dengji = "童生";
        } else if (40 < size & size <= 80) {
            Dengji = "秀才";
        } else if (80 < size & size <= 120) {
            Dengji = "举人";
        } else if (120 < size & size <= 160) {
            Dengji = "贡士";
        } else if (160 < size & size <= 220) {
            Dengji = "进士";
        } else if (220 < size & size <= 290) {
            Dengji = "探花";
        } else if (290 < size & size <= 350) {
            Dengji = "榜眼";
        } else if (350 < size) {
            Dengji = "状元";
        }
        mIdDengji.setText(Dengji);

        //拿当天数据，看有无
        HistoryDayBean todayRecord = HistoryDayBeanSqlUtil.getInstance().searchOne(Today);

        // With no record for today, a full 365 saved days only shows a toast; otherwise the day is
        // downloaded. A successful download calls onResume again, which then takes the else
        // branch.
        if (todayRecord == null) {
            if (size >= 365) {
                YYSDK.toast(YYSDK.YToastEnum.success, "太棒了，您已学完所有的历史图鉴！");
            } else {
                down();
            }
        } else {
            // Uses the detail rows already stored for today rather than requesting them again.
            List<HistoryDetailBean> dbList = HistoryDetailBeanSqlUtil.getInstance().searchList(Today);
            for (HistoryDetailBean detailBean : dbList) {
                String title = detailBean.getTitle();
                TTS += title + "。";
            }

            MyAdapter adapter = new MyAdapter(dbList);
            mIdListview.setAdapter(adapter);
        }

    }

    /**
     * Adapter over today's detail rows. Each getView call inflates a fresh item view and does not
     * reuse convertView.
     */
    private class MyAdapter extends BaseAdapter {

        List<HistoryDetailBean> historyDetailBeanList = null;

        public MyAdapter(List<HistoryDetailBean> historyDetailBeanList) {
            this.historyDetailBeanList = historyDetailBeanList;
        }

        @Override
        public int getCount() {
            return historyDetailBeanList.size();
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
            View view = View.inflate(HistoryTodayActivity.this, R.layout.item_history, null);
            HistoryDetailBean detailBean = historyDetailBeanList.get(position);

            TextView timeTv = (TextView) view.findViewById(R.id.id_time);
            TextView titleTv = (TextView) view.findViewById(R.id.id_title);
            final ImageView imageView = (ImageView) view.findViewById(R.id.id_img);

            String year = detailBean.getYear();
            String title = detailBean.getTitle();
            final String ImgPath = detailBean.getImg();

            timeTv.setText(year);
            titleTv.setText(title);

            // Entries without an image path hide the image view. The click listener is still
            // attached, but a GONE view receives no taps.
            if (!TextUtils.isEmpty(ImgPath)) {
                Glide.with(HistoryTodayActivity.this).load(ImgPath).into(imageView);
            } else {
                imageView.setVisibility(View.GONE);
            }

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the full-size image from the same path Glide loaded, with the
                    // thumbnail view as the origin.
                    YYSDK.getInstance().showBigImg(HistoryTodayActivity.this, imageView, ImgPath, true);
                }
            });
            return view;
        }
    }

    //释放
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any speech started through TTSUtil so it does not outlive the screen.
        TTSUtil.stop();
    }

    @OnClick(R.id.id_notice)
    public void onViewClicked() {
        // Reads size and Dengji as last set by onResume.
        YYSDK.toast(YYSDK.YToastEnum.success, "您已解锁" + size + "天历史图鉴，晋升为：" + Dengji);
    }


    //请求网络
    private void down() {
        // The showapi.url system property can replace the default route; the query string is
        // appended either way.
        String url = System.getProperty("showapi.url", "https://route.showapi.com/119-42") + "?showapi_appid=YOUR_APP_ID&showapi_sign=YOUR_SIGN";

        OkHttpUtils
                .post()
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // On a network or HTTP failure nothing is stored, so the next resume sends
                        // the request again.
                        YYSDK.toast(YYSDK.YToastEnum.err, "获取失败,请检查网络是否连接");
                    }

                    @Override
                    public void onResponse(String response) {
                        TodayBean todayBean = new Gson().fromJson(response, TodayBean.class);
                        int showapi_res_code = todayBean.getShowapi_res_code();
                        // Result code 0 means success. The study entry, the day record and the
                        // details are then written in that order before the refresh.
                        if (showapi_res_code == 0) {
                            //存数据
                            String currentTime = TimeUtils.getTimeThree();
                            StudyBean bean = new StudyBean(null, "历史图鉴", currentTime);
                            StudyBeanSqlUtil.getInstance().add(bean);

                            //存到日期表
                            HistoryDayBean historyDayBean = new HistoryDayBean(null, Today);
                            // Saving this day record is what lets the next onResume find
                            // todayRecord and stop requesting.
                            HistoryDayBeanSqlUtil.getInstance().add(historyDayBean);

                            //存到历史日期详表
                            List<HistoryDetailBean> historyDetailBeanList = new ArrayList<HistoryDetailBean>();
                            for (int i = 0; i < todayBean.getShowapi_res_body().getList().size(); i++) {
                                //暂存数据
                                String day = todayBean.getShowapi_res_body().getList().get(i).getDay() + "";
                                String month = todayBean.getShowapi_res_body().getList().get(i).getMonth() + "";
                                String year = todayBean.getShowapi_res_body().getList().get(i).getYear() + "";
                                String title = todayBean.getShowapi_res_body().getList().get(i).getTitle();
                                String img = todayBean.getShowapi_res_body().getList().get(i).getImg();
                                // The row key joins year, month, day and list index as strings.
                                // Year 1990, month 5, day 12 at index 0 gives 19905120, and the
                                // index keeps events that share a date apart.
                                String flag = year + month + day + i;

                                //放入数据
                                HistoryDetailBean historyDetailBean = new HistoryDetailBean(null, flag, Today, day, title, year, month, img);

                                historyDetailBeanList.add(historyDetailBean);
                            }
                            // All rows are inserted in one addList call. The onResume call that
                            // follows then rebuilds the count, progress, rank and list from the
                            // updated database.
                            HistoryDetailBeanSqlUtil.getInstance().addList(historyDetailBeanList);

                            //修改页面数据
                            onResume();
                        } else if (showapi_res_code == -2) {
                            // A code of -2 and any other nonzero code show the same toast, and
                            // nothing is saved.
                            YYSDK.toast(YYSDK.YToastEnum.err, "今天免费使用次数已被领完，明天记得早点来哦！");
                        } else {
                            //showapi_res_error
                            YYSDK.toast(YYSDK.YToastEnum.err, "今天免费使用次数已被领完，明天记得早点来哦！");
                        }
                    }
                });
    }
}
