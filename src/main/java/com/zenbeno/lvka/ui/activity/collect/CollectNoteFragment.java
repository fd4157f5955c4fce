/*
 * Shows the user's collected travel notes in a grid inside a pull-to-refresh scroll view, loaded
 * page by page. initView(LayoutInflater) inflates the layout, reads the user id and finds the
 * views. onResume builds a fresh list, adapter and pager and then calls the private initView().
 * That method attaches the adapter, starts a load when a user id is present and sets the pull
 * listeners. loadData sends the request, and its callback appends or replaces notes and closes the
 * refresh indicator and the dialog.
 */
package com.zenbeno.lvka.ui.activity.collect;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zenbeno.lvka.R;
import com.zenbeno.lvka.entity.Notes;
import com.zenbeno.lvka.entity.ResultBean;
import com.zenbeno.lvka.ui.activity.travelnote.utils.MyNoteHomeAdapterNew;
import com.zenbeno.lvka.ui.fragment.MyFragment;
import com.zenbeno.lvka.util.DividerPage;
import com.zenbeno.lvka.util.HttpAPI;
import com.zenbeno.lvka.wigdet.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.http.HttpCallBack;

public class CollectNoteFragment extends MyFragment {

    private MyGridView gridView;
    private PullToRefreshScrollView index_scroll;

    private List<Notes> notesList;
    private MyNoteHomeAdapterNew adapter;
    private DividerPage pager;
    private String userid;

    @Override
    public View initView(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.fragment_collection_note, null);

        // Needs an arguments Bundle with "userid", which CollectionActivity always supplies;
        // getArguments() would be null otherwise.
        userid = getArguments().getString("userid");


        index_scroll = (PullToRefreshScrollView) findViewById(R.id.index_scorll);
        // BOTH enables pull-down for a reload and pull-up for the next page, handled by the
        // listener set in initView().
        index_scroll.setMode(PullToRefreshBase.Mode.BOTH); //设置能上拉下拉刷新



        gridView = (MyGridView)findViewById(R.id.territory_grid);
        notesList = new ArrayList<>();
        adapter = new MyNoteHomeAdapterNew(context,notesList);


        pager = new DividerPage();
        return view;
    }




    @Override
    public void initData(Bundle savedInstanceState) {




    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this fragment drops the loaded notes and starts
        // over with a new pager and adapter. The listeners in initView() are also set again each
        // time.
        notesList = new ArrayList<>();
        adapter = new MyNoteHomeAdapterNew(context,notesList);
        pager = new DividerPage();
        initView();
    }

    private void initView(){


        gridView.setAdapter(adapter);

        // Only this automatic load checks for a non-empty user id; the pull listeners call
        // loadData without that check.
        if (userid != null && !userid.equals("")){
            loadData();
        }

        //监听滚动
        index_scroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Resets to the first index so the next response replaces notesList rather than
                // adding to it.
                pager.initIndex();
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                if (!pager.isEnd()) {
                    pager.indexPlus();
                    loadData();
                } else {
                    // No request runs here, so the pull-up indicator is closed after one second by
                    // this post. The toast takes context, as the fragment may have left its
                    // activity by then.
                    index_scroll.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            index_scroll.onRefreshComplete();
                            Toast.makeText(context, "没有更多数据了", Toast.LENGTH_SHORT).show();
                        }
                    }, 1000);
                }
            }
        });



        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    /**
     * The callback reads notesList, adapter and pager through the fragment's fields when it runs.
     * A response that arrives after onResume has swapped them therefore fills the new list.
     */
    public void loadData(){
        pdLog.show();
        HttpAPI.listPageNotesCollectsV36(userid,pager.getIndex(),10,new HttpCallBack() {

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                // Closed before parsing, so the dialog and indicator go away even for a code other
                // than "100".
                pdLog.dismiss();
                index_scroll.onRefreshComplete();
                ResultBean resultBean = JSON.parseObject(t,ResultBean.class);
                if ("100".equals(resultBean.getCode())){
                    ArrayList<Notes> notes = (ArrayList<Notes>) JSON.parseArray(resultBean.getData(),Notes.class);
                    if (notes != null && notes.size() > 0){
                        pager.setCurrentPageCount(notes.size());
                        // Example: after a pull-down the index is at its start, so 6 returned
                        // notes replace whatever was shown. After a pull-up the same 6 would be
                        // appended.
                        if (pager.indexIsInit()){
                            notesList.clear();
                        }
                        notesList.addAll(notes);
                        adapter.notifyDataSetChanged();
                    }else {
                        // An empty page only records a count of zero; the notes already shown stay
                        // in the grid.
                        pager.setCurrentPageCount(0);
                    }
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                // Nothing here touches the pager, so its index stays where the listener left it.
                pdLog.dismiss();
                index_scroll.onRefreshComplete();
            }
        });
    }
}
