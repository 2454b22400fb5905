/*
 * Bottom sheet of article actions. onCreate reads the article from the arguments. onViewCreated
 * labels the night-mode toggle with the mode a tap switches to ("日间模式" while night mode is on),
 * binds eight controls and hides the source link when there is no source URL. Each tap goes by
 * view id to the parent container, when the parent is an ArticleDetailContainerImpl, or to
 * ShareSourceTask or ReportDialogTask, and then closes the sheet. submitReport posts a report for
 * the stored article.
 */
package com.bradavia.android.weixin.ui.frg.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.dialog.NightModeHelper;
import com.bradavia.android.weixin.entity.resp.ArticleDetailDataRespEntity;
import com.bradavia.android.weixin.impl.ArticleDetailContainerImpl;
import com.bradavia.android.weixin.request.RequestBuilder;
import com.bradavia.android.weixin.request.api.ArticleReportRequest;
import com.tandy.android.fw2.utils.CheckUtils;

/**
 * 功能：文章详情的更多操作（夜间模式、字号、查看原文、举报）
 */
public class DialogArticleDetailMoreOperateFragment extends BottomDialogFragment implements View.OnClickListener {
    /**
     * Null when the dialog is created without arguments or without that key; the source link and
     * submitReport both check for this.
     */
    ArticleDetailDataRespEntity article;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (CheckUtils.isNotNull(getArguments())) {
            // Read in onCreate so the article is ready before onViewCreated decides whether to
            // show the source link.
            article = (ArticleDetailDataRespEntity) getArguments().getParcelable("KEY_ARTICLE_DETAIL_ENTITY");
        }
    }

    @Override
    int getLayoutId() {
        return R.layout.dialog_article_detail_more;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.txv_more_night_mode)).setText(NightModeHelper.isNightMode() ? "日间模式" : "夜间模式");
        int[] ids = { R.id.txv_more_night_mode, R.id.txv_more_font_small, R.id.txv_more_font_middle, R.id.txv_more_font_large,
                R.id.txv_more_font_xlarge, R.id.txv_more_source, R.id.txv_more_report, R.id.btn_more_cancel };
        for (int id : ids) {
            view.findViewById(id).setOnClickListener(this);
        }
        // 没有原文地址时不显示“查看原文”
        if (CheckUtils.isNull(article) || CheckUtils.isEmpty(article.getSourceurl())) {
            view.findViewById(R.id.txv_more_source).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        FragmentActivity activity = getActivity();
        Fragment parent = getParentFragment();
        // Null when the parent is not an article container. Display changes are then skipped, but
        // the sheet still closes.
        ArticleDetailContainerImpl container = parent instanceof ArticleDetailContainerImpl ? (ArticleDetailContainerImpl) parent : null;
        switch (v.getId()) {
            case R.id.txv_more_night_mode:
                // The global setting flips first, then the container redraws with the new mode.
                NightModeHelper.setNightMode(!NightModeHelper.isNightMode());
                if (CheckUtils.isNotNull(container)) {
                    container.changeNightMode();
                }
                break;
            case R.id.txv_more_font_small:
            case R.id.txv_more_font_middle:
            case R.id.txv_more_font_large:
            case R.id.txv_more_font_xlarge:
                if (CheckUtils.isNotNull(container)) {
                    // All four size buttons share one case; fontSizeType turns the id into a size
                    // type from 0 to 3.
                    container.changeFontSize(fontSizeType(v.getId()));
                }
                break;
            case R.id.txv_more_source:
                // The task receives the activity captured at the top of onClick and runs before
                // the sheet is dismissed below.
                new ShareSourceTask(this, activity).run();
                break;
            case R.id.txv_more_report:
                new ReportDialogTask(this, activity).run();
                break;
            default:
                break;
        }
        // Reached after every case, including cancel and unknown ids, so any tap closes the sheet.
        dismissAllowingStateLoss();
    }

    /**
     * 字号按钮对应的字号类型：0小、1中、2大、3特大
     */
    private static int fontSizeType(int viewId) {
        if (viewId == R.id.txv_more_font_small) {
            return 0;
        }
        if (viewId == R.id.txv_more_font_large) {
            return 2;
        }
        // The middle button and any other id both give 1, so an unmatched view maps to the middle
        // size.
        return viewId == R.id.txv_more_font_xlarge ? 3 : 1;
    }

    /**
     * 提交举报
     *
     * @param type 举报类型
     * @param reason 举报理由
     */
    void submitReport(int type, String reason) {
        // Without an article there is no id to report, so nothing is sent.
        if (CheckUtils.isNull(article)) {
            return;
        }
        // No listener is set, so the answer to the report is not handled here.
        new RequestBuilder().setRequest(new ArticleReportRequest(article.getId(), type, reason)).execute();
    }
}
