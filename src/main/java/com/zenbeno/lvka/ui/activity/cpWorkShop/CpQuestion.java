/*
 * Custom view that shows a list of questions one at a time and collects the index of the option
 * chosen for each. setCpQuestions stores the list and shows the first question. Each check of one
 * of the four radio buttons appends that button's index to answers, unchecks the group and calls
 * update. update either shows the next question or, after the last one, joins the answers with
 * commas and passes them to the hosting CpMainAct. The listener and update share currentQuestion,
 * questionCount and answers; after update shows question k, currentQuestion is k+1.
 */
package com.zenbeno.lvka.ui.activity.cpWorkShop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zenbeno.lvka.R;
import com.zenbeno.lvka.entity.cpWorkShop.CpDict;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 匹配页面  问题自定义控件
 */
public class CpQuestion extends RelativeLayout {
    private Context context;
    @InjectView(R.id.question_cursor)
    TextView questionCursor;
    @InjectView(R.id.question_title)
    TextView questionTitle;
    @InjectView(R.id.question_top)
    RadioButton questionTop;
    @InjectView(R.id.question_bottom)
    RadioButton questionBottom;
    @InjectView(R.id.question_tabs)
    RadioGroup questionTabs;
    @InjectView(R.id.question_two)
    RadioButton questionTwo;
    @InjectView(R.id.question_three)
    RadioButton questionThree;
    /**
     * Buttons in answer order (top=0, two=1, three=2, bottom=3), which is also the order options
     * are filled in from the JSON array, so a recorded answer equals the option's position in that
     * array.
     */
    private List<RadioButton> radioButtons;
    private List<CpDict> cpQuestions;
    private int currentQuestion = 0;   //本次获取的问题序号
    private int questionCount;         //问题总数量
    /**
     * Chosen option indices, one per answered question, in question order.
     */
    private List<Integer> answers;

    public CpQuestion(Context context) {
        this(context,null);
    }

    public CpQuestion(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public CpQuestion(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout must be inflated into this view before inject, because inject looks the child
        // views up inside it.
        inflate(context, R.layout.layout_cp_question,this);
        ButterKnife.inject(this);
        radioButtons = new ArrayList<>();
        radioButtons.add(questionTop);
        radioButtons.add(questionTwo);
        radioButtons.add(questionThree);
        radioButtons.add(questionBottom);
        init();
    }
    private void init(){
        answers = new ArrayList<>();
        //匹配答案选择
        questionTabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // clearCheck below fires this listener again with checkedId -1, which matches no
                // case, so that second call neither records an answer nor advances.
                switch (checkedId){
                    case R.id.question_top:
                        // While question k (0-based) is on screen, currentQuestion is already k+1,
                        // so this holds on the last question too; with 3 questions, the last
                        // answer is recorded at currentQuestion 3.
                        if (currentQuestion <= questionCount){
                            answers.add(0);

                        }

                        questionTabs.clearCheck();
                        update();
                        break;
                    case R.id.question_two:
                        if (currentQuestion <= questionCount){
                            answers.add(1);
                        }
                        questionTabs.clearCheck();
                        update();
                        break;
                    case R.id.question_three:
                        if (currentQuestion <= questionCount){
                            answers.add(2);
                        }
                        questionTabs.clearCheck();
                        update();
                        break;
                    case R.id.question_bottom:
                        if (currentQuestion <= questionCount){
                            answers.add(3);
                        }
                        questionTabs.clearCheck();
                        update();
                        break;
                }
            }
        });
    }
    /**
     * currentQuestion is not reset here, so a second call continues from the current position in
     * the new list.
     */
    public void setCpQuestions(List<CpDict> cpQuestions){
        this.cpQuestions = cpQuestions;
        questionCount = cpQuestions.size();
        update();
    }
    private void update(){
        if (currentQuestion < questionCount){
            CpDict dict = cpQuestions.get(currentQuestion);
            questionTitle.setText(""+dict.getTitle());
            // Shows a 1-based position, e.g. "2/5" for index 1 of five questions.
            questionCursor.setText((currentQuestion+1)+"/"+questionCount);
            String question = dict.getQuesttion();
            try {
                JSONArray jsonArray = new JSONArray(question);
                // An empty options array leaves the buttons unchanged.
                if (jsonArray.length() > 0){
                    int i=0;
                    // Options beyond the fourth are read but not shown; with two options, top and
                    // two get text and the loop below hides three and bottom.
                    for (i=0;i<jsonArray.length();i++){
                        JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                        String questionItem = jsonObject.getString("question");
                        if (i < 4){
                            radioButtons.get(i).setVisibility(View.VISIBLE);
                            radioButtons.get(i).setText(questionItem);
                        }
                    }
                    for (i=jsonArray.length();i<4;i++){
                        radioButtons.get(i).setVisibility(View.GONE);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Advances even when the options are empty or fail to parse, so the next answer
            // belongs to the next question.
            currentQuestion ++;
        }else {
            // If the host is not a CpMainAct, nothing is saved and currentQuestion and answers are
            // left as they are.
            if (getContext() instanceof CpMainAct){
                StringBuffer sb = new StringBuffer();
                // Joins with commas and no trailing comma: [0, 2, 1] becomes "0,2,1", and an empty
                // list gives an empty string.
                for (int i=0;i<answers.size();i++){
                    if (i < answers.size() - 1){
                        sb.append(answers.get(i)).append(",");
                    }else {
                        sb.append(answers.get(i));
                    }
                }
                ((CpMainAct)getContext()).saveAnswer(sb.toString());
                // Rewinds and clears the answers so the next round starts afresh.
                currentQuestion = 0;
                answers.clear();
            }
        }

    }
}
