/*
 * Boots the app under Robolectric and plays a device from commands read on standard input. main
 * runs the class through JUnitCore so that its single test, run, executes inside the Robolectric
 * sandbox. run launches the app's launcher activity, then reads commands until input ends or no
 * activity is left. After every command, settle pumps the main looper and calls followActivities,
 * which turns whatever the top activity started into a pushed activity, a pending file pick, a
 * printed hand-off or a granted permission, and pops finished activities. find, tap, screen and
 * shot all work on the same roots: a showing popup, then the showing dialog or else the top
 * activity's content.
 */
package com.bilibili.excalibur.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.base.apm.Apm;
import com.base.apm.report.Issue;
import com.calvalio.blive.server.LiveBackend;
import com.jalnovel.android.sdk.PushService;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The start: boots the app under Robolectric from the manifest's launcher and plays the device.
 * It keeps a back stack of activities, follows startActivity and finish, prints what is handed to
 * other apps, grants the permissions that are asked, and reads commands from standard input:
 * tap, type, back, rotate, screen, shot, pick, wait and install (see the README). It also runs the
 * live backend's stand-in, hands the APM stand-in issues and the push stand-in messages.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port")
public class Start {

    /**
     * Writes straight to file descriptor 1 with autoflush, so output goes to the real standard
     * output whatever System.out has been set to.
     */
    private final PrintStream out = new PrintStream(new FileOutputStream(java.io.FileDescriptor.out), true, StandardCharsets.UTF_8);
    /**
     * The head of the deque is the top activity; push, peek and remove keep it in step with the
     * activities' lifecycles.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private Application app;
    /**
     * Index into the app's shown toasts, so that each toast is printed once.
     */
    private int toastsSeen;
    /**
     * At most one file pick waits at a time; a newer request replaces an older one.
     */
    private Pending pending;
    /**
     * Compared by identity so that the same permission request is not granted and answered twice.
     */
    private ShadowActivity.PermissionsRequest lastPermissions;
    private LiveBackend liveBackend;
    /**
     * Weak keys let views that leave the screen drop out of the map.
     */
    private final Map<View, Long> tapTimes = new java.util.WeakHashMap<>();

    /** A picker that a screen opened for a result and that a `pick` answers. */
    private static final class Pending {
        final Activity activity;
        final Intent intent;

        Pending(Activity activity, Intent intent) {
            this.activity = activity;
            this.intent = intent;
        }
    }

    /**
     * Exits with 0 only when run passes; each failure's trace goes to standard error first.
     */
    public static void main(String[] args) {
        org.junit.runner.Result result = new JUnitCore().run(Start.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // Replaces Robolectric's log stream with one that buffers bytes up to each newline and
        // prints whole lines. It drops lines from framework tags that would only add noise.
        ShadowLog.stream = new PrintStream(new OutputStream() {
            private final java.io.ByteArrayOutputStream line = new java.io.ByteArrayOutputStream();

            @Override
            public void write(int b) {
                if (b != '\n') {
                    line.write(b);
                    return;
                }
                // Decoding a whole line at once keeps multi-byte UTF-8 characters intact, which
                // decoding single bytes would split.
                String text = line.toString(StandardCharsets.UTF_8);
                line.reset();
                // The pattern matches a one-letter level, a slash, then one of the listed tags as
                // a whole word.
                if (!text.matches("^./(LifecycleMonitor|WindowOnBackDispatcher|PackageManager|SystemFonts|OverlayConfig)\\b.*")) {
                    out.println(text);
                }
            }
        }, true, StandardCharsets.UTF_8);
        // Replays the lines logged before the stream was swapped. Android's priorities run from
        // VERBOSE=2 to ASSERT=7, so index 4 gives I, for example.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            ShadowLog.stream.println("??VDIWEA".charAt(item.type) + "/" + item.tag + ": " + item.msg);
        }
        // The backend is started before the app launches, so the app's first requests have
        // something to reach.
        liveBackend = LiveBackend.start();
        app = RuntimeEnvironment.getApplication();
        // The launcher intent is limited to the app's own package so that launch resolves to this
        // app's entry activity.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        launch(launcher);
        settle();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        // Stops at end of input, or as soon as every activity has finished and the stack is empty.
        while (!stack.isEmpty() && (line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            out.println("> " + line);
            try {
                command(line);
            } catch (Throwable t) {
                out.println("error: " + t);
            }
            settle();
        }
        if (stack.isEmpty()) {
            out.println("(the app has closed)");
        }
    }

    private void command(String line) throws Exception {
        // At most three parts, so "type" gets its text with spaces intact. For "type et_name hello
        // world", parts[1] is et_name and parts[2] is "hello world". arg is everything after the
        // command word, trimmed.
        String[] parts = line.split("\\s+", 3);
        String arg = parts.length > 1 ? line.substring(parts[0].length()).trim() : "";
        switch (parts[0]) {
            case "screen":
                screen();
                break;
            case "tap":
                tap(find(arg));
                break;
            case "type":
                if (parts.length < 2) {
                    throw new IllegalArgumentException("type <view id> <text>");
                }
                View field = find(parts[1]);
                if (!(field instanceof EditText)) {
                    throw new IllegalArgumentException(parts[1] + " is not a text field");
                }
                ((EditText) field).setText(parts.length > 2 ? parts[2] : "");
                break;
            case "back":
                back();
                break;
            case "rotate":
                rotate();
                break;
            case "shot":
                shot(new File(arg));
                break;
            case "pick":
                pick(new File(arg));
                break;
            case "wait":
                // Seconds may be fractional: "wait 1.5" advances the main looper by 1500 ms.
                ShadowLooper.idleMainLooper((long) (Double.parseDouble(arg) * 1000), TimeUnit.MILLISECONDS);
                break;
            case "end":
                liveBackend.end(arg);
                break;
            case "issue":
                // Split again without a limit, so that every key=value word after the type is
                // kept.
                issue(line.split("\\s+"));
                break;
            case "install":
                install(arg);
                break;
            case "push":
                // Reports failure both when arguments are missing and when deliver returns false.
                if (parts.length < 3 || !PushService.deliver(parts[1], parts[2])) {
                    out.println("(no push: push <task_id> <scheme>, after the app started push)");
                }
                break;
            default:
                // Any unknown word, "help" included, prints the list of commands.
                out.println("commands: screen | tap <id or text> | type <id or hint> <text> | back | rotate | shot <file.png> | pick <file> | wait <seconds> | end <card id> | issue <type> [key=value ...] | install <package> | push <task_id> <scheme>");
        }
    }

    /** Hands the APM stand-in an issue of the given type, with key=value details. */
    private void issue(String[] words) {
        // A word without '=' becomes a key with an empty value. A missing or non-numeric type
        // throws, and run prints that as an error.
        Map<String, String> details = new java.util.HashMap<>();
        for (int i = 2; i < words.length; i++) {
            String[] pair = words[i].split("=", 2);
            details.put(pair[0], pair.length > 1 ? pair[1] : "");
        }
        Apm.getInstance().report(new Issue(Integer.parseInt(words[1]), details));
    }

    /**
     * Installs a stand-in app of that package on the device: it opens http and https links and
     * takes shares of any type.
     */
    private void install(String packageName) {
        // The added activity is named after the package plus ".MainActivity". Its filters let
        // resolveActivity find it for http and https VIEW intents and for SEND of any type, so
        // that handedOn can name it as the target.
        ComponentName main = new ComponentName(packageName, packageName + ".MainActivity");
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        packages.addActivityIfNotPresent(main);
        IntentFilter links = new IntentFilter(Intent.ACTION_VIEW);
        links.addCategory(Intent.CATEGORY_DEFAULT);
        links.addDataScheme("http");
        links.addDataScheme("https");
        packages.addIntentFilterForActivity(main, links);
        IntentFilter shares = IntentFilter.create(Intent.ACTION_SEND, "*/*");
        shares.addCategory(Intent.CATEGORY_DEFAULT);
        packages.addIntentFilterForActivity(main, shares);
        out.println("(installed " + packageName + ")");
    }

    /** Prints an intent that went to another app: its package, action, and what it carries. */
    private void handedOn(Intent intent) {
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        // An explicit package wins; otherwise the package of the activity that resolves the
        // intent; otherwise "no app".
        String target = intent.getPackage() != null ? intent.getPackage()
                : info != null && info.activityInfo != null ? info.activityInfo.packageName : "no app";
        StringBuilder line = new StringBuilder("(handed to " + target + ": " + intent.getAction());
        for (String extra : new String[]{Intent.EXTRA_SUBJECT, Intent.EXTRA_TEXT, Intent.EXTRA_STREAM}) {
            Object value = intent.getExtras() == null ? null : intent.getExtras().get(extra);
            if (value != null) {
                // Each extra's key is shortened to the part after its last dot and lowercased; for
                // example, Intent.EXTRA_TEXT prints as text.
                line.append(' ').append(extra.substring(extra.lastIndexOf('.') + 1).toLowerCase()).append('=').append(value);
            }
        }
        if (intent.getData() != null) {
            line.append(" data=").append(intent.getData());
        }
        out.println(line.append(')'));
    }

    /**
     * Assumes a non-empty stack; peek on an empty deque gives null and a NullPointerException
     * here.
     */
    private Activity top() {
        return stack.peek().get();
    }

    /** Runs what was posted and what other threads hand back, then follows the activities. */
    private void settle() throws InterruptedException {
        // Up to 30 rounds of 10 ms on the looper's clock and 10 ms of real time, about 300 ms in
        // all. Rounds stop early once the app has closed.
        for (int round = 0; round < 30 && !stack.isEmpty(); round++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            followActivities();
            Thread.sleep(10);
        }
        // Prints only the toasts shown since the last call. The text is read from the toast
        // shadow's private field by reflection.
        List<android.widget.Toast> toasts = shadowOf(app).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            Object text = org.robolectric.util.ReflectionHelpers.getField(org.robolectric.shadow.api.Shadow.extract(toasts.get(toastsSeen)), "text");
            out.println("toast: " + text);
        }
    }

    private void followActivities() {
        if (stack.isEmpty()) {
            return;
        }
        ShadowActivity shadow = shadowOf(top());
        Map<Intent, Integer> forResult = new IdentityHashMap<>();
        // For-result starts are drained first and keyed by object identity, so that the same
        // Intent object, met again in the started list below, is known to be waiting for a result.
        // Negative request codes are not kept.
        for (ShadowActivity.IntentForResult r; (r = shadow.getNextStartedActivityForResult()) != null; ) {
            if (r.requestCode >= 0) {
                forResult.put(r.intent, r.requestCode);
            }
        }
        Deque<Intent> started = new ArrayDeque<>();
        for (Intent intent; (intent = shadow.getNextStartedActivity()) != null; ) {
            // Each push goes in front of those drained before it, so the loop below visits the
            // intents in the reverse of the order they were drained.
            started.push(intent);
        }
        for (Intent intent : started) {
            // Intents naming an activity of this app are launched. Permission-request intents are
            // skipped here because the requested permissions are answered from the shadow below.
            if (launch(intent) || "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
                continue;
            }
            if (forResult.containsKey(intent)) {
                // A for-result intent that no activity of this app handles waits for a pick
                // command, tied to the activity that asked.
                pending = new Pending(top(), intent);
                out.println("(" + intent.getAction() + " " + intent.getType() + " is waiting for a file: pick <file>)");
            } else {
                handedOn(intent);
            }
        }
        ShadowActivity.PermissionsRequest asked = shadowOf(top()).getLastRequestedPermission();
        // Each new request is granted once. The zero-filled array equals PERMISSION_GRANTED for
        // every permission, so the activity sees all of them granted.
        if (asked != null && asked != lastPermissions) {
            lastPermissions = asked;
            shadowOf(app).grantPermissions(asked.requestedPermissions);
            int[] granted = new int[asked.requestedPermissions.length];
            top().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
            out.println("(granted " + String.join(", ", asked.requestedPermissions) + ")");
        }
        // Iterates over a copy so that finished controllers can be removed from the stack during
        // the loop.
        for (ActivityController<? extends Activity> controller : new ArrayList<>(stack)) {
            if (controller.get().isFinishing()) {
                boolean wasTop = controller == stack.peek();
                stack.remove(controller);
                // A pick cannot be delivered to an activity that has finished, so its pending
                // request is dropped.
                if (pending != null && pending.activity == controller.get()) {
                    pending = null;
                }
                // Only the top activity was still resumed; those below were already paused and
                // stopped when something was launched over them.
                if (wasTop) {
                    controller.pause().stop();
                }
                controller.destroy();
                if (wasTop && !stack.isEmpty()) {
                    // The activity that is now on top is restarted and resumed, and told it is the
                    // top resumed activity again.
                    stack.peek().restart().resume().topActivityResumed(true);
                    out.println("(back to " + top().getClass().getSimpleName() + ")");
                }
            }
        }
    }

    /** Starts the activity of this app that the intent names; false when none does. */
    private boolean launch(Intent intent) {
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        // An explicit component's class name is used as it is. Otherwise only an activity resolved
        // inside this app's own package counts, so links and shares to other apps return false.
        String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                : info != null && info.activityInfo != null && app.getPackageName().equals(info.activityInfo.packageName) ? info.activityInfo.name : null;
        if (name == null) {
            return false;
        }
        try {
            // A class that cannot be loaded, such as another app's activity, also makes launch
            // return false. A class that is not an Activity throws instead.
            Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);
            if (!stack.isEmpty()) {
                // The current top is paused and stopped before the new activity comes up over it.
                stack.peek().pause().stop();
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
            // Pushed before setup, so that top() already points at the new activity while it is
            // being created.
            stack.push(controller);
            controller.setup();
            out.println("(" + cls.getSimpleName() + " started)");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /** The dialog shown last that is still showing, or null. */
    private static Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Searches from the most recently shown dialog back, skipping those already dismissed.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    private View window() {
        Dialog dialog = dialog();
        return dialog != null ? dialog.getWindow().getDecorView() : top().findViewById(android.R.id.content);
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        // Only the latest popup is checked. It comes first, so its views win over views with the
        // same name in the window behind it.
        if (popup != null && popup.isShowing()) {
            roots.add(popup.getContentView());
        }
        roots.add(window());
        return roots;
    }

    /**
     * Within each root, a match on the resource entry name wins over a match on visible text or
     * hint. Throws when nothing on the screen matches.
     */
    private View find(String name) {
        for (View root : roots()) {
            View byId = find(root, name, true);
            if (byId != null) {
                return byId;
            }
            View byText = find(root, name, false);
            if (byText != null) {
                return byText;
            }
        }
        throw new IllegalArgumentException("no view " + name + " on the screen");
    }

    private View find(View view, String name, boolean byId) {
        // A hidden view hides its whole subtree. The search is depth-first in child order, and the
        // first match wins.
        if (!view.isShown()) {
            return null;
        }
        if (byId ? name.equals(idName(view)) : view instanceof TextView && (name.equals(((TextView) view).getText().toString())
                || view instanceof EditText && name.equals(String.valueOf(((EditText) view).getHint())))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), name, byId);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private String idName(View view) {
        if (view.getId() == View.NO_ID) {
            return null;
        }
        try {
            // Gives the short entry name, such as btn_login. An id with no resource entry throws
            // here, which is read as having no name.
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The view, or its first descendant, that listens for clicks. */
    private static View clickable(View view) {
        // Depth-first, so the first descendant in child order that has a click listener is
        // returned.
        if (view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = clickable(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Clicks the view when it is clickable itself (a check box), else what inside it listens, or
     * its list row when it sits in a list. A view tapped again is tapped no sooner than a person
     * could, past the panel's one-second guard against double taps.
     */
    private void tap(View view) throws InterruptedException {
        // A tap on a label inside a button-like container lands on the listening descendant
        // instead. A view that is clickable by itself, such as a check box, is kept.
        if (!view.isClickable() && clickable(view) != null) {
            view = clickable(view);
        }
        // A view never tapped counts as tapped at time 0, so no wait applies. A second tap of the
        // same view 300 ms after the first waits another 800 ms.
        long since = System.currentTimeMillis() - tapTimes.getOrDefault(view, 0L);
        if (since < 1100) {
            Thread.sleep(1100 - since);
        }
        tapTimes.put(view, System.currentTimeMillis());
        // Walks up from the view. When a view with no listener of its own sits directly in an
        // AdapterView, the tap becomes an item click on that row. The walk stops at the first view
        // that has its own listener.
        for (View child = view; child.getParent() instanceof View; child = (View) child.getParent()) {
            if (child.getParent() instanceof AdapterView && !child.hasOnClickListeners()) {
                AdapterView<?> list = (AdapterView<?>) child.getParent();
                int position = list.getPositionForView(child);
                list.performItemClick(child, position, list.getItemIdAtPosition(position));
                return;
            }
            if (child.hasOnClickListeners()) {
                break;
            }
        }
        // Otherwise clicks the nearest view upward that has a listener, the view itself when it is
        // clickable, or the topmost view when neither is found.
        for (View clickable = view; ; clickable = (View) clickable.getParent()) {
            if (clickable.hasOnClickListeners() || clickable == view && view.isClickable() || !(clickable.getParent() instanceof View)) {
                clickable.performClick();
                return;
            }
        }
    }

    private void back() {
        Dialog dialog = dialog();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        // Back closes a showing popup first, then a showing dialog, and only then goes to the top
        // activity.
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        } else if (dialog != null && dialog.isShowing()) {
            // The dialog gets a full down-and-up key pair, so that it handles back as it would
            // from a real key press.
            dialog.getWindow().getDecorView().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
            dialog.getWindow().getDecorView().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        } else {
            top().onBackPressed();
        }
    }

    private void rotate() {
        // Flips the current orientation. Only the top activity gets the configuration change;
        // activities below it keep their old configuration.
        boolean landscape = app.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        RuntimeEnvironment.setQualifiers(landscape ? "+port" : "+land");
        Configuration config = app.getResources().getConfiguration();
        stack.peek().configurationChange(config);
        out.println("(" + (landscape ? "portrait" : "landscape") + ")");
    }

    private void pick(File file) {
        if (pending == null) {
            throw new IllegalStateException("no screen is waiting for a file");
        }
        if (!file.isFile()) {
            throw new IllegalArgumentException("no file " + file);
        }
        // Pending is cleared before the result is delivered, so a second pick finds nothing
        // waiting. The result carries a file URI built from the absolute path.
        Pending answered = pending;
        pending = null;
        shadowOf(answered.activity).receiveResult(answered.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file.getAbsoluteFile())));
    }

    private void shot(File file) throws Exception {
        View view = window();
        // A bitmap needs at least one pixel on each side, so a window that is not yet laid out
        // still gives a 1x1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (OutputStream stream = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        out.println("(saved " + file + ", " + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }

    private void screen() {
        out.println("== " + top().getClass().getSimpleName() + " ==");
        // Prints the activity's content first, then a showing dialog and popup as separate
        // sections, then the latest toast.
        print(top().findViewById(android.R.id.content), "");
        Dialog dialog = dialog();
        if (dialog != null && dialog.isShowing()) {
            out.println("-- dialog --");
            print(dialog.getWindow().getDecorView(), "");
        }
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            out.println("-- popup --");
            print(popup.getContentView(), "");
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            out.println("latest toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private void print(View view, String indent) {
        // A hidden view is skipped together with its subtree.
        if (!view.isShown()) {
            return;
        }
        String id = idName(view);
        StringBuilder line = new StringBuilder();
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() > 0) {
                // Line breaks are escaped so each view stays on one line. An empty EditText shows
                // its hint instead.
                line.append(" \"").append(text.toString().replace("\n", "\\n")).append('"');
            } else if (view instanceof EditText && ((EditText) view).getHint() != null) {
                line.append(" hint \"").append(((EditText) view).getHint()).append('"');
            }
        }
        if (view instanceof Checkable) {
            line.append(((Checkable) view).isChecked() ? " [x]" : " [ ]");
        }
        boolean leaf = !(view instanceof ViewGroup) || ((ViewGroup) view).getChildCount() == 0;
        // A view prints only if it has an id, text, a hint, a check state, or is a leaf with a
        // click listener. Views without any of these add no line and no indent, so their children
        // keep the parent's depth.
        if (id != null || line.length() > 0 || (leaf && view.hasOnClickListeners())) {
            out.println(indent + view.getClass().getSimpleName() + (id == null ? "" : " #" + id) + line);
            indent = indent + "  ";
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }
}
