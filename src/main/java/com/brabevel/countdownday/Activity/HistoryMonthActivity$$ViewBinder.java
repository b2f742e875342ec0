/*
 * Assigns the month screen's title bar and grid view to the target activity's fields.
 * findRequiredView fails if either id is missing from the layout. unbind clears both fields so the
 * activity stops referencing its views.
 */
package com.brabevel.countdownday.Activity;

import android.view.View;

import butterknife.ButterKnife;

import com.brabevel.countdownday.R;

public class HistoryMonthActivity$$ViewBinder<T extends com.brabevel.countdownday.Activity.HistoryMonthActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_title_bar, "field 'mIdTitleBar'");
    target.mIdTitleBar = finder.castView(view, R.id.id_title_bar, "field 'mIdTitleBar'");
    view = finder.findRequiredView(source, R.id.id_gridview, "field 'mIdGridview'");
    target.mIdGridview = finder.castView(view, R.id.id_gridview, "field 'mIdGridview'");
  }

  @Override public void unbind(T target) {
    target.mIdTitleBar = null;
    target.mIdGridview = null;
  }
}
