/*
 * Robolectric tests that start each of the two host activities, Activity.MainActivity and
 * HomeActivity.MainActivity, and check their bottom navigation. Selecting a tab must put the
 * expected fragment into id_main_framelayout with its view shown, and after each selection the
 * main looper is idled so that posted work, such as fragment transactions, runs before the check.
 * One test also recreates each host after every tab selection, and the launcher test prints what
 * its first screen shows.
 */
package com.brabevel.countdownday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The start: the launcher (and the other version's host) shows five tabs, each with its fragment.
 * Run alone, it prints what the first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Menu item ids in bottom-bar order; assertTabs pairs TABS[i] with fragments[i], so the
     * fragment classes passed in must follow this same order.
     */
    private static final int[] TABS = {R.id.id_countdown, R.id.id_clock, R.id.id_countdown_clock, R.id.id_notebook, R.id.id_setting};

    @Test
    public void launcherShowsTheFiveTabs() {
        // setupActivity drives the activity through create, start and resume and makes it visible
        // before returning it.
        AppCompatActivity activity = Robolectric.setupActivity(com.brabevel.countdownday.Activity.MainActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        printFirstScreen(activity);
        // Every fragment expected for this host comes from the Fragment package.
        assertTabs(activity, com.brabevel.countdownday.Fragment.CountdownFragment.class,
                com.brabevel.countdownday.Fragment.ClockFragment.class,
                com.brabevel.countdownday.Fragment.CountdownClockFragment.class,
                com.brabevel.countdownday.Fragment.NotebookFragment.class,
                com.brabevel.countdownday.Fragment.SettingFragment.class);
    }

    @Test
    public void homeActivityShowsTheFiveTabs() {
        AppCompatActivity activity = Robolectric.setupActivity(com.brabevel.countdownday.HomeActivity.MainActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        // This host uses the CDFragment classes for the first, second and fifth tabs and shares
        // the Fragment package's classes for the third and fourth.
        assertTabs(activity, com.brabevel.countdownday.CDFragment.CountdownFragment.class,
                com.brabevel.countdownday.CDFragment.ClockFragment.class,
                com.brabevel.countdownday.Fragment.CountdownClockFragment.class,
                com.brabevel.countdownday.Fragment.NotebookFragment.class,
                com.brabevel.countdownday.CDFragment.SettingFragment.class);
    }

    /** The system re-creates the host with the tab's fragment in it (rotation, process restore). */
    @Test
    public void eachTabSurvivesTheSystemRecreatingTheHost() {
        for (Class<? extends AppCompatActivity> host : java.util.Arrays.asList(
                com.brabevel.countdownday.Activity.MainActivity.class, com.brabevel.countdownday.HomeActivity.MainActivity.class)) {
            // A controller is kept, rather than only the activity, because recreate needs it.
            ActivityController<? extends AppCompatActivity> controller = Robolectric.buildActivity(host).setup();
            for (int tab : TABS) {
                ((BottomNavigationView) controller.get().findViewById(R.id.navigation)).setSelectedItemId(tab);
                shadowOf(Looper.getMainLooper()).idle();
                // recreate saves state, destroys the activity and builds a new one from that
                // state; the fragment must come back in the frame layout, or findFragmentById
                // gives null and the test stops with an exception rather than a failed assertion.
                controller.recreate();
                shadowOf(Looper.getMainLooper()).idle();
                assertTrue(controller.get().getSupportFragmentManager().findFragmentById(R.id.id_main_framelayout).getView().isShown());
            }
        }
    }

    private void assertTabs(AppCompatActivity activity, Class<?>... fragments) {
        BottomNavigationView navigation = activity.findViewById(R.id.navigation);
        // The bar must hold exactly five items, one per entry of TABS.
        assertEquals(5, navigation.getMenu().size());
        // Walks from the last tab to the first, selecting setting, notebook, countdown clock,
        // clock and then countdown.
        for (int i = TABS.length - 1; i >= 0; i--) {
            navigation.setSelectedItemId(TABS[i]);
            shadowOf(Looper.getMainLooper()).idle();
            Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.id_main_framelayout);
            // The class must match exactly; a subclass of the expected fragment fails here.
            assertEquals(fragments[i], shown.getClass());
            assertTrue(shown.getView().isShown());
        }
    }

    /**
     * Prints the tab titles on one line after "Tabs:", each preceded by a space, then the state of
     * the countdown list. When id_one is visible it prints the empty placeholder line, otherwise
     * the adapter's row count. Both id_listview and id_one must be in the activity's views, and
     * the list must have an adapter when id_one is hidden.
     */
    private void printFirstScreen(AppCompatActivity activity) {
        Menu menu = ((BottomNavigationView) activity.findViewById(R.id.navigation)).getMenu();
        StringBuilder tabs = new StringBuilder("Tabs:");
        for (int i = 0; i < menu.size(); i++) {
            tabs.append(' ').append(menu.getItem(i).getTitle());
        }
        System.out.println(tabs);
        ListView list = activity.findViewById(R.id.id_listview);
        if (activity.findViewById(R.id.id_one).getVisibility() == View.VISIBLE) {
            System.out.println("倒数日: (empty) the placeholder that opens a new event");
        } else {
            System.out.println("倒数日: " + list.getAdapter().getCount() + " events");
        }
    }
}
