/*
 * Drives a save-archive screen that shows one local archive and a list of cloud slots. Listing,
 * upload, download and delete go to the shared ArchiveManager singleton, and results are pushed to
 * the attached view. Attaching a view loads both the local archive and the remote list. Upload and
 * delete re-fetch the remote list when they finish, while download rebuilds the local archive info
 * and re-reads its size. View calls are checked against a null view because callbacks can run when
 * no view is attached, and each public action reports a tracking event.
 */
package app.archive;

import android.text.TextUtils;

import com.base.commonlib.logger.Logger;
import com.base.trackingdata.Track;
import com.gs.base.mvp.BasePresenter;
import com.gs.base.utils.FileUtils;
import com.gs.base.utils.ResourceUtil;
import com.gs.cloudstorage.archive.ArchiveManager;
import com.gs.cloudstorage.model.ArchiveInfo;
import com.gs.cloudstorage.model.CloudArchiveItemBean;
import com.http.lib.exception.HttpException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 存档管理器的 Presenter
 */
public class ArchivePresenter extends BasePresenter<ArchiveView> {

    /**
     * Archive location handed to ArchiveManager in the constructor; also used directly for the
     * local existence check and the free-space check before a download.
     */
    public final String path;

    /*本地存档ui相关*/
    public ArchiveInfo archiveInfo;


    /*云端存档ui相关*/
    public List<CloudArchiveItemBean> archiveItems;
    /**
     * Cleared when a remote list arrives successfully.
     */
    public boolean refreshing;

    /**
     * Process-wide singleton whose archive path the constructor overwrites; upload and download
     * read the path back from the manager rather than from path.
     */
    public ArchiveManager archiveManager;
    /**
     * Together with archiveTime, seeds the local archive info, but only while archiveInfo is still
     * null and only if this is non-empty and archiveTime is positive.
     */
    public final String description;
    public final long archiveTime;

    public ArchivePresenter(String path, String description, long archiveTime) {
        this.path = path;
        this.refreshing = false;
        this.description = description;
        this.archiveTime = archiveTime;
        archiveManager = ArchiveManager.getInstance();
        archiveManager.setArchivePath(path);
    }

    /**
     * 是否有远程云端存档
     *
     * @return true 有存档 false 没有存档
     */
    public boolean hasRemoteArchive() {
        // Meant to be called after a remote list has loaded, since archiveItems stays null until
        // then.
        List<CloudArchiveItemBean> list = getItems();
        for (CloudArchiveItemBean item : list) {
            // A slot holds a cloud archive when its ID is not empty; the first such slot ends the
            // scan with true.
            if (!item.isEmptyID()) return true;
        }
        return false;
    }


    public void refreshLocalArchive () {
        // Local info is built from the constructor values at most once; after a download,
        // setLocalArchive supplies it instead and this block is skipped.
        if (archiveInfo == null) {
            if (!TextUtils.isEmpty(description) && archiveTime > 0) {
                File file = new File(path);
                // The path must be a non-empty directory or an existing file, so an empty
                // directory leaves archiveInfo null and the view shows the empty state.
                if ((file.isDirectory() && !FileUtils.isDirEmpty(path)) || file.isFile()) {
                    archiveInfo = new ArchiveInfo();
                    archiveInfo.setArchiveDesc(description);
                    archiveInfo.setArchiveTime(archiveTime);
                }
            }
        }
        // The size is fetched asynchronously and only onSuccess acts on it; errors and failures
        // leave the view showing whatever it had.
        if (archiveInfo != null && !TextUtils.isEmpty(archiveInfo.getArchiveDesc()) && archiveInfo.getArchiveTime() > 0) {
            archiveManager.getLocalArchiveSize(new ArchiveCallback<Long>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(Long result) {
                    if (getView() != null) {
                        // The size is written into the shared archiveInfo only while a view is
                        // attached, so a late result with no view changes nothing.
                        archiveInfo.setArchiveSize(result);
                        getView().showLocalArchive(archiveInfo);
                    }
                }

                @Override
                public void onError(Throwable throwable) {

                }

                @Override
                public void onFailure(String title, String msg) {

                }

                @Override
                public void onFinish() {

                }
            });

        } else {
            // 刷新列表 显示空状态
            if (getView() != null) {
                getView().showLocalEmpty();
            }
        }
        reportEvent("ArchiveManagerPresenter", "updateLocal");
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    /**
     * 刷新云端存档
     */
    public void refreshRemoteList() {
        /*刷新云端存档列表*/

        archiveManager.getRemoteArchives(new ArchiveCallback<List<ArchiveInfo>>() {
            @Override
            public void onStart() {
                if (getView() != null) {
                    getView().showLoadingDialog();
                }
            }

            @Override
            public void onSuccess(List<ArchiveInfo> result) {
                // A null result keeps the previous items and leaves the view untouched.
                if (result != null) {
                    List<CloudArchiveItemBean> list = new ArrayList<>();
                    for (int i=0; i< result.size(); i++) {
                        ArchiveInfo archiveInfo = result.get(i);
                        CloudArchiveItemBean bean = new CloudArchiveItemBean();
                        bean.initByArchiveInfo(archiveInfo);
                        // The index is the position in the server's list, and markItemLoading and
                        // markItemSuccess later refresh exactly that row.
                        bean.setIndex(i);
                        list.add(bean);
                    }
                    refreshing = false;
                    // The list is replaced by new beans, so a bean captured by an earlier upload
                    // or download callback is no longer one of archiveItems.
                    archiveItems = list;
                    if (getView() != null) {
                        getView().showItems(list);
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (getView() != null) {
                    // Errors and failures both end in the same load-error state, and onFinish
                    // still hides the loading dialog afterwards.
                    getView().showLoadError();
                }
            }

            @Override
            public void onFailure(String title, String msg) {
                if (getView() != null) {
                    getView().showLoadError();
                }
            }

            @Override
            public void onFinish() {
                if (getView() != null) {
                    getView().hideLoadingDialog();
                }
            }
        });

        reportEvent("ArchiveManagerPresenter", "updateRemote");
    }

    /**
     * 上传
     *
     * @param localArchive 本地存档
     * @param remoteBean 对应的列表项
     */
    public void upload(final ArchiveInfo localArchive, final CloudArchiveItemBean remoteBean) {
        // Sends the archive at the manager's path into the slot of remoteBean, labelled with the
        // local archive's description and time.
        archiveManager.uploadArchive(archiveManager.getArchivePath(),
                localArchive.getArchiveDesc(), localArchive.getArchiveTime(), remoteBean.getArchiveSlot(),
                new ArchiveCallback<Void>() {
                    @Override
                    public void onStart() {
                        // false records the direction as upload before the row switches to its
                        // loading state.
                        markItemLoading(remoteBean, false);
                    }

                    @Override
                    public void onSuccess(Void result) {
                        // 成功
                        if (getView() != null) {
                            getView().showAlert(getView().getActivity().getString(ResourceUtil.getStringId(getView().getActivity(), "cs_archive_upload_finished")),
                                    getView().getActivity().getString(ResourceUtil.getStringId(getView().getActivity(), "cs_archive_upload_finished_msg")), null, null);
                            CloudArchiveTracker.reportUploadSucceedShow();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Thrown errors offer a retry with the same local archive and bean.
                        logError(throwable);
                        if (getView() != null) {
                            getView().showUploadRetry(localArchive, remoteBean);
                        }
                    }

                    @Override
                    public void onFailure(String title, String msg) {
                        if (getView() != null) {
                            // Failure code 4201 gets its own alert without a retry; any other
                            // failure shows the title and message as a toast and offers a retry.
                            if ("4201".equals(msg)) {
                                getView().showAlert(getView().getActivity().getString(ResourceUtil.getStringId(getView().getActivity(), "cs_archive_upload_failed")),
                                        getView().getActivity().getString(ResourceUtil.getStringId(getView().getActivity(), "cs_archive_upload_failed_no_enough_space")), null, null);
                                CloudArchiveTracker.reportUploadFailShow();
                            } else {
                                showToast(title, msg);
                                getView().showUploadRetry(localArchive, remoteBean);
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Runs after any outcome, reloading the list and so rebuilding all row
                        // beans from the server.
                        refreshRemoteList();
                    }
                });

        reportEvent("ArchiveManagerPresenter", "upload");

    }

    /**
     * 下载一个存档，下载完成后，更新本地存档列表
     *
     * @param localArchive 本地存档
     * @param remoteBean 对应的列表项
     */
    public void download(final ArchiveInfo localArchive, final CloudArchiveItemBean remoteBean) {
        if (getView() != null) {
            // Loading is turned off here and must be turned back on on every exit: in the early
            // return below or in onFinish.
            getView().setLoadingState(false);
        }
        long archiveSize = remoteBean.getArchiveSize();
        long freeSpace = -1;
        try {
            // If the free-space lookup throws, freeSpace becomes -1, which the check below treats
            // as not enough room.
            freeSpace = FileUtils.availableSpace(this.path);
        } catch (Exception e) {
            freeSpace = -1;
        }

        // Unknown free space counts as too little; otherwise the free space must be at least three
        // times the archive, e.g. 300 free allows 100 but not 101.
        if (freeSpace < 0 || (archiveSize * 3) > freeSpace) {
            // 存档空间不足
            if (getView() != null) {
                getView().setLoadingState(true);
                getView().showAlert(getView().getActivity().getString(ResourceUtil.getStringId(getView().getActivity(), "cs_archive_download_failed")),
                        getView().getActivity().getString(ResourceUtil.getStringId(getView().getActivity(), "cs_archive_download_failed_no_enough_space")),
                        null, null);
            }
            // Returns before any network call, so no callback and no tracking event happen in this
            // case.
            return;
        }

        archiveManager.downloadArchive(remoteBean.getArchiveId(), archiveManager.getArchivePath(),
                new ArchiveCallback<Void>() {
                    @Override
                    public void onStart() {
                        // true records the direction as download.
                        markItemLoading(remoteBean, true);
                    }

                    @Override
                    public void onSuccess(Void result) {
                        // 成功
                        ArchiveInfo archiveInfo = new ArchiveInfo();
                        archiveInfo.setArchiveSize(remoteBean.getArchiveSize());
                        archiveInfo.setArchiveTime(remoteBean.getArchiveTime());
                        archiveInfo.setArchiveDesc(remoteBean.getArchiveDesc());
                        // The downloaded archive's metadata replaces the local info; onFinish then
                        // calls refreshLocalArchive, which takes the non-null branch and reads the
                        // real size from disk.
                        setLocalArchive(archiveInfo);

                        if (getView() != null) {
                            getView().showAlert(getView().getActivity().getString(ResourceUtil.getStringId(getView().getActivity(), "cs_archive_download_finished")),
                                    getView().getActivity().getString(ResourceUtil.getStringId(getView().getActivity(), "cs_archive_download_finished_msg")), null, null);
                        }

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        logError(throwable);
                        if (getView() != null) {
                            getView().showDownloadRetry(localArchive, remoteBean);
                        }
                    }

                    @Override
                    public void onFailure(String title, String msg) {
                        showToast(title, msg);
                        if (getView() != null) {
                            getView().showDownloadRetry(localArchive, remoteBean);
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Runs after success, error or failure alike: it sets the row's success
                        // state, reloads local info and restores the loading state.
                        markItemSuccess(remoteBean, true);
                        refreshLocalArchive();
                        if (getView() != null) {
                            getView().setLoadingState(true);
                        }
                    }
                });

        reportEvent("ArchiveManagerPresenter", "download");

    }

    /**
     * 删除一个存档
     *
     * @param remoteBean 对应的列表项
     */
    public void delete(final CloudArchiveItemBean remoteBean) {
        // onSuccess does nothing itself; the refreshed list in onFinish is what shows the removal.
        archiveManager.deleteArchive(remoteBean.getArchiveId(),
                new ArchiveCallback<Void>() {
                    @Override
                    public void onStart() {
                        if (getView() != null) {
                            getView().showLoadingDialog();
                        }
                    }

                    @Override
                    public void onSuccess(Void result) {
                        // 成功
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (getView() != null) {
                            String failMsg = getView().getContext().getString(ResourceUtil.getStringId(getView().getContext(), "cs_archive_failed_to_delete"));
                            // With a null message the toast shows the title alone.
                            showToast(failMsg, null);
                        }
                    }

                    @Override
                    public void onFailure(String title, String msg) {
                        // Unlike the other callbacks this one does not check the view itself, but
                        // showToast does.
                        showToast(title, msg);
                    }

                    @Override
                    public void onFinish() {
                        if (getView() != null) {
                            getView().hideLoadingDialog();
                        }
                        // Reloads the list after any outcome, after hiding the dialog shown in
                        // onStart.
                        refreshRemoteList();
                    }
                });

        reportEvent("ArchiveManagerPresenter", "delete");

    }


    @Override
    public void attachView(ArchiveView view) {
        // The view is attached first so the synchronous parts of both refreshes can reach it.
        super.attachView(view);
        refreshLocalArchive();
        refreshRemoteList();
    }

    /**
     * Sets the direction flag and loading state on the bean, then redraws only the row at the
     * bean's stored index.
     */
    public final void markItemLoading(CloudArchiveItemBean item, boolean isDown) {
        item.setLoad(isDown);
        item.setLoadingSate();
        if (getView() != null) {
            getView().refreshItem(item.getIndex());
        }
    }

    public final void markItemSuccess(CloudArchiveItemBean item, boolean isDown) {
        item.setLoad(isDown);
        item.setSuccessSate();
        if (getView() != null) {
            getView().refreshItem(item.getIndex());
        }
    }

    public List<CloudArchiveItemBean> getItems() {
        return archiveItems;
    }

    /**
     * HttpException is skipped here; other throwables are logged with a localized generic message.
     */
    public final void logError(Throwable throwable) {
        //记录异常
        if (!(throwable instanceof HttpException)) {
            // Once the view has gone, the error is logged without its message text.
            Logger.e(throwable, getView() == null ? null : getView().getContext().getString(ResourceUtil.getStringId(getView().getContext(), "cs_archive_unknown_error")));
        }
    }

    /**
     * Joins title and message with a full-width colon, e.g. "Failed" and "x" give "Failed：x",
     * while an empty or null message gives "Failed".
     */
    public final void showToast(String title, String msg) {
        if (getView() != null) {
            StringBuilder sb = new StringBuilder();
            sb.append(title);
            sb.append(TextUtils.isEmpty(msg) ? "" : "：" + msg);
            getView().showToastMessage(sb.toString());
        }

    }

    public ArchiveInfo getLocalArchive() {
        return archiveInfo;
    }

    public void setLocalArchive(ArchiveInfo localArchive) {
        this.archiveInfo = localArchive;
    }

    public final void reportEvent(String category, String action) {
        reportEvent(category, action, null);
    }

    /**
     * The action is passed before the category; the two-argument form passes a null label.
     */
    public final void reportEvent(String category, String action, Map<String, String> label) {
        // eventName
        // category
        Track.getInstance().reportCustomEvent(true, "", action,
                category, "1", label);
    }
}
