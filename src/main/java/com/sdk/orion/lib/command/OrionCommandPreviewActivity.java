/*
 * Shows one voice command with its spoken trigger, response text and an optional media card, in
 * one of two flows chosen by the launch extras. A market flow fetches the command's details from
 * the server, fills the screen and lets the user collect it; collecting returns a result flag to
 * the caller and closes the screen. The local flow reads a command from the intent and either
 * previews it after it was created or edited, or shows a saved command whose button leads on to
 * editing. Both flows fill the response area through the same display-info parser, and one shared
 * loading dialog covers the network calls.
 */
package com.sdk.orion.lib.command;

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
import android.widget.TextView;

import com.json.parser.core.JsonParser;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.sdk.orion.bean.CommandBean;
import com.sdk.orion.bean.CommandDisplayInfo;
import com.sdk.orion.bean.CommandMarketCollectBean;
import com.sdk.orion.bean.CommandMarketDetailBean;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.lib.command.fragment.OrionCommandFragment;
import com.sdk.orion.lib.command.utils.OrionCommandParamsUtil;
import com.sdk.orion.orion.OrionClient;
import com.sdk.orion.ui.baselibrary.BaseApp;
import com.sdk.orion.ui.baselibrary.activity.BaseActivity;
import com.sdk.orion.ui.baselibrary.activity.ContainsFragmentActivity;
import com.sdk.orion.ui.baselibrary.config.OrionResConfig;
import com.sdk.orion.ui.baselibrary.infoc.CommandReport;
import com.sdk.orion.ui.baselibrary.utils.AttrUtils;
import com.sdk.orion.ui.baselibrary.utils.DialogUtil;
import com.sdk.orion.ui.baselibrary.utils.GlideRoundTransform;
import com.qualefen.common.util.ToastUtils;
import com.sdk.orion.ui.baselibrary.widget.dialog.OrionLoadingDialog;

/**
 * <p>描述：Ai口令预览</p>
 */
public class OrionCommandPreviewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys and type values read in onCreate; an intent without COMMAND_TYPE falls
     * back to TYPE_COMMAND, the local flow.
     */
    public static final String COMMAND_TYPE = "command_type";
    //命令行市场id
    public static final String MARKET_COMMAND_ID = "market_command_id";
    /**
     * 命令行类型
     */
    public static final int TYPE_COMMAND = 10;
    //命令行市场类型
    public static final int TYPE_MARKET = 11;
    /**
     * 命令型市场领取成功回传key
     */
    public static final String PARAM_COLLECTED_SUCCESS = "param_collected_success";

    private TextView mBtnComplete;
    /**
     * 命令词内容
     */
    private TextView mCommandWord;
    /**
     * 动态命令编辑界面属性
     */
    private CommandBean mCommandBean;
    /**
     * Raw display-info JSON of a local command, parsed later by initDisplayInfo.
     */
    private String displayInfoStr;
    private String mCommandText;
    private TextView mResponseText;
    private int mCommandType;//命令行类型
    private int mCommandMarketId;//命令行市场id

    /**
     * Operation mode and the command's ordinal number, read from the extras in the local flow
     * only; the market flow leaves them at 0.
     */
    private int mOperationMode;
    private int mCommandNum;
    private TextView mHeadTextHint;
    private TextView mDisplayHintl;
    private int mCommandId;
    private TextView mVoiceTitle;
    private TextView mVoiceDesc;
    private ImageView mMusicBg;
    private ImageView mVoiceIcon;
    /**
     * Market detail from the last successful fetch; stays null until then, and the collect button
     * ignores clicks while it is null.
     */
    private CommandMarketDetailBean.DetailBean mMarketDetailBean;
    private  OrionLoadingDialog mLoadingDialog;

    /**
     * Static builder for market launches; it sets only the type and market id, so a local launch
     * must also supply the extras that initData reads.
     */
    public static Intent getIntent(Context context, int type, final int marketCommandId) {
        Intent intent = new Intent(context, OrionCommandPreviewActivity.class);
        intent.putExtra(COMMAND_TYPE, type);//命令行类型
        intent.putExtra(MARKET_COMMAND_ID, marketCommandId);//命令行市场id
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.orion_sdk_activity_command_preview);

        // The inherited instance getIntent(), not the static builder above.
        Intent intent = getIntent();
        mCommandType = intent.getIntExtra(COMMAND_TYPE, TYPE_COMMAND);//命令行类型
        mCommandMarketId = intent.getIntExtra(MARKET_COMMAND_ID, 0);//命令行市场id

        initView();
        // The flow is fixed once here; every later branch on mCommandType uses the same value.
        if (mCommandType == TYPE_MARKET) {
            initMarketData();
        } else {
            initData();
        }

    }


    private void initView() {
        initTheme();
        findViewById(R.id.tv_right).setVisibility(View.GONE);
        ImageView mCommandBack = (ImageView) findViewById(R.id.iv_left);
        mMusicBg = (ImageView) findViewById(R.id.iv_music_bg);
        mVoiceIcon = (ImageView) findViewById(R.id.iv_voice_icon);
        mBtnComplete = (TextView) findViewById(R.id.tv_complete);
        mCommandWord = (TextView) findViewById(R.id.tv_command_word);
        mResponseText = (TextView) findViewById(R.id.tv_box_text);
        mHeadTextHint = (TextView) findViewById(R.id.tv_command_head_hint);
        mDisplayHintl = (TextView) findViewById(R.id.tv_command_display_hint);
        mVoiceTitle = (TextView) findViewById(R.id.tv_voice_title);
        mVoiceDesc = (TextView) findViewById(R.id.tv_voice_desc);

        mCommandBack.setOnClickListener(this);
        mBtnComplete.setOnClickListener(this);
        mBtnComplete.setBackgroundDrawable(AttrUtils.getDrawableAttr(mActivity, R.attr.orion_sdk_btn_selector_drawable));

    }


    private void initData() {

        // Without extras the mode stays at its default 0, and the later mode checks only act when
        // 0 matches one of the mode constants.
        if (getIntent().getExtras() != null) {
            mCommandBean = (CommandBean) getIntent().getExtras().getSerializable(OrionCommandParamsUtil.COMMAND_INFO_KEY);
            mOperationMode = getIntent().getExtras().getInt(OrionCommandParamsUtil.COMMAND_OPERATION_MODE);
            mCommandNum = getIntent().getExtras().getInt(OrionCommandParamsUtil.COMMAND_NUM_KEY);
        }
        // Edit mode takes the text, id and display info from the serialized bean; preview mode
        // takes them from separate extras.
        if (mOperationMode == OrionCommandParamsUtil.EDIT_MODE) {
            displayInfoStr = mCommandBean.getDisplay_info();
            mCommandText = mCommandBean.getCommand_text();
            mCommandId = mCommandBean.getCommand_id();
            setEditView();
        }
        if (mOperationMode == OrionCommandParamsUtil.PREVIEW_MODE) {
            displayInfoStr = getIntent().getExtras().getString(OrionCommandParamsUtil.COMMAND_DISPLAY_STR_KEY);
            mCommandText = getIntent().getExtras().getString(OrionCommandParamsUtil.COMMAND_WORD_KEY);
            mCommandId = getIntent().getExtras().getInt(OrionCommandParamsUtil.COMMAND_ID_KEY);
            setDispalView(getIntent().getExtras().getInt(OrionCommandParamsUtil.COMMAND_TASK_KEY));
        }
        mCommandWord.setText(mCommandText);
        initDisplayInfo(displayInfoStr);
    }


    /**
     * 填充展示资源
     */
    private boolean initDisplayInfo(String displayInfoStr) {
        JsonParser jsonParser = new JsonParser();
        CommandDisplayInfo commandDisplayInfo = jsonParser.parse(displayInfoStr, CommandDisplayInfo.class);
        mCommandWord.setText(mCommandText);
        if (commandDisplayInfo != null) {
            CommandDisplayInfo.ResponseInfo responseInfo = commandDisplayInfo.getResponse_info();
            if (responseInfo != null) {//有效数据
                mResponseText.setText(responseInfo.getText());
                if (!TextUtils.isEmpty(responseInfo.getImage()) && !TextUtils.isEmpty(responseInfo.getText())) {
                    findViewById(R.id.layout_voice_card).setVisibility(View.VISIBLE);
                    findViewById(R.id.iv_music_bg).setVisibility(View.VISIBLE);
                    findViewById(R.id.music_bg_tran).setVisibility(View.VISIBLE);
                    // The title hides only when artist and album are both empty, and it prefers
                    // the artist; with artist empty and album set, the album is shown.
                    mVoiceTitle.setVisibility(TextUtils.isEmpty(responseInfo.getArtist()) && TextUtils.isEmpty(responseInfo.getAlbum()) ? View.GONE : View.VISIBLE);//设置是否显示artist
                    mVoiceTitle.setText(TextUtils.isEmpty(responseInfo.getArtist()) ? responseInfo.getAlbum() : responseInfo.getArtist());//显示artist或者album
                    mVoiceDesc.setText(responseInfo.getTitle());
                    // Rounded corners of radius 4 apply only to the background copy; the icon gets
                    // the plain image.
                    RequestOptions options = new RequestOptions()
                            .optionalCenterInside()
                            .transforms(new Transformation[]{new GlideRoundTransform(OrionCommandPreviewActivity.this, 4)});
                    // The application context ties these loads to the application's lifecycle
                    // rather than this activity's.
                    Glide.with(BaseApp.getAppContext()).load(responseInfo.getImage())
                            .apply(options)
                            .into(mMusicBg);

                    Glide.with(BaseApp.getAppContext()).load(responseInfo.getImage())
                            .into(mVoiceIcon);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * 初始化市场资源
     */
    private void initMarketData() {
        mHeadTextHint.setText(getString(R.string.orion_sdk_command_preview_head_hint, OrionResConfig.getInstance().getName()));
        // The loading dialog stays up until one of the fetch callbacks dismisses it.
        showLoadingDialog();
        getCommandMarketDetail();

    }

    private void getCommandMarketDetail() {
        OrionClient.getInstance().getCommandMarketDetail(mCommandMarketId, new JsonCallback<CommandMarketDetailBean>() {

            @Override
            public void onSucceed(CommandMarketDetailBean commandMarketDetailBean) {
                getCommandMarketDetailSuccess(commandMarketDetailBean);
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                dismissLoadingDialog();

                // A failure that carries code 200 only drops the loading dialog and keeps the
                // screen open; any other code shows a dialog whose button closes the screen.
                if (errorCode != 200) {
                    showDialog(mActivity, msg);
                }
            }

        });
    }

    private void getCommandMarketDetailSuccess(CommandMarketDetailBean commandMarketDetailBean) {
        // The dialog is dismissed before the null check, so a null response leaves an empty screen
        // without a spinner.
        dismissLoadingDialog();
        if (commandMarketDetailBean == null) {
            return;
        }
        mMarketDetailBean = commandMarketDetailBean.getDetail();
        findViewById(R.id.iv_preview_smiling).setVisibility(View.VISIBLE);
        // The button state comes from the server's collected flag; a collected command gets a
        // disabled button.
        onMarketCollected(mMarketDetailBean.isIs_collect());
        String name = OrionResConfig.getInstance().getName();
        // Builds the hint from the configured name: for a name N and command text T it reads
        // 请对N说"NN，T".
        mDisplayHintl.setText("请对" + name + "说\"" + name + name + "，" + mMarketDetailBean.getCommand_text() + "\"");
        mCommandText = mMarketDetailBean.getCommand_text();
        mCommandWord.setText(mCommandText);

        //解析展示信息
        String displayInfo = mMarketDetailBean.getDisplay_info();
        boolean validDisplayInfo = initDisplayInfo(displayInfo);

        if (!validDisplayInfo) {
            showDialog(mActivity, "没有找到资源");
        }
    }

    /**
     * 显示弹窗消息
     */
    private static void showDialog(final Activity activity, String msg) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        DialogUtil.createAlertDialog(activity, "温馨提示", msg, "好的",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                }, "", null).show();
    }

    /**
     * 默认编辑界面
     */
    private void setEditView() {
        mBtnComplete.setText(R.string.orion_sdk_command_edit_command);
        // Ids from COMMAND_EXAMPLE_ID up to COMMAND_EXAMPLE_ID + 2 keep the layout's default hint
        // texts. If COMMAND_EXAMPLE_ID were 100, ids 100, 101 and 102 would skip both hints, and
        // id 103 would get them.
        if (mCommandId < OrionCommandParamsUtil.COMMAND_EXAMPLE_ID || mCommandId >= OrionCommandParamsUtil.COMMAND_EXAMPLE_ID + 3) {
            mHeadTextHint.setText(Html.fromHtml("这是您的" + "<font color='#f86442'>" + "第" + mCommandNum + "个" + "</font>" + "AI口令~"));
            String name = OrionResConfig.getInstance().getName();
            mDisplayHintl.setText("请对" + name + "说\"" + name + name + "，" + mCommandText + "\"");
        }
    }

    /**
     * 默认展示界面
     */
    private void setDispalView(int flag) {
        findViewById(R.id.iv_preview_smiling).setVisibility(View.VISIBLE);
        // Hiding the back arrow, together with the back key handling in onKeyDown, leaves the
        // complete button as the only way off this screen in preview mode.
        findViewById(R.id.iv_left).setVisibility(View.GONE);
        mBtnComplete.setText(R.string.orion_sdk_command_complete_text);
        // Any flag other than CREATE_TASK gets the edit-success wording.
        if (flag == OrionCommandParamsUtil.CREATE_TASK) {
            mHeadTextHint.setText(Html.fromHtml("恭喜您！" + "<font color='#f86442'>" + "第" + mCommandNum + "个" + "</font>" + "AI口令生成成功！"));

        } else {
            mHeadTextHint.setText(Html.fromHtml("恭喜您！" + "<font color='#f86442'>" + "第" + mCommandNum + "个" + "</font>" + "AI口令编辑成功！"));

        }
        String name = OrionResConfig.getInstance().getName();
        mDisplayHintl.setText("请对" + name + "说\"" + name + name + "，" + mCommandText + "\"");

    }

    @Override
    public boolean showPlayer() {
        return false;
    }

    private void initTheme() {
        if (mHandleStatusBar) {
            OrionResConfig.handleTitleBar(this, R.id.rl_top);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_left) {
            finish();
        } else if (id == R.id.tv_complete) {
            // In the market flow the button only collects; the mode branches below apply to the
            // local flow alone.
            if (mCommandType == TYPE_MARKET) {
                onMarketBtnClick();
                return;
            }
            if (mOperationMode == OrionCommandParamsUtil.EDIT_MODE) {//编辑模式
                //编辑-->构建
                Intent buildIntent = new Intent(OrionCommandPreviewActivity.this, OrionCommandBuildActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable(OrionCommandParamsUtil.COMMAND_INFO_KEY, mCommandBean);
                bundle.putInt(OrionCommandParamsUtil.COMMAND_OPERATION_MODE, OrionCommandParamsUtil.EDIT_MODE);
                bundle.putInt(OrionCommandParamsUtil.COMMAND_NUM_KEY, mCommandNum);
                buildIntent.putExtras(bundle);
                startActivity(buildIntent);
            } else if (mOperationMode == OrionCommandParamsUtil.PREVIEW_MODE) {
                //返回AI口令
                //清除堆栈并且打开AI口令页面
                Intent intent = ContainsFragmentActivity.getStartIntent(OrionCommandPreviewActivity.this, OrionCommandFragment.class, "", true, true);
                // setFlags replaces any flags already on the intent; CLEAR_TOP removes the
                // activities above an existing instance of the target from the stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        }

    }


    /**
     * 市场列表领取点击事件
     */
    private void onMarketBtnClick() {
        if (mMarketDetailBean == null) {
            return;
        }
        // A command that is already collected does nothing here; its button is also disabled by
        // onMarketCollected.
        if (!mMarketDetailBean.isIs_collect()) {
            showLoadingDialog();

            OrionClient.getInstance().collectCommandMarketById(mMarketDetailBean.getMarket_command_id(), new JsonCallback<CommandMarketCollectBean>() {
                @Override
                public void onSucceed(CommandMarketCollectBean result) {

                    dismissLoadingDialog();
                    if (result != null) {
                        collectCommandMarketSuccee(result);
                    } else {
                        // A null result is sent through onFailed with its own code and message,
                        // which dismisses the dialog again (the isShowing check makes that
                        // harmless) and shows the message as a toast.
                        onFailed(999, "领取失败");
                    }
                }

                @Override
                public void onFailed(int errorCode, String msg) {
                    dismissLoadingDialog();
                    ToastUtils.showToast(msg);
                }
            });
        }
    }

    private void collectCommandMarketSuccee(CommandMarketCollectBean result) {
        // The report call below runs after finish() too, since finish() does not return early, and
        // it also runs when the server declines, with the server's desc shown as a toast.
        if (result.isIs_collect()) {
            ToastUtils.showToast("领取成功");
            onMarketCollected(true);
            //返回数据
            Intent intent = new Intent();
            intent.putExtra(PARAM_COLLECTED_SUCCESS, true);
            // The caller gets RESULT_OK with PARAM_COLLECTED_SUCCESS set to true only on a
            // confirmed collect.
            setResult(RESULT_OK, intent);
            finish();
        } else {
            ToastUtils.showToast(result.getDesc());
        }

        //上报数据
        CommandReport.report("1", mMarketDetailBean.getCommand_text(), "", mMarketDetailBean.getText(), "2", "2");
    }

    private void onMarketCollected(boolean result) {
        mBtnComplete.setText(result ? R.string.orion_sdk_command_collected_text : R.string.orion_sdk_command_collect_text);
        // The button is enabled exactly while the command is not yet collected.
        mBtnComplete.setEnabled(!result);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In preview mode the back key is consumed, so leaving goes through the complete button.
        if (keyCode == KeyEvent.KEYCODE_BACK && mOperationMode == OrionCommandParamsUtil.PREVIEW_MODE) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 显示弹框
     */
    private void showLoadingDialog() {
        // One dialog is created lazily and reused by every later call.
        if (mLoadingDialog == null) {
            mLoadingDialog = new OrionLoadingDialog.Builder(this).create();
        }
        mLoadingDialog.show();
    }

    /**
     * 隐藏弹框
     */
    private void dismissLoadingDialog() {
        // The isShowing check lets several callbacks call this in a row without harm.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }
}
