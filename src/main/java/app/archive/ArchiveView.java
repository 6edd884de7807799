/*
 * The contract between ArchivePresenter and the archive manager screen; ArchiveManagerActivity
 * implements it by updating widgets and re-rendering the slot list.
 */
package app.archive;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.calvalio.base.mvp.BaseMvpView;
import com.gs.cloudstorage.model.ArchiveInfo;
import com.gs.cloudstorage.model.CloudArchiveItemBean;

import java.util.List;

/**
 * The archive manager screen that ArchivePresenter drives.
 */
public interface ArchiveView extends BaseMvpView {

    void showLocalArchive(ArchiveInfo archiveInfo);

    void showLocalEmpty();

    void showLoadingDialog();

    void hideLoadingDialog();

    /**
     * Replaces the slot list; the activity keeps the list it is given and re-renders every row.
     */
    void showItems(List<CloudArchiveItemBean> items);

    void showLoadError();

    /**
     * A null listener just closes the alert.
     */
    void showAlert(String title, String message, DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative);

    Activity getActivity();

    Context getContext();

    /**
     * Offers to repeat a failed upload with the same local archive and slot.
     */
    void showUploadRetry(ArchiveInfo localArchive, CloudArchiveItemBean remoteBean);

    void showDownloadRetry(ArchiveInfo localArchive, CloudArchiveItemBean remoteBean);

    /**
     * False while a transfer runs, so no other one can start.
     */
    void setLoadingState(boolean enabled);

    /**
     * ArchiveManagerActivity ignores the index and re-renders every row.
     */
    void refreshItem(int index);

    void showToastMessage(String message);
}
