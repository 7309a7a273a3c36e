/*
 * Shows a preview of a voice command: the trigger phrase, the reply text and, when the reply has
 * both an image and text, a media card loaded with Glide. The COMMAND_TYPE extra picks one of two
 * paths. TYPE_MARKET fetches a command-market entry by id through OrionClient and lets the user
 * collect it. Any other value reads a CommandBean or separate extras from the launching intent,
 * and mOperationMode (5 or 6) then sets the header text and what the bottom button opens. Both
 * paths fill the reply area through initDisplayInfo, and a single lazily built loading dialog is
 * shown before each network call and dismissed in every callback.
 */
package com.sdk.orion.lib.xb;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.a.a.d.j;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;
import com.sdk.orion.bean.CommandBean;
import com.sdk.orion.bean.CommandDisplayInfo;
import com.sdk.orion.bean.CommandMarketCollectBean;
import com.sdk.orion.bean.CommandMarketDetailBean;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.lib.xb.fragment.OrionCommandFragment;
import com.sdk.orion.lib.xb.utils.OrionCommandParamsUtil;
import com.sdk.orion.orion.OrionClient;
import com.sdk.orion.ui.baselibrary.BaseApp;
import com.sdk.orion.ui.baselibrary.activity.BaseActivity;
import com.sdk.orion.ui.baselibrary.activity.ContainsFragmentActivity;
import com.sdk.orion.ui.baselibrary.config.OrionResConfig;
import com.sdk.orion.ui.baselibrary.infoc.CommandReport;
import com.sdk.orion.ui.baselibrary.utils.AttrUtils;
import com.sdk.orion.ui.baselibrary.utils.DialogUtil;
import com.sdk.orion.ui.baselibrary.utils.GlideRoundTransform;
import com.sdk.orion.ui.baselibrary.utils.ToastUtils;
import com.sdk.orion.ui.baselibrary.widget.dialog.OrionLoadingDialog;

public class OrionCommandPreviewActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout mLayoutTitle;
    private TextView mTitleTv;
    private ImageView mVoiceIcon;
    private TextView mBtnComplete;
    private TextView mResponseText;
    private ImageView mMusicBg;
    private TextView mCommandWord;
    private TextView mVoiceTitle;
    private TextView mVoiceDesc;
    /**
     * Raw display-info string handed to initDisplayInfo; it is assigned only in operation modes 5
     * and 6.
     */
    private String displayInfoStr;
    private String mCommandText;
    private CommandBean mCommandBean;
    /**
     * Stays 0 in market mode or when the extra is absent, so neither the mode 5 nor the mode 6
     * branch in initData, onClick or onKeyDown runs.
     */
    private int mOperationMode;
    private int mCommandId;
    private TextView mHeadTextHint;
    private TextView mDisplayHintl;
    /**
     * Count spliced between the token strings of the header hint in setEditView and setDispalView.
     */
    private int mCommandNum;
    private int mCommandType;
    private int mCommandMarketId;
    /**
     * Stays null until the detail request succeeds; onMarketBtnClick does nothing while it is
     * null.
     */
    private CommandMarketDetailBean.DetailBean mMarketDetailBean;
    private OrionLoadingDialog mLoadingDialog; // 提示加载响应弹框

    public static final int TYPE_COMMAND = 10; // 表示普通的自定义指令
    public static final int TYPE_MARKET = 11; // 表示指令广场的指令
    public static final String COMMAND_TYPE = "command_type"; // 指令类型
    public static final String PARAM_COLLECTED_SUCCESS = "param_collected_success"; // 收藏成功标识，返回上个页面时用
    public static final String MARKET_COMMAND_ID = "market_command_id"; // 点击的指令广场的指令ID

    /**
     * Sets only the type and market id, so a TYPE_COMMAND launch must also carry the bundle extras
     * that initData reads. Its signature differs from Activity.getIntent(), so the no-argument
     * calls below still return the launching intent.
     */
    public static Intent getIntent(Context context, int commandType, int commandMarketId) {
        Intent intent = new Intent(context, OrionCommandPreviewActivity.class);
        intent.putExtra(COMMAND_TYPE, commandType);
        intent.putExtra(MARKET_COMMAND_ID, commandMarketId);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.orion_sdk_activity_command_preview);

        Intent intent = getIntent();
        // A missing extra falls back to TYPE_COMMAND, and a missing market id falls back to 0.
        mCommandType = intent.getIntExtra(COMMAND_TYPE, TYPE_COMMAND);
        mCommandMarketId = intent.getIntExtra(MARKET_COMMAND_ID, 0);

        // Must run before either data path, because both write into the views it looks up.
        initView();
        if (mCommandType == TYPE_MARKET) {
            initMarketData();
        } else {
            initData();
        }
    }

    @Override
    public boolean showPlayer() {
        return false;
    }

    private void initView() {
        // Adjusts the rl_top bar before the views are bound.
        initTheme();
        findViewById(R.id.tv_right).setVisibility(View.GONE);
        ImageView ivLeft = findViewById(R.id.iv_left);
        mTitleTv = findViewById(R.id.tv_title);
        mMusicBg = findViewById(R.id.iv_music_bg);
        mVoiceIcon = findViewById(R.id.iv_voice_icon);
        mBtnComplete = findViewById(R.id.tv_complete);
        mCommandWord = findViewById(R.id.tv_command_word);
        mResponseText = findViewById(R.id.tv_box_text);
        mHeadTextHint = findViewById(R.id.tv_command_head_hint);
        mDisplayHintl = findViewById(R.id.tv_command_display_hint);
        mVoiceTitle = findViewById(R.id.tv_voice_title);
        mVoiceDesc = findViewById(R.id.tv_voice_desc);
        mLayoutTitle = findViewById(R.id.rl_top);

        ivLeft.setOnClickListener(this);
        mBtnComplete.setOnClickListener(this);

        // Button background comes from a theme attribute, so each theme supplies its own selector.
        mBtnComplete.setBackgroundDrawable(AttrUtils.getDrawableAttr(mActivity, R.attr.orion_sdk_btn_selector_drawable));

        // The Xiaobao theme swaps to a white back arrow and white title on a black bar.
        if (OrionResConfig.isXiaobao()) {
            ivLeft.setImageResource(R.drawable.orion_sdk_back_white);
            mTitleTv.setTextColor(getResources().getColor(R.color.white));
            mLayoutTitle.setBackgroundColor(getResources().getColor(R.color.black));
        }
    }

    private void initData() {
        // With no extras, mCommandBean stays null and the mode stays 0, so only the shared lines
        // at the end run.
        if (getIntent().getExtras() != null) {
            mCommandBean = (CommandBean) getIntent().getExtras().getSerializable(OrionCommandParamsUtil.COMMAND_INFO_KEY);
            mOperationMode = getIntent().getExtras().getInt(OrionCommandParamsUtil.COMMAND_OPERATION_MODE);
            mCommandNum = getIntent().getExtras().getInt(OrionCommandParamsUtil.COMMAND_NUM_KEY);
        }
        // Edit mode takes the text, id and display info from the serialized CommandBean.
        if (mOperationMode == 5) {
            displayInfoStr = mCommandBean.getDisplay_info();
            mCommandText = mCommandBean.getCommand_text();
            mCommandId = mCommandBean.getCommand_id();
            setEditView();
        }
        // Mode 6 reads the same three values as separate extras, plus a task type that selects the
        // header wording.
        if (mOperationMode == 6) {
            displayInfoStr = getIntent().getExtras().getString(OrionCommandParamsUtil.COMMAND_DISPLAY_STR_KEY);
            mCommandText = getIntent().getExtras().getString(OrionCommandParamsUtil.COMMAND_WORD_KEY);
            mCommandId = getIntent().getExtras().getInt(OrionCommandParamsUtil.COMMAND_ID_KEY);
            int type = getIntent().getExtras().getInt(OrionCommandParamsUtil.COMMAND_TASK_KEY);
            setDispalView(type);
        }
        mCommandWord.setText(mCommandText);
        initDisplayInfo(displayInfoStr);
    }

    private boolean initDisplayInfo(String displayInfo) {
        j parser = new j();
        // The string goes to j.a together with CommandDisplayInfo.class. A null result, or one
        // without response info, leaves the reply views untouched and returns false.
        CommandDisplayInfo showCommandData = parser.a(displayInfo, CommandDisplayInfo.class);
        mCommandWord.setText(mCommandText);
        if (showCommandData != null && showCommandData.getResponse_info() != null) {
            CommandDisplayInfo.ResponseInfo response_info = showCommandData.getResponse_info();
            mResponseText.setText(response_info.getText());
            // The card appears only when both image and text are non-empty. For example, with an
            // image but empty text, only the empty reply text is set and the card stays hidden.
            if (!(TextUtils.isEmpty(response_info.getImage()) || TextUtils.isEmpty(response_info.getText()))) {
                findViewById(R.id.layout_voice_card).setVisibility(View.VISIBLE);
                findViewById(R.id.iv_music_bg).setVisibility(View.VISIBLE);
                findViewById(R.id.music_bg_tran).setVisibility(View.VISIBLE);
                // The title is hidden only when artist and album are both empty, and artist wins
                // when present. For example, artist "" and album "A" shows "A".
                mVoiceTitle.setVisibility((TextUtils.isEmpty(response_info.getArtist()) && TextUtils.isEmpty(response_info.getAlbum())) ? View.GONE : View.VISIBLE);
                mVoiceTitle.setText(TextUtils.isEmpty(response_info.getArtist()) ? response_info.getAlbum() : response_info.getArtist());
                mVoiceDesc.setText(response_info.getTitle());
                // The background image gets a rounded transform. The icon below loads the same
                // image with no options. Both use the application context, so the loads follow the
                // app lifecycle rather than this activity.
                RequestOptions requestOptions = new RequestOptions().p().b(new Transformation[]{new GlideRoundTransform(OrionCommandPreviewActivity.this, 4)});
                Glide.with(BaseApp.getAppContext())
                        .load(response_info.getImage())
                        .apply(requestOptions)
                        .into(mMusicBg);
                Glide.with(BaseApp.getAppContext())
                        .load(response_info.getImage())
                        .into(mVoiceIcon);
            }
            // Returns true even when the card stays hidden, as long as response info exists.
            return true;
        }
        return false;
    }

    private void initMarketData() {
        // The market header names the configured assistant, and the loading dialog covers the
        // detail fetch.
        mHeadTextHint.setText(getString(R.string.orion_sdk_command_preview_head_hint, OrionResConfig.getInstance().getName()));
        showLoadingDialog();
        getCommandMarketDetail();
    }

    /**
     * 查询指令广场指令详情
     */
    private void getCommandMarketDetail() {
        OrionClient.getInstance().getCommandMarketDetail(mCommandMarketId, new JsonCallback<CommandMarketDetailBean>() {
            @Override
            public void onSucceed(CommandMarketDetailBean bean) {
                getCommandMarketDetailSuccess(bean);
            }

            @Override
            public void onFailed(int errorCode, String desc) {
                dismissLoadingDialog();
                // A failure reporting code 200 only closes the loading dialog. Any other code
                // shows desc in a dialog that finishes the page when confirmed.
                if (errorCode != 200) {
                    OrionCommandPreviewActivity.showDialog(mActivity, desc);
                }
            }
        });
    }

    private void getCommandMarketDetailSuccess(CommandMarketDetailBean bean) {
        dismissLoadingDialog();
        // On a null bean the page stays empty and mMarketDetailBean stays null, so the collect
        // button does nothing.
        if (bean == null) {
            return;
        }

        mMarketDetailBean = bean.getDetail();
        ImageView sleep = findViewById(R.id.iv_preview_smiling);
        sleep.setVisibility(View.VISIBLE);

        // Button state starts from the server's collect flag and is disabled when the entry is
        // already collected.
        onMarketCollected(mMarketDetailBean.isIs_collect());

        String name = OrionResConfig.getInstance().getName();
        // Builds please_face + name + say + the name twice + "，" + command text + a closing quote.
        // For example, name "N" and command "play" gives please_face N say NN，play".
        mDisplayHintl.setText(getString(R.string.orion_sdk_please_face)
                + name + getString(R.string.orion_sdk_say)
                + name + name + "，" + mMarketDetailBean.getCommand_text() + "\"");

        mCommandText = mMarketDetailBean.getCommand_text();
        mCommandWord.setText(mCommandText);
        // A display string that yields no response info means nothing can be previewed, so the
        // closing dialog is shown instead.
        boolean result = initDisplayInfo(mMarketDetailBean.getDisplay_info());
        if (!result) {
            showDialog(mActivity, getString(R.string.orion_sdk_not_find_resource));
        }
    }

    /**
     * 显示提示弹框，点击确认后关闭页面
     */
    private static void showDialog(final Activity activity, String content) {
        // The method is static, so it takes the activity explicitly and skips the dialog when the
        // activity is null or already finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Only one button is shown: the negative label is empty and has no listener.
        DialogUtil.createAlertDialog(activity,
                BaseApp.getAppContext().getString(R.string.orion_sdk_good_tip), content,
                BaseApp.getAppContext().getString(R.string.orion_sdk_good),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                }, "", null).show();
    }

    private void setEditView() {
        mBtnComplete.setText(R.string.orion_sdk_command_edit_command);
        // The ids COMMAND_EXAMPLE_ID and COMMAND_EXAMPLE_ID + 1 keep the layout's default header
        // and hint. For example, an id of COMMAND_EXAMPLE_ID + 2 gets the counted header and
        // spoken hint.
        if (mCommandId < OrionCommandParamsUtil.COMMAND_EXAMPLE_ID
                || mCommandId >= OrionCommandParamsUtil.COMMAND_EXAMPLE_ID + 2) {
            // Goes through Html.fromHtml, so markup in the token strings is rendered around the
            // count.
            mHeadTextHint.setText(Html.fromHtml(getString(R.string.orion_sdk_command_token_5) + mCommandNum + getString(R.string.orion_sdk_command_token_6)));
            String name = OrionResConfig.getInstance().getName();
            mDisplayHintl.setText(getString(R.string.orion_sdk_please_face)
                    + name + getString(R.string.orion_sdk_say)
                    + name + name + "，" + mCommandText + "\"");
        }
    }

    private void setDispalView(int type) {
        // Mode 6 hides the back arrow, and onKeyDown swallows the back key, so the bottom button
        // is the only way onward.
        findViewById(R.id.iv_left).setVisibility(View.GONE);
        mBtnComplete.setText(R.string.orion_sdk_command_complete_text);
        // Task type 100 uses tokens 1 and 2; every other type uses tokens 3 and 4.
        mHeadTextHint.setText(
                type == 100 ?
                        Html.fromHtml(getString(R.string.orion_sdk_command_token_1) + mCommandNum + getString(R.string.orion_sdk_command_token_2))
                        : Html.fromHtml(getString(R.string.orion_sdk_command_token_3) + mCommandNum + getString(R.string.orion_sdk_command_token_4)));
        String name = OrionResConfig.getInstance().getName();
        mDisplayHintl.setText(getString(R.string.orion_sdk_please_face)
                + name + getString(R.string.orion_sdk_say)
                + name + name + "，" + mCommandText + "\"");
    }

    private void initTheme() {
        // mHandleStatusBar comes from BaseActivity; the bar is adjusted only when it is set.
        if (mHandleStatusBar) {
            OrionResConfig.handleTitleBar(OrionCommandPreviewActivity.this, R.id.rl_top);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_left) {
            finish();
        } else if (id == R.id.tv_complete) {
            // Market mode returns here, so the operation-mode branches below never run for it.
            if (mCommandType == TYPE_MARKET) {
                onMarketBtnClick();
                return;
            }

            // Edit opens the builder with the same bean, mode 5 and count, and leaves this page on
            // the stack.
            if (mOperationMode == 5) {
                // 编辑操作
                Intent setIntent = new Intent(this, OrionCommandBuildActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable(OrionCommandParamsUtil.COMMAND_INFO_KEY, mCommandBean);
                bundle.putInt(OrionCommandParamsUtil.COMMAND_OPERATION_MODE, 5);
                bundle.putInt(OrionCommandParamsUtil.COMMAND_NUM_KEY, mCommandNum);
                setIntent.putExtras(bundle);
                startActivity(setIntent);
            } else if (mOperationMode == 6) {
                Intent commandFragment = ContainsFragmentActivity.getStartIntent(this,
                        OrionCommandFragment.class,
                        getString(R.string.orion_sdk_command_head_title),
                        false,
                        true,
                        OrionResConfig.isXiaobao());
                // CLEAR_TOP removes the activities above an existing container instance, this
                // preview included, instead of stacking a new one.
                commandFragment.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(commandFragment);
            }
        }
    }

    /**
     * 点击收藏的按钮
     */
    private void onMarketBtnClick() {
        // Taps before the detail has loaded are ignored.
        if (mMarketDetailBean == null) {
            return;
        }

        // An entry that is already collected triggers no request; its button is disabled anyway.
        if (!mMarketDetailBean.isIs_collect()) {
            // 收藏
            showLoadingDialog();
            OrionClient.getInstance().collectCommandMarketById(mMarketDetailBean.getMarket_command_id(),
                    new JsonCallback<CommandMarketCollectBean>() {
                        @Override
                        public void onSucceed(CommandMarketCollectBean bean) {
                            dismissLoadingDialog();
                            if (bean != null) {
                                collectCommandMarketSuccee(bean);
                            } else {
                                // A null body is routed to onFailed with code 999 and a generic
                                // failure text. The second dismiss is a no-op because
                                // dismissLoadingDialog checks isShowing.
                                onFailed(999, getString(R.string.orion_sdk_get_failure));
                            }
                        }

                        @Override
                        public void onFailed(int code, String desc) {
                            dismissLoadingDialog();
                            ToastUtils.showToast(desc);
                        }
                    });
        }
    }

    /**
     * 收藏一个指令的结果返回
     */
    private void collectCommandMarketSuccee(CommandMarketCollectBean bean) {
        // On success the page shows a toast, disables the button, returns RESULT_OK with
        // PARAM_COLLECTED_SUCCESS set, and finishes.
        if (bean.isIs_collect()) {
            ToastUtils.showToast(getString(R.string.orion_sdk_get_success));

            onMarketCollected(true);

            Intent intent = new Intent();
            intent.putExtra(PARAM_COLLECTED_SUCCESS, true);
            setResult(RESULT_OK, intent);

            finish();
        } else {
            ToastUtils.showToast(bean.getDesc());
        }
        // 收藏上报
        CommandReport.report("1", mMarketDetailBean.getCommand_text(), "", mMarketDetailBean.getText(), "2", "2");
    }

    private void onMarketCollected(boolean isCollected) {
        // Once collected, the button shows the collected label and is disabled, which blocks
        // repeat requests.
        mBtnComplete.setText(isCollected ? R.string.orion_sdk_command_collected_text
                : R.string.orion_sdk_command_collect_text);
        mBtnComplete.setEnabled(!isCollected);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key only in mode 6; every other mode gets default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && mOperationMode == 6) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showLoadingDialog() {
        // Built once on first use and reused for later requests.
        if (mLoadingDialog == null) {
            mLoadingDialog = new OrionLoadingDialog.Builder(this).create();
        }
        mLoadingDialog.show();
    }

    private void dismissLoadingDialog() {
        // Does nothing when the dialog was never built or is already hidden, so callbacks may call
        // it freely.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }
}
