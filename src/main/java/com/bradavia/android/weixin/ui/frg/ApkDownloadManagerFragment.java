/*
 * Lists the download tasks held by the ApkDownloadManager singleton and redraws rows whenever any
 * task changes state. The fragment registers as a listener in onViewCreated and unregisters in
 * onDestroyView. Edit mode shows checkboxes and a delete bar, and row taps toggle tasks in
 * selected. Delete-selected and delete-all copy the chosen tasks and ask for confirmation; a long
 * press confirms deletion of a single task whose key is kept in downloadId. deleteApkFiles removes
 * tasks by key, reloads the list and leaves edit mode once it is empty.
 */
package com.bradavia.android.weixin.ui.frg;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.adapter.BaseListAdapter;
import com.bradavia.android.weixin.download.ApkDownloadManager;
import com.bradavia.android.weixin.download.DownloadStateListener;
import com.bradavia.android.weixin.download.DownloadTask;
import com.bradavia.android.weixin.ui.base.BaseFragment;
import com.bradavia.android.weixin.ui.toast.DialogHelper;
import com.tandy.android.fw2.utils.CheckUtils;
import com.tandy.android.fw2.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载管理：下载任务列表；编辑模式下选中后删除，长按删除一个任务
 */
public class ApkDownloadManagerFragment extends BaseFragment implements DownloadStateListener {
    ApkAdapter adapter;
    /** 长按要删除的任务 */
    String downloadId;
    /** 删除后列表为空时是否退出编辑模式 */
    boolean exitEditWhenEmpty;
    /**
     * Drives checkbox visibility, the delete bar, the edit label and whether row taps change the
     * selection.
     */
    private boolean editMode;
    /**
     * Membership is tested with List.remove and List.contains, so it depends on DownloadTask
     * equality. It is cleared when edit mode ends and after every deletion.
     */
    private final List<DownloadTask> selected = new ArrayList<DownloadTask>();
    private View deleteBar;
    private TextView editView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frg_apk_download_manager, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View.OnClickListener clickListener = new ApkDownloadManagerClickListener(this);
        view.findViewById(R.id.imb_download_manager_back).setOnClickListener(clickListener);
        view.findViewById(R.id.imb_download_manager_operate).setOnClickListener(clickListener);
        view.findViewById(R.id.btn_apk_download_delete_select).setOnClickListener(clickListener);
        view.findViewById(R.id.btn_apk_download_delete_all).setOnClickListener(clickListener);
        editView = (TextView) view.findViewById(R.id.txv_download_manager_edit);
        editView.setOnClickListener(clickListener);
        deleteBar = view.findViewById(R.id.lin_apk_download_delete);

        ListView listView = (ListView) view.findViewById(R.id.lsv_apk_download);
        listView.setEmptyView(view.findViewById(R.id.txv_apk_download_empty));
        adapter = new ApkAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (editMode) {
                    DownloadTask task = adapter.getItem(position);
                    // remove returns false when the task was not selected, so the first tap adds
                    // it and the next tap removes it.
                    if (!selected.remove(task)) {
                        selected.add(task);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                downloadId = adapter.getItem(position).getKey();
                // Records whether edit mode was on at the moment of the long press, before the
                // dialog opens.
                exitEditWhenEmpty = editMode;
                new DialogHelper.AlertDialogBuilder(getActivity()).setTitle(R.string.label_delete_download_title)
                        .setMessage(R.string.label_delete_download_message)
                        .setPositiveButton(android.R.string.ok, new ApkDeleteConfirmListener(ApkDownloadManagerFragment.this))
                        .setNegativeButton(android.R.string.cancel, null).create().show();
                // Returning true consumes the long press, so no item click follows it.
                return true;
            }
        });
        reloadList();
        // Registered after the first load and paired with removeListener in onDestroyView, so the
        // manager stops calling back once the view is gone.
        ApkDownloadManager.getInstance().addListener(this);
    }

    @Override
    public void onDestroyView() {
        ApkDownloadManager.getInstance().removeListener(this);
        super.onDestroyView();
    }

    @Override
    public void onStateChanged(DownloadTask task) {
        // Only redraws rows from the adapter's current items; the task list is re-read from the
        // manager only by reloadList.
        adapter.notifyDataSetChanged();
    }

    void reloadList() {
        adapter.refresh(ApkDownloadManager.getInstance().getTasks());
    }

    void clearSelection() {
        selected.clear();
    }

    void toggleEditMode() {
        editMode = !editMode;
        // Leaving edit mode drops the selection, so entering it again starts with nothing checked.
        if (!editMode) {
            clearSelection();
        }
        deleteBar.setVisibility(editMode ? View.VISIBLE : View.GONE);
        editView.setText(editMode ? R.string.label_download_manager_done : R.string.label_download_manager_edit);
        adapter.notifyDataSetChanged();
    }

    void deleteSelected() {
        if (selected.isEmpty()) {
            ToastUtils.show("请先选择要删除的任务");
            return;
        }
        // Passes a copy, so the list held by the pending dialog is unaffected when clearSelection
        // later empties selected.
        confirmDelete(new ArrayList<DownloadTask>(selected));
    }

    void deleteAll() {
        // With no tasks, no dialog is shown.
        if (adapter.getCount() > 0) {
            confirmDelete(new ArrayList<DownloadTask>(adapter.getItemList()));
        }
    }

    private void confirmDelete(List<DownloadTask> list) {
        new DialogHelper.AlertDialogBuilder(getActivity()).setTitle(R.string.label_delete_download_title)
                .setMessage(R.string.label_delete_download_message)
                .setPositiveButton(android.R.string.ok, new ApkDownloadConfirmListener(this, list))
                .setNegativeButton(android.R.string.cancel, null).create().show();
    }

    /**
     * 删除这些任务及其文件，列表为空时退出编辑模式
     */
    void deleteApkFiles(List list) {
        // The raw list is cast element by element; an element that is not a DownloadTask throws
        // ClassCastException before any later task is removed.
        for (Object task : list) {
            ApkDownloadManager.getInstance().remove(((DownloadTask) task).getKey());
        }
        clearSelection();
        reloadList();
        // toggleEditMode runs only while edit mode is on, so it always switches it off. For
        // example, deleting all three tasks in edit mode leaves a count of 0, which hides the
        // delete bar and restores the edit label.
        if (editMode && adapter.getCount() == 0) {
            toggleEditMode();
        }
        ToastUtils.show("删除成功");
    }

    class ApkAdapter extends BaseListAdapter<DownloadTask> {

        ApkAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused, and only a missing one is inflated.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_apk_download, parent, false);
            }
            // An empty name falls back to the task URL.
            DownloadTask task = getItem(position);
            ((TextView) convertView.findViewById(R.id.txv_apk_download_name))
                    .setText(CheckUtils.isEmpty(task.getName()) ? task.getUrl() : task.getName());
            ((TextView) convertView.findViewById(R.id.txv_apk_download_state)).setText(stateText(task));
            CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.chb_apk_download_select);
            checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
            // The checked state is set on every bind because recycled rows keep the state of the
            // task they showed before.
            checkBox.setChecked(selected.contains(task));
            return convertView;
        }

        private String stateText(DownloadTask task) {
            switch (task.getState()) {
                case DownloadTask.STATE_DOWNLOADING:
                    // 100L makes the product a long, so large sizes do not overflow an int. For
                    // example, 512 of 2048 gives 51200 / 2048 = 25, shown as "下载中 25%". A total of
                    // 0 or less skips the division and shows no percentage.
                    return task.getTotalSize() > 0 ? "下载中 " + task.getCurrentSize() * 100L / task.getTotalSize() + "%" : "下载中";
                case DownloadTask.STATE_PAUSED:
                    return "已暂停";
                case DownloadTask.STATE_FAILED:
                    return "下载失败";
                case DownloadTask.STATE_DONE:
                    return "下载完成";
                // Every state not listed above, including waiting, shows "等待中".
                default:
                    return "等待中";
            }
        }
    }
}
