/*
 * Lists videos of any length in public_video_layout2 rows, one row per list element. A row is
 * filled from either a video-type bean or a search-result bean, chosen by runtime type. Its
 * picture is loaded with Picasso from a fixed server prefix plus the bean's picture path, and a
 * no-net image stands in while loading and on error. The list is swapped through
 * setListDataChanged, and taps go to the BaseRecyclerAdapter listener.
 */
package com.lanlevio.qianbiclass.tabFirstpage.adapter;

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
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lanlevio.qianbiclass.R;
import com.lanlevio.qianbiclass.base.BaseRecyclerAdapter;
import com.lanlevio.qianbiclass.tabFirstpage.model.FpOtherModel;
import com.lanlevio.qianbiclass.tabFirstpage.model.FpSearchModel;

import java.util.List;

public class FpOthersRecyclerViewAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {

    private LayoutInflater mlayoutInflater;
    /**
     * Raw list so one adapter can hold both FpOtherModel.VideoListTypeBean and
     * FpSearchModel.SearchArrBean elements.
     */
    private List beanList;
    private BaseRecyclerAdapter.RecyclerViewAdapterListener recyclerViewAdapterListener;
    private Context context;

    /**
     * The context is kept for Picasso loads and for the holder's screen-width sizing.
     */
    public FpOthersRecyclerViewAdapter(Context context, List beanList){
        mlayoutInflater = LayoutInflater.from(context);
        this.beanList = beanList;
        this.context = context;
    }

    //提供set方法，用于设置接口
    @Override
    public void setRecyclerViewAdapterListener(BaseRecyclerAdapter.RecyclerViewAdapterListener recyclerViewAdapterListener) {
        this.recyclerViewAdapterListener = recyclerViewAdapterListener;
    }

    @Override
    public void setListDataChanged(List list){
        this.beanList = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new MyViewHolder(mlayoutInflater.inflate(R.layout.public_video_layout2,parent,false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder1, final int position) {

        // Only MyViewHolder is ever created here, so this check always passes for holders from
        // onCreateViewHolder.
        if (holder1 instanceof MyViewHolder) {
            final MyViewHolder holder = (MyViewHolder) holder1;

            // Logs, on every bind, whether the element is a video-type bean.
            Log.e("beanlist=====", (beanList.get(position) instanceof FpOtherModel.VideoListTypeBean) + "");
            // Type decides which getters fill the row. Video beans supply briefing text, and
            // search beans have their info hidden.
            if (beanList.get(position) instanceof FpOtherModel.VideoListTypeBean) {
                final FpOtherModel.VideoListTypeBean listData = (FpOtherModel.VideoListTypeBean) beanList.get(position);

                holder.videoName.setText(listData.getTypeName());
                holder.videoInfo.setText(listData.getBriefing());
                // Play count is turned into text by concatenation, so a number is not taken as a
                // string resource id.
                holder.videoPlayNum.setText(listData.getPlayTimes() + "");

                // A recommend value of exactly 1 shows the badge. Any other value sets GONE,
                // resetting recycled rows.
                if (listData.getIsRecommand() == 1)
                    holder.lableChoice.setVisibility(View.VISIBLE);
                else
                    holder.lableChoice.setVisibility(View.GONE);
                if (listData.getIsNewOnline() == 1)
                    holder.lableNew.setVisibility(View.VISIBLE);
                else
                    holder.lableNew.setVisibility(View.GONE);

                //          网络数据图片设置
                Picasso.with(context)
                        .load("http://203.0.113.10:9000/LEXUE/"+listData.getPicURL())
                        .placeholder(R.mipmap.no_net_small)
                        .error(R.mipmap.no_net_small)
                        .into(holder.videoPic);

                // Position is the bind-time index. Taps before a listener is set are ignored.
                holder.linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (recyclerViewAdapterListener != null) {
                            recyclerViewAdapterListener.onClick(position, 1);
                        }
                    }
                });
            } else if (beanList.get(position) instanceof FpSearchModel.SearchArrBean) {
                // Search results carry no briefing, so only name, play count, badges and picture
                // are filled.
                final FpSearchModel.SearchArrBean listData = (FpSearchModel.SearchArrBean) beanList.get(position);
                holder.videoName.setText(listData.getTypeName());
                // Concatenation makes the count a string, as with the video-type bean.
                holder.videoPlayNum.setText(listData.getPlaytimes() + "");
                if (listData.getIsRecommand() == 1)
                    holder.lableChoice.setVisibility(View.VISIBLE);
                else
                    holder.lableChoice.setVisibility(View.GONE);
                if (listData.getIsNewOnline() == 1)
                    holder.lableNew.setVisibility(View.VISIBLE);
                else
                    holder.lableNew.setVisibility(View.GONE);

                //          网络数据图片设置
                Picasso.with(context)
                        .load("http://203.0.113.10:9000/LEXUE/"+listData.getPicURL())
                        .placeholder(R.mipmap.no_net_small)
                        .error(R.mipmap.no_net_small)
                        .into(holder.videoPic);
                holder.linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (recyclerViewAdapterListener != null) {
                            recyclerViewAdapterListener.onClick(position, 1);
                        }
                    }
                });
                // INVISIBLE keeps the info view's space, so search rows keep the same height as
                // video rows.
                holder.videoInfo.setVisibility(View.INVISIBLE);
            } else {
                // Elements of any other type are logged and leave the holder as it was.
                Log.e("beanlist=====", "xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx");
            }

        }
    }

    @Override
    public int getItemCount() {
        // One row per list element, so an empty list shows no rows.
        return  beanList.size();
    }

    /**
     * Inner class so it can read the adapter's context when sizing the picture box.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{

        LinearLayout linearLayout;
        ImageView videoPic;
        TextView videoName;
        ImageView lableChoice;
        ImageView lableNew;
        ImageView lableOnly;
        TextView videoPlayNum;
        TextView videoInfo;
        FrameLayout frameLayout;

        public MyViewHolder(View view){
            super(view);
            linearLayout = view.findViewById(R.id.video_layout2);

            frameLayout= view.findViewById(R.id.video_pic_box);
            ViewGroup.LayoutParams params = frameLayout.getLayoutParams();
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int screenWidth = dm.widthPixels;
            // Box takes half the screen width, and its height is three fifths of that half. For
            // example, 1080 pixels gives width 540 and height 1080 * 3 / 5 / 2 = 324.
            params.width = screenWidth/2;
            params.height = screenWidth*3/5/2;
            frameLayout.setLayoutParams(params);

            videoPic = view.findViewById(R.id.video_pic);
            videoName = view.findViewById(R.id.video_name);
            lableChoice = view.findViewById(R.id.lable_choice);
            lableNew = view.findViewById(R.id.lable_new);
            lableOnly = view.findViewById(R.id.lable_only);
            videoPlayNum = view.findViewById(R.id.videoPlayNumber);
            videoInfo = view.findViewById(R.id.video_info);

        }
    }
}
