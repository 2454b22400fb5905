/*
 * Binds each game-save entry of a refreshable list to a row view and picks the load button's icon
 * from that save's download state. For each row, the save's download URL is looked up in the local
 * download records to get a download id. The download manager is then queried with that id, and
 * the matching row's status decides the icon. Row child views are found once and kept in a holder
 * stored as the view's tag. Load and delete clicks are forwarded to the supplied listener with the
 * row position.
 */
package master.com.handmark.pulltorefresh.library.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.master.android.app.resources.R;
import com.tandy.android.fw2.utils.CheckUtils;

import java.util.List;

import master.com.mozillaonline.providers.DownloadManager;
import master.com.tmiao.android.gamemaster.entity.db.DownloadingInfoDbEntity;
import master.com.tmiao.android.gamemaster.entity.resp.GameSaveItemRespEntity;
import master.com.tmiao.android.gamemaster.helper.DbHelper;
import master.com.tmiao.android.gamemaster.helper.DownloadHelper;
import master.com.tmiao.android.gamemaster.helper.AppUtils;

public class SaveListAdapter extends AbstractRefreshAdapter<GameSaveItemRespEntity> {

    /**
     * Receives the adapter position of the clicked row rather than the item itself.
     */
    public interface SaveOperateListener {

        void onLoadClick(int position);

        void onDeleteClick(int position);
    }

    /**
     * May be null; each click handler checks it before calling.
     */
    SaveOperateListener mListener;

    public SaveListAdapter(Context context, SaveOperateListener listener) {
        super(context);
        this.mListener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SaveViewHolder localViewHolder;
        // Inflates and caches child views only when no recycled view is given; a recycled view
        // already carries its holder as its tag.
        if (CheckUtils.isNull(convertView)) {
            localViewHolder = new SaveViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.master_item_online_save, null);
            localViewHolder.mImbSaveDelete = (ImageButton) convertView.findViewById(R.id.imb_game_save_delete);
            localViewHolder.mImbSaveLoad = (ImageButton) convertView.findViewById(R.id.imb_game_save_load);
            localViewHolder.mTxvSaveDescription = (TextView) convertView.findViewById(R.id.txv_game_save_description);
            localViewHolder.mTxvSaveName = (TextView) convertView.findViewById(R.id.txv_game_save_name);
            localViewHolder.mTxvSavePublishTime = (TextView) convertView.findViewById(R.id.txv_game_save_publish_time);
            localViewHolder.mTxvSaveVersionName = (TextView) convertView.findViewById(R.id.txv_game_save_version_name);
            convertView.setTag(localViewHolder);
        } else {
            localViewHolder = (SaveViewHolder) convertView.getTag();
        }
        GameSaveItemRespEntity item;
        try {
            item = getItem(position);
            // Gives -1 when no local download record has this URL.
            long downloadId = getDownloadId(item.getDownurl());

            DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
            Cursor cursor = DownloadHelper.getInstance().query(query);
            int columnId = cursor.getColumnIndexOrThrow("_id");
            int columnStatus = cursor.getColumnIndexOrThrow("status");
            // Stays -1 when the cursor has no row with the id, so the default branch shows the
            // download icon.
            int status = -1;
            if (moveToDownload(cursor, columnId, downloadId)) {
                status = cursor.getInt(columnStatus);
            }
            cursor.close();
            switch (status) {
                // 8: download finished
                case 8:
                    localViewHolder.mImbSaveLoad.setImageDrawable(getContext().getResources()
                            .getDrawable(R.drawable.ic_game_save_load));
                    break;
                default:
                    localViewHolder.mImbSaveLoad.setImageDrawable(getContext().getResources()
                            .getDrawable(R.drawable.btn_save_download));
                    break;
            }

            localViewHolder.mTxvSaveDescription.setText(item.getTake());
            localViewHolder.mTxvSaveName.setText(item.getName());
            localViewHolder.mTxvSavePublishTime.setText(getContext().getString(R.string.model_save_time,
                    AppUtils.formatTime(item.getTime())));
            localViewHolder.mTxvSaveVersionName.setText(getContext().getString(R.string.model_save_version,
                    item.getVname()));

            // Listeners are set on every bind, not only at inflation, so a recycled row reports
            // its current position instead of the one it was first built for.
            localViewHolder.mImbSaveDelete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (CheckUtils.isNotNull(mListener))
                        mListener.onDeleteClick(position);
                }
            });
            localViewHolder.mImbSaveDelete.setVisibility(View.GONE);
            localViewHolder.mImbSaveLoad.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (CheckUtils.isNotNull(mListener))
                        mListener.onLoadClick(position);
                }
            });

        } catch (Exception e) {
            // Any failure, such as a missing item or column, is only logged. The view is still
            // returned with whatever was bound before the error, possibly values left over from a
            // recycled row.
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Looks up local download records by URL and returns the first match's download id, or -1 when
     * none match. A null URL is formatted as the text null in the where clause.
     */
    private long getDownloadId(String downloadUrl) {
        long id;
        // escape single quotes so the url cannot break out of the where clause
        String safeUrl = downloadUrl == null ? null : downloadUrl.replace("'", "''");
        List<DownloadingInfoDbEntity> list = DbHelper.getInstance().findAllByWhere(DownloadingInfoDbEntity.class,
                String.format("downloadUrl='%s'", safeUrl));
        if (CheckUtils.isNotEmpty(list)) {
            DownloadingInfoDbEntity downloadingInfoDbEntity = list.get(0);
            id = downloadingInfoDbEntity.getDownloadId();
        } else {
            id = -1;
        }
        return id;
    }

    /**
     * Holds a row's child views so findViewById runs once per inflated view.
     */
    static class SaveViewHolder {
        ImageButton mImbSaveDelete;
        ImageButton mImbSaveLoad;
        TextView mTxvSaveDescription;
        TextView mTxvSaveName;
        TextView mTxvSavePublishTime;
        TextView mTxvSaveVersionName;
    }

    /**
     * Scans from the first row until a row's id equals downloadId. On true, the cursor is left on
     * that row, which is why the caller reads the status right after. An empty cursor returns
     * false at once.
     */
    private boolean moveToDownload(Cursor allIds, int columndId, long downloadId) {
        for (allIds.moveToFirst(); !allIds.isAfterLast(); allIds.moveToNext()) {
            long rowId = allIds.getLong(columndId);
            if (rowId == downloadId) {
                return true;
            }
        }
        return false;
    }

}
