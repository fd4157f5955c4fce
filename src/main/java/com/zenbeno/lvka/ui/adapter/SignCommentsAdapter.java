/*
 * Drives an expandable list of check-in comments: each group is a top-level comment, and its
 * children are the replies in that comment's second-level list. Both view methods inflate a view
 * on first use, fill in the avatar, name, time and text or the reply line, and attach click and
 * long-click handlers that forward to a CommentService. Deleting by long press is offered only
 * when Constants.userId matches the author. Otherwise the handler returns false, so the press is
 * not consumed.
 */
package com.zenbeno.lvka.ui.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makeramen.RoundedImageView;
import com.zenbeno.lvka.R;
import com.zenbeno.lvka.entity.poi.PoiSignCommentsSecond;
import com.zenbeno.lvka.entity.poi.PoiSignCommentsVO;
import com.zenbeno.lvka.util.Constants;
import com.zenbeno.lvka.util.HttpAPI;
import com.zenbeno.lvka.util.Utility;

import java.util.List;

/**
 * 签到评论：每组是一条评论，子项是它的回复。点击回复，长按自己的评论或回复删除。
 */
public class SignCommentsAdapter extends BaseExpandableListAdapter {
    /**
     * A null list gives zero groups in getGroupCount.
     */
    private List<PoiSignCommentsVO> commentsVOs;
    private Context context;
    /**
     * Receives reply and delete requests; the screen that hosts the list supplies it.
     */
    private CommentService commentService;

    public SignCommentsAdapter(List<PoiSignCommentsVO> commentsVOs, Context context, CommentService commentService) {
        this.commentsVOs = commentsVOs;
        this.context = context;
        this.commentService = commentService;
    }

    @Override
    public int getGroupCount() {
        return commentsVOs == null ? 0 : commentsVOs.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Calls size() on the comment's reply list, so that list must be non-null for the group to
        // be counted.
        return commentsVOs.get(groupPosition).getPoiSignCommentsSecondList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return commentsVOs.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return commentsVOs.get(groupPosition).getPoiSignCommentsSecondList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_sign_comment_item, null);
        }
        final PoiSignCommentsVO comment = commentsVOs.get(groupPosition);
        // 第一条评论不显示顶部横线
        convertView.findViewById(R.id.view).setVisibility(groupPosition == 0 ? View.GONE : View.VISIBLE);
        // The avatar URL goes through getHeadThImage before Glide loads it into the rounded view.
        Glide.with(context).load(Utility.getHeadThImage(HttpAPI.IMAGE + comment.getTopdiscuss_user_headpath()))
                .into((RoundedImageView) convertView.findViewById(R.id.img_hear));
        TextView tvName = (TextView) convertView.findViewById(R.id.tvName);
        tvName.setText(comment.getTopdiscuss_user_nickname());
        // Fake bold draws the name bold through its paint, without needing a bold typeface.
        tvName.getPaint().setFakeBoldText(true);
        ((TextView) convertView.findViewById(R.id.tvTime)).setText(comment.getCreatetime() == null ? " "
                : Utility.getCommentTime(Utility.ConverToString(comment.getCreatetime())));
        ((TextView) convertView.findViewById(R.id.tvComment)).setText(comment.getContent());
        // A tap anywhere on the group row starts a reply to that top-level comment.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentService.replyMain(comment);
            }
        });
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Calling equals on Constants.userId means a null author id simply fails the test.
                if (Constants.userId.equals(comment.getTopDiscussUserid())) {
                    commentService.deleteMain(comment);
                    return true;
                }
                return false;
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_sign_comment_item_child, null);
        }
        final PoiSignCommentsSecond reply = commentsVOs.get(groupPosition).getPoiSignCommentsSecondList().get(childPosition);
        // Null nicknames become empty strings, so the span offsets below still match the text that
        // is built.
        String replyName = reply.getSecondDiscussUseridNickname() == null ? "" : reply.getSecondDiscussUseridNickname();
        String targetName = reply.getSecondPrediscussUseridNickname() == null ? "" : reply.getSecondPrediscussUseridNickname();
        // “A 回复 B：内容”，两个昵称灰色
        SpannableString ss = new SpannableString(replyName + " 回复 " + targetName + "：" + reply.getContent());
        int gray = context.getResources().getColor(R.color.bg_gray);
        // Grays the replier's name, from character 0 up to its length.
        ss.setSpan(new ForegroundColorSpan(gray), 0, replyName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // " 回复 " is four characters, so the target name starts at replyName.length() + 4. For
        // example, replyName "Amy" grays 0–3 and targetName "Bo" grays 7–9.
        ss.setSpan(new ForegroundColorSpan(gray), replyName.length() + 4, replyName.length() + 4 + targetName.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView firName = (TextView) convertView.findViewById(R.id.fir_name);
        firName.setText(ss);
        // The handlers sit on the text view, so a tap on the reply text starts a reply to that
        // reply.
        firName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentService.replyChild(reply);
            }
        });
        firName.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Only the reply's own author can delete it; for anyone else the long press is
                // left unconsumed.
                if (Constants.userId.equals(reply.getSecondDiscussUserid())) {
                    commentService.deletteChild(reply);
                    return true;
                }
                return false;
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows take clicks in the expandable list.
        return true;
    }

    /**
     * 回复、删除评论的回调，由签到详情页实现
     */
    public interface CommentService {
        void replyMain(PoiSignCommentsVO comment);

        /**
         * Called with the reply whose text was tapped.
         */
        void replyChild(PoiSignCommentsSecond comment);

        void deleteMain(PoiSignCommentsVO comment);

        /**
         * Called only after the author check in getChildView passes.
         */
        void deletteChild(PoiSignCommentsSecond comment);
    }
}
