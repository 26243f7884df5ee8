/*
 * Shows the member's saved addresses and lets the user add, edit, delete, toggle the default
 * address on, and pick one address, which is handed back to a caller when the screen closes.
 * jumpTo stores the caller's callback in a static field and passes the current address as an
 * intent extra. initData reads that extra and asks the presenter for the list. addressListResult
 * marks one entry as selected and fills the adapter. Item taps move that selection, and
 * onBackPressed reports the selected entry to the callback. Edit, delete and add actions go
 * through the presenter or the edit screen, and the result methods then patch or reload the list.
 */
package com.sylera.pension.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylera.pension.R;
import com.sylera.pension.model.result.OnsiteAddressResult;
import com.sylera.pension.presenter.OnSiteContract;
import com.sylera.pension.presenter.OnSiteMainPresenter;
import com.sylera.pension.ui.adapter.AddressListAdapter;
import com.blankj.utilcode.util.CollectionUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrotec.common.CommonCallBack;
import com.ixrotec.common.mvp.BaseActivity;
import com.ixrotec.common.util.DialogUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class AddressListActivity extends BaseActivity<OnSiteContract.Presenter> implements OnSiteContract.View {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.tvAddAddress)
    TextView tvAddAddress;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.have_address_rl)
    RelativeLayout haveAddressRl;
    @BindView(R.id.linEmptyView)
    LinearLayout linEmptyView;
    AddressListAdapter adapter;
    /**
     * Address passed in by jumpTo. It may be null, and it is used only to preselect the matching
     * entry when the list arrives.
     */
    private OnsiteAddressResult.AdressBean adressBean=null;
    /**
     * Static, so it is shared across instances, and each jumpTo call replaces it. onBackPressed
     * reports the picked address through it.
     */
    static CommonCallBack<OnsiteAddressResult.AdressBean> callBack;


    /**
     * callBac must be set here before the screen opens, because onBackPressed calls it
     * unconditionally.
     */
    public static void jumpTo(Context context,OnsiteAddressResult.AdressBean adressBean,  CommonCallBack<OnsiteAddressResult.AdressBean> callBac) {
        callBack = new WeakReference<>(callBac).get();
        context.startActivity(new Intent(context, AddressListActivity.class).putExtra("adressBean",adressBean));
    }



    @Override
    public OnSiteContract.Presenter createPresenter() {
        return new OnSiteMainPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_addresslist;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A missing extra yields null, and a mistyped one fails the cast and is only logged, so
        // adressBean stays null in both cases.
        try {
            adressBean=(OnsiteAddressResult.AdressBean)getIntent().getSerializableExtra("adressBean");
        }catch (Exception e){
            e.printStackTrace();
        }
        tvTitle.setText("我的地址");
        // addressListResult writes to adapter, which initRecy creates on the next line, so the
        // result has to be delivered after initData returns.
        getPresenter().addressList();
        initRecy();
    }

    private void initRecy() {
        adapter=new AddressListAdapter();
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this,RecyclerView.VERTICAL,false);
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setAdapter(adapter);
        // Child-view clicks on a row: update opens the editor and reloads on success, ivCover
        // flips the default flag and saves it, and delete asks for confirmation first.
        adapter.setOnItemChildClickListener((adapter,view,i)->{
            switch (view.getId()){
                case R.id.update_tv:
                    AddEditAddressActivity.jumpTo(AddressListActivity.this, this.adapter.getItem(i), new CommonCallBack<OnsiteAddressResult.AdressBean>() {
                        @Override
                        public void onSuccess(OnsiteAddressResult.AdressBean result) {
                            // Empties the list before reloading, so the rows stay blank until
                            // addressListResult refills them.
                            AddressListActivity.this.adapter.setNewData(new ArrayList<>());
                            getPresenter().addressList();
                        }
                    });
                    break;
                case R.id.ivCover:
                    OnsiteAddressResult.AdressBean adressBean= this.adapter.getItem(i);
                    // Flips the flag in place on the adapter's own bean, for example 1 becomes 0
                    // and 0 becomes 1, before the server has replied.
                    adressBean.isDefault=adressBean.isDefault==1?0:1;
                    getPresenter().editAddress(adressBean);
                    break;
                case R.id.delete_tv:
                    DialogUtils.generalDialogCommon(AddressListActivity.this, "确认删除该地址吗？", "提示", "确定", "取消", new DialogUtils.OnCancleOrOkClickListener() {
                        @Override
                        public void onOkClick(String s) {
                            // The item is looked up by position i when the user confirms, not when
                            // the dialog opens.
                            getPresenter().delAddress(AddressListActivity.this.adapter.getItem(i));
                        }
                    });

                    break;

            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clears every row's isSelect flag first, so exactly the tapped row ends up
                // selected when onBackPressed reports it.
                if (CollectionUtils.isNotEmpty(AddressListActivity.this.adapter.getData())) {
                    for (int i = 0; i <  AddressListActivity.this.adapter.getData().size(); i++) {
                        AddressListActivity.this.adapter.getData().get(i).isSelect = false;
                    }
                }
                AddressListActivity.this.adapter.getItem(position).isSelect = true;
                AddressListActivity.this.adapter.notifyDataSetChanged();
                onBackPressed();

            }
        });
    }

    @Override
    public void addressListResult(OnsiteAddressResult result, boolean isSuc) {
        if(isSuc&&result!=null){
            if(CollectionUtils.isNotEmpty(result.memberAddressList)){
                linEmptyView.setVisibility(View.GONE);
                haveAddressRl.setVisibility(View.VISIBLE);
                // With no address passed in, isDefault values [0,1,1] select index 1, and [0,0]
                // fall back to index 0.
                if(adressBean==null){
                    boolean is=false;
                    for(int i=0;i<result.memberAddressList.size();i++){
                        if(result.memberAddressList.get(i).isDefault==1){
                            result.memberAddressList.get(i).isSelect=true;
                            is=true;
                            break;
                        }
                    }
                    if(!is){
                        result.memberAddressList.get(0).isSelect=true;
                    }
                }else {
                    // A passed-in id that is no longer in the list falls through to the same
                    // default-then-first rule.
                    boolean is=false;
                    for(int i=0;i<result.memberAddressList.size();i++){
                        if(result.memberAddressList.get(i).id==adressBean.id){
                            result.memberAddressList.get(i).isSelect=true;
                            is=true;
                            break;
                        }
                    }
                    if(!is){
                        for(int i=0;i<result.memberAddressList.size();i++){
                            if(result.memberAddressList.get(i).isDefault==1){
                                result.memberAddressList.get(i).isSelect=true;
                                is=true;
                                break;
                            }
                        }
                        if(!is){
                            result.memberAddressList.get(0).isSelect=true;
                        }
                    }

                }
                // Replaces the adapter's data with the server list, including the isSelect flags
                // set above.
                adapter.setNewData(result.memberAddressList);
            }else{
                adapter.setNewData(new ArrayList<>());
                linEmptyView.setVisibility(View.VISIBLE);
                haveAddressRl.setVisibility(View.GONE);
            }
        }else{
            // On failure or a null result the empty view is shown, but the adapter keeps its old
            // data, so onBackPressed can still report a previous selection.
            linEmptyView.setVisibility(View.VISIBLE);
            haveAddressRl.setVisibility(View.GONE);
        }

    }

    /**
     * tvLeft goes back through onBackPressed, so the selection is reported. tvAddAddress opens the
     * editor with no address and reloads the list after a save.
     */
    @OnClick({R.id.tvLeft, R.id.tvAddAddress})
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tvLeft:
                onBackPressed();
                break;
            case R.id.tvAddAddress:
                AddEditAddressActivity.jumpTo(this, null, new CommonCallBack<OnsiteAddressResult.AdressBean>() {
                    @Override
                    public void onSuccess(OnsiteAddressResult.AdressBean result) {
                        adapter.setNewData(new ArrayList<>());
                        getPresenter().addressList();
                    }
                });
                break;
        }
    }

    @Override
    public void delAddressResult(OnsiteAddressResult.AdressBean result, boolean isSuc) {
        // A successful delete reloads the whole list, which also re-runs the selection rule. A
        // failed delete changes nothing.
        if(isSuc){
            getPresenter().addressList();
        }
    }

    @Override
    public void editAddressResult(OnsiteAddressResult.AdressBean result, boolean isSuc) {
        if(isSuc&&result!=null){
           // Copies the edited fields onto the row with the same id and sets isDefault to 0 on
           // every other row. For example, making row 2 the default leaves rows 1 and 3 at 0.
           for(int i=0;i<adapter.getData().size();i++){
               if(adapter.getData().get(i).id==result.id){
                   adapter.getData().get(i).address=result.address;
                   adapter.getData().get(i).name=result.name;
                   adapter.getData().get(i).mobile=result.mobile;
                   adapter.getData().get(i).addressLab=result.addressLab;
                   adapter.getData().get(i).id=result.id;
                   adapter.getData().get(i).isDefault=result.isDefault;
               }else{
                   adapter.getData().get(i).isDefault=0;
               }
           }
            adapter.notifyDataSetChanged();

        }
    }

    @Override
    public void onBackPressed() {
        // Reports the first row with isSelect set. A non-empty list with no selected row reports
        // nothing, an empty list reports null, and the screen closes in every case.
        if(CollectionUtils.isNotEmpty(adapter.getData())) {
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (adapter.getData().get(i).isSelect) {
                    callBack.onSuccess(adapter.getData().get(i));
                    break;
                }
            }
        }else{
            callBack.onSuccess(null);
        }
        super.onBackPressed();
    }
}
