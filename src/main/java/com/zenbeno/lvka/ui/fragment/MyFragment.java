/*
 * Gives each subclass a context, a loading dialog and a root view before its own code runs.
 * onAttach stores the context and creates pdLog, onCreateView stores initView's result in view,
 * and onActivityCreated then calls initData, so context, pdLog and view are all set by the time
 * initData runs. The class implements View.OnClickListener with an empty onClick for subclasses to
 * override.
 */
package com.zenbeno.lvka.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbeno.lvka.wigdet.loading.LoadingDialog;

/**
 * Base of the app's fragments: initView builds and returns the view, initData runs once the
 * view exists.
 */
public abstract class MyFragment extends Fragment implements View.OnClickListener {
    /**
     * Evaluated per instance, so it holds the concrete subclass's simple name.
     */
    protected String tag = getClass().getSimpleName();
    protected View view;
    protected Context context;
    protected LoadingDialog pdLog;// 加载提示框

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // A new dialog is built on every attach, so pdLog belongs to the current context.
        pdLog = new LoadingDialog(context);
        pdLog.setMessage("请稍后...");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = initView(inflater);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData(savedInstanceState);
    }

    /**
     * Searches the view field, so it only works after view is assigned; initView implementations
     * assign view before calling it.
     */
    public View findViewById(int id) {
        return view.findViewById(id);
    }

    public abstract View initView(LayoutInflater inflater);

    public abstract void initData(Bundle savedInstanceState);

    @Override
    public void onClick(View v) {

    }
}
