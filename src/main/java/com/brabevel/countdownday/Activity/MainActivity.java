/*
 * Hosts the app's five main screens in one container that a bottom navigation bar switches.
 * onCreate binds the views, initialises the application object and builds the menu. setMenu
 * creates each fragment once, and the selection listener swaps the matching one into the
 * container, so returning to a tab reuses the same fragment instance. Selecting the countdown item
 * at the end of setMenu runs the listener and shows the first screen.
 */
package com.brabevel.countdownday.Activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brabevel.countdownday.Fragment.ClockFragment;
import com.brabevel.countdownday.Fragment.CountdownClockFragment;
import com.brabevel.countdownday.Fragment.CountdownFragment;
import com.brabevel.countdownday.Fragment.NotebookFragment;
import com.brabevel.countdownday.Fragment.SettingFragment;
import com.brabevel.countdownday.MyApp.MyApp;
import com.brabevel.countdownday.R;

public class MainActivity extends AppCompatActivity {

    @Bind(R.id.id_main_framelayout)
    FrameLayout mIdMainFramelayout;
    @Bind(R.id.navigation)
    BottomNavigationView mNavigation;

    private CountdownFragment countdownFragment;
    private ClockFragment clockFragment;
    private CountdownClockFragment countdownClockFragment;
    private NotebookFragment notebookFragment;
    private SettingFragment settingFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding must follow setContentView, since the fields are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        MyApp.getInstance().init();

        //设置菜单
        setMenu();
    }

    /**
     * This must run after binding because it uses mNavigation. The listener is attached before the
     * default selection, so that selection triggers the first fragment swap.
     */
    private void setMenu() {
        // Each fragment is built once, with this activity passed in, and kept in a field for the
        // listener to reuse.
        countdownFragment = new CountdownFragment(this);
        clockFragment = new ClockFragment(this);
        countdownClockFragment = new CountdownClockFragment(this);
        notebookFragment = new NotebookFragment(this);
        settingFragment = new SettingFragment(this);

        //菜单点击切换不同的Fragment
        mNavigation.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {

                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                        // An id not listed here runs no transaction but still returns true.
                        switch (item.getItemId()) {
                            // commitAllowingStateLoss lets the swap go through even after the
                            // activity's state has been saved, though that transaction may then be
                            // lost when the state is restored.
                            case R.id.id_countdown:
                                //倒数日
                                getSupportFragmentManager()
                                        .beginTransaction()
                                        .replace(R.id.id_main_framelayout, countdownFragment)
                                        .commitAllowingStateLoss();
                                break;
                            case R.id.id_clock:
                                //闹钟
                                getSupportFragmentManager()
                                        .beginTransaction()
                                        .replace(R.id.id_main_framelayout, clockFragment)
                                        .commitAllowingStateLoss();
                                break;
                            case R.id.id_countdown_clock:
                                //倒计时
                                getSupportFragmentManager()
                                        .beginTransaction()
                                        .replace(R.id.id_main_framelayout, countdownClockFragment)
                                        .commitAllowingStateLoss();
                                break;
                            case R.id.id_notebook:
                                //笔记本
                                getSupportFragmentManager()
                                        .beginTransaction()
                                        .replace(R.id.id_main_framelayout, notebookFragment)
                                        .commitAllowingStateLoss();
                                break;
                            case R.id.id_setting:
                                //设置
                                getSupportFragmentManager()
                                        .beginTransaction()
                                        .replace(R.id.id_main_framelayout, settingFragment)
                                        .commitAllowingStateLoss();
                                break;
                        }
                        // Returning true marks the tapped item as selected in the bar.
                        return true;
                    }


                });

        //设置默认跳转的fragment
        mNavigation.setSelectedItemId(R.id.id_countdown);
    }

}
