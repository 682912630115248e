/*
 * Holds the account fields of the signed-in user and persists them through Pref, using the class
 * name as the storage key. recent() restores the saved copy or makes an empty one. begin fills the
 * fields at login, tags crash reports, binds push and saves. end clears the fields and deletes the
 * saved copy. The plain setters do not save, so callers must call remember() to persist changes.
 * The render methods write fields into views.
 */
package com.pelvarix.ddnc.application;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.base.helper.Pref;
import com.android.base.utils.Str;
import com.coohua.pushsdk.core.PushManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.pelvarix.ddnc.BuildConfig;
import com.pelvarix.ddnc.manager.helper.HImages;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Locale;

public class User implements Pref.Rememberable {

    private String userId, nickName, mobile, photoUrl, accessKey, wxCode;

    /**
     * A new, never-saved user counts as restricted until told otherwise.
     */
    private boolean isRestricted = true;

    private long createTime;

    private int gold;


    private User() {
    }

    static User recent() {
        User user = Pref.remembered(User.class);
        if (user == null) {
            user = new User();
        }
        return user;
    }


    public void begin(String key, String mob, String url, String name, long time, boolean isRest) {
        // The key must contain an underscore, otherwise indexing [1] throws. The id is the text
        // between the first and second underscore, so "a_123_x" gives "123".
        String uid = key.split("_")[1];
        userId = uid;
        nickName = name;
        mobile = mob;
        photoUrl = url;
        accessKey = key;
        createTime = time;
        isRestricted = isRest;

        // Crash reports are tagged only with a non-empty id, but push is bound regardless.
        if (Str.notEmpty(uid)) {
            CrashReport.setUserId(uid);
        }
        User.this.bindPush();
        remember();
    }


    public void end() {
        release();
        forget();
    }

    /**
     * Clears identity fields only; mobile, createTime, isRestricted and gold keep their values.
     */
    public void release() {
        userId = null;
        accessKey = null;
        photoUrl = null;
        nickName = null;
        wxCode = null;
    }

    public User setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    /**
     * Push binding and crash tagging happen only for a non-empty id.
     */
    public User setUserId(String userId) {
        this.userId = userId;
        if (Str.notEmpty(userId)) {
            User.this.bindPush();
            CrashReport.setUserId(userId);
        }
        return this;
    }

    public User setAccessKey(String accessKey) {
        this.accessKey = accessKey;
        return this;
    }

    /**
     * An empty or null key leaves the previous userId as it was.
     */
    public User setAccessKeyAndUserId(String key) {
        accessKey = key;
        if (Str.notEmpty(key)) {
            userId = key.split("_")[1];
        }
        return this;
    }

    public User setWxCode(String wxCode) {
        this.wxCode = wxCode;
        return this;
    }

    public User setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
        return this;
    }

    public User setNickName(String nickName) {
        this.nickName = nickName;
        return this;
    }

    public void setRestricted(boolean restricted) {
        isRestricted = restricted;
    }

    public boolean isRestricted() {
        return isRestricted;
    }

    public String getWxCode() {
        return wxCode;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getUserId() {
        return userId;
    }

    public String getAccessKey() {
        return accessKey;
    }


    public User renderId(TextView tv) {
        // Only GONE is changed to VISIBLE; an INVISIBLE view stays hidden.
        if (tv.getVisibility() == View.GONE) {
            tv.setVisibility(View.VISIBLE);
        }
        tv.setText(String.format(Locale.CHINA, "邀请码: %s", userId));
        return this;
    }

    public User renderNickname(TextView tv) {
        tv.setText(nickName);
        return this;
    }

    public User renderAvatar(ImageView view) {
        if (Str.notEmpty(photoUrl)) {
            HImages.glide(view.getContext(), photoUrl, view, false);
        }
        return this;
    }

    public User setGold(int gold) {
        this.gold = gold;
        return this;
    }

    public User renderGold(TextView tv) {
        tv.setText(String.valueOf(gold));
        return this;
    }

    /**
     * Gold divided by 10000, floored to two decimals; for example, 12345 gives 1.2345 and is shown
     * as "1.23元".
     */
    public User renderCredit(TextView tv) {
        DecimalFormat df = new DecimalFormat("######0.00");
        df.setRoundingMode(RoundingMode.FLOOR);
        tv.setText(df.format(gold * 1.0d / 10000) + "元");
        return this;
    }


    @Override
    public Pref.Rememberable remember() {
        return Pref.remember(this);
    }

    @Override
    public Pref.Rememberable forget() {
        return Pref.forget(this);
    }

    /**
     * The class name as the key means only one User is stored at a time.
     */
    @Override
    public String rememberKey() {
        return getClass().getName();
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }


    /**
     * Passes the current userId, which may be null, together with the app version name.
     */
    public void bindPush() {
        PushManager.bindAll(App.instance(), userId, BuildConfig.VERSION_NAME);
    }
}
