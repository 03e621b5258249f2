/*
 * Generic RecyclerView adapter that keeps items in its own list and leaves holder creation and
 * binding to subclasses. Replacing data copies the incoming list; appending adds to it; each
 * change is followed by a full refresh.
 */
package com.hospital.civil.base.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 适配器基类，list 不为 null
 */
public abstract class BaseRvAdapter<T, H extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<H> {
    protected Context context;
    protected List<T> list = new ArrayList<>();

    public BaseRvAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns the live list; edits made through it show only after the next notify.
     */
    public List<T> getList() {
        return list;
    }

    /**
     * 替换数据
     */
    public void setDatas(List<T> datas) {
        // Copying means later changes to the caller's list do not reach the adapter; null becomes
        // an empty list.
        list = datas == null ? new ArrayList<>() : new ArrayList<>(datas);
        notifyDataSetChanged();
    }

    /**
     * 追加数据
     */
    public void addDatas(List<T> datas) {
        // A null argument adds nothing but still triggers a refresh.
        if (datas != null) {
            list.addAll(datas);
        }
        notifyDataSetChanged();
    }

    protected abstract int getItemLayoutID(int viewType);

    protected abstract H onCreateHolder(ViewGroup parent, int viewType);

    protected abstract void bindData(H holder, int position, T item);

    @NonNull
    @Override
    public H onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull H holder, int position) {
        // The position indexes straight into list, so list and item count must stay in step.
        bindData(holder, position, list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
