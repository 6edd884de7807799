/*
 * Builds the live-stream list page: a header with a season filter spinner and a personal filter
 * spinner, and a content area that switches between a list page and an empty page, each inflated
 * only the first time it is needed. The list page has a featured slot that plays the selected card
 * in a LiveH5View. Once addLiveH5View supplies the player, showInitSuccess fills the spinners and
 * asks BLiveListPresenter for cards, and the presenter answers through showCardListSuccess,
 * showCardListEmpty or showCardListFail. On success one card becomes livingBean, which is shown in
 * the header and kept at index 0 of the shared liveListPageData that the adapter displays. Card
 * taps, removeAbnormalItem and updateFollowInfo all edit that list or that bean, and follow,
 * report, watch and mute actions go out through BLiveListClickListener.
 */
package com.calvalio.blive.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.imageloader.ImageLoader;
import com.calvalio.base.track.TrackParams;
import com.calvalio.base.track.TrackReporter;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.blive.utils.CustomClickListener;
import com.calvalio.base.utils.DialogUtil;
import com.calvalio.base.utils.LoadProgressDialog;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.base.utils.background.drawable.DrawableCreator;
import com.calvalio.blive.BLivePanel;
import com.calvalio.blive.LiveH5View;
import com.calvalio.blive.model.BLiveCardListBean;
import com.calvalio.blive.model.BLiveIdNameBean;
import com.calvalio.blive.mvp.BLiveListPresenter;
import com.calvalio.blive.mvp.BLiveListView;
import com.calvalio.blive.utils.GameToast;
import com.calvalio.blive.utils.LiveResources;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class BLiveListPageView extends FrameLayout implements BLiveListView {

  /**
   * Static redirect handle passed to PatchProxy.proxy by the guarded methods of this class; each
   * anonymous listener class below declares its own.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Created and attached in setPresenter during construction, so it is non-null for any call made
   * after the constructor returns.
   */
  public BLiveListPresenter mPresenter;
  public BLiveListClickListener mBLiveListClickListener;
  public Context mContext;
  /**
   * 页面标题头部返回
   */
  public LinearLayout mFlBackListPage;
  public ImageView mIvBackBLive;
  public LinearLayout mLlContentListPage;
  public FrameLayout mFlContentListPage;
  public TextView mTvTitleListPage;
  /**
   * 赛季筛选
   */
  public SpinnerPopWindow mSpinnerSeasonListPage;
  /**
   * 我的筛选
   */
  public SpinnerPopWindow mSpinnerFollowListPage;
  /**
   * Loading框
   */
  public LoadProgressDialog mLoadProgressDialog;

  /**
   * H5直播页面
   */
  public LiveH5View liveH5View;
  public FrameLayout mFlH5ListHot;
  /**
   * 头部信息修改
   */
  public TextView mTvRecommendTagBLiveHot;
  public ImageView mIvReportListHot;
  public TextView mTvTitleListHot;
  public TextView mTvZoneListHot;
  public TextView mTvBIDListHot;
  public TextView mTvWatchListHot;
  public ImageView mIvLineListHot;
  public TextView mTvFollowListHot;
  public ImageView mIvSoundListHot;
  public LinearLayout mLlTitleListHot;
  public ImageView mIvUserAvatarBLiveHot;
  public RelativeLayout mRlContainerBLiveHot;
  /**
   * 无数据页面标题修改
   */
  public ImageView mIvNoListLeftListPage;
  public ImageView mIvNoListRightListPage;
  public ImageView mIvNoLisBgListPage;
  public TextView mTvNoLivingListPage;
  /**
   * 直播列表Adapter
   */
  public BLiveListViewAdapter<BLiveCardListBean.DataBean> liveListAdapter;

  /**
   * 是否静音
   */
  public boolean isSoundMute = true;

  /**
   * Handed to the presenter as its page name.
   */
  public String pageName = BLiveListPageView.class.getSimpleName();
  /**
   * 当前赛季Position
   */
  public int seasonPosition = -1;
  /**
   * 当前我的筛选Position
   */
  public int myFilterPosition = -1;
  /**
   * 赛季列表
   */
  public List<BLiveIdNameBean> seasonList;
  /**
   * 我的筛选
   */
  public List<BLiveIdNameBean> myFilterList;
  /**
   * The list passed in by the last showCardListSuccess, held by reference; changeLivingItem and
   * removeAbnormalItem edit it in place, and index 0 holds the playing card after each change.
   */
  public List<BLiveCardListBean.DataBean> liveListPageData;
  /**
   * The card playing in the header; the report, watch and follow buttons and toggleSoundMute all
   * read it without a null check, so they expect a successful list load first.
   */
  public BLiveCardListBean.DataBean livingBean;
  /**
   * SDK页面左右列表
   */
  public LinearLayout mListListPage;
  public ListView mLvListPage;

  /**
   * 首次打开直播间
   */
  public boolean firstShowCardListSuccess = true;
  /**
   * 无数据页面
   */
  public FrameLayout mEmptyListPage;
  /**
   * 显示首次列表
   *
   * @param liveH5View
   */
  public void addLiveH5View(LiveH5View liveH5View) {
    // When PatchProxy.proxy returns a result whose isSupported is true the body is skipped; the
    // same guard, with its own integer, opens the other guarded methods and listeners.
    if (PatchProxy.proxy(new Object[]{liveH5View}, this, changeQuickRedirect, false, 12761,
        new Class[]{LiveH5View.class}, Void.TYPE).isSupported) {
      return;
    }
    // The player is stored before showInitSuccess starts the request, because the first successful
    // response builds the list page, which adds liveH5View into its header slot, and
    // toggleSoundMute then drives it.
    this.liveH5View = liveH5View;
    showInitSuccess();
  }

  /**
   * Both short constructors chain to the three-argument one with null attributes and style 0.
   */
  public BLiveListPageView(Context context) {
    this(context, null);
  }

  public BLiveListPageView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public BLiveListPageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.mContext = context;
    // Inflated without a parent, then bound by initView and added as this frame's only child at
    // the end, after the presenter has been attached.
    View gameListPage = LayoutInflater.from(this.mContext)
        .inflate(ResourceUtil.getLayoutId(this.mContext, "gsc_blive_list_page"), null);
    initView(gameListPage);
    setPresenter();
    addView(gameListPage);
  }
  /**
   * 设置页面点击事件监听
   *
   * @param mBLiveListClickListener
   */
  public void setBLiveListClickListener(BLiveListClickListener mBLiveListClickListener) {
    // Not guarded; every call site checks the listener for null, so leaving it unset just drops
    // the events.
    this.mBLiveListClickListener = mBLiveListClickListener;
  }
  /**
   * 注：耦合性 init 把presenter set进去
   */
  public void setPresenter() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12762, new Class[0],
        Void.TYPE).isSupported) {
      return;
    }
    // Page name and service name are set before attachView, so the presenter has them from its
    // first use.
    mPresenter = new BLiveListPresenter();
    mPresenter.setPageName(pageName);
    mPresenter.setServiceName("BLive");
    mPresenter.attachView(this);
  }
  /**
   * 获取赛季列表和我的筛选列表
   */
  public void showInitSuccess() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12763, new Class[0],
        Void.TYPE).isSupported) {
      return;
    }
    // Both lists come from the BLivePanel singleton and may be null; the filtering below edits
    // whatever lists it returns.
    seasonList = BLivePanel.getInstance().getSeasonList();
    myFilterList = BLivePanel.getInstance().getMyFilterList();
    // The spinners leave out nameless entries, so the lists do too and positions stay aligned.
    if (seasonList != null) seasonList.removeIf(item -> TextUtils.isEmpty(item.getName()));
    if (myFilterList != null) myFilterList.removeIf(item -> TextUtils.isEmpty(item.getName()));
    // Defaults to 0 when no seasons exist, and seasonPosition is then left at -1.
    int seasonId = 0;
    if (seasonList != null && !seasonList.isEmpty()) {
      // The converter gives each spinner row its label from getName, which the filtering above has
      // made non-empty.
      mSpinnerSeasonListPage.setData(seasonList, new SpinnerPopWindow.DataConvert<BLiveIdNameBean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String convert(BLiveIdNameBean indexObject) {
              PatchProxyResult result = PatchProxy.proxy(new Object[]{indexObject}, this,
                  changeQuickRedirect, false, 12786, new Class[]{BLiveIdNameBean.class},
                  String.class);
              if (result.isSupported) {
                return (String) result.result;
              }
              return indexObject.getName();
            }
          });
      // Selecting entry 0 and recording position 0 makes the item listener ignore a later tap on
      // that same first entry.
      mSpinnerSeasonListPage.setSelection(0);
      seasonPosition = 0;
      seasonId = seasonList.get(0).getId();
    }
    // Same default as seasonId: 0 when the personal filter list is null or empty.
    int myFilterId = 0;
    if (myFilterList != null && !myFilterList.isEmpty()) {
      mSpinnerFollowListPage.setData(myFilterList, new SpinnerPopWindow.DataConvert<BLiveIdNameBean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String convert(BLiveIdNameBean indexObject) {
              PatchProxyResult result = PatchProxy.proxy(new Object[]{indexObject}, this,
                  changeQuickRedirect, false, 12788, new Class[]{BLiveIdNameBean.class},
                  String.class);
              if (result.isSupported) {
                return (String) result.result;
              }
              return indexObject.getName();
            }
          });
      mSpinnerFollowListPage.setSelection(0);
      myFilterPosition = 0;
      myFilterId = myFilterList.get(0).getId();
    }
    // Reports both starting ids in one string, e.g. seasonId 12 and no filters gives "seasonId:12
    // myFilterId:0".
    TrackReporter.report("live_video.listpage_spinner_select.custom", new TrackParams()
        .put("spinner", "init")
        .put("name", "seasonId:" + seasonId + " myFilterId:" + myFilterId)
        .build());
    // First card request; the presenter replies through showCardListSuccess, showCardListEmpty or
    // showCardListFail.
    mPresenter.getBLiveCardList(seasonId, myFilterId);
  }

  /**
   * 初始化头部页面
   *
   * @param view
   */
  private void initView(View view) {
    // Runs once, from the constructor, before the presenter exists, so it only binds header views,
    // themes them and installs listeners.
    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 12759,
        new Class[]{View.class}, Void.TYPE).isSupported) {
      return;
    }
    mFlBackListPage = (LinearLayout) view
        .findViewById(ResourceUtil.getId(this.mContext, "flBackListPage"));
    mIvBackBLive = (ImageView) view
        .findViewById(ResourceUtil.getId(this.mContext, "ivBackBLive"));
    mLlContentListPage = (LinearLayout) view
        .findViewById(ResourceUtil.getId(this.mContext, "llContentListPage"));
    mFlContentListPage = (FrameLayout) view
        .findViewById(ResourceUtil.getId(this.mContext, "flContentListPage"));
    mSpinnerSeasonListPage = (SpinnerPopWindow) view
        .findViewById(ResourceUtil.getId(this.mContext, "spinnerSeasonListPage"));
    mSpinnerFollowListPage = (SpinnerPopWindow) view
        .findViewById(ResourceUtil.getId(this.mContext, "spinnerFollowListPage"));
    mTvTitleListPage = (TextView) view
        .findViewById(ResourceUtil.getId(this.mContext, "tvTitleListPage"));

    // Drawables fetched with this view as scene are the ones released by clearSceneDrawableCache
    // in onDetachedFromWindow.
    mFlBackListPage.setBackground(LiveResources.getDrawable("live_list_back_bg", this));
    mIvBackBLive.setImageDrawable(LiveResources.getDrawable("live_back", this));
    mLlContentListPage.setBackground(LiveResources.getDrawable("live_list_page_bg", this));
    mTvTitleListPage.setTypeface(LiveResources.getTypefaces("titleFonts"));
    mTvTitleListPage.setText(LiveResources.getString("live_living"));
    mTvTitleListPage.setTextColor(LiveResources.getColor("live_text_golden"));

    // A tap on a season records the new position and refetches with both current filters.
    mSpinnerSeasonListPage.setOnItemListener(new AdapterView.OnItemClickListener() {
          public static ChangeQuickRedirect changeQuickRedirect;

          @Override
          public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (PatchProxy.proxy(new Object[]{parent, view, position, id},
                this, changeQuickRedirect, false, 12781,
                new Class[]{AdapterView.class, View.class, int.class, long.class}, Void.TYPE).isSupported) {
              return;
            }
            // Re-selecting the current season sends no request and no tracking event.
            if (position == seasonPosition) {
              return;
            }
            seasonPosition = position;
            // The position was just stored, so the reported name is the newly chosen season.
            TrackReporter.report("live_video.listpage_spinner_select.custom", new TrackParams()
                .put("spinner", "season")
                .put("name", seasonList.get(seasonPosition).getName())
                .build());
            updateLiveList();
          }
        });
    mSpinnerFollowListPage.setOnItemListener(new AdapterView.OnItemClickListener() {
          public static ChangeQuickRedirect changeQuickRedirect;

          @Override
          public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (PatchProxy.proxy(new Object[]{parent, view, position, id},
                this, changeQuickRedirect, false, 12784,
                new Class[]{AdapterView.class, View.class, int.class, long.class}, Void.TYPE).isSupported) {
              return;
            }
            // Same rule as the season spinner: the current position is ignored, any other one
            // triggers a refetch.
            if (position == myFilterPosition) {
              return;
            }
            myFilterPosition = position;
            TrackReporter.report("live_video.listpage_spinner_select.custom", new TrackParams()
                .put("spinner", "myFilter")
                .put("name", myFilterList.get(myFilterPosition).getName())
                .build());
            updateLiveList();
          }
        });
    /**
     * 点击返回 隐藏Panel
     */
    mFlBackListPage.setOnClickListener(new CustomClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void onCustomClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12785,
            new Class[]{View.class}, Void.TYPE).isSupported) {
          return;
        }
        // The panel is closed first, then a finish event with close type "1" and a back-click
        // event are reported.
        BLivePanel.getInstance().closePanel();
        TrackReporter.report("live_video.finish.api", new TrackParams()
            .put("close_type", "1")
            .build());
        TrackReporter.report("live_video.listpage_back.click");
      }
    });

    // The dialog is bound to whatever activity is current when the page is built; showDialog and
    // hideDialog reuse this one instance.
    mLoadProgressDialog = DialogUtil.getInstance().getProgress(CommonUtils.getCurrentActivity());
  }
  /**
   * 根据关注状态设置关注按钮
   *
   * @param textView
   * @param follow_state following/unfollowed/blocked
   */
  private void setFollowState(TextView textView, String follow_state) {
    if (PatchProxy.proxy(new Object[]{textView, follow_state}, this, changeQuickRedirect, false,
        12760, new Class[]{TextView.class, String.class}, Void.TYPE).isSupported) {
      return;
    }
    // Maps the three known states to a visible button: "following" shows the followed label,
    // "unfollowed" and "blocked" both show the follow label, blocked with its own background; null
    // or any other value hides the button.
    if (TextUtils.equals("following", follow_state)) {
      textView.setVisibility(View.VISIBLE);
      textView.setText(LiveResources.getString("live_followed"));
      textView.setBackground(LiveResources.getDrawable("live_btn_bg"));
    } else if (TextUtils.equals("unfollowed", follow_state)) {
      textView.setVisibility(View.VISIBLE);
      textView.setText(LiveResources.getString("live_follow"));
      textView.setBackground(LiveResources.getDrawable("live_btn_bg"));
    } else if (TextUtils.equals("blocked", follow_state)) {
      textView.setVisibility(View.VISIBLE);
      textView.setText(LiveResources.getString("live_follow"));
      textView.setBackground(LiveResources.getDrawable("live_btn_blocked"));
    } else {
      textView.setVisibility(View.GONE);
    }
  }

  /**
   * 隐藏进度条
   */
  @Override
  public void hideDialog() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12776, new Class[0],
        Void.TYPE).isSupported) {
      return;
    }
    // Any exception from dismiss is printed and swallowed, so callers never see a failure from
    // hiding the dialog.
    try {
      // Dismisses only when showing, so repeated calls are harmless.
      if (mLoadProgressDialog != null && mLoadProgressDialog.isShowing()) {
        mLoadProgressDialog.dismiss();
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  @Override
  public void onDetachedFromWindow() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12777, new Class[0],
        Void.TYPE).isSupported) {
      return;
    }
    // After the base detach, the dialog is hidden, this page's cached drawables are released, both
    // spinner popups are closed and the presenter lets go of this view.
    super.onDetachedFromWindow();
    hideDialog();
    LiveResources.clearSceneDrawableCache(this);
    mSpinnerFollowListPage.dismiss();
    mSpinnerSeasonListPage.dismiss();
    if (mPresenter != null) {
      mPresenter.detachView();
    }
  }

  @Override
  public void showDialog() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12775, new Class[0],
        Void.TYPE).isSupported) {
      return;
    }
    try {
      // Shows only when not already showing, so overlapping requests do not stack calls;
      // exceptions are printed and swallowed like in hideDialog.
      if (mLoadProgressDialog != null && !mLoadProgressDialog.isShowing()) {
        mLoadProgressDialog.show();
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * 列表数据为空
   */
  @Override
  public void showCardListEmpty() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12772, new Class[0],
        Void.TYPE).isSupported) {
      return;
    }
    // The list page may not exist yet if the first response was empty or failed.
    if (mListListPage != null) {
      mListListPage.setVisibility(GONE);
    }
    // The empty page is inflated and themed on the first empty result only; later empty results
    // just make it visible again.
    if (mEmptyListPage == null) {
      mEmptyListPage = (FrameLayout) LayoutInflater.from(mContext)
          .inflate(ResourceUtil.getLayoutId(mContext, "gsc_blive_list_page_empty"), null);
      initEmptyView(mEmptyListPage);
      mFlContentListPage.addView(mEmptyListPage);
    } else {
      mEmptyListPage.setVisibility(VISIBLE);
    }
    // Stops the stream so nothing keeps playing behind the empty page.
    if (liveH5View != null) {
      liveH5View.stopLive();
    }
  }
  /****
   * 无数据页面
   */

  private void initEmptyView(View contentView) {
    // Runs once, from the first showCardListEmpty, on the freshly inflated empty page.
    if (PatchProxy.proxy(new Object[]{contentView}, this, changeQuickRedirect, false, 12773,
        new Class[]{View.class}, Void.TYPE).isSupported) {
      return;
    }
    mIvNoListLeftListPage = (ImageView) contentView
        .findViewById(ResourceUtil.getId(this.mContext, "ivNoListLeftListPage"));
    mIvNoListRightListPage = (ImageView) contentView
        .findViewById(ResourceUtil.getId(this.mContext, "ivNoListRightListPage"));
    mIvNoLisBgListPage = (ImageView) contentView
        .findViewById(ResourceUtil.getId(this.mContext, "ivNoLisBgListPage"));
    mTvNoLivingListPage = (TextView) contentView
        .findViewById(ResourceUtil.getId(this.mContext, "tvNoLivingListPage"));
    /**
     * 设置颜色
     */
    mTvNoLivingListPage.setText(LiveResources.getString("live_no_living"));
    mTvNoLivingListPage.setTextColor(LiveResources.getColor("live_text_ADBECC"));
    mTvNoLivingListPage.setTypeface(LiveResources.getTypefaces("titleFonts"));
    mIvNoListLeftListPage
        .setImageDrawable(LiveResources.getDrawable("live_no_list_line_left", this));
    mIvNoListRightListPage
        .setImageDrawable(LiveResources.getDrawable("live_no_list_line_right", this));
    mIvNoLisBgListPage.setBackground(LiveResources.getDrawable("live_no_list_bg", this));
  }

  /**
   * 列表数据获取失败
   */
  @Override
  public void showCardListFail(String msg, int code) {
    if (PatchProxy.proxy(new Object[]{msg, code}, this, changeQuickRedirect, false,
        12774, new Class[]{String.class, int.class}, Void.TYPE).isSupported) {
      return;
    }
    // A failure shows the same empty page as an empty result, then reports the message and the
    // code as a string.
    showCardListEmpty();
    TrackReporter.report("live_video.listpage_show_error.custom", new TrackParams()
        .put("msg", msg)
        .put("code", String.valueOf(code))
        .build());
  }

  private void initListView(View contentView) {
    // Runs once, from the first showCardListSuccess, on the freshly inflated list page; later
    // results reuse the views and listeners set up here.
    if (PatchProxy.proxy(new Object[]{contentView}, this, changeQuickRedirect, false, 12766,
        new Class[]{View.class}, Void.TYPE).isSupported) {
      return;
    }
    //添加直播WebView
    mFlH5ListHot = (FrameLayout) contentView
        .findViewById(ResourceUtil.getId(this.mContext, "flH5ListHot"));
    //设置视频标签Tag
    mTvRecommendTagBLiveHot = (TextView) contentView
        .findViewById(ResourceUtil.getId(this.mContext, "tvRecommendTagBLiveHot"));
    mIvReportListHot = (ImageView) contentView
        .findViewById(ResourceUtil.getId(this.mContext, "ivReportListHot"));
    mTvTitleListHot = (TextView) contentView
        .findViewById(ResourceUtil.getId(this.mContext, "tvTitleListHot"));
    mTvZoneListHot = (TextView) contentView
        .findViewById(ResourceUtil.getId(this.mContext, "tvZoneListHot"));
    mTvBIDListHot = (TextView) contentView
        .findViewById(ResourceUtil.getId(this.mContext, "tvBIDListHot"));
    mTvWatchListHot = (TextView) contentView
        .findViewById(ResourceUtil.getId(this.mContext, "tvWatchListHot"));
    mIvLineListHot = (ImageView) contentView
        .findViewById(ResourceUtil.getId(this.mContext, "ivLineListHot"));
    mTvFollowListHot = (TextView) contentView
        .findViewById(ResourceUtil.getId(this.mContext, "tvFollowListHot"));
    mIvSoundListHot = (ImageView) contentView
        .findViewById(ResourceUtil.getId(this.mContext, "ivSoundListHot"));
    mLlTitleListHot = (LinearLayout) contentView
        .findViewById(ResourceUtil.getId(this.mContext, "llTitleListHot"));
    mIvUserAvatarBLiveHot = (ImageView) contentView
        .findViewById(ResourceUtil.getId(this.mContext, "ivUserAvatarBLiveHot"));
    mRlContainerBLiveHot = (RelativeLayout) contentView
        .findViewById(ResourceUtil.getId(this.mContext, "rlContainerBLiveHot"));
    mLvListPage = (ListView) contentView
        .findViewById(ResourceUtil.getId(this.mContext, "lvListPage"));

    /**
     * 设置颜色
     */
    mTvTitleListHot.setTextColor(LiveResources.getColor("live_text_white_E6E6E6"));
    mTvZoneListHot.setTextColor(LiveResources.getColor("live_text_golden"));
    mTvBIDListHot.setTextColor(LiveResources.getColor("live_text_white_E5E5E5"));
    mRlContainerBLiveHot.setBackground(LiveResources.getDrawable("live_list_hot_bg"));
    mIvReportListHot.setImageDrawable(LiveResources.getDrawable("live_report"));
    mIvLineListHot.setImageDrawable(LiveResources.getDrawable("live_line"));
    mLlTitleListHot.setBackgroundColor(LiveResources.getColor("live_black_40"));
    mTvWatchListHot.setBackground(LiveResources.getDrawable("live_btn_watch"));
    mTvWatchListHot.setTextColor(LiveResources.getColor("live_text_white_B2B2B2"));
    mTvWatchListHot.setText(LiveResources.getString("live_watch_and_play"));
    mTvFollowListHot.setBackground(LiveResources.getDrawable("live_btn_bg"));
    mTvFollowListHot.setTextColor(LiveResources.getColor("live_text_black_26190B"));
    mIvUserAvatarBLiveHot.setImageDrawable(LiveResources.getDrawable("live_avatar"));

    // Puts the player from addLiveH5View into the header slot; this is why the player must be
    // supplied before the first list arrives.
    mFlH5ListHot.addView(liveH5View);
    /**
     *     直播列表Adapter
     */
    liveListAdapter = new BLiveListViewAdapter<BLiveCardListBean.DataBean>(new ArrayList<>(),
        ResourceUtil.getLayoutId(mContext, "gsc_layout_blive_list_item")) {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void bindView(ViewHolder holder, BLiveCardListBean.DataBean dataBean,
          ViewGroup parent) {
        if (PatchProxy.proxy(new Object[]{holder, dataBean, parent}, this, changeQuickRedirect,
            false, 12790,
            new Class[]{ViewHolder.class, BLiveCardListBean.DataBean.class, ViewGroup.class}, Void.TYPE).isSupported) {
          return;
        }
        // Rows draw their text and theme on each bind, since holders may be reused for other
        // cards.
        holder.setText(ResourceUtil.getId(mContext, "tvTitleBLiveItem"),
            dataBean.getLive_title());
        ((TextView) holder.getView(ResourceUtil.getId(mContext, "tvTitleBLiveItem")))
            .setTextColor(LiveResources.getColor("live_text_white_E6E6E6"));
        // Shows the anonymous label when game info is blocked, otherwise server and nickname
        // joined by a dash, e.g. "S1" and "Ann" give "S1-Ann".
        holder.setText(ResourceUtil.getId(mContext, "tvZoneBLiveItem"),
            dataBean.isBlock_game_info() ?
                LiveResources.getString("live_anonymous") :
                dataBean.getGame_server() + "-" + dataBean.getGame_nickname());
        ((TextView) holder.getView(ResourceUtil.getId(mContext, "tvZoneBLiveItem")))
            .setTextColor(LiveResources.getColor("live_text_golden"));
        holder.getItemView().setBackground(LiveResources.getDrawable("live_list_item_bg", this));

        ((ImageView) holder.getView(ResourceUtil.getId(mContext, "ivPlayBLiveItem")))
            .setImageDrawable(LiveResources.getDrawable("live_play", this));
        ((ImageView) holder.getView(ResourceUtil.getId(mContext, "ivUserAvatarBLiveItem")))
            .setImageDrawable(LiveResources.getDrawable("live_avatar", this));
        holder.getView(ResourceUtil.getId(mContext, "llTitleBListItem"))
            .setBackgroundColor(LiveResources.getColor("live_black_40"));
        // Cover images load by URL through ImageLoader into the row's cover view.
        ImageLoader.with(mContext).load(dataBean.getLive_cover())
            .into((ImageView) holder.getView(ResourceUtil.getId(mContext, "ivCoverBLiveItem")));
        ((TextView) holder.getView(ResourceUtil.getId(mContext, "tvFollowBLiveItem")))
            .setTextColor(LiveResources.getColor("live_text_black_26190B"));
        setFollowState(
            (TextView) holder.getView(ResourceUtil.getId(mContext, "tvFollowBLiveItem")),
            dataBean.getFollow_state());
        TextView tvRecommendTag = (TextView) holder
            .getView(ResourceUtil.getId(mContext, "tvRecommendTagBLiveItem"));
        // Only the first recommend tag is shown, or the tag view is hidden; see setTagText.
        setTagText(dataBean.getRecommend_tag_list(), tvRecommendTag);
        holder.setOnClickListener(ResourceUtil.getId(mContext, "ivCoverBLiveItem"),
            new CustomClickListener() {
              public static ChangeQuickRedirect changeQuickRedirect;

              @Override
              public void onCustomClick(View v) {
                if (PatchProxy
                    .proxy(new Object[]{v}, this, changeQuickRedirect, false, 12792,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                  return;
                }
                // Passes one more than the holder's item position to changeLivingItem, which plays
                // the entry at that index and moves it to the front; the rank reported is the
                // holder's position itself.
                changeLivingItem(holder.getItemPosition() + 1);
                TrackReporter.report("live_video.listpage_choose.click", new TrackParams()
                    .put("roomid", dataBean.getCard_id())
                    .put("rank", String.valueOf(holder.getItemPosition()))
                    .build());
              }
            });
        holder.setOnClickListener(ResourceUtil.getId(mContext, "tvFollowBLiveItem"),
            new CustomClickListener() {
              public static ChangeQuickRedirect changeQuickRedirect;

              @Override
              public void onCustomClick(View v) {
                if (PatchProxy
                    .proxy(new Object[]{v}, this, changeQuickRedirect, false, 12793,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                  return;
                }
                // Sends this row's card and its follow state as bound, leaving the follow action
                // and the later updateFollowInfo call to the listener.
                if (mBLiveListClickListener != null) {
                  mBLiveListClickListener
                      .onClickFollow(dataBean.getCard_id(), dataBean.getFollow_state(),
                          dataBean.getBili_up_uid(), dataBean.getBili_nickname());
                }
              }
            });
      }
    };
    mIvReportListHot.setOnClickListener(new CustomClickListener() {
          public static ChangeQuickRedirect changeQuickRedirect;

          @Override
          public void onCustomClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12794,
                new Class[]{View.class}, Void.TYPE).isSupported) {
              return;
            }
            if (mBLiveListClickListener != null) {
              // Reports the card playing in the header, not a row.
              mBLiveListClickListener.onClickReport(livingBean.getCard_id());
            }
          }
        });

    mTvWatchListHot.setOnClickListener(new CustomClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void onCustomClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12795,
            new Class[]{View.class}, Void.TYPE).isSupported) {
          return;
        }
        if (mBLiveListClickListener != null) {
          // The watch button is shown only when both card id and room URL are non-empty, per
          // changeLivingItem.
          mBLiveListClickListener
              .onClickWatchPlay(livingBean.getCard_id(), livingBean.getRoom_url());
        }
      }
    });
    mTvFollowListHot.setOnClickListener(new CustomClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void onCustomClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12796,
            new Class[]{View.class}, Void.TYPE).isSupported) {
          return;
        }
        if (mBLiveListClickListener != null) {
          // Header follow uses the playing card's current state, which updateFollowInfo keeps in
          // step.
          mBLiveListClickListener
              .onClickFollow(livingBean.getCard_id(), livingBean.getFollow_state(),
                  livingBean.getBili_up_uid(), livingBean.getBili_nickname());
        }
      }
    });

    mIvSoundListHot.setOnClickListener(new CustomClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void onCustomClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12782,
            new Class[]{View.class}, Void.TYPE).isSupported) {
          return;
        }
        // Flips the mute flag and restarts the stream first, then tells the listener.
        toggleSoundMute(true);
        if (mBLiveListClickListener != null) {
          mBLiveListClickListener.onClickSoundMute();
        }
      }
    });
    // Attaches the adapter after its row logic and the header listeners are in place.
    mLvListPage.setAdapter(liveListAdapter);
    mLvListPage.setVerticalScrollBarEnabled(false);

  }

  /**
   * 设置标签内容
   *
   * @param recommendTagBLiveHot
   * @param tvRecommendTagBLiveHot
   */
  private void setTagText(List<String> recommendTagBLiveHot, TextView tvRecommendTagBLiveHot) {
    if (PatchProxy.proxy(new Object[]{recommendTagBLiveHot, tvRecommendTagBLiveHot}, this,
        changeQuickRedirect, false, 12767, new Class[]{List.class, TextView.class}, Void.TYPE).isSupported) {
      return;
    }
    // Hides the tag for a null or empty list, and also when the first tag is empty; later tags are
    // never shown.
    if (recommendTagBLiveHot == null || recommendTagBLiveHot.isEmpty()) {
      tvRecommendTagBLiveHot.setVisibility(View.GONE);
    } else {
      String tagCropping = recommendTagBLiveHot.get(0);
      if (TextUtils.isEmpty(tagCropping)) {
        tvRecommendTagBLiveHot.setVisibility(View.GONE);
      } else {
        // A non-empty first tag gets dark text on a tag-coloured background with 2-pixel corner
        // radius.
        tvRecommendTagBLiveHot.setTextColor(LiveResources.getColor("live_text_black_1B191A"));
        tvRecommendTagBLiveHot.setBackground(new DrawableCreator.Builder()
            .setSolidColor(LiveResources.getColor("live_tag_bg"))
            .setCornersRadius(2.0F)
            .build());
        tvRecommendTagBLiveHot.setText(tagCropping);
        tvRecommendTagBLiveHot.setVisibility(View.VISIBLE);
      }
    }
  }

  /**
   * 获取直播列表数据成功 设置列表页面数据
   *
   * @param liveListPageData
   */
  @Override
  public void showCardListSuccess(List<BLiveCardListBean.DataBean> liveListPageData) {
    if (PatchProxy.proxy(new Object[]{liveListPageData}, this, changeQuickRedirect, false, 12765,
        new Class[]{List.class}, Void.TYPE).isSupported) {
      return;
    }
    // Hides a previously shown empty page before showing the list.
    if (mEmptyListPage != null) {
      mEmptyListPage.setVisibility(GONE);
    }
    // The list page is inflated and wired once; later results only make it visible again.
    if (mListListPage == null) {
      mListListPage = (LinearLayout) LayoutInflater.from(mContext)
          .inflate(ResourceUtil.getLayoutId(mContext, "gsc_blive_list_page_list"), null);
      initListView(mListListPage);
      mFlContentListPage.addView(mListListPage);
    } else {
      mListListPage.setVisibility(VISIBLE);
    }
    this.liveListPageData = liveListPageData;
    // Makes the first card the playing one; the index must be within the list, since the card is
    // removed by index.
    changeLivingItem(0);
  }

  /**
   * 筛选变化后，重新获取直播列表
   */
  public void updateLiveList() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12764, new Class[0],
        Void.TYPE).isSupported) {
      return;
    }
    // A position stays -1 when its list was null or empty at init; that filter is then sent as 0,
    // as the first request sent it.
    mPresenter
        .getBLiveCardList(seasonPosition < 0 ? 0 : seasonList.get(seasonPosition).getId(),
            myFilterPosition < 0 ? 0 : myFilterList.get(myFilterPosition).getId());
  }

  /**
   * @param position 列表中删除选择的item并放到Header里播放
   */
  private void changeLivingItem(int position) {
    if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 12769,
        new Class[]{int.class}, Void.TYPE).isSupported) {
      return;
    }
    // The index must be within liveListPageData. The chosen entry is taken out here and put back
    // at index 0 below, e.g. [A, B, C] with index 2 becomes [C, A, B] with C playing.
    livingBean = liveListPageData.remove(position);
    if (livingBean != null) {
      mTvTitleListHot.setText(livingBean.getLive_title());
      mTvZoneListHot.setText(livingBean.isBlock_game_info() ?
          LiveResources.getString("live_anonymous") :
          livingBean.getGame_server() + "-" + livingBean.getGame_nickname());
      // Shows the anonymous label when bili info is blocked, an empty string when there is no
      // nickname, else "bilibili-" plus the nickname.
      mTvBIDListHot.setText(livingBean.isBlock_bili_info() ?
          LiveResources.getString("live_anonymous") :
          TextUtils.isEmpty(livingBean.getBili_nickname()) ? "" :
              "bilibili-" + livingBean.getBili_nickname());
      setFollowState(mTvFollowListHot, livingBean.getFollow_state());
      String contentLiveUrl = livingBean.getCard_id();
      String background = livingBean.getRoom_url();
      // The watch button needs both the card id and the room URL that onClickWatchPlay sends.
      if (TextUtils.isEmpty(contentLiveUrl) || TextUtils.isEmpty(background)) {
        mTvWatchListHot.setVisibility(View.GONE);
      } else {
        mTvWatchListHot.setVisibility(View.VISIBLE);
      }
      setTagText(livingBean.getRecommend_tag_list(), mTvRecommendTagBLiveHot);
      // The listener gets the card id first and the room URL second.
      if (mBLiveListClickListener != null) {
        mBLiveListClickListener
            .onLivingItemChanged(livingBean.getCard_id(), livingBean.getRoom_url());
      }
      // Restarts the player with the new card while keeping the current mute setting.
      toggleSoundMute(false);
      // Cleared after toggleSoundMute has run, so the first played card can still raise the mute
      // toast.
      firstShowCardListSuccess = false;
    }
    // Reinserts the same object, so header and first row share one bean.
    liveListPageData.add(0, livingBean);
    // Pushes the reordered list to the adapter so the playing card appears first in the list.
    liveListAdapter.updateData(liveListPageData);
  }

  /**
   * video静音播放
   */
  public void toggleSoundMute(boolean isChangeStatus) {
    if (PatchProxy.proxy(new Object[]{new Byte(isChangeStatus ? (byte) 1 : (byte) 0)}, this,
        changeQuickRedirect, false, 12768, new Class[]{boolean.class}, Void.TYPE).isSupported) {
      return;
    }
    // Only the sound button passes true; card changes pass false and keep the mute state.
    if (isChangeStatus) {
      isSoundMute = !isSoundMute;
    }
    // Expects livingBean and liveH5View to be set; the stream is reloaded with the playing card's
    // room URL and id and the current mute state each time.
    liveH5View.setLiveUrl(livingBean.getRoom_url(), livingBean.getCard_id()).enableMute(isSoundMute)
        .startLive();
    // The icon shows the closed-sound image while muted and the open-sound image otherwise.
    mIvSoundListHot
        .setImageDrawable(
            LiveResources.getDrawable(isSoundMute ? "live_close_sound" : "live_open_sound"));
    // Shown only while the first card is being set up and the stream is muted, which with the
    // initial muted state means the first play.
    if (firstShowCardListSuccess && isSoundMute) {
      // 首次进入且静音播放时，提示静音
      postDelayed(new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
          if (PatchProxy
              .proxy(new Object[0], this, changeQuickRedirect, false, 12783, new Class[0],
                  Void.TYPE).isSupported) {
            return;
          }
          GameToast.showToast(LiveResources.getString("live_mute_tips"));
        }
      }, 100L);
    }
  }
  /**
   * 检测视频异常后，移除异常视频，自动切换新视频进行播放
   */
  public void removeAbnormalItem() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12771, new Class[0],
        Void.TYPE).isSupported) {
      return;
    }
    // Nothing is removed when no card is playing or its card id is empty.
    if (livingBean == null || TextUtils.isEmpty(livingBean.getCard_id())) {
      return;
    }
    // Removes the first entry with the playing card id, normally index 0; the loop breaks right
    // after remove, so the iterator is not advanced over the changed list.
    for (BLiveCardListBean.DataBean bean : liveListPageData) {
      if (TextUtils.equals(livingBean.getCard_id(), bean.getCard_id())) {
        liveListPageData.remove(bean);
        break;
      }
    }
    // With no cards left the empty page is shown and the player stopped; otherwise the new first
    // entry becomes the playing card.
    if (liveListPageData.isEmpty()) {
      showCardListEmpty();
    } else {
      changeLivingItem(0);
    }
  }
  /**
   * 更新关注信息
   *
   * @param cardId
   * @param followState
   */
  public void updateFollowInfo(String cardId, String followState) {
    if (PatchProxy.proxy(new Object[]{cardId, followState}, this, changeQuickRedirect, false,
        12770, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
      return;
    }
    // Expects a playing card. If the id matches it, its state is changed and the header button
    // redrawn right away.
    if (TextUtils.equals(livingBean.getCard_id(), cardId)) {
      livingBean.setFollow_state(followState);
      setFollowState(mTvFollowListHot, livingBean.getFollow_state());
    } else {
      // Otherwise the first adapter entry with that card id gets the new state, and the list is
      // redrawn even when no entry matched.
      for (BLiveCardListBean.DataBean dataBean : liveListAdapter.getData()) {
        if (TextUtils.equals(dataBean.getCard_id(), cardId)) {
          dataBean.setFollow_state(followState);
          break;
        }
      }
      liveListAdapter.notifyDataSetChanged();
    }
  }


  /**
   * Callbacks for actions this page does not handle itself. onLivingItemChanged receives the card
   * id then the room URL from changeLivingItem; onClickReport receives the playing card id;
   * onClickFollow is sent from row and header follow buttons with the card's state at tap time;
   * onClickWatchPlay receives card id and room URL; onClickSoundMute follows the local mute
   * toggle.
   */
  public interface BLiveListClickListener {

    // 切换当前直播
    void onLivingItemChanged(String contentLiveUrl, String background);

    void onClickReport(String data);

    void onClickFollow(String cardId, String followState, String biliUpUid, String biliNickname);

    void onClickWatchPlay(String roomId, String roomUrl);

    void onClickSoundMute();
  }
}
