/*
 * Shows the user's collected check-ins as a grid that pages through the server ten rows at a time.
 * initView builds a PagedList whose load hook sends the page request, then attaches an adapter to
 * the grid. initData starts the first load. SignAdapter reads the same rows list that the
 * PagedList fills, and tapping a cell opens that check-in's detail page.
 */
package com.zenbeno.lvka.ui.activity.collect;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zenbeno.lvka.R;
import com.zenbeno.lvka.entity.poi.PoiSignVO;
import com.zenbeno.lvka.ui.adapter.home.MyBaseAdapter;
import com.zenbeno.lvka.ui.fragment.MyFragment;
import com.zenbeno.lvka.util.CommonUtil;
import com.zenbeno.lvka.util.Constants;
import com.zenbeno.lvka.util.HttpAPI;
import com.zenbeno.lvka.util.ImageLoaderUtils;
import com.zenbeno.lvka.util.JumpService;
import com.zenbeno.lvka.util.PagedList;
import com.zenbeno.lvka.wigdet.MyGridView;

import java.util.List;

import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

/**
 * 收藏的签到，每页10条，下拉刷新、上拉加载下一页；点开签到详情
 */
public class CollectPoiFragment extends MyFragment {

    private PagedList<PoiSignVO> signs;

    @Override
    public View initView(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.fragment_collection_note, null);
        // The userid must already be in the fragment's arguments, because getArguments() is read
        // without a null check.
        final String userid = getArguments().getString("userid");
        // The PagedList is given the pull-to-refresh scroll view, the progress dialog and the text
        // to show when pages run out. It calls load with the page number to fetch.
        signs = new PagedList<PoiSignVO>(PoiSignVO.class, (PullToRefreshScrollView) findViewById(R.id.index_scorll),
                pdLog, "没有更多数据了") {
            @Override
            protected void load(int currentPage, HttpCallBack callBack) {
                HttpParams params = new HttpParams();
                params.put("userid", userid);
                params.put("currentPage", currentPage);
                params.put("showcount", 10);
                params.put("deviceType", 0);
                // Clearing the HTTP cache first means each page request, a pull-to-refresh
                // included, is answered by the server and not from a cached copy.
                HttpAPI.kjHttp.cleanCache();
                HttpAPI.kjHttp.get(HttpAPI.listPageSignCollectsV31, params, callBack);
            }
        };
        // The adapter has to wrap signs.rows itself, the list the PagedList fills, so that rows
        // from later pages reach the grid.
        signs.adapter = new SignAdapter(context, signs.rows);
        ((MyGridView) findViewById(R.id.territory_grid)).setAdapter(signs.adapter);
        return view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        signs.load();
    }

    class SignAdapter extends MyBaseAdapter {
        public SignAdapter(Context context, List datas) {
            super(context, datas, R.layout.index_adapter_item);
        }

        @Override
        public void showView(ViewHolder holder, List datas, int position) {
            final PoiSignVO sign = (PoiSignVO) datas.get(position);
            ImageView img = (ImageView) holder.getView(R.id.index_item_img);
            // A null type is treated as a non-video item. Video items show a still image that
            // CommonUtil.video2img derives from the video URL, and every other item shows its
            // hrefpath image directly.
            if (sign.getType() != null && sign.getType() == Constants.POI_FILE_TYPE_VIDEO) {
                ImageLoaderUtils.display(CommonUtil.video2img(HttpAPI.IMAGE + sign.getHrefpath()), img);
            } else {
                ImageLoaderUtils.display(HttpAPI.IMAGE + sign.getHrefpath(), img);
            }
            ((TextView) holder.getView(R.id.index_item_title)).setText(sign.getAddress());
            ((TextView) holder.getView(R.id.index_item_count)).setText(sign.getNickname());
            holder.getView(R.id.index_item_parent).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The check-in id is captured per row through the final local, so each cell
                    // opens its own detail page.
                    JumpService.getInstance().jumpToSignDetail(context, sign.getId());
                }
            });
        }
    }
}
