/*
 * Drives the live panel end to end under Robolectric in a landscape configuration, against a
 * LiveBackend that is started once and shared by every test in the class. Each test begins on a
 * freshly built MainActivity after a login tap. Tests open the list through the live button, then
 * reach into the panel's scene stack through BLivePanel.getInstance().sceneRootWeakReference to
 * inspect scenes directly. Results posted back from other threads only appear after the main
 * looper is pumped in short slices by settle or waitFor, so each assertion follows such a pump.
 * The backend's recorded comments and reports grow across tests, so tests compare against counts
 * taken just before acting.
 */
package com.calvalio.blive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bilibili.excalibur.MainActivity;
import com.bilibili.excalibur.R;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.mvp.ModelCallback;
import com.calvalio.blive.lifecycle.SceneLifecycle;
import com.calvalio.blive.model.BLiveCardListBean;
import com.calvalio.blive.model.BLiveIdNameBean;
import com.calvalio.blive.model.LiveInitBean;
import com.calvalio.blive.mvp.LivePanelModel;
import com.calvalio.blive.server.LiveBackend;
import com.jalnovel.android.main.shell.JalnoVel;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The live panel on the main screen in landscape, against the live backend's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w891dp-h411dp-land")
public class LivePanelTest {

    /**
     * Static so the backend outlives each test instance; it is never stopped here, and what it
     * records carries over from one test to the next.
     */
    private static LiveBackend backend;
    private MainActivity main;

    @Before
    public void signedInOnTheMainScreen() throws Exception {
        // Started lazily by the first test that runs, then reused for the rest of the JVM.
        if (backend == null) {
            backend = LiveBackend.start();
        }
        // Each test has a new Application; the panel's singletons must start on it.
        BLivePanel.mInstance = null;
        SceneLifecycle.mInstance = null;
        JalnoVel.getInstance().onApplicationCreated(RuntimeEnvironment.getApplication());
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Every test starts signed in, and the tap is settled so the live button is ready before
        // the test body runs.
        tap(R.id.btn_login);
    }

    /**
     * Polls up to 300 times, each round advancing the main looper's clock by 10 ms and sleeping 5
     * ms of real time so worker threads can post back. That is at most about 3 s of looper time
     * and 1.5 s of wall time. The condition is checked once more at the end, and a condition that
     * never held fails the test.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Pumps a fixed 20 rounds, about 200 ms of looper time, with no condition to stop on; used
     * after taps whose effects are expected to land quickly.
     */
    private void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
    }

    /**
     * Looks the view up on the main activity; an id missing from the current layout gives a null
     * view and a NullPointerException in the overload below.
     */
    private void tap(int id) throws InterruptedException {
        tap(main.findViewById(id));
    }

    private void tap(View view) throws InterruptedException {
        view.performClick();
        settle();
    }

    /**
     * Throws a ClassCastException if the id names a view that is not a TextView.
     */
    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * Only the most recent dialog is considered, and it counts only while showing, so a dismissed
     * dialog reads as null.
     */
    private Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /**
     * The list counts as loaded once the hot header's title has text; the returned scene is
     * whatever sits on top of the scene stack, cast to the list type.
     */
    private LiveListScene openList() throws InterruptedException {
        tap(R.id.btn_live);
        waitFor(() -> main.findViewById(R.id.tvTitleListHot) != null && text(R.id.tvTitleListHot).length() > 0);
        return (LiveListScene) BLivePanel.getInstance().sceneRootWeakReference.get().scenes.peek();
    }

    /**
     * Goes through the list first, because the watch button lives on the hot header, then waits
     * until the stack holds a player scene and returns the top one.
     */
    private LivePanelScene watch() throws InterruptedException {
        openList();
        tap(R.id.tvWatchListHot);
        waitFor(() -> BLivePanel.getInstance().sceneRootWeakReference.get().has(LivePanelScene.class));
        return (LivePanelScene) BLivePanel.getInstance().sceneRootWeakReference.get().scenes.peek();
    }

    @Test
    public void portraitLiveShowsTheOrientationToast() throws Exception {
        // Switches the environment to portrait before building a second activity; the landscape
        // MainActivity from the setup method is left as it was.
        RuntimeEnvironment.setQualifiers("+port");
        MainActivity portrait = Robolectric.buildActivity(MainActivity.class).setup().get();
        portrait.findViewById(R.id.btn_login).performClick();
        settle();
        portrait.findViewById(R.id.btn_live).performClick();
        // The live button in portrait must only show this toast, and the following assertion
        // checks that the panel stayed closed.
        waitFor(() -> "请在横屏下打开直播".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(BLivePanel.getInstance().isOpened());
    }

    @Test
    public void listPageShowsTheRoomsFiltersAndClosesOnBack() throws Exception {
        LiveListScene list = openList();
        // tv_result on the main screen mirrors the panel's state, which reads OPEN once the list
        // is showing.
        assertEquals("live: OPEN", text(R.id.tv_result));
        assertEquals(3, list.bLiveListPageView.seasonList.size());
        assertEquals("全部赛季", list.bLiveListPageView.mSpinnerSeasonListPage.titleTv.getText().toString());
        assertEquals("全部直播", list.bLiveListPageView.mSpinnerFollowListPage.titleTv.getText().toString());

        // Calls the season spinner's item listener directly with position 2 instead of tapping the
        // popup. The hot header then shows either a zone starting with S2- or the fallback name.
        list.bLiveListPageView.mSpinnerSeasonListPage.clickListener.onItemClick(null, null, 2, 2);
        waitFor(() -> text(R.id.tvZoneListHot).startsWith("S2-") || text(R.id.tvZoneListHot).equals("匿名"));

        // Writes the init bean and the current cards into a throwaway buffer; this passes only if
        // both object graphs are serializable, since ObjectOutputStream throws
        // NotSerializableException otherwise.
        BLiveCardListBean cards = new BLiveCardListBean();
        cards.data = list.bLiveListPageView.liveListAdapter.getData();
        ObjectOutputStream out = new ObjectOutputStream(new ByteArrayOutputStream());
        out.writeObject(BLivePanel.getInstance().liveInitBean);
        out.writeObject(cards);

        // Back on the list closes the whole panel, and its views leave the activity's hierarchy.
        tap(R.id.flBackListPage);
        assertFalse(BLivePanel.getInstance().isOpened());
        assertEquals(null, main.findViewById(R.id.tvTitleListHot));
    }

    @Test
    public void filtersWithANamelessOrNoEntryStillPickAndReload() throws Exception {
        openList();
        // The panel is closed first so that reopening reads the filter lists as changed below.
        tap(R.id.flBackListPage);
        LiveInitBean.LiveListFilterDTO filters = BLivePanel.getInstance().liveInitBean.getLive_list_filter();
        // A season entry with id 7 and no name goes to the front, and the personal filter list is
        // emptied, so the spinners must cope with a missing name and with no entries.
        BLiveIdNameBean nameless = new BLiveIdNameBean();
        nameless.id = 7;
        filters.getSeason_list().add(0, nameless);
        filters.setMy_filter_list(new ArrayList<>());
        // Reopens through the panel itself rather than the live button, passing null for both of
        // the remaining arguments.
        BLivePanel.getInstance().openLivePanel(main, null, null);
        waitFor(() -> main.findViewById(R.id.tvTitleListHot) != null && text(R.id.tvTitleListHot).length() > 0);
        LiveListScene list = (LiveListScene) BLivePanel.getInstance().sceneRootWeakReference.get().scenes.peek();

        list.bLiveListPageView.mSpinnerSeasonListPage.clickListener.onItemClick(null, null, 2, 2);
        waitFor(() -> text(R.id.tvZoneListHot).startsWith("S2-") || text(R.id.tvZoneListHot).equals("匿名"));
    }

    @Test
    public void tappingARowCoverMakesItThePlayingHeader() throws Exception {
        LiveListScene list = openList();
        String header = list.cardId;
        // A ListView creates no child rows until it is measured and laid out, so getChildAt(0)
        // would be null without these two calls.
        list.bLiveListPageView.mLvListPage.measure(0, 0);
        list.bLiveListPageView.mLvListPage.layout(0, 0, 500, 2000);
        View row = list.bLiveListPageView.mLvListPage.getChildAt(0);
        String rowCard = list.bLiveListPageView.liveListAdapter.getItem(0).getCard_id();
        tap(row.findViewById(R.id.ivCoverBLiveItem));
        // Tapping the first row's cover makes its card the playing one, and the player's URL is
        // rebuilt with that card in the room path.
        assertEquals(rowCard, list.cardId);
        assertTrue(list.liveH5View.liveUrl.contains("/live/room/" + rowCard));
        // The first row now holds the card that was playing before, so the tapped row and the
        // header trade places.
        assertEquals(header, list.bLiveListPageView.liveListAdapter.getItem(0).getCard_id());
    }

    @Test
    public void watchAndPlayMovesTheRoomIntoTheFloatingPlayer() throws Exception {
        LiveListScene list = openList();
        String card = list.cardId;
        LivePanelScene player = watch();
        // The player opens on the card that the list header was playing, and the list scene is
        // taken off the stack rather than kept under it.
        assertEquals(card, player.roomId);
        assertFalse(BLivePanel.getInstance().sceneRootWeakReference.get().has(LiveListScene.class));

        boolean muted = player.isMute;
        tap(R.id.gsc_live_mute);
        // Mute toggles: when the player was not muted, the rebuilt URI carries mute=1, otherwise
        // mute=0.
        assertEquals(muted ? "0" : "1", player.h5View.liveUri.getQueryParameter("mute"));

        int small = player.getLayoutParams().width;
        // The exchange button switches to the big screen and widens the player's layout beyond its
        // small width.
        tap(R.id.gsc_menu_exchange);
        assertTrue(player.isBigScreen);
        assertTrue(player.getLayoutParams().width > small);

        tap(R.id.gsc_menu_close);
        assertFalse(BLivePanel.getInstance().isOpened());
    }

    @Test
    public void commentsAreSentOnlyWithText() throws Exception {
        LivePanelScene player = watch();
        // The comment button is tapped after switching to the big screen.
        tap(R.id.gsc_menu_exchange);
        tap(R.id.gsc_menu_comment);
        int sent = backend.comments.size();
        tap(R.id.gsc_input_send_btn);
        // Sending with an empty field must not reach the backend, so the count stays as it was.
        assertEquals(sent, backend.comments.size());
        ((EditText) main.findViewById(R.id.gsc_live_input_et)).setText("主播加油");
        // Waits past the one-second guard on repeated taps of the same button; an earlier second
        // tap would be ignored.
        Thread.sleep(1100);
        tap(R.id.gsc_input_send_btn);
        // The field is cleared once the comment is sent, and the backend records it as
        // roomId:text.
        waitFor(() -> text(R.id.gsc_live_input_et).isEmpty());
        assertEquals(player.roomId + ":主播加油", backend.comments.get(backend.comments.size() - 1));
    }

    @Test
    public void reportSendsThePickedReasonEvenWithANamelessOneInTheList() throws Exception {
        LivePanelScene player = watch();
        // A report reason with id 99 and no name is put at the front of the shared report list
        // before the dialog is built from it.
        LiveInitBean.LiveReportListDTO nameless = new LiveInitBean.LiveReportListDTO();
        nameless.id = 99;
        BLivePanel.getInstance().getReportList().add(0, nameless);
        tap(R.id.gsc_menu_exchange);

        tap(R.id.gsc_menu_report);
        // The negative button dismisses the report dialog without sending anything.
        tap(dialog().findViewById(R.id.gsc_dialog_negative_btn));
        assertEquals(null, dialog());

        int reports = backend.reports.size();
        Thread.sleep(1100);
        tap(R.id.gsc_menu_report);
        Dialog report = dialog();
        com.calvalio.blive.view.SpinnerPopWindow spinner = report.findViewById(R.id.gsc_report_spinner);
        // Picks position 1 through the spinner's own list view; the backend is then expected to
        // record reason 2 for this room.
        spinner.spinner.mListView.performItemClick(null, 1, 1);
        tap(report.findViewById(R.id.gsc_dialog_positive_btn));
        waitFor(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(reports + 1, backend.reports.size());
        assertEquals(player.roomId + ":2", backend.reports.get(reports));
    }

    @Test
    public void hiddenPanelListensAndLiveReopensIt() throws Exception {
        watch();
        // Tapping the view that holds the live background hides the panel instead of closing it,
        // and the main screen then reads LISTEN.
        tap((View) main.findViewById(R.id.gsc_live_background).getParent());
        assertEquals("live: LISTEN", text(R.id.tv_result));
        assertTrue(BLivePanel.getInstance().isHidden());

        // The live button brings a hidden panel back: it reads OPEN again and the scene root is
        // visible.
        tap(R.id.btn_live);
        waitFor(() -> BLivePanel.getInstance().isOpened());
        assertEquals("live: OPEN", text(R.id.tv_result));
        assertEquals(View.VISIBLE, BLivePanel.getInstance().sceneRootWeakReference.get().getVisibility());
    }

    @Test
    public void followNeedsConsentFirstAndUnfollowNeedsConfirming() throws Exception {
        openList();
        // The first follow tap only asks for consent; accepting it turns follow on in the panel
        // without following anyone yet.
        tap(R.id.tvFollowListHot);
        Dialog consent = dialog();
        assertNotNull(consent.findViewById(R.id.gsc_follow_btn_positive));
        tap(consent.findViewById(R.id.gsc_follow_btn_positive));
        waitFor(() -> BLivePanel.getInstance().enableFollow());

        Thread.sleep(1100);
        // With consent given, the next tap follows the room and the button's label changes to the
        // followed text.
        tap(R.id.tvFollowListHot);
        waitFor(() -> "已关注".equals(text(R.id.tvFollowListHot)));

        Thread.sleep(1100);
        // Unfollowing goes through a confirm dialog, and only its positive button restores the
        // plain follow label.
        tap(R.id.tvFollowListHot);
        tap(dialog().findViewById(R.id.gsc_dialog_positive_btn));
        waitFor(() -> "关注".equals(text(R.id.tvFollowListHot)));
    }

    @Test
    public void stoppingAndResumingTheGameKeepsOneStatePoll() throws Exception {
        LivePanelScene player = watch();
        // Stopping and then resuming the host must leave exactly one state poll queued, not one
        // per resume.
        player.h5View.onHostStopped(main);
        player.h5View.onHostResumed(main);
        StringBuilder queue = new StringBuilder();
        Looper.getMainLooper().dump(line -> queue.append(line).append('\n'), "");
        // The dump lists every queued message; splitting on the LiveH5View inner-class prefix
        // gives n+1 pieces for n matches, so 2 means exactly one such message.
        assertEquals(queue.toString(), 2, queue.toString().split("LiveH5View\\$").length);
    }

    @Test
    public void aStateAnswerWithoutACodeIsAFailure() throws Exception {
        // Port 0 lets the system pick a free port. Every path answers 200 with a JSON body that
        // has a message but no code.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "{\"message\":\"busy\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        List<String> urls = GSCBaseConfig.baseUrls;
        // Points the model's base URLs at the local server; the finally block restores the list so
        // later tests reach the shared backend again.
        GSCBaseConfig.baseUrls = Collections.singletonList("http://127.0.0.1:" + server.getAddress().getPort());
        List<String> answers = new ArrayList<>();
        try {
            new LivePanelModel().cardStateExecute("r1", new ModelCallback<String>() {
                public void onSuccess(String result) {
                    answers.add(result);
                }

                public void onFailure(String message, int code) {
                    answers.add(String.valueOf(code));
                }

                public void onComplete() {
                    answers.add("complete");
                }
            });
            waitFor(() -> answers.contains("complete"));
        } finally {
            GSCBaseConfig.baseUrls = urls;
            server.stop(0);
        }
        // An answer without a code must reach onFailure with code -10001, never onSuccess, and
        // onComplete must follow it.
        assertEquals(Arrays.asList("-10001", "complete"), answers);
    }

    @Test
    public void theTopSceneLeavesFirstAndTheNextGoesOnStage() {
        // Uses SceneRoot on its own, with three empty anonymous scenes and no panel involved.
        SceneRoot root = new SceneRoot(main);
        ViewScene[] scenes = {new ViewScene(main) {}, new ViewScene(main) {}, new ViewScene(main) {}};
        for (ViewScene scene : scenes) {
            root.push(scene);
        }
        // pop removes only the top scene; the one below comes on stage, and the bottom scene stays
        // off stage.
        root.pop();
        assertFalse(root.scenes.contains(scenes[2]));
        assertEquals(ViewScene.Stage.ONSTAGE, scenes[1].getStage());
        assertEquals(ViewScene.Stage.OFFSTAGE, scenes[0].getStage());
    }

    @Test
    public void aRoomTheBackendEndsClosesThePlayer() throws Exception {
        LivePanelScene player = watch();
        // Marks the room as ended on the backend side; the player only learns of it on its next
        // state check.
        backend.end(player.roomId);
        // Advances the looper's clock six seconds so that delayed state checks come due, then
        // waits for the closing toast and for the panel to close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        waitFor(() -> "直播间即将关闭".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> !BLivePanel.getInstance().isOpened());
    }
}
