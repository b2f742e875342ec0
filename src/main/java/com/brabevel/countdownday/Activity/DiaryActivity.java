/*
 * Shows a one-day diary form, either for a new entry or for an existing one whose date key arrives
 * as the "time" extra. onResume picks the mode from that extra and fills the date, weekday, text,
 * weather and lock state. It also loads the day's stored pictures into a one-row GridView and
 * appends an add tile. Date, weather and lock clicks go through onViewClicked, picture tiles
 * through MyAdapter, and the title-bar menu through SaveDiary, which writes a DiaryBean and closes
 * the screen. The field Today holds the shown date as a yyyyMMdd key used for every diary and
 * picture lookup.
 */
package com.brabevel.countdownday.Activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.brabevel.countdownday.Bean.DiaryBean;
import com.brabevel.countdownday.Bean.DiaryBeanSqlUtil;
import com.brabevel.countdownday.Bean.LockBean;
import com.brabevel.countdownday.Bean.LockBeanSqlUtil;
import com.brabevel.countdownday.Bean.PictureBean;
import com.brabevel.countdownday.Bean.PictureBeanSqlUtil;
import com.brabevel.countdownday.R;
import com.brabevel.countdownday.Utils.TimeUtils;
import com.brabevel.imgsdklibrary.PhotoSDK.YYImgSDK;
import com.brabevel.imgsdklibrary.data.ImageBean;
import com.brabevel.yyviewsdklibrary.Dialog.interfaces.OnCancelListener;
import com.brabevel.yyviewsdklibrary.Dialog.interfaces.OnConfirmListener;
import com.brabevel.yyviewsdklibrary.Dialog.interfaces.OnInputConfirmListener;
import com.brabevel.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;
import com.brabevel.yyviewsdklibrary.YYSDK;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DiaryActivity extends BaseActivity {

    @Bind(R.id.id_title_bar)
    TitleBarView mIdTitleBar;
    @Bind(R.id.id_day)
    TextView mIdDay;
    @Bind(R.id.id_week)
    TextView mIdWeek;
    @Bind(R.id.id_weather)
    TextView mIdWeather;
    @Bind(R.id.id_detail)
    EditText mIdDetail;
    @Bind(R.id.id_gridview)
    GridView mIdGridview;
    @Bind(R.id.id_lock)
    ImageView mIdLock;

    /**
     * Date key of the diary being edited; null or empty means a new entry, and only then may the
     * date be changed.
     */
    private String Time;
    /**
     * Date shown on screen as yyyyMMdd, read by slicing (year 0-4, month 4-6, day 6-8); it keys
     * the diary lookup and every picture query and insert.
     */
    private String Today;
    private String Week;
    /**
     * Path of the picture most recently picked or taken; SaveDiary stores it in the DiaryBean, and
     * in edit mode it starts as the saved path.
     */
    private String ImgPath = null;
    /**
     * Lock state shown by the lock icon; Lock changes it only in memory, and SaveDiary writes it
     * out.
     */
    private boolean lock = false;
    /**
     * Stored diary in edit mode; it also marks that the form was already filled, and its id is
     * reused on save.
     */
    private DiaryBean oldBean;
    /**
     * Pictures of Today from storage plus one trailing add tile whose num is "123"; the grid and
     * its adapter read this list.
     */
    private List<PictureBean> pictureBeanList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diary);
        ButterKnife.bind(this);
        // A missing extra yields null, which TextUtils.isEmpty treats like an empty string, so
        // both mean new-entry mode.
        Time = getIntent().getStringExtra("time");
        // Only the first eight characters of the generated id are kept; the substring calls in
        // onResume then read them as year, month and day.
        Today = TimeUtils.createID().substring(0, 8);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // New-entry mode: if a diary already exists for Today, the date picker opens instead, and
        // choosing a date calls onResume again with the new Today.
        if (TextUtils.isEmpty(Time)) {
            DiaryBean diaryBean = DiaryBeanSqlUtil.getInstance().searchOne(Today);
            if (diaryBean == null) {
                // Builds the zero-padded label YYYY年MM月DD日, e.g. a key ending in 0305 gives
                // 03月05日. SaveDiary cuts the key back out at positions 0-4, 5-7 and 8-10, so this
                // exact width is needed.
                mIdDay.setText(Today.substring(0, 4) + "年" + Today.substring(4, 6) + "月" + Today.substring(6, 8) + "日");
                Week = weekDay(Today.substring(0, 4) + "-" + Today.substring(4, 6) + "-" + Today.substring(6, 8));
                mIdWeek.setText(Week);
                pictureBeanList = new ArrayList<>();
                // searchList replaces the empty list just created, and the add tile is appended
                // last so it sits at the right end of the grid.
                pictureBeanList = PictureBeanSqlUtil.getInstance().searchList(Today);
                pictureBeanList.add(new PictureBean(null, "123", "http://203.0.113.1:9000/primaryimage/add.png", Today));
            } else {
                ChoseDay(mIdDay, mIdWeek);
                YYSDK.toast(YYSDK.YToastEnum.warn, "今天的日记已写，请选择日期！");
            }
        } else {
            mIdTitleBar.setTitle("我的日记");
            // Only the first resume fills the form from storage; a later one (back from the album
            // or the camera) keeps the unsaved text, weather, lock and picture.
            if (oldBean == null) {
                oldBean = DiaryBeanSqlUtil.getInstance().searchOne(Time);
                lock = oldBean.lock;
                ImgPath = oldBean.getImgPath();
                mIdWeather.setText(oldBean.getWeather());
                mIdDetail.setText(oldBean.getDetail());
            }
            if (lock) {
                mIdLock.setImageResource(R.drawable.lock);
            } else {
                mIdLock.setImageResource(R.drawable.unlock);
            }
            // In edit mode the date comes from the stored diary, so the label and the picture
            // queries match the record being edited.
            Today = oldBean.getTime();
            mIdDay.setText(Today.substring(0, 4) + "年" + Today.substring(4, 6) + "月" + Today.substring(6, 8) + "日");
            Week = weekDay(Today.substring(0, 4) + "-" + Today.substring(4, 6) + "-" + Today.substring(6, 8));
            mIdWeek.setText(Week);
            pictureBeanList = new ArrayList<>();
            pictureBeanList = PictureBeanSqlUtil.getInstance().searchList(Today);
            pictureBeanList.add(new PictureBean(null, "123", "http://203.0.113.1:9000/primaryimage/add.png", Today));
        }
        // The menu and its listener are reset on every resume, including the one triggered from
        // ChoseDay; this menu item is the only path to SaveDiary.
        mIdTitleBar.setMenu("保存");
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onMenuClick(View v) {
                SaveDiary();
            }
        });
        //初始化GridView
        setGridView();
    }


    @OnClick({R.id.id_day, R.id.id_weather, R.id.id_lock})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The date can be changed only for a new entry; in edit mode the key stays fixed so
            // the record and its pictures stay matched.
            case R.id.id_day:
                //选择日期
                if (TextUtils.isEmpty(Time)) {
                    ChoseDay(mIdDay, mIdWeek);
                } else {
                    YYSDK.toast(YYSDK.YToastEnum.warn, "不可修改日期！");
                }
                break;
            // The chosen text goes straight into the label, and SaveDiary reads it back from
            // there.
            case R.id.id_weather:
                //选择天气
                final String[] weathers = new String[]{"晴", "阴", "小雨", "大雨", "雪", "霜", "台风", "地震",};
                YYSDK.getInstance().showBottomListMenu(DiaryActivity.this, "选择天气", weathers, new OnSelectListener() {
                    @Override
                    public void onSelect(int result, String content) {
                        mIdWeather.setText(content);
                    }
                });
                break;
            case R.id.id_lock:
                Lock();
                break;
        }
    }

    /**
     * Lays the grid out as a single row. Its width is tiles × (100 + 4) dp in pixels, e.g. 3 tiles
     * at density 2 give 3 × 104 × 2 = 624 px with 200 px columns, and the column count equals the
     * tile count. A new adapter is set over the current list.
     */
    private void setGridView() {
        int cols = pictureBeanList.size();
        // 计算每项栅格的宽度
        DisplayMetrics dm = new DisplayMetrics();
        DiaryActivity.this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;    //屏幕密度
        int width = (int) (cols * (100 + 4) * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.FILL_PARENT);
        mIdGridview.setLayoutParams(params); // 设置GirdView布局参数,横向布局的关键
        mIdGridview.setColumnWidth((int) (100 * density)); // 设置列表项宽
        mIdGridview.setHorizontalSpacing(5); //设置列表项水平间距
        mIdGridview.setStretchMode(GridView.NO_STRETCH);
        mIdGridview.setNumColumns(cols); // 设置列数量=列表集合数
        MyAdapter adapter = new MyAdapter(DiaryActivity.this, pictureBeanList);
        mIdGridview.setAdapter(adapter);
    }

    //插入图片
    private void chosePicture() {
        // Two-button dialog: the confirm button (second label, 相册) opens the album, and the cancel
        // button (拍照) opens the camera. On success, both paths store the picture under a new id
        // for Today, reload the list, re-append the add tile and rebuild the grid.
        YYSDK.getInstance().showSure(this, "请选择您要插入的图片", "", "拍照", "相册", true, true, new OnConfirmListener() {
            @Override
            public void onConfirm() {
                //相册选择
                YYImgSDK.getInstance(DiaryActivity.this).chosePic("", false, 1, new YYImgSDK.OnPicListener() {
                    @Override
                    public void result(boolean sucess, String info, List<ImageBean> list) {
                        if (sucess) {
                            // Only the first returned image is used, and it also becomes ImgPath
                            // for the diary record.
                            ImgPath = list.get(0).getImagePath();
                            String picId = TimeUtils.createID();
                            PictureBean pictureBean = new PictureBean(null, picId, ImgPath, Today);
                            PictureBeanSqlUtil.getInstance().add(pictureBean);
                            pictureBeanList = new ArrayList<>();
                            pictureBeanList = PictureBeanSqlUtil.getInstance().searchList(Today);
                            pictureBeanList.add(new PictureBean(null, "123", "http://203.0.113.1:9000/primaryimage/add.png", Today));
                            setGridView();
                        }
                    }
                });
            }
        }, new OnCancelListener() {
            @Override
            public void onCancel() {
                //拍照
                YYImgSDK.getInstance(DiaryActivity.this).camera("", new YYImgSDK.OnPicListener() {
                    @Override
                    public void result(boolean sucess, String info, List<ImageBean> list) {
                        if (sucess) {
                            ImgPath = list.get(0).getImagePath();
                            String picId = TimeUtils.createID();
                            PictureBean pictureBean = new PictureBean(null, picId, ImgPath, Today);
                            PictureBeanSqlUtil.getInstance().add(pictureBean);
                            pictureBeanList = new ArrayList<>();
                            pictureBeanList = PictureBeanSqlUtil.getInstance().searchList(Today);
                            pictureBeanList.add(new PictureBean(null, "123", "http://203.0.113.1:9000/primaryimage/add.png", Today));
                            setGridView();
                        }
                    }
                });
            }
        });
    }


    /**
     * Changes the lock only after confirmation. Unlocking just clears the flag. Locking first
     * checks for a stored password; when none exists it asks for one, rejects empty input and
     * stores it as a LockBean before setting the flag. Nothing reaches the diary record until
     * SaveDiary.
     */
    private void Lock() {
        if (lock) {
            YYSDK.getInstance().showSure(this, "是否将日记设为公开？", "", "取消", "确定", true, true, new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    lock = false;
                    mIdLock.setImageResource(R.drawable.unlock);
                }
            }, new OnCancelListener() {
                @Override
                public void onCancel() {

                }
            });
        } else {
            YYSDK.getInstance().showSure(this, "是否给日记加密？", "", "取消", "确定", true, true, new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    List<LockBean> all = LockBeanSqlUtil.getInstance().searchAll();
                    // No LockBean yet, so the password is set here; once one is stored, later
                    // locks skip the prompt.
                    if (all.size() == 0) {
                        YYSDK.getInstance().showEdit(DiaryActivity.this, "请设置您的密码", "请输入", "", new OnInputConfirmListener() {
                            @Override
                            public void onConfirm(String str) {
                                if (TextUtils.isEmpty(str)) {
                                    YYSDK.toast(YYSDK.YToastEnum.err, "请输入您的密码！");
                                    return;
                                }
                                LockBean lockBean = new LockBean(null, str);
                                LockBeanSqlUtil.getInstance().add(lockBean);
                                lock = true;
                                mIdLock.setImageResource(R.drawable.lock);
                            }
                        });
                    } else {
                        lock = true;
                        mIdLock.setImageResource(R.drawable.lock);
                    }
                }
            }, new OnCancelListener() {
                @Override
                public void onCancel() {

                }
            });
        }
    }

    /**
     * Validates, then writes. A weather label still reading the placeholder 天气, or empty text,
     * stops the save with a toast. The key is cut from the date label, e.g. YYYY年03月05日 gives
     * YYYY0305.
     */
    private void SaveDiary() {
        String day = mIdDay.getText().toString();//日期
        String week = mIdWeek.getText().toString();//星期
        String weather = mIdWeather.getText().toString();//天气
        String detail = mIdDetail.getText().toString();//日记内容
        if (weather.equals("天气")) {
            YYSDK.toast(YYSDK.YToastEnum.warn, "请选择天气");
            return;
        }
        if (TextUtils.isEmpty(detail)) {
            YYSDK.toast(YYSDK.YToastEnum.warn, "请输入日记内容");
            return;
        }
        // New entry: refuses a date that already has a diary, then adds a record with a null id.
        if (TextUtils.isEmpty(Time)) {
            String todaynew = day.substring(0, 4) + day.substring(5, 7) + day.substring(8, 10);
            DiaryBean bean = DiaryBeanSqlUtil.getInstance().searchOne(todaynew);
            if (bean != null) {
                YYSDK.toast(YYSDK.YToastEnum.warn, day + "的日记已写，请重新选择日期！");
                return;
            }
            String id = day.substring(0, 4) + day.substring(5, 7) + day.substring(8, 10);
            DiaryBean diaryBean = new DiaryBean(null, id, week, weather, ImgPath, detail, lock);
            DiaryBeanSqlUtil.getInstance().add(diaryBean);
            finish();
        } else {
            // Edit: builds the record with oldBean's id in place of null, keeping the date key
            // taken from the label.
            String id = day.substring(0, 4) + day.substring(5, 7) + day.substring(8, 10);
            DiaryBean diaryBean = new DiaryBean(oldBean.getId(), id, week, weather, ImgPath, detail, lock);
            DiaryBeanSqlUtil.getInstance().add(diaryBean);
            finish();
        }
    }

    /**
     * Opens a date picker preset to the current date. On selection it rewrites the label, Today
     * and the weekday, then calls onResume so the new date is checked for an existing diary and
     * its pictures are loaded.
     */
    private void ChoseDay(final TextView dateTv, final TextView weekTv) {
        final DateFormat format = DateFormat.getDateTimeInstance(DateFormat.DEFAULT, DateFormat.DEFAULT, Locale.CHINA);
        final Calendar calendar = Calendar.getInstance(Locale.CHINA);
        final DatePickerDialog datePickerDialog = new DatePickerDialog(DiaryActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                String text;
                // 此处得到选择的时间，可以进行你想要的操作
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, day);
                // The Chinese date-time text starts with "YYYY年M月D日", where month and day have no
                // leading zeros.
                text = format.format(calendar.getTime()).substring(0, 11);
                // The positions of 月 and 日 tell the four month/day widths apart. For YYYY年3月5日, 月
                // is at 6 and 日 at 8, giving YYYY年03月05日. For YYYY年3月15日, 日 is at 9. For
                // YYYY年12月5日, 月 is at 7 and 日 at 9. YYYY年12月15日 is already padded.
                String text1 = text.substring(6, 7);
                String text2 = text.substring(8, 9);
                String text3 = text.substring(9, 10);
                String text4 = text.substring(7, 8);
                String text5 = text.substring(9, 10);
                String text6 = text.substring(10, 11);
                String text_true = null;
                if (text1.equals("月") && text2.equals("日")) {
                    text_true = text.substring(0, 5) + "0" + text.substring(5, 7) + "0" + text.substring(7, 9);
                } else if (text1.equals("月") && text3.equals("日")) {
                    text_true = text.substring(0, 5) + "0" + text.substring(5, 10);
                } else if (text4.equals("月") && text5.equals("日")) {
                    text_true = text.substring(0, 8) + "0" + text.substring(8, 10);
                } else if (text4.equals("月") && text6.equals("日")) {
                    text_true = text.substring(0, 11);
                }
                dateTv.setText(text_true);
                // Converts the padded label to the yyyyMMdd key, and to yyyy-MM-dd for weekDay.
                Today = text_true.substring(0, 4) + text_true.substring(5, 7) + text_true.substring(8, 10);
                String date = text_true.substring(0, 4) + "-" + text_true.substring(5, 7) + "-" + text_true.substring(8, 10);
                String weekName = weekDay(date);
                weekTv.setText(weekName);
                //选择日期后查询日记
                onResume();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar
                .get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }


    /**
     * 根据日期获取星期几
     */
    private int getDayofWeek(String datetime) {
        // Returns Calendar's DAY_OF_WEEK, 1 for Sunday through 7 for Saturday. An empty string
        // uses the current time, and an unparsable string also leaves the calendar at the current
        // time.
        Calendar cal = Calendar.getInstance();
        if (datetime.equals("")) {
            cal.setTime(new Date(System.currentTimeMillis()));
        } else {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            Date myDate = null;
            try {
                myDate = formatter.parse(datetime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (myDate != null) {
                cal.setTime(new Date(myDate.getTime()));
            }
        }
        return cal.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * 根据日期获取星期名称
     */
    private String weekDay(String datetime) {
        // Maps DAY_OF_WEEK to a name by subtracting one, e.g. Friday gives 6, which is index 5,
        // 星期五.
        String[] weekDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        int w = getDayofWeek(datetime);
        return weekDays[w - 1];
    }

    /**
     * Adapter over the list passed from setGridView; it holds that list reference, and setGridView
     * replaces it together with the grid layout.
     */
    public class MyAdapter extends BaseAdapter {
        List<PictureBean> pictureBeanlist;
        Context context;

        public MyAdapter(Context context, List<PictureBean> pictureBeanlist) {
            this.pictureBeanlist = pictureBeanlist;
            this.context = context;
        }


        @Override
        public int getCount() {
            return pictureBeanlist.size();
        }

        @Override
        public Object getItem(int i) {
            return pictureBeanlist.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Inflates a new item view on every call instead of reusing the passed-in view.
            final View finalV = LayoutInflater.from(context).inflate(R.layout.item_picture, null);
            final ImageView img = (ImageView) finalV.findViewById(R.id.id_img);
            ImageView del = (ImageView) finalV.findViewById(R.id.id_del);
            PictureBean pictureBean = pictureBeanlist.get(i);
            final String Num = pictureBean.num;
            final String imgPath = pictureBean.imgPath;
            Glide.with(DiaryActivity.this).load(imgPath).into(img);
            // The add tile, marked by num "123", has no delete button and opens chosePicture on
            // click; other tiles open a large view of their image.
            if (Num.equals("123")) {
                del.setVisibility(View.GONE);
            }
            finalV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Num.equals("123")) {
                        chosePicture();
                    } else {
                        YYSDK.getInstance().showBigImg(DiaryActivity.this, img, imgPath, true);
                    }
                }
            });
            del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!Num.equals("123")) {
                        YYSDK.getInstance().showSure(DiaryActivity.this, "确定要删除这张照片吗？", "", "取消", "确定", true, true, new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // Deletes the stored picture by its num and only hides this tile;
                                // the list and grid keep the entry until the next reload.
                                PictureBeanSqlUtil.getInstance().delByID(Num);
                                finalV.setVisibility(View.GONE);
                            }
                        }, new OnCancelListener() {
                            @Override
                            public void onCancel() {

                            }
                        });
                    }
                }
            });
            return finalV;
        }
    }
}
