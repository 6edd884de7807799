/*
 * Static helpers that load fonts, bitmaps and text from app assets or from file paths, and apply
 * fonts or bitmaps to views. The loaders catch any Throwable, and on failure the font and bitmap
 * loaders return null, so callers must check for null. setTextViewTypefaceFromAssets builds on
 * loadFontsFromAssets, and setImageViewResourceFromAssets builds on loadBitmapFromAssets. Each
 * method first passes its arguments and its own numeric id to PatchProxy.proxy, and when the
 * result reports isSupported, that result replaces the method body.
 */
package com.calvalio.blive.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

public class Utils {
	/**
	 * Passed to every PatchProxy.proxy call in this class; the returned result decides, call by
	 * call, whether the body below runs.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	
	public static boolean isLandscape(Activity activity) {
		// When the proxy reports isSupported, its result is returned and the orientation check
		// never runs.
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 12742, new Class[]{Activity.class}, boolean.class);
		if (proxyResult.isSupported) {
			return (boolean) proxyResult.result;
		}
		// Only ORIENTATION_LANDSCAPE gives true, so both portrait and undefined orientation give
		// false.
		return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}
	
	/**
	 * 加载assets中的ttf
	 */
	public static Typeface loadFontsFromAssets(final Context context, final String fileName) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, fileName}, null, changeQuickRedirect, true, 12743, new Class[]{Context.class, String.class}, Typeface.class);
		if (proxyResult.isSupported) {
			return (Typeface) proxyResult.result;
		}
		Typeface res = null;
		// Any Throwable, such as a missing asset or unreadable font data, is swallowed and leaves
		// res null.
		try {
			res = Typeface.createFromAsset(context.getAssets(), fileName);
		} catch (Throwable th) {
		}
		return res;
	}
	
	/**
	 * 从文件加载字体
	 */
	public static Typeface loadFontsFromFile(final String filePath) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{filePath}, null, changeQuickRedirect, true, 12744, new Class[]{String.class}, Typeface.class);
		if (proxyResult.isSupported) {
			return (Typeface) proxyResult.result;
		}
		Typeface res = null;
		try {
			// Failure to read or parse the file leaves res null rather than throwing.
			res = Typeface.createFromFile(filePath);
		} catch (Throwable th) {
		}
		return res;
	}

	/**
	 * 加载assets中的资源
	 */
	public static Bitmap loadBitmapFromAssets(final Context context, final String fileName) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, fileName}, null, changeQuickRedirect, true, 12746, new Class[]{Context.class, String.class}, Bitmap.class);
		if (proxyResult.isSupported) {
			return (Bitmap) proxyResult.result;
		}
		Bitmap res = null;
		// try-with-resources closes the asset stream even when decoding throws; a failed open, or
		// decodeStream returning null for undecodable data, both yield null.
		try (InputStream in = context.getAssets().open(fileName)) {
			res = BitmapFactory.decodeStream(in);
		} catch (Throwable th) {
		}
		return res;
	}
	
	/**
	 * 从文件加载资源
	 */
	public static Bitmap loadBitmapFromFile(final Context context, final String filePath) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, filePath}, null, changeQuickRedirect, true, 12747, new Class[]{Context.class, String.class}, Bitmap.class);
		if (proxyResult.isSupported) {
			return (Bitmap) proxyResult.result;
		}
		Bitmap res = null;
		try {
			// Decodes straight from the path, and any failure is swallowed, giving null.
			res = BitmapFactory.decodeFile(filePath);
		} catch (Throwable th) {
		}
		return res;
	}

	/**
	 * 更新ImageView背景
	 */
	public static void setImageViewResourceFromAssets(ImageView imgView, final String fileName) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{imgView, fileName}, null, changeQuickRedirect, true, 12748, new Class[]{ImageView.class, String.class}, void.class);
		if (proxyResult.isSupported) {
			return;
		}
		// Returns early on a null view, because the getContext call below needs a real view.
		if (imgView == null) {
			return;
		}
		try {
			// The decoded asset becomes the view's background rather than its image content, and
			// any failure while building or setting it is swallowed.
			Bitmap bitmap = loadBitmapFromAssets(imgView.getContext(), fileName);
			imgView.setBackground(new BitmapDrawable(imgView.getResources(), bitmap));
		} catch (Throwable th) {
		}
	}
	
	public static void setTextViewTypefaceFromAssets(TextView textView, final String fileName) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{textView, fileName}, null, changeQuickRedirect, true, 12745, new Class[]{TextView.class, String.class}, void.class);
		if (proxyResult.isSupported) {
			return;
		}
		if (textView == null) {
			return;
		}
		Context context = textView.getContext();
		Typeface typeface = loadFontsFromAssets(context, fileName);
		// The typeface is applied only when loading succeeded, so on failure the view keeps its
		// current typeface.
		if (typeface != null)
			textView.setTypeface(typeface);
	}
	
	/**
	 * 加载assets中的文件
	 */
	public static String loadStringFromAssets(Context context, String filePath) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, filePath}, null, changeQuickRedirect, true, 12749, new Class[]{Context.class, String.class}, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		BufferedReader bufferedReader = null;
		StringBuilder stringBuilder = new StringBuilder();
		
		try {
			InputStreamReader inputStreamReader;
			try {
				// Asset text is decoded with the platform default charset, not a fixed encoding.
				inputStreamReader = new InputStreamReader(context.getResources().getAssets().open(filePath), Charset.defaultCharset());
			} catch (Exception ex) {
				// fall back to the assets packed on the class path
				if (context.getClass().getClassLoader() == null)
					return null;
				// Fallback reads the same path under an "assets/" prefix as a class-path resource;
				// when the context's class loader is null, the method returns null instead of a
				// string.
				inputStreamReader = new InputStreamReader(context.getClass().getClassLoader().getResourceAsStream("assets/" + filePath), Charset.defaultCharset());
			}
			bufferedReader = new BufferedReader(inputStreamReader);
			String line;
			// readLine strips every line terminator and one "\n" is appended per line, so "a\r\nb"
			// comes back as "a\nb\n".
			while ((line = bufferedReader.readLine()) != null) {
				stringBuilder.append(line).append("\n");
			}
			inputStreamReader.close();
		} catch (Exception e) {
			// Read errors are only printed, and whatever lines were read before the error are
			// still returned.
			e.printStackTrace();
		} finally {
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// An empty string here means nothing was read, unlike the null from the class-loader
		// check.
		return stringBuilder.toString();
	}
}
