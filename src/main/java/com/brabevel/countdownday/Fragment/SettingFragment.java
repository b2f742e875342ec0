/*
 * Drives a settings screen: it shows the installed version and reacts to rows for liking, changing
 * or recovering the diary password, showing contact details, checking for upgrades and opening the
 * terms and privacy pages. Views are bound in onCreateView and released in onDestroyView.
 * onViewClicked dispatches on view id to toasts, dialogs, ad flows, a WebViewActivity or the
 * password store behind LockBeanSqlUtil. mContext, set by the one-argument constructor or
 * overwritten in onAttach, backs every dialog, intent and package lookup and is cast to Activity.
 * Password handling reads only the first LockBean that searchAll returns.
 */
package com.brabevel.countdownday.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.bugly.beta.Beta;
import com.brabevel.countdownday.AD.ADSDK;
import com.brabevel.countdownday.Activity.WebViewActivity;
import com.brabevel.countdownday.Bean.LockBean;
import com.brabevel.countdownday.Bean.LockBeanSqlUtil;
import com.brabevel.countdownday.R;
import com.brabevel.countdownday.Utils.HandlerUtil;
import com.brabevel.countdownday.Utils.StateBarUtil;
import com.brabevel.yyviewsdklibrary.Dialog.interfaces.OnCancelListener;
import com.brabevel.yyviewsdklibrary.Dialog.interfaces.OnConfirmListener;
import com.brabevel.yyviewsdklibrary.Dialog.interfaces.OnInputConfirmListener;
import com.brabevel.yyviewsdklibrary.YYSDK;

import java.util.List;

/**
 * The lint suppression covers the extra constructor; a fragment recreated by the system gets the
 * no-argument one, so mContext is then filled only by onAttach.
 */
@SuppressLint("ValidFragment")
public class SettingFragment extends Fragment {

    /**
     * Bound fields are package-private so the view binder can assign them; they hold views only
     * between onCreateView and onDestroyView.
     */
    @Bind(R.id.img_user_logo)
    RoundedImageView mImgUserLogo;

    @Bind(R.id.id_bt_zan)
    LinearLayout mIdBtZan;

    @Bind(R.id.id_bt_quetion)
    LinearLayout mIdBtQuetion;

    @Bind(R.id.id_version)
    TextView mIdVersion;

    @Bind(R.id.id_bt_update)
    LinearLayout mIdBtUpdate;

    @Bind(R.id.id_server_text)
    TextView mIdServerText;

    @Bind(R.id.id_change_secret)
    LinearLayout mIdChangeSecret;

    @Bind(R.id.id_server)
    LinearLayout mIdServer;
    @Bind(R.id.id_server_line)
    View mIdServerLine;
    @Bind(R.id.id_find_secret)
    LinearLayout mIdFindSecret;
    @Bind(R.id.id_private)
    LinearLayout mIdPrivate;

    @Bind(R.id.id_remain)
    ScrollView mIdRemain;
    /**
     * Set only in onAttach and exposed through getMyActivity.
     */
    private Activity mActivity;
    private Context mContext;
    /**
     * Shared by both web-page rows and overwritten on each of those clicks.
     */
    private Intent intent;

    @SuppressLint("ValidFragment")
    public SettingFragment() {
    }

    @SuppressLint("ValidFragment")
    public SettingFragment(Context context) {
        // onAttach later replaces this value with the attaching Activity.
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent the root layout's layout_ attributes are not applied; the view is
        // attached by the fragment machinery after return.
        View v = inflater.inflate(R.layout.fragment_setting, null);
        ButterKnife.bind(this, v);
        // The cast needs mContext to be an Activity, which holds once onAttach has run before
        // onCreateView.
        StateBarUtil.setPadding((Activity) mContext, mIdRemain);
        // When ADSDK.findLock is true the password-recovery row is hidden.
        if (ADSDK.findLock) {
            mIdFindSecret.setVisibility(View.GONE);
        } else {
            mIdFindSecret.setVisibility(View.VISIBLE);
        }
        return v;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Runs each time the fragment starts; if getVersion fails, the label shows only the
        // now_version prefix.
        mIdVersion.setText(getString(R.string.now_version) + getVersion());
    }

    @OnClick({R.id.id_bt_zan, R.id.id_change_secret, R.id.id_find_secret, R.id.id_bt_quetion, R.id.id_bt_update, R.id.id_server, R.id.id_private})
    public void onViewClicked(View view) {
        // Each case matches one id in the @OnClick list; the scroll view and the text views have
        // no listener and never arrive here.
        switch (view.getId()) {
            case R.id.id_bt_zan:
                Zan();
                break;
            case R.id.id_server:
                //服务协议
                intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("title", "《服务协议》");

                intent.putExtra("url", "https://www.app-vendor.example/download/" + ADSDK.appFlag + "/server.html");

                startActivity(intent);
                break;
            case R.id.id_private:
                //隐私政策
                intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("title", "《隐私政策》");

                intent.putExtra("url", "https://www.app-vendor.example/download/" + ADSDK.appFlag + "/private_new.html");

                startActivity(intent);
                break;
            case R.id.id_change_secret:
                //更改密码
                List<LockBean> searchList = LockBeanSqlUtil.getInstance().searchAll();
                // With no stored password, an error toast is shown and no dialog opens.
                if (searchList.size() == 0) {
                    YYSDK.toast(YYSDK.YToastEnum.err, "您还未设置日记密码！");
                    return;
                }
                // Two chained input dialogs: the second opens only when the first entry exactly
                // equals the stored secret (case-sensitive String.equals).
                YYSDK.getInstance().showEdit(mContext, "请输入原来密码", "请输入", "", new OnInputConfirmListener() {
                    @Override
                    public void onConfirm(String old) {
                        //原密码正确
                        if (old.equals(searchList.get(0).secret)) {
                            YYSDK.getInstance().showEdit(mContext, "请输入新的密码", "请输入", "", new OnInputConfirmListener() {
                                @Override
                                public void onConfirm(String newInput) {

                                    // Re-reads the record by its old secret to get its id, then
                                    // passes add a LockBean with that id and the new secret, so
                                    // the record keeps its id.
                                    LockBean found = LockBeanSqlUtil.getInstance().searchOne(searchList.get(0).secret);
                                    LockBean lockBean = new LockBean(found.getId(), newInput);
                                    LockBeanSqlUtil.getInstance().add(lockBean);
                                }
                            });
                        } else {
                            YYSDK.toast(YYSDK.YToastEnum.err, "您输入的密码不正确！");
                        }

                    }
                });
                break;
            case R.id.id_bt_quetion:
                AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
                dialog.setMessage("软件使用过程中，如有问题、建议、个性化定制，可通过以下方式联系作者:\n微信：demo_contact\nQQ：10000000");
                // The empty handler means the button only closes the dialog.
                dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                });
                dialog.create().show();
                break;
            case R.id.id_find_secret:
                // The recovery flow shows a warning toast, then when HandlerUtil.start(1000) calls
                // back it shows an ad, and FindSecret runs whenever the ad callback fires,
                // whatever the close flag is.
                YYSDK.toast(YYSDK.YToastEnum.warn, "您还不是会员，广告后即可找回密码！");
                HandlerUtil.start(1000, new HandlerUtil.OnTimeResult() {
                    @Override
                    public void result(boolean over) {
                        ADSDK.getInstance().showAD(mContext, false, new ADSDK.OnADFinishListener() {
                            @Override
                            public void result(boolean close) {
                                FindSecret();

                            }
                        });
                    }
                });
                break;
            case R.id.id_bt_update:
                // Hands the upgrade check to Bugly's Beta module.
                Beta.checkUpgrade();
                break;
        }
    }

    /**
     * 找回密码
     */
    private void FindSecret() {
        // Queries the store again at call time, so a password set after the click is still found.
        List<LockBean> searchList = LockBeanSqlUtil.getInstance().searchAll();
        if (searchList.size() == 0) {
            YYSDK.toast(YYSDK.YToastEnum.err, "您还未设置日记密码！");
        } else {
            // Both listeners are empty, so either button just closes the dialog that shows the
            // secret.
            YYSDK.getInstance().showSure(mContext, "您的密码是：", searchList.get(0).secret, "取消", "确定", true, true, new OnConfirmListener() {
                @Override
                public void onConfirm() {
                }
            }, new OnCancelListener() {
                @Override
                public void onCancel() {
                }
            });
        }
    }


    /**
     * 点赞
     */
    private void Zan() {
        // When ADSDK.isCheck is true only the thank-you toast appears; otherwise an ad follows and
        // its result is ignored.
        if (ADSDK.isCheck) {
            YYSDK.toast(YYSDK.YToastEnum.success, "感谢您的支持！");
        } else {
            YYSDK.toast(YYSDK.YToastEnum.success, "感谢您的支持！广告后马上回来！");
            //AD
            HandlerUtil.start(1000, new HandlerUtil.OnTimeResult() {
                @Override
                public void result(boolean over) {
                    ADSDK.getInstance().showAD(mContext, false, new ADSDK.OnADFinishListener() {
                        @Override
                        public void result(boolean close) {
                        }
                    });
                }
            });
        }
    }

    private String getVersion() {

        try {
            PackageManager manager = mContext.getPackageManager();
            String packageName = mContext.getPackageName();
            // Flag 0 requests no extra package data; only versionName is read.
            PackageInfo info = manager.getPackageInfo(packageName, 0);
            String version = info.versionName;
            return version;

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields once the view is gone, so later code must not use them before
        // the next onCreateView.
        ButterKnife.unbind(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
        // Overwrites any context passed to the constructor, making later casts to Activity hold.
        mContext = activity;
    }

    public Activity getMyActivity() {
        // Returns null until onAttach has run.
        return mActivity;
    }
}
