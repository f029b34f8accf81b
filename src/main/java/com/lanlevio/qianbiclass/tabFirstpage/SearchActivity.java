/*
 * Shows a paged list of videos for the module name passed in the "typeName" extra, with
 * pull-to-refresh and load-more. initData clears the list and requests the first page. loadMore
 * requests the page in pageNum and then advances it. search appends each page's results and uses
 * the reported total page count to enable or disable load-more and to show the no-more or
 * no-result markers. initViews must run before initData and setListener, because both use the
 * adapter it creates.
 */
package com.lanlevio.qianbiclass.tabFirstpage;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlevio.qianbiclass.R;
import com.lanlevio.qianbiclass.base.BaseActivity;
import com.lanlevio.qianbiclass.base.BaseRecyclerAdapter;
import com.lanlevio.qianbiclass.okhttp.base.BaseLoader;
import com.lanlevio.qianbiclass.okhttp.networkInterface.RetrofitManager;
import com.lanlevio.qianbiclass.tabFirstpage.adapter.FpOthersRecyclerViewAdapter;
import com.lanlevio.qianbiclass.tabFirstpage.model.FpSearchModel;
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

public class SearchActivity extends BaseActivity implements  View.OnClickListener {

    private TextView title;
    private ImageView back;

    private String typeName; // 模块名

    //属性
    private int pageNum = 2;
    /**
     * Total page count from the latest reply; it stays 0 until the first reply arrives, so a
     * loadMore before then finds 2 > 0 and only stops the spinner.
     */
    private int totalNum;
    private boolean loading = false;


    private RecyclerView recyclerView;
    private RecyclerView recyclerView1; // linear
    private FpOthersRecyclerViewAdapter fpOthersRecyclerViewAdapter;
    private FpOthersRecyclerViewAdapter fpOthersRecyclerViewAdapter1;
    /**
     * Shared with the adapter: search appends to it, initData clears it, and item clicks index
     * into it.
     */
    private List<FpSearchModel.SearchArrBean> listBean = new ArrayList<FpSearchModel.SearchArrBean>();

    //除开网络的时候使用的视图
    private PullToRefreshLayout pullToRefreshLayout;
    private LinearLayout reLoad;
    private LinearLayout reLoading;
    private RelativeLayout noNet;
    private LinearLayout no_more;
    private ImageView no_result;

    @Override
    protected void bindXml() {
        setContentView(R.layout.activity_search);
    }

    @Override
    protected void getIntentData() {
        typeName = getIntent().getStringExtra("typeName");
    }

    @Override
    protected void initData() {
        // Emptying the list and notifying the adapter before the request makes a refresh or retry
        // start from a blank list instead of appending to old results.
        listBean.clear();
        fpOthersRecyclerViewAdapter1.setListDataChanged(listBean);
        PublicParam param = new PublicParam();
        param.setTypeName(typeName);
        param.setPageSize(DataConstants.PAGESIZE);
        param.setPageNum(DataConstants.PAGENUM);
        search(param);
        // Set after the first-page request is issued, so the next loadMore asks for page 2.
        pageNum = 2;
    }

    @Override
    protected void initViews() {
        title = findViewById(R.id.title);
        // typeName comes from getIntentData, which must therefore have run before this title is
        // set.
        title.setText(typeName);
        back = findViewById(R.id.left);

        //加载视图控件
        noNet = findViewById(R.id.no_net);
        reLoad = findViewById(R.id.reload);
        reLoading = findViewById(R.id.reloading);

        pullToRefreshLayout = findViewById(R.id.pullRefresh);
        no_more = findViewById(R.id.no_more);
        no_result = findViewById(R.id.no_result);

        //linear recycler view
        recyclerView1 =findViewById(R.id.recyclerView5);
        // One column with a spacing of 20, edges included, inside a vertical linear layout.
        recyclerView1.addItemDecoration(new GridSpacingItemDecoration(1, 20, true));
        fpOthersRecyclerViewAdapter1 = new FpOthersRecyclerViewAdapter(this,listBean);
        recyclerView1.setAdapter(fpOthersRecyclerViewAdapter1);
        recyclerView1.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void setListener() {
        back.setOnClickListener(this);

        pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                initData();
            }

            @Override
            public void loadMore() {
                Log.e("totalNum====",""+totalNum);
                // Worked example with totalNum 3: pages 2 and 3 are requested while pageNum moves
                // from 2 to 4, and the next call finds 4 > 3 and only ends the load-more gesture.
                if(pageNum>totalNum){
                    pullToRefreshLayout.finishLoadMore();
                }else {
                    PublicParam param = new PublicParam();
                    param.setTypeName(typeName);
                    param.setPageNum(pageNum);
                    param.setPageSize(DataConstants.PAGESIZE);
                    search(param);
                    // pageNum advances as soon as the request is issued, not when its reply
                    // arrives.
                    pageNum++;
                }
            }
        });

        fpOthersRecyclerViewAdapter1.setRecyclerViewAdapterListener(new BaseRecyclerAdapter.RecyclerViewAdapterListener() {
            @Override
            public void onClick(int position, int state) {
                // position indexes listBean directly, because it is the same list the adapter
                // displays.
                String videoName = listBean.get(position).getTypeName();
                String loadUrl = listBean.get(position).getLoadURL();

                CommonUtil.jumpToPlayVideo(mActivity,videoName,loadUrl);
            }
        });
        reLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry does a full reload from the first page, clearing the list.
                initData();
            }
        });
    }



    /**
     * 按模块名分页搜索
     * @param param 搜索参数
     */
    private synchronized void search(PublicParam param) {

        Log.e("Param","param=="+param);

        // The loading indicator is shown when the request starts; every reply path hides it again.
        BaseLoader.observe(RetrofitManager.builder().postSearch(param))
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        reLoading.setVisibility(View.VISIBLE);
                    }
                })
                .subscribe(new Subscriber<FpSearchModel>() {
            @Override
            public void onCompleted() {
            }
            @Override
            public void onError(Throwable e) {
                Log.e("getFirstPage", "error==" + e);
                Log.e("getFirstPageInfo", "==end==");
                // On failure, the list is hidden behind the no-network panel and both refresh and
                // load-more spinners are stopped; listBean keeps its items.
                reLoading.setVisibility(View.GONE);
                recyclerView1.setVisibility(View.GONE);
                noNet.setVisibility(View.VISIBLE);
                pullToRefreshLayout.finishRefresh();
                pullToRefreshLayout.finishLoadMore();
            }

            @Override
            public void onNext(FpSearchModel fpSearchModel) {
                Log.e("getFirstPage", "" + fpSearchModel.toString());

                // Results are appended, so a fresh load relies on initData having cleared the list
                // first.
                listBean.addAll(fpSearchModel.getSearchArr());
                fpOthersRecyclerViewAdapter1.setListDataChanged(listBean);

                Log.e("getFirstPageInfo", "==end==");
                totalNum =fpSearchModel.getTotalPageNums();
                Log.e("totalNum====",""+totalNum);

                // A total of zero pages means nothing matched, so load-more is turned off and the
                // no-result image is shown instead of the no-more marker.
                if(totalNum==0){
                    pullToRefreshLayout.setCanLoadMore(false);
                    no_more.setVisibility(View.GONE);
                    no_result.setVisibility(View.VISIBLE);
                }else{
                    // Compares the page that was requested with the total, so page 3 of 3 turns
                    // off load-more and shows the no-more marker, while page 2 of 3 keeps
                    // load-more on.
                    if(param.getPageNum()==totalNum){
                        pullToRefreshLayout.setCanLoadMore(false);
                        no_more.setVisibility(View.VISIBLE);
                        no_result.setVisibility(View.GONE);
                    }else{
                        pullToRefreshLayout.setCanLoadMore(true);
                        no_more.setVisibility(View.GONE);
                        no_result.setVisibility(View.GONE);
                    }
                }

                // Both spinners are stopped whichever gesture started the request, since search
                // does not track which one did.
                pullToRefreshLayout.finishRefresh();
                pullToRefreshLayout.finishLoadMore();
                reLoading.setVisibility(View.GONE);
                recyclerView1.setVisibility(View.VISIBLE);
                noNet.setVisibility(View.GONE);
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The back arrow in the title bar behaves like the system back button.
            case R.id.left:
                onBackPressed();
                break;
        }
    }

}
