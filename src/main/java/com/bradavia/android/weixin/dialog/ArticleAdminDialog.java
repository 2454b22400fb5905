/*
 * Shows administrator dialogs for a listed or published article: an operation chooser, a tag
 * dialog, an article edit dialog, a rich-text content editor, and two push-message dialogs. Only
 * one dialog is open at a time, kept in the static dialog field. Each show method first closes the
 * previous dialog, then stores its input views in static fields. The save and submit methods later
 * read those fields, so each must run while the dialog built by its matching show method is the
 * current one. parseAdminArticle must fill the tag lists before showRecommendDialog runs.
 * dismissDialog(true) clears all shared state after a successful save or when the user presses
 * back.
 */
package com.bradavia.android.weixin.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.cache.ChannelCache;
import com.bradavia.android.weixin.cache.db.provider.contract.ChannelContract;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.resp.AdminArticle;
import com.bradavia.android.weixin.entity.resp.AdminArticleContent;
import com.bradavia.android.weixin.entity.resp.AdminPush;
import com.bradavia.android.weixin.entity.resp.ArticleAdminEntity;
import com.bradavia.android.weixin.entity.resp.ArticleItemRespEntity;
import com.bradavia.android.weixin.entity.resp.ArticleMarkEntity;
import com.bradavia.android.weixin.entity.resp.ArticleSystagEntity;
import com.bradavia.android.weixin.entity.resp.ChannelItemRespEntity;
import com.bradavia.android.weixin.entity.resp.PublishArticleItemRespEntity;
import com.bradavia.android.weixin.entity.resp.XBPushCheckEntity;
import com.bradavia.android.weixin.log.AppLogger;
import com.bradavia.android.weixin.request.RequestBuilder;
import com.bradavia.android.weixin.request.UserSession;
import com.bradavia.android.weixin.request.api.ArticleAdminInfoRequest;
import com.bradavia.android.weixin.request.api.ArticleDetailRequest;
import com.bradavia.android.weixin.request.api.DeleteArticleRequest;
import com.bradavia.android.weixin.request.api.PushArticleRequest;
import com.bradavia.android.weixin.request.api.SaveAdminArticleRequest;
import com.bradavia.android.weixin.request.api.SaveArticleContentRequest;
import com.bradavia.android.weixin.request.api.SubmitCategoriesRequest;
import com.bradavia.android.weixin.ui.toast.DialogHelper;
import com.bradavia.android.weixin.ui.toast.LoadingDialog;
import com.tandy.android.fw2.utils.CheckUtils;
import com.tandy.android.fw2.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import jp.wasabeef.richeditor.RichEditor;

/**
 * 
* @desc 权限管理弹窗
*/

public class ArticleAdminDialog {
	/**
	 * Custom flags from the last successful parseAdminArticle; showRecommendDialog turns each one
	 * into a checkbox.
	 */
	private static List<ArticleMarkEntity>	marks;
	private static List<ArticleSystagEntity>	systags;
	/**
	 * Comma-separated ids of the flags already set on the article, for example "3,7"; the boxes
	 * with matching ids start checked.
	 */
	private static String									markIds;
	private static String									systagIds;
	/**
	 * The single dialog currently shown; each show method replaces it, and dismissDialog sets it
	 * back to null.
	 */
	private static Dialog									dialog						= null;
	/**
	 * Built by showRecommendDialog in the same order as marks, with each box's tag holding the
	 * flag id; submitCategories reads the checked ones.
	 */
	private static CheckBox[]							markBoxes;
	private static CheckBox[]							systagBoxes;

	/**
	 * Article opened by showAdminDialog; saveAdminArticle edits this same object in place and
	 * sends it.
	 */
	static AdminArticle						currentArticle;
	/**
	 * Input views of the article edit dialog, read back by saveAdminArticle.
	 */
	private static EditText							titleEdit;
	private static TextView								recommendDateView;
	private static TextView								pushDateView;
	private static CheckBox								recommendCheck;
	private static CheckBox								releaseCheck;
	/**
	 * Names of the type-1 channels in the same order as channels, so a picker index points to the
	 * same entry in both lists.
	 */
	static ArrayList<String>							categoryNames;
	static List<ChannelItemRespEntity>	channels;

	/**
	 * Views shared by both push dialogs, which inflate the same layout; pushArticle and
	 * pushCheckedArticle read them.
	 */
	static EditText												pushTitleEdit;
	static EditText												pushDescEdit;
	static TextView												pushTimeView;
	static CheckBox												pushNowCheck;
	/**
	 * A dialog closed with the back key releases the shared fields, and with them its Activity.
	 */
	private static final DialogInterface.OnCancelListener	releaseOnCancel	= new DialogInterface.OnCancelListener() {
		@Override
		public void onCancel(DialogInterface cancelled) {
			// Clears state only when the cancelled dialog is still the current one, so a dialog
			// replaced earlier cannot wipe the fields of its replacement.
			if (cancelled == dialog) {
				dismissDialog(true);
			}
		}
	};
	//操作符有权限的用户id置于此处
	private static final Integer[]				adminUserIds			= { 20,21,113736,218689,161102,92993,211799,255816,287018 };

	//长按点击
	public static void bindLongClick(View title , ArticleItemRespEntity respEntity){
		// Returns without binding when either argument is empty, so the view keeps any long-click
		// listener it already had.
		if(CheckUtils.isEmpty(title) || CheckUtils.isEmpty(respEntity))
			return;
			title.setOnLongClickListener(new ArticleLongClickListener(title , respEntity));
	}
	
	//推荐、推送、编辑、删除设置
	static void showOperationDialog(View title , ArticleItemRespEntity respEntity){
		// Each of the three buttons gets the title view and the entity; what each button does is
		// decided by its listener class.
		new AlertDialog.Builder(title.getContext())
		.setNegativeButton("操作符", new AdminInfoClickListener(title ,respEntity))
		.setNeutralButton("编辑", new ConfirmDeleteArticle(title,respEntity))
		.setPositiveButton("推送", new PushDialogClickListener(title,respEntity)).create().show();
	}
	
	//去掉数据库中的对应资讯记录
	private static void deleteArticleRecord(Context context , int articleID){
		// Deletes every row whose first projection column equals the id, which is written straight
		// into the selection string with no selection arguments.
		context.getContentResolver().delete(ChannelContract.CONTENT_URI , ChannelContract.PROJECTION[0] + "=" + articleID,null);
	}
	
	//长按点击
	public static void bindPublishLongClick(View title , PublishArticleItemRespEntity respEntity){
		if(CheckUtils.isEmpty(title) || CheckUtils.isEmpty(respEntity))
			return;
			title.setOnLongClickListener(new PublishArticleLongClickListener(title , respEntity));
	}
	
	//同步文章内容
	static void requestArticleDetail(Context context , int articleID){
		// The loading indicator is shown here but not closed in this method; closing it is left to
		// the response path.
		LoadingDialog.show(context);
		new RequestBuilder().setRequest(new ArticleDetailRequest(articleID))
		.setListener(new ArticleContentCallback(context)).execute();
	}
	
	//删除资讯
	public static void removeArticle(View articleTitle , ArticleItemRespEntity respEntity){
		LoadingDialog.show(articleTitle.getContext());
		// The local row is deleted before the server request is sent, so it is gone whatever the
		// server replies.
		deleteArticleRecord(articleTitle.getContext() , respEntity.getId());
		new RequestBuilder().setRequest(new DeleteArticleRequest(respEntity.getId()))
		.setListener(new AdminArticleCallback(articleTitle)).execute();
	}
	
	//获取文章管理信息
	static void loadAdminInfo(View articleTitle , ArticleItemRespEntity respEntity){
		LoadingDialog.show(articleTitle.getContext());
		new RequestBuilder().setRequest(new ArticleAdminInfoRequest(respEntity.getId()))
		.setType(new ArticleAdminEntityToken().getType())
		.setListener(new ArticleOperationCallback(articleTitle ,respEntity)).execute();
	}
	
	//解析文章管理数据中的系统/自定义标签
	static boolean parseAdminArticle(Object respData){
		if (CheckUtils.isEmpty(respData)) {
			return false;
		}
		// The cast relies on the response type chosen in loadAdminInfo; any other object type
		// throws ClassCastException.
		final ArticleAdminEntity respEntity = (ArticleAdminEntity) respData;
		if (CheckUtils.isEmpty(respEntity)) {
			return false;
		}
		// Both lists are assigned before the emptiness checks, so a false return can still leave
		// marks or systags replaced.
		marks = respEntity.getArticlemarks();
		systags = respEntity.getSystags();
		if (CheckUtils.isEmpty(marks)) {
			ToastUtils.show("sAllFlags数据为空,请重试");
			return false;
		}
		if (CheckUtils.isEmpty(systags)) {
			ToastUtils.show("sAllSystags数据为空,请重试");
			return false;
		}
		// The id strings are copied only when both lists are non-empty; if either is null or
		// empty, no box starts checked.
		markIds = respEntity.getArticlemark();
		systagIds = respEntity.getArticlesystag();
		return true;
	}
	
	//判断当前登录用户是否为指定操作员
	public static boolean isAdminAllowed() {
		// Returns false for a logged-out user without looking at the id list.
		if (!UserSession.isLogin())
			return false;
		for (Integer adminUserId : adminUserIds) {
			// Compares the values as ints rather than comparing Integer objects.
			if (adminUserId.intValue() == UserSession.getUserId()) {
				return true;
			}
		}
		return false;
	}

	//呈现推荐操作弹窗
	static void showRecommendDialog(Context context, ArticleItemRespEntity item) {
		if (CheckUtils.isEmpty(item))
			return;
		if (CheckUtils.isEmpty(context))
			return;
		// 显示前先关掉已有的
		dismissDialog(false);
		try {
			dialog = new Dialog(context, R.style.CustomDialog);
			View view = LayoutInflater.from(context).inflate( R.layout.dialog_article_recommend_manager, null);
			TextView title = (TextView) view.findViewById(R.id.txv_article_manager_title);
			// A null title makes concat throw; the catch below turns that into a toast.
			title.setText("标题：".concat(item.getTitle()));
			// 加载系统标签
			LinearLayout systagsLayout = (LinearLayout) view.findViewById(R.id.lin_article_manager_systag);
			if (CheckUtils.isNotEmpty(systags)) {
				// The array matches systags in size and order, and each box's tag holds the tag id
				// used for pre-checking and for submission.
				systagBoxes = new CheckBox[systags.size()];
				for (int i = 0; i < systags.size(); i++) {
					CheckBox child = new CheckBox(context);
					child.setText(systags.get(i).getName());
					child.setTag(systags.get(i).getId());
					child.setTextColor(context.getResources().getColor(android.R.color.black));
					systagBoxes[i] = child;
					systagsLayout.addView(child);
				}
			} else {
				ToastUtils.show("sAllSystags数据为空");
				LoadingDialog.dismiss();
			}
			if (CheckUtils.isNotEmpty(systagIds)) {
				// For example, "2,5" checks the boxes tagged 2 and 5; ids with no matching box are
				// ignored.
				String[] sysIds = systagIds.split(",");
				if (CheckUtils.isNotEmpty(sysIds)) {
					int id = 0;
					for (String sysId : sysIds) {
						try {
							id = Integer.parseInt(sysId);
						} catch (Exception ex) {
							AppLogger.error(ex.toString());
						}
						for (int j = 0; j < systagBoxes.length; j++) {
							// The tag is cast to Integer and unboxed, so the comparison is by
							// value.
							if ((Integer) systagBoxes[j].getTag() == id) {
								systagBoxes[j].setChecked(true);
							}
						}
					}
				}
			}
			// 加载自定义标签
			LinearLayout flagsLayout = (LinearLayout) view.findViewById(R.id.lin_article_manager_operate_flag);
			if (CheckUtils.isNotEmpty(marks)) {
				markBoxes = new CheckBox[marks.size()];
				for (int i = 0; i < marks.size(); i++) {
					CheckBox child = new CheckBox(context);
					child.setText(marks.get(i).getName());
					child.setTag(marks.get(i).getId());
					child.setTextColor(context.getResources().getColor(android.R.color.black));
					markBoxes[i] = child;
					flagsLayout.addView(child);
				}
			} else {
				ToastUtils.show("AllMarks数据为空");
				LoadingDialog.dismiss();
			}
			// Pre-checks the flag boxes from markIds, in the same way as the system tags above.
			if (CheckUtils.isNotEmpty(markIds)) {
				String[] operIds = markIds.split(",");
				if (CheckUtils.isNotEmpty(operIds)) {
					int id = 0;
					for (String operId : operIds) {
						try {
							id = Integer.parseInt(operId);
						} catch (Exception ex) {
							AppLogger.error(ex.toString());
						}
						for (int j = 0; j < markBoxes.length; j++) {
							if ((Integer) markBoxes[j].getTag() == id) {
								markBoxes[j].setChecked(true);
							}
						}
					}
				}
			}
			view.findViewById(R.id.btn_article_manager_sure)
					.setOnClickListener(new ClickSubmitCategories(context , item));
			view.findViewById(R.id.btn_article_manager_cancel).setOnClickListener(new DialogCancelClick());

			dialog.setContentView(view);
			// Touching outside does not close the dialog, so it closes only through its own
			// buttons, dismissDialog or the back key.
			dialog.setCanceledOnTouchOutside(false);
			// Pressing back clears all shared state through releaseOnCancel.
			dialog.setOnCancelListener(releaseOnCancel);
			WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
			// The dialog window is sized to the full width and height of the display.
			lp.width = context.getResources().getDisplayMetrics().widthPixels;
			lp.height = context.getResources().getDisplayMetrics().heightPixels;
			dialog.getWindow().setAttributes(lp);
			dialog.show();
		} catch (Exception ex) {
			AppLogger.error(ex.toString());
			ToastUtils.show("不哭，出了点问题" + ex.toString());
		}
	}

	//提交系统与自定义标签变更到后台
	static void submitCategories(Context context, ArticleItemRespEntity item) {
		// A logged-out user is sent to login, and no request is made.
		if (!UserSession.isLogin()) {
			UrlNavigator.openLogin(context);
		} else {
			LoadingDialog.show(context);
			// 提交自定义标签
			List<Integer> chosenFlagIds = new ArrayList<Integer>();
			// Collects the tags of the checked flag boxes in display order.
			for (int i = 0; i < markBoxes.length; i++) {
				if (markBoxes[i].isChecked()) {
					chosenFlagIds.add((Integer) markBoxes[i].getTag());
				}
			}
			StringBuilder operIdsBuilder = new StringBuilder();
			// Joins the ids with commas and no trailing comma: [4, 9] becomes "4,9", and no
			// checked boxes gives "".
			for (int i = 0; i < chosenFlagIds.size(); i++) {
				operIdsBuilder.append(chosenFlagIds.get(i));
				if (i != chosenFlagIds.size() - 1) {
					operIdsBuilder.append(",");
				}
			}
			// 提交系统标签
			List<Integer> chosenSysIds = new ArrayList<Integer>();
			for (int i = 0; i < systagBoxes.length; i++) {
				if (systagBoxes[i].isChecked()) {
					chosenSysIds.add((Integer) systagBoxes[i].getTag());
				}
			}
			StringBuilder sysIdsBuilder = new StringBuilder();
			for (int i = 0; i < chosenSysIds.size(); i++) {
				sysIdsBuilder.append(chosenSysIds.get(i));
				if (i != chosenSysIds.size() - 1) {
					sysIdsBuilder.append(",");
				}
			}
			// Sends the system tag string first and the flag string second; the response goes to
			// LoadingDismissCallback.
			new RequestBuilder().setRequest(new SubmitCategoriesRequest(item.getId(), sysIdsBuilder.toString() , operIdsBuilder.toString()))
					.setListener(new LoadingDismissCallback()).execute();
		}
	}

	//处理操作结果
	static void onSaveResult(RespondEntity respEntity) {
		// The loading indicator is closed before the result is checked, so it closes whether the
		// save succeeds or fails.
		LoadingDialog.dismiss();
		if (respEntity.isSuccess()) {
			ToastUtils.show("操作成功");
			// Success closes the dialog and clears all shared state; on failure the dialog stays
			// open so the user can retry.
			dismissDialog(true);
		} else {
			ToastUtils.show("操作失败");
		}
	}

	//关闭弹窗,按需清空缓存的数据
	static void dismissDialog(boolean resetFlags) {
		// With no open dialog this does nothing; the fields are not cleared even when resetFlags
		// is true.
		if (CheckUtils.isNotNull(dialog)) {
			dialog.dismiss();
			dialog = null;
			if (resetFlags) {
				marks 							= null;
				systags 						= null;
				markIds 						= null;
				systagIds 					= null;
				markBoxes 					= null;
				systagBoxes 				= null;
				currentArticle 			= null;
				titleEdit 					= null;
				recommendDateView 	= null;
				pushDateView 				= null;
				recommendCheck 			= null;
				releaseCheck 				= null;
				categoryNames 			= null;
				channels 						= null;
				pushTitleEdit 			= null;
				pushDescEdit 				= null;
				pushTimeView 				= null;
				pushNowCheck 				= null;
			}
		}
	}

	//管理员确认文章下架弹窗
	static void showOfflineConfirm(Context context,final PublishArticleItemRespEntity item) {
		// The confirm button's listener gets the context and item; the cancel button has no
		// listener, so it only closes the alert.
		new DialogHelper.AlertDialogBuilder(context).setTitle("文章下架").setMessage("确定下架该片文章？")
				.setPositiveButton("确定", new OfflineConfirmListener(context ,item)).setNegativeButton("取消", null)
				.create().show();
	}
	
	//弹出资讯管理窗
	static void showAdminDialog(Context context , AdminArticle article){
		if (CheckUtils.isEmpty(article))
			return;
		if (CheckUtils.isEmpty(context))
			return;
		// 显示前先关掉已有的
		dismissDialog(false);
		// Stored before the try block, so it stays set even if building the dialog fails.
		currentArticle = article;
		try {
			dialog = new Dialog(context, R.style.CustomDialog);
			View view = LayoutInflater.from(context).inflate( R.layout.dialog_article_recommend_manager2, null);
			titleEdit = (EditText)view.findViewById(R.id.edt_xb_title);
			// Prefixing with "" makes a null title show as the text "null" instead of throwing.
			titleEdit.setText("" + article.getTitle());
			recommendDateView = (TextView)view.findViewById(R.id.txv_tj_time);
			recommendDateView.setText("" + article.getRecommenddate());
			pushDateView = (TextView)view.findViewById(R.id.txv_push_time);
			pushDateView.setText("" + article.getPublishdate());
			recommendCheck = (CheckBox)view.findViewById(R.id.chb_recommend);
			// Any non-zero recommend or release value shows as checked.
			recommendCheck.setChecked(article.getRecommend()!=0);
			releaseCheck = (CheckBox)view.findViewById(R.id.chb_release);
			releaseCheck.setChecked(article.getRelease()!=0);
			//查找栏目
			String categoryName = "找不到栏目";
			// Looks up the category name among subscribed channels first, comparing the string
			// channel id with the article's category id.
			for(ChannelItemRespEntity channel : ChannelCache.getInstance().getSubscribedChannels()){
				if(CheckUtils.isNotEmpty(channel.getId()) && channel.getId().equals(String.valueOf(article.getCategoryid()))){
					categoryName = channel.getName();
					break;
				}
			}
			// This literal must match the default set above exactly; it is the only "not found
			// in channels" marker before falling back to categories.
			if("找不到栏目".equals(categoryName)){
				// Falls back to the full category list only when no subscribed channel matched.
				List<ChannelItemRespEntity> categories = ChannelCache.getInstance().getCategories();
				for(ChannelItemRespEntity category : categories){
					if(category.getId().equals(String.valueOf(article.getCategoryid()))){
						categoryName = category.getName();
						break;
					}
				}
			}
			TextView txv_category = (TextView)view.findViewById(R.id.txv_category);
			txv_category.setText(""+categoryName);
			
			// Builds the picker source from subscribed channels followed by categories and keeps
			// only type-1 entries; an entry found in both lists appears twice.
			channels = new ArrayList<ChannelItemRespEntity>();
			List<ChannelItemRespEntity> validChannels = new ArrayList<ChannelItemRespEntity>();
			categoryNames = new ArrayList<String>();
			channels.addAll(ChannelCache.getInstance().getSubscribedChannels());
			channels.addAll(ChannelCache.getInstance().getCategories());
			for(ChannelItemRespEntity channel : channels){
				if(channel.getType() ==1){
					categoryNames.add(channel.getName());
					validChannels.add(channel);
				}
			}
			// channels is replaced by the filtered list so that index i refers to the same channel
			// in channels and in categoryNames.
			channels.clear();
			channels.addAll(validChannels);
			
			view.findViewById(R.id.txv_category).setOnClickListener(new ClickShowCategoryPicker());
			// Both date fields share one picker listener type, and each gets its own instance.
			view.findViewById(R.id.txv_tj_time).setOnClickListener(new ClickShowDatePicker());
			view.findViewById(R.id.txv_push_time).setOnClickListener(new ClickShowDatePicker());
			view.findViewById(R.id.btn_admin_save).setOnClickListener(new ClickSaveAdminArticle(context));
			view.findViewById(R.id.btn_admin_content).setOnClickListener(new ClickOpenArticle(context , article));

			dialog.setContentView(view);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setOnCancelListener(releaseOnCancel);
			WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
			lp.width = context.getResources().getDisplayMetrics().widthPixels;
			lp.height = context.getResources().getDisplayMetrics().heightPixels;
			dialog.getWindow().setAttributes(lp);
			dialog.show();
		} catch (Exception ex) {
			AppLogger.error(ex.toString());
			ToastUtils.show("不哭，出了点问题" + ex.toString());
		}
	}
	
	//编辑资讯
	static void showContentDialog(Context context , int articleID , String content){
		// Only null content stops here; an empty string still opens the editor.
		if (CheckUtils.isNull(content))
			return;
		if (CheckUtils.isEmpty(context))
			return;
		// 显示前先关掉已有的
		dismissDialog(false);
		try {
			dialog = new Dialog(context, R.style.CustomDialog);
			View view = LayoutInflater.from(context).inflate( R.layout.dialog_article_recommend_manager3, null);
			RichEditor richEditor = ((RichEditor) view.findViewById(R.id.edt_content));
			richEditor.setHtml(content);
			// The inflated view is passed to the save listener so it can read the editor's
			// content.
			view.findViewById(R.id.btn_content_save).setOnClickListener(new ClickSaveRichContent(context ,articleID ,view));
			
			dialog.setContentView(view);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setOnCancelListener(releaseOnCancel);
			WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
			lp.width = context.getResources().getDisplayMetrics().widthPixels;
			lp.height = context.getResources().getDisplayMetrics().heightPixels;
			dialog.getWindow().setAttributes(lp);
			dialog.show();
		} catch (Exception ex) {
			AppLogger.error(ex.toString());
			ToastUtils.show("不哭，出了点问题" + ex.toString());
		}
	}
	
	//管理员推送自定义消息窗口
	static void showPushDialog(Context context , ArticleItemRespEntity article){
		if (CheckUtils.isEmpty(article))
			return;
		if (CheckUtils.isEmpty(context))
			return;
		// 显示前先关掉已有的
		dismissDialog(false);
		try {
			dialog = new Dialog(context, R.style.CustomDialog);
			View view = LayoutInflater.from(context).inflate( R.layout.dialog_article_recommend_manager4, null);
			pushTitleEdit = (EditText)view.findViewById(R.id.edt_push_title);
			// The watcher is attached before setText, so it also sees the initial title.
			pushTitleEdit.addTextChangedListener(new PushTitleWatcher(view));
			pushTitleEdit.setText(article.getTitle());
			
			pushDescEdit = (EditText)view.findViewById(R.id.edt_push_description);
			pushDescEdit.addTextChangedListener(new PushDescWatcher(view));
			// The description also starts as the article title.
			pushDescEdit.setText(article.getTitle());
			
			pushTimeView = (TextView)view.findViewById(R.id.txv_push_time);
			pushNowCheck = (CheckBox)view.findViewById(R.id.chb_push_now);
			// The push-now checkbox starts unchecked, and the time field starts empty.
			pushNowCheck.setOnCheckedChangeListener(new CheckedClearText());
			
			view.findViewById(R.id.txv_push_time).setOnClickListener(new ClickPickPushTime());
			view.findViewById(R.id.btn_push_save).setOnClickListener(new ClickPushArticle(context ,article));

			dialog.setContentView(view);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setOnCancelListener(releaseOnCancel);
			WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
			lp.width = context.getResources().getDisplayMetrics().widthPixels;
			lp.height = context.getResources().getDisplayMetrics().heightPixels;
			dialog.getWindow().setAttributes(lp);
			dialog.show();
		} catch (Exception ex) {
			AppLogger.error(ex.toString());
			ToastUtils.show("不哭，出了点问题" + ex.toString());
		}
	}
	
	//管理员修改推送消息窗口
	public static void showPushCheckDialog(Context context , XBPushCheckEntity pushMsg){
		if (CheckUtils.isEmpty(pushMsg))
			return;
		if (CheckUtils.isEmpty(context))
			return;
		// 显示前先关掉已有的
		dismissDialog(false);
		try {
			dialog = new Dialog(context, R.style.CustomDialog);
			View view = LayoutInflater.from(context).inflate( R.layout.dialog_article_recommend_manager4, null);
			pushTitleEdit = (EditText)view.findViewById(R.id.edt_push_title);
			pushTitleEdit.addTextChangedListener(new PushTitleWatcher(view));
			pushTitleEdit.setText(pushMsg.getPushmsgtitle());
			
			pushDescEdit = (EditText)view.findViewById(R.id.edt_push_description);
			pushDescEdit.addTextChangedListener(new PushDescWatcher(view));
			pushDescEdit.setText(pushMsg.getPushmsgdesciption());
			pushNowCheck = (CheckBox)view.findViewById(R.id.chb_push_now);
			pushTimeView = (TextView)view.findViewById(R.id.txv_push_time);
			// A send time of 0 means "send now": the box is checked and the time field is left
			// empty; otherwise the time is formatted into the field.
			pushNowCheck.setChecked(pushMsg.getSendtime() == 0);
			pushNowCheck.setOnCheckedChangeListener(new CheckedClearText());
			if(pushMsg.getSendtime() != 0){
				// DateFormat.format(Object) treats a Number as milliseconds since the epoch and
				// formats it in the device's time zone.
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				pushTimeView.setText(format.format(pushMsg.getSendtime()));
			}
			
			view.findViewById(R.id.txv_push_time).setOnClickListener(new ClickPickPushTime());
			// The layout and watchers are the same as in showPushDialog, but saving goes through
			// ClickPushCheckedArticle with the existing message.
			view.findViewById(R.id.btn_push_save).setOnClickListener(new ClickPushCheckedArticle(context ,pushMsg));

			dialog.setContentView(view);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setOnCancelListener(releaseOnCancel);
			WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
			lp.width = context.getResources().getDisplayMetrics().widthPixels;
			lp.height = context.getResources().getDisplayMetrics().heightPixels;
			dialog.getWindow().setAttributes(lp);
			dialog.show();
		} catch (Exception ex) {
			AppLogger.error(ex.toString());
			ToastUtils.show("不哭，出了点问题" + ex.toString());
		}
	}
	
	//提交自定义推送请求
	static void pushArticle(ArticleItemRespEntity article){
		// Reads the push views set by the last push dialog, so it must run while that dialog's
		// views are still current.
		AdminPush push = new AdminPush();
		push.setArticleid(String.valueOf(article.getId()));
		push.setTitle(pushTitleEdit.getText().toString().trim());
		push.setDescription(pushDescEdit.getText().toString().trim());
		push.setPushdatetime(pushTimeView.getText().toString().trim());
		// Sends "1" for immediate delivery and "2" for a scheduled one, in which case the time
		// text is used.
		push.setRightnow(pushNowCheck.isChecked() ? "1" : "2");
		// This method does not show the loading indicator itself.
		new RequestBuilder().setRequest(new PushArticleRequest(push)).setListener(new LoadingDismissCallback()).execute();
	}
	
	//提交自定义推送修改请求
	static void pushCheckedArticle(XBPushCheckEntity pushMsg){
		AdminPush push = new AdminPush();
		// Unlike pushArticle, this sets the existing push message id while still using
		// PushArticleRequest.
		push.setPushmessageid(String.valueOf(pushMsg.getPushmessageid()));
		push.setArticleid(String.valueOf(pushMsg.getArticleid()));
		push.setTitle(pushTitleEdit.getText().toString().trim());
		push.setDescription(pushDescEdit.getText().toString().trim());
		push.setPushdatetime(pushTimeView.getText().toString().trim());
		push.setRightnow(pushNowCheck.isChecked() ? "1" : "2");
		new RequestBuilder().setRequest(new PushArticleRequest(push)).setListener(new LoadingDismissCallback()).execute();
	}
	
	//保存管理员修改的文章内容
	static void saveArticleContent(int articleID ,String content){
		// Wraps the article id and the edited HTML, then sends them with the same response
		// callback as the other saves.
		AdminArticleContent article = new AdminArticleContent();
		article.setArticleid(articleID);
		article.setContent(content);
		new RequestBuilder().setRequest(new SaveArticleContentRequest(article)).setListener(new LoadingDismissCallback()).execute();
	}
	
	//保存管理员对文章的修改
	static void saveAdminArticle(){
		// Overwrites currentArticle with the trimmed texts of the edit dialog; the date strings
		// are sent exactly as shown.
		currentArticle.setTitle(titleEdit.getText().toString().trim());
		currentArticle.setRecommenddate(recommendDateView.getText().toString().trim());
		currentArticle.setPublishdate(pushDateView.getText().toString().trim());
		// Checked boxes become 1 and unchecked ones 0, the reverse of how showAdminDialog read the
		// values with != 0.
		currentArticle.setRecommend(recommendCheck.isChecked() ? 1 : 0);
		currentArticle.setRelease(releaseCheck.isChecked() ? 1 : 0);
		new RequestBuilder().setRequest(new SaveAdminArticleRequest(currentArticle)).setListener(new LoadingDismissCallback()).execute();
	}
	
	//弹出栏目选择
	static void showCategoryPicker(View categoryView) {
		com.bigkoo.pickerview.OptionsPickerView pickerView = new com.bigkoo.pickerview.OptionsPickerView(categoryView.getContext(), false);
		// categoryNames comes from showAdminDialog, so picker indices line up with the channels
		// list.
		pickerView.setPicker(categoryNames);
		pickerView.setOnoptionsSelectListener(new CategoryPickerListener(categoryView));
		pickerView.showAtLocation(categoryView, Gravity.BOTTOM, 0, 0);
	}
	
	//弹出日期选择
	static void showDatePicker(View dateView) {
		com.bigkoo.pickerview.TimePickerView pickerView = new com.bigkoo.pickerview.TimePickerView(dateView.getContext(), com.bigkoo.pickerview.TimePickerView.Type.ALL, false);
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		// Allows years from 2010 through the current year, and the wheels wrap around because
		// cyclic is true.
		pickerView.setRange(2010, calendar.get(Calendar.YEAR));
		pickerView.setCyclic(true);
		pickerView.setOnTimeSelectListener(new DateTimePickerListener(dateView));
		// The picker opens at the current time.
		pickerView.showAtLocation(dateView, Gravity.BOTTOM, 0, 0,new Date());
	}
	
}
