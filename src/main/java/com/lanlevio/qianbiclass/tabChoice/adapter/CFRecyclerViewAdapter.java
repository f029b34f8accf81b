/*
 * Fills a RecyclerView with one row per video category, each row showing a header and up to three
 * video tiles. Every item of beanList is cast to ChoiceModel.VideoTypeBean, and its choice list
 * fills the holder's tiles in order. The first tile is full-screen-width tall, and the later ones
 * are half that height. Tapping the header moves the main pager to page 0, flips the bottom radio
 * tabs and selects a FPFragment top tab. Tapping a tile passes the row and tile indices to the
 * listener. setListDataChanged swaps the data and rebinds every row.
 */
package com.lanlevio.qianbiclass.tabChoice.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lanlevio.qianbiclass.R;
import com.lanlevio.qianbiclass.main.MainActivity;
import com.lanlevio.qianbiclass.tabChoice.ChoiceFragment;
import com.lanlevio.qianbiclass.tabChoice.model.ChoiceModel;
import com.lanlevio.qianbiclass.tabFirstpage.FPFragment;
import com.lanlevio.qianbiclass.tabFirstpage.FpFpFragment;

import java.util.ArrayList;
import java.util.List;

public class CFRecyclerViewAdapter extends RecyclerView.Adapter<CFRecyclerViewAdapter.MyViewHolder>{

    private Context context;

    /**
     * Raw list whose items must be ChoiceModel.VideoTypeBean, since onBindViewHolder casts each
     * one; getItemCount reads its size, so it must not be null.
     */
    private List beanList;

    private ChoiceFragment fragment;

    private LayoutInflater mlayoutInflater;

    /**
     * Receives tile taps; set it through setRecyclerViewAdapterListener before rows can be tapped,
     * because tile clicks call it directly.
     */
    private RecyclerViewAdapterListener recyclerViewAdapterListener;

    /**
     * typePosition is the adapter row of the category; videoPosition is the tile index, 0 to 2,
     * which is also the index into that category's choice list.
     */
    public interface RecyclerViewAdapterListener{
        void onClick(int typePosition, int videoPosition);
    }

    //获取必要数据
    public  CFRecyclerViewAdapter(Context context, ChoiceFragment fragment, List beanList){
        mlayoutInflater=LayoutInflater.from(context);
        this.context=context;
        this.fragment=fragment;
        this.beanList=beanList;
    }

    public void setRecyclerViewAdapterListener(RecyclerViewAdapterListener recyclerViewAdapterListener){
        this.recyclerViewAdapterListener=recyclerViewAdapterListener;
    }

    /**
     * Keeps the given list reference as the new data source; notifyDataSetChanged makes every
     * visible row bind again against it.
     */
    public void setListDataChanged(List beanList){
        this.beanList=beanList;
        notifyDataSetChanged();
    }

    /*********************重写父类方法****************************/
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Every row uses the same layout, whatever viewType is; attachToRoot is false because
        // RecyclerView adds the view to the parent itself.
        return  new MyViewHolder(mlayoutInflater.inflate(R.layout.public_video_layout3,parent,false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final ChoiceModel.VideoTypeBean listData=(ChoiceModel.VideoTypeBean) beanList.get(position);
        final List<ChoiceModel.VideoTypeBean.ChoiceBean> choiceBean=listData.getChoice();
        holder.tabName.setText(listData.getTypeName());

        //设置tab点击
        holder.tabGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("click=====","Click");
                //实现跳转功能
                MainActivity.mMainViewPager.setCurrentItem(0,false);

                ((RadioButton)MainActivity.bottomTab.getChildAt(1))
                        .setTextColor(context.getResources().getColor(R.color.black));
                ((RadioButton)MainActivity.bottomTab.getChildAt(1)).setChecked(false);
                ((RadioButton)MainActivity.bottomTab.getChildAt(0))
                        .setTextColor(context.getResources().getColor(R.color.styleColor));
                ((RadioButton)MainActivity.bottomTab.getChildAt(0)).setChecked(true);
                // Selects the top tab one past the row, so row 0 opens tab 1, row 1 opens tab 2,
                // and so on.
                FPFragment.topTab.getTabAt(position+1).select();
            }
        });

        // Stops at whichever is smaller, the choice count or the three tiles, so choices past the
        // third are not shown. Tiles left unfilled keep data from an earlier bind; the switch
        // below hides them.
        for (int i=0;i<choiceBean.size() && i<holder.videoList.size();i++){
            holder.videoList.get(i).getVideoName().setText(choiceBean.get(i).getTypeName());
            // The image path is picURL appended to a fixed server prefix; the same small image
            // stands in while loading and on failure.
            Picasso.with(context)
                    .load("http://203.0.113.10:9000/files/"+ choiceBean.get(i).getPicURL())
                    .placeholder(R.mipmap.no_net_small)
                    .error(R.mipmap.no_net_small)
                    .into(holder.videoList.get(i).getVideo_pic());

            // Only a value of 1 shows the badge. The else branch is needed because a reused holder
            // may still show the badge from another row.
            if(choiceBean.get(i).getIsRecommand()==1){
                holder.videoList.get(i).getLable_choice().setVisibility(View.VISIBLE);
            }else {
                holder.videoList.get(i).getLable_choice().setVisibility(View.GONE);
            }
            if(choiceBean.get(i).getIsNewOnline()==1){
                holder.videoList.get(i).getLable_new().setVisibility(View.VISIBLE);
            }else {
                holder.videoList.get(i).getLable_new().setVisibility(View.GONE);
            }

            // Concatenating with "" turns the int into text; passing the int alone to setText
            // would be taken as a string resource id.
            holder.videoList.get(i).getPlayNum().setText(""+choiceBean.get(i).getPlayTimes());
            // The loop variable changes, so a final copy is captured for the click callback.
            final int videoIndex=i;
            holder.videoList.get(i).getFrameLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    recyclerViewAdapterListener.onClick(position,videoIndex);
                }
            });
            // Heights come from the screen width, not the parent's: with a width of 1080 and a
            // spacing of 30, tile 0 gets 1080*3/5 = 648, and the others get ((1080-30)*3/5)/2 =
            // 315, using integer division.
            ViewGroup.LayoutParams params=holder.videoList.get(i).frameLayout.getLayoutParams();
            DisplayMetrics dm=context.getResources().getDisplayMetrics();
            int width=dm.widthPixels;
            if(i==0){
                params.width=ViewGroup.LayoutParams.MATCH_PARENT;
                params.height=width*3/5;
            }else{
                params.width=ViewGroup.LayoutParams.MATCH_PARENT;
                params.height=((width-FpFpFragment.spacing )*3/5)/2;
            }

            holder.videoList.get(i).frameLayout.setLayoutParams(params);
        }

        //复用的视图先恢复可见
        holder.linearLayout.setVisibility(View.VISIBLE);
        // Restores visibility first, because a recycled holder may have been hidden by the switch
        // for a row with fewer choices.
        holder.only_one.setVisibility(View.VISIBLE);
        holder.only_two.setVisibility(View.VISIBLE);
        // 0 choices hides the whole video area; 1 hides both only_one and only_two; 2 makes
        // only_two INVISIBLE so it still takes up its space; 3 or more leaves everything shown.
        switch (choiceBean.size()){
            case 0:
                holder.linearLayout.setVisibility(View.GONE);
                break;
            case 1:
                holder.only_one.setVisibility(View.GONE);
                holder.only_two.setVisibility(View.GONE);
                break;
            case 2:
                holder.only_two.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }
    /**
     * Looks up the header views once, then builds one MyVideoView per tile from an id array, so
     * videoList index i is tile i.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{
        //tab_layout
        RelativeLayout tabGo;
        TextView tabName;
        //from id
        int[] address1;
        int[] address2;
        int[] address3;
        List<MyVideoView> videoList=new ArrayList<MyVideoView>();
        //实例化
        LinearLayout linearLayout;
        LinearLayout only_one;
        LinearLayout only_two;
        public MyViewHolder(View view) {
            super(view);
            linearLayout=view.findViewById(R.id.video_layout3);
            only_one=view.findViewById(R.id.only_one);
            only_two=view.findViewById(R.id.only_two);
            //tab
            tabGo=view.findViewById(R.id.tabGo);
            tabName=view.findViewById(R.id.tabName);
            //from
            address1=new int[]{
                    R.id.video_pic,R.id.lable_choice,
                    R.id.lable_new,R.id.lable_only,
                    R.id.video_name,R.id.videoPlayNumber,
                    R.id.first};
            address2=new int[]{
                    R.id.video_pic2,R.id.lable_choice2,
                    R.id.lable_new2,R.id.lable_only2,
                    R.id.video_name2,R.id.videoPlayNumber2,
                    R.id.second};
            address3=new int[]{
                    R.id.video_pic3,R.id.lable_choice3,
                    R.id.lable_new3,R.id.lable_only3,
                    R.id.video_name3,R.id.videoPlayNumber3,
                    R.id.third};
            videoList.add(new MyVideoView(view,address1));
            videoList.add(new MyVideoView(view,address2));
            videoList.add(new MyVideoView(view,address3));
        }
    }
    /**
     * Holds the seven views of one tile. The constructor needs exactly seven ids; with any other
     * count it only logs, and every view stays null.
     */
    private class MyVideoView{
        private ImageView video_pic;
        private ImageView lable_choice;
        private ImageView lable_new;
        private ImageView lable_only;
        private TextView videoName;
        private TextView playNum;
        private FrameLayout frameLayout;
        public MyVideoView(View view,int[]address){
            if(address.length==7){
                // If a lookup throws, for example because an id's view is a different type from
                // the field, it is logged. Fields assigned before the failure keep their views,
                // and the rest stay null.
                try{
                    //获取控件
                    this.video_pic=view.findViewById(address[0]);
                    this.lable_choice=view.findViewById(address[1]);
                    this.lable_new=view.findViewById(address[2]);
                    this.lable_only=view.findViewById(address[3]);
                    this.videoName=view.findViewById(address[4]);
                    this.playNum=view.findViewById(address[5]);
                    this.frameLayout=view.findViewById(address[6]);
                }catch (Exception e){
                    Log.e("ERROR","error==您初始化数组不符合规范");
                    Log.e("ERROR","error=="+e);
                }
            }else{
                Log.e("ERROR","error==您初始化数组不符合规范");
            }

        }

        public FrameLayout getFrameLayout() {
            return frameLayout;
        }

        public void setFrameLayout(FrameLayout frameLayout) {
            this.frameLayout = frameLayout;
        }

        public ImageView getVideo_pic() {
            return video_pic;
        }

        public void setVideo_pic(ImageView video_pic) {
            this.video_pic = video_pic;
        }

        public ImageView getLable_choice() {
            return lable_choice;
        }

        public void setLable_choice(ImageView lable_choice) {
            this.lable_choice = lable_choice;
        }

        public ImageView getLable_new() {
            return lable_new;
        }

        public void setLable_new(ImageView lable_new) {
            this.lable_new = lable_new;
        }

        public ImageView getLable_only() {
            return lable_only;
        }

        public void setLable_only(ImageView lable_only) {
            this.lable_only = lable_only;
        }

        public TextView getVideoName() {
            return videoName;
        }

        public void setVideoName(TextView videoName) {
            this.videoName = videoName;
        }

        public TextView getPlayNum() {
            return playNum;
        }

        public void setPlayNum(TextView playNum) {
            this.playNum = playNum;
        }
    }
}
