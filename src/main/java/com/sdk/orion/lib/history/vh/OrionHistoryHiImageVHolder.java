/*
 * A list-item view holder that shows an image card with zero to three tappable buttons, in a
 * layout picked by a HiButtonType fixed when the holder is built. The create factories inflate one
 * shared layout, initView wires touch listeners and themed button backgrounds, and the chained
 * setters store button texts and load the image. onBindView then keeps the history item and shows
 * or hides the tab rows for the type, applying any texts already set. Every touch listener records
 * Y at ACTION_DOWN and, at ACTION_UP, reports either a click with a type code or a fling to the
 * presenter's operate listener.
 */
package com.sdk.orion.lib.history.vh;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sdk.orion.bean.SpeakerHistory;
import com.sdk.orion.lib.history.OrionSpeakerHistoryView;
import com.sdk.orion.lib.history.R;
import com.sdk.orion.lib.history.mvp.OrionHistoryContract;
import com.sdk.orion.ui.baselibrary.base.BaseViewHolder;
import com.sdk.orion.ui.baselibrary.utils.AttrUtils;
import com.sdk.orion.ui.baselibrary.utils.DimenUtils;
import com.sdk.orion.ui.baselibrary.utils.ImageLoader;

/**
 * 描述:带图片的HI VH
 */
public class OrionHistoryHiImageVHolder extends BaseViewHolder<SpeakerHistory.History, OrionHistoryContract.Presenter> {

    /**
     * Vertical travel threshold, 25dp converted to pixels by DimenUtils, that separates a tap from
     * a fling in every touch listener below.
     */
    private static final int FLING_DISTANCE = DimenUtils.dp2px(25.0F);
    /**
     * Shared by all six listeners; each ACTION_DOWN overwrites it, and the matching ACTION_UP on
     * the same view reads it back.
     */
    private  float OldPressedY;//手指按下时y坐标
    private  float newPressedY;//手指抬起时y坐标

    protected Context mContext;

    /**
     * Kept across binds until a setter replaces them; a null or empty text leaves the matching
     * TextView showing whatever it had before.
     */
    private CharSequence  mFirstText, mSecondText, mThirdText;

    /**
     * Set once in the constructor; it picks the layout branch in onBindView and the click code
     * sent by the play control button.
     */
    private HiButtonType mType;
    private LinearLayout mTabLayout;
    private LinearLayout mTwoTabLayout;
    private ImageView mHiIv;

    private TextView mTvMoreSkill;
    private TextView mTvPlayControl;
    private TextView mTvDeviceInfo;
    private TextView mTvTab1;
    private TextView mTvTab2;

    /**
     * Stays null until the first non-null bind, so a click before that passes null to onClickItem.
     */
    private SpeakerHistory.History mHistory; // 当前的数据实体

    /**
     * Factory without a type, which falls back to the three-button layout.
     */
    public static OrionHistoryHiImageVHolder create(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.orion_sdk_history_item_hi_image, parent, false);
        return new OrionHistoryHiImageVHolder(view, HiButtonType.THREE);
    }

    public static OrionHistoryHiImageVHolder create(ViewGroup parent, @NonNull HiButtonType type) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.orion_sdk_history_item_hi_image, parent, false);
        return new OrionHistoryHiImageVHolder(view, type);
    }

    /**
     * mContext is kept so setImageUrl can resolve the themed placeholder attribute later.
     */
    protected OrionHistoryHiImageVHolder(View itemView, @NonNull HiButtonType type) {
        super(itemView);
        mContext = itemView.getContext();
        mType = type;
    }

    @Override
    public void initView() {
        mTabLayout = (LinearLayout) itemView.findViewById(R.id.hi_tab_layout);
        mTwoTabLayout = (LinearLayout) itemView.findViewById(R.id.hi_two_tab_layout);

        mHiIv = (ImageView) itemView.findViewById(R.id.image);
        //给图片按钮设置手指监听事件
        mHiIv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()){
                    case MotionEvent.ACTION_DOWN:  //手指压下屏幕
                        OldPressedY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:  //手指离开屏幕
                        newPressedY = event.getY();
                        // Math.abs makes upward and downward moves count the same. For example, a
                        // down at y=100 and an up at y=130 give 30 px, which is a click if
                        // FLING_DISTANCE is more than 30 px and a fling otherwise.
                        if (Math.abs(newPressedY-OldPressedY)<FLING_DISTANCE) {//Y改变的距离小于FLING_DISTANCE像素时视为点击
                            onItemClickByType(OrionSpeakerHistoryView.TYPE_HI_IMAGE_NOBUTTOM);
                        }else{
                            onItemHiFlingType(OrionSpeakerHistoryView.TYPE_HI_IMAGE_NOBUTTOM);
                        }
                        break;
                }
                // 如果此处返回false事件不会被消耗，
                // 返回true的话ACTION_UP 能够获取到
                return true;
            }
        });

        // More-skill button: a tap reports TYPE_HI_IMAGE_ONE, the same code as tab 1. As in every
        // listener, the fling branch passes NOBUTTOM, which onItemHiFlingType ignores.
        itemView.findViewById(R.id.hi_more_skill).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()){
                    case MotionEvent.ACTION_DOWN:  //手指压下屏幕
                        OldPressedY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:  //手指离开屏幕
                        newPressedY = event.getY();
                        if (Math.abs(newPressedY-OldPressedY)<FLING_DISTANCE) {//Y改变的距离小于FLING_DISTANCE像素时视为点击
                            onItemClickByType(OrionSpeakerHistoryView.TYPE_HI_IMAGE_ONE);
                        }else{
                            onItemHiFlingType(OrionSpeakerHistoryView.TYPE_HI_IMAGE_NOBUTTOM);
                        }
                        break;
                }
                // 如果此处返回false事件不会被消耗，
                // 返回true的话ACTION_UP 能够获取到
                return true;
            }
        });
        itemView.findViewById(R.id.hi_play_control).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()){
                    case MotionEvent.ACTION_DOWN:  //手指压下屏幕
                        OldPressedY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:  //手指离开屏幕
                        newPressedY = event.getY();
                        if (Math.abs(newPressedY-OldPressedY)<FLING_DISTANCE) {//Y改变的距离小于FLING_DISTANCE像素时视为点击
                            // In the ONE layout the play control is the only button shown, so it
                            // reports ONE. In the other layouts it is the middle of three and
                            // reports TWO.
                            if (mType == HiButtonType.ONE) {
                                onItemClickByType(OrionSpeakerHistoryView.TYPE_HI_IMAGE_ONE);
                            } else {
                                onItemClickByType(OrionSpeakerHistoryView.TYPE_HI_IMAGE_TWO);
                            }
                        }else{
                            onItemHiFlingType(OrionSpeakerHistoryView.TYPE_HI_IMAGE_NOBUTTOM);
                        }
                        break;
                }
                // 如果此处返回false事件不会被消耗，
                // 返回true的话ACTION_UP 能够获取到
                return true;
            }
        });
        // Device-info button, the third slot of the three-button row, reports TYPE_HI_IMAGE_THREE.
        itemView.findViewById(R.id.hi_device_info).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()){
                    case MotionEvent.ACTION_DOWN:  //手指压下屏幕
                        OldPressedY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:  //手指离开屏幕
                        newPressedY = event.getY();
                        if (Math.abs(newPressedY-OldPressedY)<FLING_DISTANCE) {//Y改变的距离小于FLING_DISTANCE像素时视为点击
                            onItemClickByType(OrionSpeakerHistoryView.TYPE_HI_IMAGE_THREE);
                        }else{
                            onItemHiFlingType(OrionSpeakerHistoryView.TYPE_HI_IMAGE_NOBUTTOM);
                        }
                        break;
                }
                // 如果此处返回false事件不会被消耗，
                // 返回true的话ACTION_UP 能够获取到
                return true;
            }
        });
        // First tab of the two-tab row reports TYPE_HI_IMAGE_ONE.
        itemView.findViewById(R.id.hi_tab_1).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()){
                    case MotionEvent.ACTION_DOWN:  //手指压下屏幕
                        OldPressedY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:  //手指离开屏幕
                        newPressedY = event.getY();
                        if (Math.abs(newPressedY-OldPressedY)<FLING_DISTANCE) {//Y改变的距离小于FLING_DISTANCE像素时视为点击
                            onItemClickByType(OrionSpeakerHistoryView.TYPE_HI_IMAGE_ONE);
                        }else{
                            onItemHiFlingType(OrionSpeakerHistoryView.TYPE_HI_IMAGE_NOBUTTOM);
                        }
                        break;
                }
                // 如果此处返回false事件不会被消耗，
                // 返回true的话ACTION_UP 能够获取到
                return true;
            }
        });
        // Second tab of the two-tab row reports TYPE_HI_IMAGE_TWO.
        itemView.findViewById(R.id.hi_tab_2).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()){
                    case MotionEvent.ACTION_DOWN:  //手指压下屏幕
                        OldPressedY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:  //手指离开屏幕
                        newPressedY = event.getY();
                        if (Math.abs(newPressedY-OldPressedY)<FLING_DISTANCE) {//Y改变的距离小于FLING_DISTANCE像素时视为点击
                            onItemClickByType(OrionSpeakerHistoryView.TYPE_HI_IMAGE_TWO);
                        }else{
                            onItemHiFlingType(OrionSpeakerHistoryView.TYPE_HI_IMAGE_NOBUTTOM);
                        }
                        break;
                }
                // 如果此处返回false事件不会被消耗，
                // 返回true的话ACTION_UP 能够获取到
                return true;
            }
        });

        // These TextViews receive the stored button texts in the handleType methods, so they must
        // be found before the first onBindView.
        mTvMoreSkill = (TextView) itemView.findViewById(R.id.tv_more_skill);
        mTvPlayControl = (TextView) itemView.findViewById(R.id.tv_play_control);
        mTvDeviceInfo = (TextView) itemView.findViewById(R.id.tv_device_info);
        mTvTab1 = (TextView) itemView.findViewById(R.id.tv_tab_1);
        mTvTab2 = (TextView) itemView.findViewById(R.id.tv_tab_2);

        configBackground();
    }

    /**
     * Applies the same themed drawable attribute to all five button containers. setBackground
     * exists only from API 16 (JELLY_BEAN), so older devices use setBackgroundDrawable.
     */
    private void configBackground() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            itemView.findViewById(R.id.hi_more_skill).setBackground(AttrUtils.getDrawableAttr(
                    itemView.getContext(), R.attr.orion_sdk_history_hi_image_button_background));
            itemView.findViewById(R.id.hi_play_control).setBackground(AttrUtils.getDrawableAttr(
                    itemView.getContext(), R.attr.orion_sdk_history_hi_image_button_background));
            itemView.findViewById(R.id.hi_device_info).setBackground(AttrUtils.getDrawableAttr(
                    itemView.getContext(), R.attr.orion_sdk_history_hi_image_button_background));
            itemView.findViewById(R.id.hi_tab_1).setBackground(AttrUtils.getDrawableAttr(
                    itemView.getContext(), R.attr.orion_sdk_history_hi_image_button_background));
            itemView.findViewById(R.id.hi_tab_2).setBackground(AttrUtils.getDrawableAttr(
                    itemView.getContext(), R.attr.orion_sdk_history_hi_image_button_background));
        } else {
            itemView.findViewById(R.id.hi_more_skill).setBackgroundDrawable(AttrUtils.getDrawableAttr(
                    itemView.getContext(), R.attr.orion_sdk_history_hi_image_button_background));
            itemView.findViewById(R.id.hi_play_control).setBackgroundDrawable(AttrUtils.getDrawableAttr(
                    itemView.getContext(), R.attr.orion_sdk_history_hi_image_button_background));
            itemView.findViewById(R.id.hi_device_info).setBackgroundDrawable(AttrUtils.getDrawableAttr(
                    itemView.getContext(), R.attr.orion_sdk_history_hi_image_button_background));
            itemView.findViewById(R.id.hi_tab_1).setBackgroundDrawable(AttrUtils.getDrawableAttr(
                    itemView.getContext(), R.attr.orion_sdk_history_hi_image_button_background));
            itemView.findViewById(R.id.hi_tab_2).setBackgroundDrawable(AttrUtils.getDrawableAttr(
                    itemView.getContext(), R.attr.orion_sdk_history_hi_image_button_background));
        }
    }

    @Override
    public void onBindView(@Nullable SpeakerHistory.History item) {
        // A null item returns early, so mHistory and the visible layout stay as the previous bind
        // left them.
        if (item == null) {
            return;
        }
        this.mHistory = item;
        if (mType == HiButtonType.ONE) {
            handleTypeOne();
        } else if (mType == HiButtonType.TWO) {
            handleTypeTwo();
        } else if (mType == HiButtonType.THREE) {
            handleTypeThree();
        } else if (mType == HiButtonType.NOBUTTOM) {
            handleTypeNoButton();
        }

    }
    /**
     * Hides both tab rows. The side buttons use INVISIBLE, which keeps their space, unlike the
     * GONE used for the rows.
     */
    private void handleTypeNoButton() {
        mTabLayout.setVisibility(View.GONE);
        mTwoTabLayout.setVisibility(View.GONE);
        itemView.findViewById(R.id.hi_more_skill).setVisibility(View.INVISIBLE);
        itemView.findViewById(R.id.hi_device_info).setVisibility(View.INVISIBLE);
    }

    /**
     * Shows the three-slot row with only the middle play control visible; its INVISIBLE neighbours
     * keep it centered. The first stored text goes on that single button.
     */
    private void handleTypeOne() {
        mTabLayout.setVisibility(View.VISIBLE);
        mTwoTabLayout.setVisibility(View.GONE);
        itemView.findViewById(R.id.hi_more_skill).setVisibility(View.INVISIBLE);
        itemView.findViewById(R.id.hi_device_info).setVisibility(View.INVISIBLE);

        if (!TextUtils.isEmpty(mFirstText)) {
            // 标题文字 设置为mFirstText
            mTvPlayControl.setText(mFirstText);
        }
    }

    /**
     * Shows only the two-tab row and sets the first and second texts on its tabs. It leaves the
     * visibility of hi_more_skill and hi_device_info unchanged.
     */
    private void handleTypeTwo() {
        mTabLayout.setVisibility(View.GONE);
        mTwoTabLayout.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(mFirstText)) {
            // 标题文字 设置为 mFirstText
            mTvTab1.setText(mFirstText);
        }
        if (!TextUtils.isEmpty(mSecondText)) {

            // 标题文字 设置为mSecondText
            mTvTab2.setText(mSecondText);
        }
    }

    /**
     * Makes both side buttons visible again in case a NOBUTTOM or ONE layout set them INVISIBLE.
     * Texts map first to more-skill, second to play control and third to device info.
     */
    private void handleTypeThree() {
        mTabLayout.setVisibility(View.VISIBLE);
        mTwoTabLayout.setVisibility(View.GONE);
        itemView.findViewById(R.id.hi_more_skill).setVisibility(View.VISIBLE);
        itemView.findViewById(R.id.hi_device_info).setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(mFirstText)) {
            mTvMoreSkill.setText(mFirstText);
        }
        if (!TextUtils.isEmpty(mSecondText)) {
            mTvPlayControl.setText(mSecondText);
        }
        if (!TextUtils.isEmpty(mThirdText)) {
            mTvDeviceInfo.setText(mThirdText);
        }
    }

    /**
     * 设置第一个按钮的文字
     */
    public OrionHistoryHiImageVHolder setFirstButtonText(@NonNull CharSequence text) {
        // Only stored here; it shows up on the next onBindView through the handleType methods. It
        // returns this so the setters can be chained.
        mFirstText = text;
        return this;
    }

    /**
     * 设置 图片显示链接地址
     */
    public OrionHistoryHiImageVHolder setImageUrl(@NonNull String url) {
        // An empty url does nothing, so the ImageView keeps its earlier image. Otherwise the
        // themed placeholder is set first and stays until ImageLoader puts the loaded bitmap into
        // mHiIv. This needs initView to have run, because mHiIv is assigned there.
        if (!TextUtils.isEmpty(url)) {
            //占位图
            mHiIv.setImageResource(AttrUtils.getAttrId(mContext, R.attr.orion_sdk_history_hi_image_src_loading));
            ImageLoader.loadBitmapImage(url, mHiIv);
        }
        return this;
    }

    /**
     * 设置第二个按钮的文字
     */
    public OrionHistoryHiImageVHolder setSecondButtonText(@NonNull CharSequence text) {
        mSecondText = text;
        return this;
    }

    /**
     * 设置第三个按钮的文字
     */
    public OrionHistoryHiImageVHolder setThirdButtonText(@NonNull CharSequence text) {
        mThirdText = text;
        return this;
    }

    /**
     * 按钮点击操作
     * @param type 按钮标志
     */
    private void onItemClickByType(int type) {
        // Forwards the button code and the item from the latest non-null bind. getPresenter() must
        // return a presenter with an operate listener by the time a tap arrives.
        getPresenter().getOperateListener().onClickItem(type, mHistory);
    }

    /**
     * 滑动操作
     * @param type 按钮标志
     */
    private void onItemHiFlingType(int type) {
        // The type argument is not used; a fling reports neither the code nor mHistory.
        getPresenter().getOperateListener().onFlingHiItem();
    }

    /**
     * Chooses which buttons the card shows; handleTypeNoButton serves NOBUTTOM.
     */
    public enum HiButtonType {
        ONE,  // 单个button
        TWO,  // 2个button
        THREE,//3个button
        NOBUTTOM,//无button
    }
}
