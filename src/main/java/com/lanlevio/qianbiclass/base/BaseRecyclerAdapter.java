/*
 * Generic base for RecyclerView adapters. Subclasses supply setListDataChanged to take a new item
 * list, and callers may register a click callback through setRecyclerViewAdapterListener.
 */
package com.lanlevio.qianbiclass.base;

import android.support.v7.widget.RecyclerView;

import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private RecyclerViewAdapterListener recyclerViewAdapterListener;

    public void setRecyclerViewAdapterListener(RecyclerViewAdapterListener recyclerViewAdapterListener) {
        this.recyclerViewAdapterListener = recyclerViewAdapterListener;
    }

    public abstract void setListDataChanged(List<T> list);


    public interface RecyclerViewAdapterListener {
        /**
         * Receives the clicked item's position and an int id.
         */
        void onClick(int position, int id);
    }
}
