/*
 * Hosts a bottom navigation bar that swaps one of five prebuilt fragments into a single frame
 * layout. onCreate inflates the layout, calls the app singleton's init, looks up the frame and
 * navigation views, then builds the fragments and wires the tab listener. Each tab selection
 * replaces whatever fragment sits in the frame with the instance held for that item. initView must
 * run before setMenu, because setMenu uses mNavigation.
 */
package com.brabevel.countdownday.HomeActivity;

import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.FrameLayout;

import com.brabevel.countdownday.CDFragment.ClockFragment;
import com.brabevel.countdownday.CDFragment.CountdownFragment;
import com.brabevel.countdownday.CDFragment.SettingFragment;
import com.brabevel.countdownday.Fragment.CountdownClockFragment;
import com.brabevel.countdownday.Fragment.NotebookFragment;
import com.brabevel.countdownday.MyApp.MyApp;
import com.brabevel.countdownday.R;

public class MainActivity extends AppCompatActivity {

    /**
     * Each fragment field is created once in setMenu and kept for the activity's lifetime, so
     * switching back to a tab reuses the same object instead of building a new one.
     */
    private CountdownFragment countdownFragment;
    private ClockFragment clockFragment;
    private CountdownClockFragment countdownClockFragment;
    private NotebookFragment notebookFragment;
    private SettingFragment settingFragment;
    FrameLayout mIdMainFramelayout;
    BottomNavigationView mNavigation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        MyApp.getInstance().init();
        // Must precede setMenu; otherwise mNavigation would still be null when the listener is
        // attached.
        initView();

        setMenu();
    }

    /**
     * The listener is registered before the countdown item is selected programmatically, so that
     * selection goes through the listener and puts the countdown fragment in the frame as the
     * starting page.
     */
    private void setMenu() {
        //menu
        countdownFragment = new CountdownFragment(this);
        clockFragment = new ClockFragment(this);
        countdownClockFragment = new CountdownClockFragment(this);
        notebookFragment = new NotebookFragment(this);
        settingFragment = new SettingFragment(this);

        mNavigation.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {

                    @Override
                    public boolean onNavigationItemSelected(MenuItem item) {
                        // Ids not matched by any case start no transaction, yet the method still
                        // returns true, which marks the tapped item as selected.
                        switch (item.getItemId()) {

                            case R.id.id_countdown:
                                getSupportFragmentManager().beginTransaction()
                                        .replace(R.id.id_main_framelayout, countdownFragment).commitAllowingStateLoss();
                                break;

                            case R.id.id_clock:
                                getSupportFragmentManager().beginTransaction()
                                        .replace(R.id.id_main_framelayout, clockFragment).commitAllowingStateLoss();
                                break;

                            case R.id.id_countdown_clock:
                                getSupportFragmentManager().beginTransaction()
                                        .replace(R.id.id_main_framelayout, countdownClockFragment).commitAllowingStateLoss();
                                break;

                            case R.id.id_notebook:
                                getSupportFragmentManager().beginTransaction()
                                        .replace(R.id.id_main_framelayout, notebookFragment).commitAllowingStateLoss();
                                break;

                            case R.id.id_setting:
                                getSupportFragmentManager().beginTransaction()
                                        .replace(R.id.id_main_framelayout, settingFragment).commitAllowingStateLoss();
                                break;

                            default:
                                break;
                        }

                        return true;
                    }

                });

        //默认的页面加载
        mNavigation.setSelectedItemId(R.id.id_countdown);
    }

    private void initView() {
        // The same container id is the target of every replace in the listener.
        mIdMainFramelayout = findViewById(R.id.id_main_framelayout);
        mNavigation = findViewById(R.id.navigation);
    }
}
