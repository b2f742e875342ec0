/*
 * Shows the historical events for one month-day, either from the local database or freshly
 * downloaded. onCreate reads a "time" label such as 03月05日 and a "new" flag from the Intent. The
 * value "不查询" loads rows saved earlier through HistoryDetailBeanSqlUtil, and any other value calls
 * down, which posts the date to a remote service. A successful reply is stored both as a
 * HistoryDayBean marker and as HistoryDetailBean rows before it is shown, so a later visit can
 * read it locally. MyAdapter renders each row with its year, title and optional image.
 */
package com.brabevel.countdownday.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.brabevel.countdownday.Bean.HistoryDayBean;
import com.brabevel.countdownday.Bean.HistoryDayBeanSqlUtil;
import com.brabevel.countdownday.Bean.HistoryDetailBean;
import com.brabevel.countdownday.Bean.HistoryDetailBeanSqlUtil;
import com.brabevel.countdownday.Bean.TodayBean;
import com.brabevel.countdownday.R;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;
import com.brabevel.yyviewsdklibrary.YYSDK;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ModelActivity extends AppCompatActivity {

    @Bind(R.id.id_title_bar)
    TitleBarView mIdTitleBar;
    @Bind(R.id.id_listview)
    ListView mIdListview;
    /**
     * Day label in the MM月dd日 form received from the caller, also used as the key for both stored
     * tables.
     */
    private String Time;
    /**
     * Mode flag where "不查询" means read from the database and anything else means download; the
     * initial value is replaced in onCreate by the Intent extra.
     */
    private String New = "不查询";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_model);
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
        // The title and both loading paths depend on these two extras, so they are read before the
        // branch below.
        Time = getIntent().getStringExtra("time");
        New = getIntent().getStringExtra("new");
        mIdTitleBar.setTitle("历史图鉴：" + Time);
        if (New.equals("不查询")) {
            // Reads the rows that an earlier successful download stored under this same label.
            List<HistoryDetailBean> list = HistoryDetailBeanSqlUtil.getInstance().searchList(Time);
            MyAdapter adapter = new MyAdapter(list);
            mIdListview.setAdapter(adapter);
        } else {
            down(Time);
        }
    }


    /**
     * Fetches the day's events, then saves and displays them only when the reply reports success.
     */
    private void down(String Time) {
        // Converts the label to the MMdd form sent as "date": for "03月05日", substring(0,2) is "03"
        // and substring(3,5) is "05", giving "0305"; Time must therefore be a two-digit month, one
        // separator character and a two-digit day.
        String monthDay = Time.substring(0, 2) + Time.substring(3, 5);
        // The base URL can be overridden with the showapi.url system property; otherwise the
        // default is used.
        OkHttpUtils
                .post()
                .url(System.getProperty("showapi.url", "https://route.showapi.com/119-42") + "?showapi_appid=YOUR_APP_ID&showapi_sign=YOUR_SIGN")
                .addParams("date", monthDay)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // A network failure shows the same message as a non-zero result code, and
                        // nothing is saved.
                        YYSDK.toast(YYSDK.YToastEnum.err, "资源已被领完，明天记得早点来哦！");
                    }

                    @Override
                    public void onResponse(String response) {
                        TodayBean todayBeanResponse = new Gson().fromJson(response, TodayBean.class);
                        int showapi_res_code = todayBeanResponse.getShowapi_res_code();
                        // Only result code 0 counts as success; -2 and every other code just show
                        // a toast and leave storage untouched.
                        if (showapi_res_code == 0) {
                            // Stores Time, the same label MonthActivity passes to searchOne, so
                            // that day is marked as already fetched the next time the month grid
                            // is built.
                            HistoryDayBean historyDayBean = new HistoryDayBean(null, Time);
                            HistoryDayBeanSqlUtil.getInstance().add(historyDayBean);
                            List<HistoryDetailBean> list = new ArrayList<HistoryDetailBean>();
                            for (int i = 0; i < todayBeanResponse.getShowapi_res_body().getList().size(); i++) {
                                String day = todayBeanResponse.getShowapi_res_body().getList().get(i).getDay() + "";
                                String month = todayBeanResponse.getShowapi_res_body().getList().get(i).getMonth() + "";
                                String year = todayBeanResponse.getShowapi_res_body().getList().get(i).getYear() + "";
                                String title = todayBeanResponse.getShowapi_res_body().getList().get(i).getTitle();
                                String img = todayBeanResponse.getShowapi_res_body().getList().get(i).getImg();
                                // Joins year, month, day and the list index as text without
                                // padding: 1990, 3, 5 at index 0 gives "1990350". The index keeps
                                // several events on one date distinct.
                                String flag = year + month + day + i;
                                list.add(new HistoryDetailBean(null, flag, Time, day, title, year, month, img));
                            }
                            // Rows are saved before display so a later visit in "不查询" mode finds
                            // them through searchList(Time).
                            HistoryDetailBeanSqlUtil.getInstance().addList(list);
                            MyAdapter adapter = new MyAdapter(list);
                            mIdListview.setAdapter(adapter);
                        } else if (showapi_res_code == -2) {
                            YYSDK.toast(YYSDK.YToastEnum.err, "资源已被领完，明天记得早点来哦！");
                        } else {
                            YYSDK.toast(YYSDK.YToastEnum.err, "资源已被领完，明天记得早点来哦！");
                        }
                    }
                });
    }

    /**
     * Adapter over a fixed list of HistoryDetailBean rows; getCount sets the row count and getView
     * reads each row by position.
     */
    private class MyAdapter extends BaseAdapter {
        List<HistoryDetailBean> mHistoryDetailBeanList;

        public MyAdapter(List<HistoryDetailBean> historyDetailBeanList) {
            mHistoryDetailBeanList = historyDetailBeanList;
        }

        @Override
        public int getCount() {
            return mHistoryDetailBeanList.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId return null and 0; getView does not use them and indexes the
            // backing list directly.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a new item_history view.
            View view = View.inflate(ModelActivity.this, R.layout.item_history, null);
            HistoryDetailBean historyDetailBean = mHistoryDetailBeanList.get(position);
            TextView id_time = (TextView) view.findViewById(R.id.id_time);
            TextView id_title = (TextView) view.findViewById(R.id.id_title);
            final ImageView id_img = (ImageView) view.findViewById(R.id.id_img);

            String year = historyDetailBean.getYear();
            String title = historyDetailBean.getTitle();
            final String ImgPath = historyDetailBean.getImg();

            id_time.setText(year);
            id_title.setText(title);
            // Rows without an image path hide the ImageView so the row shows only text; otherwise
            // Glide loads the path into it.
            if (!TextUtils.isEmpty(ImgPath)) {
                Glide.with(ModelActivity.this).load(ImgPath).into(id_img);
            } else {
                id_img.setVisibility(View.GONE);
            }
            // The listener is attached even when the image is hidden, but a GONE view cannot be
            // tapped, so only rows with an image open the enlarged view.
            id_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    YYSDK.getInstance().showBigImg(ModelActivity.this, id_img, ImgPath, true);
                }
            });
            return view;
        }
    }
}
