/*
 * Places avatar circles at random distances and distinct random angles around its centre,
 * revealing them one per pass. setDatas adds one CircleView per entry and posts run. Each pass of
 * run picks an unused angle, stores it for the next index through onScanning, and reposts itself
 * until six angles are taken. onLayout places only children whose stored angle is not 0, and zooms
 * each once when it first appears.
 */
package com.sylera.pension.ui.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ArrayUtils;

import java.util.Random;

public class RadarViewGroup extends ViewGroup {

    private int mWidth;
    private int mHeight;
    //保存角度
    private SparseArray<Float> scanAngleList = new SparseArray<Float>();
    private SparseArray<String> mDatas;
    /**
     * 4个随机比例
     */
    private float[] randomF = new float[]{0.5f, 0.6f, 0.7f, 0.8f};
    /**
     * 6个随机角度
     */
    private int[] randomAngle = new int[]{60, 120, 180, 240, 300, 360};
    private int[] randomAngleP = new int[]{-1, -1, -1, -1, -1, -1};
    private int currentScanningCount;
    public RadarViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RadarViewGroup(Context context) {
        this(context, null);
    }

    private Runnable run = new Runnable() {

        @Override
        public void run() {
            // Stops after six passes, so at most six children ever get an angle. With more data,
            // the rest keep angle 0 and are never placed.
            if (currentScanningCount < 6) {
                invalidate();
                RadarViewGroup.this.post(run);
                int angle;
                //获取到一个不重复的角度
                while (true) {
                    angle = randomAngle[random.nextInt(6)];
                    if (!ArrayUtils.contains(randomAngleP, angle)) {
                        break;
                    }
                }
                randomAngleP[currentScanningCount] = angle;
                onScanning(currentScanningCount, angle);
                currentScanningCount++;
            }
        }
    };
    public RadarViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 宽高都按宽度的测量规格计算
        setMeasuredDimension(measureSize(widthMeasureSpec),
                measureSize(widthMeasureSpec));
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();

        mWidth = mHeight = Math.min(mWidth, mHeight);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View childView = getChildAt(i);
            CircleView mView = (CircleView) childView;
            //计算X坐标
            mView.setDisX((float) Math.cos(Math.toRadians((double) (scanAngleList.get(i) - 5))) * mView.getProportion() * mWidth / 2);
            //计算Y坐标
            mView.setDisY((float) Math.sin(Math.toRadians((double) (scanAngleList.get(i) - 5))) * mView.getProportion() * mWidth / 2);
            // Angle 0 means the child has not been scanned yet, so it stays unplaced until run
            // assigns it an angle.
            if (scanAngleList.get(i) == 0) {
                continue;
            }

            childView.layout(
                    (int) mView.getDisX() + (mWidth / 2),
                    (int) mView.getDisY() + (mHeight / 2),
                    (int) mView.getDisX() + (childView.getMeasuredWidth()) + (mWidth / 2),
                    (int) mView.getDisY() + (childView.getMeasuredHeight()) + (mHeight / 2)
            );
            // The tag marks a child as already animated, and the width check waits until it has
            // been measured, so the zoom runs once per child.
            if (childView.getTag() == null && childView.getMeasuredWidth() != 0) {
                childView.setTag(i);
                startAnim(mView);
            }

        }
    }

    /**
     * UNSPECIFIED gives 300px and EXACTLY uses the given size. AT_MOST caps the size at 300, so
     * AT_MOST 1080 gives 300 and AT_MOST 200 gives 200.
     */
    private int measureSize(int mode) {
        int result;
        int specMode = MeasureSpec.getMode(mode);// 得到模式
        int specSize = MeasureSpec.getSize(mode);// 得到尺寸

        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                result = 300;
                break;
            case MeasureSpec.AT_MOST:
                result = Math.min(300, specSize);
                break;
            // 当match_parent或者为一个具体的值时，
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            default:
                result = 300;
                break;
        }
        return result;
    }


    /**
     * 随机数
     */
    private Random random = new Random();

    /**
     * 添加数据
     *
     * @param datas 头像数据
     */
    public void setDatas(SparseArray<String> datas) {
        mDatas = datas;
        for (int i = 0; i < datas.size(); i++) {
            //每个View的初始角度为0
            scanAngleList.put(i, 0f);
        }
        for (int i = 0; i < datas.size(); i++) {
            CircleView mCircleView = new CircleView(getContext());
            //设置View到圆点的距离
            mCircleView.setProportion(randomF[random.nextInt(4)]);
            //设置头像
            if (!TextUtils.isEmpty(datas.get(i))) {
                mCircleView.setPortraitIcon(datas.get(i));
            }
            addView(mCircleView);
        }
        // currentScanningCount is not reset here. After six passes, only clearView lets a later
        // call scan again.
        RadarViewGroup.this.post(run);
    }

    /**
     * 该View属于第X
     *
     * @param indexOnScanning 索引
     * @param angle           角度
     */
    public void onScanning(int indexOnScanning, float angle) {
        //该View属于第X个
        scanAngleList.put(indexOnScanning, angle);
        //重新layout
        requestLayout();

    }

    /**
     * 清空数据
     */
    public void clearView() {
        removeAllViews();
        // Needs a prior setDatas call, since mDatas is dereferenced here.
        mDatas.clear();
        scanAngleList.clear();
        invalidate();
        currentScanningCount = 0;
        for (int i = 0; i < 6; i++) {
            // 0 matches none of the six angles, so after clearing every angle is free again for
            // the next scan.
            randomAngleP[i] = 0;
        }

    }

    private void startAnim(CircleView mImageView) {
        if (mImageView == null) {
            return;
        }
        // Both axes scale to 4 times over 500 ms, starting from the view's current scale.
        ObjectAnimator.ofFloat(mImageView,"scaleX",4).setDuration(500).start();
        ObjectAnimator.ofFloat(mImageView,"scaleY",4).setDuration(500).start();
    }

}
