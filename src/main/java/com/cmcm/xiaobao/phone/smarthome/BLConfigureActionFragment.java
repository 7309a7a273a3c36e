/*
 * Offers a single-choice list of action labels for one button, with labels already used by the
 * other buttons shown disabled through BLActionConfigureAdapter. A tap returns the label's name
 * part as "selected_action" with RESULT_OK and finishes, which BLActionFragment handles in
 * onActivityResult.
 */
package com.cmcm.xiaobao.phone.smarthome;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cmcm.xiaobao.phone.smarthome.baseui.BaseFragment;
import com.cmcm.xiaobao.phone.smarthome.baseui.ContainsFragmentActivity;
import com.cmcm.xiaobao.phone.smarthome.widget.NormalRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class BLConfigureActionFragment extends BaseFragment {

    /**
     * The extra keys written here are the ones onReadArguments reads back, and the screen title is
     * fixed.
     */
    public static final Intent createIntent(Context context, ArrayList<String> selectedList, ArrayList<String> actionList) {
        Intent intent = ContainsFragmentActivity.createIntent(context,
                BLConfigureActionFragment.class, "红外配置");
        intent.putStringArrayListExtra("selected_list", selectedList);
        intent.putStringArrayListExtra("action_list", actionList);
        return intent;
    }

    private List<String> selectedList;
    private List<String> actionList;

    @Override
    protected void onReadArguments(Bundle arguments) {
        super.onReadArguments(arguments);
        selectedList = arguments.getStringArrayList("selected_list");
        actionList = arguments.getStringArrayList("action_list");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sh_sdk_device_configure_action_fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        RecyclerView recyclerView = (RecyclerView) findView(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // selectedList may be null, which the adapter treats as no label being taken.
        BLActionConfigureAdapter adapter = new BLActionConfigureAdapter(selectedList);
        adapter.setItems(actionList);
        adapter.setItemClickListener(new NormalRecyclerViewAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int position) {
                selectAction(view, (String) data, position);
            }

            @Override
            public void onItemLongClick(View view, Object data, int position) {
                longSelectAction(view, (String) data, position);
            }

            // 选择动作
            public void selectAction(View view, String str, int position) {
                // 只能单选
                Intent intent = new Intent();
                // Keeps only the text before the first "==="; for example, "其他=== " yields "其他",
                // which BLActionFragment maps to the empty function.
                intent.putExtra("selected_action", str.split("===")[0]);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }

            // A long press has no effect.
            public void longSelectAction(View view, String str, int position) {
            }
        });
        recyclerView.setAdapter(adapter);
    }
}
