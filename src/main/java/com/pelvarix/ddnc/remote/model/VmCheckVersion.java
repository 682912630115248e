/*
 * Shows an in-app upgrade prompt built from the version-check fields and updates its download UI.
 * renderUpgrade branches on force. NO_UPDATE shows nothing, NOMAL_UPDATE shows the dismissable
 * overlay from renderUpgradeOverlay after two seconds, and FORCE_UPDATE shows a non-cancelable
 * overlay at once. Each overlay's show callback stores its views in fields. Its button then passes
 * downloadUrl, version and one of two DownloadCallback objects to DownLoadManager.upgradeApk.
 * Those callbacks update the stored views, so a download must start only after its overlay's views
 * are bound.
 */
package com.pelvarix.ddnc.remote.model;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.base.helper.Toast;
import com.android.base.helper.download.DownLoadManager;
import com.android.base.helper.download.HttpDownloader;
import com.android.base.view.Overlay;
import com.pelvarix.ddnc.R;
import com.pelvarix.ddnc.controller.MainActivity;
import com.pelvarix.ddnc.manager.helper.hit.HHit;
import com.pelvarix.ddnc.model.BaseVm;
import com.pelvarix.ddnc.views.overlay.common.HOverlay;

import java.io.File;

public class VmCheckVersion extends BaseVm {

  /**
   * Values of force; any other value passes all three checks in renderUpgrade and shows nothing.
   */
  public static final int NOMAL_UPDATE = 0;   //正常升级
  public static final int FORCE_UPDATE = 1;   //强制升级
  public static final int NO_UPDATE = -1;     //不必升级

  /**
   * Filled from the version-check response; downloadUrl and version go to upgradeApk, while desc
   * and version fill only the optional overlay's text.
   */
  public String downloadUrl;
  public String version;
  public int force;
  public String desc;

  /**
   * Drives the forced overlay's views, which are the vMust* fields set in that overlay's show
   * callback, so it must not fire before that overlay has been shown.
   */
  private HttpDownloader.DownloadCallback mustCallback = new HttpDownloader.DownloadCallback() {
    @Override
    public void onReady(long total) {
      vMustBtn.setClickable(false);
      vMustDesc.setText("升级中，稍等一下，马上好!");
      vMustProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(File downloadFile) {
      vMustBtn.setClickable(true);
      vMustProgressBar.setVisibility(View.GONE);
      // Re-enables the button with a new image; tapping it again runs the same click branch and
      // calls upgradeApk again.
      vMustBtn.setImageResource(R.mipmap.update_version_right);
    }

    @Override
    public void onLoading(long current, long count) {
      vMustBtn.setClickable(false);
      if (vMustProgressBar == null) return;
      // Skips an unknown total, since long division by zero throws; for example current 512 and
      // count 2048 give 51200 / 2048 = 25 percent.
      if (count == 0) return;
      vMustProgressBar.setProgress((int) (current * 100 / count));
    }

    @Override
    public void onFailure(String strMsg) {
      vMustBtn.setClickable(true);
      vMustProgressBar.setVisibility(View.GONE);
      vMustDesc.setText("更新失败，请重试");
    }
  };

  /**
   * References kept only while an overlay is up; transient keeps them out of the model's
   * Java-serialized state.
   */
  private transient Activity activity;
  private transient Handler handler ;
  private transient TextView vMustDesc;
  private transient ImageView vMustBtn;
  private transient TextView vMustExit;
  private transient ProgressBar vMustProgressBar;
  /**
   * Must run on a thread with a Looper, because the no-argument Handler created below binds to the
   * calling thread's Looper.
   */
  public void renderUpgrade(final MainActivity activity) { ;
  this.activity = activity;
    if (activity == null) return;
    if (force == NO_UPDATE){
      return;
    }
    if (force == NOMAL_UPDATE) {
      // The Handler is created once and reused, but each call still posts its own delayed show, so
      // repeated calls queue several overlays.
      if (handler == null) handler = new Handler();
      handler.postDelayed(new Runnable() {
        @Override
        public void run() {
          renderUpgradeOverlay(activity);
        }
      },2000);
    }


    if (force == FORCE_UPDATE) {
      // Built with setCancelable(false), and no click branch dismisses it; the only ways out are
      // upgrading or exit, which finishes the activity.
      Overlay.on(R.layout.__upgrade_must).setCancelable(false).onShowCall(new Overlay.ShowCall() {
        @Override
        public void back(final Overlay overlay, View view) {
          // Views are bound before the listeners are set because mustCallback reads these fields
          // once a download starts.
          vMustBtn = view.findViewById(R.id.btn);
          vMustExit = view.findViewById(R.id.exit);
          vMustDesc = view.findViewById(R.id.upgrade_desc);
          vMustProgressBar = view.findViewById(R.id.progress);
            View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

              switch (v.getId()) {
                case R.id.btn:
                    // The forced path shows no desc or version text; it only starts the download,
                    // and mustCallback then rewrites the description text.
                    DownLoadManager.getInstance().upgradeApk(downloadUrl, version, mustCallback);
                    Toast.show("正在更新");
                    HHit.appClick("强制升级", "现在升级");
                  break;
                case R.id.exit:
                  HHit.appClick("强制升级", "退出应用");
                  if (activity != null) activity.finish();
                  break;
              }
            }
          };
          vMustBtn.setOnClickListener(clickListener);
          vMustExit.setOnClickListener(clickListener);
          HHit.appPageView("强制升级");
        }
      }).show(activity);
    }
  }

  /**
   * Bound by the optional overlay's show callback and read by callback; each new show rebinds them
   * to the newest overlay.
   */
  transient ImageView vBtn;
  transient ProgressBar vProgress;
  public void renderUpgradeOverlay(final MainActivity activity) {
    Overlay.on(R.layout.__upgrade).onShowCall(new Overlay.ShowCall() {
      @Override
      public void back(final Overlay overlay, View view) {
        TextView upgradeDesc = view.findViewById(R.id.upgrade_desc);
        ImageView close = view.findViewById(R.id.close);
        TextView versionTv = view.findViewById(R.id.version);
        vBtn = view.findViewById(R.id.btn);
        vProgress = view.findViewById(R.id.progress);
        upgradeDesc.setText(desc);
        versionTv.setText(version);
        // Shared by the button, the close icon and the root view; root-view clicks match no case,
        // so tapping outside the buttons does nothing.
        View.OnClickListener clickListener = v -> {
          switch (v.getId()) {
            case R.id.btn:
                DownLoadManager.getInstance().upgradeApk(downloadUrl, version, callback);
                Toast.show("正在更新");
                HHit.appClick("建议升级", "现在升级");
                break;
            case R.id.close:
              HOverlay.dismiss(overlay);
              HHit.appClick("建议升级", "取消");
              break;

          }
        };
        vBtn.setOnClickListener(clickListener);
        close.setOnClickListener(clickListener);
        view.setOnClickListener(clickListener);
        HHit.appPageView("建议升级");
      }
    }).show(activity);
  }
  /**
   * Download callback for the optional overlay; on failure it restores the original button image
   * and re-enables it so the user can retry.
   */
  HttpDownloader.DownloadCallback callback = new HttpDownloader.DownloadCallback() {
    @Override
    public void onReady(long total) {
      vProgress.setVisibility(View.VISIBLE);
      vBtn.setImageResource(R.mipmap.update_version_ing_btn);
      vBtn.setClickable(false);
    }

    @Override
    public void onSuccess(File downloadFile) {
      vProgress.setVisibility(View.GONE);
      vBtn.setImageResource(R.mipmap.update_version_right);
      vBtn.setClickable(true);
    }

    @Override
    public void onLoading(long current, long count) {
      vBtn.setClickable(false);
      // Same zero guard and percent formula as mustCallback.
      if (count == 0) return;
      vProgress.setProgress((int) (current * 100 / count));
    }

    @Override
    public void onFailure(String strMsg) {
      vProgress.setVisibility(View.GONE);
      vBtn.setImageResource(R.mipmap.update_version_btn);
      vBtn.setClickable(true);
      Toast.show("更新失败，请重试");
    }
  };
}
