/*
 * Renders a numbered row of episode buttons and marks the row at index playNum as playing. The
 * caller sets playNum through the three-argument constructor or setPlayNum, and replaces the list
 * with setListDataChanged. Only setListDataChanged calls notifyDataSetChanged, so a new playNum
 * shows once rows are rebound. Taps pass the row position and 1 to the registered listener.
 */
package com.lanlevio.qianbiclass.playVideo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlevio.qianbiclass.R;
import com.lanlevio.qianbiclass.base.BaseRecyclerAdapter;

import java.util.List;

public class PlayRecyclerViewAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {

    /**
     * Only the size of this list is used; its elements are never read here.
     */
    private List beanList;
    private Context context;
    private LayoutInflater mlayoutInflater;
    private BaseRecyclerAdapter.RecyclerViewAdapterListener recyclerViewAdapterListener;
    /**
     * Zero-based index of the highlighted row. With the two-argument constructor it stays 0, so
     * the first row is marked as playing.
     */
    private int playNum;

    public PlayRecyclerViewAdapter(Context context, List list) {
        mlayoutInflater = LayoutInflater.from(context);
        this.beanList = list;
        this.context = context;
    }

    public PlayRecyclerViewAdapter(Context context, List list, int playNum) {
        mlayoutInflater = LayoutInflater.from(context);
        this.beanList = list;
        this.context = context;
        this.playNum = playNum;
    }

    @Override
    public void setRecyclerViewAdapterListener(RecyclerViewAdapterListener recyclerViewAdapterListener) {
        this.recyclerViewAdapterListener = recyclerViewAdapterListener;
    }

    /**
     * Stores the index without notifying the adapter; the highlight moves when rows are next
     * bound.
     */
    public void setPlayNum(int playNum) {
        this.playNum = playNum;
    }

    @Override
    public void setListDataChanged(List beanList) {
        this.beanList = beanList;
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(mlayoutInflater.inflate(R.layout.play_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MyViewHolder) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            // Labels are one-based: position 0 shows "1" and position 4 shows "5".
            myViewHolder.video_num.setText(position + 1 + "");
            // The highlighted row swaps its number for the playing icon. Both views get a
            // visibility in each branch because recycled holders keep their earlier state.
            if (position == playNum) {
                myViewHolder.playing.setVisibility(View.VISIBLE);
                myViewHolder.video_num.setVisibility(View.GONE);
            } else {
                myViewHolder.playing.setVisibility(View.GONE);
                myViewHolder.video_num.setVisibility(View.VISIBLE);
            }
            myViewHolder.frameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sends the bound position and the constant 1.
                    recyclerViewAdapterListener.onClick(position, 1);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView video_num;
        ImageView playing;
        FrameLayout frameLayout;

        public MyViewHolder(View itemView) {
            super(itemView);
            frameLayout = itemView.findViewById(R.id.playButton);
            playing = itemView.findViewById(R.id.playing);
            video_num = itemView.findViewById(R.id.video_num);
        }
    }
}
