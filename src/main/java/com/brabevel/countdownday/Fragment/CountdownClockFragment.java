/*
 * Runs a one-shot countdown from a minute count the user types: the start button reads the field,
 * rejects empty or zero input, cancels any running timer and starts a new CountDownTimer that
 * ticks every second. Each tick rounds the remaining milliseconds up to whole seconds and shows
 * them as mm:ss; finishing shows 00:00 and a success toast. The timer is cancelled again when the
 * view is destroyed.
 */
package com.brabevel.countdownday.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brabevel.countdownday.R;
import com.brabevel.yyviewsdklibrary.YYSDK;

import java.util.Locale;

/**
 * 【倒计时】: counts down the entered minutes as mm:ss, once a second.
 */
@SuppressLint("ValidFragment")
public class CountdownClockFragment extends Fragment {

    private Context mContext;
    private TextView mIdRemainTime;
    private EditText mIdMinute;
    /**
     * At most one countdown runs: start cancels the previous timer before replacing it here.
     */
    private CountDownTimer timer;

    public CountdownClockFragment() {
    }

    @SuppressLint("ValidFragment")
    public CountdownClockFragment(Context context) {
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_countdown_clock, null);
        mIdRemainTime = (TextView) view.findViewById(R.id.id_remain_time);
        mIdMinute = (EditText) view.findViewById(R.id.id_minute);
        view.findViewById(R.id.id_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start();
            }
        });
        return view;
    }

    private void start() {
        String minute = mIdMinute.getText().toString();
        // A blank field or 0 shows an error toast and returns before stop(), leaving any running
        // countdown untouched.
        if (TextUtils.isEmpty(minute) || Integer.parseInt(minute) == 0) {
            YYSDK.toast(YYSDK.YToastEnum.err, "请输入倒计时的分钟数！");
            return;
        }
        stop();
        // Minutes times 60 times 1000L gives the total in milliseconds as a long, e.g. 5 minutes
        // gives 300000 ms, with a tick every 1000 ms.
        timer = new CountDownTimer(Integer.parseInt(minute) * 60 * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up so the display never drops a second early: 299400 ms gives (299400 +
                // 999) / 1000 = 300, shown as 05:00.
                showTime((millisUntilFinished + 999) / 1000);
            }

            @Override
            public void onFinish() {
                // Ticks do not report zero, so finishing writes 00:00 explicitly.
                showTime(0);
                YYSDK.toast(YYSDK.YToastEnum.success, "倒计时结束！");
            }
        }.start();
    }

    private void showTime(long seconds) {
        // %02d only pads and never truncates, so 6000 seconds prints as 100:00.
        mIdRemainTime.setText(String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60));
    }

    private void stop() {
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * 离开页面时停止倒计时
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops ticks from writing into views that no longer belong to a live layout.
        stop();
    }
}
