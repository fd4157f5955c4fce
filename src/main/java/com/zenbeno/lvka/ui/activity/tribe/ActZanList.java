/*
 * Loads and lists the users who liked one check-in. onCreate sets up the title and back button,
 * then sends one request using the "userid" and "signid" intent extras. The response callback
 * parses the result envelope. On code "100" it builds a ZanAdapter from the data array and
 * attaches it to the list; otherwise it toasts the server message. The list has no adapter until
 * that callback runs.
 */
package com.zenbeno.lvka.ui.activity.tribe;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zenbeno.lvka.R;
import com.zenbeno.lvka.entity.ResultBean;
import com.zenbeno.lvka.entity.poi.PoiSignZans;
import com.zenbeno.lvka.ui.activity.BaseActivity;
import com.zenbeno.lvka.util.HttpAPI;
import com.zenbeno.lvka.util.ImageLoaderUtils;
import com.zenbeno.lvka.util.PromptManager;

import java.util.List;

import org.kymjs.kjframe.http.HttpCallBack;

/**
 * 签到的点赞用户列表："signid" 签到，"userid" 签到发布者
 */
public class ActZanList extends BaseActivity {
    private ListView zan_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_zan_list);
        ((TextView) findViewById(R.id.title_tv)).setText("赞");
        findViewById(R.id.back_layout).setOnClickListener(this);
        zan_list = (ListView) findViewById(R.id.zan_list);
        // Asks for page 1 with a page size of 100, so at most that many likers are requested, and
        // nothing pages beyond it.
        HttpAPI.listPagePoiSignZansInfo(getIntent().getStringExtra("userid"), getIntent().getStringExtra("signid"),
                1, 100, new HttpCallBack() {
                    @Override
                    public void onSuccess(String t) {
                        super.onSuccess(t);
                        ResultBean resultBean = JSON.parseObject(t, ResultBean.class);
                        // Only the string "100" counts as success; any other code, including null,
                        // leads to the toast of the message.
                        if ("100".equals(resultBean.getCode())) {
                            zan_list.setAdapter(new ZanAdapter(JSON.parseArray(resultBean.getData(), PoiSignZans.class)));
                        } else {
                            PromptManager.showToast(ActZanList.this, resultBean.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_layout) {
            finish();
        }
    }

    /**
     * Binds one PoiSignZans per row. It keeps the list it was given and offers no way to replace
     * it, so a fresh result needs a new adapter.
     */
    class ZanAdapter extends BaseAdapter {
        private List<PoiSignZans> zans;

        ZanAdapter(List<PoiSignZans> zans) {
            this.zans = zans;
        }

        @Override
        public int getCount() {
            return zans.size();
        }

        @Override
        public Object getItem(int position) {
            return zans.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Rows are reused, so every field below is written on each call, not only when the
                // row is first inflated.
                convertView = LayoutInflater.from(ActZanList.this).inflate(R.layout.act_zan_list_item, null);
            }
            PoiSignZans zan = zans.get(position);
            // The head image URL is the HttpAPI.IMAGE prefix followed by the stored path.
            ImageLoaderUtils.displayHead(HttpAPI.IMAGE + zan.getZanHeadimgPath(), (ImageView) convertView.findViewById(R.id.zan_head));
            ((TextView) convertView.findViewById(R.id.zan_nickname)).setText(zan.getZanNickname());
            return convertView;
        }
    }
}
