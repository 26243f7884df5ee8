/*
 * Shows a search box above SearchYunTingFragment, which this activity creates in initData. The
 * keyboard search action, Enter, and the search button all go through search(). That method trims
 * the keyword, refuses an empty one with a toast, hides the keyboard and passes the keyword to the
 * fragment.
 */
package com.sylera.pension.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ixrotec.common.mvp.BaseActivity;
import com.ixrotec.common.mvp.IPresent;
import com.sylera.pension.R;
import com.sylera.pension.ui.fragment.SearchYunTingFragment;

/**
 * Album search for on-demand: the search box over SearchYunTingFragment, which shows the
 * recommended albums until a search; an empty keyword is refused.
 */
public class SearchActivity extends BaseActivity<IPresent> {

    private EditText etSearch;
    private SearchYunTingFragment searchFragment;

    @Override
    public IPresent createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        etSearch = findViewById(R.id.etSearch);
        addClickListener(R.id.tvBack, R.id.tvSearch);
        // IME actions arrive with a null event, hence the null check before reading the key code;
        // returning true consumes the action so the editor does not handle it again.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                search();
                return true;
            }
            return false;
        });
        searchFragment = new SearchYunTingFragment();
        // replace, not add, so the container holds only this fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.search_container, searchFragment).commit();
    }

    @Override
    public void initView() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvBack) {
            finish();
        } else if (v.getId() == R.id.tvSearch) {
            search();
        }
    }

    /**
     * Relies on searchFragment from initData; e.g. "  news " goes to the fragment as "news", while
     * "   " becomes empty and only shows the toast.
     */
    private void search() {
        String keyword = etSearch.getText().toString().trim();
        if (keyword.isEmpty()) {
            ToastUtils.showShort("请输入搜索内容");
            return;
        }
        // The keyboard is hidden before the results load, so it does not cover them.
        KeyboardUtils.hideSoftInput(this);
        searchFragment.getSearchData(keyword);
    }
}
