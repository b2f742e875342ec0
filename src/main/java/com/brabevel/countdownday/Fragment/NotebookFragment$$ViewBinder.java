/*
 * Connects a NotebookFragment's layout to its fields: bind looks up each required view by id in
 * source, casts it into the matching field on target, and gives six of the twelve views a
 * debouncing click listener that forwards to target.onViewClicked. unbind clears the same twelve
 * fields. bind must run before any of these fields is read, and unbind runs once the views are
 * gone, so the fragment no longer holds them.
 */
package com.brabevel.countdownday.Fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabevel.countdownday.R;

public class NotebookFragment$$ViewBinder<T extends NotebookFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_date, "field 'mIdDate' and method 'onViewClicked'");
    target.mIdDate = finder.castView(view, R.id.id_date, "field 'mIdDate'");
    // The local view is reused for both the cast and the listener, so it has to be reassigned
    // before each next lookup. DebouncingOnClickListener drops a rapid repeat tap before doClick
    // runs, so one tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_title, "field 'mIdTitle' and method 'onViewClicked'");
    target.mIdTitle = finder.castView(view, R.id.id_title, "field 'mIdTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views like this one get no listener, so their clicks never reach onViewClicked.
    target.mIdNum = finder.castView(finder.findRequiredView(source, R.id.id_num, "field 'mIdNum'"), R.id.id_num, "field 'mIdNum'");
    view = finder.findRequiredView(source, R.id.id_chosetype, "field 'mIdChosetype' and method 'onViewClicked'");
    target.mIdChosetype = finder.castView(view, R.id.id_chosetype, "field 'mIdChosetype'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_img_switch, "field 'mIdImgSwitch' and method 'onViewClicked'");
    target.mIdImgSwitch = finder.castView(view, R.id.id_img_switch, "field 'mIdImgSwitch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIdDetail = finder.castView(finder.findRequiredView(source, R.id.id_detail, "field 'mIdDetail'"), R.id.id_detail, "field 'mIdDetail'");
    target.mIdAuthor = finder.castView(finder.findRequiredView(source, R.id.id_author, "field 'mIdAuthor'"), R.id.id_author, "field 'mIdAuthor'");
    target.mIdFamous = finder.castView(finder.findRequiredView(source, R.id.id_famous, "field 'mIdFamous'"), R.id.id_famous, "field 'mIdFamous'");
    target.mIdGridview = finder.castView(finder.findRequiredView(source, R.id.id_gridview, "field 'mIdGridview'"), R.id.id_gridview, "field 'mIdGridview'");
    target.mIdListview = finder.castView(finder.findRequiredView(source, R.id.id_listview, "field 'mIdListview'"), R.id.id_listview, "field 'mIdListview'");
    view = finder.findRequiredView(source, R.id.id_img, "field 'mIdImg' and method 'onViewClicked'");
    target.mIdImg = finder.castView(view, R.id.id_img, "field 'mIdImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_button, "field 'mIdButton' and method 'onViewClicked'");
    target.mIdButton = finder.castView(view, R.id.id_button, "field 'mIdButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mIdDate = null;
    target.mIdTitle = null;
    target.mIdNum = null;
    target.mIdChosetype = null;
    target.mIdImgSwitch = null;
    target.mIdDetail = null;
    target.mIdAuthor = null;
    target.mIdFamous = null;
    target.mIdGridview = null;
    target.mIdListview = null;
    target.mIdImg = null;
    target.mIdButton = null;
  }
}
