/*
 * Shows the home service list in a vertical RecyclerView and sends taps on rows and their child
 * views to other screens, asking for location permission first where a screen needs it. The
 * presenter loads the list through getHomeData, and homeDataCallBack fills the adapter, then
 * pushes today's step count and repaints the exercise row. When the fragment resumes, it re-reads
 * steps from the local step store and the adapter's location. When it is shown again, it also asks
 * for permission, starts the step service, reloads the list and restarts location. EventBus stays
 * registered while the view exists, and an emergency-help end event opens a success dialog.
 */
package com.sylera.pension.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.sylera.her.audio.utils.FeatureParser;
import com.sylera.pension.QApplication;
import com.sylera.pension.R;
import com.sylera.pension.event.EmergencyHelpEndEvent;
import com.sylera.pension.model.bean.HomeServiceMainBean;
import com.sylera.pension.presenter.OnSiteContract;
import com.sylera.pension.presenter.OnSiteMainPresenter;
import com.sylera.pension.stepcounter.bean.StepEntity;
import com.sylera.pension.stepcounter.dao.StepDataDao;
import com.sylera.pension.stepcounter.utils.TimeStepUtil;
import com.sylera.pension.ui.activity.DoctorTypeListActivity;
import com.sylera.pension.ui.activity.EmergencyHelpActivity;
import com.sylera.pension.ui.activity.ExerciseActivity;
import com.sylera.pension.ui.activity.GoodsDetailActivity;
import com.sylera.pension.ui.activity.ListenAttentivelyActivity;
import com.sylera.pension.ui.activity.MainActivity;
import com.sylera.pension.ui.activity.ServiceGoodsActivity;
import com.sylera.pension.ui.activity.WeatherActivity;
import com.sylera.pension.ui.adapter.ServiceListAdapter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.ixrotec.common.CommonCallBack;
import com.ixrotec.common.Constants;
import com.ixrotec.common.event.WeatherEvent;
import com.ixrotec.common.lljjcoder.style.citylist.Toast.ToastUtils;
import com.ixrotec.common.location.LocationUtils;
import com.ixrotec.common.logger.QLogUtil;
import com.ixrotec.common.manager.ActivityManager;
import com.ixrotec.common.mvp.BaseFragment;
import com.ixrotec.common.util.BrandUtil;
import com.ixrotec.common.util.CommonUtils;
import com.ixrotec.common.util.CountlyUtil;
import com.ixrotec.common.util.DialogUtils;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the View side of OnSiteContract: the presenter from createPresenter answers through
 * homeDataCallBack.
 */
public class ServiceFragment extends BaseFragment<OnSiteContract.Presenter> implements OnSiteContract.View  {


	protected final String TAG = getClass().getSimpleName();

	/**
	 * Built in initRecy, so syncViewData and syncStepDatas check it for null before use.
	 */
	ServiceListAdapter adapter;
	@BindView(R.id.recyclerview)
	RecyclerView recyclerview;


	/**
	 * Built lazily in syncStepDatas from the host activity, then reused on every later sync.
	 */
	private StepDataDao stepDataDao = null;
	/**
	 * Today's date, the key for every step lookup; syncStepDatas refreshes it.
	 */
	private String curSelDate = TimeStepUtil.Companion.getCurrentDate();
	/**
	 * Kept so that a later emergency-help event can close the earlier dialog before it shows a new
	 * one.
	 */
	private EmergencyHelpSuccessFragment helpSuccessFragment = null;
	/**
	 * Holds the last tapped type-2 row, set just before the doctor list opens.
	 */
	public HomeServiceMainBean doctorItem;

	@Override
	public OnSiteContract.Presenter createPresenter() {
		return new OnSiteMainPresenter();
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		initRecy();
		// The list starts empty, and rows appear only when the presenter calls homeDataCallBack.
		getPresenter().getHomeData();
	}

	private void initRecy(){
		adapter = new ServiceListAdapter(new ArrayList<>());
		LinearLayoutManager layoutManage = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
		recyclerview.setLayoutManager(layoutManage);
		recyclerview.setAdapter(adapter);
		adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				// The row's type picks the target: 2 doctor list, 1 service goods, 3 a toast only,
				// 5 emergency help, 6 goods detail, 7 the listen screen, and any other type does
				// nothing.
				HomeServiceMainBean item = ServiceFragment.this.adapter.getItem(position);
				if(item.getType() == 2){
					doctorItem = item;
					DoctorTypeListActivity.jumpTo(getActivity(),doctorItem.getId());
				}else if (item.getType() == 1){
					ServiceGoodsActivity.actionStart(getActivity(),item.getId(),0,item.getMobileSecondName());
				}else if (item.getType() == 3){
					ToastUtils.showShortToast("运动健康");
				}else if (item.getType() == 5){
					// Without location permission, a dialog offers the settings page and the tap
					// ends here, so emergency help opens only once permission is granted.
					if(!PermissionUtils.isGranted(Constants.PREMISSIONS_LOCATIONCLICK)){
						DialogUtils.generalDialogCommon(getActivity(),
								"为发送您的紧急求助定位，需授权设备位置信息",
								"提示", "设置", "取消", new DialogUtils.OnCancleOrOkClickListener() {
									@Override
									public void onOkClick(String beanData) {
										// The settings page is launched from the activity that
										// ActivityManager reports as forward, with request code 0.
										AndPermission.with(ActivityManager.getInstance().getForwardActivity())
												.runtime()
												.setting()
												.start(0);
									}
								});
						return;
					}
					ActivityUtils.startActivity(EmergencyHelpActivity.class);
				}else if (item.getType() == 6){
					GoodsDetailActivity.jumpTo(getActivity(),item.getServiceId(),1);
				}else if (item.getType() == 7){
					ListenAttentivelyActivity.jumpTo(getActivity(),item);
				}
			}
		});
		// The cover view opens exercise and the weather area opens weather, each behind the same
		// location check as above.
		adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				if (view.getId() == R.id.relCover) {
					if(!PermissionUtils.isGranted(Constants.PREMISSIONS_LOCATIONCLICK)){
						DialogUtils.generalDialogCommon(getActivity(),
								"为记录您的运动轨迹、获取天气信息，需授权设备位置信息",
								"提示", "设置", "取消", new DialogUtils.OnCancleOrOkClickListener() {
									@Override
									public void onOkClick(String beanData) {
										AndPermission.with(ActivityManager.getInstance().getForwardActivity())
												.runtime()
												.setting()
												.start(0);
									}
								});
						return;
					}
					ActivityUtils.startActivity(ExerciseActivity.class);
				} else if (view.getId() == R.id.weather_ly) {
					if (!PermissionUtils.isGranted(Constants.PREMISSIONS_LOCATIONCLICK)) {
						DialogUtils.generalDialogCommon(getActivity(), "为获取天气信息，需授权设备位置信息", "提示", "设置", "取消", new DialogUtils.OnCancleOrOkClickListener() {
							@Override
							public void onOkClick(String message) {
								AndPermission.with(ActivityManager.getInstance().getForwardActivity()).runtime().setting().start(0);
							}
						});
					} else {
						// The weather tap is recorded through CountlyUtil before the screen opens.
						CountlyUtil.weatherClick();
						ActivityUtils.startActivity(WeatherActivity.class);
					}
				}
			}
		});
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Work runs only when the fragment turns visible, and hiding it does nothing.
		if(!hidden){
			requestPermission();
			checkStepService();
			getPresenter().getHomeData();
			// Location is started here directly as well as from requestPermission's success
			// callback.
			LocationUtils.startLocation(QApplication.getLocationClient(),LocationUtils.getDefaultOption(),true);
			syncViewData();
		}
	}

	private void requestPermission() {
		// A denial reaches onError, which does nothing, so the list keeps working without
		// location.
		CommonUtils.checkPermission(false, Constants.PREMISSIONS_SERVICEVIEW,
				"位置权限使用说明", "用于广播-获取本地电台、天气、紧急求助-发送定位信息等场景。", new CommonCallBack() {
					@Override
					public void onSuccess(Object o) {
						QLogUtil.logD(TAG,"onGranted");
						LocationUtils.startLocation(QApplication.getLocationClient(),LocationUtils.getDefaultOption(),true);
					}

					@Override
					public void onError(int resultCode, String message) {
					}
				});
	}

	private void checkStepService(){
		// The step service starts only under MainActivity, and any other host skips it silently.
		if(getActivity() instanceof MainActivity){
			((MainActivity)getActivity()).startStepService();
		}

	}

	// Refreshes the last exercise item (item type 4), or the first item if there is none
	private void checkStepPermission(){
		// Example: with item types [1, 4, 2, 4] the loop ends with index 3, and with no type 4 the
		// index stays 0.
		List<HomeServiceMainBean> data = adapter.getData();
		int index = 0;
		if(!CollectionUtils.isEmpty(data)){
			for(int i = 0; i < data.size(); i++){
				if(data.get(i).getItemType() == 4) {
					index = i;
				}
			}
		}

		adapter.notifyItemChanged(index);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The exercise row is repainted first, then steps and location are read again.
		checkStepPermission();
		syncViewData();
	}

	private void syncViewData() {
		syncStepDatas();
		if(adapter != null){
			adapter.updateLocation();
		}
	}

	@Override
	public void homeDataCallBack(boolean isSuccess, List<HomeServiceMainBean> serviceList) {
		// A failed or empty response leaves the current rows untouched.
		if(isSuccess && !CollectionUtils.isEmpty(serviceList)){
			adapter.setNewData(serviceList);
			// Steps are pushed after setNewData so they land on the new rows.
			syncStepDatas();
			checkStepPermission();
		}
	}

	private void showTwoPrivacy() {
		// Any dialog still held is closed and dropped first, so the null check below always builds
		// a fresh instance.
		dismissTwoPrivacyDialog();
		if (null == helpSuccessFragment) {
			helpSuccessFragment = new EmergencyHelpSuccessFragment();
		}
		helpSuccessFragment.show(getActivity());

	}

	private void dismissTwoPrivacyDialog() {
		if (null != helpSuccessFragment) {
			helpSuccessFragment.dismissAllowingStateLoss();
			// Clearing the reference lets showTwoPrivacy make a new dialog next time.
			helpSuccessFragment = null;
		}
	}

	@Override
	public void initImmersionBar() {
		// Dark status-bar icons, plus a top margin on the list so it sits below the status bar.
		ImmersionBar.with(this).statusBarDarkFont(true).titleBarMarginTop(R.id.recyclerview).init();
	}

	private void syncStepDatas() {
		if(stepDataDao == null){
			stepDataDao = new StepDataDao(getActivity());
		}
		// The date is read on every call, so a day change between calls switches to the new date
		// key.
		curSelDate = TimeStepUtil.Companion.getCurrentDate();
		// The stored count is shown first. On the brand check, the stored row is then overwritten
		// with FeatureParser's count for today.
		StepEntity entity = stepDataDao.getCurDataByDate(curSelDate);
		if (entity != null) {
			if(adapter!=null){
				adapter.updateStepData(entity.getSteps());
			}
			if (BrandUtil.isBrandXiaoMi()) {
				entity.setCurDate(curSelDate);
				entity.setSteps(FeatureParser.getTodayStepCount());
				stepDataDao.updateCurData(entity);
			}
		} else {
			// With no row for today, only the brand branch creates one. Otherwise the adapter
			// keeps its previous step value.
			if (BrandUtil.isBrandXiaoMi()) {
				StepEntity entity2 = new StepEntity();
				entity2.setCurDate(curSelDate);
				entity2.setSteps(FeatureParser.getTodayStepCount());
				stepDataDao.addNewData(entity2);
			}
		}
		// The live count overrides the stored one. Example: the store holds 1200 and the parser
		// gives 1500, so the adapter gets 1200 then 1500, and the row is saved as 1500.
		if (BrandUtil.isBrandXiaoMi()) {
			int todayStepCount = FeatureParser.getTodayStepCount();
			if(adapter!=null){
				adapter.updateStepData(todayStepCount);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Registration here is paired with unregister in onDestroyView, so events arrive only
		// while the view exists.
		EventBus.getDefault().register(this);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void locaitonEvent(WeatherEvent weatherEvent){
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void emergencyHelp(EmergencyHelpEndEvent emergencyHelpEndEvent){
		showTwoPrivacy();
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_service;
	}

	@Override
	public void initView() {

	}


}
