/*
 * Binds the event screen's views to the target activity's fields by resource id, and routes clicks
 * on the date-picking row to the activity's onViewClicked through a debouncing listener. bind
 * finds each view with findRequiredView, casts it to the field's type and assigns it, so it must
 * run after the activity's layout is set. unbind nulls the same six fields so the activity no
 * longer holds its views.
 */
package com.brabevel.countdownday.Activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabevel.countdownday.R;

public class EventActivity$$ViewBinder<T extends com.brabevel.countdownday.Activity.EventActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_title_bar, "field 'mIdTitleBar'");
    target.mIdTitleBar = finder.castView(view, R.id.id_title_bar, "field 'mIdTitleBar'");
    view = finder.findRequiredView(source, R.id.id_title, "field 'mIdTitle'");
    target.mIdTitle = finder.castView(view, R.id.id_title, "field 'mIdTitle'");
    view = finder.findRequiredView(source, R.id.id_time, "field 'mIdTime'");
    target.mIdTime = finder.castView(view, R.id.id_time, "field 'mIdTime'");
    // The description names both the field and the click method, so a missing view reports both
    // bindings in the error.
    view = finder.findRequiredView(source, R.id.id_chosetime, "field 'mIdChosetime' and method 'onViewClicked'");
    target.mIdChosetime = finder.castView(view, R.id.id_chosetime, "field 'mIdChosetime'");
    // The debouncing listener drops rapid repeat taps, so a double tap does not open two date
    // pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_event, "field 'mIdEvent'");
    target.mIdEvent = finder.castView(view, R.id.id_event, "field 'mIdEvent'");
    view = finder.findRequiredView(source, R.id.id_detail, "field 'mIdDetail'");
    target.mIdDetail = finder.castView(view, R.id.id_detail, "field 'mIdDetail'");
  }

  @Override public void unbind(T target) {
    target.mIdTitleBar = null;
    target.mIdTitle = null;
    target.mIdTime = null;
    target.mIdChosetime = null;
    target.mIdEvent = null;
    target.mIdDetail = null;
  }
}
