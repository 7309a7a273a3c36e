/*
 * Shows the "me" page: the current family member's avatar, role, nickname and admin badge, a menu
 * of entries, and the list of families with their robots. MePresenter builds the menu and loads
 * data; this fragment renders it through the MeContract view methods and turns menu selections
 * back into presenter calls. The open* callbacks start the target screen and report the action
 * under this page's name. Member info and the family list refresh on resume, when the fragment is
 * shown again and on each RobotChangedEvent.
 */
package com.qualefen.robotkidmobile.fragment;

import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.json.parser.core.JsonParser;
import com.qualefen.common.event.RobotChangedEvent;
import com.qualefen.common.report.ReportHelper;
import com.qualefen.common.util.AppContext;
import com.qualefen.data.prefs.PrefsProvider;
import com.qualefen.data.entity.FamilyMember;
import com.qualefen.data.family.FamilyBean;
import com.qualefen.data.family.FamilyRobot;
import com.qualefen.data.family.FamilyRobotBean;
import com.qualefen.data.family.FamilyRobotSlot;
import com.qualefen.data.net.PhoneApiManager;
import com.qualefen.data.net.PhoneCommonInterceptor;
import com.qualefen.data.stat.ServiceRcSlot;
import com.qualefen.robotkidmobile.BrowserActivity;
import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.contract.MeContract;
import com.qualefen.robotkidmobile.adapter.FamilyListAdapter;
import com.qualefen.robotkidmobile.adapter.MeEntryAdapter;
import com.qualefen.robotkidmobile.manager.UserManager;
import com.qualefen.robotkidmobile.family.BabyInfoEditActivity;
import com.qualefen.robotkidmobile.family.ScanShowActivity;
import com.qualefen.robotkidmobile.feature.familymembers.FamiliesActivity;
import com.qualefen.robotkidmobile.feature.mine.msg.MessagesActivity;
import com.qualefen.robotkidmobile.feature.mine.robotlist.RobotListActivity;
import com.qualefen.robotkidmobile.feature.upgrade.UpgradeChecker;
import com.qualefen.robotkidmobile.presenter.MePresenter;
import com.qualefen.robotkidmobile.util.FamilyRoles;
import com.qualefen.robotkidmobile.util.PermissionChecker;
import com.qualefen.robotkidmobile.util.ToastUtil;
import com.qualefen.robotkidmobile.ui.activity.MeActivity;
import com.qualefen.robotkidmobile.ui.activity.QQMusicLoginActivity;
import com.qualefen.robotkidmobile.ui.activity.UserCenterActivity;
import com.qualefen.robotkidmobile.widget.OnItemSelectListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeFragment extends BaseFragment implements View.OnClickListener, MeContract.MeView,
        FamilyListAdapter.OnFamilySelectListener, OnItemSelectListener {

    /**
     * Created in onCreate, before onViewCreated reads the menu entries from it; rsnChange guards
     * against it still being null.
     */
    private MePresenter presenter;
    private MeEntryAdapter entryAdapter;

    private ScrollView scrollView;
    private View shadowView;

    private LinearLayout hideSkillsLayout;
    private ImageView avatarView;
    private TextView roleNameView;
    private TextView titleView;
    private TextView roleAdminView;

    private RecyclerView familyListView;

    /**
     * Created on the first non-null family list and reused for every later one.
     */
    private FamilyListAdapter familyAdapter;

    //当前机器所属正在管理的家庭组id
    private String adminFid;

    public static MeFragment newInstance() {
        return new MeFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered on creation, and again on resume after a pause, so that rsnChange can refresh
        // the member and the family list.
        EventBus.getDefault().register(this);
        // The menu must be built here, because onViewCreated reads getMenuEntries from the
        // presenter right away.
        presenter = new MePresenter(this);
        presenter.buildMenu();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_me, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        scrollView = (ScrollView) view.findViewById(R.id.scroll_view);
        shadowView = view.findViewById(R.id.shadow);

        avatarView = (ImageView) view.findViewById(R.id.iv_avatar);
        roleNameView = (TextView) view.findViewById(R.id.tv_role_name);
        titleView = (TextView) view.findViewById(R.id.tv_title);
        roleAdminView = (TextView) view.findViewById(R.id.tv_role_admin);
        familyListView = (RecyclerView) view.findViewById(R.id.rv_family_list);

        RecyclerView entryView = (RecyclerView) view.findViewById(R.id.rv_me);

        hideSkillsLayout = (LinearLayout) view.findViewById(R.id.layout_hide_skills);

        view.findViewById(R.id.ll_my_info_layout).setOnClickListener(this);
        view.findViewById(R.id.tv_back).setOnClickListener(this);

        roleNameView.getPaint().setStyle(Paint.Style.FILL);
        roleNameView.getPaint().setStrokeWidth(1.2f);

        entryAdapter = new MeEntryAdapter();
        entryAdapter.setItems(presenter.getMenuEntries());
        entryAdapter.setClickListener(this);
        entryView.setAdapter(entryAdapter);
        // This layout manager refuses vertical scrolling so the menu list stays still and the
        // enclosing ScrollView scrolls it with the rest of the page.
        entryView.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                // 不让recycle view 滑动
                return false;
            }
        });

        familyListView.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false));

        // Every scroll change recomputes the header shadow, the parent's shade and the title
        // opacity.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(this::onScrollChanged);
        // entryAdapter already exists at this point, which enableAll needs.
        if (UpgradeChecker.isUpgradeAvailable()) {
            enableAll();
        }
    }

    /**
     * Only the top position is special. At scrollY 0 the shadow is hidden, the title is
     * transparent and the parent's shade is shown; any other offset, for example 1, shows the
     * shadow, makes the title fully opaque and hides the shade.
     */
    private void onScrollChanged() {
        int scrollY = scrollView.getScrollY(); // For verticalScrollView
        shadowView.setVisibility(scrollY == 0 ? View.INVISIBLE : View.VISIBLE);
        // The host activity must be a MeActivity for this cast to succeed.
        MeActivity parent = (MeActivity) getActivity();
        parent.setShadeVisible(scrollY == 0);
        titleView.setAlpha(scrollY == 0 ? 0.0F : 1.0F);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The check prevents a second registration on the first resume after onCreate, since
        // EventBus rejects registering a subscriber twice; after onPause it registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Member info, admin badge and family list are refreshed on each resume; onHiddenChanged
        // repeats the same three steps.
        presenter.showCurrentMember();
        refreshAdminState();
        presenter.loadFamilyList();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Events posted while paused are not delivered; onResume both re-registers and reloads, so
        // nothing shown stays stale.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment again through a hide/show transaction does not pass through
        // onResume, so the refresh is repeated here.
        if (!hidden) {
            presenter.showCurrentMember();
            refreshAdminState();
            presenter.loadFamilyList();
        }
    }

    private void refreshAdminState() {
        Log.d("test", "isAdmin: " + UserManager.getInstance().isAdmin());
        // The admin badge is visible only when the user manager reports admin, and is removed from
        // layout otherwise.
        roleAdminView.setVisibility(UserManager.getInstance().isAdmin() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemSelected(View view, int position) {
        // The adapter position goes to the presenter, which decides which of the open* callbacks
        // to invoke.
        presenter.onItemClick(position);
    }

    @Override
    public void showMemberInfo(FamilyMember member) {
        loadAvatar(member);
        // Formats as role label followed by the nickname in parentheses, for example role "Dad"
        // and nickname "Tom" give "Dad(Tom)".
        roleNameView.setText(String.format("%s(%s)",
                FamilyRoles.getRoleLabel(member), member.getNickName()));
        refreshAdminState();
        // adminFid is only read by showFamilyList, so a family list delivered before the first
        // member info marks no current family.
        adminFid = member.getAdminFid();
    }

    private void loadAvatar(FamilyMember member) {
        // The role's avatar resource is shown while the remote image loads, and the loaded image
        // is cropped to a circle.
        int avatarPlaceholder = FamilyRoles.fromMember(member).avatarRes;
        Glide.with(getContext())
                .load(member.getAvatarUrl())
                .apply(RequestOptions.circleCropTransform())
                .apply(new RequestOptions().placeholder(avatarPlaceholder))
                .into(avatarView);
    }

    @Override
    public void openDeviceManage() {
        RobotListActivity.start(getContext());
        // Like the other open* callbacks, it starts the screen first and then reports the action
        // with this page's name and a label string.
        ReportHelper.reportAction(getPageName(), getString(R.string.device_manage));
    }

    @Override
    public void openMessageCenter() {
        MessagesActivity.start(getContext());
        ReportHelper.reportAction(getPageName(), getString(R.string.message_center));
    }

    @Override
    public void toggleHiddenSkills() {
        if (hideSkillsLayout.getVisibility() == View.VISIBLE) {
            hideSkillsLayout.setVisibility(View.GONE);
        } else {
            hideSkillsLayout.setVisibility(View.VISIBLE);
            // The scroll is posted so it runs after the newly visible layout is measured; an
            // immediate fullScroll would use the old content height.
            scrollView.post(this::scrollToBottom);
        }
    }

    private void scrollToBottom() {
        scrollView.fullScroll(View.FOCUS_DOWN);
    }

    @Override
    public void refreshPage() {
        // Reloads only member info and the family list, without touching the admin badge directly;
        // showMemberInfo refreshes that itself.
        presenter.showCurrentMember();
        presenter.loadFamilyList();
    }

    @Override
    public void onCheckBind() {
        presenter.checkDeviceBinding();
    }

    @Override
    public void openLogout() {
        UserCenterActivity.start(getActivity());
    }

    @Override
    public void showHint() {
        toggleHiddenSkills();
    }

    @Override
    public void openBabyInfo() {
        BabyInfoEditActivity.start(getContext());
        ReportHelper.reportAction(getPageName(), getString(R.string.baby_info));
    }

    @Override
    public void openSelfStart() {
        // The page URL is the current host with a fixed guide path appended; for host H the result
        // is H/h5/grow/new/#/guide.
        String host = PhoneApiManager.getInstance().getCurrentHost();
        String order = "/h5/grow/new/#/guide";
        String selfStartUrl = String.format(host + "%s", order);
        BrowserActivity.startWithBtTag(getContext(),
                AppContext.getContext().getString(R.string.me_self_starting), selfStartUrl,
                "extra_self_start");
        ReportHelper.reportAction(getPageName(), getString(R.string.self_start));
    }

    @Override
    public void openFeedback() {
        String host = PhoneApiManager.getInstance().getCurrentHost();
        String order = "/h5/grow/";
        String url = host + order;
        // The feedback URL is the current host plus /h5/grow/, with the shared common query
        // parameters added for the feedback page.
        String url1 = PhoneCommonInterceptor.
                buildUrlWithCommonQuery(url, "feedback");
        BrowserActivity.start(getContext(), "反馈", url1);
        ReportHelper.reportAction(getPageName(), getString(R.string.feedback));
    }

    @Override
    public void openMaintain(String curRsn) {
        // Does nothing when no service JSON is cached in preferences.
        String mInfo = PrefsProvider.getPrefs().serviceRcInfo().get();
        if (!TextUtils.isEmpty(mInfo)) {
            ServiceRcSlot mData = (new JsonParser()).fromJson(mInfo, ServiceRcSlot.class);
            // The format arguments are the parsed H5 URL, the given rsn and the client id, in that
            // order.
            String mainUrl = String.format(getString(R.string.url_param_maintain), mData.getH5_url(),
                    curRsn, mData.getClient_id());
            Log.d("onMaintain", "onMaintain: " + mainUrl);
            BrowserActivity.start(getContext(), getString(R.string.me_maintain), mainUrl);
            ReportHelper.reportAction(getPageName(), getString(R.string.sale_service));
        }
    }

    @Override
    public void openThirdAuth() {
        QQMusicLoginActivity.start(getContext());
        ReportHelper.reportAction(getPageName(), getString(R.string.third_auth));
    }

    @Override
    public void showToast(String message) {
        ToastUtil.showToast(message);
    }

    @Override
    public void onAbout() {
        ReportHelper.reportAction(getPageName(), getString(R.string.about));
    }

    @Override
    public void openAddDevice() {
        // Runtime permissions exist only from Android M on; if the checker reports them missing,
        // the scan screen is not opened and no action is reported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!PermissionChecker.getInstance()
                    .checkPermissions(getActivity())) {
                return;
            }
        }
        ScanShowActivity.start(getContext());
        ReportHelper.reportAction(getPageName(), getString(R.string.add_new_device));
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showFamilyList(List<FamilyRobotBean> familyRobotBeans) {
        // A null list leaves the current display unchanged.
        if (familyRobotBeans == null) {
            return;
        }
        // The current robot's family is marked and moved to the front before the list reaches the
        // adapter.
        familyRobotBeans = sortCurrentRobotFirst(familyRobotBeans);

        // The adapter gets the latest adminFid both when it is first created and on every later
        // update.
        if (familyAdapter == null) {
            familyAdapter = new FamilyListAdapter(familyRobotBeans);
            familyAdapter.setCurrentFamilyId(adminFid);
            familyListView.setAdapter(familyAdapter);
            familyAdapter.setListener(this);
        } else {
            familyAdapter.setCurrentFamilyId(adminFid);
            familyAdapter.setFamilyRobots(familyRobotBeans);
        }
    }

    @Override
    public void onRobotSlotsLoaded(List<FamilyRobotSlot> slots) {
        // The slot list must not be empty; only the first slot becomes the current family.
        FamilyRobotSlot slot = slots.get(0);
        UserManager.getInstance().switchFamily(slot);
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_my_info_layout:
                UserCenterActivity.start(getActivity());
                ReportHelper.reportAction(getPageName(), getString(R.string.my_info));
                break;
            case R.id.tv_back:
                // The back control closes the whole host activity, not just this fragment.
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters here as well, since the fragment can be destroyed while it is still
        // registered.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rsnChange(RobotChangedEvent event) {
        // Delivered on the main thread; it reloads member info and the family list for the newly
        // selected robot.
        if (presenter != null) {
            presenter.showCurrentMember();
            presenter.loadFamilyList();
        }
    }

    public void enableAll() {
        // Flags the about entry as new both in the adapter that draws it and in the presenter.
        entryAdapter.setShowAboutNew(true);
        presenter.setAboutFlag(true);
    }

    @Override
    public String getPageName() {
        return AppContext.getContext().getString(R.string.page_my_info);
    }

    @Override
    public void onFamilySelected(FamilyRobotBean robot, String role) {
        // Opens the member list for the selected family's fid with the user's role in it.
        FamiliesActivity.start(getContext(), robot.getFamilyBean().getFid(), role);

        // The role is sent as the "id" field of a JSON extra, for example {"id":"admin"} for role
        // "admin".
        JsonObject extra = new JsonObject();
        extra.addProperty("id", role);
        ReportHelper.reportActionExtra(getPageName(), getString(R.string.family), extra.toString());
    }

    private List<FamilyRobotBean> sortCurrentRobotFirst(@NonNull
                                                        List<FamilyRobotBean> familyRobotBeans) {
        // A family matches only if its fid equals the stored current fid and one of its robot
        // slots holds a robot whose rsn equals the stored current rsn.
        String currentFamilyId = PrefsProvider.getPrefs().currentFid().get();
        String currentRsn = PrefsProvider.getPrefs().currentRsn().get();
        int index = -1;
        // Null entries, null family beans, other fids, empty slot lists and null robots are
        // skipped. The inner break stops only the slot scan, so if several families match, the
        // last one sets index.
        for (int position = 0; position < familyRobotBeans.size(); position ++) {
            FamilyRobotBean familyRobotBean = familyRobotBeans.get(position);
            if (familyRobotBean == null) {
                continue;
            }
            FamilyBean familyBean = familyRobotBean.getFamilyBean();
            if (familyBean == null) {
                continue;
            }
            if (!TextUtils.equals(currentFamilyId, familyBean.getFid())) {
                continue;
            }
            List<FamilyRobotSlot> robotSlots = familyRobotBean.getFamilyRobotSlotList();
            if (robotSlots == null || robotSlots.size() == 0) {
                continue;
            }
            for (FamilyRobotSlot robotSlot : robotSlots) {
                if (robotSlot == null) {
                    continue;
                }
                FamilyRobot familyRobot = robotSlot.getRobot();
                if (familyRobot == null) {
                    continue;
                }
                if (TextUtils.equals(familyRobot.getRsn(), currentRsn)) {
                    familyRobotBean.setCurrentRobot(true);
                    index = position;
                    break;
                }
            }
        }
        // The list is reordered in place, so it must be mutable. Example: [A, B, C] with a match
        // at 1 becomes [B, A, C]; a match at 0 leaves the order unchanged.
        if (index > 0) {
            FamilyRobotBean familyRobotBean = familyRobotBeans.remove(index);
            familyRobotBeans.add(0, familyRobotBean);
        } else if (index < 0) {
            // When no family holds the current robot, the presenter is asked to check the device
            // binding, and the list is returned unsorted.
            presenter.checkDeviceBinding();
        }
        return familyRobotBeans;
    }
}
