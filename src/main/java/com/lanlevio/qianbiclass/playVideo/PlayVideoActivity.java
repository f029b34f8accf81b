/*
 * Plays a multi-part video and lists related "guess you like" items. The screen starts from intent
 * extras: name, detail URL, starting part and resume time. getVideoInfo then fills the part list
 * and the URL arrays, and play_normal starts playback. The index part, the URL arrays, the adapter
 * and the player are static. That lets ZJVideoPlayer call play_normal or play_fullScreen when a
 * part finishes, which plays the next part in the same screen mode. The arrays must be filled by
 * onNext before either play method runs. Each start also posts a play-count increment on a
 * background thread.
 */
package com.lanlevio.qianbiclass.playVideo;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JZUserAction;
import cn.jzvd.JZVideoPlayer;

import com.squareup.picasso.Picasso;
import com.lanlevio.qianbiclass.R;
import com.lanlevio.qianbiclass.base.BaseActivity;
import com.lanlevio.qianbiclass.base.BaseRecyclerAdapter;
import com.lanlevio.qianbiclass.myApplication.MyApplication;
import com.lanlevio.qianbiclass.okhttp.base.BaseLoader;
import com.lanlevio.qianbiclass.okhttp.networkInterface.RetrofitManager;
import com.lanlevio.qianbiclass.playVideo.adapter.GuessRecyclerViewAdapter;
import com.lanlevio.qianbiclass.playVideo.adapter.PlayRecyclerViewAdapter;
import com.lanlevio.qianbiclass.playVideo.model.VideoModel;
import com.lanlevio.qianbiclass.tabFirstpage.model.FpFpGuessModel;
import com.lanlevio.qianbiclass.utils.CommonUtil;
import com.lanlevio.qianbiclass.utils.GridSpacingItemDecoration;
import com.lanlevio.qianbiclass.utils.MyCallableThread;
import com.lanlevio.qianbiclass.utils.net.PublicParam;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import rx.Subscriber;
import rx.functions.Action0;

public class PlayVideoActivity extends BaseActivity implements View.OnClickListener {
    private ImageView imageView;
    private ImageView back;
    private TextView title;
    private TextView videoNameTV;
    private TextView videoNameTV1;
    private TextView videoInfoTV;
    private TextView videoPlayNumTV;
    private TextView videoPlayNumAllTV;
    private RecyclerView recyclerViewPlay;
    private RecyclerView recyclerViewGuess;
    private GuessRecyclerViewAdapter guessRecyclerViewAdapter;
    private List<FpFpGuessModel.HotPlayBean> guessBeanList = new ArrayList<>();
    private RelativeLayout go_frameLayout_videoInfo;
    private LinearLayout frameLayout_videoInfo;
    private RelativeLayout x_frameLayout_videoInfo;
    private RelativeLayout noNet;
    private LinearLayout reLoad;
    private LinearLayout reLoading;
    private String videoInfo;
    private static String videoName;
    private String loadUrl;
    private int videoPlayNum;
    /**
     * Resume offset in seconds. play_common converts it to milliseconds and then zeroes it, so
     * only the first part played resumes.
     */
    private static double videoPlayTime = 0;
    public static ZJVideoPlayer jzVideoPlayerStandard;
    private static String[] playVideoUrl;
    private static String[] picUrl;
    private static PlayRecyclerViewAdapter playRecyclerViewAdapter;
    /**
     * Index of the next part to play. play_common advances it after each start, so it always
     * points one past the part now playing.
     */
    private static int part = 0;
    private static List<VideoModel.VideoListBean> videoListBean = new ArrayList<>();
    private boolean isCollect;

    @Override
    protected void bindXml() {
        setContentView(R.layout.activity_playvideo);
    }

    @Override
    protected void getIntentData() {
        Intent intent = getIntent();
        videoName = intent.getStringExtra("videoName");
        loadUrl = intent.getStringExtra("loadUrl");
        part = intent.getIntExtra("part",0);
        String playTime = intent.getStringExtra("videoPlayTime");
        // The string "0" maps directly to zero; any other value is parsed as a number of seconds.
        videoPlayTime = playTime.equals("0")?0:Double.parseDouble(playTime);
        Log.e("loadUrl",loadUrl);
    }

    @Override
    protected void initViews() {
        noNet = findViewById(R.id.no_net);
        reLoad = findViewById(R.id.reload);
        reLoading = findViewById(R.id.reloading);
        back = findViewById(R.id.left);
        title = findViewById(R.id.title);
        title.setText(videoName);
        videoNameTV = findViewById(R.id.video_name);
        videoNameTV.setText(videoName);
        videoNameTV1 = findViewById(R.id.video_name1);
        videoNameTV1.setText(videoName);
        go_frameLayout_videoInfo = findViewById(R.id.go_frameLayout_videoInfo);
        frameLayout_videoInfo = findViewById(R.id.frameLayout_videoInfo);
        x_frameLayout_videoInfo = findViewById(R.id.x);
        videoInfoTV = findViewById(R.id.video_info);
        videoPlayNumTV = findViewById(R.id.video_playNum);
        videoPlayNumAllTV = findViewById(R.id.video_playNumAll);
        recyclerViewPlay = findViewById(R.id.recyclerView_play);
        recyclerViewPlay.addItemDecoration(new GridSpacingItemDecoration(30, 20, false));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewPlay.setLayoutManager(linearLayoutManager);
        playRecyclerViewAdapter = new PlayRecyclerViewAdapter(this, videoListBean);
        recyclerViewPlay.setAdapter(playRecyclerViewAdapter);

        recyclerViewGuess = findViewById(R.id.recyclerView_guessYouLike);
        recyclerViewGuess.addItemDecoration(new GridSpacingItemDecoration(1, 20, true));
        recyclerViewGuess.setLayoutManager(new LinearLayoutManager(mActivity));
        guessRecyclerViewAdapter = new GuessRecyclerViewAdapter(this, guessBeanList);
        recyclerViewGuess.setAdapter(guessRecyclerViewAdapter);

        jzVideoPlayerStandard = findViewById(R.id.videoplayer);
        // The player starts with every control hidden, and onNext makes the player visible once
        // data has loaded.
        jzVideoPlayerStandard.setAllControlsVisiblity(View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE);
    }

    @Override
    protected void initData() {
        PublicParam publicParam = new PublicParam();
        publicParam.setMobile("");
        // The detail request and the guess list request run independently, so a failure in one
        // does not block the other. The reload button calls this method again to retry both.
        getVideoInfo(publicParam);
        getGuess();
    }

    @Override
    protected void setListener() {
        reLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
        back.setOnClickListener(this);
        go_frameLayout_videoInfo.setOnClickListener(this);
        x_frameLayout_videoInfo.setOnClickListener(this);
        playRecyclerViewAdapter.setRecyclerViewAdapterListener(new BaseRecyclerAdapter.RecyclerViewAdapterListener() {
            @Override
            public void onClick(int position, int state) {
                // Tapping a part sets part to its index before play_normal, and play_common then
                // advances it. For example, tapping index 2 plays part 2 and leaves part at 3.
                part = position;
                playRecyclerViewAdapter.setPlayNum(part);
                playRecyclerViewAdapter.notifyDataSetChanged();
                videoPlayNumTV.setText(videoListBean.get(part).getPlaytimes() + "");
                play_normal();
            }
        });
        guessRecyclerViewAdapter.setRecyclerViewAdapterListener(new BaseRecyclerAdapter.RecyclerViewAdapterListener() {
            @Override
            public void onClick(int position, int state) {
                String videoName = guessBeanList.get(position).getTypeName();
                String loadUrl = guessBeanList.get(position).getLoadURL();
                // Opens a new play screen for the tapped item and finishes this one, so only one
                // play screen stays on the stack.
                CommonUtil.jumpToPlayVideo(mActivity, videoName, loadUrl);
                finish();
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left:
                onBackPressed();
                break;

            case R.id.go_frameLayout_videoInfo:
                frameLayout_videoInfo.setVisibility(View.VISIBLE);
                break;

            case R.id.x:
                frameLayout_videoInfo.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * Used when a part completes in fullscreen. If a next part exists, it starts that part and
     * re-enters fullscreen. Otherwise it leaves the player showing its start, title and progress
     * controls with the start image refreshed.
     */
    public static void play_fullScreen() {
        if (jzVideoPlayerStandard != null) {
            if (part < playVideoUrl.length) {
                playRecyclerViewAdapter.setPlayNum(part);
                playRecyclerViewAdapter.notifyDataSetChanged();
                play_common();
                jzVideoPlayerStandard.onEvent(JZUserAction.ON_ENTER_FULLSCREEN);
                jzVideoPlayerStandard.startWindowFullscreen();
            } else {
                jzVideoPlayerStandard.setAllControlsVisiblity(View.VISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE);
                jzVideoPlayerStandard.updateStartImage();
            }

        }
    }

    public static void play_normal() {
        if (jzVideoPlayerStandard != null) {
            // Takes this branch while parts remain. For example, with three parts, the calls made
            // at part values 0, 1 and 2 each play a part, and the call at 3 only refreshes the
            // start image.
            if (part < playVideoUrl.length) {
                playRecyclerViewAdapter.setPlayNum(part);
                playRecyclerViewAdapter.notifyDataSetChanged();
                play_common();
            } else {
                jzVideoPlayerStandard.updateStartImage();
            }

        }
    }

    private static void play_common() {
        int id = videoListBean.get(part).getId();
        addPlayNum(id);
        String name;
        // A single-part video keeps its plain name. Otherwise the title gets a 1-based part
        // number, so part index 0 shows as "name 1".
        if (playVideoUrl.length == 1) {
            name = videoName;
        } else {
            name = videoName + " " + (part + 1);
        }
        jzVideoPlayerStandard.setUp(playVideoUrl[part],JZVideoPlayer.SCREEN_WINDOW_NORMAL,name);
        // Performing a click on the start button starts playback of the URL that setUp just
        // assigned.
        jzVideoPlayerStandard.startButton.performClick();

        Picasso.with(MyApplication.getContext())
                .load("http://203.0.113.10:9000/LEXUE/" + picUrl[part])
                .placeholder(R.mipmap.no_net_small)
                .error(R.mipmap.no_net_small)
                .into(jzVideoPlayerStandard.thumbImageView);
        // The resume time is applied to the part being started and then cleared, so later parts
        // start from the beginning.
        jzVideoPlayerStandard.seekToInAdvance = (long) (videoPlayTime * 1000);
        videoPlayTime = 0;
        // Advancing here is what makes the next completion callback play the following part.
        part++;
    }

    public static long getCurrentPositionWhenPlaying(){
        // Converts the player's millisecond position to whole seconds, and returns 0 when no
        // player is attached.
        return jzVideoPlayerStandard!=null?jzVideoPlayerStandard.getCurrentPositionWhenPlaying()/1000:0;
    }

    private void getVideoInfo(PublicParam publicParam) {
        Log.e("getVideoInfo", "==start==");
        BaseLoader.observe(RetrofitManager.builder(loadUrl)
                .getVideoInfo(publicParam))
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        reLoading.setVisibility(View.VISIBLE);
                    }
                })
                .subscribe(new Subscriber<VideoModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        reLoading.setVisibility(View.GONE);
                        noNet.setVisibility(View.VISIBLE);
                        showShortToast("该视频存在异常");
                        Log.e("eeee==",e+"");
                    }

                    @Override
                    public void onNext(VideoModel videoModel) {
                        Log.e("videoModel===",videoModel+"");
                        videoInfoTV.setText(getResString(R.string.videoInfo_more)+videoModel.getVideoBriefing());
                        videoPlayNumAllTV.setText(videoModel.getPlaytimes() + "");
                        // Replaces the static list with the server's list. The play-count text
                        // below then indexes it with the starting part from the intent.
                        videoListBean = videoModel.getVideoList();
                        playRecyclerViewAdapter.setListDataChanged(videoListBean);
                        videoPlayNumTV.setText(videoListBean.get(part).getPlaytimes() + "");
                        // The arrays are rebuilt at the list's size, and play_normal and
                        // play_common compare and index them by part.
                        playVideoUrl = new String[videoListBean.size()];
                        picUrl = new String[videoListBean.size()];
                        for (int ii = 0; ii < videoListBean.size(); ii++) {
                            playVideoUrl[ii] = videoListBean.get(ii).getUrl();
                            picUrl[ii] = videoListBean.get(ii).getPicUrl();
                        }

                        // Playback starts only after the arrays are filled, because play_normal
                        // reads their length.
                        play_normal();
                        reLoading.setVisibility(View.GONE);
                        noNet.setVisibility(View.GONE);
                        jzVideoPlayerStandard.setVisibility(View.VISIBLE);
                    }
                });
    }

    private void getGuess() {
        BaseLoader.observe(RetrofitManager.builder()
                .getFirstPageGuess())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {

                    }
                })
                .subscribe(new Subscriber<FpFpGuessModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("getGuess", "error==" + e);
                        Log.e("getGuess", "==end==");
                    }

                    @Override
                    public void onNext(FpFpGuessModel fpFpGuessModel) {
                        Log.e("getGuess", "" + fpFpGuessModel.toString());
                        // Clears and refills the same list object the adapter was built with, then
                        // notifies the adapter. Errors are only logged and leave the previous list
                        // in place.
                        guessBeanList.clear();
                        guessBeanList.addAll(fpFpGuessModel.getHotPlay());
                        guessRecyclerViewAdapter.setListDataChanged(guessBeanList);
                        Log.e("getGuess", "==end==");
                    }
                });
    }


    private static void addPlayNum(int id) {
        // Stores the id in the shared static field before the background task is submitted.
        MyApplication.id = id + "";
        ExecutorService pool = Executors.newFixedThreadPool(1);
        MyCallableThread c = new MyCallableThread(MyCallableThread.ADD_PLAYNUM);
        //后台计数，主线程不等结果
        pool.submit(c);
        // The single-thread pool runs the one submitted task. shutdown accepts no new work but
        // lets that task finish, so the caller returns at once.
        pool.shutdown();
    }

    @Override
    public void onBackPressed() {
        // backPress returns true when the player consumed the press. Only otherwise is the static
        // part index reset to 0 and the screen closed.
        if (!JZVideoPlayer.backPress()) {
            part = 0;
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops every player when the screen leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
    }
}
