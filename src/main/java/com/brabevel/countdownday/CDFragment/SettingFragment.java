/*
 * Builds the settings page: it binds the setting rows to one click handler, shows the app version
 * on each start, and hides the password-recovery row when ADSDK.findLock is set. onClick
 * dispatches by view id to a sponsorship ad, changing or recovering the stored lock password
 * through LockBeanSqlUtil, a help dialog, a Bugly upgrade check, and WebViewActivity pages for the
 * service agreement and privacy policy. Ads start after a 1000 ms HandlerUtil delay through
 * ADSDK.showAD, and password recovery runs only from the ad's finish callback.
 */
package com.brabevel.countdownday.CDFragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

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

public class SettingFragment extends Fragment implements View.OnClickListener {

    /**
     * Replaced by the host activity in onAttach; onCreateView casts it to Activity, which holds
     * because onAttach runs first.
     */
    private Context mContext;
    ScrollView mIdRemain;
    RoundedImageView mImgUserLogo;
    LinearLayout mIdBtZan;
    LinearLayout mIdChangeSecret;
    LinearLayout mIdFindSecret;
    LinearLayout mIdBtQuetion;
    TextView mIdVersion;
    LinearLayout mIdBtUpdate;
    TextView mIdServerText;
    LinearLayout mIdServer;
    View mIdServerLine;
    LinearLayout mIdPrivate;
    /**
     * Shared by the two web page cases in onClick; each assigns a new Intent before starting it.
     */
    private Intent intent;
    private Activity mActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting, null);
        mImgUserLogo = view.findViewById(R.id.img_user_logo);
        mIdBtZan = view.findViewById(R.id.id_bt_zan);
        mIdChangeSecret = view.findViewById(R.id.id_change_secret);
        mIdFindSecret = view.findViewById(R.id.id_find_secret);
        mIdBtQuetion = view.findViewById(R.id.id_bt_quetion);
        mIdVersion = view.findViewById(R.id.id_version);
        mIdBtUpdate = view.findViewById(R.id.id_bt_update);
        mIdServerText = view.findViewById(R.id.id_server_text);
        mIdServer = view.findViewById(R.id.id_server);
        mIdServerLine = view.findViewById(R.id.id_server_line);
        mIdPrivate = view.findViewById(R.id.id_private);
        mIdRemain = view.findViewById(R.id.id_remain);
        mIdBtZan.setOnClickListener(this);
        mIdChangeSecret.setOnClickListener(this);
        mIdFindSecret.setOnClickListener(this);
        mIdBtQuetion.setOnClickListener(this);
        mIdBtUpdate.setOnClickListener(this);
        mIdServer.setOnClickListener(this);
        mIdPrivate.setOnClickListener(this);
        // Pads the scroll view for the status bar; the cast relies on mContext having been set to
        // the activity in onAttach.
        StateBarUtil.setPadding((Activity) mContext, mIdRemain);

        //影藏找回密码
        if (ADSDK.findLock) {
            mIdFindSecret.setVisibility(View.GONE);
        } else {
            mIdFindSecret.setVisibility(View.VISIBLE);

        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refreshed on every start; if the version lookup fails, the label shows only the prefix
        // string.
        mIdVersion.setText(getString(R.string.now_version) + this.getVersion());
    }

    /**
     * 找回密码
     */
    private void FindSecret() {
        // Only the first stored LockBean is read; an empty table gives an error toast and no
        // dialog.
        final List<LockBean> lockBeanList = LockBeanSqlUtil.getInstance().searchAll();
        if (lockBeanList.size() == 0) {
            YYSDK.toast(YYSDK.YToastEnum.err, "您还未设置日记密码！");
        } else {
            // Both listeners are empty, so either button simply closes the dialog.
            YYSDK.getInstance().showSure(mContext, "您的密码是：", lockBeanList.get(0).secret, "取消", "确定", true, true, new OnConfirmListener() {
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
     * 赞助作者
     */
    private void Zan() {
        // With ADSDK.isCheck set only the thank-you toast appears; otherwise an ad starts 1000 ms
        // after the toast and its result is ignored.
        if (ADSDK.isCheck) {
            YYSDK.toast(YYSDK.YToastEnum.success, "感谢您的支持！");
        } else {
            YYSDK.toast(YYSDK.YToastEnum.success, "感谢您的支持！广告后马上回来！");
            HandlerUtil.start(1000, new HandlerUtil.OnTimeResult() {
                @Override
                public void result(boolean isFinish) {
                    ADSDK.getInstance().showAD(mContext, false, new ADSDK.OnADFinishListener() {
                        @Override
                        public void result(boolean success) {

                        }
                    });
                }
            });
        }
    }


    /**
     * 获取当前版本
     */
    private String getVersion() {
        try {
            // Reads versionName of this app's own package; any exception is printed and yields an
            // empty string.
            PackageManager manager = mContext.getPackageManager();
            PackageInfo info = manager.getPackageInfo(mContext.getPackageName(), 0);
            String version = info.versionName;
            return version;
        } catch (Exception e) {
            e.printStackTrace();

        }
        return "";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public SettingFragment() {
    }


    /**
     * mContext set here is overwritten in onAttach; the no-argument constructor leaves it null
     * until then.
     */
    public SettingFragment(Context context) {
        mContext = context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
        mContext = activity;
    }


    public Activity getMyActivity() {
        return mActivity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_bt_zan:
                Zan();
                break;
            case R.id.id_change_secret:
                // Changing the password takes two dialogs: the first input must equal the first
                // stored secret exactly, then the second input becomes the new secret.
                final List<LockBean> lockBeanList = LockBeanSqlUtil.getInstance().searchAll();
                if (lockBeanList.size() == 0) {
                    YYSDK.toast(YYSDK.YToastEnum.err, "您还未设置日记密码！");
                } else {
                    YYSDK.getInstance().showEdit(mContext, "请输入原来密码", "请输入", "", new OnInputConfirmListener() {
                        @Override
                        public void onConfirm(String input) {
                            if (input.equals(lockBeanList.get(0).secret)) {
                                YYSDK.getInstance().showEdit(mContext, "请输入新的密码", "请输入", "", new OnInputConfirmListener() {
                                    @Override
                                    public void onConfirm(String input) {
                                        // The record is looked up again by its old secret, and a
                                        // LockBean with the same id and the new text is handed to
                                        // add, so the stored entry keeps its id.
                                        LockBean lockBean = LockBeanSqlUtil.getInstance().searchOne(lockBeanList.get(0).secret);
                                        LockBean lockBean2 = new LockBean(lockBean.getId(), input);
                                        LockBeanSqlUtil.getInstance().add(lockBean2);
                                    }
                                });
                            } else {
                                YYSDK.toast(YYSDK.YToastEnum.err, "您输入的密码不正确！");
                            }
                        }
                    });

                }
                break;
            case R.id.id_find_secret:
                // Recovery always goes through an ad: the toast, a 1000 ms delay, then FindSecret
                // from the ad callback whatever its success value.
                YYSDK.toast(YYSDK.YToastEnum.warn, "您还不是会员，广告后即可找回密码！");
                HandlerUtil.start(1000, new HandlerUtil.OnTimeResult() {
                    @Override
                    public void result(boolean isFinish) {
                        ADSDK.getInstance().showAD(mContext, false, new ADSDK.OnADFinishListener() {
                            @Override
                            public void result(boolean success) {
                                FindSecret();
                            }
                        });
                    }
                });

                break;
            case R.id.id_bt_quetion:
                // A fixed help message in a dialog whose single button only dismisses it.
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setMessage("软件使用过程中，如有问题、建议、个性化定制，可通过以下方式联系作者:\n微信：example_wechat\nQQ：123456789");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.create().show();
                break;
            case R.id.id_bt_update:
                // Asks the Bugly Beta module to check for an upgrade; any result is handled inside
                // that library.
                Beta.checkUpgrade();
                break;
            case R.id.id_server:
                // The page URL is built from ADSDK.appFlag, so each app flag gets its own
                // agreement page; the title extra labels the web view.
                intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("title", "《服务协议》");
                intent.putExtra("url", "https://www.app-host.example/download/" + ADSDK.appFlag + "/server.html");
                startActivity(intent);
                break;
            case R.id.id_private:
                intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("title", "《隐私政策》");
                intent.putExtra("url", "https://www.app-host.example/download/" + ADSDK.appFlag + "/private_new.html");
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
