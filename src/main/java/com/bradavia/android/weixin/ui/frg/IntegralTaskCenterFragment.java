/*
 * Runs the points task centre screen. It shows the total score, today's sign-in state, daily tasks
 * (type other than 2) and advanced tasks (type 2), and the first two lists are drawn from a local
 * database cache. onViewCreated fills the screen from the cache and saved preferences first, then
 * sends network requests. Their replies all arrive in onResponse and are routed by request code to
 * save tasks, apply a sign-in result, open the gold mall, or show exchange goods. A successful
 * sign-in updates the score, preferences and database, then redraws both lists. A local broadcast
 * registered for the fragment's whole life keeps the score text current.
 */
package com.bradavia.android.weixin.ui.frg;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.squareup.picasso.Picasso;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.dialog.NightModeHelper;
import com.bradavia.android.weixin.dialog.UrlNavigator;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.resp.IntegralGoodsItemRespEntity;
import com.bradavia.android.weixin.entity.resp.IntegralTaskItemResEntity;
import com.bradavia.android.weixin.entity.resp.UserSignDbEntity;
import com.bradavia.android.weixin.entity.resp.UserSignEntity;
import com.bradavia.android.weixin.log.AppLogger;
import com.bradavia.android.weixin.position.EventTracker;
import com.bradavia.android.weixin.position.IntegralHelper;
import com.bradavia.android.weixin.request.RequestBuilder;
import com.bradavia.android.weixin.request.UserSession;
import com.bradavia.android.weixin.request.api.SignRequest;
import com.bradavia.android.weixin.request.api.SignStatusRequest;
import com.bradavia.android.weixin.request.api.TaskConfigRequest;
import com.bradavia.android.weixin.request.api.TaskUrlRequest;
import com.bradavia.android.weixin.ui.base.MultiStateFragment;
import com.bradavia.android.weixin.ui.frg.dialog.DialogUserSignFragment;
import com.jianeng.android.db.AppDatabase;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.tandy.android.fw2.utils.CheckUtils;
import com.tandy.android.fw2.utils.PreferenceUtils;
import com.tandy.android.fw2.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * 功能:积分任务中心
 */
public class IntegralTaskCenterFragment extends MultiStateFragment
{
	// 任务按钮列表
	private LinearLayout		everydayLayout;
	// 每日任务
	private LinearLayout		advancedLayout;
	// 进阶任务
	private TextView			myIntegralView;
	// 我的积分

	// 签到部分
	private TextView			signDayView, signView;
	// 已签到->我的签到
	private TextView			goldHintView;
	// 明日可得金币
	LinearLayout				signLayout;
	// 我的签到
	private LinearLayout		hotLayout;

	/**
	 * Card that wraps the advanced task rows. It is hidden when there are no advanced tasks but
	 * daily tasks did load.
	 */
	private LinearLayout		advancedContainer;

	/**
	 * lastSignDate is the yyyy-MM-dd day saved at the last sign-in, and todayDate is the current
	 * day in the same format. The screen shows the signed state when the two are equal.
	 */
	String						lastSignDate, todayDate;
	// 判断是否签到,是否是今日

	private String				signDays, signGold;
	// 签到天数，明日可得积分

	private boolean				taskLoaded	= false;
	// 是否任务已加载

	private Activity			activity;
	// 当前activity

	private View.OnClickListener	clickListener	= new IntegralTaskCenterClickListener(this);
	// 点击事件的处理

	private TotalScoreReceiver	receiver;
	// 广播

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// The receiver is registered here and unregistered in onDestroy, so it is active between
		// those two calls rather than only while the view exists.
		super.onCreate(savedInstanceState);
		IntentFilter filter = new IntentFilter();
		filter.addAction("ACTION_TOTAL_SCORE");
		receiver = new TotalScoreReceiver();
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, filter);
	}

	/**
	 * Fragment生命周期事件
	 */
	@Override
	public void onResume()
	{
		super.onResume();
		// Asks IntegralHelper to refresh the score each time the screen returns to the foreground.
		// The new total then reaches the screen through the ACTION_TOTAL_SCORE broadcast handled
		// by TotalScoreReceiver.
		IntegralHelper.refresh(getActivity());
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		if (CheckUtils.isNotNull(receiver))
		{
			LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
		}
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		// Kept for showHotGoods, which reads display metrics from it.
		this.activity = activity;
	}

	@Override
	protected View onCreateContentView(LayoutInflater inflater)
	{
		return inflater.inflate(R.layout.frg_integral_taskcenter, null);
	}

	@Override
	protected int getMenuBarLayoutId()
	{
		return R.id.rel_title_back;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		// Views must be bound first, because every loader below writes into them.
		initViews(view);
		loadSignState();
		loadTaskConfig();
		// Daily tasks load before advanced tasks, because loading daily tasks sets taskLoaded and
		// loadAdvancedTasks reads that flag to decide whether to hide the advanced card.
		loadEverydayTasks();
		loadAdvancedTasks();
		// The sign status request is sent here only when no daily tasks were cached. It is also
		// sent again on retry.
		if (!taskLoaded)
		{
			requestSignStatus();
		}
	}

	@Override
	protected void retry()
	{
		requestSignStatus();
	}

	@Override
	public void onResponse(int requestCode, String response, RespondEntity entity, Object result, VolleyError error, Object... args)
	{
		switch (requestCode)
		{
			case 1214:// 任务列表
				// The 1214 reply is treated as the task list. When it cannot be saved and drawn,
				// the server's description is shown as a toast, if there is one.
				if (!handleSignResponse(entity, result))
				{
					showRespondToast(entity);
				}
				break;
			case 1215:
				// The sign-in row is made clickable again before the result is applied, so the
				// user can tap it again whether or not the result succeeds.
				signLayout.setClickable(true);
				handleSignResult(entity, result);
				break;
			case 1212:// 金币商城
				openGoldMall(entity, response);
				break;
			case 1220:// 兑换专区
				showHotGoods(result, entity);
				break;
		}
	}

	/**
	 * 加载本地每日积分任务
	 */
	private void loadEverydayTasks()
	{
		try
		{
			// 查询积分任务并刷新
			List<IntegralTaskItemResEntity> everyList = AppDatabase.getInstance().getDb().findAll(
					Selector.from(IntegralTaskItemResEntity.class).where("type", "!=", 2));

			if (CheckUtils.isNotEmpty(everyList))
			{
				// Marks that cached daily tasks exist. This stops the sign status request in
				// onViewCreated and lets loadAdvancedTasks hide an empty advanced card.
				taskLoaded = true;
				showContentView();
				// Old rows are removed so that later reloads, such as after a sign-in, do not add
				// duplicates.
				everydayLayout.removeAllViews();
				for (IntegralTaskItemResEntity entity : everyList)
				{
					View convertView = View.inflate(getActivity(), R.layout.item_integral_taskcenter, null);
					// The row is tagged with its task entity, so the click listener gets the task
					// from the view it receives.
					convertView.setTag(entity);
					ImageView imageView = (ImageView) convertView.findViewById(R.id.imv_task_icon);
					TextView nameView = (TextView) convertView.findViewById(R.id.txv_task_name);
					TextView progressView = (TextView) convertView.findViewById(R.id.txv_task_progress);
					TextView scoreView = (TextView) convertView.findViewById(R.id.txv_task_score);
					int dayTimes = entity.getDaytimes();
					int remainTimes = entity.getRemaintimes();

					// This is true exactly when remainTimes is 0.
					boolean hasCompleted = dayTimes - remainTimes == dayTimes ? true : false;

					if (remainTimes == 0)
					{
						imageView.setImageResource(R.drawable.ic_task_finish);
					}
					else if (CheckUtils.isNotEmpty(entity.getIcon()))
					{
						Picasso.with(getActivity()).load(entity.getIcon()).into(imageView);
					}

					nameView.setText(entity.getConfigname());
					// Shows completed over allowed. For example, 3 allowed with 1 remaining reads
					// "2/3".
					progressView.setText((dayTimes - remainTimes) + "/" + dayTimes);
					scoreView.setText("+" + entity.getScore());

					/** 是否完成 **/
					nameView.setSelected(hasCompleted);
					// The progress view uses the opposite selected state to the name and score
					// views.
					progressView.setSelected(!hasCompleted);
					scoreView.setSelected(hasCompleted);

					convertView.setOnClickListener(new EverydayTaskClickListener(this));

					everydayLayout.addView(convertView);
				}
			}
		}
		catch (DbException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 加载进阶任务
	 */
	private void loadAdvancedTasks()
	{
		try
		{
			// 查询积分任务并刷新
			List<IntegralTaskItemResEntity> advancedList = AppDatabase.getInstance().getDb().findAll(
					Selector.from(IntegralTaskItemResEntity.class).where("type", "=", 2));
			if (CheckUtils.isNotEmpty(advancedList))
			{
				advancedLayout.removeAllViews();
				for (IntegralTaskItemResEntity entity : advancedList)
				{
					View convertView = View.inflate(getActivity(), R.layout.item_integral_taskcenter, null);
					convertView.setTag(entity);
					ImageView imageView = (ImageView) convertView.findViewById(R.id.imv_task_icon);
					TextView nameView = (TextView) convertView.findViewById(R.id.txv_task_name);
					TextView progressView = (TextView) convertView.findViewById(R.id.txv_task_progress);
					TextView scoreView = (TextView) convertView.findViewById(R.id.txv_task_score);
					if (CheckUtils.isNotEmpty(entity.getIcon()))
					{
						Picasso.with(getActivity()).load(entity.getIcon()).into(imageView);
					}

					nameView.setText(entity.getConfigname());
					progressView.setVisibility(View.GONE);
					scoreView.setText("+" + entity.getScore());

					convertView.setOnClickListener(new AdvancedTaskClickListener(this));

					advancedLayout.addView(convertView);
				}
			}
			else
			{
				// An empty advanced list hides the card only when daily tasks were found. With no
				// tasks at all, the card stays visible.
				if (taskLoaded)
				{
					advancedContainer.setVisibility(View.GONE);
				}
			}
		}
		catch (DbException e)
		{
			e.printStackTrace();
		}
	}

	private void loadTaskConfig()
	{
		// Uses this fragment as the listener, so the reply is routed through onResponse by its
		// request code.
		new RequestBuilder().setApi(new TaskConfigRequest()).setType(new TaskConfigTypeToken(this).getType()).setListener(this).execute();
	}

	private void requestSignStatus()
	{
		new RequestBuilder().setApi(new SignStatusRequest()).setType(new SignStatusTypeToken(this).getType()).setListener(this).execute();
	}

	// 初始化控件
	private void initViews(View contentView)
	{
		everydayLayout = (LinearLayout) contentView.findViewById(R.id.lin_everyday_add);
		advancedLayout = (LinearLayout) contentView.findViewById(R.id.lin_advanced_add);
		myIntegralView = (TextView) contentView.findViewById(R.id.txv_myintegral_number);
		signDayView = (TextView) contentView.findViewById(R.id.txv_my_sign_day);
		goldHintView = (TextView) contentView.findViewById(R.id.txv_gold_hint);
		signView = (TextView) contentView.findViewById(R.id.txv_my_sign);
		signLayout = (LinearLayout) contentView.findViewById(R.id.lin_my_sign);
		advancedContainer = (LinearLayout) contentView.findViewById(R.id.cv_integral_advanced);
		hotLayout = (LinearLayout) contentView.findViewById(R.id.lin_integral_exchange_hot);
		// 设置显示的监听

		((TextView) contentView.findViewById(R.id.txv_back_title)).setText(R.string.title_integral_taskcenter);
		contentView.findViewById(R.id.imb_back).setOnClickListener(clickListener);// 返回键
		contentView.findViewById(R.id.rel_money_detail).setOnClickListener(clickListener);// 积分明细
		contentView.findViewById(R.id.txv_integral_des1).setOnClickListener(clickListener);
		contentView.findViewById(R.id.txv_integral_to_exchange).setOnClickListener(clickListener);// 更多兑换
		contentView.findViewById(R.id.imv_integral_help).setOnClickListener(clickListener);// 积分帮助
		contentView.findViewById(R.id.lin_my_sign).setOnClickListener(clickListener);// 我的签到
		contentView.findViewById(R.id.txv_sign_web).setOnClickListener(clickListener);

		// 设置积分
		myIntegralView.setText(String.valueOf(IntegralHelper.getTotalScore()));
	}

	/**
	 * 任务列表刷新，保存成功时返回true
	 */
	private boolean handleSignResponse(RespondEntity respondEntity, Object result)
	{
		boolean taskSuccess = false;
		// A null result or a failed response shows the error view and returns false.
		if (!CheckUtils.isNull(result) && respondEntity.isSuccess())
		{
			ArrayList<IntegralTaskItemResEntity> tasks = (ArrayList<IntegralTaskItemResEntity>) result;
			if (CheckUtils.isNull(tasks))
			{
				showErroView();
			}
			else if (tasks.size() == 0)
			{
				// An empty task list shows the empty view with the no-task label and returns
				// false.
				showEmptyView(getResources().getString(R.string.label_integral_no_task));
			}
			else
			{
				if (CheckUtils.isNotNull(tasks) && tasks.size() > 0)
				{
					try
					{
						// Tasks are written to the cache before the lists are redrawn, because
						// both loaders read only from the database.
						AppDatabase.getInstance().getDb().saveOrUpdateAll(tasks);

						loadEverydayTasks();
						loadAdvancedTasks();

						// Set only after the save and both redraws complete. A DbException leaves
						// it false.
						taskSuccess = true;
					}
					catch (DbException e1)
					{
						e1.printStackTrace();
					}
				}
			}
		}
		else
		{
			showErroView();
		}

		return taskSuccess;
	}

	private void showRespondToast(RespondEntity respondEntity)
	{
		if (CheckUtils.isNotEmpty(respondEntity.getDescription()))
		{
			ToastUtils.show(respondEntity.getDescription());
		}
	}

	/**
	 * 请求完成任务，需已登录
	 */
	void requestSignIn(int taskId)
	{
		// Nothing is sent, and no message is shown, when the user is not logged in.
		if (UserSession.isLogin())
		{
			new RequestBuilder().setApi(new SignRequest(taskId)).setType(new UserSignTypeToken(this).getType()).setListener(this).execute();
		}
	}

	/**
	 * 签到任务的ID
	 */
	int getSignTaskId()
	{
		try
		{
			IntegralTaskItemResEntity signTask = AppDatabase.getInstance().getDb().findFirst(
					Selector.from(IntegralTaskItemResEntity.class).where("configcode", "=", "Sign"));
			if (CheckUtils.isNotNull(signTask))
			{
				// The id of the cached task whose configcode is "Sign". The method returns 0 when
				// there is no such task or the query fails.
				return signTask.getId();
			}
		}
		catch (DbException e)
		{
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 请求任务连接
	 */
	void requestTaskReward(int requestCode, String taskCode)
	{
		// No type token is set, so the reply is handled from its raw response string rather than a
		// parsed entity.
		new RequestBuilder().setApi(new TaskUrlRequest(requestCode, taskCode)).setListener(this).execute();
	}

	// 打开金币商城
	private void openGoldMall(RespondEntity respondEntity, String response)
	{
		try
		{
			if (respondEntity.isSuccess())
			{
				JSONObject jsonObject = new JSONObject(response);
				// The page address is taken from the "data" field of the raw JSON reply. A parse
				// failure is only logged.
				String url = jsonObject.optString("data");
				UrlNavigator.openWebViewWithTitle(getActivity(), url, "金币商城");
			}
			else
			{
				ToastUtils.show("获取商城url失败，点击重试");
			}

		}
		catch (Exception e)
		{
			AppLogger.log(e.toString());
		}
	}

	// 积分兑换专区
	private void showHotGoods(Object result, RespondEntity respondEntity)
	{
		// Skips all view work when the fragment is not ready.
		if (isFragmentPageReady())
		{
			if (CheckUtils.isNotNull(result) && respondEntity.isSuccess())
			{
				ArrayList<IntegralGoodsItemRespEntity> integralGoodsItemRespEntities = (ArrayList<IntegralGoodsItemRespEntity>) result;
				View convertView = null;
				DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
				// Converts 5 dp to pixels. At density 2.0, each side gets a margin of 10 px.
				float leftMargin = 5 * displayMetrics.density;
				float rightMargin = 5 * displayMetrics.density;

				for (IntegralGoodsItemRespEntity itemRespEntity : integralGoodsItemRespEntities)
				{
					convertView = View.inflate(getActivity(), R.layout.item_integral_mine_hot, null);

					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					// Weight 1 on every item makes the goods share the row's width equally.
					params.weight = 1;
					params.setMargins((int) leftMargin, 0, (int) rightMargin, 0);

					convertView.setTag(itemRespEntity);
					ImageView hotView = (ImageView) convertView.findViewById(R.id.imv_hot_image);
					TextView shopName = (TextView) convertView.findViewById(R.id.txv_hot_title);

					Picasso.with(getActivity()).load(itemRespEntity.getImageurl()).into(hotView);
					shopName.setText(itemRespEntity.getName());
					convertView.setOnClickListener(new IntegralGoodsClickListener(this));
					// Items are appended without first clearing hotLayout.
					hotLayout.addView(convertView, params);
				}
			}
			else
			// 积分兑换专区无数据时隐藏
			{
				// The exchange section is hidden only when the reply is null or unsuccessful. A
				// successful empty list adds nothing and leaves it visible.
				View exchangeLayout = getView().findViewById(R.id.lin_exchange_layout);
				if (CheckUtils.isNotNull(exchangeLayout))
				{
					exchangeLayout.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * 签到状态的加载
	 */
	private void loadSignState()
	{
		// Preference keys are suffixed with the user id, so each account keeps its own sign-in
		// state. The default value can never equal a formatted date, so a user who has never
		// signed in does not see the signed state.
		lastSignDate = PreferenceUtils.getInstance().getString("IS_TODAY" + UserSession.getUserId(), "IS_TODAY");
		signGold = PreferenceUtils.getInstance().getString("SIGN_GOLD" + UserSession.getUserId(), "");
		Date date = new Date();
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		todayDate = simpleDateFormat.format(date);
		// First source of the signed state: the date saved by saveSignResult. Days that were never
		// saved default to an empty string, which showSignedState ignores.
		if (lastSignDate.equals(todayDate))
		{
			// 今日已签到
			signDays = PreferenceUtils.getInstance().getString("SIGN_DAYS" + UserSession.getUserId(), "");
			if (CheckUtils.isNotNull(signDays) && CheckUtils.isNotNull(signDayView))
			{
				showSignedState(signDays);
			}
		}

		// Second source: a database row for this uid with today's date, as written by
		// saveSignRecord. When both sources hit, this one is drawn last.
		if (UserSession.isLogin())
		{
			try
			{
				// 查询签到
				UserSignDbEntity signRecord = AppDatabase.getInstance()
						.getDb()
						.findFirst(Selector.from(UserSignDbEntity.class).where("uid", "=", UserSession.getUid()).and("date", "=", EventTracker.getToday()));
				if (CheckUtils.isNotNull(signRecord))
				{
					// 已签到
					showSignedState(String.valueOf(signRecord.getSigndays()));
				}
			}
			catch (DbException e)
			{
				e.printStackTrace();
			}

		}

	}

	/**
	 * 显示已签到天数
	 */
	@TargetApi(16)
	private void showSignedState(String day)
	{
		if (!CheckUtils.isNull(signDayView))
		{
			if (!CheckUtils.isEmpty(day))
			{
				// The night and day palettes differ only in the text colour and background
				// resources.
				if (NightModeHelper.isNightMode())
				{
					signDayView.setTextColor(getResources().getColor(R.color.text_green_light_night));
					signView.setTextColor(getResources().getColor(R.color.text_green_light_night));
					signLayout.setBackground(getResources().getDrawable(R.drawable.bg_txv_signed_night));
				}
				else
				{
					signDayView.setTextColor(getResources().getColor(R.color.text_green_light));
					signView.setTextColor(getResources().getColor(R.color.text_green_light));
					signLayout.setBackground(getResources().getDrawable(R.drawable.bg_txv_signed));
				}
				signDayView.setText("已签到");
				signView.setText(getResources().getString(R.string.label_my_sign_number1, day));

				// The hint about tomorrow's coins appears only when a next-sign score was saved.
				if (CheckUtils.isNotEmpty(signGold) && CheckUtils.isNotNull(goldHintView))
				{
					goldHintView.setVisibility(View.VISIBLE);
					goldHintView.setText("明日可得".concat(signGold).concat("金币"));
				}
				else
				{
					goldHintView.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * 完成签到/任务
	 */
	private void handleSignResult(RespondEntity entity, Object result)
	{
		if (!CheckUtils.isNull(result))
		{
			// Code 300 opens the login screen instead of applying a sign-in result.
			if (300 == entity.getCode())
			{
				// 授权失败，需登录
				UrlNavigator.openLogin(getActivity());
			}
			else
			{
				// 其他状态
				UserSignEntity signEntity = (UserSignEntity) result;
				if (CheckUtils.isNotNull(signEntity.getScore()))
				{
					// A score of 0 means the user already signed in today. If this device has no
					// record for today, one is added so that later checks in loadSignState find
					// it.
					if (signEntity.getScore() == 0)
					{
						ToastUtils.show("今日已经签到");
						// 数据库中没有记录，漏了签到
						try
						{
							UserSignDbEntity signRecord = AppDatabase.getInstance().getDb()
									.findFirst(Selector.from(UserSignDbEntity.class).where("uid", "=", UserSession.getUid()).and("date", "=", EventTracker.getToday()));
							if (CheckUtils.isNull(signRecord))
							{
								saveSignRecord(signEntity.getCurrsigndays());
							}
						}
						catch (DbException e)
						{
							e.printStackTrace();
						}
						saveSignResult(signEntity);
					}
					else
					{
						// 签到成功
						IntegralHelper.addScore(signEntity.getScore());

						myIntegralView.setText(String.valueOf(IntegralHelper.getTotalScore()));

						resetSignTask();

						saveSignRecord(signEntity.getCurrsigndays());

						saveSignResult(signEntity);
						showSignDialog(signEntity);

						loadEverydayTasks();
						loadAdvancedTasks();
					}
				}
			}
		}
	}

	/**
	 * 保存用户签到
	 */
	private void saveSignResult(UserSignEntity entity)
	{
		// Saves nothing when the fragment is not ready or the sign-day count is missing, so
		// lastSignDate and the preferences keep their old values.
		if (isFragmentPageReady() && CheckUtils.isNotNull(entity.getCurrsigndays()) && CheckUtils.isNotNull(signDayView))
		{
			PreferenceUtils.getInstance().putString("IS_TODAY" + UserSession.getUserId(), todayDate);
			lastSignDate = todayDate;
			signDays = String.valueOf(entity.getCurrsigndays());
			PreferenceUtils.getInstance().putString("SIGN_DAYS" + UserSession.getUserId(), signDays);

			// The next sign-in score is stored as text so showSignedState can append it to the
			// hint.
			signGold = String.valueOf(entity.getNextsignscore());
			PreferenceUtils.getInstance().putString("SIGN_GOLD" + UserSession.getUserId(), signGold);

			showSignedState(String.valueOf(entity.getCurrsigndays()));
		}
	}

	/**
	 * 签到之后刷新当前任务数据
	 */
	private void resetSignTask()
	{
		try
		{
			IntegralTaskItemResEntity signTask = AppDatabase.getInstance().getDb()
					.findFirst(Selector.from(IntegralTaskItemResEntity.class).where("configcode", "=", "Sign"));
			if (CheckUtils.isNotNull(signTask))
			{
				// Setting remaining times to 0 in the cache makes the next loadEverydayTasks draw
				// the sign task as finished with the finish icon.
				signTask.setRemaintimes(0);
				AppDatabase.getInstance().getDb().update(signTask);
			}
		}
		catch (DbException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 保存签到记录
	 */
	private void saveSignRecord(int currentDays)
	{
		// 保存记录
		UserSignDbEntity userSignDbEntity = new UserSignDbEntity();
		// The record is keyed by uid and today's date, and these are the same fields loadSignState
		// and handleSignResult query on.
		userSignDbEntity.setDate(EventTracker.getToday());
		userSignDbEntity.setUid(UserSession.getUid());
		userSignDbEntity.setSigndays(currentDays);

		try
		{
			AppDatabase.getInstance().getDb().saveOrUpdate(userSignDbEntity);
		}
		catch (DbException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 显示签到成功的对话框
	 */
	private void showSignDialog(UserSignEntity signEntity)
	{
		if (isFragmentPageReady() && !CheckUtils.isNull(signEntity))
		{
			Bundle bundle = new Bundle();
			// The dialog reads the day count and score from these bundle keys.
			bundle.putInt("KEY_SIGN_DAY", signEntity.getCurrsigndays());
			bundle.putInt("KEY_SIGN_SCORE", signEntity.getScore());
			DialogUserSignFragment userSignDialog = (DialogUserSignFragment) Fragment.instantiate(getActivity(),
					DialogUserSignFragment.class.getName(), bundle);

			// The dialog is shown through the child fragment manager, so it belongs to this
			// fragment.
			userSignDialog.show(getChildFragmentManager(), DialogUserSignFragment.class.getName());
		}
	}

	private class TotalScoreReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			// The action is checked again, and the score view must exist, because the receiver can
			// fire before the view is created or after it is destroyed.
			if (!CheckUtils.isNull(intent) && "ACTION_TOTAL_SCORE".equals(intent.getAction()) && CheckUtils.isNotNull(myIntegralView))
			{
				myIntegralView.setText(String.valueOf(IntegralHelper.getTotalScore()));
			}
		}
	}
}
