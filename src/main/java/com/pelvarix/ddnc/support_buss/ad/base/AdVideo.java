/*
 * Wraps one reward video. with() fills a new instance, errorCall and setTimeIllegalCall can be
 * chained on, and load() asks the ad SDK for the video in the page's activity. Shows and clicks
 * are sent to HHit under posName. The complete flag, set when the video ends, decides at close
 * whether timeIllegalCall runs.
 */
package com.pelvarix.ddnc.support_buss.ad.base;

import com.android.base.controller.BaseFragment;
import com.android.base.utils.Call;
import com.coohua.adsdkgroup.AdSDK;
import com.pelvarix.ddnc.manager.helper.hit.HHit;
import com.pelvarix.ddnc.support_buss.ad.interfaces.IRewardVideo;

/**
 * Plays a reward video: watched to the end -> the reward, failed -> errorCall, closed before the
 * end -> timeIllegalCall.
 */
public class AdVideo {
    private BaseFragment page;
    private String posName;
    private IRewardVideo reward;
    private int posId;
    private ErrorCall errorCall;
    private Call timeIllegalCall;
    /**
     * Set only in onVideoComplete and never cleared. After one completed video, a later close on
     * the same instance skips timeIllegalCall.
     */
    private boolean complete;

    public interface ErrorCall {
        void back(String error);
    }

    /**
     * page must not be null, since load calls page.activity(). reward may be null.
     */
    public static AdVideo with(BaseFragment page, String posName, int index, IRewardVideo reward, int posId) {
        AdVideo adVideo = new AdVideo();
        adVideo.page = page;
        adVideo.posName = posName;
        adVideo.reward = reward;
        adVideo.posId = posId;
        return adVideo;
    }

    public AdVideo errorCall(ErrorCall errorCall) {
        this.errorCall = errorCall;
        return this;
    }

    public AdVideo setTimeIllegalCall(Call timeIllegalCall) {
        this.timeIllegalCall = timeIllegalCall;
        return this;
    }

    public void load() {
        AdSDK.instance().loadRewardVideo(page.activity(), posId, new AdSDK.AdListener() {
            @Override
            public void onShow() {
                HHit.appPageView(posName);
            }

            @Override
            public void onClick() {
                HHit.appClick(posName, "激励视频");
            }

            @Override
            public void onClose() {
                // Closing before the end, for example skipping halfway through, calls
                // timeIllegalCall. After onVideoComplete this does nothing.
                if (!complete && timeIllegalCall != null) timeIllegalCall.back();
            }

            @Override
            public void onVideoComplete() {
                // The flag is set before the reward runs, so the following onClose sees the video
                // as finished even when reward is null.
                complete = true;
                if (reward != null) reward.videoComplete();
            }

            @Override
            public void onError(String msg) {
                if (errorCall != null) errorCall.back(msg);
            }
        });
    }
}
