/*
 * Holds the ad placement list and looks up one placement by posName. rememberedNN reads the copy
 * kept by Pref and substitutes an empty config when none is stored, so callers can call getters
 * without null-checking the config itself. Every getter scans result in order and skips null
 * entries. It returns the first VmAdInfo whose posName matches its VmAdInfo.PN_ constant, or null
 * when the list holds nothing or no entry matches.
 */
package com.pelvarix.ddnc.remote.model;

import com.android.base.helper.Pref;
import com.android.base.utils.Arr;
import com.android.base.utils.Str;
import com.pelvarix.ddnc.model.BaseVmAndRemember;

import java.util.List;

public class VmAdConfig extends BaseVmAndRemember {
    public List<VmAdInfo> result;

    /**
     * Never returns null; the fallback config is not stored back through Pref.
     */
    public static VmAdConfig rememberedNN() {
        VmAdConfig config = Pref.remembered(VmAdConfig.class);
        return config == null ? new VmAdConfig() : config;
    }

    /**
     * With duplicate posName entries, the earliest one in result wins.
     */
    public VmAdInfo getSplash() {
        List<VmAdInfo> list = this.result;
        if (Arr.any(list)) {
            for (VmAdInfo info : list) {
                if (null != info && Str.equals(VmAdInfo.PN_SPLASH, info.posName)) {
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * Looks up the "fixed" placement; a null result means none is configured.
     */
    public VmAdInfo getFixed() {
        List<VmAdInfo> list = this.result;
        if (Arr.any(list)) {
            for (VmAdInfo info : list) {
                if (null != info && Str.equals(VmAdInfo.PN_FIXED, info.posName)) {
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * Same scan as getSplash, keyed on PN_POPUP.
     */
    public VmAdInfo getPopup() {
        List<VmAdInfo> list = this.result;
        if (Arr.any(list)) {
            for (VmAdInfo info : list) {
                if (null != info && Str.equals(VmAdInfo.PN_POPUP, info.posName)) {
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * Returns null when no "double" entry exists, so callers must check before use.
     */
    public VmAdInfo getDouble() {
        List<VmAdInfo> list = this.result;
        if (Arr.any(list)) {
            for (VmAdInfo info : list) {
                if (null != info && Str.equals(VmAdInfo.PN_DOUBLE, info.posName)) {
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * Keyed on PN_VIDEO_TASK, whose value is "videoTask".
     */
    public VmAdInfo getVideoTask() {
        List<VmAdInfo> list = this.result;
        if (Arr.any(list)) {
            for (VmAdInfo info : list) {
                if (null != info && Str.equals(VmAdInfo.PN_VIDEO_TASK, info.posName)) {
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * PN_VIDEO_LUCKY holds "scratchCard", so this matches posName "scratchCard", not a name like
     * videoLucky.
     */
    public VmAdInfo getVideoLucky() {
        List<VmAdInfo> list = this.result;
        if (Arr.any(list)) {
            for (VmAdInfo info : list) {
                if (null != info && Str.equals(VmAdInfo.PN_VIDEO_LUCKY, info.posName)) {
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * Matches posName "scratchCard2", an entry separate from getVideoLucky's.
     */
    public VmAdInfo getVideoLucky2() {
        List<VmAdInfo> list = this.result;
        if (Arr.any(list)) {
            for (VmAdInfo info : list) {
                if (null != info && Str.equals(VmAdInfo.PN_VIDEO_LUCKY2, info.posName)) {
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * The default* getters follow the same first-match scan, each keyed on its own PN_DEFAULT_
     * constant.
     */
    public VmAdInfo getDefaultVideo() {
        List<VmAdInfo> list = this.result;
        if (Arr.any(list)) {
            for (VmAdInfo info : list) {
                if (null != info && Str.equals(VmAdInfo.PN_DEFAULT_VIDEO, info.posName)) {
                    return info;
                }
            }
        }
        return null;
    }

    public VmAdInfo getDefaultImage() {
        List<VmAdInfo> list = this.result;
        if (Arr.any(list)) {
            for (VmAdInfo info : list) {
                if (null != info && Str.equals(VmAdInfo.PN_DEFAULT_IMAGE, info.posName)) {
                    return info;
                }
            }
        }
        return null;
    }

    public VmAdInfo getDefaultSplash() {
        List<VmAdInfo> list = this.result;
        if (Arr.any(list)) {
            for (VmAdInfo info : list) {
                if (null != info && Str.equals(VmAdInfo.PN_DEFAULT_SPLASH, info.posName)) {
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * Matches "defaultSplash2", an entry distinct from getDefaultSplash's.
     */
    public VmAdInfo getDefaultSplash2() {
        List<VmAdInfo> list = this.result;
        if (Arr.any(list)) {
            for (VmAdInfo info : list) {
                if (null != info && Str.equals(VmAdInfo.PN_DEFAULT_SPLASH2, info.posName)) {
                    return info;
                }
            }
        }
        return null;
    }

}
