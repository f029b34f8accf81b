/*
 * Shows a fixed block of four video cards in the public_video_layout1 layout shared by the
 * first-page blocks. Picture, title and introduction come from the FpFpConst tables at indices 8
 * to 11. The FpFpGuessModel.HotPlayBean list decides only whether the only-label badge is shown. A
 * list from the constructor or setListDataChanged is read when rows bind, and taps reach the
 * listener set through setRecyclerViewAdapterListener.
 */
package com.lanlevio.qianbiclass.tabFirstpage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlevio.qianbiclass.R;
import com.lanlevio.qianbiclass.tabFirstpage.FpFpConst;
import com.lanlevio.qianbiclass.tabFirstpage.FpFpFragment;
import com.lanlevio.qianbiclass.tabFirstpage.model.FpFpGuessModel;

import java.util.List;

public class FpFpGuessRecyclerViewAdapter extends RecyclerView.Adapter<FpFpGuessRecyclerViewAdapter.MyViewHolder> {

    private LayoutInflater mlayoutInflater;
    private List<FpFpGuessModel.HotPlayBean> beanList;
    private RecyclerViewAdapterListener recyclerViewAdapterListener;
    private int state = 0;
    /**
     * Row count reported to the RecyclerView no matter how long the list is. It is also the
     * minimum list size for binding.
     */
    private int num = 4;
    private Context context;

    /**
     * Tap callback. This adapter always sends type 1 along with the position.
     */
    public interface RecyclerViewAdapterListener{
        public void onClick(int position, int type);
    }

    public FpFpGuessRecyclerViewAdapter(Context context, List<FpFpGuessModel.HotPlayBean> beanList){
        mlayoutInflater = LayoutInflater.from(context);
        this.beanList = beanList;
        this.context = context;
    }

    //提供set方法，用于设置接口
    public void setRecyclerViewAdapterListener(RecyclerViewAdapterListener recyclerViewAdapterListener) {
        this.recyclerViewAdapterListener = recyclerViewAdapterListener;
    }
    /**
     * Holds the passed list as is and redraws all four rows. Its items are read as
     * FpFpGuessModel.HotPlayBean.
     */
    public void setListDataChanged(List list){
        this.beanList = list;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new MyViewHolder(mlayoutInflater.inflate(R.layout.public_video_layout1,parent,false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Below four beans the rows stay unbound, which avoids reading past the end of the list.
        if (beanList.size()>=num) {
            final FpFpGuessModel.HotPlayBean listData = beanList.get(position);
//          本地数据图片设置

            holder.videoName.setText("" + listData.getTypeName());

                // Only this exact type string shows the badge, and a null type hides it because
                // equals is called on the literal.
                if ("小豆派派来了".equals(listData.getType())){
                    holder.lableOnly.setVisibility(View.VISIBLE);
                } else {
                    holder.lableOnly.setVisibility(View.GONE);
                }
                // Offset 8 maps positions 0 to 3 onto table entries 8 to 11, after the entries the
                // daily and hot-play blocks use. Each table therefore needs at least 12 entries.
                holder.videoPic.setImageResource(FpFpConst.VIDEO_PIC[position+8]);
                holder.videoName.setText(FpFpConst.VIDEO_NAME[position+8]);
                holder.videoInfo.setText(FpFpConst.VIDEO_INFO[position+8]);

            holder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The null check runs at tap time, so taps before a listener is set do
                    // nothing.
                    if (recyclerViewAdapterListener != null){
                        recyclerViewAdapterListener.onClick(position, 1);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return  num;
    }

    class MyViewHolder extends RecyclerView.ViewHolder{

        LinearLayout linearLayout;
        ImageView videoPic;
        TextView videoName;
        ImageView lableChoice;
        ImageView lableNew;
        ImageView lableOnly;
        TextView videoInfo;
        FrameLayout frameLayout;

        public MyViewHolder(View view){
            super(view);

            linearLayout = view.findViewById(R.id.video_layout1);

            frameLayout= view.findViewById(R.id.video_pic_box);
            ViewGroup.LayoutParams params = frameLayout.getLayoutParams();
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int screenWidth = dm.widthPixels;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Integer math, one step at a time. For example, screen width 720 with spacing 20
            // gives (720 - 20) * 3 / 5 / 2 = 210 pixels of box height.
            params.height = (screenWidth-FpFpFragment.spacing)*3/5/2;
            frameLayout.setLayoutParams(params);

            videoPic = view.findViewById(R.id.video_pic);
            videoName = view.findViewById(R.id.video_name);
            lableChoice = view.findViewById(R.id.lable_choice);
            lableNew = view.findViewById(R.id.lable_new);
            lableOnly = view.findViewById(R.id.lable_only);
            videoInfo = view.findViewById(R.id.video_introduction);

        }
    }
}
