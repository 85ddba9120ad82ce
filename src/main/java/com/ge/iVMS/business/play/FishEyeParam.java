/*
 * Holds the eight fisheye view values that PCCmd.fisheyePTZCtrl passes to the receiver: a region
 * given by left, top, right and bottom, plus angle, zoom scale and two PTZ coordinates. SetParam
 * replaces all eight at once, while each setter changes one value and leaves the rest as they
 * were.
 */
package com.ge.iVMS.business.play;

public class FishEyeParam {
    /**
     * The defaults give a region spanning 0 to 1 on both axes with no rotation, and an instance
     * that is passed on without any setter call carries these values.
     */
    private float mleft = 0;
    private float mTop = 0;
    private float mRight = 1;
    private float mBottom = 1;
    private float mAngle = 0;
    private float mZoomScale = 0.005f;
    private float mPTZX = 0.6f ;
    private float mPTZY = 0.5f;

    public void SetParam(float left,float top,float right,float bottom,float angle,float zoomScale,float ptzX,float ptzY)
    {
        mleft = left;
        mTop = top;
        mRight = right;
        mBottom = bottom;
        mAngle = angle;
        mZoomScale = zoomScale;
        mPTZX = ptzX;
        mPTZY = ptzY;
    }

    public float getLeft() {
        return mleft;
    }

    public float getTop() {
        return mTop;
    }

    public void setTop(float mTop) {
        this.mTop = mTop;
    }

    public float getRight() {
        return mRight;
    }

    public void setRight(float mRight) {
        this.mRight = mRight;
    }

    public void setLeft(float mleft) {
        this.mleft = mleft;
    }

    public float getBottom() {
        return mBottom;
    }

    public void setBottom(float mBottom) {
        this.mBottom = mBottom;
    }


    /**
     * Get rotation angle
     * @return rotation angle
     */
    public float getAngle() {
        return mAngle;
    }

    public void setAngle(float angle) {
        this.mAngle = angle;
    }


    /*
     * Get zoom scale
     */
    public float getZoom() {
        return mZoomScale;
    }

    public void setZoom(float zoom) {
        this.mZoomScale = zoom;
    }

    public float getPTZX() {
        return mPTZX;
    }

    public void setPTZX(float ptzX) {
        this.mPTZX = ptzX;
    }


    public float getPTZY() {
        return mPTZY;
    }

    public void setPTZY(float ptzY) {
        this.mPTZY = ptzY;
    }

}
