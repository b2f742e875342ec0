/*
 * Connects four CountdownFragment view fields to views in an inflated layout and routes clicks on
 * the id_one view to the fragment's onViewClicked. ButterKnife.bind in
 * CountdownFragment.onCreateView reaches bind with the fragment's root view as source, and
 * ButterKnife.unbind in onDestroyView reaches unbind, which clears the same four fields. Every
 * lookup uses findRequiredView, so a layout lacking one of the ids fails at bind time.
 */
package com.brabevel.countdownday.Fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabevel.countdownday.R;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;

public class CountdownFragment$$ViewBinder<T extends CountdownFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.id_title_bar, "field 'mIdTitleBar'");
        target.mIdTitleBar = finder.castView(view, R.id.id_title_bar, "field 'mIdTitleBar'");
        // The listener is attached to the view found for id_one before the shared local view is
        // reassigned for the next lookup.
        view = finder.findRequiredView(source, R.id.id_one, "field 'mIdOne' and method 'onViewClicked'");
        target.mIdOne = finder.castView(view, R.id.id_one, "field 'mIdOne'");
        // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap opens
        // EventActivity only once through onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View v) {
                target.onViewClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.id_listview, "field 'mIdListview'");
        target.mIdListview = finder.castView(view, R.id.id_listview, "field 'mIdListview'");
        view = finder.findRequiredView(source, R.id.id_two, "field 'mIdTwo'");
        target.mIdTwo = finder.castView(view, R.id.id_two, "field 'mIdTwo'");
    }

    @Override
    public void unbind(T target) {
        // Dropping these references after onDestroyView lets the old view hierarchy go while the
        // fragment instance lives on.
        target.mIdTitleBar = null;
        target.mIdOne = null;
        target.mIdListview = null;
        target.mIdTwo = null;
    }
}
