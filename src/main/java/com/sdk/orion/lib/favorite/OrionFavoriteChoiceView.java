/*
 * Header row for a favorites list that switches between a normal mode and a choice mode for
 * multi-select and delete. In normal mode it shows the music icon, the title and the action text;
 * in choice mode it shows the select-all image, the choice title and the action text. A click on
 * the action text enters choice mode when it is off. Once in choice mode, that click either
 * deletes or cancels, according to mActionState. The select-all image flips mSelectAll and moves
 * the action between cancel and delete. Each change is reported through the OnActionCallback set
 * by setOnActionCallback.
 */
package com.sdk.orion.lib.favorite;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 全选、删除
 */
public class OrionFavoriteChoiceView extends RelativeLayout implements View.OnClickListener {
    /**
     * These values go into mActionState through setActionState, which picks the action text, and
     * onClick branches on them.
     */
    public static final int ACTION_STATE_NORMAL = 0;                                            //正常状态，显示 多选
    public static final int ACTION_STATE_CANCEL = 1;                                            //取消状态，显示 取消
    public static final int ACTION_STATE_DELETE = 2;                                            //删除状态，显示 删除

    /**
     * Changed by the select-all image click and by setSelectAll; read back through isSelectAll.
     */
    private boolean mSelectAll;                                                                 //选择全部
    private boolean mIsShowChoice;                                                              //是否显示编辑模式

    private ImageView mMusicIv,mChoiceIv;
    private TextView mTitleTv,mTitleChoiceTv,mActionTv;
    private OnActionCallback mOnActionCallback;

    /**
     * Decides what a click on the action text does while choice mode is on: DELETE calls
     * onActionDeleteAll and CANCEL leaves choice mode.
     */
    private int mActionState;                                                                   //当前文本对应的执行操作

    public OrionFavoriteChoiceView(Context context) {
        this(context,null);
    }

    public OrionFavoriteChoiceView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }
    public OrionFavoriteChoiceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            // The header layout is attached to this view itself, so the child ids looked up in
            // onFinishInflate resolve among this view's own children.
            inflater.inflate(R.layout.orion_sdk_layout_favorite_header, this, true);
        }
    }
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The view fields stay null until this runs, so the setters and showChoice must not be
        // called before it.
        mMusicIv = findViewById(R.id.image);
        mChoiceIv = findViewById(R.id.image_choice);
        mTitleTv = findViewById(R.id.title);
        mTitleChoiceTv = findViewById(R.id.title_choice);
        mActionTv = findViewById(R.id.action);

        mChoiceIv.setOnClickListener(this);
        mActionTv.setOnClickListener(this);
    }

    public boolean isShowChoice() {return mIsShowChoice;}

    /**
     * Swaps which icon and title are visible, resets the action state for the new mode, and then
     * tells the callback, if there is one, the new mode.
     */
    public void showChoice(boolean isShow) {
        mIsShowChoice = isShow;
        if (mIsShowChoice) {
            mMusicIv.setVisibility(View.GONE);
            mChoiceIv.setVisibility(View.VISIBLE);
            mTitleTv.setVisibility(View.GONE);
            mTitleChoiceTv.setVisibility(View.VISIBLE);
            // Entering choice mode always starts at CANCEL, even if a select-all was done before.
            setActionState(ACTION_STATE_CANCEL);
        } else {
            mMusicIv.setVisibility(View.VISIBLE);
            mChoiceIv.setVisibility(View.GONE);
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleChoiceTv.setVisibility(View.GONE);
            setActionState(ACTION_STATE_NORMAL);
            // Only the image's selected look is cleared here; mSelectAll keeps its value.
            mChoiceIv.setSelected(false);
        }
        if (mOnActionCallback != null) {
            mOnActionCallback.onChoiceViewUpdate(mIsShowChoice);
        }
    }

    public boolean isSelectAll() {return mSelectAll;}

    @Override
    public void onClick(View view) {
        int viewId = view.getId();

        if (viewId == R.id.image_choice) {
            // Without a callback the select-all click is ignored completely, so neither mSelectAll
            // nor the image changes.
            if (mOnActionCallback == null) return;

            mSelectAll = !mSelectAll;
            mChoiceIv.setSelected(mSelectAll);
            mOnActionCallback.onActionSelectAll(mSelectAll);

            // Select-all on turns the action into delete (selected look); off turns it back into
            // cancel.
            if (mSelectAll) setActionState(ACTION_STATE_DELETE);
            else setActionState(ACTION_STATE_CANCEL);
        } else if (viewId == R.id.action) {
            // The first click outside choice mode only opens choice mode; the callback is still
            // told through showChoice even when no delete or cancel runs.
            if (!isShowChoice()) {
                showChoice(true);
                return;
            }
            if (mOnActionCallback == null) return;

            // In the NORMAL state nothing happens here, since that state is only set outside
            // choice mode.
            if (mActionState == ACTION_STATE_DELETE) {
                mOnActionCallback.onActionDeleteAll();
            } else if (mActionState == ACTION_STATE_CANCEL) {
                showChoice(false);
            }
        }
    }

    public void setTitleTv(String s) {mTitleTv.setText(s);}
    public void setMusicIv(@DrawableRes int drawableId) {mMusicIv.setImageResource(drawableId);}
    public void setTitleChoiceText(String s) {mTitleChoiceTv.setText(s);}
    /**
     * Sets the flag and the image look together but does not call the callback or change the
     * action state.
     */
    public void setSelectAll(boolean b) {mSelectAll = b;mChoiceIv.setSelected(b);}

    /**
     * 更新当前按钮对应的操作状态
     * @param state
     */
    public void setActionState(int state) {
        // Any value other than the three constants is stored but leaves the action text and its
        // selected look unchanged.
        mActionState = state;
        switch (mActionState) {
            case ACTION_STATE_NORMAL:
                mActionTv.setText(getContext().getString(R.string.orion_sdk_music_select_many_text));
                mActionTv.setSelected(false);
                break;
            case ACTION_STATE_CANCEL:
                mActionTv.setText(getContext().getString(R.string.orion_sdk_music_select_cancel));
                mActionTv.setSelected(false);
                break;
            case ACTION_STATE_DELETE:
                mActionTv.setText(getContext().getString(R.string.orion_sdk_music_delete_select));
                mActionTv.setSelected(true);
                break;
                default:
                    break;
        }
    }

    public void setOnActionCallback(OnActionCallback callback) { mOnActionCallback = callback;}

    public interface OnActionCallback{
        void onChoiceViewUpdate(boolean isShowChoice);
        void onActionSelectAll(boolean isSelect);

        void onActionDeleteAll();
    }
}
