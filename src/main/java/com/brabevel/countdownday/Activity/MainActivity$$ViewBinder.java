/*
 * Binds MainActivity's fragment container and bottom navigation fields to their layout views by
 * id, failing with the quoted description if either is missing, and nulls both fields on unbind.
 */
package com.brabevel.countdownday.Activity;

import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.brabevel.countdownday.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_main_framelayout, "field 'mIdMainFramelayout'");
    target.mIdMainFramelayout = finder.castView(view, R.id.id_main_framelayout, "field 'mIdMainFramelayout'");
    view = finder.findRequiredView(source, R.id.navigation, "field 'mNavigation'");
    target.mNavigation = finder.castView(view, R.id.navigation, "field 'mNavigation'");
  }

  @Override public void unbind(T target) {
    // Clearing the fields drops the references to the views once the activity unbinds.
    target.mIdMainFramelayout = null;
    target.mNavigation = null;
  }
}
