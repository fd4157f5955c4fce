/*
 * Feeds a ListView with the parts of a travel note, and draws each part with one of twelve cell
 * classes chosen by its part type. getView maps the type from NotePartModel.getPartType() to a
 * layout and a BaseCell. A new row is inflated, bound through loadView and tagged with its cell,
 * while a recycled row reuses its tagged cell. Every cell receives the adapter, the whole list and
 * the position through loadData. The list is either the adapter's own or one passed in by the
 * caller, and notifyDataSetChanged(List) appends to it.
 */
package com.zenbeno.lvka.ui.activity.travelnote;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zenbeno.lvka.R;
import com.zenbeno.lvka.ui.activity.travelnote.cell.BaseCell;
import com.zenbeno.lvka.ui.activity.travelnote.cell.NoteItem1;
import com.zenbeno.lvka.ui.activity.travelnote.cell.NoteItem10;
import com.zenbeno.lvka.ui.activity.travelnote.cell.NoteItem11;
import com.zenbeno.lvka.ui.activity.travelnote.cell.NoteItem2;
import com.zenbeno.lvka.ui.activity.travelnote.cell.NoteItem3;
import com.zenbeno.lvka.ui.activity.travelnote.cell.NoteItem4;
import com.zenbeno.lvka.ui.activity.travelnote.cell.NoteItem5;
import com.zenbeno.lvka.ui.activity.travelnote.cell.NoteItem6;
import com.zenbeno.lvka.ui.activity.travelnote.cell.NoteItem7;
import com.zenbeno.lvka.ui.activity.travelnote.cell.NoteItem8;
import com.zenbeno.lvka.ui.activity.travelnote.cell.NoteItem9;
import com.zenbeno.lvka.ui.activity.travelnote.cell.NoteItemTitle;

import java.util.ArrayList;
import java.util.List;

public class NoteCommonAdapter<T> extends BaseAdapter {

    /**
     * Starts empty; three constructors replace it with the caller's list object itself, so later
     * changes to that list by either side show in the rows after a refresh.
     */
    public List<NotePartModel> list = new ArrayList<NotePartModel>();
    public Context context;
    public View view;
    private int layoutRes;
    /**
     * Starts as true; setShowOtherView redraws the visible rows, so any row code that reads
     * getShowOtherView during loadData sees the new value.
     */
    private Boolean isShowOtherView = true;

    /**
     * Appends datas after the current rows instead of replacing them, then redraws; a null datas
     * throws from addAll.
     */
    public void notifyDataSetChanged(List<NotePartModel> datas) {
        list.addAll(datas);
        notifyDataSetChanged();
    }
    public Boolean getShowOtherView() {
        return isShowOtherView;
    }
    public void setShowOtherView(Boolean showOtherView) {
        isShowOtherView = showOtherView;
        notifyDataSetChanged();
    }
    /**
     * Keeps the field's initial empty list.
     */
    public NoteCommonAdapter(Context context, int layoutRes) {
        this.context = context;
        this.layoutRes = layoutRes;
    }

    public NoteCommonAdapter(Context context, List<NotePartModel> list, int layoutRes) {
        this.context = context;
        this.list = list;
        this.layoutRes = layoutRes;
    }

    /**
     * layoutRes stays 0 with this constructor and with the View one; getView chooses layouts by
     * type and never reads layoutRes.
     */
    public NoteCommonAdapter(Context context, List<NotePartModel> list) {
        this.context = context;
        this.list = list;

    }

    public NoteCommonAdapter(Context context, List<NotePartModel> list, View view) {
        this.context = context;
        this.list = list;
        this.view = view;

    }

    /**
     * One row per NotePartModel; the adapter adds no extra rows.
     */
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids shift when parts are inserted or removed
        // above a row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int type = getItemViewType(position);
        BaseCell articeCell = null;
        // Every case from 0 to 11 follows the same steps with its own cell and layout: type 0 is
        // NoteItemTitle with the title layout, types 1 to 10 use NoteItemN with
        // act_note_add_itemN, and type 11 uses NoteItem11.
        switch (type) {
            case 0:
                // A new cell is created on every call, but it is used only when convertView is
                // null; a reused row is bound by the cell already stored in its tag.
                final NoteItemTitle itemtitle = new NoteItemTitle();
                // New row: inflate the type's layout without a parent, let the cell find its child
                // views, store the cell as the tag for later reuse, then fill it for this
                // position.
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.act_note_add_item_title, null);
                    itemtitle.loadView(convertView);
                    convertView.setTag(itemtitle);
                    itemtitle.loadData(this, list, position);
                } else {
                    // Recycled row: ListView hands back only a view built for the same view type,
                    // so the tag holds the matching cell and only loadData needs to run.
                    articeCell = (BaseCell) convertView.getTag();
                    articeCell.loadData(this, list, position);
                }
                break;
            case 1:
                final NoteItem1 item1 = new NoteItem1();
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.act_note_add_item1, null);
                    item1.loadView(convertView);
                    convertView.setTag(item1);
                    item1.loadData(this, list, position);
                } else {
                    articeCell = (BaseCell) convertView.getTag();
                    articeCell.loadData(this, list, position);
                }
                break;
            case 2:

                final NoteItem2 item2 = new NoteItem2();

                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.act_note_add_item2, null);
                    item2.loadView(convertView);
                    convertView.setTag(item2);
                    item2.loadData(this, list, position);
                } else {
                    articeCell = (BaseCell) convertView.getTag();
                    articeCell.loadData(this, list, position);
                }

                break;
            case 3:
                final NoteItem3 item3 = new NoteItem3();
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.act_note_add_item3, null);
                    item3.loadView(convertView);
                    convertView.setTag(item3);
                    item3.loadData(this, list, position);
                } else {
                    articeCell = (BaseCell) convertView.getTag();
                    articeCell.loadData(this, list, position);
                }

                break;
            case 4: {
                final NoteItem4 item4 = new NoteItem4();
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.act_note_add_item4, null);
                    item4.loadView(convertView);
                    convertView.setTag(item4);
                    item4.loadData(this, list, position);
                } else {
                    articeCell = (BaseCell) convertView.getTag();
                    articeCell.loadData(this, list, position);

                }

                break;
            }
            case 5:
                final NoteItem5 item5 = new NoteItem5();
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.act_note_add_item5, null);
                    item5.loadView(convertView);
                    convertView.setTag(item5);
                    item5.loadData(this, list, position);
                } else {
                    articeCell = (BaseCell) convertView.getTag();
                    articeCell.loadData(this, list, position);
                }

                break;
            case 6:
                final NoteItem6 item6 = new NoteItem6();
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.act_note_add_item6, null);
                    item6.loadView(convertView);
                    convertView.setTag(item6);
                    item6.loadData(this, list, position);
                } else {
                    articeCell = (BaseCell) convertView.getTag();
                    articeCell.loadData(this, list, position);
                }
                break;
            case 7:
                final NoteItem7 item7 = new NoteItem7();
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.act_note_add_item7, null);
                    item7.loadView(convertView);
                    convertView.setTag(item7);
                    item7.loadData(this, list, position);
                } else {
                    articeCell = (BaseCell) convertView.getTag();
                    articeCell.loadData(this, list, position);
                }
                break;
            case 8:
                final NoteItem8 item8 = new NoteItem8();
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.act_note_add_item8, null);
                    item8.loadView(convertView);
                    convertView.setTag(item8);
                    item8.loadData(this, list, position);
                } else {
                    articeCell = (BaseCell) convertView.getTag();
                    articeCell.loadData(this, list, position);
                }
                break;
            case 9:
                final NoteItem9 item9 = new NoteItem9();
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.act_note_add_item9, null);
                    item9.loadView(convertView);
                    convertView.setTag(item9);
                    item9.loadData(this, list, position);
                } else {
                    articeCell = (BaseCell) convertView.getTag();
                    articeCell.loadData(this, list, position);
                }
                break;
            case 10:
                final NoteItem10 item10 = new NoteItem10();
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.act_note_add_item10, null);
                    item10.loadView(convertView);
                    convertView.setTag(item10);
                    item10.loadData(this, list, position);
                } else {
                    articeCell = (BaseCell) convertView.getTag();
                    articeCell.loadData(this, list, position);
                }
                break;
            // Type 11's layout name has an underscore before the number, unlike the names for
            // types 1 to 10.
            case 11:
                final NoteItem11 item11 = new NoteItem11();
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.act_note_add_item_11, null);
                    item11.loadView(convertView);
                    convertView.setTag(item11);
                    item11.loadData(this, list, position);
                } else {
                    articeCell = (BaseCell) convertView.getTag();

                    articeCell.loadData(this, list, position);
                }
                // A type outside 0 to 11 matches no case, so convertView comes back exactly as
                // passed in, which is null for a new row.
                break;
        }

        return convertView;

    }

    /**
     * Must lie between 0 and getViewTypeCount() - 1, as ListView requires; here that means 0 to
     * 11, matching the switch in getView.
     */
    @Override
    public int getItemViewType(int position) {

        return list.get(position).getPartType();
    }

    @Override
    public int getViewTypeCount() {

        // Twelve types, one for each case from 0 to 11, so ListView keeps a separate pool of
        // recycled views for each cell layout.
        return 12;
    }
}
