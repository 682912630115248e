package com.android.base.helper;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.android.base.application.BaseApp;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the maker's base library (not served): the invite code a shared text left on the
 * clipboard ("邀请码: 123").
 */
public class HClipboard {

    private static final Pattern INVITE = Pattern.compile("邀请码\\D*(\\d+)");

    public static String getInviteCode() {
        ClipboardManager cm = (ClipboardManager) BaseApp.instance().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = cm.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return null;
        }
        Matcher m = INVITE.matcher(clip.getItemAt(0).getText());
        return m.find() ? m.group(1) : null;
    }
}
