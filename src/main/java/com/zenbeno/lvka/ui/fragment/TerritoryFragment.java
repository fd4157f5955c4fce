/*
 * Lists the groups that HttpAPI.getMapSqOrBl returns for the user id in the fragment arguments,
 * showing each group's name and opening TribeActivity1 for the tapped one. initView builds the
 * list, its adapter and the click handler, then initData fetches the data and refills two parallel
 * lists, groups and names. These must stay index-aligned, because a tapped position indexes groups
 * while the adapter shows names.
 */
package com.zenbeno.lvka.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.zenbeno.lvka.R;
import com.zenbeno.lvka.entity.PoiGroupBl;
import com.zenbeno.lvka.entity.ResultBean;
import com.zenbeno.lvka.ui.activity.tribe.TribeActivity1;
import com.zenbeno.lvka.util.HttpAPI;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.http.HttpCallBack;

/**
 * 领地：用户所在的社区和部落（getMapSqOrBl），点开部落页
 */
public class TerritoryFragment extends MyFragment {

    /**
     * Read from the "userid" argument, so the fragment must be created with arguments.
     */
    private String userid;
    /**
     * groups holds the full entries and names holds each entry's name at the same index; the
     * adapter is backed by names.
     */
    private List<PoiGroupBl> groups = new ArrayList<>();
    private List<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public View initView(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.fragment_territory, null);
        userid = getArguments().getString("userid");
        ListView territory_list = (ListView) findViewById(R.id.territory_list);
        territory_list.setEmptyView(findViewById(R.id.territory_empty));
        // ArrayAdapter keeps this names list itself, so refilling names and calling
        // notifyDataSetChanged updates the rows on screen.
        adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, names);
        territory_list.setAdapter(adapter);
        territory_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position matches groups because names was filled in the same order from the
                // same response.
                PoiGroupBl group = groups.get(position);
                Intent intent = new Intent(context, TribeActivity1.class);
                intent.putExtra("groupId", group.getGroupid());
                intent.putExtra("groupname", group.getGroupname());
                intent.putExtra("addressid", group.getMapdictid());
                intent.putExtra("userid", userid);
                startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        pdLog.show();
        HttpAPI.getMapSqOrBl(userid, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                pdLog.dismiss();
                ResultBean resultBean = JSON.parseObject(t, ResultBean.class);
                // Only a "100" code touches the lists; any other code, or a null data array,
                // leaves the previous entries on screen.
                if ("100".equals(resultBean.getCode())) {
                    List<PoiGroupBl> list = JSON.parseArray(resultBean.getData(), PoiGroupBl.class);
                    if (list != null) {
                        // Both lists are cleared and refilled from one response, keeping them
                        // aligned; for example, three groups give names at positions 0 to 2 and
                        // the same groups at 0 to 2.
                        groups.clear();
                        names.clear();
                        groups.addAll(list);
                        for (PoiGroupBl group : list) {
                            names.add(group.getGroupname());
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                // A failure only closes the dialog; the list keeps its old entries, and the empty
                // view shows if nothing was ever loaded.
                pdLog.dismiss();
            }
        });
    }
}
