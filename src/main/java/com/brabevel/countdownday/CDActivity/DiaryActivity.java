/*
 * Lets the user write or edit one diary entry per day, keyed by an eight-digit yyyyMMdd string.
 * With no "time" extra it creates a new entry for today or for a picked date; with one it loads
 * the stored DiaryBean and shows its date, weather, text and lock state. onResume rebuilds the
 * date labels and the picture strip every time: the strip is the day's stored PictureBeans plus a
 * trailing add tile, drawn by MyAdapter. A picked or taken photo is stored at once, but the diary
 * row is written only by SaveDiary from the title bar menu. The field Today is shared state: the
 * date key that picture storage and diary lookups use.
 */
package com.brabevel.countdownday.CDActivity;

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

import com.bumptech.glide.Glide;
import com.brabevel.countdownday.Bean.DiaryBean;
import com.brabevel.countdownday.Bean.DiaryBeanSqlUtil;
import com.brabevel.countdownday.Bean.LockBean;
import com.brabevel.countdownday.Bean.LockBeanSqlUtil;
import com.brabevel.countdownday.Bean.PictureBean;
import com.brabevel.countdownday.Bean.PictureBeanSqlUtil;
import com.brabevel.countdownday.Activity.BaseActivity;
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

public class DiaryActivity extends BaseActivity implements View.OnClickListener {

    TitleBarView mIdTitleBar;
    TextView mIdDay;
    TextView mIdWeek;
    TextView mIdWeather;
    EditText mIdDetail;
    GridView mIdGridview;
    ImageView mIdLock;

    /**
     * Path of the last picked or taken image, or the stored entry's path in edit mode; it is saved
     * with the diary and stays null until one of these sets it.
     */
    private String ImgPath=null;
    /**
     * Value of the "time" extra; empty or null selects new-entry mode, otherwise it is the key of
     * the entry being edited and the date cannot be changed.
     */
    private String Time;
    /**
     * Date key in yyyyMMdd form. It starts as the first eight characters of TimeUtils.createID()
     * and is later replaced by a picked date or by the stored entry's time.
     */
    private String Today;
    private String Week;
    /**
     * Lock state to be written on save; Lock toggles it and edit mode loads it from the stored
     * entry.
     */
    private boolean lock=false;
    /**
     * Set only on the first resume in edit mode; SaveDiary reuses its id when it writes the edited
     * entry.
     */
    private DiaryBean oldBean;
    /**
     * After every rebuild this holds the day's stored pictures followed by one add tile with num
     * "123", which MyAdapter treats specially.
     */
    private List<PictureBean> pictureBeanList=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diary);
        // The views must be looked up after setContentView and before onResume, which writes to
        // them.
        initView();
        Time=getIntent().getStringExtra("time");
        // Computed once here. In new-entry mode onResume reads it, and ChoseDay may overwrite it
        // before calling onResume again.
        Today= TimeUtils.createID().substring(0,8);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(TextUtils.isEmpty(Time)){
            // If the day already has an entry, the date picker is forced open. Its callback sets
            // Today and calls onResume, so this lookup repeats for the chosen date.
            DiaryBean bean = DiaryBeanSqlUtil.getInstance().searchOne(Today);
            if(bean!=null){
                ChoseDay(mIdDay, mIdWeek);
                YYSDK.toast(YYSDK.YToastEnum.warn,"今天的日记已写，请选择日期！");
            }else{
                // The label must keep the fixed form yyyy年MM月dd日, because SaveDiary slices it at
                // offsets 0-4, 5-7 and 8-10 to rebuild the key.
                mIdDay.setText(Today.substring(0,4)+"年"+Today.substring(4,6)+"月"+Today.substring(6,8)+"日");
                // weekDay parses yyyy-MM-dd, so the key is re-punctuated with dashes first.
                Week=weekDay(Today.substring(0,4)+"-"+Today.substring(4,6)+"-"+Today.substring(6,8));
                mIdWeek.setText(Week);
                pictureBeanList=new ArrayList<>();
                // The list is reloaded from storage for this date, and the add tile is appended
                // last so that it is always the final cell.
                pictureBeanList=PictureBeanSqlUtil.getInstance().searchList(Today);
                pictureBeanList.add(new PictureBean(null,"123","http://203.0.113.10:9000/primaryimage/add.png",Today));
            }
        }else{

            mIdTitleBar.setTitle("我的日记");
            // Only the first resume fills the form from storage; a later one (back from the album
            // or the camera) keeps the unsaved text, weather, lock and picture.
            if(oldBean==null){
                oldBean = DiaryBeanSqlUtil.getInstance().searchOne(Time);
                lock=oldBean.lock;
                ImgPath=oldBean.getImgPath();
                mIdWeather.setText(oldBean.getWeather());
                mIdDetail.setText(oldBean.getDetail());
            }
            if(lock){
                mIdLock.setImageResource(R.drawable.lock);
            }else{
                mIdLock.setImageResource(R.drawable.unlock);
            }
            // The stored entry's own time becomes the key, so pictures load for that entry's day
            // rather than the current one.
            Today=oldBean.getTime();
            mIdDay.setText(Today.substring(0,4)+"年"+Today.substring(4,6)+"月"+Today.substring(6,8)+"日");
            Week=weekDay(Today.substring(0,4)+"-"+Today.substring(4,6)+"-"+Today.substring(6,8));
            mIdWeek.setText(Week);
            pictureBeanList=new ArrayList<>();
            pictureBeanList=PictureBeanSqlUtil.getInstance().searchList(Today);
            pictureBeanList.add(new PictureBean(null,"123","http://203.0.113.10:9000/primaryimage/add.png",Today));
        }
        // The menu and listeners are set again on every resume; the menu item is the only path
        // that writes the diary.
        mIdTitleBar.setMenu("保存");
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                finish();
            }

            @Override
            public void onMenuClick(View v) {
                SaveDiary();
            }

            @Override
            public void onTitleClick(View v) {

            }
        });
        // The adapter is recreated from the freshly rebuilt list.
        setGridView();

    }

    private void setGridView() {
        // Every item sits in one row: there is one column per item, and the grid is 104dp wide per
        // item, which is a 100dp column plus room for spacing. For example, 3 items at density 2
        // give a 624px grid with 200px columns.
        int size=pictureBeanList.size();
        DisplayMetrics dm=new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        int allWidth=(int)(104*size*density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                allWidth,
                LinearLayout.LayoutParams.FILL_PARENT);
        mIdGridview.setLayoutParams(params);
        mIdGridview.setColumnWidth((int)(100*density));
        // 设置列表项水平间距
        mIdGridview.setHorizontalSpacing(5);
        // 设置组件的拉伸模式
        mIdGridview.setStretchMode(GridView.NO_STRETCH);
        // 设置列的数量
        mIdGridview.setNumColumns(size);
        MyAdapter adapter=new MyAdapter(this,pictureBeanList);
        mIdGridview.setAdapter(adapter);
    }

    private void initView(){
        mIdTitleBar = (TitleBarView) findViewById(R.id.id_title_bar);
        mIdDay = (TextView) findViewById(R.id.id_day);
        mIdWeek = (TextView) findViewById(R.id.id_week);
        mIdWeather = (TextView) findViewById(R.id.id_weather);
        mIdDetail = (EditText) findViewById(R.id.id_detail);
        mIdGridview = (GridView) findViewById(R.id.id_gridview);
        mIdLock = (ImageView) findViewById(R.id.id_lock);

        // The date, weather and lock views respond to taps; picture taps are handled inside
        // MyAdapter.
        mIdDay.setOnClickListener(this);
        mIdWeather.setOnClickListener(this);
        mIdLock.setOnClickListener(this);
    }
    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.id_day:
                // The date can only be changed for a new entry; in edit mode the key is fixed by
                // the "time" extra.
                if(TextUtils.isEmpty(Time)){
                    ChoseDay(mIdDay, mIdWeek);
                }else{
                    YYSDK.toast(YYSDK.YToastEnum.warn,"不可修改日期！");
                }
                break;
            case R.id.id_weather:
                // The chosen text replaces the label directly. SaveDiary refuses to save while the
                // label still reads "天气".
                String[] weathers={"晴","阴","小雨","大雨","雪","霜","台风","地震"};
                YYSDK.getInstance().showBottomListMenu(this, "选择天气", weathers, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String info) {
                        mIdWeather.setText(info);
                    }
                });
                break;
            // Tapping the lock runs the Lock dialogs; the state is only changed in memory here.
            case R.id.id_lock:
                Lock();
                break;
        }
    }

    //插入图片
    private void chosePicture(){
        // The confirm path opens the image picker limited to one image, and the cancel path opens
        // the camera. Both store the picture immediately under Today, using a fresh createID value
        // as its num.
        YYSDK.getInstance().showSure(this, "请选择您要插入的图片", "", "拍照", "相册", true, true, new OnConfirmListener() {
            @Override
            public void onConfirm() {
                YYImgSDK.getInstance(DiaryActivity.this).chosePic("",false,1, new YYImgSDK.OnPicListener() {
                    @Override
                    public void result(boolean suc, String info, List<ImageBean> imageBeans) {
                        if(suc){
                            // Only the first returned image is used, which matches the limit of 1
                            // passed to chosePic.
                            ImgPath=imageBeans.get(0).getImagePath();
                            String id=TimeUtils.createID();
                            PictureBean bean=new PictureBean(null,id,ImgPath,Today);
                            PictureBeanSqlUtil.getInstance().add(bean);
                            // The list is rebuilt the same way as in onResume, so the new picture
                            // appears just before the add tile.
                            pictureBeanList=new ArrayList<>();
                            pictureBeanList=PictureBeanSqlUtil.getInstance().searchList(Today);
                            pictureBeanList.add(new PictureBean(null,"123","http://203.0.113.10:9000/primaryimage/add.png",Today));
                            setGridView();
                        }
                    }
                });
            }
        }, new OnCancelListener() {
            @Override
            public void onCancel() {
                YYImgSDK.getInstance(DiaryActivity.this).camera("", new YYImgSDK.OnPicListener() {
                    @Override
                    public void result(boolean suc, String info, List<ImageBean> imageBeans) {
                        if(suc){
                            // The camera result goes through the same store-and-rebuild steps as
                            // the album result.
                            ImgPath=imageBeans.get(0).getImagePath();
                            String id=TimeUtils.createID();
                            PictureBean bean=new PictureBean(null,id,ImgPath,Today);
                            PictureBeanSqlUtil.getInstance().add(bean);
                            pictureBeanList=new ArrayList<>();
                            pictureBeanList=PictureBeanSqlUtil.getInstance().searchList(Today);
                            pictureBeanList.add(new PictureBean(null,"123","http://203.0.113.10:9000/primaryimage/add.png",Today));
                            setGridView();
                        }
                    }
                });
            }
        });
    }

    //加密日记
    private void Lock(){
        // Unlocking only clears the flag and swaps the icon; no password is asked for here.
        if(lock){
            YYSDK.getInstance().showSure(this, "是否将日记设为公开？", "", "取消", "确定", true, true, new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    lock=false;
                    mIdLock.setImageResource(R.drawable.unlock);
                }
            }, new OnCancelListener() {
                @Override
                public void onCancel() {

                }
            });
        }else {
            // Locking first checks whether any LockBean is stored. If none is, the user must set a
            // password, and an empty one leaves the entry unlocked. If any password exists, the
            // entry is locked straight away.
            YYSDK.getInstance().showSure(this, "是否给日记加密？", "", "取消", "确定", true, true, new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    if ((LockBeanSqlUtil.getInstance().searchAll()).size() == 0) {
                        YYSDK.getInstance().showEdit(DiaryActivity.this, "请设置您的密码", "请输入", "", new OnInputConfirmListener() {
                            @Override
                            public void onConfirm(String text) {
                                if (TextUtils.isEmpty(text)) {
                                    YYSDK.toast(YYSDK.YToastEnum.err, "请输入您的密码！");
                                } else {
                                    LockBean bean = new LockBean(null, text);
                                    // The password is stored as soon as it is entered, independent
                                    // of whether the diary is later saved.
                                    LockBeanSqlUtil.getInstance().add(bean);
                                    lock = true;
                                    mIdLock.setImageResource(R.drawable.lock);
                                }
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

    //保存日记
    private void SaveDiary(){
        // Every saved value is read back from the on-screen labels, so whatever the picker or
        // onResume last displayed is what gets saved.
        String day=mIdDay.getText().toString();
        String week=mIdWeek.getText().toString();
        String weather=mIdWeather.getText().toString();
        String detail = mIdDetail.getText().toString();
        // Both checks run before any storage access and leave the screen open when they fail.
        if(weather.equals("天气")){
            YYSDK.toast(YYSDK.YToastEnum.warn,"请选择天气");
            return;
        }
        if(TextUtils.isEmpty(detail)){
            YYSDK.toast(YYSDK.YToastEnum.warn,"请输入日记内容");
            return;
        }

        if(TextUtils.isEmpty(Time)){
            // The key is rebuilt from the day label; for example, yyyy年03月05日 yields yyyy0305.
            String time=day.substring(0,4)+day.substring(5,7)+day.substring(8,10);
            DiaryBean bean = DiaryBeanSqlUtil.getInstance().searchOne(time);
            // A new entry is refused if its date already has one, which keeps one diary per day.
            if(bean!=null){
                YYSDK.toast(YYSDK.YToastEnum.warn, day+"的日记已写，请重新选择日期！");
                return;
            }
            // This is the same key computed again and used as the new entry's time.
            String ID=day.substring(0,4)+day.substring(5,7)+day.substring(8,10);
            DiaryBean diaryBean=new DiaryBean(null,ID,week,weather,ImgPath,detail,lock);
            DiaryBeanSqlUtil.getInstance().add(diaryBean);
            finish();

        }else{
            String time=day.substring(0,4)+day.substring(5,7)+day.substring(8,10);
            // Passing oldBean's id along with the unchanged date key targets the loaded entry
            // rather than creating another.
            DiaryBean diaryBean=new DiaryBean(oldBean.getId(),time,week,weather,ImgPath,detail,lock);
            DiaryBeanSqlUtil.getInstance().add(diaryBean);
            finish();
        }
    }

    //选择日期
    private void ChoseDay(final TextView dateTv, final TextView weekTv){
        // The default Chinese date-time format is what the substring checks below depend on.
        final DateFormat format = DateFormat.getDateTimeInstance(DateFormat.DEFAULT, DateFormat.DEFAULT, Locale.CHINA);//输出样式设置,可修改
        final Calendar calendar = Calendar.getInstance(Locale.CHINA);

        // The dialog opens at the current date, because calendar is created fresh on each call.
        DatePickerDialog mDatePickerDialog = new DatePickerDialog(
                DiaryActivity.this,new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                calendar.set(Calendar.YEAR,year);
                calendar.set(Calendar.MONTH,monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH,dayOfMonth);
                // The Chinese date-time format starts "yyyy年M月d日", with month and day
                // unpadded. The first 11 characters always cover the date; a shorter date is
                // followed by part of the time, which the cuts below never keep past the "日".
                String string = format.format(calendar.getTime()).substring(0, 11);
                //判断月份和日期是否为一位数，并进行补0处理
                String string1=string.substring(6,7);
                // The offsets of 月 and 日 show which parts have one digit. 月 at 6 means a one-digit
                // month, 月 at 7 a two-digit month, and 日 sits 2 or 3 characters later. These four
                // cases cover every month and day width.
                String string2=string.substring(8,9);
                String string3=string.substring(9,10);
                String string4=string.substring(7,8);
                String string5=string.substring(9,10);
                String string6=string.substring(10,11);
                String dateTime=null;
                if(string1.equals("月")&&string2.equals("日")){
                    // This case pads both parts: 3月5日 becomes 03月05日, making the result the
                    // 11-character yyyy年MM月dd日 form.
                    dateTime=string.substring(0, 5)+"0"+string.substring(5, 7)+"0"+string.substring(7, 9);
                }else if(string1.equals("月")&&string3.equals("日")){
                    // A one-digit month with a two-digit day: only the month gets a leading zero.
                    dateTime=string.substring(0, 5)+"0"+string.substring(5, 10);
                }else if(string4.equals("月")&&string5.equals("日")){
                    // A two-digit month with a one-digit day: the zero is inserted before the day.
                    dateTime=string.substring(0, 8)+"0"+string.substring(8, 10);
                }else if(string4.equals("月")&&string6.equals("日")){
                    dateTime=string.substring(0, 11);
                }
                dateTv.setText(dateTime);
                // The picked date becomes the shared key, and the same offsets convert it back to
                // yyyyMMdd.
                Today=dateTime.substring(0,4)+dateTime.substring(5,7)+dateTime.substring(8,10);
                String week_str=weekDay(dateTime.substring(0,4)+"-"+dateTime.substring(5,7)+"-"+dateTime.substring(8,10));
                weekTv.setText(week_str);
                // Calling onResume reruns the existing-entry check and reloads the picture strip
                // for the picked date.
                onResume();
            }
        },calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH));//传入年月日
        mDatePickerDialog.show();
    }
    private int getDayofWeek(String strDay) {
        Calendar c = Calendar.getInstance();
        // An empty string means today. An unparseable string leaves the calendar at the current
        // time, so it also yields today's weekday.
        if (strDay.equals("")) {
            c.setTime(new Date(System.currentTimeMillis()));
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            Date date = null;
            try {
                date = sdf.parse(strDay);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (date != null)
                c.setTime(new Date(date.getTime()));
        }
        // Calendar numbers the days 1 for Sunday through 7 for Saturday, which weekDay maps to
        // names.
        return c.get( Calendar.DAY_OF_WEEK);
    }

    private String weekDay(String strDay) {
        int dayOfWeek = getDayofWeek(strDay);
        switch (dayOfWeek) {
            case 1:
                return "星期日";
            case 2:
                return "星期一";
            case 3:
                return "星期二";
            case 4:
                return "星期三";
            case 5:
                return "星期四";
            case 6:
                return "星期五";
            case 7:
                return "星期六";
            default:
                // No day-of-week value reaches this branch, since Calendar only returns 1 to 7.
                return "";
        }
    }

    //适配器：显示GridView
    public class MyAdapter extends BaseAdapter {

        /**
         * The adapter holds the list reference it was given, so it shows the list exactly as
         * setGridView passed it.
         */
        List<PictureBean> pictureBeanlist;
        Context context;
        public MyAdapter(Context context,List<PictureBean> pictureBeanlist){
            this.pictureBeanlist=pictureBeanlist;
            this.context=context;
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
        public View getView(int i, View view, final ViewGroup viewGroup) {
            // A new item view is inflated on every call rather than reusing the passed-in view.
            view = LayoutInflater.from(context).inflate(R.layout.item_picture,null);
            final ImageView img = view.findViewById(R.id.id_img);
            final ImageView delButton = view.findViewById(R.id.id_del);

            final PictureBean bean=pictureBeanlist.get(i);
            final String picNum=bean.num;
            final String imgPath=bean.imgPath;

            Glide.with(DiaryActivity.this)
                    .load(imgPath)
                    .into(img);

            // The add tile, marked by num "123", never shows a delete button.
            if(picNum.equals("123")){
                delButton.setVisibility(View.GONE);
            }

            final View finalView = view;
            // Tapping the add tile starts chosePicture; tapping any other picture opens it full
            // size.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(picNum.equals("123")){
                        chosePicture();
                    }else{
                        YYSDK.getInstance().showBigImg(DiaryActivity.this, img, imgPath, true);
                    }
                }
            });
            delButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(!picNum.equals("123")){
                        YYSDK.getInstance().showSure(DiaryActivity.this, "确定要删除这张照片吗？", "", "取消", "确定",true,true, new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // The row is deleted by its num and the cell is hidden. The list
                                // and the grid's column count stay as they were until the next
                                // setGridView.
                                PictureBeanSqlUtil.getInstance().delByID(picNum);

                                finalView.setVisibility(View.GONE);
                            }
                        }, new OnCancelListener() {
                            @Override
                            public void onCancel() {

                            }
                        });
                    }
                }
            });
            return view;
        }
    }
}
