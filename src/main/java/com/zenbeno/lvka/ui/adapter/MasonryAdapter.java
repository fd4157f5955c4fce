/*
 * Lays out a wall of check-in images, three to a row. Each row item is a PoiSignVO whose inner
 * list holds up to three signs. getView sizes the three image slots by weight, loads each present
 * sign's picture (or a video's frame) and opens the sign detail on tap. setDate swaps in a new
 * list and refreshes the view.
 */
package com.zenbeno.lvka.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenbeno.lvka.R;
import com.zenbeno.lvka.entity.poi.PoiSignVO;
import com.zenbeno.lvka.util.CommonUtil;
import com.zenbeno.lvka.util.Constants;
import com.zenbeno.lvka.util.HttpAPI;
import com.zenbeno.lvka.util.ImageLoaderUtils;
import com.zenbeno.lvka.util.JumpService;

import java.util.ArrayList;
import java.util.List;

/**
 * 地点的签到图片墙：每行是 PoiImgsFragment.setdate 打包的最多 3 个签到，ywType(0-3) 决定哪一张占双倍宽度
 * （0 第一张，2 第三张，1、3 等宽）。点击图片进入签到详情。
 */
public class MasonryAdapter extends BaseAdapter {
    private Activity context;
    private List<PoiSignVO> rows = new ArrayList<PoiSignVO>();

    public MasonryAdapter(Activity context) {
        this.context = context;
    }

    public void setDate(List<PoiSignVO> rows) {
        // The caller's list itself is kept, not a copy.
        this.rows = rows;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.masonry_item, null);
        }
        PoiSignVO row = rows.get(position);
        ImageView[] imgs = {(ImageView) convertView.findViewById(R.id.masonry_img1),
                (ImageView) convertView.findViewById(R.id.masonry_img2),
                (ImageView) convertView.findViewById(R.id.masonry_img3)};
        // Picks the slot that gets double weight: ywType 0 gives the first slot and 2 gives the
        // third. Any other value gives -1, which matches no slot, so all three stay equal. For
        // example, ywType 2 gives weights 1, 1, 2.
        int wide = row.getYwType() == 0 ? 0 : row.getYwType() == 2 ? 2 : -1;
        List<PoiSignVO> signs = row.getPoiPoiSignVO();
        for (int i = 0; i < imgs.length; i++) {
            ((LinearLayout.LayoutParams) imgs[i].getLayoutParams()).weight = i == wide ? 2 : 1;
            if (i < signs.size()) {
                final PoiSignVO sign = signs.get(i);
                imgs[i].setVisibility(View.VISIBLE);
                String url = HttpAPI.IMAGE + sign.getHrefpath();
                // 视频显示其关键帧
                if (sign.getType() == Constants.POI_FILE_TYPE_VIDEO) {
                    url = CommonUtil.video2img(url);
                }
                ImageLoaderUtils.display(url, imgs[i]);
                imgs[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JumpService.getInstance().jumpToSignDetail(context, sign.getId());
                    }
                });
            } else {
                // INVISIBLE rather than GONE keeps the empty slot's space, so a row with fewer
                // than three signs keeps the same column widths. The listener is cleared so a
                // reused view does not open the old sign.
                imgs[i].setVisibility(View.INVISIBLE);
                imgs[i].setOnClickListener(null);
            }
        }
        return convertView;
    }
}
