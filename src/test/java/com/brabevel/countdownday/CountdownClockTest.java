/*
 * Opens MainActivity's 倒计时 tab and drives it by typing minutes and tapping start, then moves
 * Robolectric's paused main looper forward with idleFor so the once-a-second updates run without
 * real waiting. open must run before start, advance or any assertion, since they use the fields it
 * fills.
 */
package com.brabevel.countdownday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.TextView;

import com.brabevel.countdownday.Activity.MainActivity;
import com.brabevel.countdownday.Fragment.CountdownClockFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The 倒计时 tab: the entered minutes count down as mm:ss once a second and end at 00:00 with a
 * toast; an empty or zero entry is refused; leaving the tab stops the count.
 */
@RunWith(RobolectricTestRunner.class)
public class CountdownClockTest {

    private AppCompatActivity main;
    private EditText minute;
    private TextView remain;

    @Test
    public void countsDownToZeroAndRefusesAnEmptyEntry() {
        open();
        // Empty text and 0 get the same toast and leave the display at 00:00; the toasts are reset
        // between the two so the second check sees a new toast.
        start("");
        assertEquals("请输入倒计时的分钟数！", UiDriver.toast());
        ShadowToast.reset();
        start("0");
        assertEquals("请输入倒计时的分钟数！", UiDriver.toast());
        assertEquals("00:00", remain.getText().toString());

        start("1");
        assertEquals("01:00", remain.getText().toString());
        // Entering 1 shows 01:00, one second later 00:59, after 31 seconds in all 00:29, and only
        // at 60 seconds 00:00 with the end toast.
        advance(1);
        assertEquals("00:59", remain.getText().toString());
        advance(30);
        assertEquals("00:29", remain.getText().toString());
        assertFalse(ShadowToast.showedToast("倒计时结束！"));
        advance(29);
        assertEquals("00:00", remain.getText().toString());
        assertTrue(ShadowToast.showedToast("倒计时结束！"));
    }

    @Test
    public void leavingTheTabStopsIt() {
        open();
        start("2");
        advance(1);
        assertEquals("01:59", remain.getText().toString());
        // Switching to the settings tab must stop the count: 150 more seconds would run past zero,
        // yet the display stays 01:59 and no end toast appears.
        UiDriver.tab(main, R.id.id_setting);
        advance(150);
        assertEquals("01:59", remain.getText().toString());
        assertFalse(ShadowToast.showedToast("倒计时结束！"));
    }

    private void open() {
        main = UiDriver.launch(MainActivity.class);
        Fragment tab = UiDriver.tab(main, R.id.id_countdown_clock);
        assertEquals(CountdownClockFragment.class, tab.getClass());
        minute = tab.getView().findViewById(R.id.id_minute);
        remain = tab.getView().findViewById(R.id.id_remain_time);
    }

    private void start(String text) {
        minute.setText(text);
        UiDriver.tap(main.findViewById(R.id.id_start));
    }

    private static void advance(int seconds) {
        // idleFor runs every main-looper task due within the given time while moving the clock
        // forward by it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
