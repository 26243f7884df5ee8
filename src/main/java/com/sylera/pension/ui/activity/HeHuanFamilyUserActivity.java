/*
 * Lists the user's video-doctor family members and lets the user remove one or invite a new one.
 * initData wires up the list and its child clicks and asks OnSiteMainPresenter for the members.
 * The presenter answers through the OnSiteContract.View callbacks below. Each successful member
 * load replaces the rows and appends one add slot at the end. A removal reloads the whole list
 * whatever its outcome, and an invite fetches share data that is then sent through ShareManager.
 */
package com.sylera.pension.ui.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrotec.common.lljjcoder.style.citylist.Toast.ToastUtils;
import com.ixrotec.common.mvp.BaseActivity;
import com.sylera.pension.R;
import com.sylera.pension.model.bean.HhFamliyUserBean;
import com.sylera.pension.model.bean.HhFamliyUserChildBean;
import com.sylera.pension.model.bean.ShareMsgHhBean;
import com.sylera.pension.presenter.OnSiteContract;
import com.sylera.pension.presenter.OnSiteMainPresenter;
import com.sylera.pension.share.manager.ShareManager;
import com.sylera.pension.ui.adapter.HeHuanFamliyUserAdapter;

/**
 * The video-doctor family members (/user/heHuan/getMembers); a member is removed with
 * /user/heHuan/delMember, and one is invited from the add slot.
 */
public class HeHuanFamilyUserActivity extends BaseActivity<OnSiteContract.Presenter> implements OnSiteContract.View {
    private HeHuanFamliyUserAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_switch_device;
    }

    @Override
    public OnSiteContract.Presenter createPresenter() {
        return new OnSiteMainPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HeHuanFamliyUserAdapter();
        adapter.bindToRecyclerView(recyclerView);
        // The two id checks are separate ifs. The remove button needs a row item so it can read
        // its uid, while the add control asks for share data with the argument 1.
        adapter.setOnItemChildClickListener((a, view, position) -> {
            HhFamliyUserChildBean item = adapter.getItem(position);
            if (view.getId() == R.id.right_remove_tv && item != null) {
                getPresenter().deleteHhFamliyUser(item.uid);
            }
            if (view.getId() == R.id.tvAddUser) {
                getPresenter().getShareHeHuanData(1);
            }
        });
        // The first load; after this, only deleteHhFamliyUserResult reloads the list.
        getPresenter().getHhFamliyUser();
    }

    @Override
    public void initView() {
        ((android.widget.TextView) findViewById(R.id.tvTitle)).setText("家人");
        findViewById(R.id.tvLeft).setOnClickListener(v -> finish());
    }

    @Override
    public void heHuanFamliyUser(boolean success, HhFamliyUserBean result) {
        // On failure or a null result, the list keeps its current rows.
        if (success && result != null) {
            // Members from the server are real entries, not the adapter's "add" placeholders.
            for (int i = 0; result.memberList != null && i < result.memberList.size(); i++) {
                result.memberList.get(i).isValidData = true;
            }
            // The last slot adds a member: an invitation shared through WeChat.
            HhFamliyUserChildBean add = new HhFamliyUserChildBean();
            add.resounceId = R.drawable.circle_add_photo;
            adapter.setNewData(result.memberList);
            // Added after setNewData so that the add slot sits below every member.
            adapter.getData().add(add);
        }
    }

    @Override
    public void getShareHeHuanDataResult(boolean success, ShareMsgHhBean result) {
        // The card is built from share type 1, the friend avatar as its image, and the server's
        // url, title and content.
        if (success && result.data != null) {
            ShareManager.with(this).shareType(1).shareImage(result.data.friendAvatar).shareUrl(result.data.shareUrl)
                    .shareTitle(result.data.title).setDescribtion(result.data.content).goWechatShareUrl();
        }
    }

    @Override
    public void deleteHhFamliyUserResult(boolean success) {
        ToastUtils.showShortToast(success ? "已移除" : "移除失败");
        // Reloads even after a failed removal, so the list shows what the server holds.
        getPresenter().getHhFamliyUser();
    }
}
