/*
 * Shows a paged video list for one category, chosen by higherId, with pull-to-refresh and
 * load-more. FPFragment calls setHigherId before the page is shown, and initData builds the
 * request URL from it, so the id must be set before initData runs. initViews sets up the list and
 * loads the first page. Refresh starts again from the first page, and loadMore asks for the next
 * page until totalNum is reached. getVideoInfo is the one network path: it appends results to
 * listBean, which the adapter shares, and updates totalNum and the loading, empty and error views.
 * Scrolling and refreshing also close FPFragment's search box.
 */
package com.lanlevio.qianbiclass.tabFirstpage;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lanlevio.qianbiclass.R;
import com.lanlevio.qianbiclass.base.BaseFragment;
import com.lanlevio.qianbiclass.base.BaseRecyclerAdapter;
import com.lanlevio.qianbiclass.okhttp.base.BaseLoader;
import com.lanlevio.qianbiclass.okhttp.networkInterface.RetrofitManager;
import com.lanlevio.qianbiclass.tabFirstpage.adapter.FpOthersRecyclerViewAdapter;
import com.lanlevio.qianbiclass.tabFirstpage.model.FpOtherModel;
import com.lanlevio.qianbiclass.utils.CommonUtil;
import com.lanlevio.qianbiclass.utils.DataConstants;
import com.lanlevio.qianbiclass.utils.GridSpacingItemDecoration;
import com.lanlevio.qianbiclass.utils.net.PublicParam;
import com.lanlevio.qianbiclass.utils.pushRefresh.BaseRefreshListener;
import com.lanlevio.qianbiclass.utils.pushRefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.functions.Action0;

public class FPOthersFragment extends BaseFragment {

    /**
     * Shared with the adapter and with the click handler, which reads it by position. It is
     * cleared only when the first page is loaded or refreshed, and appended to on every successful
     * response.
     */
    private List<FpOtherModel.VideoListTypeBean> listBean = new ArrayList<>();
    private FpOthersRecyclerViewAdapter fpOthersRecyclerViewAdapter1;
    private PullToRefreshLayout pullToRefreshLayout;
    private LinearLayout no_more;
    private ImageView no_result;
    private RelativeLayout noNet;
    private LinearLayout reLoad;
    private LinearLayout reLoading;
    private NestedScrollView scroll;

    private RecyclerView recyclerView1;
    private String url;
    private int noLastTotalVideoNum = 0;
    /**
     * 总页数
     */
    private int totalNum;
    /**
     * 显示视频总数
     */
    private int totalVideoNum;

    /**
     * 加载到第几页
     */
    private int pageNum = DataConstants.PAGENUM;
    /**
     * Category id sent to the server; it stays 0 if setHigherId was never called.
     */
    private int higherId;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_firstpage_others;
    }

    @Override
    protected void getIntentData() {

    }

    @Override
    protected void initData() {
        // The id is fixed into the URL here, so calling setHigherId after initData does not change
        // which category is fetched.
        url = "http://203.0.113.10:9000/LEXUE/pageGetVideoByType/?higherId=" + higherId;
    }

    @Override
    protected void initViews() {
        noNet = mRootView.findViewById(R.id.no_net);
        reLoad = mRootView.findViewById(R.id.reload);
        reLoading = mRootView.findViewById(R.id.reloading);
        pullToRefreshLayout = mRootView.findViewById(R.id.pullRefresh);
        no_more = mRootView.findViewById(R.id.no_more);
        no_result = mRootView.findViewById(R.id.no_result);
        scroll = mRootView.findViewById(R.id.scroll);

        recyclerView1 = mRootView.findViewById(R.id.recyclerView5);
        recyclerView1.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView1.addItemDecoration(new GridSpacingItemDecoration(1, 20, true));
        fpOthersRecyclerViewAdapter1 = new FpOthersRecyclerViewAdapter(mActivity, listBean);

        // The first request goes out as soon as the views are built.
        loadFirstPage();
    }

    @Override
    protected void setListener() {
        // The reload control asks for the first page again after a failed request.
        reLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadFirstPage();
            }
        });
        //刷新监听

        pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                FPFragment.searchDisappear(mActivity);
                PublicParam param = new PublicParam();
                // 下拉刷新操作.
                pageNum = DataConstants.PAGENUM;
                param.setPageNum(pageNum);
                param.setPageSize(DataConstants.PAGESIZE);
                listBean.clear();
                fpOthersRecyclerViewAdapter1.setListDataChanged(listBean);
                getVideoInfo(url, param);
                pageNum++;
            }

            @Override
            public void loadMore() {
                FPFragment.searchDisappear(mActivity);
                Log.e("totalNum====", "" + totalNum);
                // 加载操作.
                if (pageNum > totalNum) {
                    pullToRefreshLayout.finishLoadMore();
                } else {
                    PublicParam param = new PublicParam();
                    param.setPageNum(pageNum);
                    param.setPageSize(DataConstants.PAGESIZE);
                    getVideoInfo(url, param);
                    pageNum++;
                }
            }
        });
        // Dragging the scroll view closes an open search box and returns false, so scrolling still
        // works.
        scroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        FPFragment.searchDisappear(mActivity);
                        break;
                }
                return false;
            }
        });
    }


    /**
     * Clears the list, wires item clicks, attaches the adapter and requests page PAGENUM. It is
     * used both at start-up and by the reload control.
     */
    public void loadFirstPage() {

        listBean.clear();
        fpOthersRecyclerViewAdapter1.setRecyclerViewAdapterListener(new BaseRecyclerAdapter.RecyclerViewAdapterListener() {
            @Override
            public void onClick(int position, int state) {
                // The position is used directly as an index into listBean, so the adapter must
                // show listBean in the same order.
                String videoName = listBean.get(position).getTypeName();
                String loadUrl = listBean.get(position).getLoadURL();
                CommonUtil.jumpToPlayVideo(mActivity, videoName,loadUrl);
            }
        });
        recyclerView1.setAdapter(fpOthersRecyclerViewAdapter1);
        PublicParam param = new PublicParam();
        param.setPageSize(DataConstants.PAGESIZE);
        param.setPageNum(DataConstants.PAGENUM);
        getVideoInfo(url, param);
        // 首页已请求,下次加载从下一页开始
        pageNum = DataConstants.PAGENUM + 1;
        Log.e("Param====", param.toString());

    }

    public void setHigherId(int higherId) {
        this.higherId = higherId;
    }

    /**
     * 获取视频信息
     */
    private void getVideoInfo(String url, final PublicParam param) {
        // Single network path for the first page, refresh and load-more. The loading view is shown
        // when the subscription starts.
        BaseLoader.observe(RetrofitManager.builder(url)
                .getOtherVideo(param))
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        reLoading.setVisibility(View.VISIBLE);
                    }
                })
                .subscribe(new Subscriber<FpOtherModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("getOtherPage", "error==" + e);
                        reLoading.setVisibility(View.GONE);
                        recyclerView1.setVisibility(View.GONE);
                        noNet.setVisibility(View.VISIBLE);
                        pullToRefreshLayout.finishRefresh();
                        pullToRefreshLayout.finishLoadMore();


                    }

                    @Override
                    public void onNext(FpOtherModel fpOtherModel) {
                        Log.e("getOtherPage", "" + fpOtherModel.toString());


                        // Appends rather than replaces, so for the first page the caller must
                        // already have cleared listBean.
                        listBean.addAll(fpOtherModel.getVideoListType());
                        fpOthersRecyclerViewAdapter1.setListDataChanged(listBean);
                        totalNum = fpOtherModel.getTotalPageNums();
                        // Once the requested page is the last one, load-more is turned off and the
                        // no-more marker shown. For example, with 3 pages, page 3 turns it off
                        // while pages 1 and 2 keep it on.
                        if (param.getPageNum() == totalNum) {
                            pullToRefreshLayout.setCanLoadMore(false);
                            no_more.setVisibility(View.VISIBLE);
                            no_result.setVisibility(View.GONE);
                        } else {
                            pullToRefreshLayout.setCanLoadMore(true);
                            no_more.setVisibility(View.GONE);
                            no_result.setVisibility(View.GONE);

                        }
                        // Both spinners are ended because the same callback serves refresh and
                        // load-more.
                        pullToRefreshLayout.finishRefresh();
                        pullToRefreshLayout.finishLoadMore();
                        totalNum = fpOtherModel.getTotalPageNums();
                        Log.e("totalNum====", totalNum + "");
                        reLoading.setVisibility(View.GONE);
                        recyclerView1.setVisibility(View.VISIBLE);
                        noNet.setVisibility(View.GONE);
                    }
                });
    }
}
