/*
 * Tests the video player screen, which is reached through CommonUtil.jumpToPlayVideo from the main
 * screen. Before opening, most tests set a connected Wi-Fi network on Robolectric's
 * ConnectivityManager shadow. The tests check the video details and counts, and that each episode
 * handed to the player raises its count on the server. They also check auto-advance and episode
 * taps, and the guess-you-like list and its label reuse. Other cases: the next episode starts
 * while the server stays silent, a resume time of "2.5" becomes 2500 ms, and an unknown video
 * gives a toast and the no-net view. With no active network, a dialog is shown instead of the
 * player.
 */
package com.lanlevio.qianbiclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.lanlevio.qianbiclass.main.MainActivity;
import com.lanlevio.qianbiclass.playVideo.PlayVideoActivity;
import com.lanlevio.qianbiclass.playVideo.ZJVideoPlayer;
import com.lanlevio.qianbiclass.tabFirstpage.FpFpConst;
import com.lanlevio.qianbiclass.utils.CommonUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import cn.jzvd.JZVideoPlayer;

public class PlayVideoTest extends AppTestCase {

    /**
     * Sets the active network the app will read. null means there is no connection at all.
     */
    private static void network(NetworkInfo info) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(info);
    }

    private static void wifi() {
        // Connected, available, of type TYPE_WIFI, with subtype 0.
        network(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** 从首页打开视频 */
    private static PlayVideoActivity open(String videoName, String loadUrl) {
        MainActivity main = startMain();
        CommonUtil.jumpToPlayVideo(main, videoName, loadUrl);
        // The intent that jumpToPlayVideo started is used to build the activity, so the extras
        // under test are the ones the app itself set.
        return start(PlayVideoActivity.class, started());
    }

    @Test
    public void playerShowsTheVideoPlaysEpisodesAndCountsPlays() {
        wifi();
        PlayVideoActivity activity = open(FpFpConst.VIDEO_NAME[0], FpFpConst.LOAD_URL[0]);
        View root = activity.getWindow().getDecorView();
        // The server's playTimes() sums the plays of video 265's three episodes, giving 25 before
        // the player bumps episode 1. Waiting on this text means the details answer has been
        // shown.
        waitUntil(() -> "25".equals(text(root, R.id.video_playNumAll)));
        assertEquals("彩虹的世界真奇妙", text(root, R.id.title));
        assertEquals("彩虹的世界真奇妙", text(root, R.id.video_name1));
        assertEquals("简介：奇妙的彩虹世界", text(root, R.id.video_info));
        assertEquals("12", text(root, R.id.video_playNum));
        root.findViewById(R.id.go_frameLayout_videoInfo).performClick();
        assertTrue(shown(root.findViewById(R.id.frameLayout_videoInfo)));
        root.findViewById(R.id.x).performClick();
        assertFalse(shown(root.findViewById(R.id.frameLayout_videoInfo)));

        // 第一集已交给播放器，播放次数记到服务器
        ZJVideoPlayer player = PlayVideoActivity.jzVideoPlayerStandard;
        // Episode URLs follow the server's pattern: the video id, an underscore and the episode
        // number counting from 1.
        assertEquals("http://203.0.113.10:9000/LEXUE/video/265_1.mp4", player.getCurrentUrl());
        assertEquals("彩虹的世界真奇妙 1", player.titleTextView.getText().toString());
        assertEquals(JZVideoPlayer.CURRENT_STATE_PREPARING, player.currentState);
        // addPlayTimes takes the episode id video*100+k, which is 26501 for episode 1. It
        // increments plays[k-1], so the sum goes from 25 to 26.
        waitUntil(() -> mServer.playTimes(265) == 26);
        RecyclerView episodes = root.findViewById(R.id.recyclerView_play);
        assertEquals(3, episodes.getAdapter().getItemCount());
        assertTrue(shown(item(episodes, 0).findViewById(R.id.playing)));

        // 播完一集接着播下一集
        player.onAutoCompletion();
        assertEquals("http://203.0.113.10:9000/LEXUE/video/265_2.mp4", player.getCurrentUrl());
        assertEquals("彩虹的世界真奇妙 2", player.titleTextView.getText().toString());
        waitUntil(() -> mServer.playTimes(265) == 27);
        // 点第三集
        item(episodes, 2).performClick();
        assertEquals("http://203.0.113.10:9000/LEXUE/video/265_3.mp4", player.getCurrentUrl());
        assertTrue(shown(item(episodes, 2).findViewById(R.id.playing)));
        assertFalse(shown(item(episodes, 0).findViewById(R.id.playing)));
        // Episode 3 is the last one, so completing it leaves the player showing its start button
        // instead of loading anything.
        player.onAutoCompletion();
        assertEquals(View.VISIBLE, player.startButton.getVisibility());

        RecyclerView guess = root.findViewById(R.id.recyclerView_guessYouLike);
        // The guess list fills on its own, so the test waits for all four rows before reading
        // them.
        waitUntil(() -> guess.getAdapter().getItemCount() == 4);
        assertEquals("不听话的小鱼", text(item(guess, 0), R.id.video_name));
        // 派派的行复用给别的视频时，不再带“独家”标签
        RecyclerView.ViewHolder paipai = guess.findViewHolderForAdapterPosition(2);
        assertTrue(shown(paipai.itemView.findViewById(R.id.lable_only)));
        guess.getAdapter().bindViewHolder(paipai, 0);
        assertFalse(shown(paipai.itemView.findViewById(R.id.lable_only)));
        item(guess, 0).performClick();
        // The tapped row opens that video's watchVideo URL with id 130, and the current player
        // screen must be finishing, not kept under the new one.
        assertEquals("http://203.0.113.10:9000/LEXUE/watchVideo/?id=130", started().getStringExtra("loadUrl"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startingAnEpisodeDoesNotWaitForThePlayCount() throws Exception {
        wifi();
        PlayVideoActivity activity = open(FpFpConst.VIDEO_NAME[0], FpFpConst.LOAD_URL[0]);
        waitUntil(() -> "25".equals(text(activity.getWindow().getDecorView(), R.id.video_playNumAll)));
        // 服务器迟迟不答
        try (ServerSocket silent = silentServer()) {
            long start = System.currentTimeMillis();
            // The play-count request gets no answer, yet episode 2 must be loaded within one
            // second. So the switch to the next episode may not wait for that count on this
            // thread.
            PlayVideoActivity.jzVideoPlayerStandard.onAutoCompletion();
            assertTrue(System.currentTimeMillis() - start < 1000);
            assertEquals("http://203.0.113.10:9000/LEXUE/video/265_2.mp4", PlayVideoActivity.jzVideoPlayerStandard.getCurrentUrl());
        }
    }

    @Test
    public void resumeTimeKeepsItsFractionOfASecond() {
        wifi();
        // This overload also passes 0 and the resume time as the string "2.5". The player's
        // seekToInAdvance must then hold 2500 ms, keeping the half second.
        CommonUtil.jumpToPlayVideo(startMain(), FpFpConst.VIDEO_NAME[0], FpFpConst.LOAD_URL[0], 0, "2.5");
        PlayVideoActivity activity = start(PlayVideoActivity.class, started());
        waitUntil(() -> "25".equals(text(activity.getWindow().getDecorView(), R.id.video_playNumAll)));
        assertEquals(2500, PlayVideoActivity.jzVideoPlayerStandard.seekToInAdvance);
    }

    @Test
    public void unknownVideoToastsAndShowsNoNet() {
        // Id 999 is not in the server's catalogue, so video() throws, and handle() answers 404.
        // The screen must react with the toast and the no_net view.
        PlayVideoActivity activity = open("没有的视频", "http://203.0.113.10:9000/LEXUE/watchVideo/?id=999");
        waitUntil(() -> shown(activity.findViewById(R.id.no_net)));
        assertEquals("该视频存在异常", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineShowsTheNetworkDialogInsteadOfThePlayer() {
        MainActivity main = startMain();
        // The network is removed only after startMain, so the main screen itself is built with the
        // default network.
        network(null);
        CommonUtil.jumpToPlayVideo(main, FpFpConst.VIDEO_NAME[0], FpFpConst.LOAD_URL[0]);
        // When offline, jumpToPlayVideo must start no activity and show a dialog instead.
        assertNull(started());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("网络连接错误，请检查网络状态", text(dialog.getWindow().getDecorView(), R.id.text));
        ImageView picture = dialog.findViewById(R.id.bg_dialog);
        // getCreatedFromResId shows which mipmap the dialog's picture was loaded from.
        assertEquals(R.mipmap.dialog_no, shadowOf(picture.getDrawable()).getCreatedFromResId());
        ((View) picture.getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
