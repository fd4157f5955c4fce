/*
 * Lets the user publish a check-in with one photo or video, a note and a place category, either
 * for a place passed in by id or for one the user picks or creates. onResume reads the "addressid"
 * extra to choose the mode, and hides the address row and category panel when an id is given.
 * Media and address come back through onActivityResult and fill userSelectImg and
 * userSelectAddress, while the grid sets currentCategaryId. Publishing needs both values and sends
 * everything through HttpAPI. On a "100" result it opens the place's detail page and closes.
 */
package com.zenbeno.lvka.ui.activity.poi;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.zenbeno.lvka.R;
import com.zenbeno.lvka.entity.HotAddress;
import com.zenbeno.lvka.entity.ResultBean;
import com.zenbeno.lvka.entity.poi.PoiAddress;
import com.zenbeno.lvka.ui.activity.AddressCreateAct;
import com.zenbeno.lvka.ui.activity.BaseActivity;
import com.zenbeno.lvka.ui.activity.SignActivity;
import com.zenbeno.lvka.ui.activity.VideoActivity;
import com.zenbeno.lvka.ui.adapter.home.MyBaseAdapter;
import com.zenbeno.lvka.util.CommonUtil;
import com.zenbeno.lvka.util.Constants;
import com.zenbeno.lvka.util.HttpAPI;
import com.zenbeno.lvka.util.ImageLoaderUtils;
import com.zenbeno.lvka.util.JumpService;
import com.zenbeno.lvka.util.PromptManager;
import com.zenbeno.lvka.util.StringUtils;
import com.zenbeno.lvka.wigdet.MyGridView;
import com.zenbeno.lvka.wigdet.popupwindow.CameraPop;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.http.HttpCallBack;

public class PoiCreateAndSignAct extends BaseActivity {

    //热门地点分类
    private HotAddressAdapter hotAddressAdapter;
    //初始化地点分类类型为美食
    private String currentCategaryId = "001001";
    /**
     * Request code for the media pick. It differs from SELECT_ADDRESS (10), so onActivityResult
     * can tell the two results apart.
     */
    public int KEY_GET_IMG = 1;
    /**
     * Type of the file currently held in userSelectImg, starting at 0. It is copied from
     * pickingImgType only when SignActivity returns a file. saveSignOrAddress sends the video file
     * type when this equals SignActivity.RECORD_VIDEO, and the image type otherwise.
     */
    public int USER_SELECT_IMG_TYPE;
    private int pickingImgType;
    /**
     * Stays null until a file is picked, which blocks publishing. Each pick replaces the list: one
     * path for an image, or the video path followed by its key-frame image path for a video.
     */
    private List<String> userSelectImg;
    //地点选择
    public int SELECT_ADDRESS = 10;
    /**
     * A null value blocks publishing. onResume sets it to an id-only place when an addressid extra
     * is present; otherwise it holds the place returned by AddressCreateAct.
     */
    private PoiAddress userSelectAddress;
    private InputMethodManager imm;
    /**
     * True when no addressid extra was passed and false otherwise. It is recomputed on every
     * resume.
     */
    private boolean IsPoiCreate = false;

    @InjectView(R.id.left_img)
    ImageView leftImg;
    @InjectView(R.id.back_layout)
    LinearLayout backLayout;
    @InjectView(R.id.title_tv)
    TextView titleTv;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.ll_right)
    LinearLayout llRight;
    @InjectView(R.id.titl_rl)
    LinearLayout titlRl;
    @InjectView(R.id.select_poi_img)
    ImageView selectPoiImg;
    @InjectView(R.id.addressName)
    TextView addressName;
    @InjectView(R.id.rl_address)
    RelativeLayout rlAddress;
    @InjectView(R.id.sign_introduction)
    EditText signIntroduction;
    @InjectView(R.id.index_hot_address)
    MyGridView indexHotAddress;
    @InjectView(R.id.rl_publish)
    RelativeLayout rlPublish;
    @InjectView(R.id.rl_introduction)
    RelativeLayout rlIntroduction;
    @InjectView(R.id.select_video_play)
    ImageView selectVideoPlay;
    @InjectView(R.id.ll_cate_info)
    LinearLayout llCateInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before inject, because inject looks the views up in it. initHots
        // in turn needs the injected grid.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poi_create_and_sign);
        ButterKnife.inject(this);
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        titleTv.setText("签到");
        initHots();
    }

    public void showKeyBoard() {
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly, for example by
        // hideKeyBoard.
        imm.showSoftInput(signIntroduction, InputMethodManager.SHOW_FORCED);
    }

    public void hideKeyBoard() {
        imm.hideSoftInputFromWindow(signIntroduction.getWindowToken(), 0);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, including returns from the media or address picker. In sign
        // mode, userSelectAddress is therefore rebuilt as a new id-only PoiAddress each time. The
        // address row is hidden in that mode, so no picker result can replace it.
        String addressid = getIntent().getStringExtra("addressid");
        if (StringUtils.isEmpty(addressid)) {
            //可以修改地址，为创建地点模式
            IsPoiCreate = true;
        } else {
            //不可修改地址，为地点签到
            IsPoiCreate = false;
            hideAddressCate();
            //创建地点
            userSelectAddress = new PoiAddress();
            userSelectAddress.setId(addressid);
        }

    }

    private void initHots() {
        hotAddressAdapter = new HotAddressAdapter(this, getHotDatas());
        indexHotAddress.setAdapter(hotAddressAdapter);
        indexHotAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the code from a freshly built list. That works because getHotDatas always
                // returns the same eight entries in the same order, so position maps to the item
                // shown; for example, position 0 gives "001003". notifyDataSetChanged then redraws
                // the cells so that showView moves the selection.
                currentCategaryId = getHotDatas().get(position).getItemCode();
                hotAddressAdapter.notifyDataSetChanged();
            }
        });
    }

    @OnClick({R.id.back_layout, R.id.rl_address, R.id.rl_introduction, R.id.select_video_play, R.id.select_poi_img, R.id.rl_publish})
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.rl_address:
                //弹出地址
                selectAddress();
                break;
            case R.id.rl_introduction:
                // Makes the note field focusable, gives it focus and opens the keyboard, so
                // tapping anywhere on the row starts editing.
                signIntroduction.setFocusable(true);
                signIntroduction.requestFocus();
                signIntroduction.setFocusableInTouchMode(true);
                signIntroduction.findFocus();
                showKeyBoard();
                break;
            case R.id.select_poi_img:
                // The popup reports the chosen media type. SignActivity receives it as "signType"
                // and returns the file path under KEY_GET_IMG.
                CameraPop cameraPop = new CameraPop(this, new CameraPop.OnImgTypeSelect() {
                    @Override
                    public void onImgTypeSelect(int type) {
                        // Kept until SignActivity returns a file, so a cancelled pick leaves the
                        // type of the file already picked.
                        pickingImgType = type;
                        Intent intent = new Intent(PoiCreateAndSignAct.this, SignActivity.class);
                        intent.putExtra("signType", type);
                        startActivityForResult(intent, KEY_GET_IMG);
                    }
                });

                cameraPop.show();
                break;
            case R.id.rl_publish:
                //发布签到
                saveSignOrAddress();
                break;
        }
    }

    public void saveSignOrAddress() {
        //验证地点是否正确，若错误提示地点选择
        if (userSelectAddress == null) {
            PromptManager.showToast(this, "请选择创建地点!");
            return;
        }

        //验证图片是否选择
        if (userSelectImg == null) {
            PromptManager.showToast(this, "请选择图片!");
            return;
        }
        // Both checks have passed at this point. The progress dialog ignores outside touches, and
        // each HTTP callback dismisses it.
        progressDialog.show();
        progressDialog.setCanceledOnTouchOutside(false);
        String beizhu = signIntroduction.getText().toString().trim();
        int fileType = Constants.POI_FILE_TYPE_IMG;
        // fileType defaults to image; only a confirmed video pick switches it.
        if (USER_SELECT_IMG_TYPE == SignActivity.RECORD_VIDEO) {
            //视频
            fileType = Constants.POI_FILE_TYPE_VIDEO;
        }
        // Sends the place, the current city id, the chosen category code, the trimmed note, the
        // file type and the file paths, which for a video are the clip followed by its key frame.
        HttpAPI.savePoiSignAndPoiSignAddress(userSelectAddress, Constants.CurrentCity.getId(), currentCategaryId, beizhu, fileType, userSelectImg, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                progressDialog.dismiss();
                ResultBean resultBean = JSON.parseObject(t, ResultBean.class);
                // "100" marks success. The data is parsed as a JSON object, and its "addressid"
                // opens the detail page; when that is empty no page opens, but the toast and
                // finish still run. Any other code shows the server's message and leaves the
                // screen open with its selections, so the user can retry.
                if ("100".equals(resultBean.getCode())) {
                    Map map = JSON.parseObject(resultBean.getData(), HashMap.class);
                    String addressid = (String) map.get("addressid");

                    //清空集合
                    if (userSelectImg != null) {
                        userSelectImg.clear();
                    }
                    if (!StringUtils.isEmpty(addressid)) {
                        JumpService.getInstance().jumpToPoiDetail(PoiCreateAndSignAct.this, addressid);
                    }
                    PromptManager.showToast(PoiCreateAndSignAct.this, "签到成功!");
                    finish();
                } else {
                    PromptManager.showToast(PoiCreateAndSignAct.this, resultBean.getMsg());
                }

            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                progressDialog.dismiss();
                PromptManager.showToast(PoiCreateAndSignAct.this, "网络连接失败");
            }
        });
    }

    public void hideAddressCate() {
        // Used in sign mode. It hides both the address row and the category panel, so neither the
        // place nor a category can be changed.
        rlAddress.setVisibility(View.GONE);
        llCateInfo.setVisibility(View.GONE);
    }

    public void showAddressCate() {
        rlAddress.setVisibility(View.VISIBLE);
        llCateInfo.setVisibility(View.VISIBLE);
    }


    /**
     * 隐藏标签、文字
     */
    public void hideCate() {
        // Hides only the category panel. The address row stays visible, so the place can still be
        // changed.
        llCateInfo.setVisibility(View.GONE);
    }

    /**
     * 显示标签、文字
     */
    public void showCate() {
        llCateInfo.setVisibility(View.VISIBLE);
    }

    /**
     * 弹出地址选择
     */
    public void selectAddress() {

        Intent intent = new Intent(this, AddressCreateAct.class);
        // The picker returns the place in the "address" extra and whether it was newly created in
        // "is_create". onActivityResult reads both under SELECT_ADDRESS.
        intent.putExtra("GET_TYPE", 1);
        intent.putExtra("country", Constants.COUNTRY);
        intent.putExtra("city", Constants.CITY);
        startActivityForResult(intent, SELECT_ADDRESS);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one without data, leaves the previous file, its type and its
        // preview unchanged.
        if (requestCode == KEY_GET_IMG && resultCode == RESULT_OK) {

            if (data != null) {
                USER_SELECT_IMG_TYPE = pickingImgType;
                final String filePath = data.getStringExtra("key_select_img");
                userSelectImg = new ArrayList<String>();
                userSelectImg.add(filePath);
                if (USER_SELECT_IMG_TYPE != SignActivity.RECORD_VIDEO) {
                    ImageLoaderUtils.displayLocalImage(filePath, selectPoiImg, null);
                    //隐藏视频播放按钮
                    selectVideoPlay.setVisibility(View.GONE);
                } else {
                    // For a video, the preview shows an image produced from the clip by
                    // CommonUtil.video2img. That same image path is appended after the video path,
                    // so the list becomes video then frame.
                    ImageLoaderUtils.displayLocalImage(CommonUtil.video2img(filePath), selectPoiImg, null);
                    //添加视频关键帧到集合
                    userSelectImg.add(CommonUtil.video2img(filePath));
                    //显示视频播放按钮
                    selectVideoPlay.setVisibility(View.VISIBLE);
                    // Replaces the listener bound at injection. Tapping the play button now opens
                    // VideoActivity with the picked path directly instead of going through
                    // onClick.
                    selectVideoPlay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(PoiCreateAndSignAct.this, VideoActivity.class);
                            intent.putExtra("videoUri", filePath);
                            intent.putExtra("videoTitle", "视频预览");
                            startActivity(intent);
                        }
                    });
                }
            }
        }

        if (requestCode == SELECT_ADDRESS && resultCode == RESULT_OK) {
            if (data != null) {
                // A newly created place hides the category panel, and picking an existing one
                // shows it again. The address label then shows the returned place's address.
                boolean is_create = data.getBooleanExtra("is_create",false);
                if(is_create){
                    //隐藏标签、文字
                    hideCate();
                }else{
                    showCate();
                }
                userSelectAddress = (PoiAddress) data.getSerializableExtra("address");
                addressName.setText(userSelectAddress.getAddress());
            }
        }

    }


    //装载热门地点分类
    public List<HotAddress> getHotDatas() {
        // Builds a new list on every call. The entry order fixes each category's grid position,
        // which initHots relies on to map a tapped position to its item code.
        List<HotAddress> hotaddresses = new ArrayList<>();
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
        addressFame.setDesc("古迹");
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


    //热门地点(分类筛选)
    public class HotAddressAdapter extends MyBaseAdapter {
        private List<HotAddress> hotAddresses;

        /**
         * The list given here serves both as the adapter's data and as the hotAddresses field. It
         * must hold HotAddress items, because showView casts each entry.
         */
        public HotAddressAdapter(Context context, List list) {
            super(context, list, R.layout.fragment_index_categary_item);
            hotAddresses = list;
        }

        @Override
        public void showView(MyBaseAdapter.ViewHolder viewHolder, List datas, int position) {
            HotAddress address = (HotAddress) datas.get(position);
            RelativeLayout rl_cate_item = (RelativeLayout) viewHolder.getView(R.id.rl_cate_item);
            ImageView imageView = (ImageView) viewHolder.getView(R.id.categary_img);
            TextView textView = (TextView) viewHolder.getView(R.id.categary_desc);

            //设置背景
            rl_cate_item.setBackgroundColor(Color.parseColor("#141414"));
            imageView.setBackgroundResource(address.getImg());
            textView.setText(address.getDesc());

            // Reads the activity's currentCategaryId. Every cell's selected state is set
            // explicitly, so the redraw after a tap clears the previous selection and marks only
            // the matching code.
            if (address.getItemCode().equals(currentCategaryId)) {
                imageView.setSelected(true);
                textView.setSelected(true);
            } else {
                imageView.setSelected(false);
                textView.setSelected(false);
            }

        }
    }


}
