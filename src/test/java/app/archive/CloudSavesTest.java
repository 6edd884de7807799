/*
 * Drives the cloud save screens under Robolectric. One temporary folder serves as the cloud store,
 * named through the cloud.archive.dir system property, and another serves as the local save
 * directory holding a single file. Background work is awaited with waitFor, which polls a
 * condition while running queued main-looper tasks. Buttons are found by their visible text
 * through a recursive walk of the view tree. Steps within a test depend on each other: a slot must
 * hold an upload before it can be downloaded or deleted, and a confirmation dialog must be
 * answered right after the click that opened it.
 */
package app.archive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bilibili.excalibur.R;
import com.bilibili.excalibur.cloudstorage.ArchiveActivity;
import com.gs.cloudstorage.archive.ArchiveManager;
import com.gs.cloudstorage.model.ArchiveInfo;
import com.gs.cloudstorage.model.CloudArchiveItemBean;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class CloudSavesTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File save;

    @Before
    public void emptyCloudAndOneLocalSave() throws Exception {
        // Setting the property before any screen is built gives every test its own empty cloud
        // folder; cloudSave and the last test's final assertion read the same property back.
        System.setProperty("cloud.archive.dir", folder.newFolder("cloud").getPath());
        save = folder.newFolder("save");
        // "level=7" is 7 bytes in UTF-8, which is why the manager test waits for a local summary
        // ending in " 7 B" and why the "lost" cloud save lists a size of 7.
        Files.write(new File(save, "save.dat").toPath(), "level=7".getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Makes up to 200 rounds of 10 ms, about two seconds in all, and runs the main looper's queued
     * tasks each round so results posted back from background threads reach the views. The final
     * assertion turns a timeout into a test failure instead of a silent pass.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Depth-first search for the first TextView whose whole text equals the given text; buttons
     * match because Button extends TextView. It returns null when nothing matches, so a click
     * straight after it needs an earlier waitFor that saw the view.
     */
    private static View button(ViewGroup root, String text) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof TextView && text.equals(((TextView) child).getText().toString())) {
                return child;
            }
            if (child instanceof ViewGroup) {
                View found = button((ViewGroup) child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Uses the latest dialog shown, so it must run right after the click that opened the
     * confirmation, otherwise an older dialog would be answered.
     */
    private static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void managerUploadsDownloadsAndDeletesTheLocalSave() throws Exception {
        ArchiveManagerActivity manager = Robolectric.buildActivity(ArchiveManagerActivity.class, new Intent()
                .putExtra("path", save.getPath()).putExtra("description", "boss").putExtra("time", 1_000L)).setup().get();
        ViewGroup root = manager.findViewById(android.R.id.content);
        // Both conditions are awaited so the later clicks land on a screen that has finished
        // loading the cloud slots and the local save.
        waitFor(() -> button(root, "档位1：空") != null && ((TextView) manager.findViewById(R.id.cs_local_archive)).getText().toString().endsWith(" 7 B"));

        manager.findViewById(R.id.cs_upload_local).performClick();
        button(root, "上传到档位1").performClick();
        waitFor(() -> button(root, "下载档位1") != null);
        // Overwriting the local save after the upload means only a real download can bring
        // "level=7" back.
        Files.write(new File(save, "save.dat").toPath(), "level=1".getBytes(StandardCharsets.UTF_8));

        button(root, "下载档位1").performClick();
        confirm();
        // readSave returns an empty array while the file is missing, so this condition keeps
        // polling during the restore instead of throwing.
        waitFor(() -> new String(readSave(), StandardCharsets.UTF_8).equals("level=7"));

        manager.findViewById(R.id.cs_delete).performClick();
        button(root, "删除档位1").performClick();
        confirm();
        waitFor(() -> button(root, "档位1：空") != null);

        // The trailing space in each check keeps an event name from matching when it is only the
        // prefix of a longer name in the joined log.
        String log = ShadowLog.getLogsForTag("Track").toString();
        for (String event : new String[]{"cloud_archive.0.view", "cloud_archive.local_upload.click", "cloud_archive.upload.click",
                "cloud_archive.upload_succeed.show", "cloud_archive.download_confirm.click", "cloud_archive.delete_confirm.click"}) {
            assertTrue(event, log.contains("event=" + event + " "));
        }
    }

    /** A cloud save in slot 1 that lists the given size and holds no data. */
    private static void cloudSave(String id, long size) throws Exception {
        // Only meta.properties is written into the folder named "1", so the slot lists a save
        // whose data does not exist, and any download from it has nothing to copy.
        File slot = new File(System.getProperty("cloud.archive.dir"), "1");
        slot.mkdirs();
        Properties meta = new Properties();
        meta.setProperty("id", id);
        meta.setProperty("desc", "boss");
        meta.setProperty("time", "1000");
        meta.setProperty("size", String.valueOf(size));
        try (FileOutputStream out = new FileOutputStream(new File(slot, "meta.properties"))) {
            meta.store(out, null);
        }
    }

    @Test
    public void aFailedDownloadIsLoggedAfterTheScreenHasGone() throws Exception {
        // The listed size of 7 matches the local file, so a free-space check cannot be what fails
        // here; the download fails for lack of data.
        cloudSave("lost", 7);
        CloudArchiveItemBean item = new CloudArchiveItemBean();
        ArchiveInfo info = new ArchiveInfo();
        info.setArchiveId("lost");
        item.initByArchiveInfo(info);
        // The view is null, so the failure has no screen to reach and the only sign of it is an
        // entry under the "Logger" tag.
        new ArchivePresenter(save.getPath(), "boss", 1_000L).download(null, item);
        waitFor(() -> !ShadowLog.getLogsForTag("Logger").isEmpty());
    }

    @Test
    public void downloadNeedsThreeTimesTheSaveInFreeSpaceAndLeavesTheSlotsUsable() throws Exception {
        // The slot claims to be as large as all the free space, so needing three times that is
        // always refused; for example, with 10 GB free the slot lists 10 GB and the download would
        // need 30 GB.
        cloudSave("big", save.getUsableSpace());
        ArchiveManagerActivity manager = Robolectric.buildActivity(ArchiveManagerActivity.class, new Intent()
                .putExtra("path", save.getPath()).putExtra("description", "boss").putExtra("time", 1_000L)).setup().get();
        ViewGroup root = manager.findViewById(android.R.id.content);
        waitFor(() -> button(root, "下载档位1") != null);

        button(root, "下载档位1").performClick();
        confirm();
        // One idle pass is enough for the refusal dialog; the next checks show the slot button
        // stays usable and the local save is untouched.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("本地空间不足", shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());
        assertTrue(button(root, "下载档位1").isEnabled());
        assertEquals("level=7", new String(readSave(), StandardCharsets.UTF_8));
    }

    private byte[] readSave() {
        try {
            return Files.readAllBytes(new File(save, "save.dat").toPath());
        } catch (Exception e) {
            return new byte[0];
        }
    }

    @Test
    public void archiveScreenFetchesDownloadsAndDeletesById() throws Exception {
        ArchiveActivity archive = Robolectric.buildActivity(ArchiveActivity.class).setup().get();
        archive.findViewById(R.id.btnCloudStorageFetch).performClick();
        waitFor(() -> "获取成功，没有云端数据".equals(ShadowToast.getTextOfLatestToast()));

        // Uploads straight into slot 2 through ArchiveManager with callbacks that do nothing; the
        // following fetch is what shows the upload arrived.
        ArchiveManager.getInstance().uploadArchive(save.getPath(), "boss", 1_000L, "2", new NoCallback<>());
        archive.findViewById(R.id.btnCloudStorageFetch).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("Bundle"));
        // Captures the id that directly precedes "slot":"2" in the JSON text of the fetch toast,
        // so the right save is picked even when other slots exist.
        java.util.regex.Matcher id = java.util.regex.Pattern.compile("\"id\":\"([^\"]+)\",\"slot\":\"2\"").matcher(ShadowToast.getTextOfLatestToast());
        assertTrue(id.find());

        ((EditText) archive.findViewById(R.id.et_id)).setText("no-such-save");
        // An unknown id must fail with a message that names it, before the real id is used.
        archive.findViewById(R.id.btnCloudStorageDelete).performClick();
        waitFor(() -> "删除失败：no cloud save no-such-save".equals(ShadowToast.getTextOfLatestToast()));

        File target = new File(folder.getRoot(), "restored");
        ((EditText) archive.findViewById(R.id.et_path)).setText(target.getPath());
        ((EditText) archive.findViewById(R.id.et_id)).setText(id.group(1));
        archive.findViewById(R.id.btnCloudStorageDownload).performClick();
        waitFor(() -> new File(target, "save.dat").isFile() && "success".equals(ShadowToast.getTextOfLatestToast()));
        // Clearing the toasts makes sure the "success" awaited next comes from the delete and not
        // from the download before it.
        ShadowToast.reset();
        archive.findViewById(R.id.btnCloudStorageDelete).performClick();
        waitFor(() -> "success".equals(ShadowToast.getTextOfLatestToast()));
        // After the delete, the slot 2 folder must be gone from the cloud store.
        assertTrue(!new File(System.getProperty("cloud.archive.dir"), "2").exists());
    }

    /**
     * Callback that ignores all five notifications, for the direct upload whose outcome the test
     * checks through a fetch instead.
     */
    private static final class NoCallback<T> implements ArchiveCallback<T> {
        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(T result) {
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
    }
}
