/*
 * Shows a robot's name and serial in a full-screen dialog and offers connect and delete actions to
 * a RobotActionListener. Callers pass the slot, and whether deleting is allowed, through
 * setRobotSlot before showing. onViewCreated compares the slot's serial with the robot serial
 * stored in preferences: a match shows the connected image and hides the connect button. Each
 * action button tells the listener, if one is set, and then closes the dialog.
 */
package com.qualefen.robotkidmobile.feature.familymembers;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualefen.data.family.FamilyRobotSlot;
import com.qualefen.data.prefs.PrefsProvider;
import com.qualefen.robotkidmobile.R;

public class RobotInfoDialog extends DialogFragment{

    @BindView(R.id.fv_close)
    View mCloseView;
    @BindView(R.id.iv_status)
    ImageView mStatusImage;
    @BindView(R.id.title)
    TextView mTitleText;
    @BindView(R.id.desc)
    TextView mDescText;
    @BindView(R.id.btn_connect)
    View mConnectView;
    @BindView(R.id.btn_delete)
    View mDeleteView;

    private FamilyRobotSlot robotSlot;
    /**
     * Chooses whether the delete button is shown; it is read only when a slot is present.
     */
    private boolean showDeleteButton;
    private RobotActionListener listener;

    public static RobotInfoDialog newInstance(){
        Bundle args = new Bundle();
        RobotInfoDialog fragment = new RobotInfoDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Makes the window transparent and full screen once the dialog exists, so the layout draws
        // its own background.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_robot_info, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // Handlers are attached even when robotSlot is null, so the listener can then receive a
        // null slot.
        mCloseView.setOnClickListener(this::onCloseClick);
        mConnectView.setOnClickListener(this::onConnectClick);
        mDeleteView.setOnClickListener(this::onDeleteClick);

        if (robotSlot != null){
            mTitleText.setText(robotSlot.getRobotName());
            // The model line is fixed text; only the serial comes from the slot.
            mDescText.setText("设备型号:BBL-L-1\n"
                    +"设备序号:"
                    + robotSlot.getRsn());
            // Example: a stored serial equal to getRsn hides the connect button and shows the
            // connected image. A different or missing stored serial shows the button.
            CharSequence currentRSN = PrefsProvider.getPrefs().robotSn().get();
            boolean isRobotConnected = TextUtils.equals(currentRSN, robotSlot.getRsn());
            mConnectView.setVisibility(isRobotConnected ? View.GONE : View.VISIBLE);
            // Without a slot this line is skipped, so the delete button keeps the visibility set
            // in the layout.
            mDeleteView.setVisibility(showDeleteButton ? View.VISIBLE : View.GONE);
            mStatusImage.setImageResource(isRobotConnected ? R.drawable.image_device_connected : R.drawable.image_device_unconnected);
        }
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    /**
     * The listener is notified before dismiss. Without a listener, the tap only closes the dialog.
     */
    private void onConnectClick(View v){
        if (listener != null) {
            listener.onConnect(robotSlot);
        }
        dismiss();
    }

    private void onDeleteClick(View v){
        if (listener != null) {
            listener.onDelete(robotSlot);
        }
        dismiss();
    }

    /**
     * Both values are read in onViewCreated, so calling this after the view exists does not update
     * the dialog.
     */
    public void setRobotSlot(FamilyRobotSlot robotSlot, boolean showDelete) {
        this.robotSlot = robotSlot;
        this.showDeleteButton = showDelete;
    }

    public void setListener(RobotActionListener listener){
        this.listener = listener;
    }

    public interface RobotActionListener{
        void onConnect(FamilyRobotSlot robotSlot);
        void onDelete(FamilyRobotSlot robotSlot);
    }

}
