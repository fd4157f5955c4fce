/*
 * Feeds an expandable list of place comments: each group row is a top-level comment with avatar,
 * name, time, stars and text, and its child rows are the replies in that comment's second-level
 * list. Row taps and the author's long presses are passed to a PoiCommentService supplied by the
 * host. With the two-argument constructor none is set, so those gestures do nothing. The
 * expandedIds set is shared across binds and records which comments were opened to full length, so
 * that state survives view recycling for the adapter's lifetime.
 */
package com.zenbeno.lvka.ui.activity.poi;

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
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.zenbeno.lvka.R;
import com.zenbeno.lvka.entity.PoiSignAddressCommentsSecond;
import com.zenbeno.lvka.entity.PoiSignAddressCommentsVO;
import com.zenbeno.lvka.util.Constants;
import com.zenbeno.lvka.util.Utility;
import com.makeramen.RoundedImageView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PoiCommentsAdapter extends BaseExpandableListAdapter {
    /**
     * Held by reference, not copied, so after the host changes the list it must call
     * notifyDataSetChanged for the rows to follow.
     */
    private List<PoiSignAddressCommentsVO> articleCommentsVOs;
    private Activity context;
    private PoiCommentService commentService;
    // Ids of the comments whose full text was opened with load more.
    private Set<String> expandedIds = new HashSet<String>();

    public PoiCommentsAdapter(List<PoiSignAddressCommentsVO> articleCommentsVOs, Activity context, PoiCommentService getService) {
        this.articleCommentsVOs = articleCommentsVOs;
        this.context = context;
        this.commentService = getService;
        notifyDataSetChanged();
    }

    /**
     * Leaves commentService null, which makes every reply and delete gesture a no-op.
     */
    public PoiCommentsAdapter(List<PoiSignAddressCommentsVO> articleCommentsVOs, Activity context) {
        this.articleCommentsVOs = articleCommentsVOs;
        this.context = context;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return articleCommentsVOs.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every comment needs a non-null reply list, even an empty one, or this throws.
        return articleCommentsVOs.get(groupPosition).getPoiSignAddressCommentsSecondlist().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return articleCommentsVOs.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return articleCommentsVOs.get(groupPosition).getPoiSignAddressCommentsSecondlist().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are positions and every child shares id 0, which is why stable ids are
        // reported as false below.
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
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        // A new row is built only when no recycled view is offered; otherwise the holder stored as
        // its tag supplies the views already found.
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.fragment_poi_comment_item, null);
            holder.img_hear = (RoundedImageView) convertView
                    .findViewById(R.id.img_hear);
            holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
            holder.tvComment = (TextView) convertView
                    .findViewById(R.id.tvComment);
            holder.loadMore = (TextView) convertView
                    .findViewById(R.id.load_more);
            holder.commentStar = (SimpleRatingBar) convertView.findViewById(R.id.comment_item_star);
            // The stars are for display only, so a rating shown in the list cannot be changed by
            // the user.
            holder.commentStar.setEnabled(false);
            holder.commentStar.setIndicator(true);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        final PoiSignAddressCommentsVO articleCommentsVO = articleCommentsVOs.get(groupPosition);

        // The divider view is hidden on the first row only. Recycled views carry the last setting,
        // so both branches are needed.
        if (groupPosition == 0) {
            convertView.findViewById(R.id.view).setVisibility(View.GONE);
        } else {
            convertView.findViewById(R.id.view).setVisibility(View.VISIBLE);
        }

        // The avatar address is the image host prefix joined to the comment's head path, and then
        // getHeadThImage transforms it.
        Glide.with(context).load(Utility.getHeadThImage(HttpAPI.IMAGE + articleCommentsVO.getTopdiscuss_user_headpath())).into(holder.img_hear);
        holder.tvComment.setText(articleCommentsVO.getContent());
        // 3 is the layout's limit; a row shows the full text only for a comment opened here.
        holder.tvComment.setMaxLines(expandedIds.contains(articleCommentsVO.getId()) ? 100 : 3);
        holder.tvName.setText(articleCommentsVO.getTopdiscuss_user_nickname());
        holder.tvName.getPaint().setFakeBoldText(true);
        // A missing create time shows a single space instead of a formatted time.
        holder.tvTime.setText(articleCommentsVO.getCreatetime() == null ? " "
                : Utility.getCommentTime(Utility.ConverToString(articleCommentsVO
                .getCreatetime())));
        // The star number must be non-null, since intValue is called on it.
        holder.commentStar.setRating(articleCommentsVO.getStarnum().intValue());
        holder.commentStar.setEnabled(false);
        final GroupViewHolder finalHolder = holder;
        // Listeners are set again on every bind because a recycled row would otherwise act on the
        // comment it showed before.
        holder.loadMore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The comment is remembered as opened, so the limit follows it and not the
                // recycled view.
                expandedIds.add(articleCommentsVO.getId());
                finalHolder.tvComment.setMaxLines(100);
                // Rebinding all rows applies the new limit through the expandedIds check in this
                // method.
                notifyDataSetChanged();
            }
        });


        // A tap on the row asks the host to reply to this top-level comment.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (commentService != null) {
                    commentService.replyMain(articleCommentsVO);
                }
            }
        });

        // Only the comment's author gets the delete callback, and Constants.userId must be
        // non-null. The author's long press is consumed, so the click listener does not also run
        // when the finger is lifted; any other long press is left unconsumed.
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (Constants.userId.equals(articleCommentsVO.getTopDiscussUserid())) {
                    if (commentService != null) {
                        commentService.deleteMain(articleCommentsVO);
                    }
                    return true;
                }
                return false;
            }
        });

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.fragment_poi_comment_item_child, null);
            holder.firName = (TextView) convertView.findViewById(R.id.fir_name);
            holder.textDate = (TextView) convertView.findViewById(R.id.reply_date);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        final PoiSignAddressCommentsSecond bean = articleCommentsVOs.get(groupPosition).getPoiSignAddressCommentsSecondlist().get(childPosition);
        String replyNickName = bean.getSecondDiscussUseridNickname();
        String commentNickName = bean.getSecondPrediscussUseridNickname();
        // Null names and content become empty strings, so the length sums below stay valid and no
        // literal "null" text is shown.
        if (replyNickName == null) {
            replyNickName = "";
        }
        if (commentNickName == null) {
            commentNickName = "";
        }
        String replyContentStr = bean.getContent();
        if (replyContentStr == null) {
            replyContentStr = "";
        }

        SpannableString ss;
        // When both names match, the addressee is left out, and the text is the name, the
        // four-character connector, a colon, then the content. For a 3-character name, the name is
        // gray over 0 to 3 and the connector is colored over 3 to 7. The colon at 7 keeps the
        // default color, and the content starts at 8.
        if (replyNickName.equals(commentNickName)) {
            ss = new SpannableString(replyNickName
                    + " 回复 ：" + replyContentStr);
            ss.setSpan(
                    new ForegroundColorSpan(context.getResources().getColor(
                            R.color.bg_gray)), 0, replyNickName.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(
                    new ForegroundColorSpan(context.getResources().getColor(
                            R.color.bg_comment_child)), replyNickName.length(),
                    replyNickName.length() + 4,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(
                    R.color.bg_comment_child)),
                    replyNickName.length() + 5,
                    replyNickName.length() + 5 + replyContentStr.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // Otherwise the text is replier, connector, addressee, colon, content. With names of 3
            // and 2 characters and content "hi": the replier is gray over 0 to 3 and the connector
            // spans 3 to 7. The addressee is gray over 7 to 9, the colon at 9 is left uncolored,
            // and the content spans 10 to 12.
            ss = new SpannableString(replyNickName
                    + " 回复 " + commentNickName + "："
                    + replyContentStr);
            ss.setSpan(
                    new ForegroundColorSpan(context.getResources().getColor(
                            R.color.bg_gray)), 0, replyNickName.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(
                    new ForegroundColorSpan(context.getResources().getColor(
                            R.color.bg_comment_child)), replyNickName.length(),
                    replyNickName.length() + 4,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            ss.setSpan(
                    new ForegroundColorSpan(context.getResources().getColor(
                            R.color.bg_gray)), replyNickName.length() + 4,
                    replyNickName.length() + commentNickName.length() + 4,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(
                    new ForegroundColorSpan(context.getResources().getColor(
                            R.color.bg_comment_child)), replyNickName.length()
                            + commentNickName.length() + 5,
                    replyNickName.length() + commentNickName.length() + 5
                            + replyContentStr.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.firName.setText(ss);
        holder.firName.setMovementMethod(LinkMovementMethod.getInstance());

        // A tap on a reply asks the host to reply to that reply.
        holder.firName.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (commentService != null) {
                    commentService.replyChild(bean);
                }
            }
        });
        /**
         * 当前条目是该二级评论分享者，即长按删除
         */
        holder.firName
                .setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Only the reply's author gets the delete callback, and that long press is
                        // consumed, just as on group rows.
                        if (Constants.userId.equals(bean
                                .getSecondDiscussUserid())) {
                            if (commentService != null) {
                                commentService.deletteChild(bean);
                            }
                            return true;
                        }
                        return false;
                    }
                });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the list treat reply rows as selectable, so they can receive clicks.
        return true;
    }

    /**
     * Holds the views found once per inflated group row, kept as the row's tag for reuse.
     */
    private final class GroupViewHolder {

        public RoundedImageView img_hear;
        public TextView tvName;
        public TextView tvTime;
        public TextView tvComment;
        public TextView loadMore;
        public SimpleRatingBar commentStar;

    }

    private final class ChildViewHolder {
        public TextView firName;
        public TextView textDate;
    }

    private final class TextSpanClick extends ClickableSpan {
        private String id;
        private boolean status;

        public TextSpanClick(boolean stauts, int gPosition, int cPosition,
                             String id) {
            this.status = stauts;

            this.id = id;
        }

        @Override
        public void onClick(View widget) {
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // 去掉下划线
            ds.setUnderlineText(false);
        }
    }


    /**
     * Implemented by the host to act on row gestures. A tap on a comment or a reply leads to a
     * reply call, and a long press by that item's author leads to the matching delete call. Each
     * call receives the data object bound to the pressed row.
     */
    public interface PoiCommentService {
        public void replyMain(PoiSignAddressCommentsVO comment);

        public void replyChild(PoiSignAddressCommentsSecond comment);

        public void deleteMain(PoiSignAddressCommentsVO comment);

        public void deletteChild(PoiSignAddressCommentsSecond comment);
    }
}
