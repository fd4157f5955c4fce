/*
 * Hosts three tabs of a user's collections, foot, line and note, in one content frame, and passes
 * the user id from the launching Intent to each tab's fragment. onCreate binds the views, styles
 * the foot tab as selected and shows a CollectPoiFragment through switchContent. Each tab tap
 * restyles the three labels and indicator views and hands a fragment to switchContent. That method
 * keeps the foot fragment by hiding it and removes any other fragment it leaves, using
 * lastFragment and collectPoiFragment to decide.
 */
package com.zenbeno.lvka.ui.activity.collect;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zenbeno.lvka.R;
import com.zenbeno.lvka.ui.activity.BaseActivity;

public class CollectionActivity extends BaseActivity {

    @InjectView(R.id.collect_foot)
    TextView collectFoot;
    @InjectView(R.id.select_foot)
    View selectFoot;
    @InjectView(R.id.rl_collect_foot)
    RelativeLayout rlCollectFoot;
    @InjectView(R.id.collect_line)
    TextView collectLine;
    @InjectView(R.id.select_line)
    View selectLine;
    @InjectView(R.id.rl_collect_line)
    RelativeLayout rlCollectLine;
    @InjectView(R.id.collect_content)
    FrameLayout collectContent;
    @InjectView(R.id.activity_collection)
    LinearLayout activityCollection;
    @InjectView(R.id.collect_note)
    TextView collectNote;
    @InjectView(R.id.select_note)
    View selectNote;
    @InjectView(R.id.rl_collect_note)
    RelativeLayout rlCollectNote;
    /**
     * Read from the Intent and copied into each fragment's arguments under the key "userid", which
     * the fragments read in initView.
     */
    private String userid;


    private CollectLineFragment collectLineFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        ButterKnife.inject(this);
        userid = getIntent().getStringExtra("userid");

        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title = (TextView) findViewById(R.id.title_tv);
        title.setText("收藏");
        // The selected label is #ffd600 with its indicator visible, and the others are #ffffff
        // with their indicators gone; onClick repeats this pattern for each tab.
        collectFoot.setTextColor(Color.parseColor("#ffd600"));
        collectLine.setTextColor(Color.parseColor("#ffffff"));
        collectNote.setTextColor(Color.parseColor("#ffffff"));
        selectFoot.setVisibility(View.VISIBLE);
        selectLine.setVisibility(View.GONE);
        selectNote.setVisibility(View.GONE);
        // Built once and reused on every foot tap, which lets switchContent show it again instead
        // of adding a second copy.
        collectPoiFragment = new CollectPoiFragment();
        Bundle buddle = new Bundle();
        buddle.putString("userid", userid);
        collectPoiFragment.setArguments(buddle);
        switchContent(collectPoiFragment);
    }

    // 切换fragment的方法
    private Fragment lastFragment;

    /**
     * Hides the foot fragment instead of removing it, so shown again it keeps its view and loaded
     * data. A line or note fragment is built anew on every tap, so the one left is removed.
     */
    public void switchContent(Fragment target) {
        // Example, taps foot then line then foot: the first call replaces; the line tap hides foot
        // and adds the new line fragment. The last foot tap removes that line fragment and,
        // because foot is still added, only shows it.
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        if (lastFragment != null) {
            // Tapping foot while it is shown passes the same fragment, and nothing is committed.
            // Line and note taps always pass a new fragment, so they reload.
            if (lastFragment != target) {
                if (lastFragment == collectPoiFragment) {
                    transaction.hide(lastFragment);
                } else {
                    transaction.remove(lastFragment);
                }
                // Only the foot fragment can already be added here; a new line or note fragment is
                // always added.
                if (!target.isAdded()) {
                    transaction.add(R.id.collect_content, target).commit();
                } else {
                    transaction.show(target).commit();
                }
            }
        } else {
            // First call only: nothing to hide yet. Replace drops the tabs the fragment manager
            // brings back when the activity is recreated, so the new foot tab is the only one.
            transaction.replace(R.id.collect_content, target).commit();
        }
        // Recorded even when nothing changed, so the next call compares against the fragment now
        // on screen.
        lastFragment = target;
    }

    @Override
    @OnClick({R.id.rl_collect_foot, R.id.rl_collect_line, R.id.rl_collect_note})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_collect_foot:
                collectFoot.setTextColor(Color.parseColor("#ffd600"));
                collectLine.setTextColor(Color.parseColor("#ffffff"));
                collectNote.setTextColor(Color.parseColor("#ffffff"));
                selectFoot.setVisibility(View.VISIBLE);
                selectLine.setVisibility(View.GONE);
                selectNote.setVisibility(View.GONE);
                switchContent(collectPoiFragment);
                break;
            case R.id.rl_collect_line:
                collectFoot.setTextColor(Color.parseColor("#ffffff"));
                collectLine.setTextColor(Color.parseColor("#ffd600"));
                collectNote.setTextColor(Color.parseColor("#ffffff"));
                selectFoot.setVisibility(View.GONE);
                selectLine.setVisibility(View.VISIBLE);
                selectNote.setVisibility(View.GONE);
                // A new fragment for each tap, so tapping line again removes the current line
                // fragment and loads a fresh one from the start.
                collectLineFragment = new CollectLineFragment();
                Bundle buddle2 = new Bundle();
                buddle2.putString("userid", userid);
                collectLineFragment.setArguments(buddle2);
                switchContent(collectLineFragment);
                break;
            case R.id.rl_collect_note:
                collectFoot.setTextColor(Color.parseColor("#ffffff"));
                collectLine.setTextColor(Color.parseColor("#ffffff"));
                collectNote.setTextColor(Color.parseColor("#ffd600"));
                selectFoot.setVisibility(View.GONE);
                selectLine.setVisibility(View.GONE);
                selectNote.setVisibility(View.VISIBLE);
                // Kept only as a local; after switchContent, lastFragment is the activity's only
                // reference to it, which is enough for the remove on the next switch.
                CollectNoteFragment collectNoteFragment = new CollectNoteFragment();
                Bundle buddle3 = new Bundle();
                buddle3.putString("userid", userid);
                collectNoteFragment.setArguments(buddle3);
                switchContent(collectNoteFragment);
                break;
        }
    }

    /**
     * Declared last but used from onCreate on; this is the one fragment switchContent hides
     * instead of removing.
     */
    private CollectPoiFragment collectPoiFragment;
}
