/*
 * Shows a wheel picker holding two gender entries and returns the chosen one. Every constructor
 * inflates the layout into this view and then wires the wheel, so the wheel and its adapter exist
 * as soon as construction ends. getValue reads the adapter entry at the wheel's current position.
 */
package com.sylera.pension.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.sylera.pension.R;
import com.sylera.pension.model.section.SelectItemEntity;
import com.sylera.pension.util.Utils;
import com.blankj.utilcode.util.CollectionUtils;
import com.ixrotec.common.lljjcoder.style.citypickerview.widget.wheel.OnWheelChangedListener;
import com.ixrotec.common.lljjcoder.style.citypickerview.widget.wheel.WheelView;
import com.ixrotec.common.lljjcoder.style.citypickerview.widget.wheel.adapters.ArrayWheelAdapter;

import java.util.ArrayList;

public class GenderSelectorView extends RelativeLayout implements View.OnClickListener, OnWheelChangedListener {
    private Context mContext;
    private WheelView genderView;
    private LayoutInflater inflater;

    private ArrayWheelAdapter<SelectItemEntity<Integer>> adapter;

    public GenderSelectorView(Context context) {
        super(context);
        init(context);
    }

    public GenderSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GenderSelectorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        //加载布局文件
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated children directly to this view, which
        // lets findViewById in initView find the wheel.
        inflater.inflate(R.layout.view_gender_selector, this);

        initView();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    private void initView() {
        genderView = findViewById(R.id.id_gender);

        // Entry order sets the wheel positions. Position 0 holds value 1 with the boy text, and
        // position 1 holds value 0 with the girl text.
        ArrayList<SelectItemEntity<Integer>> list_gender = CollectionUtils.newArrayList(
                new SelectItemEntity<>(1, Utils.getString(R.string.gender_boy_text)),
                new SelectItemEntity<>(0, Utils.getString(R.string.gender_girl_text)));

        adapter = new ArrayWheelAdapter<>(mContext, list_gender);
        genderView.setViewAdapter(adapter);
        // 设置可见条目数量
        genderView.setVisibleItems(3);
        // A zero line width and a fully transparent colour keep the wheel's separator lines from
        // showing.
        genderView.setLineWidth(0);
        genderView.setLineColorStr("#00000000");

        adapter.setItemResource(R.layout.item_time_picker);
        adapter.setItemTextResource(R.id.tv_text);
        genderView.addChangingListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
    }

    public SelectItemEntity<Integer> getValue() {
        // Indexes the adapter list by the wheel position, so the result is always one of the two
        // entries built in initView. With the wheel at position 1, for example, this returns the
        // entry whose value is 0.
        return adapter.getItems().get(genderView.getCurrentItem());
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
    }
}
