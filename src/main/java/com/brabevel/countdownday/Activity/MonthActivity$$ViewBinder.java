/*
 * Binds MonthActivity's title bar and grid view by id, failing with the quoted field description
 * when either view is missing, and casts them into the activity's fields. unbind clears both
 * fields to null, so the activity stops holding the views.
 */
package com.brabevel.countdownday.Activity;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.brabevel.countdownday.R;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;

public class MonthActivity$$ViewBinder<T extends MonthActivity> implements ButterKnife.ViewBinder<T> {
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
