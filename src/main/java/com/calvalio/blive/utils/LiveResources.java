/*
 * Loads the bundled blive.json from assets once, splits its gameFonts, gameImages, gameColor and
 * gameString sections into static maps, and turns those entries into colors, strings, typefaces
 * and drawables. Every lookup calls init first, so the maps are filled lazily before use. Image
 * and font paths from the JSON are resolved under the blive asset folder. Drawables can be cached
 * per owner object, or decoded on the shared thread pool and handed back through BLivePanel's
 * post. A second loader reads a copy of the JSON from the app's files directory into the separate
 * localB maps.
 */
package com.calvalio.blive.utils;

import android.app.Application;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.base.commonlib.utils.ThreadUtil;
import com.calvalio.blive.BLivePanel;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

public class LiveResources {
    /**
     * Root folder name used both inside assets and under the app's files directory.
     */
    public static final String B_LIVE_FILE_FOLDER = "blive";
    public static File localResourcesDir = null;
    public static Resources proxyResources = null;

    /**
     * Resolves to "blive/blive.json" on a '/' separator, relative to the assets root for init and
     * to the files directory for initLocalFolder.
     */
    final public static String B_LIVE_JSON_File_PATH = B_LIVE_FILE_FOLDER + File.separator + "blive.json";

    /**
     * Sections of the assets JSON, set only by init; they stay null until init succeeds or if the
     * section is absent.
     */
    public static Map gameFonts = null;
    public static Map imagesJson = null;
    public static Map colorsJson = null;
    public static Map stringJson = null;

    /**
     * Same sections read from the files-directory copy by initLocalFolder, kept apart from the
     * asset maps.
     */
    public static Map localBLiveJson = null;
    public static Map localBGameFonts = null;
    public static Map localBImagesJson = null;
    public static Map localBColorsJson = null;
    public static Map localBStringJson = null;
    public static Map bLiveJson = null;

    /**
     * Typefaces keyed by their gameFonts name; filled on first request and never evicted.
     */
    public final static Map<String, Typeface> typefaceCache = new ConcurrentHashMap<>();
    /**
     * Weak keys let an owner's drawables be dropped once the owner object is collected, besides
     * explicit removal in clearSceneDrawableCache.
     */
    public final static Map<Object, Map<String, Drawable>> drawableCache = new WeakHashMap<>();
    /**
     * Pending async loads keyed by image name plus view hash; an entry is removed when its result
     * is delivered or when clear runs.
     */
    public final static Map<String, IDrawableBackgroundTarget> cacheRes = new ConcurrentHashMap<>();

    public static void initLocalFolder() {
        try {
            // Runs again only when the folder was never set or has since been deleted, so repeated
            // calls do not reparse the file.
            if (localResourcesDir == null || !localResourcesDir.exists()) {
                File filesDir = BLivePanel.getInstance().app.getFilesDir();
                File file = new File(filesDir, B_LIVE_FILE_FOLDER);
                localResourcesDir = file;
                File file2 = new File(filesDir, B_LIVE_JSON_File_PATH);
                if (file2.exists()) {
                    String s = readFileToString(file2);
                    // An empty or whitespace-only file leaves the localB maps as they were.
                    if (!TextUtils.isEmpty(s)) {
                        Map<String, Object> liveJsonMap =
                                (Map<String, Object>) new Gson().fromJson(s, HashMap.class);
                        localBLiveJson = liveJsonMap;
                        localBGameFonts = (Map<String, Object>) liveJsonMap.get("gameFonts");
                        localBImagesJson = (Map<String, Object>) liveJsonMap.get("gameImages");
                        localBColorsJson = (Map<String, Object>) liveJsonMap.get("gameColor");
                        localBStringJson = (Map<String, Object>) liveJsonMap.get("gameString");
                    }
                }
            }
        } catch (Throwable ignored) {

        }
    }

    /**
     * Synchronized, so a thread that comes while another is loading waits until every map is set.
     */
    public static synchronized void init() {
        // A previous successful parse short-circuits; if parsing threw before bLiveJson was set,
        // the next call tries again.
        if (bLiveJson != null) {
            return;
        }
        try {
            String s = Utils.loadStringFromAssets(BLivePanel.getInstance().app, B_LIVE_JSON_File_PATH);
            Map<String, Object> liveJsonMap =
                    (Map<String, Object>) new Gson().fromJson(s == null ? "{}" : s, HashMap.class);
            bLiveJson = liveJsonMap;
            gameFonts = (Map<String, Object>) liveJsonMap.get("gameFonts");
            imagesJson = (Map<String, Object>) liveJsonMap.get("gameImages");
            colorsJson = (Map<String, Object>) liveJsonMap.get("gameColor");
            stringJson = (Map<String, Object>) liveJsonMap.get("gameString");
            // Preloads the two typefaces; getTypefaces calls init again, which re-enters this
            // synchronized method and returns at once because bLiveJson is already set.
            getTypefaces("textFonts");
            getTypefaces("titleFonts");
        } catch (Throwable ignored) {
        }
    }

    /**
     * Joins lines without separators and trims the result, so "a\nb\n" becomes "ab"; on a read
     * error it returns whatever was read before the failure.
     */
    public static String readFileToString(File file) {
        StringBuilder buf = new StringBuilder();
        BufferedReader br = null;
        try {
            br = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
            while (true) {
                String inLine = br.readLine();
                if (inLine == null) {
                    break;
                }
                buf.append(inLine);
            }
        } catch (Throwable ignored) {
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (Throwable ignored) {

                }
            }
        }
        return buf.toString().trim();
    }

    public static int getColor(String colorName) {
        init();
        String str = null;
        Object colorValue = colorsJson.get(colorName);
        // str is null at this point, so the color comes from colorsJson, and a missing entry falls
        // through to white.
        String colorStr = TextUtils.isEmpty(str) ? (colorValue == null ? null : String.valueOf(colorValue)) : str;
        return Color.parseColor(TextUtils.isEmpty(colorStr) ? "#FFFFFF" : colorStr);
    }

    /**
     * A null owner skips caching; otherwise the drawable is decoded once per owner and name, and
     * later calls return the same instance.
     */
    public static Drawable getDrawable(String imgName, Object cache) {
        init();
        if (cache == null) {
            return getDrawable(imgName);
        }
        Map<String, Drawable> cacheDrawable = drawableCache.get(cache);
        if (cacheDrawable == null || cacheDrawable.get(imgName) == null) {
            if (cacheDrawable == null) {
                cacheDrawable = new HashMap<>();
                drawableCache.put(cache, cacheDrawable);
            }
            Drawable drawable = getDrawable(imgName);
            cacheDrawable.put(imgName, drawable);
            return drawable;
        } else {
            return cacheDrawable.get(imgName);
        }
    }

    /**
     * Decoding runs off the caller's thread; the null check on callback happens only at delivery
     * time, after the decode has been done.
     */
    public static void getDrawableAsync(String imgName, final IDrawableAsyncCallback callback) {
        ThreadUtil.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                final Drawable res = getDrawable(imgName);
                BLivePanel.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.drawable(res);
                        }
                    }
                });
            }
        });
    }

    public static String getString(String stringName) {
        init();
        String str = null;
        // str is null here, so the value always comes from stringJson through String.valueOf.
        return TextUtils.isEmpty(str) ? String.valueOf(stringJson.get(stringName)) : str;
    }

    /**
     * The target is registered before the background work starts, so clear() or a newer request
     * for the same name and view can replace or drop it before delivery.
     */
    public static void loadBackgroundDrawable(final String jsonImageName, final View view) {
        if (TextUtils.isEmpty(jsonImageName) || view == null) {
            return;
        }
        IDrawableBackgroundTarget drawableTarget = new IDrawableBackgroundTarget() {
            @Override
            public void into(View view, Drawable drawable) {
                view.setBackground(drawable);
            }

            @Override
            public void intoImageView(ImageView view, Drawable drawable) {

            }
        };
        // Key example: name "bg" with view hash 12345 gives "bg12345". A repeat request overwrites
        // the target, and whichever load finishes first removes and applies it.
        cacheRes.put(jsonImageName + view.hashCode(), drawableTarget);
        ThreadUtil.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                final Drawable res = getDrawable(jsonImageName);
                BLivePanel.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        // remove rather than get, so each registered target is applied at most
                        // once.
                        IDrawableBackgroundTarget target = cacheRes.remove(jsonImageName + view.hashCode());
                        if (target != null) {
                            target.into(view, res);
                        }
                    }
                });
            }
        });
    }


    /**
     * Same flow as loadBackgroundDrawable, but the result goes into the ImageView's image instead
     * of its background.
     */
    public static void loadImageDrawable(final String jsonImageName, final ImageView view) {
        if (TextUtils.isEmpty(jsonImageName) || view == null) {
            return;
        }
        IDrawableBackgroundTarget drawableTarget = new IDrawableBackgroundTarget() {
            @Override
            public void into(View view, Drawable drawable) {

            }

            @Override
            public void intoImageView(ImageView view, Drawable drawable) {
                view.setImageDrawable(drawable);
            }
        };
        cacheRes.put(jsonImageName + view.hashCode(), drawableTarget);
        ThreadUtil.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                final Drawable res = getDrawable(jsonImageName);
                BLivePanel.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        IDrawableBackgroundTarget target = cacheRes.remove(jsonImageName + view.hashCode());
                        if (target != null) {
                            target.intoImageView(view, res);
                        }
                    }
                });
            }
        });
    }

    /**
     * Drops every drawable cached for this owner; the drawables themselves are not recycled here.
     */
    public static void clearSceneDrawableCache(Object cacheObject) {
        if (cacheObject != null) {
            drawableCache.remove(cacheObject);
        }
    }

    public static Drawable getDrawable(String imgName) {
        init();
        Application application = BLivePanel.getInstance().app;
        // The JSON value is a path relative to the blive asset folder, e.g. "bg.png" becomes
        // "blive/bg.png".
        String imgPath = String.valueOf(imagesJson.get(imgName));
        Bitmap bitmap = Utils.loadBitmapFromAssets(application, prefixPath(imgPath));
        return new BitmapDrawable(application.getResources(), bitmap);
    }

    /**
     * Cached by name, so the asset is read once per name; init must have loaded gameFonts first,
     * which the call to init ensures.
     */
    public static Typeface getTypefaces(String typefaceName) {
        init();
        Typeface cacheResult = typefaceCache.get(typefaceName);
        if (cacheResult != null) {
            return cacheResult;
        }
        String fontPath = String.valueOf(gameFonts.get(typefaceName));
        Typeface typeface = Utils.loadFontsFromAssets(BLivePanel.getInstance().app, prefixPath(fontPath));
        typefaceCache.put(typefaceName, typeface);
        return typeface;
    }

    /**
     * Example: "fonts/a.ttf" becomes "blive/fonts/a.ttf" with a '/' separator.
     */
    public static String prefixPath(String path) {
        return B_LIVE_FILE_FOLDER + File.separator + path;
    }

    public interface IDrawableAsyncCallback {
        public void drawable(Drawable drawable);
    }

    public interface IDrawableBackgroundTarget {
        public void into(View view, Drawable drawable);

        public void intoImageView(ImageView view, Drawable drawable);
    }

    /**
     * Cancels delivery of all pending async loads; decoding already under way still runs, but its
     * result is discarded.
     */
    public static void clear() {
        cacheRes.clear();
    }
}
