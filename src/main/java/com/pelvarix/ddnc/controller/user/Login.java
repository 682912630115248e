/*
 * Login screen: it offers WeChat login, links to the user agreement and privacy pages, and an
 * optional skip button. On init it registers for WeChat callbacks with WXEntryActivity and, if the
 * user has no access key yet, registers a user to obtain one. A WeChat tap starts WXPlatform
 * login, and the result comes back through onResp, which hands the code to bindWx. bindWx waits up
 * to 3 seconds for the Tongdun black box, then login exchanges the code for an access key, saves
 * the user, may bind a clipboard invite code, and leaves through open(). Two flags, isClickRequest
 * and isBindingRequest, keep a tap or a bind from being repeated while one is pending.
 */
package com.pelvarix.ddnc.controller.user;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.base.controller.BaseFragment;
import com.android.base.helper.HApk;
import com.android.base.helper.HClipboard;
import com.android.base.helper.Toast;
import com.android.base.helper.Ui;
import com.android.base.net.exception.ApiException;
import com.android.base.utils.Str;
import com.coohua.lib_tongdun.Tongdun;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.pelvarix.ddnc.R;
import com.pelvarix.ddnc.application.App;
import com.pelvarix.ddnc.controller.MainActivity;
import com.pelvarix.ddnc.farm.fragment.HomeFarm;
import com.pelvarix.ddnc.manager.helper.HEventBus;
import com.pelvarix.ddnc.manager.helper.HTimer;
import com.pelvarix.ddnc.manager.helper.HUrlApp;
import com.pelvarix.ddnc.manager.helper.hit.HHit;
import com.pelvarix.ddnc.remote.base.ResponseObserver;
import com.pelvarix.ddnc.remote.loader.LoaderInvite;
import com.pelvarix.ddnc.remote.loader.LoaderUser;
import com.pelvarix.ddnc.remote.model.ErrorLog;
import com.pelvarix.ddnc.remote.model.VmAccessKey;
import com.pelvarix.ddnc.remote.model.VmConf;
import com.pelvarix.ddnc.remote.model.VmResultString;
import com.pelvarix.ddnc.support_buss.ad.AdManager;
import com.pelvarix.ddnc.support_tech.browser.BrowserManor;
import com.pelvarix.ddnc.wxapi.WXEntryActivity;
import com.pelvarix.ddnc.wxapi.WXPlatform;

import org.greenrobot.eventbus.EventBus;

public class Login extends BaseFragment implements View.OnClickListener, IWXAPIEventHandler {
    /**
     * When true, leaving closes this fragment; when false, leaving replaces it with the farm home,
     * and back asks MainActivity to finish instead.
     */
    private boolean canGoBack;
    /**
     * Created only in bindWx when the black box is still empty, and handed to HTimer.releaseTimer
     * both on an early tick and in onDestroyView.
     */
    private CountDownTimer countDownTimer;

    /**
     * Uses canGoBack = true, so finishing login just closes this screen.
     */
    public static Login nevv() {
        return nevv(true);
    }

    public static Login nevv(boolean canGoBack) {
        Login login = new Login();
        login.canGoBack = canGoBack;
        return login;
    }

    @Override
    public int layoutId() {
        return R.layout.login;
    }

    @Override
    public int viewId() {
        return R.id.login;
    }

    @Override
    public void onInit() {
        setSwipeBackEnable(false);
        ImageView wechatLogin = findView(R.id.wechat_login);
        TextView agreement = findView(R.id.agreement);
        TextView privacy = findView(R.id.privacy);
        View skip = findView(R.id.skip);

        wechatLogin.setOnClickListener(this);
        agreement.setOnClickListener(this);
        privacy.setOnClickListener(this);
        skip.setOnClickListener(this);

        // The skip button shows only while the remembered config's marketReview flag is false.
        if (!VmConf.rememberedNN().marketReview) {
            Ui.show(skip);
        } else {
            Ui.hide(skip);
        }

        // Must stay paired with WXEntryActivity.remove in onDestroyView so onResp is not delivered
        // to a destroyed view.
        WXEntryActivity.add(this);
        HHit.appPageView("登录");
        // Without an access key, register() stores one returned by the server before any WeChat
        // binding happens.
        if (Str.empty(App.user().getAccessKey())) {
            register();
        }
    }

    @Override
    public boolean onBackPressed() {
        if (canGoBack) {
            close();
        } else if (activity() instanceof MainActivity) {
            ((MainActivity) activity()).tryFinish();
        }
        // Back is always consumed here, whichever branch runs.
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wechat_login:
                // isClickRequest blocks repeat taps until onResp arrives or WeChat turns out not
                // to be installed.
                if (!isClickRequest) {
                    isClickRequest = true;
                    getWxCode();
                    HHit.appClick("登录", "微信登录");
                }
                break;
            case R.id.skip:
                open();
                HHit.appClick("登录", "跳过");
                break;
            case R.id.agreement:
                open(BrowserManor.nevv(HUrlApp.withDefaultForShort("agreement.html")));
                HHit.appClick("登录", "用户协议");
                break;
            case R.id.privacy:
                open(BrowserManor.nevv(HUrlApp.withDefaultForShort("privacy.html")));
                HHit.appClick("登录", "隐私协议");
                break;
        }
    }

    private void getWxCode() {
        if (HApk.isInstalledWx()) {
            loading().begin();
            WXPlatform.instance().wxLogin();
        } else {
            Toast.show("未安装微信");
            // Reset right away, since no onResp will follow, so the button can be tapped again.
            isClickRequest = false;
        }
    }
    private boolean isClickRequest = false;

    @Override
    public void onReq(BaseReq baseReq) {
        // 不处理微信发来的请求
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // 微信授权的回调
        loading().end();
        // Cleared for every response type, including non-auth responses.
        isClickRequest = false;
        if (baseResp instanceof SendAuth.Resp) {
            SendAuth.Resp newResp = (SendAuth.Resp) baseResp;
            switch (newResp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    // A successful response whose state differs from STATE_LOGIN is ignored.
                    if (WXPlatform.STATE_LOGIN.equals(newResp.state)) {
                        bindWx(newResp.code);
                    }
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    Toast.show("取消登录");
                    break;
                default:
                    Toast.show("登录失败");
                    // Failures other than a user cancel are logged with the response code.
                    ErrorLog.uploadTopicUser(ErrorLog.event.wxLogin, newResp.code);
                    break;
            }
        }
    }
    /**
     * Set in bindWx and cleared only in login's success or failure callbacks, so a second bind is
     * dropped while one is in flight.
     */
    private boolean isBindingRequest;

    /**
     * 等待同盾返回 黑盒这里，做个兼容，timer
     */
    private void bindWx(String code) {
        if (isBindingRequest) {
            return;
        }
        isBindingRequest = true;
        loading().begin();
        // The timer lasts 3000 ms and ticks every 500 ms. For example, if the black box appears at
        // 1200 ms, the 1500 ms tick sees it, calls login and releases the timer.
        int count = 3000;
        if (Str.empty(Tongdun.tdBlackBox)) {
            countDownTimer = new CountDownTimer(count, 500) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (Str.notEmpty(Tongdun.tdBlackBox)) {
                        login(code);
                        HTimer.releaseTimer(countDownTimer);
                    }
                }

                @Override
                public void onFinish() {
                    // If the black box is still empty after 3 seconds, it is set to "default" so
                    // login goes ahead anyway.
                    if (Str.empty(Tongdun.tdBlackBox)) {
                        Tongdun.tdBlackBox = "default";
                    }
                    login(code);
                }
            };
            countDownTimer.start();
        } else {
            login(code);
        }
    }

    private void login(String code) {
        LoaderUser.getInstance().bindWx(code).subscribe(new ResponseObserver<VmAccessKey>(disposable) {

            @Override
            public void onSuccess(VmAccessKey vmAccessKey) {
                loading().end();
                isBindingRequest = false;
                // The wx code and access key are saved and remembered before
                // AdManager.updateUserId and the login-success events run.
                App.user().setWxCode(code).setAccessKeyAndUserId(vmAccessKey.accessKey).remember();
                AdManager.updateUserId();
                setResultOk();
                // When the clipboard has an invite code, leaving waits until the invite bind
                // returns, whether it succeeds or fails.
                if (HClipboard.getInviteCode() != null) {
                    fillInviteCode(HClipboard.getInviteCode());
                } else {
                    open();
                }
                HHit.appClickNeedSend("登录", "微信登录");
                HEventBus.postLoginSuccess();
                // The posted string is "login_sucess#" followed by the new access key.
                EventBus.getDefault().post("login_sucess#" + vmAccessKey.accessKey);
            }

            @Override
            public void onFailure(ApiException e) {
                super.onFailure(e);
                loading().end();
                isBindingRequest = false;
                // On failure the screen stays open with loading ended and the flag cleared, so the
                // user can try again.
                ErrorLog.uploadTopicUser(ErrorLog.event.login, e.getDisplayMessage());
            }
        });
    }

    private void fillInviteCode(String inviteCode) {
        LoaderInvite.getInstance().invite("shua-farm/frined/bound", inviteCode).subscribe(new ResponseObserver<VmResultString>(disposable) {
            @Override
            public void onSuccess(VmResultString vmResultString) {
                open();
            }

            @Override
            public void onFailure(ApiException e) {
                super.onFailure(e);
                // A failed invite bind is reported to Bugly but still leaves the screen.
                CrashReport.postCatchedException(new RuntimeException("绑定师傅失败" + e.getMessage()));
                open();
            }
        });
    }

    private void open() {
        if (canGoBack) {
            close();
        } else {
            replaceCurrent(HomeFarm.nevv());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        WXEntryActivity.remove(this);
        // Stops a pending wait so it cannot call login after the view is gone.
        HTimer.releaseTimer(countDownTimer);
    }

    private void register() {
        // Unlike login, success here only stores the key and posts the login event; it neither
        // ends loading nor navigates.
        LoaderUser.getInstance().register().subscribe(new ResponseObserver<VmAccessKey>(disposable) {

            @Override
            public void onSuccess(VmAccessKey vmAccessKey) {
                App.user().setAccessKeyAndUserId(vmAccessKey.accessKey).remember();
                HEventBus.postLoginSuccess();
            }

            @Override
            public void onFailure(ApiException e) {
                super.onFailure(e);
                ErrorLog.uploadTopicUser(ErrorLog.event.register, e.getDisplayMessage());
            }
        });
    }
}
