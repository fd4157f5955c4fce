/*
 * Activity where the user types a room number into four boxes and then joins that room. Each box's
 * text watcher stores its trimmed text in roomKeys under the box index and moves focus to the next
 * box, and a delete key moves focus back one box. Filling the fourth box joins the four entries
 * and calls checkIsTip, which asks the server through saveRandomPair whether to prompt about
 * random matching. That answer sets isSfpp, and saveCpRoom sends it with the room number, opening
 * CpMainAct on success or clearing the boxes otherwise.
 */
package com.zenbeno.lvka.ui.activity.cpWorkShop;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
import com.zenbeno.lvka.entity.ResultBean;
import com.zenbeno.lvka.entity.cpWorkShop.CpAnswer;
import com.zenbeno.lvka.ui.activity.BaseActivity;
import com.zenbeno.lvka.util.HttpAPI;
import com.zenbeno.lvka.util.JumpService;
import com.zenbeno.lvka.util.PromptManager;
import com.zenbeno.lvka.util.StringUtils;
import com.zenbeno.lvka.wigdet.popupwindow.PopCommonConfirm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.http.HttpCallBack;

/**
 * 匹配页面，输入房间号码
 */
public class CpRoomInput extends BaseActivity {

    @InjectView(R.id.input_1)
    EditText input1;
    @InjectView(R.id.input_2)
    EditText input2;
    @InjectView(R.id.input_3)
    EditText input3;
    @InjectView(R.id.input_4)
    EditText input4;
    @InjectView(R.id.ll_input)
    LinearLayout llInput;

    @InjectView(R.id.title_back)
    RelativeLayout titleBack;
    @InjectView(R.id.title_tv)
    TextView titleTv;
    @InjectView(R.id.btn_left)
    ImageView btnLeft;
    @InjectView(R.id.btn_right)
    ImageView btnRight;
    @InjectView(R.id.rl_btn_left)
    RelativeLayout rlBtnLeft;
    @InjectView(R.id.rl_btn_right)
    RelativeLayout rlBtnRight;
    @InjectView(R.id.ll_parent)
    RelativeLayout llParent;
    /**
     * Last non-empty trimmed text of each box, keyed 0 to 3 by box position; entries are
     * overwritten but never removed.
     */
    private Map<Integer,String> roomKeys;
    private List<EditText> inputs;
    /**
     * Sent with saveCpAnswer: "1" if the user allowed random matching, "0" if they declined, and
     * empty when no prompt was shown.
     */
    private String isSfpp = "";
    private InputMethodManager imm;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cp_room_input);
        ButterKnife.inject(this);
        // Both title-bar buttons are hidden, so on this screen only title_back can be tapped to
        // reach onClick.
        rlBtnLeft.setVisibility(View.GONE);
        rlBtnRight.setVisibility(View.GONE);
        inputs = new ArrayList<>();
        inputs.add(input1);
        inputs.add(input2);
        inputs.add(input3);
        inputs.add(input4);
        roomKeys = new HashMap<>();
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        initInput();
    }

    private void initInput(){
        // Drops focus from every box first so input1 is the one that takes the initial focus.
        clearFocuse();
        input1.setFocusable(true);
        input1.requestFocus();
        // The four watchers chain the boxes: a non-empty box one to three stores its text and
        // passes focus on, and the fourth starts the room check.
        input1.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the box's whole text rather than s; an empty result, such as after
                // clearData, stores nothing and leaves focus where it is.
                String key = input1.getText().toString().trim();
                if (!StringUtils.isEmpty(key)){
                    input1.clearFocus();
                    input2.setFocusable(true);
                    input2.requestFocus();
                    roomKeys.put(0,key);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        input2.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String key = input2.getText().toString().trim();
                if (!StringUtils.isEmpty(key)){
                    input2.clearFocus();
                    input3.setFocusable(true);
                    input3.requestFocus();
                    roomKeys.put(1,key);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        input3.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String key = input3.getText().toString().trim();
                if (!StringUtils.isEmpty(key)){
                    input3.clearFocus();
                    input4.setFocusable(true);
                    input4.requestFocus();
                    roomKeys.put(2,key);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        input4.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String key = input4.getText().toString().trim();
                if (!StringUtils.isEmpty(key)){
                    roomKeys.put(3,key);
                    // Concatenates in box order, e.g. "1","2","3","4" gives "1234"; a box never
                    // filled has no entry and adds the text "null".
                    String roomNum = roomKeys.get(0)+roomKeys.get(1)+roomKeys.get(2)+roomKeys.get(3);
                    // Runs on every non-empty change of the fourth box, so editing it again sends
                    // another request.
                    checkIsTip(roomNum);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        input1.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning false below lets the box still handle the delete key itself after
                // focus is moved.
                if(keyCode == KeyEvent.KEYCODE_DEL){
                    clearFocuse();
                    input1.setFocusable(true);
                    input1.requestFocus();
                    input1.findFocus();
                    input1.callOnClick();
                }
                return false;
            }
        });
        input2.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Delete in a later box moves focus back to the previous one: input2 to input1
                // here, input3 to input2, and input4 to input3.
                if(keyCode == KeyEvent.KEYCODE_DEL){
                    clearFocuse();
                    input1.setFocusable(true);
                    input1.requestFocus();
                    input1.setFocusableInTouchMode(true);
                    input1.findFocus();
                    input1.requestFocusFromTouch();
                    input1.callOnClick();
                }
                return false;
            }
        });
        input3.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if(keyCode == KeyEvent.KEYCODE_DEL){
                    clearFocuse();
                    input2.setFocusable(true);
                    input2.requestFocus();
                    input2.setFocusableInTouchMode(true);
                    input2.findFocus();
                    input2.requestFocusFromTouch();
                    input2.setClickable(true);
                    input2.callOnClick();
                }
                return false;
            }
        });

        input4.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if(keyCode == KeyEvent.KEYCODE_DEL){
                    clearFocuse();
                    input3.setFocusable(true);
                    input3.requestFocus();
                    input3.setFocusableInTouchMode(true);
                    input3.findFocus();
                    input3.requestFocusFromTouch();
                    input3.setClickable(true);
                    input3.callOnClick();
                }
                return false;
            }
        });
    }

    /**
     * Only drops focus from the four boxes; their text and roomKeys are unchanged.
     */
    public void clearFocuse(){
        for (final EditText editText: inputs){
            editText.clearFocus();
        }
    }

    @Override
    @OnClick({R.id.title_back, R.id.rl_btn_left, R.id.rl_btn_right})
    public void onClick(View view) {
        // rl_btn_right has no case, so its click does nothing here.
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.rl_btn_left:
                JumpService.getInstance().jumpToTarget(this,CpRoomListAct.class);
                break;
        }
    }
    /**
     * 查询是否需要提示随机速配，然后保存房间
     */
    public void checkIsTip(final String roomNum){
        progressDialog.show();
        // The dialog shown above is dismissed on every outcome of this request; a failure shows no
        // message.
        HttpAPI.saveRandomPair(roomNum, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                final ResultBean resultBean = JSON.parseObject(t,ResultBean.class);
                // Code "100" means success and data holds a number: 0 shows the confirm popup, and
                // any other value saves at once.
                if ("100".equals(resultBean.getCode())){
                    int istip = Integer.parseInt(resultBean.getData());
                    if (istip == 0){
                        // Each popup button sets isSfpp before calling saveCpRoom, which reads the
                        // field when it builds its request.
                        PopCommonConfirm commonConfirm = new PopCommonConfirm(CpRoomInput.this, new PopCommonConfirm.CommonClick() {
                            @Override
                            public void onConfirmClick() {
                                isSfpp = "1";
                                saveCpRoom(roomNum);
                            }
                        }, new PopCommonConfirm.CommonCancelClick() {
                            @Override
                            public void onConfirmCancelClick() {
                                isSfpp = "0";
                                saveCpRoom(roomNum);

                            }
                        });
                        commonConfirm.setText("是否同意其他用户通过随机速配进入房间？");
                        commonConfirm.show();
                    }else {
                        // No prompt is shown, so saveCpRoom sends an empty isSfpp.
                        isSfpp = "";
                        saveCpRoom(roomNum);
                    }
                    progressDialog.dismiss();
                }else {
                    progressDialog.dismiss();
                    PromptManager.showToast(CpRoomInput.this,resultBean.getMsg());
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                // Only the dialog is cleared; the boxes keep their text.
                progressDialog.dismiss();
            }
        });
    }

    /**
     * 保存
     */
    public void saveCpRoom(String roomNum){
        progressDialog.show();
        HttpAPI.saveCpAnswer(roomNum, isSfpp, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                progressDialog.dismiss();
                ResultBean resultBean = JSON.parseObject(t, ResultBean.class);
                // On "100" the data is a CpAnswer whose id goes to CpMainAct as "roomid"; finish
                // then removes this screen so back does not return to it.
                if ("100".equals(resultBean.getCode())){
                    CpAnswer cpAnswer = JSON.parseObject(resultBean.getData(),CpAnswer.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("roomid",cpAnswer.getId());
                    JumpService.getInstance().jumpToTarget(CpRoomInput.this, CpMainAct.class,bundle);
                    finish();
                }else if (("102".equals(resultBean.getCode()))){
                    PromptManager.showToast(CpRoomInput.this,"该房间已经人满了,请更换房间");
                    clearData();

                }else {
                    PromptManager.showToast(CpRoomInput.this,"网络请求错误!");
                    clearData();
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                progressDialog.dismiss();
                PromptManager.showToast(CpRoomInput.this,"网络请求错误!");
                clearData();

            }
        });
    }
    /**
     * Setting each box to empty fires its watcher with empty text, which stores nothing and does
     * not call checkIsTip; roomKeys keeps the old entries until the boxes are refilled.
     */
    public void clearData(){
        for (int i=0;i<inputs.size();i++){
            inputs.get(i).setText("");
            inputs.get(i).clearFocus();
        }
        input1.setFocusable(true);
        input1.requestFocus();
    }
    private void setFocus(int i){
        for (int j=0;j<inputs.size();j++){
            if (j == i){
                inputs.get(j).setFocusable(true);
            }else {
                inputs.get(j).setFocusable(true);
            }
        }
    }
}
