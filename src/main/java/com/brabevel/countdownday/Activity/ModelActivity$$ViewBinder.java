/*
 * Connects ModelActivity's annotated fields to its layout views. bind looks up each required view
 * by id, failing with the quoted field description if one is absent, and casts it into the target
 * field. unbind sets both fields back to null.
 */
package com.brabevel.countdownday.Activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.brabevel.countdownday.R;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;

public class ModelActivity$$ViewBinder<T extends ModelActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_title_bar, "field 'mIdTitleBar'");
    target.mIdTitleBar = finder.castView(view, R.id.id_title_bar, "field 'mIdTitleBar'");
    view = finder.findRequiredView(source, R.id.id_listview, "field 'mIdListview'");
    target.mIdListview = finder.castView(view, R.id.id_listview, "field 'mIdListview'");
  }

  @Override public void unbind(T target) {
    target.mIdTitleBar = null;
    target.mIdListview = null;
  }
}
