/*
 * Shows a failure message with one action button inside a frame, switching between
 * network-failure, login-failure and custom-message modes. The host picks a mode with setType or
 * setTypeByErrorCode and registers a TryAgainCallback. A button tap then either clears the login
 * state or passes the current mode back to that callback.
 */
package com.qualefen.robotkidmobile.widget.net;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.manager.UserManager;

/**
 * @Desc 网络连接失败提示View
 */
public class NetWorkErrorViewForSound extends FrameLayout implements View.OnClickListener{

    /**
     * These are the mode codes held in type. setType recognises only these three; any other value
     * is stored without changing the texts.
     */
    private static final int TYPE_CONNECT_NETWORK = 1;
    private static final int TYPE_LOGIN_FAIL = 2;
    private static final int TYPE_CUSTOM = 3;

    private TextView tryButton;
    private TextView tipText;

    private int type;
    private Context context;
    private String errorText;
    private TryAgainCallback callback;
    public NetWorkErrorViewForSound(Context context) {
        super(context);
        init(context);
    }

    public NetWorkErrorViewForSound(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NetWorkErrorViewForSound(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * All three constructors share this step. It inflates the layout into this frame, so both ids
     * must exist there, and it starts in network-failure mode without setting any text.
     */
    private void init(Context context){
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_network_error, this);
        tryButton = (TextView) findViewById(R.id.btn_try);
        tipText = (TextView) findViewById(R.id.tip_network_error);
        tryButton.setOnClickListener(this);
        type = TYPE_CONNECT_NETWORK;
    }

    /**
     * The text is only stored here. It appears at the next setType(TYPE_CUSTOM), and an empty
     * value at that point falls back to the network-failure tip.
     */
    public void setErrorText(String text) {
        this.errorText = text;
    }

    public interface TryAgainCallback{
        void onTryAgain(int type);
    }

    @Override
    public void onClick(View v) {
        // Nothing happens without a registered callback, even in login-failure mode. In that mode
        // the callback is not told; the login state is cleared instead.
        if(tryButton == v){
            if(callback != null){
                if(type == TYPE_LOGIN_FAIL){
                    logout();
                }else{
                    callback.onTryAgain(type);
                }
            }
        }
    }

    private void logout(){
        UserManager.getInstance().clearLoginState(false);
    }

    public void setNetworkViewCallback(TryAgainCallback callback){
        this.callback = callback;
    }

    /**
     * Either of these two codes selects login-failure mode. Every other code, zero included,
     * selects network-failure mode, so this path never yields the custom mode.
     */
    public void setTypeByErrorCode(int errorCode) {
        if(errorCode == 100107||errorCode == 100004){
            setType(TYPE_LOGIN_FAIL);
        }else{
            setType(TYPE_CONNECT_NETWORK);
        }
    }

    public void setType(int type){
        this.type = type;
        if(type == TYPE_CONNECT_NETWORK){
            tipText.setText(R.string.tip_network_connect_fail);
            tryButton.setText(R.string.string_refresh_text);
        }else if(type == TYPE_LOGIN_FAIL){
            tipText.setText(R.string.tip_network_login_fail);
            tryButton.setText(R.string.string_login_exit_text);
        }else if(type == TYPE_CUSTOM){
            if (TextUtils.isEmpty(errorText)) {
                tipText.setText(R.string.tip_network_connect_fail);
            } else {
                tipText.setText(errorText);
            }
            tryButton.setText(R.string.string_refresh_text);
        }
    }

    public int getType(){
        return type;
    }
}
