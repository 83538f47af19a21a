/*
 * Runs a BaseAutoActivity subclass under Robolectric to fix the order of its creation hooks and
 * its place in ActivityStack. HookActivity records each hook in calls and adds facts that depend
 * on order: whether the layout's view exists in initContentView, and whether initViews already
 * sees the intent extra. The test then finishes the screen through the stack and checks that it is
 * gone after destroy.
 */
package com.daldaro.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.daldaro.commlibrary.activity.ActivityStack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BaseAutoActivityTest {

    public static class HookActivity extends BaseAutoActivity {
        /**
         * Initialised at construction, so it exists before onCreate runs the first hook.
         */
        final List<String> calls = new ArrayList<>();
        String liveId;

        @Override
        protected void applyTheme() {
            calls.add("applyTheme");
        }

        @Override
        protected void initState(Bundle savedInstanceState) {
            calls.add("initState");
        }

        @Override
        protected void readIntentExtras() {
            // Read here so that the later initViews entry shows whether the value was already set.
            liveId = getIntent().getStringExtra("liveId");
            calls.add("readIntentExtras");
        }

        @Override
        protected void initStatusBar() {
            calls.add("initStatusBar");
        }

        @Override
        protected int getLayoutId() {
            // A platform layout that contains android.R.id.text1, so a found view in
            // initContentView proves the layout was set before that hook.
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void initContentView() {
            calls.add("initContentView:" + (findViewById(android.R.id.text1) != null));
        }

        @Override
        protected void initTitleBar() {
            calls.add("initTitleBar");
        }

        @Override
        protected void initViews() {
            calls.add("initViews:" + liveId);
        }

        @Override
        protected void initData() {
            calls.add("initData");
        }

        @Override
        protected void loadData() {
            calls.add("loadData");
        }

        @Override
        protected void afterCreate(Bundle savedInstanceState) {
            calls.add("afterCreate");
        }
    }

    /** The hooks run in the documented order, and the screen is in ActivityStack while it lives. */
    @Test
    public void hooksRunInOrderAndTheStackTracksTheScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HookActivity.class).putExtra("liveId", "42");
        // setup() drives create, start and resume, so every hook has run before the assertions.
        ActivityController<HookActivity> controller = Robolectric.buildActivity(HookActivity.class, intent).setup();
        HookActivity activity = controller.get();

        assertEquals(Arrays.asList("applyTheme", "initState", "readIntentExtras", "initStatusBar",
                "initContentView:true", "initTitleBar", "initViews:42", "initData", "loadData", "afterCreate"),
                activity.calls);
        assertSame(activity, ActivityStack.getInstance().currentActivity());
        assertSame(activity, ActivityStack.getActivity(HookActivity.class));

        // Finishing by class only marks the activity as finishing; its removal from the stack is
        // checked after controller.destroy().
        ActivityStack.getInstance().finishActivity(HookActivity.class);
        assertTrue(activity.isFinishing());
        controller.destroy();
        assertNull(ActivityStack.getActivity(HookActivity.class));
    }
}
