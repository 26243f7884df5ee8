/*
 * Fills its bounds with a rounded rectangle painted with a four-colour horizontal gradient. The
 * constructor reads the colours and corner radius from XML attributes. onSizeChanged rebuilds the
 * rectangle and gradient for each new size, and onDraw paints them once a size is known.
 */
package com.sylera.pension.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.sylera.pension.R;
import com.blankj.utilcode.util.SizeUtils;

import java.util.List;

public class GradualColor extends View {

    /**
     * 背景矩形
     */
    private RectF mBackGroundRect;

    List<Integer> colorlist;
    /**
     * 背景渐变
     */
    private LinearGradient backGradient;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mPaintText = new Paint();

    private int colorStart = Color.parseColor("#FFDDBB");
    private int colorAfterStart = Color.parseColor("#FFC0CD");
    private int colorBeforeEnd = Color.parseColor("#B5BBFF");
    private int colorEnd = Color.parseColor("#AADCFF");
    private float round;
    public GradualColor(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            // Indexes refer to positions in the MyGradient styleable array. A missing colour
            // attribute keeps the default set above, and a missing radius falls back to 10dp.
            // Without attrs the radius stays 0, so the corners are square.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyGradient);
            colorStart = typedArray.getColor(1,colorStart);
            colorEnd = typedArray.getColor(0, colorEnd);
            colorAfterStart = typedArray.getColor(2,colorAfterStart);
            colorBeforeEnd = typedArray.getColor(3, colorBeforeEnd);
            round = typedArray.getDimension(4, SizeUtils.dp2px(10));
        }

        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setStyle(Paint.Style.FILL);

        mPaintText.setAntiAlias(true);
        mPaintText.setDither(true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mBackGroundRect = new RectF(0, 0, w, h);
        //渐变色设置
        backGradient = new LinearGradient(0, 0, w, 0, new int[]{
                colorStart,
                colorAfterStart,
                colorBeforeEnd,
                colorEnd}, null, Shader.TileMode.CLAMP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //画底部
        mPaint.setShader(backGradient);
        // The rectangle is null until the first size change, so nothing is drawn before layout.
        if (mBackGroundRect != null) {
            canvas.drawRoundRect(mBackGroundRect, round, round, mPaint);
        }
    }


}
