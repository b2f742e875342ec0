/*
 * Wires DiaryActivity's layout to its fields for ButterKnife. bind looks up seven views by id in
 * the given source and casts each into the matching field of the target. It also gives the day,
 * weather and lock views a click listener that forwards to the target's onViewClicked. unbind
 * clears the same seven fields.
 */
package com.brabevel.countdownday.Activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabevel.countdownday.R;

public class DiaryActivity$$ViewBinder<T extends DiaryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the bound
    // source, so each of these views must exist there.
    view = finder.findRequiredView(source, R.id.id_title_bar, "field 'mIdTitleBar'");
    target.mIdTitleBar = finder.castView(view, R.id.id_title_bar, "field 'mIdTitleBar'");
    view = finder.findRequiredView(source, R.id.id_day, "field 'mIdDay' and method 'onViewClicked'");
    target.mIdDay = finder.castView(view, R.id.id_day, "field 'mIdDay'");
    // DebouncingOnClickListener drops rapid repeated clicks, so one tap reaches onViewClicked
    // once; the same pattern is repeated for the weather and lock views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_week, "field 'mIdWeek'");
    target.mIdWeek = finder.castView(view, R.id.id_week, "field 'mIdWeek'");
    view = finder.findRequiredView(source, R.id.id_weather, "field 'mIdWeather' and method 'onViewClicked'");
    target.mIdWeather = finder.castView(view, R.id.id_weather, "field 'mIdWeather'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_detail, "field 'mIdDetail'");
    target.mIdDetail = finder.castView(view, R.id.id_detail, "field 'mIdDetail'");
    view = finder.findRequiredView(source, R.id.id_gridview, "field 'mIdGridview'");
    target.mIdGridview = finder.castView(view, R.id.id_gridview, "field 'mIdGridview'");
    view = finder.findRequiredView(source, R.id.id_lock, "field 'mIdLock' and method 'onViewClicked'");
    target.mIdLock = finder.castView(view, R.id.id_lock, "field 'mIdLock'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mIdTitleBar = null;
    target.mIdDay = null;
    target.mIdWeek = null;
    target.mIdWeather = null;
    target.mIdDetail = null;
    target.mIdGridview = null;
    target.mIdLock = null;
  }
}
