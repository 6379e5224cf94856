package com.bytedance.bdtracker;

import android.graphics.PointF;
import android.view.animation.Interpolator;

/**
 * Interpolator that implements a cubic bezier curve.
 */
public class CubicBezierInterpolator implements Interpolator{

    protected PointF controlPointStart;
    protected PointF controlPointEnd;
    protected PointF polyC = new PointF();
    protected PointF polyD = new PointF();
    protected PointF polyE = new PointF();

    /**
     * 使用的三次方的贝塞尔曲线
     * @param controlPointStart 控制点1（P1）
     * @param controlPointEnd 控制点2（P2）
     */
    public CubicBezierInterpolator(PointF controlPointStart, PointF controlPointEnd) throws IllegalArgumentException {
        // Each x must stay in [0, 1] so x(t) keeps rising and solveT has one answer.
        if (controlPointStart.x < 0 || controlPointStart.x > 1) {
            throw new IllegalArgumentException("startX value must be in the range [0, 1]");
        }
        if (controlPointEnd.x < 0 || controlPointEnd.x > 1) {
            throw new IllegalArgumentException("endX value must be in the range [0, 1]");
        }
        this.controlPointStart = controlPointStart;
        this.controlPointEnd = controlPointEnd;
    }

    /**
     * 使用的三次方的贝塞尔曲线
     * @param startX 控制点1（P1）  X
     * @param startY 控制点1（P1）  Y
     * @param endX 控制点2（P2） X
     * @param endY 控制点2（P2） Y
     */
    public CubicBezierInterpolator(float startX, float startY, float endX, float endY) {
        this(new PointF(startX, startY), new PointF(endX, endY));
    }

    public CubicBezierInterpolator(double startX, double startY, double endX, double endY) {
        this((float)startX, (float)startY, (float)endX, (float)endY);
    }


    /**
     * @param time 动画执行的时间， 范围在[0, 1]
     */
    @Override
    public float getInterpolation(float time) {
        // Solves x(t) = time for the curve parameter t, then returns y at that t.
        float x = solveT(time);

        float y = bezierY(x);

        return y;
    }

    /**
     * 根据参数t计算贝塞尔曲线的Y值
     * @param t param
     * @return solve float
     */
    protected float bezierY(float t) {
        /**
         *  Y = C * t * t * t + D * t * t + E * t;
         *  E = 3 * P1Y
         *  D = 3 * (P2Y - P1Y) - E
         *  C = 1 - E - D
         */
        polyE.y = 3.0F * this.controlPointStart.y;
        polyD.y = 3.0F * (this.controlPointEnd.y - this.controlPointStart.y) - this.polyE.y;
        polyC.y = 1.0F - this.polyE.y - this.polyD.y;
        // Horner form of C*t^3 + D*t^2 + E*t.
        return t * (this.polyE.y + t * (this.polyD.y + t * polyC.y));
    }

    /**
     * 牛顿迭代 一元三次方程的解
     * @param x param
     * @return solve float
     */
    protected float solveT(float x) {
        /**
         *  X = C * t * t * t + D * t * t + E * t;
         *  E = 3 * P1X
         *  D = 3 * (P2X - P1X) - E
         *  C = 1 - E - D
         */
        float resultT = x;
        final int solveIteration = 14;
        final double error = 0.001;
        for (int i = 1; i < solveIteration; i++) {
            // Must run before derivativeX, because bezierX fills in polyC.x, polyD.x and polyE.x.
            float xErrorValue = bezierX(resultT) - x;
            if (Math.abs(xErrorValue) < error) {
                // 找到满足误差范围的值，立即退出循环
                break;
            } else {
                // 找到误差范围内最接近的
                float derivative = derivativeX(resultT);
                resultT -= xErrorValue / derivative;
            }
        }
        return resultT;
    }

    /**
     * 3次方程的导数值
     * C = 1 - E - D;
     * D = 3.0f * (p2X - p1X) - E;
     * E = 3.0f * p1X;
     *
     * f'[t] = 3 * C * t^2 + 2 * D * t + E
     */
    private float derivativeX(float t) {
        return polyE.x + t * ((2 * polyD.x) + (3 * polyC.x * t));
    }

    private float bezierX(float t) {
        polyE.x = 3.0F * this.controlPointStart.x;
        polyD.x = 3.0F * (this.controlPointEnd.x - this.controlPointStart.x) - this.polyE.x;
        polyC.x = 1.0F - this.polyE.x - this.polyD.x;
        return t * (this.polyE.x + t * (this.polyD.x + t * polyC.x));
    }

}
