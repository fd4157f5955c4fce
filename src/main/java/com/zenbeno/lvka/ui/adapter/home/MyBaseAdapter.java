/*
 * Base for list adapters that use one row layout. getView inflates the layout given at
 * construction only when no row is recycled and keeps a ViewHolder in the row's tag. It then calls
 * the subclass's showView with that holder, the shared data list and the position. The holder
 * finds child views by id on first request and caches them, so each id is searched once per row.
 */
package com.zenbeno.lvka.ui.adapter.home;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用列表适配器: every row is inflated from one layout; subclasses fill it in showView.
 */
public abstract class MyBaseAdapter extends BaseAdapter {
    protected Context context;
    /**
     * A raw List, so subclasses cast each element to their own type; null counts as zero rows.
     */
    protected List datas;
    private int itemLayoutId;

    public MyBaseAdapter(Context context, List datas, int itemLayoutId) {
        this.context = context;
        this.datas = datas;
        this.itemLayoutId = itemLayoutId;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating against parent with attachToRoot false applies the parent's layout
            // parameters without adding the view; the list adds it itself.
            convertView = LayoutInflater.from(context).inflate(itemLayoutId, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        showView(holder, datas, position);
        return convertView;
    }

    /** 填充第 position 行 */
    public abstract void showView(ViewHolder viewHolder, List datas, int position);

    public static class ViewHolder {
        /**
         * Maps each view id to the view found in this row.
         */
        private SparseArray<View> views = new SparseArray<View>();
        private View convertView;

        public ViewHolder(View convertView) {
            this.convertView = convertView;
        }

        /** 行中 id 为 viewId 的控件 */
        @SuppressWarnings("unchecked")
        public <T extends View> T getView(int viewId) {
            View view = views.get(viewId);
            // A miss triggers one findViewById on the row, and the result is cached for later
            // calls.
            if (view == null) {
                view = convertView.findViewById(viewId);
                views.put(viewId, view);
            }
            // The cast is unchecked, so asking for the wrong type fails at the caller's
            // assignment.
            return (T) view;
        }
    }
}
