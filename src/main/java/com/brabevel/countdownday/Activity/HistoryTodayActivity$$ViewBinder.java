/*
 * Connects HistoryTodayActivity's annotated view fields to the views in its inflated layout, wires
 * the notice row's click to the activity, and clears those references again on unbind.
 * ButterKnife.bind in the activity drives bind, which must run after the layout is set because
 * every lookup is by id within source.
 */
package com.brabevel.countdownday.Activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabevel.countdownday.R;
import com.brabevel.countdownday.View.MyCircleProgress;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;

public class HistoryTodayActivity$$ViewBinder<T extends HistoryTodayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so a layout
    // lacking any of these six ids stops binding instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.id_title_bar, "field 'mIdTitleBar'");
    target.mIdTitleBar = finder.castView(view, R.id.id_title_bar, "field 'mIdTitleBar'");
    view = finder.findRequiredView(source, R.id.id_progress, "field 'mIdProgress'");
    target.mIdProgress = finder.castView(view, R.id.id_progress, "field 'mIdProgress'");
    view = finder.findRequiredView(source, R.id.id_num, "field 'mIdNum'");
    target.mIdNum = finder.castView(view, R.id.id_num, "field 'mIdNum'");
    view = finder.findRequiredView(source, R.id.id_dengji, "field 'mIdDengji'");
    target.mIdDengji = finder.castView(view, R.id.id_dengji, "field 'mIdDengji'");
    view = finder.findRequiredView(source, R.id.id_notice, "field 'mIdNotice' and method 'onViewClicked'");
    target.mIdNotice = finder.castView(view, R.id.id_notice, "field 'mIdNotice'");
    // The debouncing listener drops a click that arrives before the main thread has finished with
    // the previous one, so a quick double tap on the notice row calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.id_listview, "field 'mIdListview'");
    target.mIdListview = finder.castView(view, R.id.id_listview, "field 'mIdListview'");
  }

  @Override public void unbind(T target) {
    // Nulling every bound field releases the views, so the activity keeps no references into a
    // torn-down layout.
    target.mIdTitleBar = null;
    target.mIdProgress = null;
    target.mIdNum = null;
    target.mIdDengji = null;
    target.mIdNotice = null;
    target.mIdListview = null;
  }
}
