/*
 * Shows the user's diary entries for one selected month as a grid, or every entry as a list, with
 * an optional random quote panel above them. onStart rebuilds all of this from the database each
 * time it runs. It loads every DiaryBean row, filters and sorts the entries for Month, and deletes
 * PictureBean rows whose diary no longer exists. It then reads the StudyBean toggle that decides
 * whether a FamousBean quote is shown. The date picker, delete dialogs, view switch and quote
 * toggle each change state or rows and then call onStart directly to refresh, while opening an
 * entry passes through CheckDiary's password gate and ClickItem's optional ad before DiaryActivity
 * starts.
 */
package com.brabevel.countdownday.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brabevel.countdownday.AD.ADSDK;
import com.brabevel.countdownday.Activity.DiaryActivity;
import com.brabevel.countdownday.Bean.DiaryBean;
import com.brabevel.countdownday.Bean.DiaryBeanSqlUtil;
import com.brabevel.countdownday.Bean.FamousBean;
import com.brabevel.countdownday.Bean.FamousBeanSqlUtil;
import com.brabevel.countdownday.Bean.LockBean;
import com.brabevel.countdownday.Bean.LockBeanSqlUtil;
import com.brabevel.countdownday.Bean.PictureBean;
import com.brabevel.countdownday.Bean.PictureBeanSqlUtil;
import com.brabevel.countdownday.Bean.StudyBean;
import com.brabevel.countdownday.Bean.StudyBeanSqlUtil;
import com.brabevel.countdownday.R;
import com.brabevel.countdownday.Utils.ArrayGson;
import com.brabevel.countdownday.Utils.HandlerUtil;
import com.brabevel.countdownday.Utils.TimeUtils;
import com.brabevel.yyosssdklibrary.SDK.YYOSSSDK;
import com.brabevel.yypermissionlibrary.SDK.OnPerListener;
import com.brabevel.yypermissionlibrary.SDK.YYPerUtils;
import com.brabevel.yyviewsdklibrary.Dialog.interfaces.OnCancelListener;
import com.brabevel.yyviewsdklibrary.Dialog.interfaces.OnConfirmListener;
import com.brabevel.yyviewsdklibrary.Dialog.interfaces.OnInputConfirmListener;
import com.brabevel.yyviewsdklibrary.YYSDK;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;

@SuppressLint("ValidFragment")
public class NotebookFragment extends Fragment {
    @Bind(R.id.id_date)
    TextView mIdDate;
    @Bind(R.id.id_title)
    TextView mIdTitle;
    @Bind(R.id.id_num)
    TextView mIdNum;
    @Bind(R.id.id_chosetype)
    RelativeLayout mIdChosetype;
    @Bind(R.id.id_img_switch)
    ImageView mIdImgSwitch;
    @Bind(R.id.id_detail)
    TextView mIdDetail;
    @Bind(R.id.id_author)
    TextView mIdAuthor;
    @Bind(R.id.id_famous)
    LinearLayout mIdFamous;
    @Bind(R.id.id_gridview)
    GridView mIdGridview;
    @Bind(R.id.id_listview)
    ListView mIdListview;
    @Bind(R.id.id_img)
    ImageView mIdImg;
    @Bind(R.id.id_button)
    Button mIdButton;

    /**
     * Used to inflate rows, build dialogs and intents, and start the date picker. downList casts
     * it to Activity, so it must be an Activity by the time the quote download runs.
     */
    private Context mContext;
    private Activity mActivity;

    /**
     * Month holds the selected year and month as six characters, in the same layout as the first
     * six characters of each diary time. onStart compares the two.
     */
    private String Today, Month;
    /**
     * Set when the date picker opens and never cleared in this class. Afterwards an empty month
     * shows a warning toast instead of the empty-state image.
     */
    private boolean search = false;
    /**
     * True while the month grid is shown and false while the all-entries list is shown. Only
     * showType() flips it, and onStart reads it to decide whether to rebuild the list adapter.
     */
    private boolean showType = true;

    /**
     * Limits the random ad on grid-card taps to one per fragment instance. It is set false once
     * the first such ad reports it has finished.
     */
    private boolean AD = true;

    public NotebookFragment() {
    }

    /**
     * Cached quote-toggle value, which onStart reads from the StudyBean row. onViewClicked
     * compares it with 关闭 to decide whether to offer turning the panel on or off, so onStart must
     * have run before the switch is tapped.
     */
    private String famous;

    /**
     * Every inflate and dialog in this class uses mContext. The system re-creates fragments through
     * the no-arg constructor, so onAttach sets it as well.
     */
    @SuppressLint("ValidFragment")
    public NotebookFragment(Context context) {
        this.mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notebook, null);
        // Fills every @Bind field from the inflated layout. The fields stay valid until
        // onDestroyView unbinds them.
        ButterKnife.bind(this, view);
        // Grid mode is the starting state, matching showType = true.
        mIdListview.setVisibility(View.GONE);

        // Month starts as the first six characters of TimeUtils.createID(), the same slice onStart
        // takes from each diary time. It is set only here and in the date picker, so a picked
        // month survives returning from another screen while the view lives.
        Month = TimeUtils.createID().substring(0, 6);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The first four characters of Month are shown as the year and the next two as the month.
        mIdDate.setText(Month.substring(0, 4) + "年" + Month.substring(4, 6) + "月");
        List<DiaryBean> diaryBeanList = DiaryBeanSqlUtil.getInstance().searchAll();
        // The counter shows the number of all diary entries, not just those in the selected month.
        mIdNum.setText(diaryBeanList.size() + "");
        // The list adapter is rebuilt only in list mode, so a delete made from the list refreshes
        // it. In grid mode the list stays hidden and is left alone.
        if (!showType) {
            mIdListview.setAdapter(new AllAdapter(diaryBeanList));
        }

        List<DiaryBean> list = new ArrayList<>();
        for (DiaryBean bean : diaryBeanList) {
            String time = bean.getTime();
            if (time.substring(0, 6).equals(Month)) {
                list.add(bean);
            }
        }
        int size = list.size();
        // For an empty month, the empty-state image appears only before any search, and a toast
        // replaces it afterwards. An empty adapter is still set, so the grid drops the previous
        // month's cards.
        if (size == 0) {
            if (search) {
                YYSDK.toast(YYSDK.YToastEnum.warn, "查询月份没有日记！");
            } else {
                mIdImg.setVisibility(View.VISIBLE);
            }
            MyAdapter adapter = new MyAdapter(list);
            mIdGridview.setAdapter(adapter);
        } else {
            mIdImg.setVisibility(View.GONE);
            if (size > 1) {
                // Times are copied out, sorted as integers, and then each is looked up again with
                // searchOne. The grid order therefore follows the numeric time value.
                String[] stime = new String[size];
                for (int i = 0; i < size; i++) {
                    stime[i] = list.get(i).time;
                }
                // Sort this month's diary times in ascending order
                for (int i = 0; i < size - 1; i++) {
                    // Pass i moves the largest of the first size - i times to index size - 1 - i,
                    // so the inner bound shrinks by one each pass. For example,
                    // {"305","112","208"} becomes {"112","305","208"} and then {"112","208","305"}
                    // within the first pass.
                    for (int j = 0; j < size - 1 - i; j++) {
                        String s1 = stime[j];
                        String s2 = stime[j + 1];
                        // The comparison is numeric, so each time must parse as an int. Equal
                        // times are not swapped.
                        if (Integer.parseInt(s1) > Integer.parseInt(s2)) {
                            String t = stime[j];
                            stime[j] = stime[j + 1];
                            stime[j + 1] = t;
                        }
                    }
                }
                List<DiaryBean> diaryBeans = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    // Each sorted time is fetched back through searchOne. If two entries share a
                    // time, each occurrence gets whatever searchOne returns for that time.
                    DiaryBean bean = DiaryBeanSqlUtil.getInstance().searchOne(stime[i]);
                    diaryBeans.add(bean);
                }
                MyAdapter adapter = new MyAdapter(diaryBeans);
                mIdGridview.setAdapter(adapter);
            } else {
                MyAdapter adapter = new MyAdapter(list);
                mIdGridview.setAdapter(adapter);
            }
        }

        // A picture whose time matches no diary row is deleted. Pictures belonging to a deleted
        // diary are therefore cleaned up on the next refresh.
        List<PictureBean> beanList1 = PictureBeanSqlUtil.getInstance().searchAll();
        for (PictureBean bean : beanList1) {
            String time = bean.getTime();
            DiaryBean bean1 = DiaryBeanSqlUtil.getInstance().searchOne(time);
            if (bean1 == null) {
                PictureBeanSqlUtil.getInstance().delByID(bean.num);
            }
        }

        // The toggle is a StudyBean row looked up by the name 每日寄语, and its time field holds 开启 or
        // 关闭. A missing row is created in the 关闭 state, which hides the panel.
        StudyBean studyBean = StudyBeanSqlUtil.getInstance().searchObject("每日寄语");
        if (studyBean == null) {
            StudyBean bean1 = new StudyBean(null, "每日寄语", "关闭");
            StudyBeanSqlUtil.getInstance().add(bean1);
            famous = "关闭";
            mIdFamous.setVisibility(View.GONE);
        } else {
            famous = studyBean.time;
            if (famous.equals("关闭")) {
                mIdFamous.setVisibility(View.GONE);
                mIdImgSwitch.setImageResource(R.drawable.off);
            } else {
                mIdFamous.setVisibility(View.VISIBLE);
                mIdImgSwitch.setImageResource(R.drawable.on);
                // One quote is chosen at random from all stored FamousBean rows on every onStart,
                // so the quote changes on each refresh. The on state is only offered once quotes
                // exist or have been downloaded.
                List<FamousBean> beanList = FamousBeanSqlUtil.getInstance().searchAll();
                int famousCount = beanList.size();
                // Math.random() is in [0, 1), so index is in [0, famousCount). For example,
                // famousCount = 5 gives 0 to 4.
                int index = (int) (Math.random() * famousCount);
                FamousBean bean = beanList.get(index);
                mIdAuthor.setText("——" + bean.author);
                mIdDetail.setText(bean.detail);
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = activity;
        this.mContext = activity;
    }

    public Activity getMyActivity() {
        return mActivity;
    }

    /**
     * Grid adapter for one month's entries. Each card shows the day, weekday, weather, lock icon
     * and a random background, opens the entry when tapped, and has a delete icon. getItem and
     * getItemId return fixed values, so the grid relies only on getCount and getView.
     */
    private class MyAdapter extends BaseAdapter {

        List<DiaryBean> diaryBeanList = new ArrayList<>();

        public MyAdapter(List<DiaryBean> diaryBeanList) {
            this.diaryBeanList = diaryBeanList;
        }

        @Override
        public int getCount() {
            return diaryBeanList.size();
        }

        @Override
        public Object getItem(final int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // A new card is inflated on every call and convertView is ignored, so a re-drawn card
            // also gets a newly rolled background.
            View view = View.inflate(mContext, R.layout.item_diary, null);

            final DiaryBean bean = diaryBeanList.get(position);

            TextView id_day = (TextView) view.findViewById(R.id.id_day);
            TextView id_week = (TextView) view.findViewById(R.id.id_week);
            TextView id_weather = (TextView) view.findViewById(R.id.id_weather);
            ImageView id_img = (ImageView) view.findViewById(R.id.id_img);
            ImageView id_del = (ImageView) view.findViewById(R.id.id_del);
            ImageView id_img_lock = (ImageView) view.findViewById(R.id.id_img_lock);
            // Day is the diary time, whose characters 0-4, 4-6 and 6-8 are read as year, month and
            // day. It therefore needs at least eight characters.
            final String Day = bean.getTime();
            // The date is rebuilt as yyyy-MM-dd because getDayofWeek parses exactly that pattern.
            String week = Week(Day.substring(0, 4) + "-" + Day.substring(4, 6) + "-" + Day.substring(6, 8));
            final String weather = bean.getWeather();
            final boolean lock = bean.getLock();
            id_day.setText(Day.substring(6, 8));
            id_week.setText(week);
            id_weather.setText(weather);
            if (lock) {
                id_img_lock.setImageResource(R.drawable.lock);
            } else {
                id_img_lock.setImageResource(R.drawable.unlock);
            }
            // Math.random() * 11 + 1 lies in [1, 12), so k is 1 to 11 and one of the eleven
            // branches below always matches.
            int k = (int) (Math.random() * 11 + 1);
            if (k == 1) {
                id_img.setImageResource(R.drawable.bg_img1);
            } else if (k == 2) {
                id_img.setImageResource(R.drawable.bg_img2);
            } else if (k == 3) {
                id_img.setImageResource(R.drawable.bg_img3);
            } else if (k == 4) {
                id_img.setImageResource(R.drawable.bg_img4);
            } else if (k == 5) {
                id_img.setImageResource(R.drawable.bg_img5);
            } else if (k == 6) {
                id_img.setImageResource(R.drawable.bg_img6);
            } else if (k == 7) {
                id_img.setImageResource(R.drawable.bg_img7);
            } else if (k == 8) {
                id_img.setImageResource(R.drawable.bg_img8);
            } else if (k == 9) {
                id_img.setImageResource(R.drawable.bg_img9);
            } else if (k == 10) {
                id_img.setImageResource(R.drawable.bg_img10);
            } else if (k == 11) {
                id_img.setImageResource(R.drawable.bg_img11);
            }


            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ADSDK.isCheck skips ads altogether. Otherwise, while AD is still true, a
                    // roll of 1 out of 1 to 4 (about one tap in four) shows a toast, waits 1000 ms
                    // through HandlerUtil, and then shows an ad that opens the entry when it
                    // finishes.
                    if (ADSDK.isCheck) {
                        CheckDiary(lock, Day);
                    } else {
                        if (AD) {
                            int ii = (int) (Math.random() * 4 + 1);
                            if (ii == 1) {
                                YYSDK.toast(YYSDK.YToastEnum.warn, "随机广告，马上回来！");
                                HandlerUtil.start(1000, new HandlerUtil.OnTimeResult() {
                                    @Override
                                    public void result(boolean finish) {
                                        ADSDK.getInstance().showAD(mContext, false, new ADSDK.OnADFinishListener() {
                                            @Override
                                            public void result(boolean isFinish) {
                                                CheckDiary(lock, Day);
                                                // Cleared after the first ad, so later card taps in
                                                // this fragment skip this path. ClickItem can still
                                                // roll its own ad.
                                                AD = false;
                                            }
                                        });
                                    }
                                });
                            } else {
                                CheckDiary(lock, Day);
                            }
                        } else {
                            CheckDiary(lock, Day);
                        }
                    }
                }
            });

            id_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletion asks for confirmation first. A locked entry also needs the
                    // password, which is compared with the secret of the first LockBean row.
                    YYSDK.getInstance().showSure(mContext, "确定要删除这条日记吗？", "", "取消", "确定", true, true, new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            if (lock) {
                                YYSDK.getInstance().showEdit(mContext, "请输入密码", "请输入", "", new OnInputConfirmListener() {
                                    @Override
                                    public void onConfirm(String text) {
                                        if (TextUtils.isEmpty(text)) {
                                            YYSDK.toast(YYSDK.YToastEnum.err, "请输入密码！");
                                            return;
                                        }
                                        List<LockBean> beans = LockBeanSqlUtil.getInstance().searchAll();
                                        LockBean bean1 = beans.get(0);
                                        String secret = bean1.secret;
                                        if (text.equals(secret)) {
                                            DiaryBeanSqlUtil.getInstance().delByID(Day);
                                            // Calling onStart directly re-queries the database and
                                            // rebuilds the adapters, which removes the deleted
                                            // card from view.
                                            onStart();
                                        } else {
                                            YYSDK.toast(YYSDK.YToastEnum.err, "密码错误，请重新输入！");
                                        }
                                    }
                                });
                            } else {
                                DiaryBeanSqlUtil.getInstance().delByID(Day);
                                onStart();
                            }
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
     * List adapter for every entry, each shown as a full date. A tap opens the entry through
     * CheckDiary without this class's one-time ad step, and the delete flow matches MyAdapter's.
     */
    private class AllAdapter extends BaseAdapter {

        List<DiaryBean> diaryBeanList = new ArrayList<>();

        public AllAdapter(List<DiaryBean> diaryBeanList) {
            this.diaryBeanList = diaryBeanList;
        }

        @Override
        public int getCount() {
            return diaryBeanList.size();
        }

        @Override
        public Object getItem(final int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            View view = View.inflate(mContext, R.layout.item_diary_all, null);

            final DiaryBean bean = diaryBeanList.get(position);

            TextView id_day = (TextView) view.findViewById(R.id.id_day);
            ImageView id_del = (ImageView) view.findViewById(R.id.id_del);
            final String Day = bean.getTime();
            final boolean lock = bean.getLock();
            // Characters 0-8 of the time are rendered as year 年, month 月, day 日.
            id_day.setText(Day.substring(0, 4) + "年" + Day.substring(4, 6) + "月" + Day.substring(6, 8) + "日");
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckDiary(lock, Day);
                }
            });
            id_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    YYSDK.getInstance().showSure(mContext, "确定要删除这条日记吗？", "", "取消", "确定", true, true, new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            if (lock) {
                                YYSDK.getInstance().showEdit(mContext, "请输入密码", "请输入", "", new OnInputConfirmListener() {
                                    @Override
                                    public void onConfirm(String text) {
                                        if (TextUtils.isEmpty(text)) {
                                            YYSDK.toast(YYSDK.YToastEnum.err, "请输入密码！");
                                            return;
                                        }
                                        List<LockBean> beans = LockBeanSqlUtil.getInstance().searchAll();
                                        LockBean bean1 = beans.get(0);
                                        String secret = bean1.secret;
                                        if (text.equals(secret)) {
                                            DiaryBeanSqlUtil.getInstance().delByID(Day);
                                            onStart();
                                        } else {
                                            YYSDK.toast(YYSDK.YToastEnum.err, "密码错误，请重新输入！");
                                        }
                                    }
                                });
                            } else {
                                DiaryBeanSqlUtil.getInstance().delByID(Day);
                                onStart();
                            }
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
     * Gate before opening an entry. Unlocked entries go straight to ClickItem, while locked ones
     * open only when the typed text equals the secret of the first stored LockBean. Empty text or
     * a wrong password only shows an error toast.
     */
    private void CheckDiary(boolean lock, String Day) {
        if (lock) {
            YYSDK.getInstance().showEdit(mContext, "请输入密码", "请输入", "", new OnInputConfirmListener() {
                @Override
                public void onConfirm(String text) {
                    if (TextUtils.isEmpty(text)) {
                        YYSDK.toast(YYSDK.YToastEnum.err, "请输入密码！");
                        return;
                    }
                    List<LockBean> beans = LockBeanSqlUtil.getInstance().searchAll();
                    LockBean bean1 = beans.get(0);
                    String secret = bean1.secret;
                    if (text.equals(secret)) {
                        ClickItem(Day);
                    } else {
                        YYSDK.toast(YYSDK.YToastEnum.err, "密码错误，请重新输入！");
                    }
                }
            });
        } else {
            ClickItem(Day);
        }
    }

    /**
     * Toggles between the month grid and the all-entries list. Switching to the list builds a
     * fresh AllAdapter from all rows, while switching back only changes visibility and the title
     * and keeps the grid adapter from the last onStart.
     */
    private void showType() {
        if (showType) {
            showType = false;
            mIdGridview.setVisibility(View.GONE);
            mIdListview.setVisibility(View.VISIBLE);
            mIdTitle.setText("所有日记");
            List<DiaryBean> list = DiaryBeanSqlUtil.getInstance().searchAll();
            AllAdapter adapter = new AllAdapter(list);
            mIdListview.setAdapter(adapter);
        } else {
            showType = true;
            mIdGridview.setVisibility(View.VISIBLE);
            mIdListview.setVisibility(View.GONE);
            mIdTitle.setText("日记");
        }
    }

    /**
     * Starts DiaryActivity with the entry's time in the "time" extra. When ads are not skipped, a
     * 1-in-4 roll shows an ad first, and the activity starts from the ad's finish callback
     * whatever isFinish reports.
     */
    private void ClickItem(String Day) {
        if (ADSDK.isCheck) {
            Intent intent = new Intent(mContext, DiaryActivity.class);
            intent.putExtra("time", Day);
            startActivity(intent);
        } else {
            int ii = (int) (Math.random() * 4 + 1);
            if (ii == 1) {
                YYSDK.toast(YYSDK.YToastEnum.warn, "广告后马上回来！");
                ADSDK.getInstance().showAD(mContext, false, new ADSDK.OnADFinishListener() {
                    @Override
                    public void result(boolean isFinish) {
                        Intent intent = new Intent(mContext, DiaryActivity.class);
                        intent.putExtra("time", Day);
                        startActivity(intent);
                    }
                });
            } else {
                Intent intent = new Intent(mContext, DiaryActivity.class);
                intent.putExtra("time", Day);
                startActivity(intent);
            }
        }
    }

    /**
     * Opens a date picker seeded with today. On selection it derives Month from the formatted
     * date, shows the year and month, returns to the grid, and refreshes through onStart. search
     * becomes true as soon as the picker opens, even if no date is chosen.
     */
    private void searchList() {
        search = true;
        final DateFormat format = DateFormat.getDateTimeInstance(DateFormat.DEFAULT, DateFormat.DEFAULT, Locale.CHINA);
        final Calendar calendar = Calendar.getInstance(Locale.CHINA);
        DatePickerDialog pickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                String datestr = format.format(calendar.getTime());
                // The Chinese date-time text starts with year, 年, month, 月, day, 日. Eleven characters cover the longest form "yyyy年MM月dd日" plus one trailing
                // character.
                datestr = datestr.substring(0, 11);

                // These probes find where 月 and 日 fall. 月 at index 6 means a one-digit month and 月
                // at index 7 a two-digit one, and the index of 日 then gives the day's width.
                String month1 = datestr.substring(6, 7);
                String day1 = datestr.substring(8, 9);
                String day2 = datestr.substring(9, 10);
                String month2 = datestr.substring(7, 8);
                String day3 = datestr.substring(9, 10);
                String day4 = datestr.substring(10, 11);

                // Zero-pad single-digit month and day so the text reads yyyy年MM月dd日
                if (month1.equals("月") && day1.equals("日")) {
                    // One-digit month and day, e.g. 年3月5日 becomes 年03月05日, so a zero is inserted
                    // before each.
                    datestr = datestr.substring(0, 5) + "0" + datestr.substring(5, 7) + "0" + datestr.substring(7, 10);
                } else if (month1.equals("月") && day2.equals("日")) {
                    // One-digit month with a two-digit day, so only the month gains a zero.
                    datestr = datestr.substring(0, 5) + "0" + datestr.substring(5, 11);
                } else if (month2.equals("月") && day3.equals("日")) {
                    // Two-digit month with a one-digit day, so a zero is inserted at index 8
                    // before the day.
                    datestr = datestr.substring(0, 8) + "0" + datestr.substring(8, 11);
                } else if (month2.equals("月") && day4.equals("日")) {
                    // Month and day already have two digits each, so the text is kept as it is.
                    datestr = datestr.substring(0, 11);
                } else {
                    datestr = null;
                }

                // Characters 0-3 (year) and 5-6 (padded month) of the padded text form the
                // six-character Month, e.g. 年03月 contributes 03.
                Month = datestr.substring(0, 4) + datestr.substring(5, 7);
                // The first eight characters show the year and month with their 年 and 月 markers.
                mIdDate.setText(datestr.substring(0, 8));
                mIdGridview.setVisibility(View.VISIBLE);
                mIdListview.setVisibility(View.GONE);
                // onStart then refilters the grid by the new Month.
                onStart();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        pickerDialog.show();
    }

    /**
     * Returns Calendar.DAY_OF_WEEK, where 1 is Sunday and 7 is Saturday, for a yyyy-MM-dd text. An
     * empty string, or text that fails to parse, leaves the calendar at the current time.
     */
    private int getDayofWeek(String dateStr) {
        Calendar c = Calendar.getInstance();
        if (dateStr.equals("")) {
            c.setTime(new Date(System.currentTimeMillis()));
        } else {
            String pattern = "yyyy-MM-dd";
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
            Date date = null;
            try {
                date = format.parse(dateStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (date != null) {
                c.setTime(new Date(date.getTime()));
            }
        }
        return c.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * Maps that number to a weekday name. Any value outside 1 to 7 gives an empty string.
     */
    private String Week(String dateStr) {
        int w = getDayofWeek(dateStr);
        String week = "";
        switch (w) {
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the bind in onCreateView. After this the view fields are null until the next
        // onCreateView.
        ButterKnife.unbind(this);
    }

    /**
     * Single handler for the six clickable views wired by the binder. The add button and the
     * empty-state image both open DiaryActivity with no time extra, and the title and the type
     * chooser both toggle the view mode.
     */
    @OnClick({R.id.id_button, R.id.id_date, R.id.id_img, R.id.id_title, R.id.id_chosetype, R.id.id_img_switch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_button:
                Intent intent = new Intent();
                intent.setClass(mContext, DiaryActivity.class);
                startActivity(intent);
                break;
            case R.id.id_date:
                searchList();
                break;
            case R.id.id_img:
                Intent intent1 = new Intent();
                intent1.setClass(mContext, DiaryActivity.class);
                startActivity(intent1);
                break;
            case R.id.id_title:
                showType();
                break;
            case R.id.id_chosetype:
                showType();
                break;
            case R.id.id_img_switch:
                // Turning quotes on: with no FamousBean rows yet, the user is first offered a
                // download, and downFile switches the toggle on after import. Otherwise the toggle
                // row is written back in the 开启 state.
                if (famous.equals("关闭")) {
                    List<FamousBean> beanList = FamousBeanSqlUtil.getInstance().searchAll();
                    if (beanList.size() == 0) {
                        YYSDK.getInstance().showSure(mContext, "《每日寄语》使用公告：", "需要下载《每日寄语》资源包，下载资源包需要申请权限！", "取消", "确定", true, true, new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                downList(YYOSSSDK.FileEnum.File);
                            }
                        }, new OnCancelListener() {
                            @Override
                            public void onCancel() {
                            }
                        });
                    } else {
                        YYSDK.getInstance().showSure(mContext, "是否要开启《每日寄语》？", "", "取消", "确定", true, true, new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                StudyBean studyBean = StudyBeanSqlUtil.getInstance().searchObject("每日寄语");
                                // The new bean carries the existing row's id. studyBean comes from
                                // the row that onStart creates when it is missing.
                                StudyBean bean1 = new StudyBean(studyBean.getId(), "每日寄语", "开启");
                                StudyBeanSqlUtil.getInstance().add(bean1);
                                onStart();
                            }
                        }, new OnCancelListener() {
                            @Override
                            public void onCancel() {
                            }
                        });
                    }
                } else {
                    YYSDK.getInstance().showSure(mContext, "是否要关闭《每日寄语》？", "", "取消", "确定", true, true, new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            StudyBean studyBean = StudyBeanSqlUtil.getInstance().searchObject("每日寄语");
                            StudyBean bean1 = new StudyBean(studyBean.getId(), "每日寄语", "关闭");
                            StudyBeanSqlUtil.getInstance().add(bean1);
                            onStart();
                        }
                    }, new OnCancelListener() {
                        @Override
                        public void onCancel() {
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * Searches remote storage under famous. On success it takes the first result, asks for storage
     * permission, and then downloads it through downFile. The callback is posted to the UI thread
     * before any toast or permission request is made.
     */
    private void downList(final YYOSSSDK.FileEnum fileEnum) {
        YYOSSSDK.getInstance().searchList(fileEnum, "famous", new YYOSSSDK.OnOssSearchListener() {
            @Override
            public void result(final boolean b, String s, final List<YYOSSSDK.FileBean> list) {

                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (b) {
                            int size = list.size();
                            if (size == 0) {
                                YYSDK.toast(YYSDK.YToastEnum.warn, "当前没有查询到数据");
                            } else {
                                // Only the first match is used when several files are found.
                                final YYOSSSDK.FileBean fileBean = list.get(0);
                                final String fileUrl = fileBean.getUrl();
                                YYPerUtils.sd(new OnPerListener() {
                                    @Override
                                    public void result(boolean b, String s) {
                                        if (b) {
                                            downFile(fileBean.getFileName(), fileUrl);
                                        } else {
                                            YYSDK.toast(YYSDK.YToastEnum.err, "需要申请存储权限！");
                                        }
                                    }
                                });
                            }
                        } else {
                            YYSDK.toast(YYSDK.YToastEnum.err, "搜索失败,请检查网络是否连接");
                        }
                    }
                });
            }
        });
    }

    /**
     * Downloads into the AAAA folder under external storage, creating it first. On success it
     * reads the file as text, parses it as a JSON list of FamousBean, stores the quotes, sets the
     * toggle to 开启 and refreshes through onStart. A download error only shows a toast and leaves
     * the toggle unchanged.
     */
    private void downFile(final String name, String url) {

        final File file = new File(Environment.getExternalStorageDirectory() + "/AAAA");
        if (!file.exists()) {
            file.mkdirs();
        }

        // FileCallBack saves the download into that directory under the remote file name and hands
        // back the resulting File.
        OkHttpUtils.get().url(url).build().execute(new FileCallBack(file.getAbsolutePath(), name) {
            @Override
            public void onError(Call call, Exception e) {
                YYSDK.toast(YYSDK.YToastEnum.err, "下载错误！");
            }

            @Override
            public void onResponse(File response) {
                String json = readFile(response.getAbsolutePath());
                ArrayGson arrayGson = new ArrayGson();
                List<FamousBean> famousBeans = arrayGson.fromJsonList(json, FamousBean.class);
                FamousBeanSqlUtil.getInstance().addList(famousBeans);
                StudyBean studyBean = StudyBeanSqlUtil.getInstance().searchObject("每日寄语");
                StudyBean bean1 = new StudyBean(studyBean.getId(), "每日寄语", "开启");
                StudyBeanSqlUtil.getInstance().add(bean1);
                onStart();
            }

            @Override
            public void inProgress(float progress, long total) {

            }
        });
    }

    /**
     * Reads a text file and joins its lines with their line breaks removed. A path that does not
     * exist yields an empty string, and a read error yields null.
     */
    public static String readFile(String path) {
        StringBuilder str = new StringBuilder();
        String readStr = "";
        File path1 = new File(path);
        if (path1.exists()) {
            try {
                FileInputStream fis = new FileInputStream(path1);
                // InputStreamReader without a charset uses the platform default, which on Android
                // is UTF-8.
                BufferedReader reader = new BufferedReader(new InputStreamReader(fis));
                while ((readStr = reader.readLine()) != null) {
                    str.append(readStr);
                }
                reader.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
        return str.toString();
    }
}
