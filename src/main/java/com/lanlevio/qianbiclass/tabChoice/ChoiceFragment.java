/*
 * Builds the choice tab: a vertical list of video groups fetched from the server, with loading and
 * no-network panels. initViews looks up the widgets, creates the adapter over an empty list and
 * starts the first load through loadChoice. The subscriber in getChoiceVideo refills
 * videoTypeBeanList and hands the first four groups to CFRecyclerViewAdapter. A tap on a group
 * item reads its name and URL back from videoTypeBeanList and opens the player through
 * CommonUtil.jumpToPlayVideo. The reload button runs loadChoice again.
 */
package com.lanlevio.qianbiclass.tabChoice;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlevio.qianbiclass.R;
import com.lanlevio.qianbiclass.base.BaseFragment;
import com.lanlevio.qianbiclass.okhttp.base.BaseLoader;
import com.lanlevio.qianbiclass.okhttp.networkInterface.RetrofitManager;
import com.lanlevio.qianbiclass.tabChoice.adapter.CFRecyclerViewAdapter;
import com.lanlevio.qianbiclass.tabChoice.model.ChoiceModel;
import com.lanlevio.qianbiclass.utils.CommonUtil;
import com.lanlevio.qianbiclass.utils.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.functions.Action0;

/**
 * Description:<精选界面>
 */

public class ChoiceFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Created in initViews; setListener dereferences it, so it relies on initViews having run
     * first.
     */
    private CFRecyclerViewAdapter cfRecyclerViewAdapter;

    private ImageView historyBt, searchBt;
    private TextView title;
    private RecyclerView recyclerView;

    // 加载，无网络相关自定义控件
    private LinearLayout reLoad, reLoading;
    private RelativeLayout noNet;
    /**
     * Backing list shared by the subscriber, which refills it, and the click listener, which reads
     * it by position. The adapter is given a subList view of this list, so both read the same
     * elements.
     */
    private List<ChoiceModel.VideoTypeBean> videoTypeBeanList = new ArrayList<>();
    /**
     * 上面为ChoiceFragment所需变量，下面是必须复写的抽象方法
     */

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_choice;
    }

    @Override
    protected void getIntentData() {

    }

    @Override
    protected void initViews() {
        // 初始化所需控件，请查看mRootView的包含控件'
        // findViewById的方法名为mRootView.findViewById
        historyBt = mRootView.findViewById(R.id.right1);
        // The history button is hidden, although setListener still registers a click handler for
        // it.
        historyBt.setVisibility(View.GONE);

        title = mRootView.findViewById(R.id.title);
        title.setText(getActivity().getResources().getString(R.string.app_name));


        // 加载，无网络相关自定义控件
        noNet = mRootView.findViewById(R.id.no_net);
        reLoad = mRootView.findViewById(R.id.reload);
        reLoading = mRootView.findViewById(R.id.reloading);

        recyclerView = mRootView.findViewById(R.id.recyclerView_choice);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, 10, false));
        // The adapter starts out with the list still empty; rows appear only after a successful
        // response.
        cfRecyclerViewAdapter = new CFRecyclerViewAdapter(mActivity, this, videoTypeBeanList);
        loadChoice();

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        historyBt.setOnClickListener(this);
        reLoad.setOnClickListener(this);
        cfRecyclerViewAdapter.setRecyclerViewAdapterListener(new CFRecyclerViewAdapter.RecyclerViewAdapterListener() {
            @Override
            public void onClick(int position, int state) {
                String videoName;
                String videoUrl;
                // position picks the group and state is used as an index into that group's choice
                // list. For example, (2, 1) opens the second choice of the third group.
                videoName = videoTypeBeanList.get(position).getChoice().get(state).getTypeName();
                videoUrl = videoTypeBeanList.get(position).getChoice().get(state).getLoadURL();
                CommonUtil.jumpToPlayVideo(mActivity,videoName, videoUrl);
            }
        });

    }

    /**
     * 上面为BaseFragment的API。 下面是声明的方法
     */

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reload:
                // Retrying runs the whole load again, including re-attaching the adapter and
                // layout manager.
                loadChoice();
                break;

            default:
                break;
        }
    }

    /**
     * Each call starts a new request, re-attaches the same adapter and sets a fresh
     * LinearLayoutManager.
     */
    public void loadChoice() {
        getChoiceVideo();
        recyclerView.setAdapter(cfRecyclerViewAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
    }


    private void getChoiceVideo() {
        BaseLoader.observe(RetrofitManager.builder().getChoiceVideo())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // The loading panel is shown as soon as the request is subscribed to.
                        reLoading.setVisibility(View.VISIBLE);
                    }
                })
                .subscribe(new Subscriber<ChoiceModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the list is hidden and the no-network panel is shown, whose
                        // reload button retries.
                        Log.e("getFirstPage", "error==" + e);
                        Log.e("getFirstPageInfo", "==end==");
                        reLoading.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                        noNet.setVisibility(View.VISIBLE);

                    }

                    @Override
                    public void onNext(ChoiceModel choiceModel) {
                        Log.e("getFirstPage", choiceModel.toString() + "");
                        // Clearing before addAll makes a reload replace the old groups instead of
                        // appending to them.
                        videoTypeBeanList.clear();
                        videoTypeBeanList.addAll(choiceModel.getVideoType());
                        // 只显示前四组
                        cfRecyclerViewAdapter.setListDataChanged(videoTypeBeanList.subList(0, 4));
                        reLoading.setVisibility(View.GONE);
                        // Showing the list again undoes the hiding done by an earlier error.
                        recyclerView.setVisibility(View.VISIBLE);
                        noNet.setVisibility(View.GONE);

                    }
                });

    }
}
