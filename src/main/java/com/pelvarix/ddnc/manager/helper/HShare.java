/*
 * Maps the channel to one target package, logs the click, checks that the package is installed,
 * and sends a plain-text share with the share page url through a chooser. "qq" and "qzone" each
 * map to their own package; any other value maps to a third.
 */
package com.pelvarix.ddnc.manager.helper;

import android.content.Intent;
import android.content.pm.PackageManager;

import com.android.base.controller.BaseFragment;
import com.android.base.helper.Toast;
import com.pelvarix.ddnc.manager.helper.hit.HHit;

/** Shares the invite page to qq, qzone, wechat or moment through the system share sheet. */
public class HShare {

    public static void share(BaseFragment page, String channel) {
        // Anything but "qq" or "qzone", including "wechat", "moment" or null, picks the third
        // package.
        boolean qq = "qq".equals(channel), qzone = "qzone".equals(channel);
        String pkg = qq ? "com.tencent.mobileqq" : qzone ? "com.qzone" : "com.tencent.mm";
        // Logged before the install check, so the click counts even when sharing stops at the
        // toast.
        HHit.appClick("分享", channel);
        try {
            // Throws NameNotFoundException when the target package is not installed.
            page.activity().getPackageManager().getPackageInfo(pkg, 0);
        } catch (PackageManager.NameNotFoundException e) {
            Toast.show(qq ? "未安装QQ" : qzone ? "未安装QQ空间" : "未安装微信");
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(pkg)
                .putExtra(Intent.EXTRA_TEXT, "一起来ddnc种水果，免费包邮到家！" + HUrlApp.withDefaultForShort("share.html"));
        // setPackage limits the chooser to that single app.
        page.activity().startActivity(Intent.createChooser(send, "分享到"));
    }
}
