/*
 * Backs a two-level comment list: each group is a main comment from the caller's list, and its
 * children are that comment's second-level replies. Group rows show avatar, nickname, formatted
 * time and text. Child rows show one colored line of the form "replier 回复 target：content". Taps
 * and long presses are forwarded to the CommentService2 the host passes in: a tap starts a reply,
 * and a long press by the entry's own author asks for deletion. Row views are reused through
 * holders kept in each row's tag.
 */
package com.zenbeno.lvka.ui.activity.commonService;

import com.zenbeno.lvka.util.HttpAPI;
import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenbeno.lvka.R;
import com.zenbeno.lvka.entity.YwCommentsSecond;
import com.zenbeno.lvka.entity.YwCommentsVO;
import com.zenbeno.lvka.util.Constants;
import com.zenbeno.lvka.util.Utility;
import com.makeramen.RoundedImageView;

import java.util.List;

public class CommonCommentsAdapter extends BaseExpandableListAdapter {

    private List<YwCommentsVO> articleCommentsVOs;
    private Activity context;
    private CommentService2 commentService;

    public CommonCommentsAdapter(List<YwCommentsVO> articleCommentsVOs, Activity context,
                                 CommentService2 commentService) {
        // The list reference is stored, not copied, so the adapter reads whatever the caller's
        // list holds when rows are bound.
        this.articleCommentsVOs = articleCommentsVOs;
        this.context = context;
        this.commentService = commentService;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return articleCommentsVOs.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Reads the size of the group's reply list; getChild and getChildView index into that same
        // list.
        return articleCommentsVOs.get(groupPosition).getYwCommentsSecondList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return articleCommentsVOs.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return articleCommentsVOs.get(groupPosition).getYwCommentsSecondList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are positions and every child id is 0; hasStableIds returns false, so these
        // ids are not declared stable.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        GroupViewHolder holder = null;
        // A row is inflated only when no recycled view is passed in; otherwise the holder saved in
        // its tag supplies the child views.
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.activity_sign_comment_item, null);
            holder.img_hear = (RoundedImageView) convertView.findViewById(R.id.img_hear);
            holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
            holder.tvComment = (TextView) convertView.findViewById(R.id.tvComment);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        final YwCommentsVO articleCommentsVO = articleCommentsVOs.get(groupPosition);

        // 如果当前条目是第一行，隐藏顶部的横线，否则显示
        if (groupPosition == 0) {
            convertView.findViewById(R.id.view).setVisibility(View.GONE);
        } else {
            convertView.findViewById(R.id.view).setVisibility(View.VISIBLE);
        }

        // The avatar URL is HttpAPI.IMAGE plus the author's head path, passed through
        // Utility.getHeadThImage before Glide loads it into the rounded view.
        Glide.with(context).load(
                Utility.getHeadThImage(HttpAPI.IMAGE + articleCommentsVO.getTopdiscuss_user_headpath())
        ).into(holder.img_hear);

        // 评论内容
        holder.tvComment.setText(articleCommentsVO.getContent());

        holder.tvName.setText(articleCommentsVO.getTopdiscuss_user_nickname());
        // Fake bold is set on every bind, so recycled rows stay bold.
        holder.tvName.getPaint().setFakeBoldText(true);
        // A missing creation time shows a single space, so a recycled row's old time is
        // overwritten rather than kept.
        holder.tvTime.setText((articleCommentsVO.getCreatetime() == null) ? " " : Utility.getCommentTime(Utility
                .ConverToString(articleCommentsVO.getCreatetime())));
        // Listeners are replaced on every bind and capture this position's comment, so a recycled
        // row acts on the comment it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commentService != null) {
                    commentService.replyMain(articleCommentsVO);
                }
            }
        });
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Only the comment's own author gets the delete prompt, and that long press is
                // consumed so no reply starts as well.
                if (Constants.userId.equals(articleCommentsVO.getTopDiscussUserid())) {
                    commentService.deleteMain(articleCommentsVO);
                    return true;
                }
                return false;
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder = null;
        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.activity_sign_comment_item_child, null);
            holder.firName = (TextView) convertView.findViewById(R.id.fir_name);
            holder.textDate = (TextView) convertView.findViewById(R.id.reply_date);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        final YwCommentsSecond bean = articleCommentsVOs.get(groupPosition).getYwCommentsSecondList().get(childPosition);
        final String replyNickName = bean.getSecondDiscussUseridNickname();
        final String commentNickName = bean.getSecondPrediscussUseridNickname();
        final String replyContentStr = bean.getContent();
        SpannableString ss;
        // Nicknames decide the format: when the replier's and the replied-to nicknames match, the
        // second name is dropped. With "Tom" the text is "Tom 回复 ：hi": "Tom" is gray at 0–3, " 回复
        // " is colored at 3–7, the "：" at 7 is left plain, and the content starts at 8, that is
        // length + 5.
        if (replyNickName.equals(commentNickName)) {
            ss = new SpannableString(replyNickName + " 回复 ：" + replyContentStr);
            // 回复人昵称颜色
            ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.bg_gray)), 0,
                    replyNickName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 前景色
            ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.bg_comment_child)), replyNickName.length(),
                    replyNickName.length() + 4,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 前景色
            ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.bg_comment_child)), replyNickName.length() + 5,
                    replyNickName.length() + 5 + replyContentStr.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // Example "Tom 回复 Ann：hi": Tom at 0–3, " 回复 " at 3–7, Ann gray at 7–10, the "：" at 10
            // left plain, and the content from 11, both lengths + 5. Every span offset depends on
            // these separators staying exactly as written.
            ss = new SpannableString(replyNickName + " 回复 " + commentNickName + "：" + replyContentStr);
            // 回复人昵称颜色
            ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.bg_gray)), 0,
                    replyNickName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 前景色
            ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.bg_comment_child)), replyNickName.length(),
                    replyNickName.length() + 4,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 被回复人昵称颜色
            ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.bg_gray)), replyNickName.length() + 4,
                    replyNickName.length() + commentNickName.length() + 4,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 前景色
            ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.bg_comment_child)), replyNickName.length() +
                            commentNickName.length() + 5,
                    replyNickName.length() + commentNickName.length() + 5 + replyContentStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.firName.setText(ss);
        holder.firName.setMovementMethod(LinkMovementMethod.getInstance());
        holder.firName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the reply text starts a reply to that reply, through the same callback
                // the activity uses to fill childComment.
                commentService.replyChild(bean);
            }
        });
        holder.firName.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Only the reply's own author gets the delete prompt, and that long press is
                // consumed so no reply starts as well.
                if (Constants.userId.equals(bean.getSecondDiscussUserid())) {
                    commentService.deletteChild(bean);
                    return true;
                }
                return false;
            }
        });
        return convertView;
    }

    /**
     * A ClickableSpan that draws without the default link underline.
     */
    private final class TextSpanClick extends ClickableSpan {
        private boolean status;
        private String id;

        public TextSpanClick(boolean status, int gPosition, int cPosition, String id) {
            this.status = status;
            this.id = id;
        }

        // 样式
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false); //去掉下划线
        }

        @Override
        public void onClick(View v) {
        }

    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets ExpandableListView treat child rows as selectable.
        return true;
    }

    /**
     * Caches a group row's views; it is stored as the row's tag and read back when that row is
     * recycled.
     */
    private final class GroupViewHolder {

        public RoundedImageView img_hear;

        public TextView tvName;

        public TextView tvComment;

        public TextView tvTime;

    }

    /**
     * Implemented by the host; the adapter calls replyMain or replyChild on a tap, and deleteMain
     * or deletteChild on a long press by the entry's author.
     */
    public interface CommentService2 {
        void replyMain(YwCommentsVO articleCommentsVO);

        void replyChild(YwCommentsSecond articleCommentsSecond);

        void deleteMain(YwCommentsVO articleCommentsVO);

        void deletteChild(YwCommentsSecond artcleCommentsSecond);
    }

    /**
     * Caches a child row's text views, stored in and read back from the row's tag like
     * GroupViewHolder.
     */
    private final class ChildViewHolder {
        public TextView firName;
        public TextView textDate;

    }

    public interface MyonClick {//接口

        public void onClick();//点击事件的抽象方法
    }

}
