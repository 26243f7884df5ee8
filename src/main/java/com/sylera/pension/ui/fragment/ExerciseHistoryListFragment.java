/*
 * Lists sport records in a single column, each row showing the record's time with its location
 * when present, and its steps, minutes and meters. initData builds and attaches the adapter and
 * makes one presenter request. sportPageListResult replaces the rows only when the reply is
 * usable.
 */
package com.sylera.pension.ui.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrotec.common.mvp.BaseFragment;
import com.sylera.her.audio.model.FmCityResult;
import com.sylera.pension.R;
import com.sylera.pension.model.result.SportListResult;
import com.sylera.pension.presenter.ExerciseContract;
import com.sylera.pension.presenter.ExercisePresenter;

import java.util.ArrayList;

/**
 * The reported sport records, newest first as the server pages them.
 */
public class ExerciseHistoryListFragment extends BaseFragment<ExerciseContract.Presenter> implements ExerciseContract.View {

    private BaseQuickAdapter<SportListResult.ListBean.ResultBean, BaseViewHolder> adapter;

    public static ExerciseHistoryListFragment getInstance(FmCityResult.FmCityEntity groupBean) {
        ExerciseHistoryListFragment fragment = new ExerciseHistoryListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("groupBean", groupBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public ExerciseContract.Presenter createPresenter() {
        return new ExercisePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_exercise_history_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The adapter starts with an empty list, so no rows show until the reply arrives.
        adapter = new BaseQuickAdapter<SportListResult.ListBean.ResultBean, BaseViewHolder>(R.layout.item_exercise_history, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, SportListResult.ListBean.ResultBean item) {
                // The location is appended after two spaces only when it isn't null: time T with
                // location L gives "T  L", and a null location gives just "T".
                helper.setText(R.id.tvTime, item.dateTime + (item.location != null ? "  " + item.location : ""));
                // The units are fixed: 步 for steps, 分钟 for minutes and 米 for meters, joined by two
                // spaces.
                helper.setText(R.id.tvContent, item.step + "步  " + item.sportTime + "分钟  " + item.sportDistance + "米");
            }
        };
        RecyclerView recyclerView = mRootView.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // This is the only request made here, with the arguments 1 and 50; no further pages are
        // fetched.
        getPresenter().sportPageList(1, 50);
    }

    @Override
    public void initView() {
    }

    @Override
    public void sportPageListResult(boolean success, SportListResult sportListResult) {
        // A failure, or a null anywhere along this chain, leaves the current rows in place.
        if (success && sportListResult != null && sportListResult.list != null && sportListResult.list.result != null) {
            adapter.setNewData(sportListResult.list.result);
        }
    }
}
