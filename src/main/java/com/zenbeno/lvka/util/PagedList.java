/*
 * Connects a PullToRefreshBase view to paged server requests. The constructor turns on both pull
 * directions and registers itself as the listener. Subclasses implement load(page, callback) to
 * send one request, and the public load() calls it for the pager's current page. Pulling down
 * resets to page 1 and reloads, while pulling up moves to the next page only if the last page was
 * full. Callers must set adapter before the first load.
 */
package com.zenbeno.lvka.util;

import android.app.Dialog;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zenbeno.lvka.entity.ResultBean;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.http.HttpCallBack;

/**
 * 分页列表（DividerPage，每页10条）：下拉回到第一页，上拉加载下一页，已是最后一页时一秒后收起
 * （noMore 不为 null 时提示它）。code 为100时本页的行并进 rows（第一页先清空）
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class PagedList<T> implements PullToRefreshBase.OnRefreshListener2 {

    // Shared with the adapter; it is replaced on page 1 and appended to on later pages.
    public final List<T> rows = new ArrayList<T>();
    /** 显示 rows 的 adapter */
    public BaseAdapter adapter;
    // The page size stays at DividerPage's default of 10, so isEnd assumes that each request asks
    // for 10 rows.
    private final DividerPage pager = new DividerPage();
    private final Class<T> cls;
    private final PullToRefreshBase view;
    private final Dialog dialog;
    private final String noMore;

    public PagedList(Class<T> cls, PullToRefreshBase view, Dialog dialog, String noMore) {
        this.cls = cls;
        this.view = view;
        this.dialog = dialog;
        this.noMore = noMore;
        view.setMode(PullToRefreshBase.Mode.BOTH);
        view.setOnRefreshListener(this);
    }

    /** 请求第 currentPage 页 */
    protected abstract void load(int currentPage, HttpCallBack callBack);

    /** 请求当前页 */
    public void load() {
        // The dialog is shown for every request, pulls included, and dismissed on both success and
        // failure.
        dialog.show();
        load(pager.getIndex(), new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                dialog.dismiss();
                view.onRefreshComplete();
                ResultBean resultBean = JSON.parseObject(t, ResultBean.class);
                if ("100".equals(resultBean.getCode())) {
                    List<T> list = JSON.parseArray(resultBean.getData(), cls);
                    // A result code other than "100" leaves currentPageCount unchanged; an empty
                    // page sets it to 0, which makes isEnd true.
                    if (list != null && list.size() > 0) {
                        pager.setCurrentPageCount(list.size());
                        // Page 1 replaces rows and later pages append; for example, pages of 10,
                        // 10 and 4 rows give 24 rows, and isEnd turns true after the third because
                        // 4 < 10.
                        if (pager.indexIsInit()) {
                            rows.clear();
                        }
                        rows.addAll(list);
                        adapter.notifyDataSetChanged();
                    } else {
                        // An empty page leaves rows untouched, even on page 1, so a refresh that
                        // returns nothing keeps the old rows.
                        pager.setCurrentPageCount(0);
                    }
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                dialog.dismiss();
                // A failure only ends the dialog and the pull; rows stay as they were.
                view.onRefreshComplete();
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // initIndex also resets currentPageCount to 0, so isEnd reports true until the first page
        // arrives.
        pager.initIndex();
        load();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Advances only when the last loaded page was full; before any page has loaded, the count
        // is 0, so a pull-up does not advance.
        if (!pager.isEnd()) {
            pager.indexPlus();
            load();
        } else {
            // At the end of the list the pull is completed after 1000 ms through the view's queue,
            // and a toast appears only if noMore was given.
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.onRefreshComplete();
                    if (noMore != null) {
                        Toast.makeText(view.getContext(), noMore, Toast.LENGTH_SHORT).show();
                    }
                }
            }, 1000);
        }
    }
}
