/*
 * Shows the album screen: it sets the title text and places a single AlbumFragment in the fl
 * container, which supplies the content. The back view closes the screen.
 */
package com.sylera.pension.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylera.pension.R;
import com.sylera.pension.ui.fragment.AlbumFragment;
import com.ixrotec.common.mvp.BaseActivity;
import com.ixrotec.common.mvp.IPresent;

/**
 * 我的数字家庭相册
 */
public class MyAlbumListActivity extends BaseActivity {

    private AlbumFragment mAlbumFragment;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @Override
    public void initView() {
        tvTitle.setText("家庭相册");
    }

  @Override
    public IPresent createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_album_list;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A restored album fragment is reused so that fragments do not stack.
        mAlbumFragment = (AlbumFragment) getSupportFragmentManager().findFragmentById(R.id.fl);
        // A new fragment is created only when none was found, which happens on first launch but
        // not after the fragment manager restores its fragments.
        if (mAlbumFragment == null) {
            mAlbumFragment = new AlbumFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fl,mAlbumFragment).commit();
        }
    }

    @Override
    @OnClick({R.id.tvLeft, R.id.tvRight})
    public void onClick(View v) {
        // tvRight is bound to this handler but has no case, so tapping it does nothing.
        switch (v.getId()){
            case R.id.tvLeft:
                finish();
                break;
        }
    }


}
