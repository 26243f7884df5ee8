/*
 * Hosts CommentFragment for one feed. It reuses the fragment the manager has restored when there
 * is one, and creates it from the "feedId" extra otherwise. Close finishes the screen, and send
 * asks the fragment to open its comment dialog.
 */
package com.sylera.pension.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sylera.pension.R;
import com.sylera.pension.ui.fragment.CommentFragment;
import com.gyf.immersionbar.ImmersionBar;
import com.ixrotec.common.mvp.BaseActivity;
import com.ixrotec.common.mvp.IPresent;

/**
 * The comment panel of one feed: hosts CommentFragment for the "feedId" extra, with a button that
 * opens its comment dialog.
 */
public class CommentActivity extends BaseActivity {
    private CommentFragment commentFragment;

    public static void actionStart(Activity activity, int feedId) {
        Intent intent = new Intent(activity, CommentActivity.class);
        intent.putExtra("feedId", feedId);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_comment;
    }

    @Override
    public IPresent createPresenter() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // After recreation the restored fragment is already in the container. Looking it up keeps
        // commentFragment pointing at the one on screen, so the send button reaches it.
        commentFragment = (CommentFragment) getSupportFragmentManager().findFragmentById(R.id.comment_container);
        if (commentFragment == null) {
            // If the extra is missing, feed id 0 is used.
            commentFragment = CommentFragment.newInstance(getIntent().getIntExtra("feedId", 0));
            getSupportFragmentManager().beginTransaction().add(R.id.comment_container, commentFragment).commit();
        }
    }

    @Override
    public void initView() {
        findViewById(R.id.comment_close_tv).setOnClickListener(this);
        findViewById(R.id.comment_send_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.comment_close_tv) {
            finish();
        } else if (v.getId() == R.id.comment_send_tv) {
            // The send button relies on commentFragment, which initData set, and passes 0 to the
            // dialog.
            commentFragment.showCommentDialog(0);
        }
    }

    @Override
    protected void initImmersionBar() {
        // Switches the status bar to dark icons and text.
        ImmersionBar.with(this).statusBarDarkFont(true).init();
    }
}
