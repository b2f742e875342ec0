/*
 * Shows a grid of twelve month cells and opens MonthActivity for the tapped month, passing its
 * number as the "month" extra. Each onResume queries every stored history-day record again and
 * shows the count over 366 in the title bar menu. This refreshes the count when the user returns
 * from another screen, and tapping the menu toasts the same count. The adapter maps each month
 * string "1" to "12" to a drawable and a label ending in 月.
 */
package com.brabevel.countdownday.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brabevel.countdownday.Bean.HistoryDayBeanSqlUtil;
import com.brabevel.countdownday.Bean.MonthBean;
import com.brabevel.countdownday.R;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;
import com.brabevel.yyviewsdklibrary.YYSDK;

import java.util.ArrayList;
import java.util.List;

public class HistoryMonthActivity extends AppCompatActivity {

    @Bind(R.id.id_title_bar)
    TitleBarView mIdTitleBar;
    @Bind(R.id.id_gridview)
    GridView mIdGridview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_month);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Kept final so the menu listener below uses the list fetched on this resume.
        final List<?> allList = HistoryDayBeanSqlUtil.getInstance().searchAll();

        mIdTitleBar.setMenu(allList.size() + "/366");
        // The listener is set again on every resume and replaces the earlier one, so the toast
        // never shows a stale count.
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                finish();
            }

            @Override
            public void onMenuClick(View v) {
                YYSDK.toast(YYSDK.YToastEnum.success, "您已解锁：" + allList.size() + "天历史！");
            }

            @Override
            public void onTitleClick(View v) {

            }
        });

        // These strings must match the adapter's comparisons exactly; any other value would give a
        // cell with no image or label.
        List<MonthBean> monthList = new ArrayList<MonthBean>();
        monthList.add(new MonthBean("1"));
        monthList.add(new MonthBean("2"));
        monthList.add(new MonthBean("3"));
        monthList.add(new MonthBean("4"));
        monthList.add(new MonthBean("5"));
        monthList.add(new MonthBean("6"));
        monthList.add(new MonthBean("7"));
        monthList.add(new MonthBean("8"));
        monthList.add(new MonthBean("9"));
        monthList.add(new MonthBean("10"));
        monthList.add(new MonthBean("11"));
        monthList.add(new MonthBean("12"));

        // A new adapter is built on every resume, even though the months never change.
        MyAdapter adapter = new MyAdapter(monthList);
        mIdGridview.setAdapter(adapter);

    }

    /**
     * getItem returns null and getItemId returns 0, so nothing may rely on GridView item lookups.
     * Each cell handles its own clicks in getView.
     */
    private class MyAdapter extends BaseAdapter {
        List<MonthBean> monthBeanList;

        public MyAdapter(List<MonthBean> monthBeanList) {
            this.monthBeanList = monthBeanList;
        }

        @Override
        public int getCount() {
            return monthBeanList.size();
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
            // A new view is inflated on every call and convertView is ignored, so no cell is
            // recycled.
            View v = View.inflate(HistoryMonthActivity.this, R.layout.item_month, null);
            final MonthBean monthBean = monthBeanList.get(position);
            TextView mMonth = (TextView) v.findViewById(R.id.id_month);
            ImageView icon = (ImageView) v.findViewById(R.id.id_img);
            // Final so the click listener can capture it. For example, the third cell carries "3",
            // which is sent as the "month" extra.
            final String month = monthBean.getMonth();
            if (month.equals("1")) {
                icon.setImageResource(R.drawable.one);
                mMonth.setText("1月");
            } else if (month.equals("2")) {
                icon.setImageResource(R.drawable.two);
                mMonth.setText("2月");
            } else if (month.equals("3")) {
                icon.setImageResource(R.drawable.three);
                mMonth.setText("3月");
            } else if (month.equals("4")) {
                icon.setImageResource(R.drawable.four);
                mMonth.setText("4月");
            } else if (month.equals("5")) {
                icon.setImageResource(R.drawable.five);
                mMonth.setText("5月");
            } else if (month.equals("6")) {
                icon.setImageResource(R.drawable.six);
                mMonth.setText("6月");
            } else if (month.equals("7")) {
                icon.setImageResource(R.drawable.seven);
                mMonth.setText("7月");
            } else if (month.equals("8")) {
                icon.setImageResource(R.drawable.eight);
                mMonth.setText("8月");
            } else if (month.equals("9")) {
                icon.setImageResource(R.drawable.nine);
                mMonth.setText("9月");
            } else if (month.equals("10")) {
                icon.setImageResource(R.drawable.ten);
                mMonth.setText("10月");
            } else if (month.equals("11")) {
                icon.setImageResource(R.drawable.eleven);
                mMonth.setText("11月");
            } else if (month.equals("12")) {
                icon.setImageResource(R.drawable.twelve);
                mMonth.setText("12月");
            }
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(HistoryMonthActivity.this, MonthActivity.class);
                    intent.putExtra("month", month);
                    startActivity(intent);
                }
            });
            return v;
        }
    }
}
