/*
 * Builds and shows a non-cancelable reward popup whose title and button text come from an
 * IGameOverlayStrategy, with the bless value and remaining count filled in. The strategy's title
 * also names the page view and the video's position for HHit. The button loads a reward video. A
 * finished video dismisses the popup and runs onSuccess. A failed load only shows a toast and
 * leaves the popup open.
 */
package com.pelvarix.ddnc.views.overlay.ad.game_system_overlay;

import android.widget.TextView;

import com.android.base.controller.BaseFragment;
import com.android.base.helper.Toast;
import com.android.base.utils.Call;
import com.android.base.view.Overlay;
import com.pelvarix.ddnc.R;
import com.pelvarix.ddnc.manager.helper.hit.HHit;
import com.pelvarix.ddnc.support_buss.ad.base.AdVideo;
import com.pelvarix.ddnc.support_buss.ad.utils.Pos;
import com.pelvarix.ddnc.views.overlay.common.HOverlay;

/** The game's reward popup: its button plays a video, and a watched video closes it with onSuccess. */
public class OverlayGameSystemPro {

    /**
     * addBlessValue and leftTimes are inserted as given. For example, leftTimes "3" puts 3 into
     * the remaining-count text. onSuccess must not be null.
     */
    public static Overlay show(BaseFragment page, String addBlessValue, String leftTimes, String elementUri, int inviteTicket,
                               IGameOverlayStrategy strategy, Call onSuccess) {
        return Overlay.on(R.layout.overlay_game_system)
                .setCancelable(false)
                .onShowCall((overlay, view) -> {
                    HHit.appPageView(strategy.title());
                    ((TextView) view.findViewById(R.id.title)).setText(strategy.title());
                    ((TextView) view.findViewById(R.id.value)).setText("+" + addBlessValue);
                    ((TextView) view.findViewById(R.id.left_times)).setText("今日剩余" + leftTimes + "次");
                    TextView button = view.findViewById(R.id.btn);
                    button.setText(strategy.button());
                    // No time-illegal handler is set, so closing the video early simply returns to
                    // the popup with no reward.
                    button.setOnClickListener(v -> AdVideo.with(page, strategy.title(), 0, () -> {
                        // The popup is dismissed before onSuccess, so the callback runs with it
                        // already closed.
                        HOverlay.dismiss(overlay);
                        onSuccess.back();
                    }, Pos.VIDEO_TASK_VIDEO_OTHER).errorCall(error -> Toast.show("视频溜走了，请稍后再试！")).load());
                    view.findViewById(R.id.close).setOnClickListener(v -> HOverlay.dismiss(overlay));
                })
                .show(page.activity());
    }
}
