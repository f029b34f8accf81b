/*
 * Builds a home tab page: a looping banner of three local images, then three two-column video
 * grids filled from two network requests. initData must run before initViews, because the banner
 * reads localImages, and initViews must run before setListener, which attaches click handlers to
 * the adapters initViews creates. getFirstPageInfo starts both requests. The first fills the daily
 * and hot-play grids and switches between the loading, content and no-network views; the second
 * fills only the guess grid. A tap in any grid turns its position into an index in the FpFpConst
 * name and URL arrays and opens the player through CommonUtil.
 */
package com.lanlevio.qianbiclass.tabFirstpage;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.lanlevio.qianbiclass.R;
import com.lanlevio.qianbiclass.base.BaseFragment;
import com.lanlevio.qianbiclass.okhttp.base.BaseLoader;
import com.lanlevio.qianbiclass.okhttp.networkInterface.RetrofitManager;
import com.lanlevio.qianbiclass.tabFirstpage.adapter.FpFpDailyRecRecyclerViewAdapter;
import com.lanlevio.qianbiclass.tabFirstpage.adapter.FpFpGuessRecyclerViewAdapter;
import com.lanlevio.qianbiclass.tabFirstpage.adapter.FpFpHotPlayRecyclerViewAdapter;
import com.lanlevio.qianbiclass.tabFirstpage.model.FpFpGuessModel;
import com.lanlevio.qianbiclass.tabFirstpage.model.FpFpModel;
import com.lanlevio.qianbiclass.utils.CommonUtil;
import com.lanlevio.qianbiclass.utils.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.functions.Action0;

/**
 * 第一页，第一个
 */
public class FpFpFragment extends BaseFragment {

    /************************************* recycler data ********************************/
    private List<FpFpModel.DailyRecommandBean> dailyRecommandBeanList = new ArrayList<>();
    /**
     * These lists, with the daily list above, are created once and handed to the adapters in
     * initViews; each response refills them in place with clear and addAll, so every adapter keeps
     * the same list instance.
     */
    private List<FpFpModel.HotPlayBean> hotPlayBeanList = new ArrayList<>();
    private List<FpFpGuessModel.HotPlayBean> guessBeanList = new ArrayList<>();

    private RecyclerView recyclerView;
    private FpFpDailyRecRecyclerViewAdapter dailyRecRecyclerViewAdapter;

    private RecyclerView recyclerView2;
    private FpFpHotPlayRecyclerViewAdapter hotPlayRecyclerViewAdapter;

    private RecyclerView recyclerView3;
    private FpFpGuessRecyclerViewAdapter guessRecyclerViewAdapter;

    /**************************************** video view *********************************/
    private LinearLayout videoLayout;
    ////////////////////////////////广告轮播图
    private ConvenientBanner convenientBanner; // 广告栏控件
    /**
     * Drawable resource ids for the banner, one page per id; filled in initData and read by
     * initViews.
     */
    private List<Integer> localImages; // 本地广告图片集合
    /**
     * reLoad is the retry button inside the no-network panel; reLoading is shown while the first
     * request is pending; noNet is shown when that request fails.
     */
    private LinearLayout reLoad;
    private LinearLayout reLoading;
    private RelativeLayout noNet;

    /************************************* grid view *******************************/
    int spanCount = 2; // 列数
    /**
     * Passed, with spanCount and includeEdge, to the GridSpacingItemDecoration of each of the
     * three grids, so all three share the same spacing.
     */
    public static int spacing = 5; // 每个item的间距
    boolean includeEdge = false; // 每个item是否有边距

    /**
     * Hidden while the first request is pending or after it fails, and shown after it succeeds;
     * its touch listener also hides the search bar while the user scrolls.
     */
    private ScrollView sc; // 整个布局


    /**************************************** product model*****************************/
    private FpFpModel fpFpModel;
    /**
     * Latest responses, kept in fields; the grids read only the lists copied out of them.
     */
    private FpFpGuessModel fpFpGuessModel;

    @Override
    protected void getIntentData() {
    }

    @Override
    protected void initData() {
        // Three fixed pages; the list must be filled here, before initViews passes it to the
        // banner.
        localImages = new ArrayList<Integer>();
        //添加本地图片
        localImages.add(R.mipmap.banner1);
        localImages.add(R.mipmap.banner2);
        localImages.add(R.mipmap.banner3);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_firstpage_firstpage;
    }

    @Override
    protected void initViews() {
        //加载按钮视图
        noNet = mRootView.findViewById(R.id.no_net);
        reLoad = mRootView.findViewById(R.id.reload);
        reLoading = mRootView.findViewById(R.id.reloading);

        ////////////////////////////////广告轮播图
        convenientBanner = mRootView.findViewById(R.id.convenientBanner);
        //本地图片例子
        convenientBanner.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
            // Each banner page gets its own LocalImageHolderView; the chain then sets a two-image
            // page indicator, centres it, and advances pages every 3000 ms.
            @Override
            public LocalImageHolderView createHolder() {
                return new LocalImageHolderView();
            }
        }, localImages) .setPageIndicator(new int[]{R.mipmap.banner_tab_no, R.mipmap.banner_tab_yes})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .startTurning(3000) //设置自动滚动
                .setOnItemClickListener(new OnItemClickListener() {
                    // Banner taps are received but do nothing.
                    @Override
                    public void onItemClick(int position) {

                    }
                });


        /////////////////////////////////////video view
        videoLayout = mRootView.findViewById(R.id.video_layout1);

        /////////////////////////////////////grid view
        sc = mRootView.findViewById(R.id.firstPage_firstPage_scrollView);
        // Each grid uses a two-column GridLayoutManager and the shared spacing decoration;
        // setFocusable(false) stops the RecyclerView from taking focus inside the ScrollView.
        recyclerView =mRootView.findViewById(R.id.recyclerView);
        dailyRecRecyclerViewAdapter =new FpFpDailyRecRecyclerViewAdapter(mActivity, dailyRecommandBeanList);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, includeEdge));
        recyclerView.setAdapter(dailyRecRecyclerViewAdapter);
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity,spanCount));
        recyclerView.setFocusable(false);

        recyclerView2 =mRootView.findViewById(R.id.recyclerView2);
        hotPlayRecyclerViewAdapter =new FpFpHotPlayRecyclerViewAdapter(mActivity, hotPlayBeanList);
        recyclerView2.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, includeEdge));
        recyclerView2.setAdapter(hotPlayRecyclerViewAdapter);
        recyclerView2.setLayoutManager(new GridLayoutManager(mActivity,spanCount));
        recyclerView2.setFocusable(false);

        recyclerView3 =mRootView.findViewById(R.id.recyclerView3);
        guessRecyclerViewAdapter =new FpFpGuessRecyclerViewAdapter(getActivity(), guessBeanList);
        recyclerView3.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, includeEdge));
        recyclerView3.setAdapter(guessRecyclerViewAdapter);
        recyclerView3.setLayoutManager(new GridLayoutManager(mActivity,spanCount));
        recyclerView3.setFocusable(false);

        ////////////////////////////////接口
        getFirstPageInfo();
    }




    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void setListener() {
        reLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry reruns both requests, so the loading view appears again and all three
                // grids are refilled on success.
                getFirstPageInfo();
            }
        });
        sc.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_MOVE hides the search bar. Returning false leaves the event
                // unconsumed, so the ScrollView still scrolls.
                if(event.getAction() == MotionEvent.ACTION_MOVE){
                    FPFragment.searchDisappear(mActivity);
                }
                return false;
            }
        });


        dailyRecRecyclerViewAdapter.setRecyclerViewAdapterListener(new FpFpDailyRecRecyclerViewAdapter.RecyclerViewAdapterListener() {
            @Override
            public void onClick(int position, int state) {
                // Daily items map straight to indices starting at 0, hot-play items are offset by
                // 4 and guess items by 8; for example, hot-play position 1 reads index 5 and guess
                // position 0 reads index 8. Any position that pushes an index past an array's
                // length throws ArrayIndexOutOfBoundsException.
                String videoName = FpFpConst.VIDEO_NAME[position];
                String loadUrl = FpFpConst.LOAD_URL[position];
                CommonUtil.jumpToPlayVideo(mActivity,videoName,loadUrl);
            }
        });

        hotPlayRecyclerViewAdapter.setRecyclerViewAdapterListener(new FpFpHotPlayRecyclerViewAdapter.RecyclerViewAdapterListener() {
            @Override
            public void onClick(int position, int state) {
                String videoName = FpFpConst.VIDEO_NAME[position+4];
                String loadUrl = FpFpConst.LOAD_URL[position+4];
                CommonUtil.jumpToPlayVideo(mActivity,videoName,loadUrl);
            }
        });

        guessRecyclerViewAdapter.setRecyclerViewAdapterListener(new FpFpGuessRecyclerViewAdapter.RecyclerViewAdapterListener() {
            @Override
            public void onClick(int position, int state) {
                String videoName = FpFpConst.VIDEO_NAME[position+8];
                String loadUrl = FpFpConst.LOAD_URL[position+8];
                CommonUtil.jumpToPlayVideo(mActivity,videoName,loadUrl);
            }
        });
    }



    /**
     * 请求首页数据和猜你喜欢的数据
     */
    private void getFirstPageInfo() {
        Log.e("getFirstPageInfo", "==start==");
        // doOnSubscribe runs when the subscription starts, before any reply, so the loading view
        // replaces both the content and the no-network panel.
        BaseLoader.observe(RetrofitManager.builder().getFirstPageInfo())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        reLoading.setVisibility(View.VISIBLE);
                        sc.setVisibility(View.GONE);
                        noNet.setVisibility(View.GONE);
                    }
                })
                .subscribe(new Subscriber<FpFpModel>() {
            @Override
            public void onCompleted() {
            }
            @Override
            public void onError(Throwable e) {
                // On failure, the spinner and the content are hidden and the no-network panel with
                // its retry button is shown; the lists keep whatever they held before.
                Log.e("getFirstPage", "error==" + e);
                Log.e("getFirstPageInfo", "==end==");
                reLoading.setVisibility(View.GONE);
                sc.setVisibility(View.GONE);
                noNet.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNext(FpFpModel fpFpModel) {
                // The parameter shadows the field, so the field is reached through
                // FpFpFragment.this.
                FpFpFragment.this.fpFpModel =fpFpModel;

                Log.e("getFirstPage", "" + FpFpFragment.this.fpFpModel.toString());

                // The contents are replaced rather than appended, so a retry does not duplicate
                // items; the adapter is then told that the same list instance has changed.
                dailyRecommandBeanList.clear();
                dailyRecommandBeanList.addAll(FpFpFragment.this.fpFpModel.getDailyRecommand());
                dailyRecRecyclerViewAdapter.setListDataChanged(dailyRecommandBeanList);

                hotPlayBeanList.clear();
                hotPlayBeanList.addAll(FpFpFragment.this.fpFpModel.getHotPlay());
                hotPlayRecyclerViewAdapter.setListDataChanged(hotPlayBeanList);

                Log.e("getFirstPageInfo", "==end==");
                // The content appears as soon as this first reply arrives, even if the guess
                // request has not answered yet.
                reLoading.setVisibility(View.GONE);
                sc.setVisibility(View.VISIBLE);
                noNet.setVisibility(View.GONE);
            }
        });


        // This request is started right after the first one without waiting for it, so the two
        // replies can arrive in either order. Its doOnSubscribe is empty, so it never touches the
        // loading or no-network views.
        BaseLoader.observe(RetrofitManager.builder().getFirstPageGuess())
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
                        // A guess failure is only logged; the guess grid keeps its earlier items,
                        // and the page stays visible if the first request succeeded.
                        Log.e("getFirstPage", "error==" + e);
                        Log.e("getFirstPageInfo", "==end==");
                    }

                    @Override
                    public void onNext(FpFpGuessModel fpFpGuessModel) {
                        FpFpFragment.this.fpFpGuessModel =fpFpGuessModel;

                        Log.e("getFirstPage", "" + FpFpFragment.this.fpFpGuessModel.toString());

                        // The guess grid is refilled the same way, from the response's getHotPlay
                        // list.
                        guessBeanList.clear();
                        guessBeanList.addAll( FpFpFragment.this.fpFpGuessModel.getHotPlay());
                        guessRecyclerViewAdapter.setListDataChanged(guessBeanList);

                        Log.e("getFirstPageInfo", "==end==");
                    }
                });
    }



    /**
     * 本地图片轮播广告的View
     */
    public class LocalImageHolderView implements Holder<Integer> {
        /**
         * Set in createView and used by UpdateUI, so createView must run first for the same
         * holder.
         */
        private ImageView imageView;
        @Override
        public View createView(Context context) {
            //你可以通过layout文件来创建，这里最好用建议自己new一个
            imageView = new ImageView(context);
            //请根据需求提前设置ImageView的大小和缩放模式
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }
        @Override
        public void UpdateUI(Context context, int position, Integer data) {
            // data is one of the resource ids from localImages, for the page at this position.
            imageView.setImageResource(data);
        }
    }


}
