package com.gs.cloudstorage.archive;

import android.os.Handler;
import android.os.Looper;

import com.gs.cloudstorage.model.ArchiveInfo;

import app.archive.ArchiveCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Stand-in for the cloud-save service. The cloud is a local folder, named by the system property
 * cloud.archive.dir (by default excalibur-cloud in the temporary folder), with one sub-folder per
 * slot holding the uploaded save and its meta.properties. Work runs on a background thread;
 * callbacks come on the main thread as onStart, one result, onFinish.
 */
public class ArchiveManager {

    /** The cloud slots, listed empty until something is uploaded to them. */
    private static final String[] SLOTS = {"1", "2"};

    private static final ArchiveManager instance = new ArchiveManager();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Executor io = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "archive-io");
        thread.setDaemon(true);
        return thread;
    });
    private String archivePath;

    public static ArchiveManager getInstance() {
        return instance;
    }

    public void setArchivePath(String archivePath) {
        this.archivePath = archivePath;
    }

    public String getArchivePath() {
        return archivePath;
    }

    private interface Work<T> {
        T run() throws Exception;
    }

    /** The service's refusal, which reaches onFailure(title, message). */
    private static final class Refused extends Exception {
        final String title;

        Refused(String title, String message) {
            super(message);
            this.title = title;
        }
    }

    private <T> void run(ArchiveCallback<T> callback, Work<T> work) {
        main.post(callback::onStart);
        io.execute(() -> {
            try {
                T result = work.run();
                main.post(() -> callback.onSuccess(result));
            } catch (Refused refused) {
                main.post(() -> callback.onFailure(refused.title, refused.getMessage()));
            } catch (Exception e) {
                main.post(() -> callback.onError(e));
            }
            main.post(callback::onFinish);
        });
    }

    private static File cloud() {
        return new File(System.getProperty("cloud.archive.dir", new File(System.getProperty("java.io.tmpdir"), "excalibur-cloud").getPath()));
    }

    private static Properties meta(File slot) throws IOException {
        Properties meta = new Properties();
        File file = new File(slot, "meta.properties");
        if (file.isFile()) {
            try (InputStream in = new FileInputStream(file)) {
                meta.load(in);
            }
        }
        return meta;
    }

    private static File slotOf(String id) throws IOException {
        for (String slot : SLOTS) {
            File dir = new File(cloud(), slot);
            if (id != null && !id.isEmpty() && id.equals(meta(dir).getProperty("id"))) {
                return dir;
            }
        }
        return null;
    }

    private static long size(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += size(child);
        }
        return size;
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    private static void copy(File from, File to) throws IOException {
        if (from.isDirectory()) {
            to.mkdirs();
            for (File child : from.listFiles()) {
                copy(child, new File(to, child.getName()));
            }
        } else {
            to.getParentFile().mkdirs();
            Files.copy(from.toPath(), to.toPath());
        }
    }

    public void getLocalArchiveSize(ArchiveCallback<Long> callback) {
        String path = archivePath;
        run(callback, () -> size(new File(path)));
    }

    public void getRemoteArchives(ArchiveCallback<List<ArchiveInfo>> callback) {
        run(callback, () -> {
            List<ArchiveInfo> archives = new ArrayList<>();
            for (String slot : SLOTS) {
                Properties meta = meta(new File(cloud(), slot));
                ArchiveInfo info = new ArchiveInfo();
                info.setArchiveSlot(slot);
                info.setArchiveId(meta.getProperty("id", ""));
                info.setArchiveDesc(meta.getProperty("desc"));
                info.setArchiveTime(Long.parseLong(meta.getProperty("time", "0")));
                info.setArchiveSize(Long.parseLong(meta.getProperty("size", "0")));
                archives.add(info);
            }
            return archives;
        });
    }

    public void uploadArchive(String path, String description, long time, String slot, ArchiveCallback<Void> callback) {
        run(callback, () -> {
            File source = new File(path);
            if (!source.exists()) {
                throw new Refused("上传失败", "no save at " + path);
            }
            File dir = new File(cloud(), slot);
            dir.mkdirs();
            long size = size(source);
            if (size > dir.getUsableSpace()) {
                throw new Refused("上传失败", "4201");
            }
            File data = new File(dir, "data");
            delete(data);
            copy(source, data);
            Properties meta = new Properties();
            meta.setProperty("id", UUID.randomUUID().toString());
            meta.setProperty("desc", description == null ? "" : description);
            meta.setProperty("time", String.valueOf(time));
            meta.setProperty("size", String.valueOf(size));
            try (OutputStream out = new FileOutputStream(new File(dir, "meta.properties"))) {
                meta.store(out, "cloud save of slot " + slot);
            }
            return null;
        });
    }

    /**
     * Replaces what is at the path with the cloud save of that id.
     */
    public void downloadArchive(String id, String path, ArchiveCallback<Void> callback) {
        run(callback, () -> {
            File slot = slotOf(id);
            if (slot == null) {
                throw new Refused("下载失败", "no cloud save " + id);
            }
            File target = new File(path);
            delete(target);
            copy(new File(slot, "data"), target);
            return null;
        });
    }

    public void deleteArchive(String id, ArchiveCallback<Void> callback) {
        run(callback, () -> {
            File slot = slotOf(id);
            if (slot == null) {
                throw new Refused("删除失败", "no cloud save " + id);
            }
            delete(slot);
            return null;
        });
    }
}
