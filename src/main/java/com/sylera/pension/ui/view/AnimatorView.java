/*
 * Shows a horizontal pull-out panel whose width follows the drag distances a caller feeds in
 * through setRefresh, clamped between 0 and DZStickyNavLayouts.maxWidth. Past half of that
 * maximum, the hint text switches and an arrow image turns 180 degrees; below half, both switch
 * back. onLayout caches the view's height and the inner layout's size. onDraw then fills a curved
 * grey backdrop whose reach follows the same accumulated distance. setRelease zeroes that
 * distance.
 */
package com.sylera.pension.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylera.pension.R;

public class AnimatorView extends RelativeLayout {
    /**
     * Accumulated drag distance in pixels. setRefresh keeps it between 0 and
     * DZStickyNavLayouts.maxWidth, and it sets both the child's width and the x of the drawn
     * curve.
     */
    private int mMove;
    private LinearLayout mLayout;
    private ImageView ivTrailArr;
    /**
     * Filled in by onLayout. This and the next two stay 0 until the first layout pass, so onDraw
     * before then draws with zero sizes.
     */
    private int mHeight;
    private int mLayoutHeight;
    private int mLayoutWidth;

    private View mView;
    private TextView mTextView;

    private Paint mBackPaint;
    private Path mPath;

    public AnimatorView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // A RelativeLayout skips onDraw unless told otherwise; the backdrop is drawn there.
        setWillNotDraw(false);
        mPath = new Path();

        mBackPaint = new Paint();
        mBackPaint.setAntiAlias(true);
        mBackPaint.setStyle(Paint.Style.FILL);
        mBackPaint.setColor(0xfff3f3f3);

         // Inflated with no parent, so addView gives it this RelativeLayout's default layout
         // params; setRefresh later changes their width and height in place.
         mView = View.inflate(context, R.layout.animator_hot, null);
        mLayout = (LinearLayout) mView.findViewById(R.id.animator_ll);
        mTextView = (TextView) mView.findViewById(R.id.animator_text);
        ivTrailArr = mView.findViewById(R.id.ivTrailArr);
        addView(mView);
    }

    public AnimatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AnimatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        mHeight = getHeight();
        mLayoutHeight = mLayout.getHeight();
        mLayoutWidth = mLayout.getWidth();
    }

    /**
     * 滑动时更新拉出宽度与提示文字
     *
     * @param move 本次滑动距离
     */
    public void setRefresh(int move) {
        // The distance is clamped. For example, with maxWidth 200: mMove 100 plus move -150 gives
        // -50, which becomes 0; mMove 180 plus move 40 gives 220, which becomes 200.
        mMove = mMove + move;
        if (mMove < 0) {
            mMove = 0;
        } else if (mMove > DZStickyNavLayouts.maxWidth) {
            mMove = DZStickyNavLayouts.maxWidth;
        }
        mView.getLayoutParams().width = mMove;
        mView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        // Integer division: with maxWidth 200, the text and arrow flip once mMove reaches 101.
        if (mMove > DZStickyNavLayouts.maxWidth / 2) {
            mTextView.setText("松手查看更多");
        } else {
            mTextView.setText("左滑查看更多");
        }
        if (mMove > DZStickyNavLayouts.maxWidth / 2) {
            // aminR runs only if rIscan is true, which the other branch sets. Clearing rIscan
            // afterwards stops later calls above half from starting the rotation again; aminL
            // relies on lIscan in the same way.
            lIscan = true;
            aminR();
            rIscan = false;
        }else {
            rIscan = true;
            aminL();
            lIscan = false;
        }
        // Needed so the new width in the child's layout params takes effect.
        requestLayout();
    }
    boolean rIscan = false;
    boolean lIscan = false;
    /**
     * True while the matching rotation runs. A second start is blocked until onAnimationEnd clears
     * it.
     */
    boolean rIsStart =false;
    boolean lIsStart =false;
    private void aminR() {
        if (!rIscan) return;
        if (rIsStart) return;
        rIsStart = true;
        ObjectAnimator animation = ObjectAnimator.ofFloat(ivTrailArr, "rotation", 0f, 180f);
        animation.setDuration(300);
        animation.setInterpolator(new LinearInterpolator());
        animation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                rIsStart = false;
            }
        });
        animation.start();
    }

    private void aminL() {
        if (!lIscan) return;
        if (lIsStart) return;
        lIsStart = true;
        ObjectAnimator animation = ObjectAnimator.ofFloat(ivTrailArr, "rotation", 180f, 0);
        animation.setDuration(300);
        animation.setInterpolator(new LinearInterpolator());
        animation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                lIsStart = false;
            }
        });
        animation.start();
    }

    public void setRelease() {
        mMove = 0;
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPath.reset();

        // The subtraction and halving happen in int before the result becomes float: mHeight 101
        // and mLayoutHeight 40 give 30, not 30.5.
        float middle = (mHeight - mLayoutHeight) / 2;
        //添加移动点
        mPath.moveTo(mMove - mLayoutWidth, middle);
        mPath.quadTo(0, mHeight / 2, mMove - mLayoutWidth, middle + mLayoutHeight);
        canvas.drawPath(mPath, mBackPaint);
    }
}
