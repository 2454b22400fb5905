/*
 * A vertical poll view that setVote fills from a TopVoteItemRespEntity. Before voting it shows
 * choosable options and a submit button; once voted, it shows a title and progress bar per option.
 * Options are radio buttons, or check boxes for multiple choice, and their tags hold the option
 * ids that submitVote joins with commas and sends in a VoteRequest. The response comes back
 * through VoteResponseListener to onVoteResponse, which reports success to the VoteResultCallBack;
 * the view itself is not rebuilt there.
 */
package com.bradavia.android.weixin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.resp.TopVoteItemRespEntity;
import com.bradavia.android.weixin.entity.resp.VoteItemEntity;
import com.bradavia.android.weixin.request.RequestBuilder;
import com.bradavia.android.weixin.request.api.VoteRequest;
import com.tandy.android.fw2.utils.CheckUtils;
import com.tandy.android.fw2.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 投票：未投时列出可选项（多选题可选多项）与投票按钮，投过后显示各项票数条
 */
public class VoteContainerView extends LinearLayout {

    /**
     * Holds only the buttons of the options now shown; cleared on every setVote and left empty in
     * the result view.
     */
    private final List<CompoundButton> optionButtons = new ArrayList<CompoundButton>();
    private TopVoteItemRespEntity vote;
    private VoteResultCallBack voteResultCallBack;

    public VoteContainerView(Context context) {
        this(context, null);
    }

    public VoteContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setVoteResultCallBack(VoteResultCallBack callBack) {
        this.voteResultCallBack = callBack;
    }

    public void setVote(TopVoteItemRespEntity vote, boolean voted) {
        // Rebuilds everything from scratch, so calling setVote again discards any choices made; an
        // empty option list leaves the view blank.
        this.vote = vote;
        removeAllViews();
        optionButtons.clear();
        List<VoteItemEntity> options = vote.getOptions();
        if (CheckUtils.isEmptyList(options)) {
            return;
        }
        if (voted) {
            showResult(options);
        } else {
            showOptions(options);
        }
    }

    private void showOptions(List<VoteItemEntity> options) {
        // Only an ismulti value of 1 means multiple choice; any other value gives single choice.
        boolean multi = vote.getIsmulti() == 1;
        // Single choice needs this listener because the radio buttons are not in a RadioGroup;
        // check boxes get a null listener and stay independent.
        OptionCheckListener checkListener = multi ? null : new OptionCheckListener(this);
        for (VoteItemEntity option : options) {
            CompoundButton button = multi ? new CheckBox(getContext()) : new RadioButton(getContext());
            button.setText(option.getTitle());
            // The option id is kept on the button so submitVote can read it back directly.
            button.setTag(option.getId());
            button.setOnCheckedChangeListener(checkListener);
            optionButtons.add(button);
            addView(button, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        Button submit = new Button(getContext());
        submit.setText(R.string.btn_vote_submit);
        submit.setOnClickListener(new SubmitClickListener(this));
        addView(submit, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void showResult(List<VoteItemEntity> options) {
        // voteresult is read as comma-separated option ids, so "3,7" marks options 3 and 7 with a
        // check.
        List<String> chosen = CheckUtils.isEmpty(vote.getVoteresult()) ? new ArrayList<String>()
                : Arrays.asList(vote.getVoteresult().split(","));
        int total = 0;
        for (VoteItemEntity option : options) {
            total += option.getCount();
        }
        for (VoteItemEntity option : options) {
            TextView titleView = new TextView(getContext());
            // Ids are compared as strings, so the id's string form must match the text in
            // voteresult exactly, with no spaces after commas.
            String mark = chosen.contains(String.valueOf(option.getId())) ? " ✓" : "";
            String count = vote.isShowvotecount() ? "  " + option.getCount() : "";
            titleView.setText(option.getTitle() + mark + count);
            addView(titleView);
            ProgressBar bar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
            // The bar maximum is the sum of all counts, floored at 1 so a poll with no votes draws
            // empty bars. Counts of 30, 10 and 0 give a maximum of 40 and bars at 75%, 25% and 0%.
            bar.setMax(Math.max(total, 1));
            bar.setProgress(option.getCount());
            addView(bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * 单选：选中一项时取消其他项
     */
    void onOptionChecked(CompoundButton checked) {
        // Unchecking the others fires their listener with isChecked false, which does nothing, so
        // this does not recurse.
        for (CompoundButton button : optionButtons) {
            if (button != checked) {
                button.setChecked(false);
            }
        }
    }

    void submitVote() {
        // Joins checked option ids in display order: with ids 12 and 15 checked, the result is
        // "12,15".
        StringBuilder optionIds = new StringBuilder();
        for (CompoundButton button : optionButtons) {
            if (button.isChecked()) {
                if (optionIds.length() > 0) {
                    optionIds.append(',');
                }
                optionIds.append(button.getTag());
            }
        }
        // Nothing is sent when no option is checked.
        if (optionIds.length() == 0) {
            return;
        }
        // The joined ids also go in as the request's args, so the response handler gets back the
        // exact selection that was sent.
        new RequestBuilder().setRequest(new VoteRequest(vote.getId(), optionIds.toString()))
                .setType(new TopVoteItemTypeToken(this).getType()).setListener(new VoteResponseListener(this))
                .setArgs(optionIds.toString()).execute();
    }

    void onVoteResponse(RespondEntity entity, Object data, String optionIds) {
        // A failed result shows the network-break message and skips the callback.
        if (!entity.isSuccess()) {
            ToastUtils.show(R.string.label_network_break);
            return;
        }
        if (voteResultCallBack != null) {
            // Parsed data that is not a TopVoteItemRespEntity reaches the callback as null; the
            // option ids are always passed.
            voteResultCallBack.onVoteResult(data instanceof TopVoteItemRespEntity ? (TopVoteItemRespEntity) data : null,
                    optionIds);
        }
    }

    /**
     * 投票完成的回调
     */
    public interface VoteResultCallBack {
        void onVoteResult(TopVoteItemRespEntity vote, String optionIds);
    }

    private static class OptionCheckListener implements CompoundButton.OnCheckedChangeListener {
        private final VoteContainerView container;

        OptionCheckListener(VoteContainerView container) {
            this.container = container;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                container.onOptionChecked(buttonView);
            }
        }
    }

    private static class SubmitClickListener implements View.OnClickListener {
        private final VoteContainerView container;

        SubmitClickListener(VoteContainerView container) {
            this.container = container;
        }

        @Override
        public void onClick(View v) {
            container.submitVote();
        }
    }

    private static class VoteResponseListener implements RequestBuilder.ResponseListener {
        private final VoteContainerView container;

        VoteResponseListener(VoteContainerView container) {
            this.container = container;
        }

        @Override
        public void onResponse(int requestCode, String rawBody, RespondEntity entity, Object parsedData, VolleyError error,
                Object... args) {
            // args[0] is the id string given to setArgs in submitVote.
            container.onVoteResponse(entity, parsedData, (String) args[0]);
        }
    }
}
