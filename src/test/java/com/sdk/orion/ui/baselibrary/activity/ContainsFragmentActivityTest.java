/*
 * Builds ContainsFragmentActivity and SingleTaskContainsFragmentActivity from their start intents
 * around a small test fragment. It checks the title bar, how extras reach the fragment, recreation
 * and the back button. PageFragment shows its "word" argument in a text view, and that is how each
 * test sees what reached the fragment.
 */
package com.sdk.orion.ui.baselibrary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sdk.orion.ui.baselibrary.R;
import com.sdk.orion.ui.baselibrary.UiTestApp;
import com.sdk.orion.ui.baselibrary.fragment.BaseFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = UiTestApp.class)
public class ContainsFragmentActivityTest {

    /**
     * Public and static, as Android requires for a fragment the framework can re-create from its
     * class after recreation.
     */
    public static class PageFragment extends BaseFragment {
        @Override
        protected int getLayoutId() {
            // Borrows an existing layout only for its title text view.
            return R.layout.orion_sdk_fragment_my_voice_print_reading_end;
        }

        @Override
        protected void initView() {
            ((TextView) findViewById(R.id.tv_reading_end_title)).setText(getArguments().getString("word"));
        }
    }

    @Test
    public void builderOpensTheFragmentUnderItsTitle() {
        Intent intent = FragActivityBuilder.create(RuntimeEnvironment.getApplication(), PageFragment.class)
                .title("Page").putExtra("word", "hello").getIntent();
        // setup runs create, start, resume and visible, so the fragment's view exists when the
        // assertions run.
        ContainsFragmentActivity activity = Robolectric.buildActivity(ContainsFragmentActivity.class, intent).setup().get();

        assertEquals("Page", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("hello", ((TextView) activity.findViewById(R.id.tv_reading_end_title)).getText().toString());
        // The left icon in the top bar acts as back and finishes the host.
        activity.findViewById(R.id.iv_left).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void recreatedHostKeepsOneFragment() {
        Intent intent = FragActivityBuilder.create(RuntimeEnvironment.getApplication(), PageFragment.class)
                .putExtra("word", "hello").getIntent();
        // recreate destroys the activity and builds a new one from saved state. A count of one
        // shows that the restored fragment is not joined by a second copy.
        ContainsFragmentActivity activity = Robolectric.buildActivity(ContainsFragmentActivity.class, intent).setup().recreate().get();

        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        assertEquals("hello", ((TextView) activity.findViewById(R.id.tv_reading_end_title)).getText().toString());
    }

    @Test
    public void singleTaskHostHidesItsTopBarAndPassesTheBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("word", "x");
        Intent intent = SingleTaskContainsFragmentActivity.getStartIntent(RuntimeEnvironment.getApplication(),
                PageFragment.class, "", true, true, bundle);
        SingleTaskContainsFragmentActivity activity = Robolectric.buildActivity(SingleTaskContainsFragmentActivity.class, intent).setup().get();

        assertEquals(View.GONE, activity.findViewById(R.id.rl_top).getVisibility());
        // Here the caller's bundle is nested in the fragment's arguments under FRAG_BUNDLE. This
        // differs from the builder's extras, which the first test reads straight from the
        // arguments.
        assertEquals("x", ((PageFragment) activity.getSupportFragmentManager().getFragments().get(0))
                .getArguments().getBundle(ContainsFragmentActivity.FRAG_BUNDLE).getString("word"));
    }
}
