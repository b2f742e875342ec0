/*
 * Parameterized Robolectric test: each row names an activity and the text its screen must show.
 * That text is read from the first TextView found depth-first under the content view.
 * TestActivity02 expects the same text as TestActivity01, and TestActivity05 the same as
 * TestActivity03.
 */
package com.brabevel.countdownday;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.brabevel.countdownday.TestActivity.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.Collection;

/**
 * TestActivity01–05: each starts and shows its layout.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class TestActivitiesTest {

    /**
     * The name pattern uses the activity class as each run's name.
     */
    @Parameters(name = "{0}")
    public static Collection<Object[]> activities() {
        return Arrays.asList(new Object[][]{
                {TestActivity01.class, "测试页面01"}, {TestActivity02.class, "测试页面01"},
                {TestActivity03.class, "测试页面03"}, {TestActivity04.class, "测试页面04"},
                {TestActivity05.class, "测试页面03"}});
    }

    private final Class<? extends Activity> activityClass;
    private final String text;

    public TestActivitiesTest(Class<? extends Activity> activityClass, String text) {
        this.activityClass = activityClass;
        this.text = text;
    }

    @Test
    public void showsItsLayout() {
        Activity activity = Robolectric.setupActivity(activityClass);
        // UiDriver.find returns the first TextView in depth-first order, or null if none exists,
        // in which case getText throws.
        TextView content = UiDriver.find(activity.findViewById(android.R.id.content), TextView.class);
        assertEquals(text, content.getText().toString());
    }
}
