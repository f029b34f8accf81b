/*
 * Shows hot-play videos as cards with a Picasso-loaded picture, a name, a play count and an
 * optional badge. The list is held by reference, and setListDataChanged swaps in a new one and
 * redraws every row. onBindViewHolder casts each element to FpFpGuessModel.HotPlayBean, so callers
 * must pass only such beans. A tap on a card goes to the registered listener with the row position
 * and a fixed second argument of 1.
 */
package com.lanlevio.qianbiclass.playVideo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lanlevio.qianbiclass.R;
import com.lanlevio.qianbiclass.base.BaseRecyclerAdapter;
import com.lanlevio.qianbiclass.tabFirstpage.model.FpFpGuessModel;

import java.util.List;

public class GuessRecyclerViewAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {

    /**
     * Raw list whose elements are cast to HotPlayBean only when a row is bound.
     */
    private List beanList;
    private Context context;
    /**
     * Built once from the constructor's context and reused to inflate every row.
     */
    private LayoutInflater mlayoutInflater;
    /**
     * May stay null; the card click handler checks for null before forwarding.
     */
    private BaseRecyclerAdapter.RecyclerViewAdapterListener recyclerViewAdapterListener;

    public GuessRecyclerViewAdapter(Context context, List list) {
        mlayoutInflater = LayoutInflater.from(context);
        this.beanList = list;
        this.context = context;
    }

    @Override
    public void setRecyclerViewAdapterListener(RecyclerViewAdapterListener recyclerViewAdapterListener) {
        this.recyclerViewAdapterListener = recyclerViewAdapterListener;
    }

    @Override
    public void setListDataChanged(List beanList) {
        this.beanList = beanList;
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored and only MyViewHolder instances
        // are created.
        return new MyViewHolder(mlayoutInflater.inflate(R.layout.public_video_layout5, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MyViewHolder) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            FpFpGuessModel.HotPlayBean hotPlayListBean = (FpFpGuessModel.HotPlayBean) beanList.get(position);
            // Appending "" turns a null type name into the text "null" instead of passing null to
            // setText.
            myViewHolder.videoName.setText(hotPlayListBean.getTypeName() + "");
            // Only beans whose type equals this fixed string show the lableOnly badge. Setting
            // GONE in the other branch matters because recycled holders would otherwise keep a
            // badge left visible by an earlier row.
            if ("小豆派派来了".equals(hotPlayListBean.getType())) {
                myViewHolder.lableOnly.setVisibility(View.VISIBLE);
            } else {
                myViewHolder.lableOnly.setVisibility(View.GONE);
            }
            // The URL is a fixed server prefix plus the bean's relative picture path. The same
            // small no-network image is shown while loading and again if loading fails.
            Picasso.with(context).load("http://203.0.113.1:9000/LEXUE/" + hotPlayListBean.getPicURL()).placeholder(R.mipmap.no_net_small).error(R.mipmap.no_net_small).into(myViewHolder.videoPic);
            myViewHolder.videoPlayNum.setText(hotPlayListBean.getPlaytimes() + "");
            myViewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (recyclerViewAdapterListener != null) {
                        // The listener receives the position captured at bind time and the
                        // constant 1 as its state argument.
                        recyclerViewAdapterListener.onClick(position, 1);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Logs the list size on every call, and RecyclerView calls this often.
        Log.e("getGuess", "====" + beanList.size());
        return beanList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView videoPic;
        LinearLayout linearLayout;
        TextView videoName;
        ImageView lableNew, lableChoice, lableOnly;
        TextView videoPlayNum;

        public MyViewHolder(View itemView) {
            super(itemView);
            linearLayout = itemView.findViewById(R.id.video_layout5);
            videoPic = itemView.findViewById(R.id.video_pic);
            videoName = itemView.findViewById(R.id.video_name);
            lableChoice = itemView.findViewById(R.id.lable_choice);
            lableNew = itemView.findViewById(R.id.lable_new);
            lableOnly = itemView.findViewById(R.id.lable_only);
            videoPlayNum = itemView.findViewById(R.id.videoPlayNumber);
        }
    }
}
