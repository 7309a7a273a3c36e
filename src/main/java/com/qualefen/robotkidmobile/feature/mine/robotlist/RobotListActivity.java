/*
 * Lists the robots of every family the user is in and switches the current robot on a tap. Each
 * onResume reloads the list through RobotListInteractor on the shared use case handler, replacing
 * the robots field that RobotAdapter reads. The current robot is the one whose rsn matches the
 * saved currentRsn, checked again at each bind. Picking a robot switches family through
 * UserManager only when it is not already current, then closes the screen.
 */
package com.qualefen.robotkidmobile.feature.mine.robotlist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.qualefen.common.bean.ErrorResponse;
import com.qualefen.common.domain.UseCase;
import com.qualefen.data.family.FamilyRobotSlot;
import com.qualefen.data.prefs.PrefsProvider;
import com.qualefen.family.ServiceLocator;
import com.qualefen.family.interactor.RobotListInteractor;
import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.base.BaseActivity;
import com.qualefen.robotkidmobile.family.ScanShowActivity;
import com.qualefen.robotkidmobile.manager.UserManager;
import com.qualefen.robotkidmobile.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Device management: the robots of all the user's families. Tapping one makes it the current
 * robot; the menu adds a new one through the QR scanner.
 */
public class RobotListActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_empty)
    TextView mEmptyText;

    /**
     * Owned by the activity and filled only in onSuccess. The adapter reads it by position, so it
     * must be changed before notifyDataSetChanged.
     */
    private final List<FamilyRobotSlot> robots = new ArrayList<>();
    private final RobotAdapter adapter = new RobotAdapter();

    public static void start(Context context) {
        context.startActivity(new Intent(context, RobotListActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_robot_list;
    }

    @Override
    protected String getScreenTitle() {
        return getString(R.string.device_manage);
    }

    @Override
    protected String getMenuText() {
        return getString(R.string.add_new_device);
    }

    @Override
    protected void onMenuAction() {
        ScanShowActivity.start(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bound views are used right after super.onCreate, so they must be bound by the time
        // it returns.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume, so a robot added through the scanner shows up when the user
        // comes back.
        loadRobots();
    }

    private void loadRobots() {
        showChildLoading();
        ServiceLocator.getUseCaseHandler().execute(ServiceLocator.getRobotListInteractor(),
                new RobotListInteractor.RobotListParams("", "", "", "all"),
                new UseCase.UseCaseCallback<RobotListInteractor.RobotListSuccess>() {
                    @Override
                    public void onSuccess(RobotListInteractor.RobotListSuccess response) {
                        // Called on both outcomes, pairing the showChildLoading at the start of
                        // loadRobots.
                        showNoChild();
                        // The list is replaced, not appended to, so repeated resumes never
                        // duplicate rows. A null list leaves it empty and shows the empty text.
                        robots.clear();
                        if (response.getRobots() != null) {
                            robots.addAll(response.getRobots());
                        }
                        adapter.notifyDataSetChanged();
                        mEmptyText.setVisibility(robots.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(ErrorResponse error) {
                        showNoChild();
                        // On error the previous rows stay as they were; only a toast is shown.
                        ToastUtil.showToast(getString(R.string.tip_network_connect_fail));
                    }
                });
    }

    private void onRobotClick(FamilyRobotSlot slot) {
        // Tapping the current robot skips the switch but still closes the screen.
        if (!isCurrent(slot)) {
            UserManager.getInstance().switchFamily(slot);
        }
        finish();
    }

    private static boolean isCurrent(FamilyRobotSlot slot) {
        // A slot with no robot is never current. TextUtils.equals treats two nulls as equal, so a
        // robot without an rsn counts as current while no rsn is saved.
        return slot.getRobot() != null
                && TextUtils.equals(slot.getRobot().getRsn(), PrefsProvider.getPrefs().currentRsn().get());
    }

    private class RobotAdapter extends RecyclerView.Adapter<RobotHolder> {
        @NonNull
        @Override
        public RobotHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RobotHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_robot_list, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RobotHolder holder, int position) {
            FamilyRobotSlot slot = robots.get(position);
            holder.nameText.setText(slot.getRobotName());
            holder.familyText.setText(slot.getFamilyName());
            // Worked out at bind time, so the label follows the saved rsn as of the last bind.
            holder.currentText.setVisibility(isCurrent(slot) ? View.VISIBLE : View.GONE);
            // The listener captures the slot bound now, so a recycled row always acts on its
            // current item.
            holder.itemView.setOnClickListener(v -> onRobotClick(slot));
        }

        @Override
        public int getItemCount() {
            return robots.size();
        }
    }

    private static class RobotHolder extends RecyclerView.ViewHolder {
        final TextView nameText;
        final TextView familyText;
        final TextView currentText;

        RobotHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_robot_name);
            familyText = itemView.findViewById(R.id.tv_family_name);
            currentText = itemView.findViewById(R.id.tv_current);
        }
    }
}
