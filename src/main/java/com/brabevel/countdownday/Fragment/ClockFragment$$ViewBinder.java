/*
 * Wires ClockFragment's view fields to the views of its inflated layout and routes two clicks back
 * to it. bind resolves each required id through the Finder, casts the view to the field's type and
 * assigns it. For the works and tips layouts it also installs a click listener that forwards to
 * onViewClicked, whose switch on the view id picks the action. unbind clears every field that bind
 * set, and ClockFragment's clock tick checks one of them for null to know the views are gone.
 */
package com.brabevel.countdownday.Fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.robinhood.ticker.TickerView;
import com.brabevel.countdownday.R;
import com.brabevel.countdownday.View.MyCircleProgress;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;

/**
 * ButterKnife自动生成的注入代码
 */
public class ClockFragment$$ViewBinder<T extends ClockFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The quoted descriptions name the field in the error ButterKnife raises when a required
        // view is absent or has the wrong type, so they should keep matching the field names.
        target.mIdTitleBar = (TitleBarView) finder.castView((View) finder.findRequiredView(source, R.id.id_title_bar, "field 'mIdTitleBar'"), R.id.id_title_bar, "field 'mIdTitleBar'");
        target.mIdProgress = (MyCircleProgress) finder.castView((View) finder.findRequiredView(source, R.id.id_progress, "field 'mIdProgress'"), R.id.id_progress, "field 'mIdProgress'");
        target.mIdDay = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.id_day, "field 'mIdDay'"), R.id.id_day, "field 'mIdDay'");
        target.mIdTime = (TickerView) finder.castView((View) finder.findRequiredView(source, R.id.id_time, "field 'mIdTime'"), R.id.id_time, "field 'mIdTime'");
        target.mIdYear = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.id_year, "field 'mIdYear'"), R.id.id_year, "field 'mIdYear'");
        target.mIdWeek = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.id_week, "field 'mIdWeek'"), R.id.id_week, "field 'mIdWeek'");

        //butterknife自动生成的代码
        View worksView = (View) finder.findRequiredView(source, R.id.id_works, "field 'mIdWorks' and method 'onViewClicked'");
        target.mIdWorks = (RelativeLayout) finder.castView(worksView, R.id.id_works, "field 'mIdWorks'");
        // The debouncing listener ignores further clicks until the current one has been handled,
        // so a quick double tap does not open two dialogs or start the activity twice.
        worksView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });


        View tipsView = (View) finder.findRequiredView(source, R.id.id_tips, "field 'mIdTips' and method 'onViewClicked'");
        target.mIdTips = (RelativeLayout) finder.castView(tipsView, R.id.id_tips, "field 'mIdTips'");
        tipsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        target.mIdListviewWorks = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.id_listview_works, "field 'mIdListviewWorks'"), R.id.id_listview_works, "field 'mIdListviewWorks'");
    }

    @Override
    public void unbind(T target) {
        // Each field assigned in bind is nulled here; ClockFragment triggers this through
        // ButterKnife.unbind in onDestroy.
        target.mIdTitleBar = null;
        target.mIdProgress = null;
        target.mIdDay = null;
        target.mIdTime = null;
        target.mIdYear = null;
        target.mIdWeek = null;
        target.mIdWorks = null;
        target.mIdTips = null;
        target.mIdListviewWorks = null;
    }
}
