/*
 * Hosts one skill screen. It reads a SkillListBean.DataBean from the launching intent, builds an
 * OrionSkillView around it and passes that view to a new OrionSkillPresenter. It then forwards the
 * resume, destroy, activity-result and back-press events to the view. After each
 * save-instance-state call, it uses reflection to find the fragment manager held in the mFragments
 * field and invokes its noteStateNotSaved method, caching both for later calls.
 */
package com.sdk.orion.lib.skillbase;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.Nullable;

import com.sdk.orion.bean.SkillListBean;
import com.sdk.orion.lib.skillbase.mvp.OrionSkillContract;
import com.sdk.orion.lib.skillbase.mvp.OrionSkillPresenter;
import com.sdk.orion.lib.skillbase.mvp.OrionSkillView;
import com.sdk.orion.ui.baselibrary.activity.BaseActivity;
import com.sdk.orion.ui.baselibrary.config.OrionResConfig;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Orion 技能Activity
 */
public class OrionSkillActivity extends BaseActivity {
    public static final String KEY_DATA = "data";

    private OrionSkillContract.View mView;

    /**
     * The data travels under KEY_DATA and onCreate reads it back with getParcelableExtra, so
     * DataBean must be Parcelable for the round trip.
     */
    public static void start(Context context, SkillListBean.DataBean data) {
        Intent intent = new Intent(context, OrionSkillActivity.class);
        intent.putExtra(KEY_DATA, data);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.orion_sdk_activity_skill);
        Intent intent = getIntent();
        // Finishes before mView is assigned, so no view or presenter is built for an intent-less
        // launch.
        if(null == intent) {
            finish();
            return;
        }
        SkillListBean.DataBean mData = intent.getParcelableExtra(KEY_DATA);
        // The view is built first and handed to the presenter, and only then is init called; the
        // presenter instance itself is not kept by the activity.
        mView = new OrionSkillView(mData);
        new OrionSkillPresenter(mView);
        mView.init(this, mData);
        // Runs after setContentView because handleTitleBar looks up R.id.rl_top in the inflated
        // layout.
        initTheme();
    }

    private void initTheme() {
        // mHandleStatusBar is inherited from BaseActivity.
        if (mHandleStatusBar) {
            OrionResConfig.handleTitleBar(this, R.id.rl_top, false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mView.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mView.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        try{
            // A true result means the view consumed the press and the default back handling is
            // skipped; an exception from either path is printed and the press ends there.
            if(mView.onBackPressed()){
                return;
            }
            super.onBackPressed();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        invokeFragmentManagerNoteStateNotSaved();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        invokeFragmentManagerNoteStateNotSaved();
    }

    /**
     * Cache for the reflective lookup: once both are set, later calls skip the class walk and
     * invoke directly.
     */
    private Object fragmentMgr;
    private Method noteStateNotSavedMethod;
    /**
     * Matched by simple name only, so the walk stops at the first ancestor named exactly Activity
     * or FragmentActivity.
     */
    private String[] activityClassName = {"Activity", "FragmentActivity"};

    // Reflectively calls the FragmentManager's noteStateNotSaved()
    private void invokeFragmentManagerNoteStateNotSaved() {
        try {
            if (noteStateNotSavedMethod != null && fragmentMgr != null) {
                noteStateNotSavedMethod.invoke(fragmentMgr);
                return;
            }
            // The walk starts at the superclass, so the runtime class itself is never tested; if
            // no ancestor matches, getSuperclass eventually yields null and the resulting
            // exception is swallowed below.
            Class cls = getClass();
            do {
                cls = cls.getSuperclass();
            } while (!(activityClassName[0].equals(cls.getSimpleName()) || activityClassName[1].equals(cls.getSimpleName())));

            Field fragmentMgrField = prepareField(cls, "mFragments");
            if (fragmentMgrField != null) {
                fragmentMgr = fragmentMgrField.get(this);
                // Called with no parameter types, so only a no-argument noteStateNotSaved matches.
                noteStateNotSavedMethod = getDeclaredMethod(fragmentMgr, "noteStateNotSaved");
                if (noteStateNotSavedMethod != null) {
                    noteStateNotSavedMethod.invoke(fragmentMgr);
                }
            }
        } catch (Exception e) {}
    }

    /**
     * Looks only at fields declared directly on c, not inherited ones, and a null class is
     * reported as NoSuchFieldException.
     */
    private Field prepareField(Class<?> c, String fieldName) throws NoSuchFieldException {
        if (c == null) {
            throw new NoSuchFieldException();
        }
        try {
            Field f = c.getDeclaredField(fieldName);
            f.setAccessible(true);
            return f;
        } finally {
            c.getSuperclass();
        }
    }

    /**
     * Walks from the object's runtime class up to, but not including, Object, and returns the
     * first declared method of any visibility with that name and parameter list; returns null when
     * none matches.
     */
    private Method getDeclaredMethod(Object object, String methodName, Class<?>... parameterTypes) {
        Class cls = object.getClass();
        while (cls != Object.class) {
            try {
                return cls.getDeclaredMethod(methodName, parameterTypes);
            } catch (Exception e) {
                cls = cls.getSuperclass();
            }
        }
        return null;
    }
}
