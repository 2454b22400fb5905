/*
 * Routes taps on the download manager screen to the owning fragment by view id: back closes it,
 * the edit control or the operate button toggles edit mode, and the two delete buttons remove the
 * selected entries or all entries.
 */
package com.bradavia.android.weixin.ui.frg;

import android.view.View;

import com.bradavia.android.weixin.R;

class ApkDownloadManagerClickListener implements View.OnClickListener {
    final ApkDownloadManagerFragment fragment;

    ApkDownloadManagerClickListener(ApkDownloadManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case (R.id.imb_download_manager_back): {
                fragment.finish();
                break;
            }
            // Falls through, so the edit control and the operate button share one toggle call and
            // cannot diverge.
            case (R.id.txv_download_manager_edit):
                // 无break
            case (R.id.imb_download_manager_operate): {
                fragment.toggleEditMode();
                break;
            }
            case (R.id.btn_apk_download_delete_select): {
                fragment.deleteSelected();
                break;
            }
            case (R.id.btn_apk_download_delete_all): {
                fragment.deleteAll();
                break;
            }
            default: {
                break;
            }
        }
    }
}
