package com.brabevel.countdownday;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Drives the app as a user does: the launcher and its tabs, taps, dialogs and toasts.
 */
public class UiDriver {

    public static <T extends AppCompatActivity> T launch(Class<T> activityClass) {
        T activity = Robolectric.setupActivity(activityClass);
        idle();
        return activity;
    }

    public static Fragment tab(AppCompatActivity activity, int itemId) {
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(itemId);
        idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.id_main_framelayout);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a view and lets the main looper run (ButterKnife's debounce re-enables clicks there). */
    public static void tap(View view) {
        view.performClick();
        idle();
    }

    /** Taps row i of a list or grid as the user sees it (the row's own click listener). */
    public static void tapRow(ListView list, int i) {
        tap(row(list, i));
    }

    public static View row(android.widget.AbsListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    public static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    public static void confirm() {
        tap(dialog().getButton(AlertDialog.BUTTON_POSITIVE));
    }

    public static void cancel() {
        tap(dialog().getButton(AlertDialog.BUTTON_NEGATIVE));
    }

    /** Picks item i of the latest list dialog. */
    public static void pick(int i) {
        AlertDialog dialog = dialog();
        dialog.getListView().performItemClick(null, i, i);
        idle();
    }

    /** Types into the latest input dialog and confirms it. */
    public static void typeAndConfirm(String text) {
        find(dialog().getWindow().getDecorView(), EditText.class).setText(text);
        confirm();
    }

    /** Lets the main looper run past HandlerUtil's one-second delay before a random ad. */
    public static void afterAd() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Starts the activity that the given one asked for, checking its class. */
    public static <T extends Activity> T next(Activity from, Class<T> activityClass) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(activityClass.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        idle();
        return activity;
    }

    /** Runs the main looper until the condition holds, for answers that come from a server. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(50);
            idle();
        }
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return (T) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
