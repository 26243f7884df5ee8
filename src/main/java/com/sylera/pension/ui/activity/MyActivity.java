/*
 * Hosts the user's profile fragment in main_container and passes a picked avatar image on to it.
 * initData shows the fragment by tag. showFragment reuses a cached or restored instance or creates
 * one, hides any other visible cached fragment, and records the shown one in showFragment.
 * onActivityResult checks that field before handing over an image path. The noLogout launch flag
 * is copied into the fragment's arguments.
 */
package com.sylera.pension.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.sylera.pension.R;
import com.sylera.pension.ui.fragment.MyMessageFragment;
import com.gyf.immersionbar.ImmersionBar;
import com.ixrotec.common.mvp.BaseActivity;
import com.ixrotec.common.mvp.IPresent;

import java.util.HashMap;
import java.util.Map;

public class MyActivity extends BaseActivity {
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, MyActivity.class);
        // NEW_TASK lets callers start this screen from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    public static void actionStartNoLogout(Context context) {
        Intent intent = new Intent(context, MyActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Read back only when the fragment is first created, where it becomes the fragment's
        // noLogout argument; it defaults to false.
        intent.putExtra("noLogout", true);
        context.startActivity(intent);
    }

    public static final String MY_USERMESSAGE = "my_usermessage";
    /**
     * The currently shown fragment, or null when the last requested tag could not be created.
     */
    Fragment showFragment;
    Map<String,Fragment> mMyFragments = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    private void showFragment(String tag){
        try {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // The cache is checked first, then the fragment manager, which still holds fragments
            // after the activity is recreated; a restored fragment is cached and shown rather than
            // added a second time.
            Fragment fragment = mMyFragments.get(tag);
            if (fragment == null) {
                fragment = getSupportFragmentManager().findFragmentByTag(tag);
                if (fragment != null) {
                    mMyFragments.put(tag, fragment);
                }
            }
            // Every other cached fragment that is visible is hidden in the same transaction.
            for (String key : mMyFragments.keySet()){
                if(!TextUtils.equals(key,tag)){
                    Fragment activeFragment = mMyFragments.get(key);
                    if (activeFragment != null&&activeFragment.isVisible()) {
                        transaction.hide(activeFragment);
                    }
                }
            }
            if(fragment==null){
                // Only MY_USERMESSAGE can create a fragment; any other unknown tag leaves fragment
                // null, so the transaction only hides the others and showFragment becomes null.
                switch (tag){
                    case MY_USERMESSAGE:
                        fragment = MyMessageFragment.newInstance();
                        break;
                }
                if(fragment!=null){
                    mMyFragments.put(tag,fragment);
                    Bundle bundle = new Bundle();
                    bundle.putString("tag",tag);
                    bundle.putBoolean("noLogout",getIntent().getBooleanExtra("noLogout",false));
                    // Arguments are set before the fragment is added, so the fragment can read tag
                    // and noLogout from its first callbacks.
                    fragment.setArguments(bundle);
                    transaction.add(R.id.main_container,fragment,tag);
                }
            }else {
                transaction.show(fragment);
            }
            showFragment = fragment;
            transaction.commit();
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /** The photo picked for the avatar goes to the profile fragment, which uploads it. */
    public static void pickAvatar(android.app.Activity activity) {
        // The picker is started from the given activity, so its result arrives in that activity's
        // onActivityResult, which here is the override below.
        FeedsEditActivity.pickImages(activity);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is forwarded only when the shown fragment is the profile fragment; otherwise
        // it is ignored.
        if (requestCode == FeedsEditActivity.PICK_IMAGE && showFragment instanceof MyMessageFragment) {
            for (String path : FeedsEditActivity.pickedPaths(this, resultCode, data)) {
                ((MyMessageFragment) showFragment).uploadAvatar(path);
                // Returns after the first path, so only one picked image is uploaded, and an empty
                // result uploads nothing.
                return;
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        showFragment(MY_USERMESSAGE);
    }
    @Override
    public IPresent createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_myactivity;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).init();
    }
 
}
