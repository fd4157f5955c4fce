/*
 * Shows a right-aligned popup that lists twelve fixed place categories over a dimmed overlay.
 * Tapping a row hands the matching HotAddress to the OnClassifyClick callback and closes the
 * popup. show() acts as a toggle: if the popup is closed, it adds a full-size overlay view to the
 * activity and shows the popup; if it is open, it dismisses it. The dismiss listener takes the
 * overlay off again. The context must be an Activity, because show() casts it to reach the window.
 */
package com.zenbeno.lvka.ui.activity.Routeplanning;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenbeno.lvka.R;
import com.zenbeno.lvka.entity.HotAddress;
import com.zenbeno.lvka.ui.adapter.home.MyBaseAdapter;
import com.zenbeno.lvka.wigdet.popupwindow.BasePopUpWindow;

import java.util.ArrayList;
import java.util.List;

public class RouteCreateClassifySelectPop extends BasePopUpWindow {
    private OnClassifyClick onClassifyClick;
    private ListView classify_list;

    public RouteCreateClassifySelectPop(Context context, OnClassifyClick onClassifyClick) {
        super(context);
        this.onClassifyClick = onClassifyClick;
    }

    @Override
    public int setH() {
        // Height is the full h value held by BasePopUpWindow.
        return h;
    }

    @Override
    public int setW() {
        // Width is 64% of w, truncated by the int cast; e.g. w = 1080 gives 691.2, so 691.
        return (int) (w * 0.64);
    }

    @Override
    public int getLayout() {
        return R.layout.act_route_create_classify_select;
    }

    @Override
    public void initView(View view) {
        classify_list = view.findViewById(R.id.classify_list);
        // The adapter and the click handler each build their own list from getHotDatas.
        classify_list.setAdapter(new MyClassifyAdapter(context, getHotDatas()));
        classify_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onClassifyClick != null) {
                    // Looking up by position works because getHotDatas always builds the same
                    // entries in the same order.
                    onClassifyClick.onSelect(getHotDatas().get(position));
                }
                // The popup closes on every selection, even when no callback was given.
                dismiss();
            }
        });
        setAnimationStyle(R.style.RouteClassifyPopAnimation);
    }

    @Override
    public void show() {
        // Stays null when this call dismisses an open popup instead of showing it.
        View mengCeng = null;
        if (!isShowing()) {
            // dimmed overlay behind the popup, removed again on dismiss
            mengCeng = new View(context);
            // The overlay is added on top of the activity's content at full width and height.
            mengCeng.setBackgroundColor(0xE31D1C1C);
            ((Activity) context).getWindow().addContentView(mengCeng, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The popup is anchored to the decor view and placed at the right edge with no offset.
            showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.RIGHT,
                    0, 0);
        } else {
            dismiss();
        }
        // Copied into an effectively final local so the anonymous listener can capture it.
        View finalMengCeng = mengCeng;
        // Each call replaces the previous dismiss listener, so closing the popup removes the
        // overlay made by the latest show.
        this.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ((ViewGroup) finalMengCeng.getParent()).removeView(finalMengCeng);
            }
        });
    }

    /**
     * Each row shows only the entry's description, in the layout that MyBaseAdapter inflates.
     */
    class MyClassifyAdapter extends MyBaseAdapter {
        public MyClassifyAdapter(Context context, List datas) {
            super(context, datas, R.layout.act_route_create_classify_select_item);
        }

        @Override
        public void showView(ViewHolder viewHolder, List datas, int position) {
            // The raw list is cast item by item, so every entry must be a HotAddress.
            HotAddress hotAddress = (HotAddress) datas.get(position);
            TextView classify_name = (TextView) viewHolder.getView(R.id.classify_name);
            classify_name.setText(hotAddress.getDesc());
        }
    }

    /**
     * Builds a new list on each call, so callers cannot share or change one instance. Each entry
     * has a display text, an item code that is passed on to the listener unchanged, and an icon
     * resource.
     */
    public List<HotAddress> getHotDatas() {
        List<HotAddress> hotaddresses = new ArrayList<>();

        HotAddress addressHot = new HotAddress();
        addressHot.setDesc("热门");
        addressHot.setItemCode("");
        addressHot.setImg(R.drawable.btn_categary_hot);
        hotaddresses.add(addressHot);

        HotAddress addressNew = new HotAddress();
        addressNew.setDesc("最新");
        addressNew.setItemCode("new");
        addressNew.setImg(R.drawable.btn_categary_new);
        hotaddresses.add(addressNew);

        HotAddress addressTop = new HotAddress();
        addressTop.setDesc("推荐");
        addressTop.setItemCode("isTop");
        addressTop.setImg(R.drawable.btn_categary_recommand);
        hotaddresses.add(addressTop);

        HotAddress addressNearBy = new HotAddress();
        addressNearBy.setDesc("附近");
        addressNearBy.setItemCode("nearby");
        addressNearBy.setImg(R.drawable.btn_categary_nearby);
        hotaddresses.add(addressNearBy);

        // From here on the item codes are six-digit strings, and their order differs from the
        // display order; for example, 001003 comes before 001002.
        HotAddress addressCoffee = new HotAddress();
        addressCoffee.setDesc("咖啡");
        addressCoffee.setItemCode("001003");
        addressCoffee.setImg(R.drawable.btn_categary_coffee);
        hotaddresses.add(addressCoffee);

        HotAddress addressShop = new HotAddress();
        addressShop.setDesc("购物");
        addressShop.setItemCode("001002");
        addressShop.setImg(R.drawable.btn_categary_shop);
        hotaddresses.add(addressShop);

        HotAddress addressFame = new HotAddress();
        addressFame.setDesc("名胜古迹");
        addressFame.setItemCode("001008");
        addressFame.setImg(R.drawable.btn_categary_fame);
        hotaddresses.add(addressFame);

        HotAddress addressFood = new HotAddress();
        addressFood.setDesc("美食");
        addressFood.setItemCode("001001");
        addressFood.setImg(R.drawable.btn_categary_food);
        hotaddresses.add(addressFood);

        HotAddress addresswenyi = new HotAddress();
        addresswenyi.setDesc("文艺");
        addresswenyi.setItemCode("001005");
        addresswenyi.setImg(R.drawable.btn_categary_art);
        hotaddresses.add(addresswenyi);

        HotAddress addressOutdoor = new HotAddress();
        addressOutdoor.setDesc("户外");
        addressOutdoor.setItemCode("001006");
        addressOutdoor.setImg(R.drawable.btn_categary_outdoor);
        hotaddresses.add(addressOutdoor);

        HotAddress addressHotel = new HotAddress();
        addressHotel.setDesc("住宿");
        addressHotel.setItemCode("001007");
        addressHotel.setImg(R.drawable.btn_categary_hotel);
        hotaddresses.add(addressHotel);

        HotAddress addressBeer = new HotAddress();
        addressBeer.setDesc("酒吧");
        addressBeer.setItemCode("001004");
        addressBeer.setImg(R.drawable.btn_categary_beer_bar);
        hotaddresses.add(addressBeer);

        return hotaddresses;
    }

    /**
     * Receives the entry that was tapped, taken from a freshly built category list.
     */
    public interface OnClassifyClick {
        void onSelect(HotAddress hotAddress);
    }
}
