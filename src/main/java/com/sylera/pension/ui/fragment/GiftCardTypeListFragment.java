/*
 * Shows a sectioned list of gift cards and redeems exchange codes. initData sets up the adapter
 * and then asks the presenter for the card list. getNewVipCardListCallBack turns the result into
 * header rows plus card rows and remembers the rule object. Tapping a card row opens
 * GiftCardActivity with that card and the rule. The right title button opens an input dialog whose
 * text goes to exchangeCdk. exchangeCdkResult closes the dialog on success, refetches the user
 * config, and posts a VIP update event once that config arrives.
 */
package com.sylera.pension.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylera.pension.R;
import com.sylera.pension.model.bean.VipCardListChildBean;
import com.sylera.pension.model.result.VipCardListResult;
import com.sylera.pension.model.section.VipCardSectionEntity;
import com.sylera.pension.presenter.GiftCardContract;
import com.sylera.pension.presenter.GiftCardPresenter;
import com.sylera.pension.ui.activity.GiftCardActivity;
import com.sylera.pension.ui.adapter.GiftCardTypeListAdapter;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrotec.common.bean.TestSnResult;
import com.ixrotec.common.event.UserInfoUpdateEvent;
import com.ixrotec.common.lljjcoder.style.citylist.Toast.ToastUtils;
import com.ixrotec.common.manager.UserManager;
import com.ixrotec.common.mvp.BaseFragment;
import com.ixrotec.common.util.CommonUtils;
import com.ixrotec.common.util.CountlyUtil;
import com.ixrotec.common.util.DialogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GiftCardTypeListFragment extends BaseFragment<GiftCardContract.Presenter> implements GiftCardContract.View {
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvRight)
    TextView tvRight;
    /**
     * Set only by a list response that carries a rule; until then item taps do nothing.
     */
    VipCardListResult.RuleBean ruleBean;

    GiftCardTypeListAdapter mAdapter;
    /**
     * Kept so that exchangeCdkResult can dismiss the dialog after a successful exchange.
     */
    private Dialog cdkDialog;

    public static GiftCardTypeListFragment newInstance() {
        GiftCardTypeListFragment fragment = new GiftCardTypeListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public GiftCardContract.Presenter createPresenter() {
        return new GiftCardPresenter();
    }

    @Override
    public void initView() {
        tvTitle.setText("礼品卡");
        tvRight.setText("兑换");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The adapter has to exist before the request, because the callback writes into mAdapter.
        initRecyclerView();
        getPresenter().getNewVipCardList();
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(mRecyclerView.getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setNestedScrollingEnabled(true);
        mRecyclerView.postInvalidate();

        mAdapter = new GiftCardTypeListAdapter();
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                VipCardSectionEntity sectionEntity = mAdapter.getItem(position);
                // Header rows carry only a title and are ignored; only card rows navigate.
                if (!sectionEntity.isHeader) {
                    VipCardListChildBean childBean = sectionEntity.t;
                    if (ruleBean == null || childBean == null) {
                        return;
                    }
                    GiftCardActivity.jumoTo(getActivity(), childBean, ruleBean);
                }
            }
        });
    }

    @OnClick({R.id.tvLeft, R.id.tvRight})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvLeft:
                getActivity().finish();
                break;
            case R.id.tvRight:
                cdkDialog = DialogUtils.generalDialogCommonInputStyle(getActivity(), "请输入兑换码", "兑换", "立即兑换", "", false, new DialogUtils.OnCancleOrOkClickListener() {
                    @Override
                    public void onOkClick(String content) {
                        // When CommonUtils.checkClick returns false the tap is dropped without
                        // reading the input.
                        if (!CommonUtils.checkClick()) {
                            return;
                        }
                        // Empty input shows a toast and leaves the dialog open for another try.
                        if (StringUtils.isEmpty(content)) {
                            ToastUtils.showShortToast("请输入兑换码");
                        } else {
                            // The loading indicator shown here is cleared in exchangeCdkResult
                            // whether or not the exchange succeeded.
                            showLoading("兑换中...");
                            getPresenter().exchangeCdk(content);
                        }
                    }
                });
                break;
        }
    }

    @Override
    public void exchangeCdkResult(final boolean isSuccess, String message) {
        dismissLoading();
        // Concatenating with "" makes a null message show as the text "null" rather than failing.
        ToastUtils.showShortToast(message + "");
        if (isSuccess) {
            if (cdkDialog != null && cdkDialog.isShowing()) {
                cdkDialog.dismiss();
            }
            CountlyUtil.codeVipSuccessEvent();
            // The VIP update event is posted only after the fresh user config arrives, so
            // listeners see the updated state.
            UserManager.getInstance().getNetUserConfig(new UserManager.UserMessageListener() {
                @Override
                public void onUserConfig(TestSnResult result) {
                    EventBus.getDefault().post(UserInfoUpdateEvent.VIPUPDATE);
                }
            });

        }
    }

    @Override
    public void getNewVipCardListCallBack(boolean isSuccess, VipCardListResult vipCardListResult) {
        // A failed or null response leaves the current list and ruleBean unchanged.
        if (isSuccess && vipCardListResult != null) {
            if (vipCardListResult.rule != null) {
                ruleBean = vipCardListResult.rule;
            }
            // Example: two electronic cards and one physical card give five rows: header, card
            // type 1, card type 1, header, card type 2. An empty group adds no header.
            List<VipCardSectionEntity> datas = new ArrayList<>();
            if (!CollectionUtils.isEmpty(vipCardListResult.electronicList)) {
                datas.add(new VipCardSectionEntity(true, "选择电子礼品卡"));
                for (int i = 0; i < vipCardListResult.electronicList.size(); i++) {
                    datas.add(new VipCardSectionEntity(vipCardListResult.electronicList.get(i), 1));
                }
            }
            if (!CollectionUtils.isEmpty(vipCardListResult.physicalList)) {
                datas.add(new VipCardSectionEntity(true, "选择实体卡"));
                for (int i = 0; i < vipCardListResult.physicalList.size(); i++) {
                    datas.add(new VipCardSectionEntity(vipCardListResult.physicalList.get(i), 2));
                }
            }
            // Replaces all rows at once, so a repeat response does not append duplicates.
            mAdapter.setNewData(datas);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_giftcard_typelist;
    }
}
