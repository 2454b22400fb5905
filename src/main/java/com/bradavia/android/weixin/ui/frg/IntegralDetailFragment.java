/*
 * Shows a paged list of the user's points history. initViews sets up the header, the load-more
 * list and the adapter, then requests page 0. onLoadMore advances `page` and requests again; retry
 * repeats the current page. Each response goes to onResponse, which appends rows to the adapter,
 * shows the error or empty state, and turns off load-more once every item has arrived. The adapter
 * draws each row with a green/plus or red/minus style, depending on the item's type.
 */
package com.bradavia.android.weixin.ui.frg;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.adapter.BaseListAdapter;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.resp.IntegralDetailItemResEntity;
import com.bradavia.android.weixin.position.EventTracker;
import com.bradavia.android.weixin.request.RequestBuilder;
import com.bradavia.android.weixin.request.api.IntegralDetailRequest;
import com.bradavia.android.weixin.ui.base.MultiStateFragment;
import com.bradavia.android.weixin.widget.LoadMoreListView;
import com.tandy.android.fw2.utils.CheckUtils;

import java.util.ArrayList;

/**
 * 功能:积分明细列表，type 1：加积分，2：减积分，createdate：时间戳,需要转时间
 */
public class IntegralDetailFragment extends MultiStateFragment implements LoadMoreListView.OnLoadMoreListener
{
	private LoadMoreListView	listView;
	private IntegralDetailAdapter	adapter;
	/**
	 * Zero-based page index sent with each request. It only increases, through onLoadMore, and is
	 * never reset while the fragment lives.
	 */
	private int					page					= 0;

	@Override
	protected View onCreateContentView(LayoutInflater inflater)
	{
		return inflater.inflate(R.layout.frg_integral_detail, null);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		initViews(view);

	}

	@Override
	protected int getMenuBarLayoutId()
	{
		return R.id.rel_title_back;
	}

	@Override
	public void onResponse(int requestCode, String response, RespondEntity entity, Object data, VolleyError error, Object... args)
	{
		// A failed response replaces the list with the error view. Its retry then calls loadData
		// with the same page.
		if (!entity.isSuccess())
		{
			showErrorView(entity.getDescription());
		}
		else
		{
			ArrayList<IntegralDetailItemResEntity> items = (ArrayList<IntegralDetailItemResEntity>) data;
			// The load-more footer is stopped before the items are checked, so it also ends when a
			// page comes back empty.
			listView.stopLoadMore();

			if (CheckUtils.isNotEmpty(items))
			{
				showContentView();
				adapter.add(items);
				adapter.notifyDataSetChanged();
				// Load-more is turned off once the adapter holds as many rows as the server's
				// total. For example, a total of 25 with 25 rows now shown means no further page
				// is requested.
				if (entity.getTotal() == adapter.getCount())
				{
					listView.setPullLoadEnable(false);
				}
			}
			else if (adapter.getCount() == 0)
			{
				// The empty view is shown only when nothing has ever loaded. An empty later page
				// leaves the earlier rows in place.
				showEmptyView("暂无积分数据");
			}
		}
	}

	@Override
	public void onLoadMore()
	{
		// The page is incremented before the request, so the first scroll-triggered load asks for
		// page 1.
		page++;
		loadData();
	}

	@Override
	protected void retry()
	{
		loadData();
	}

	/**
	 * 初始化view
	 */
	private void initViews(View contentView)
	{
		((TextView) contentView.findViewById(R.id.txv_back_title)).setText(R.string.title_integral_detail);
		contentView.findViewById(R.id.imb_back).setOnClickListener(backClickListener);
		listView = (LoadMoreListView) contentView.findViewById(R.id.lsv_load_more);
		listView.initLoadMore();
		listView.setLoadMoreListener(this);
		int padding = (int) getResources().getDimension(R.dimen.article_list_padding);
		listView.setDivider(null);
		listView.setDividerHeight(padding);

		// 设置adapter
		adapter = new IntegralDetailAdapter(getActivity());
		listView.setAdapter(adapter);
		// Runs once the adapter exists, because onResponse adds rows to it.
		loadData();
	}

	// 加载网络数据
	private void loadData()
	{
		// Results come back to onResponse through setListener(this). The type token tells the
		// request builder to parse the data as a list of detail items.
		new RequestBuilder().setApi(new IntegralDetailRequest(page)).setType(new IntegralDetailTypeToken(this).getType()).setListener(this).execute();
	}

	private View.OnClickListener	backClickListener	= new IntegralDetailBackClickListener(this);

	/**
	 * 积分明细列表的适配器
	 */
	public class IntegralDetailAdapter extends BaseListAdapter<IntegralDetailItemResEntity>
	{
		Resources resources;

		public IntegralDetailAdapter(Context context)
		{
			super(context);
			resources = context.getResources();
		}

		@Override
		public View getView(int position, View contentView, ViewGroup viewGroup)
		{
			IntegralDetailViewHolder holder = null;

			// Standard holder reuse: a new row is inflated and its views are looked up only when
			// ListView passes no recycled view.
			if (CheckUtils.isNull(contentView))
			{
				holder = new IntegralDetailViewHolder();

				contentView = LayoutInflater.from(getContext()).inflate(R.layout.item_integral_detail, viewGroup, false);

				holder.scoreView = (TextView) contentView.findViewById(R.id.txv_detail_score);
				holder.titleView = (TextView) contentView.findViewById(R.id.txv_detail_title);
				holder.dateView = (TextView) contentView.findViewById(R.id.txv_detail_date);

				contentView.setTag(holder);
			}
			else
			{
				holder = (IntegralDetailViewHolder) contentView.getTag();
			}

			IntegralDetailItemResEntity item = getItem(position);
			int type = item.getType();

			// Type 1 gets the add icon and colour, and type 2 gets the subtract style. Any other
			// value sets neither, so a recycled row keeps whatever style it last had.
			if (1 == type)
			{
				// 1,+,2,-
				Drawable drawable = resources.getDrawable(R.drawable.ic_integral_add);
				holder.scoreView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
				holder.scoreView.setTextColor(resources.getColor(R.color.text_integral_add));
			}
			else if (2 == type)
			{
				Drawable drawable = resources.getDrawable(R.drawable.ic_integral_sub);
				holder.scoreView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
				holder.scoreView.setTextColor(resources.getColor(R.color.text_integral_sub));
			}

			holder.scoreView.setText(item.getScore() + "金币");
			holder.titleView.setText(item.getMemo());
			// createdate is a numeric string that is parsed to a long. A non-numeric value throws
			// NumberFormatException while the row is drawn.
			holder.dateView.setText(EventTracker.formatDate(Long.parseLong(item.getCreatedate())));

			return contentView;
		}

		class IntegralDetailViewHolder
		{
			TextView	scoreView;
			TextView	titleView;
			TextView	dateView;
		}
	}
}
