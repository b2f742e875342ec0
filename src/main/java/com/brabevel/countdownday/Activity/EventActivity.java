/*
 * A screen that creates a new countdown event or edits a stored one, chosen by the "title" intent
 * extra: the literal "new" means create, and anything else is the title used to load the stored
 * event. In edit mode it also fills a summary line from the "allday" and "nextday" extras. Tapping
 * the date row opens a date picker whose result is rewritten as a zero-padded date string in the
 * time view. Save reads the title box and that time view back, then either validates and adds a
 * new bean or confirms and writes the bean under the old id.
 */
package com.brabevel.countdownday.Activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brabevel.countdownday.Bean.EventBean;
import com.brabevel.countdownday.Bean.EventBeanSqlUtil;
import com.brabevel.countdownday.R;
import com.brabevel.yyviewsdklibrary.Dialog.interfaces.OnCancelListener;
import com.brabevel.yyviewsdklibrary.Dialog.interfaces.OnConfirmListener;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;
import com.brabevel.yyviewsdklibrary.YYSDK;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Locale;

public class EventActivity extends AppCompatActivity {

    @Bind(R.id.id_title_bar)
    TitleBarView mIdTitleBar;
    @Bind(R.id.id_title)
    EditText mIdTitle;
    @Bind(R.id.id_time)
    TextView mIdTime;
    @Bind(R.id.id_chosetime)
    RelativeLayout mIdChosetime;
    @Bind(R.id.id_event)
    LinearLayout mIdEvent;
    @Bind(R.id.id_detail)
    TextView mIdDetail;
    /**
     * Holds the "title" intent extra, either "new" or the title of the stored event being edited.
     */
    private String Title;
    private String NextDay;
    private String Allday;
    /**
     * Last date string built by the picker. Save reads the time view instead and declares its own
     * local Date.
     */
    private String Date;
    /**
     * Loaded only in edit mode; Save takes its id from here.
     */
    private EventBean oldBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event);
        ButterKnife.bind(this);

        mIdTitleBar.setMenu("保存");
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                finish();
            }

            @Override
            public void onMenuClick(View v) {
                Save();
            }

            @Override
            public void onTitleClick(View v) {

            }
        });
        Title = getIntent().getStringExtra("title");
        Allday = getIntent().getStringExtra("allday");
        NextDay = getIntent().getStringExtra("nextday");
        // There is no stored event yet, so the detail section that describes one is hidden.
        if (Title.equals("new")) {
            mIdEvent.setVisibility(View.GONE);
        } else {
            mIdTitleBar.setTitle(Title);
            oldBean = EventBeanSqlUtil.getInstance().searchOne(Title);
            mIdTitle.setText(oldBean.title);
            mIdTime.setText(oldBean.date);
            // An empty "allday" extra gives the plain countdown wording with only "nextday".
            // Otherwise the anniversary wording shows both the elapsed time and the time to the
            // next anniversary.
            if(TextUtils.isEmpty(Allday)){
                mIdDetail.setText("距离【"+Title+"】还有："+NextDay+"。");
            }else{
                mIdDetail.setText("距今，【"+Title+"】已经有"+Allday+"了；距离下一个纪念日还有："+NextDay+"。");
            }

        }
    }

    /**
     * Also reached through the debounced listener set up by the view binder.
     */
    @OnClick({R.id.id_chosetime})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_chosetime:
                choseTime();
                break;
        }
    }

    private void choseTime() {
        final DateFormat format = DateFormat.getDateTimeInstance(DateFormat.DEFAULT, DateFormat.DEFAULT, Locale.CHINA);
        final Calendar calendar = Calendar.getInstance(Locale.CHINA); //获取当前时间
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // The picker's month is zero-based, like Calendar.MONTH, so it can be set
                // directly.
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // Pad single-digit month and day with a leading zero
                String s = format.format(calendar.getTime()).substring(0, 11);
                String s1 = s.substring(6, 7);
                String s2 = s.substring(8, 9);
                String s3 = s.substring(9, 10);
                String s4 = s.substring(7, 8);
                String s5 = s.substring(9, 10);
                String s6 = s.substring(10, 11);
                if (s1.equals("月") && s2.equals("日")) {
                    Date = s.substring(0, 5) + "0" + s.substring(5, 7) + "0" + s.substring(7, 9);
                } else if (s1.equals("月") && s3.equals("日")) {
                    Date = s.substring(0, 5) + "0" + s.substring(5, 10);
                } else if (s4.equals("月") && s5.equals("日")) {
                    Date = s.substring(0, 8) + "0" + s.substring(8, 10);
                } else if (s4.equals("月") && s6.equals("日")) {
                    Date = s.substring(0, 11);
                }
                // If no branch matched, Date keeps its previous value.
                mIdTime.setText(Date);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar
                .get(Calendar.DAY_OF_MONTH)).show();
    }

    private void Save() {
        if (Title.equals("new")) {
            String EventTitle = mIdTitle.getText().toString();
            String Date = mIdTime.getText().toString();
            if (TextUtils.isEmpty(EventTitle)) {
                YYSDK.toast(YYSDK.YToastEnum.err, "请输入倒数日的标题！");
                return;
            }else{
                // Titles act as lookup keys (searchOne takes a title), so a new event may not
                // reuse an existing title.
                EventBean existingEvent = EventBeanSqlUtil.getInstance().searchOne(EventTitle);
                if (existingEvent!=null) {
                    YYSDK.toast(YYSDK.YToastEnum.err, "纪念日已存在，请重新输入！");
                    return;
                }else{
                    // The time text 选择日期 is treated as no date chosen.
                    if (Date.equals("选择日期")) {
                        YYSDK.toast(YYSDK.YToastEnum.err, "请选择倒数日的日期！");
                        return;
                    }else{
                        // A null id here, unlike the edit path, which passes the stored event's
                        // id.
                        EventBean bean = new EventBean(null, EventTitle, Date);
                        EventBeanSqlUtil.getInstance().add(bean);
                        finish();
                    }
                }
            }

        } else {
            // Editing checks only that the title is non-empty. It skips the duplicate-title and
            // date checks of the create path.
            final String EventTitle = mIdTitle.getText().toString();
            final String Date = mIdTime.getText().toString();
            if (TextUtils.isEmpty(EventTitle)) {
                YYSDK.toast(YYSDK.YToastEnum.err, "请输入倒数日的标题！");
                return;
            } else {
                // The screen closes only when the user confirms; cancelling leaves the form open
                // with its edits.
                YYSDK.getInstance().showSure(this, "确定要修改倒数日事件吗？", "", "取消", "确定", true, true, new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        EventBean bean = new EventBean(oldBean.getId(), EventTitle, Date);
                        EventBeanSqlUtil.getInstance().add(bean);
                        finish();
                    }

                }, new OnCancelListener() {
                    @Override
                    public void onCancel() {
                    }
                });
            }
        }

    }
}
