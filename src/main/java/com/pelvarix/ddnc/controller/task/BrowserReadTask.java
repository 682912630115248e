/*
 * Runs a timed web-reading task in the in-app browser and reports completion to the server. onInit
 * loads the url, starts a countdown that shows the remaining seconds, and posts a runnable for the
 * full duration that reports the finish. When minRequestPages is positive, onPageFinished counts
 * distinct pages opened away from the first page, and reaching the required count calls
 * finishPageReach. A successful report sets isReadTaskFinish. onDestroyView and onBackPressed read
 * that flag to choose the toast, the listener callback and whether leaving needs a second press.
 */
package com.pelvarix.ddnc.controller.task;

import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.view.View;

import com.android.base.controller.BaseFragment;
import com.android.base.helper.Toast;
import com.android.base.net.exception.ApiException;
import com.tencent.smtt.sdk.WebView;
import com.pelvarix.ddnc.manager.helper.HTimer;
import com.pelvarix.ddnc.remote.base.ResponseObserver;
import com.pelvarix.ddnc.remote.loader.LoaderFarm;
import com.pelvarix.ddnc.remote.loader.LoaderTask;
import com.pelvarix.ddnc.remote.model.ErrorLog;
import com.pelvarix.ddnc.remote.model.VmResultInt;
import com.pelvarix.ddnc.remote.model.VmResultString;
import com.pelvarix.ddnc.support_tech.browser.BrowserManor;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description:网站或广告阅读类任务
 */
public class BrowserReadTask extends BrowserManor {
    private FinishTaskListener mListener;//任务完成的回调接口
    private CountDownTimer counter;
    /**
     * Time of the last warned back press; a second press within 2000 ms of it leaves the page.
     */
    long lastBackPressTime;
    private BaseFragment baseFragment;
    public static final int TYPE_TASK = 0;//渠道（老版）任务
    public static final int TYPE_LUCKY = 1;//幸运（新版）任务
    private int type;
    private int taskId;
    private int gold;
    private int time;
    private String homeUrl;
    private int currentReadPage;//刷新的页数
    private int minRequestPages;//需要刷新的页数
    private Map<String, String> jumpMaps = new HashMap<>();//记录刷新过的网页
    private int currentRemainTime;//剩余的时间（秒数）
    private boolean isIndex = true;//是否是第一次刷新的首页
    boolean isReadTaskFinish;//任务是否完成
    private long addPageTime;//增加刷新页数的时候间隔一定时间，防止换网页时短时间内重复刷新
    private int waterMin;
    private int waterMax;

    /**
     * Runs the completion runnable; onDestroyView removes the callback and then sets this to null.
     */
    private Handler handler = new Handler();
    private Runnable runnable;
    private boolean isNewPlayHome = true;//加载初期不计入刷新页数

    /**
     * Old-style variant with type TYPE_TASK and no page requirement, so only the timer decides
     * completion.
     */
    public static BrowserReadTask nevv(BaseFragment baseFragment, String url, int time, int taskId, int waterMin, int waterMax) {
        return nevv(baseFragment, url, time, taskId, waterMin, waterMax, 0, 0);
    }

    /**
     * All fields are set here before onInit reads them; time is in seconds, and a minRequestPages
     * of zero means no pages are counted.
     */
    public static BrowserReadTask nevv(BaseFragment baseFragment, String url, int time, int taskId, int waterMin, int waterMax, int type, int minRequestPages) {
        BrowserReadTask browser = new BrowserReadTask();
        browser.baseFragment = baseFragment;
        browser.url = url;
        browser.type = type;
        browser.time = time;
        browser.taskId = taskId;
        browser.waterMin = waterMin;
        browser.waterMax = waterMax;
        browser.minRequestPages = minRequestPages;
        return browser;
    }

    @Override
    public void onInit() {
        super.onInit();
        if (minRequestPages > 0) {//新版任务，后台传输过来刷新需要的页数
            Toast.show("认真阅读" + time + "秒并阅读" + minRequestPages + "即可领取奖励!");
            vReadPageCount.setVisibility(View.VISIBLE);
            // Math.min caps the shown count at the target, e.g. 5 pages read of 3 required shows
            // 3/3.
            int current = Math.min(currentReadPage, minRequestPages);
            vReadPageCount.setText(current + "/" + minRequestPages);

            //停留4秒后再开始统计刷新过的网页
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    isNewPlayHome = false;
                }
            }, 4 * 1000);

        } else {//老版任务
            Toast.show("认真阅读" + time + "即可领取奖励!");
            vReadPageCount.setVisibility(View.GONE);
        }
        vWeb.loadUrl(url);

        // Runs once when the full time has elapsed; TYPE_LUCKY reports through luckyTaskFinish
        // without checking pages, TYPE_TASK goes through finishTimeReach, and any other type does
        // nothing.
        runnable = () -> {
            switch (type) {
                case TYPE_TASK:
                    finishTimeReach();//老版任务
                    break;
                case TYPE_LUCKY:
                    LoaderTask.getInstance().luckyTaskFinish(taskId).subscribe(new ResponseObserver<VmResultInt>(disposable) {
                        @Override
                        public void onSuccess(VmResultInt vm) {
                            // A result of zero or less still marks the task finished, but it is
                            // also uploaded to the error log.
                            setResultOk(vm.result);
                            isReadTaskFinish = true;
                            if (vm.result <= 0) {
                                ErrorLog.uploadTopicGold(ErrorLog.event.readTask, String.valueOf(vm.result));
                            }
                        }

                        @Override
                        public void onFailure(ApiException e) {
                            super.onFailure(e);
                            ErrorLog.uploadTopicGold(ErrorLog.event.readTask, e.getDisplayMessage());
                        }
                    });
                    break;
            }
        };
        // Seconds are converted to milliseconds; the countdown started next spans the same time,
        // so the shown seconds reach zero about when this report runs.
        handler.postDelayed(runnable, time * 1000);
        counterInit(time).start();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener is notified only after a successful report; otherwise the user is told the
        // requirement was not met.
        if (!isReadTaskFinish) {
            Toast.show("未达到任务要求哦~");
        } else if (mListener != null) {
            mListener.finish(taskId);
        }
        // Removing the pending runnable stops a completion report after the view is gone; nulling
        // handler keeps this from running twice.
        if (handler != null) {
            handler.removeCallbacks(runnable);
            handler = null;
        }
        HTimer.releaseTimer(counter);
    }

    private CountDownTimer counterInit(int count) {
        // Ticks every second; onTick stores the remaining whole seconds, e.g. 29 500 ms left gives
        // 29. onFinish sets it to 0, which finishPageReach checks before it reports.
        counter = new CountDownTimer(count * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                currentRemainTime = (int) (millisUntilFinished / 1000);
                // The views are checked because a tick can arrive when they are not available.
                if (vRlCountDown != null && vCountDownTime != null) {
                    vRlCountDown.setVisibility(View.VISIBLE);
                    vCountDownTime.setVisibility(View.VISIBLE);
                    if (minRequestPages > 0) {
                        vCountDownTime.setText(Html.fromHtml("还需阅读 <font color = \"#F9ECC7\">" + currentRemainTime + "</font>秒并阅读" + minRequestPages + "篇可完成任务"));
                    } else {
                        vCountDownTime.setText(Html.fromHtml("还需阅读 <font color = \"#F9ECC7\">" + currentRemainTime + "</font>秒可完成任务"));
                    }
                }
            }

            @Override
            public void onFinish() {
                currentRemainTime = 0;
                if (vRlCountDown != null && vCountDownTime != null) {
                    vRlCountDown.setVisibility(View.VISIBLE);
                    vCountDownTime.setVisibility(View.VISIBLE);
                }
            }
        };
        return counter;
    }

    @Override
    public boolean onBackPressed() {
        // Back is passed on when the task is finished or the web view has history to go back
        // through; otherwise the first press only warns, and a second press within two seconds
        // exits.
        if (isReadTaskFinish || vWeb.canGoBack()) {
            return super.onBackPressed();
        } else {
            if (System.currentTimeMillis() - lastBackPressTime < 2000) {
                return super.onBackPressed();
            } else {
                Toast.show("还未达到要求，现在退出将无法获得奖励，确定退出么");
                lastBackPressTime = System.currentTimeMillis();
            }
        }
        // Returning true consumes the press, so the page stays open.
        return true;
    }

    @Override
    public boolean onPageFinished(WebView webView, String pageUrl) {
        if (minRequestPages > 0) {//新版任务
            vReadPageCount.setVisibility(View.VISIBLE);
            // The view's current url is used rather than pageUrl, and the first one seen becomes
            // homeUrl, which is then never counted.
            String url = webView.getUrl();
            if (isIndex) {//记住跳转到的网页首页
                homeUrl = url;
                isIndex = false;
            }

            if (!isNewPlayHome) {
                if (!isIndex) {//去除首页
                    if (!url.equals(homeUrl)) {//刷新了新的网页
                        if (!jumpMaps.containsKey(url)) {//没有刷新过
                            // The 1000 ms gap stops one navigation that fires several
                            // page-finished events from counting twice; a url skipped this way is
                            // not stored, so it can still count on a later load.
                            if (System.currentTimeMillis() - addPageTime > 1000) {//间隔大于1s
                                jumpMaps.put(url, url);
                                currentReadPage++;
                                int current = Math.min(currentReadPage, minRequestPages);
                                vReadPageCount.setText(current + "/" + minRequestPages);
                                addPageTime = System.currentTimeMillis();
                                // Completion triggers on exactly the required counted page; later
                                // pages do not retry it.
                                if (currentReadPage == minRequestPages) {
                                    finishPageReach();
                                }
                            }
                        }
                    }
                }
            }
        } else {//老版任务
            vReadPageCount.setVisibility(View.GONE);
        }
        return super.onPageFinished(webView, pageUrl);
    }


    //刷新页面完成任务
    private void finishPageReach() {
        // Before the timer ends this returns without reporting; the timed check in finishTimeReach
        // then covers the case with currentReadPage of minRequestPages or more.
        if (currentRemainTime != 0) return;
        // On success, marks the task done and shows the completion text; a failure is logged with
        // the server's display message.
        LoaderFarm.getInstance().getBusinessFinish(taskId).subscribe(new ResponseObserver<VmResultString>(disposable) {
            @Override
            public void onSuccess(VmResultString vm) {
                isReadTaskFinish = true;
                vCountDownTime.setText("恭喜已完成任务!");
            }

            @Override
            public void onFailure(ApiException e) {
                super.onFailure(e);
                ErrorLog.uploadTopicGold(ErrorLog.event.readTask, e.getDisplayMessage());
            }
        });
    }

    //时间到了完成任务
    private void finishTimeReach() {
        // Paged tasks need at least minRequestPages counted pages when time is up; with fewer,
        // nothing is reported and the task stays unfinished.
        if (minRequestPages > 0) {//新版任务
            if (currentReadPage >= minRequestPages) {
                LoaderFarm.getInstance().getBusinessFinish(taskId).subscribe(new ResponseObserver<VmResultString>(disposable) {
                    @Override
                    public void onSuccess(VmResultString vm) {
                        vCountDownTime.setText("恭喜已完成任务!");
                        isReadTaskFinish = true;
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        super.onFailure(e);
                        ErrorLog.uploadTopicGold(ErrorLog.event.readTask, e.getDisplayMessage());
                    }
                });
            }
        } else {//老版任务
            // Old-style tasks are reported as soon as the time is up, with no page check.
            LoaderFarm.getInstance().getBusinessFinish(taskId).subscribe(new ResponseObserver<VmResultString>(disposable) {
                @Override
                public void onSuccess(VmResultString vm) {
                    isReadTaskFinish = true;
                    vCountDownTime.setText("恭喜已完成任务!");
                }

                @Override
                public void onFailure(ApiException e) {
                    super.onFailure(e);
                    ErrorLog.uploadTopicGold(ErrorLog.event.readTask, e.getDisplayMessage());
                }
            });
        }
    }

    /**
     * onDestroyView calls this listener with taskId, and only when the task finished.
     */
    public void setFinishTaskListener(FinishTaskListener mListener) {
        this.mListener = mListener;
    }

    public interface FinishTaskListener {
        void finish(int taskId);
    }


}
