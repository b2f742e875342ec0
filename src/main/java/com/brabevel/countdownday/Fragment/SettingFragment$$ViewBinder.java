/*
 * Connects SettingFragment's view fields to the views in its inflated layout and sends clicks on
 * seven rows to one handler, onViewClicked. bind looks up each id in source through the finder,
 * casts the view to the field's type and stores it on the target. Each click listener captures
 * target, so a click on any row calls target.onViewClicked with the clicked view, and that method
 * branches on its id. unbind clears the same twelve fields, so it belongs after bind, once the
 * views are no longer needed.
 */
package com.brabevel.countdownday.Fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.makeramen.roundedimageview.RoundedImageView;
import com.brabevel.countdownday.R;

/**
 * T is bounded by SettingFragment so bind can write the fragment's package-private fields
 * directly, for SettingFragment or any subclass.
 */
public class SettingFragment$$ViewBinder<T extends SettingFragment> implements ButterKnife.ViewBinder<T> {
    public SettingFragment$$ViewBinder() {
    }

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails when the id is absent from source; the description string names
        // the field in ButterKnife's error message, so a missing layout id is reported by field
        // name.
        target.mImgUserLogo = (RoundedImageView)finder.castView((View)finder.findRequiredView(source, R.id.img_user_logo, "field 'mImgUserLogo'"), R.id.img_user_logo, "field 'mImgUserLogo'");
        // The row is looked up once and reused for both the cast and the listener, so the stored
        // field and the clickable view are the same object.
        View view = (View)finder.findRequiredView(source, R.id.id_bt_zan, "field 'mIdBtZan' and method 'onViewClicked'");
        target.mIdBtZan = (LinearLayout)finder.castView(view, R.id.id_bt_zan, "field 'mIdBtZan'");
        // DebouncingOnClickListener ignores a click that arrives before the previous one has been
        // handled, so a quick double tap does not open two dialogs or activities.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // view2 is reassigned for each later row; the listeners capture target rather than view2,
        // so reassigning it leaves earlier listeners unchanged.
        View view2 = (View)finder.findRequiredView(source, R.id.id_change_secret, "field 'mIdChangeSecret' and method 'onViewClicked'");
        target.mIdChangeSecret = (LinearLayout)finder.castView(view2, R.id.id_change_secret, "field 'mIdChangeSecret'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view2 = (View)finder.findRequiredView(source, R.id.id_find_secret, "field 'mIdFindSecret' and method 'onViewClicked'");
        target.mIdFindSecret = (LinearLayout)finder.castView(view2, R.id.id_find_secret, "field 'mIdFindSecret'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view2 = (View)finder.findRequiredView(source, R.id.id_bt_quetion, "field 'mIdBtQuetion' and method 'onViewClicked'");
        target.mIdBtQuetion = (LinearLayout)finder.castView(view2, R.id.id_bt_quetion, "field 'mIdBtQuetion'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Display-only views get no listener; they are only cast and assigned.
        target.mIdVersion = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.id_version, "field 'mIdVersion'"), R.id.id_version, "field 'mIdVersion'");
        view2 = (View)finder.findRequiredView(source, R.id.id_bt_update, "field 'mIdBtUpdate' and method 'onViewClicked'");
        target.mIdBtUpdate = (LinearLayout)finder.castView(view2, R.id.id_bt_update, "field 'mIdBtUpdate'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mIdServerText = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.id_server_text, "field 'mIdServerText'"), R.id.id_server_text, "field 'mIdServerText'");
        view2 = (View)finder.findRequiredView(source, R.id.id_server, "field 'mIdServer' and method 'onViewClicked'");
        target.mIdServer = (LinearLayout)finder.castView(view2, R.id.id_server, "field 'mIdServer'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // mIdServerLine is declared as a plain View, so the found view needs no cast.
        target.mIdServerLine = (View)finder.findRequiredView(source, R.id.id_server_line, "field 'mIdServerLine'");
        view2 = (View)finder.findRequiredView(source, R.id.id_private, "field 'mIdPrivate' and method 'onViewClicked'");
        target.mIdPrivate = (LinearLayout)finder.castView(view2, R.id.id_private, "field 'mIdPrivate'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // mIdRemain is the scroll container that the fragment pads in onCreateView.
        target.mIdRemain = (ScrollView)finder.castView((View)finder.findRequiredView(source, R.id.id_remain, "field 'mIdRemain'"), R.id.id_remain, "field 'mIdRemain'");
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared; the listeners set in bind stay on the views
        // themselves.
        target.mImgUserLogo = null;
        target.mIdBtZan = null;
        target.mIdChangeSecret = null;
        target.mIdFindSecret = null;
        target.mIdBtQuetion = null;
        target.mIdVersion = null;
        target.mIdBtUpdate = null;
        target.mIdServerText = null;
        target.mIdServer = null;
        target.mIdServerLine = null;
        target.mIdPrivate = null;
        target.mIdRemain = null;
    }
}
