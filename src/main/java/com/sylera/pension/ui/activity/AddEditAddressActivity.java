/*
 * A screen for adding a new contact address or editing an existing one, holding a name, a mobile
 * number, an address text and a default flag. jumpTo stores the caller's callback in a static
 * field and starts the screen, passing an address bean only when editing. initData picks add or
 * edit mode from whether that bean arrived, and prefills the fields in edit mode. Save validates
 * the inputs, writes them onto the bean and sends it to the presenter's saveAddress or
 * editAddress. A successful, non-null result is handed to the stored callback and closes the
 * screen, and onDestroy clears the static callback.
 */
package com.sylera.pension.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylera.pension.R;
import com.sylera.pension.model.result.OnsiteAddressResult;
import com.sylera.pension.presenter.OnSiteContract;
import com.sylera.pension.presenter.OnSiteMainPresenter;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.ixrotec.common.CommonCallBack;
import com.ixrotec.common.lljjcoder.style.citylist.Toast.ToastUtils;
import com.ixrotec.common.mvp.BaseActivity;

import java.lang.ref.WeakReference;

public class AddEditAddressActivity extends BaseActivity<OnSiteContract.Presenter> implements OnSiteContract.View {
    /**
     * The bean that save writes into. In add mode it is a fresh empty instance; in edit mode it is
     * the object deserialized from the intent, so the edited values and any other fields it
     * carried go back to the presenter together.
     */
    private OnsiteAddressResult.AdressBean adressBean;
    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.etChatname)
    EditText edtName;
    @BindView(R.id.edtPhone)
    EditText edtPhone;
    @BindView(R.id.edtAddress)
    EditText edtAddress;
    @BindView(R.id.tvSave)
    TextView tvSave;
    @BindView(R.id.cbIsDefault)
    ImageView cbIsDefault;
    /**
     * Static, so it is shared by every instance of this screen. It holds the callback from the
     * most recent jumpTo call until onDestroy sets it to null.
     */
    static CommonCallBack<OnsiteAddressResult.AdressBean> callBack;
    //0=新增 1=编辑
    private int inType;
    /**
     * Used both to clear the inputs and, through string concatenation, to turn the bean's values
     * into text for setText.
     */
    private String emptyStr = "";

    @Override
    public OnSiteContract.Presenter createPresenter() {
        return new OnSiteMainPresenter();
    }

    /**
     * Pass a null adressBean to open in add mode. The extra key "adressBean" must match the key
     * read in initData, and a new call replaces any callback stored earlier.
     */
    public static void jumpTo(Context context, OnsiteAddressResult.AdressBean adressBean, CommonCallBack<OnsiteAddressResult.AdressBean> commonCallBack) {
        WeakReference<CommonCallBack<OnsiteAddressResult.AdressBean>> wr_callBack = new WeakReference<>(commonCallBack);
        callBack = wr_callBack.get();
        context.startActivity(new Intent(context, AddEditAddressActivity.class).putExtra("adressBean", adressBean));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        try {
            // A missing extra yields null here, which selects add mode below.
            adressBean = (OnsiteAddressResult.AdressBean) getIntent().getSerializableExtra("adressBean");
            if (adressBean == null) {
                inType = 0;
                adressBean = new OnsiteAddressResult.AdressBean();
                tvTitle.setText("新增地址");
            } else {
                inType = 1;
                tvTitle.setText("编辑地址");
            }
            tvRight.setText("清空");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only edit mode prefills the inputs; an isDefault of 1 shows the default marker as
        // selected, and any other value shows it unselected.
        if (inType == 1) {
            edtAddress.setText(emptyStr + adressBean.address);
            edtPhone.setText(emptyStr + adressBean.mobile);
            edtName.setText(emptyStr + adressBean.name);
            cbIsDefault.setSelected(adressBean.isDefault == 1 ? true : false);
        }
        getPresenter().addressList();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a finger-down can start a tap outside the keyboard's field. It hides the soft
        // keyboard and then takes the normal super dispatch path.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // Every other action skips super and goes straight to the window, then to onTouchEvent if
        // nothing in the window consumed it.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch point lies strictly
     * outside its rectangle in window coordinates. Example: a field at left 40, top 200, size
     * 600×120 spans x 40–640 and y 200–320. A tap at (700, 250) gives true and a tap at (100, 250)
     * gives false; a point exactly on an edge counts as outside. A null or non-EditText focus
     * gives false.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int right = left + v.getWidth();
            int bottom = top + v.getHeight();
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @OnClick({R.id.tvLeft, R.id.tvSave, R.id.tvRight, R.id.cbIsDefault})
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvLeft) {
            finish();
        } else if (id == R.id.tvSave) {
            String name = edtName.getText().toString().trim();
            String phone = edtPhone.getText().toString().trim();
            String address = edtAddress.getText().toString().trim();
            if (StringUtils.isEmpty(name)) {
                ToastUtils.showShortToast("请输入名字");
                return;
            }
            if (StringUtils.isEmpty(phone)) {
                ToastUtils.showShortToast("请输入手机号");
                return;
            }
            if (RegexUtils.isMobileSimple(phone) == false) {
                ToastUtils.showShortToast("请输入正确手机号");
                return;
            }
            if (StringUtils.isEmpty(address)) {
                ToastUtils.showShortToast("请输入服务地址");
                return;
            }
            adressBean.address = address;
            adressBean.name = name;
            adressBean.mobile = phone;
            // The label is always set to the fixed value "家", whatever the bean held before.
            adressBean.addressLab = "家";
            adressBean.isDefault = cbIsDefault.isSelected() ? 1 : 0;
            // inType chooses between the create call and the update call for the same bean.
            if (inType == 0) {
                getPresenter().saveAddress(adressBean);
            } else {
                getPresenter().editAddress(adressBean);
            }
        } else if (id == R.id.tvRight) {
            // Clear empties only the three text inputs; the default marker keeps its state.
            edtName.setText(emptyStr);
            edtPhone.setText(emptyStr);
            edtAddress.setText(emptyStr);
        } else if (id == R.id.cbIsDefault) {
            // The ImageView's selected state works as a checkbox, and save reads it back as 1 or
            // 0.
            if (cbIsDefault.isSelected()) {
                cbIsDefault.setSelected(false);
            } else {
                cbIsDefault.setSelected(true);
            }
        }
    }

    @Override
    public void addressListResult(OnsiteAddressResult result, boolean success) {

    }

    @Override
    public void saveAddressResult(OnsiteAddressResult.AdressBean result, boolean success) {
        // On failure or a null result the screen stays open and shows no message, so the user can
        // retry.
        if (success && result != null) {
            if (callBack != null) {
                callBack.onSuccess(result);
            }
            finish();
        }
    }

    @Override
    public void editAddressResult(OnsiteAddressResult.AdressBean result, boolean success) {
        if (success && result != null) {
            if (callBack != null) {
                callBack.onSuccess(result);
            }
            finish();
        }
    }

    @Override
    public void delAddressResult(OnsiteAddressResult.AdressBean result, boolean success) {
        if (success && result != null) {
            if (callBack != null) {
                callBack.onSuccess(result);
            }
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Dropping the static reference once this screen is gone keeps the caller's callback from
        // staying reachable through the class.
        super.onDestroy();
        callBack = null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_addeditaddress;
    }

    @Override
    public void initView() {

    }

}
