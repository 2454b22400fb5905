/*
 * Shows the details of one points task. On view creation it finds the text views, reads the task
 * id from the fragment arguments and sends a detail request whose reply returns through
 * onResponse. A reply with api code 1219 is then written into the name, type, score and
 * description views. The id must be read before the request is built, because a zero id makes
 * loadDetail return without sending anything, and retry repeats the same request with that id.
 */
package com.bradavia.android.weixin.ui.frg;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.resp.TaskDetailEntity;
import com.bradavia.android.weixin.request.RequestBuilder;
import com.bradavia.android.weixin.request.api.TaskDetailRequest;
import com.bradavia.android.weixin.ui.base.MultiStateFragment;
import com.tandy.android.fw2.utils.CheckUtils;

/**
 * 积分任务详情界面
 */
public class IntegralTaskDetailFragment extends MultiStateFragment {

	/** 返回事件 */
	private View.OnClickListener	backClickListener	= new IntegralTaskDetailClickListener(this);

	/** 任务ID */
	private int			taskId;

	/** 任务名称 */
	private TextView	nameView;

	/** 任务类型 */
	private TextView	typeView;

	/** 任务积分 */
	private TextView	scoreView;

	/** 任务描述 */
	private TextView	descView;

	/* **********************************************************************************************
	 * Life Cycle - Create
	 ***********************************************************************************************/
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews(view);
		// Must run before loadDetail, which still sees taskId as 0 and sends nothing if the
		// arguments have not been read yet.
		loadTaskId();
		loadDetail();
	}

	/* **********************************************************************************************
	 * Override Methods
	 ***********************************************************************************************/
	@Override
	protected View onCreateContentView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.frg_task_detail, null, false);
	}
	
	@Override
	protected void retry() {
		// Reuses the id read at creation, so a retry with no id in the arguments sends no request.
		loadDetail();
	}
	
	/**
	 * @Title: loadTaskId
	 * @Description: 解析数据
	 * @return void
	 */
	private void loadTaskId() {

		// 获取参数
		Bundle bundle = getArguments();

		// 解析参数
		if (!CheckUtils.isNull(bundle)) {
			// Bundle.getInt returns 0 when the key is missing, which leaves taskId at the same
			// zero that loadDetail treats as no task.
			taskId = bundle.getInt("KEY_TASK_DETAIL");
		}
	}

	/**
	 * @Title: loadDetail
	 * @Description: 请求任务详情
	 * @return void
	 */
	private void loadDetail() {

		// Zero means no task, so no request is sent and this method makes no view-state change.
		if (taskId == 0) {
			return;
		}
		// The fragment is the listener, so the reply arrives in onResponse, and bindDetail later
		// casts its result to TaskDetailEntity.
		new RequestBuilder().setRequest(new TaskDetailRequest(taskId)).setType(new TaskDetailTypeToken(this).getType()).setListener(this).execute();
	}

	/**
	 * @Title: initViews
	 * @Description: 初始化视图
	 * @return void
	 * @param view
	 */
	private void initViews(View view) {

		// 设置标题
		TextView titleView = (TextView) view.findViewById(R.id.txv_back_title);
		titleView.setText(R.string.title_task_detail);

		// 设置文字视图
		nameView = (TextView) view.findViewById(R.id.txv_task_detail_name);
		typeView = (TextView) view.findViewById(R.id.txv_task_detail_type);
		scoreView = (TextView) view.findViewById(R.id.txv_task_detail_score);
		descView = (TextView) view.findViewById(R.id.txv_task_detail_des);

		// 设置返回监听事件
		View backView = view.findViewById(R.id.imb_back);
		backView.setOnClickListener(backClickListener);
	}
	
	/* **************************************************************************************************
	 * Override Method - onResponse
	 ****************************************************************************************************/
	@Override
	public void onResponse(int apiCode, String response, RespondEntity respondEntity, Object result, VolleyError volleyError,
			Object... args) {
		switch (apiCode) {
			// Only the detail reply is handled. Any other code, and the volleyError argument, are
			// ignored here.
			case 1219:
				bindDetail(result);
				break;
			default:
				break;
		}
	}

	/**
	 * @Title: bindDetail
	 * @Description: 数据绑定
	 * @return void
	 * @param result
	 */
	private void bindDetail(Object result) {

		// 判断页面是否存在
		if (isFragmentPageReady()) {

			// 判断数据是否为空
			if (CheckUtils.isNull(result)) {
				// A null result switches to the empty view and returns before any field is bound.
				showEmptyView();
				return;
			} else {
				// The content view is shown before the cast and the emptiness check, so an entity
				// rejected below still leaves the content view showing the texts the views already
				// held.
				showContentView();
			}

			// 强制转换
			TaskDetailEntity entity = (TaskDetailEntity) result;

			// 判断是否为空
			if (CheckUtils.isEmpty(entity)) {
				return;
			}

			// 获取任务名称
			String name = entity.getConfigname();
			// An empty name leaves whatever text the view already had, and the same holds for the
			// description below.
			if (CheckUtils.isNotEmpty(name)) {
				if (CheckUtils.isNotEmpty(nameView)) {
					nameView.setText(name);
				}
			}

			// 获取任务描述
			String des = entity.getDescription();
			if (CheckUtils.isNotEmpty(des)) {
				if (CheckUtils.isNotEmpty(descView)) {
					// The description is treated as HTML markup and rendered through
					// Html.fromHtml, not shown as raw text.
					descView.setText(Html.fromHtml(des));
				}
			}

			// 获取任务类型
			int type = entity.getType();
			// The int is boxed only for this check. Type 1 is shown as daily and 2 as advanced,
			// and any other value that passes the check is shown as a one-off task.
			if (CheckUtils.isNotEmpty(Integer.valueOf(type))) {
				if (CheckUtils.isNotEmpty(typeView)) {
					if (1 == type) {
						typeView.setText("任务性质：日常任务");
					} else if (2 == type) {
						typeView.setText("任务性质：进阶任务");
					} else {
						typeView.setText("任务性质：一次性任务");
					}
				}
			}

			// 显示积分
			scoreView.setText(String.format(getResources().getString(R.string.label_integral_score),
					entity.getScore()));
		}
	}
}
