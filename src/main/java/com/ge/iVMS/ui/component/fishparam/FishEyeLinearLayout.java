/*
 * Turns touch gestures on a fisheye video window into changes of a shared UIFishEyeParam:
 * one-finger drags move its PTZ point and two-finger pinches change its zoom. onTouchEvent does
 * nothing until setFishEyeOpen(true); it then feeds each event to the optional GestureDetector,
 * sends drags to ptztoWindowForWall or ptztoWindowForCeilingOrFloor by mount type, and handles
 * pinches itself. After each update the same mParam object goes to the arrow or zoom listener, so
 * listeners hold an object that later gestures keep changing. PTZ values live in a normalized
 * square centred on D, and both pan paths keep the point within RADIUS_RANGE of that centre.
 */
package com.ge.iVMS.ui.component.fishparam;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.ge.iVMS.R;

public class FishEyeLinearLayout extends LinearLayout {
    public static  String TAG = "FishEyeLinearLayout";
    
    /**
     * 视窗背景控件
     */
    final FishEyeLinearLayout mFishEyeLinearLayout = (FishEyeLinearLayout) findViewById(R.id.window_surfaceview_bg);   
    
    /**
     * 是否开启鱼眼
     */
    private boolean mIsFishEyeOpen = false;
    
    /**
     * 控制缩放和移动的标志
     */
    private boolean mIsScale = false;
    
    /**
     * 高/宽
     */
    private int mHeight;
    private int mWidth;
    
    /**
     * 触摸点坐标
     */
    private float mDownx = -1;
    /**
     * Together with mDownx, the point of the last ACTION_DOWN; drag offsets are measured from it,
     * not from the previous move, so each move event applies the whole offset since the finger
     * went down.
     */
    private float mDowny = -1;
    private float mUpx = 0;
    private float mUpy = 0;
    /**
     * The pan methods read these fields instead of taking arguments, so they must be set before
     * either ptztoWindow method is called.
     */
    private float mDeltax = 0;
    private float mDeltay = 0;
    
    /** 
     * 最终放大系数
     */
    private float mFinalScale = MIN_SCALE;
    /**
     * Zoom at the end of the last pinch; each two-finger move restarts mFinalScale from this
     * value, so a pinch's change is measured against its start length and not added up move by
     * move.
     */
    private float mLastScale = MIN_SCALE;
    
    /** 
     * 保存两根手指触摸点之间的距离
     */
    private double mLenStart= 0;
    
    /**
     * 拉动开始前锁定中心的圆心角和斜边
     */
    private double mAngleOld = 0;
    private double mObliqueOld = 0;
    
    /**
     * 拉动开始时锁定中心的圆心角和斜边
     */
    private double mAngleNew = 0;
    private double mObliqueNew = 0;
    
    /**
     * 视窗类型(吸顶or壁装or井口安装)
     */
    private int mMountType;

    /**
     * 鱼眼控制参数
     */
    private UIFishEyeParam mParam = new UIFishEyeParam();
    
    /**
     * 外部传入动作监听
     */
    private OnFishEyeArrowActionListener mFishEyeArrowActionListener = null;
    private OnFishEyeZoomActionListener mFishEyeZoomActionListener = null;
    
    /**
     * 手势判定
     */
    private GestureDetector mGestureDector;
    
    /**
     * 参数范围
     */
    public static final float ACCURACY_CEILING_FLOOR_X = 3.14e-05f;
    /**
     * Pixel-to-parameter factors: on ceiling or floor mounts a horizontal drag turns the polar
     * angle by 3.14e-05 rad per pixel and a vertical drag changes the radius by 0.00001 per pixel;
     * on wall mounts both axes move the point by 0.00002 per pixel.
     */
    public static final float ACCURACY_CEILING_FLOOR_Y = 0.00001f;
    public static final float ACCURACY_WALL_X = 0.00002f;
    public static final float ACCURACY_WALL_Y = 0.00002f;
    public static final float RADIUS = 0.4f;
    public static final float RADIUS_RANGE = 0.399f;
    /**
     * D is the centre of the normalized PTZ square and RADIUS_RANGE bounds the point's distance
     * from it; MIN_SCALE and MAX_SCALE bound the pinch zoom; MIN_DISTANCE is a dead zone in pixels
     * for both drags and pinches.
     */
    public static final float D = 0.5f;
    public static final float MAX_SCALE = 0.995f;
    public static final float MIN_SCALE = 0.005f;
    public static final float MIN_DISTANCE = 30.0f;
    
    public interface OnFishEyeArrowActionListener {
        void onFishEyeArrawAction(UIFishEyeParam param);
    }
    public interface OnFishEyeZoomActionListener {
        void onFishEyeZoomAction(UIFishEyeParam param);
    }

    public FishEyeLinearLayout(Context context) {
        super(context);  
    }

    public FishEyeLinearLayout(Context context, AttributeSet attrs) {                
        super(context, attrs);  
    }  

    public FishEyeLinearLayout(Context context, AttributeSet attrs, int defStyle) {  
        super(context, attrs);  
    } 
    
    /**
     * 处理触控信息
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
       
        /**
         * 鱼眼视窗未开启时
         */
        if (!mIsFishEyeOpen) {
            // Returning false leaves the event to the parent; with ACTION_DOWN unconsumed, Android
            // sends no later events of that gesture to this view.
            return false;
        }

        int count = event.getPointerCount();

        int action = event.getAction();
     
        if(null != mGestureDector){
            // The external detector sees every event before this method's own handling, pinch
            // events included.
            mGestureDector.onTouchEvent(event);
        }
        
        // A new gesture clears mIsScale; once a second finger lands it stays true until the next
        // ACTION_DOWN, so the finger left after a pinch does not pan.
        if (action == MotionEvent.ACTION_DOWN) {
            /* 开始拉动 */
            mIsScale = false;
            mDownx = event.getX();
            mDowny = event.getY();
        } else if (action == MotionEvent.ACTION_MOVE && count == 1 && !mIsScale) {      
            mUpx = event.getX();
            mUpy = event.getY();
            mDeltax = mUpx - mDownx;
            mDeltay = mUpy - mDowny;
            
            // Offsets of 30 px or less on both axes are ignored; a move of (20, 35) still pans
            // because 35 exceeds MIN_DISTANCE.
            if (Math.abs(mDeltax) > MIN_DISTANCE || Math.abs(mDeltay) > MIN_DISTANCE) {
               
                // Mount type 2 takes the wall path and 0 or 1 the polar path; for any other value
                // the point is unchanged but the arrow listener is still called.
                if (mMountType == 2) {
                    ptztoWindowForWall();
                } 
                else if (mMountType == 1 
                		|| mMountType == 0) {
                    ptztoWindowForCeilingOrFloor();
                }
                
                /*方向盘回调*/
                if (mFishEyeArrowActionListener != null) {
                    mFishEyeArrowActionListener.onFishEyeArrawAction(mParam);
                }  
            }
        } 
        
        // Masking strips the pointer index that ACTION_POINTER_DOWN and ACTION_POINTER_UP carry in
        // the action value.
        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_DOWN){
            // Only the moment the second finger lands is recorded; a third finger starts no new
            // pinch.
            if (2 == count) {
                mIsScale = true;
                /** 两根手指同时触屏 **/
                int xlen_i = Math.abs((int) event.getX(0) - (int) event.getX(1));
                int ylen_i = Math.abs((int) event.getY(0) - (int) event.getY(1));
                mLenStart = Math.sqrt((double) xlen_i * xlen_i + (double) ylen_i * ylen_i);
            }
        } else if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE){
            if (2 == count) {
                mFinalScale = mLastScale;
                int xlen_i = Math.abs((int) event.getX(0) - (int) event.getX(1));
                int ylen_i = Math.abs((int) event.getY(0) - (int) event.getY(1));
                double len_i = Math.sqrt((double) xlen_i * xlen_i + (double) ylen_i * ylen_i);
                
                // A change of 30 px or less in finger distance leaves the zoom untouched and fires
                // no callback.
                if (len_i > (mLenStart + MIN_DISTANCE) || mLenStart > (len_i + MIN_DISTANCE)) { 
                    /** 满足大于最小放大距离 **/
                    if (len_i > mLenStart) {
                        /** 手指拉开 **/
                        double scale_i = (1 - mLenStart / len_i) / 2.0;
                        // Example: a start of 100 px and a current 200 px give (1 - 0.5) / 2 =
                        // 0.25, so a zoom of 0.005 becomes 0.255; the step nears but never reaches
                        // 0.5 however far the fingers spread.
                        float scale_f1 = (float) (mFinalScale + scale_i);
                        mFinalScale = (scale_f1 > MAX_SCALE ? MAX_SCALE : scale_f1);
                    } else if (len_i < mLenStart) {
                        // Pinching in mirrors this: going from 200 px to 100 px subtracts 0.25,
                        // and the result is held at MIN_SCALE.
                        double scale_i = (1 - len_i / mLenStart) / 2.0;
                        float scale_f1 = (float) (mFinalScale - scale_i);
                        mFinalScale = (scale_f1 < MIN_SCALE ? MIN_SCALE : scale_f1);
                    }
                    mParam.setZoom(mFinalScale);
                    if (mFishEyeZoomActionListener != null) {
                        mFishEyeZoomActionListener.onFishEyeZoomAction(mParam);
                    }
                }
            }
        } else if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_UP){
            if (2 == count) {
                // The pointer count still includes the lifted finger, so 2 means the pinch ends
                // with one finger left; the zoom reached becomes the base for the next pinch.
                mLastScale = mParam.getZoom();
            }
        }
        
        // Every event is consumed while fisheye mode is open.
        return true;
    }

    public void setOnFishEyeArrowActionListener(
            OnFishEyeArrowActionListener pOnFishEyeArrowActionListener) {
        mFishEyeArrowActionListener = pOnFishEyeArrowActionListener;
    }
    
    public void setOnFishEyeZoomActionListener(
            OnFishEyeZoomActionListener pOnFishEyeZoomActionListener) {
        mFishEyeZoomActionListener = pOnFishEyeZoomActionListener;
    }

    public void setGestureDetector(GestureDetector pGestureDetector) {
        mGestureDector = pGestureDetector;
    }

    /** 
     * 非壁装模式下，中心锁定，改变方向PTZ     
     */
    public void ptztoWindowForCeilingOrFloor() {        
        // Converts the current point to polar form around D, applies the drag to angle and radius,
        // and converts back; y is flipped, so angles run counterclockwise on screen.
        double x = mParam.getPTZX();          
        double y = mParam.getPTZY();          
        double cosxy; 
        double sinxy;
        
        /* 中心锁定，改变圆心角  */
        double sinax = x - D;         
        // Points on the axes through the centre get their angle directly, since the atan formula
        // below would divide by zero or lose the side; at the exact centre neither case applies
        // and mAngleOld keeps its previous value.
        if (sinax == 0.0) {           
            double cosay = y - D;           
            if (cosay < 0.0) {    //中心原点与pos的斜边正上方           
                mAngleOld = Math.PI/2.0;        
            } else if (cosay > 0) { //中心原点与pos的斜边正下方              
                mAngleOld = 3*Math.PI/2.0;        
            }     
        }      
        double cosay = y - D;   
        if (cosay == 0.0) {  
            if (sinax < 0.0) {   //中心原点与pos的斜边正左方             
                mAngleOld = Math.PI;        
            } else if (sinax > 0) { //中心原点与pos的斜边正右方              
                mAngleOld = 0.0;        
            }     
        }     
        /* 
            1、当x锁定时，此时有两条直线，一条过圆心，另一条过pos。 
            2、设两条直线交与p点，由pos到p点的距离为l1，由p到圆心的距离为l2 
            3、l1/l2 = |-M+x|/|y| = tan(观察点与斜边的夹角) 
         */  
        if (sinax != 0.0 && cosay != 0.0) {  
            // atan returns only -π/2 to π/2, so the lines below move the result into the right
            // quadrant, giving 0 to 2π.
            mAngleOld = Math.atan((D - y) / sinax);
        } 
        
        // Example: x = 0.4, y = 0.6 gives atan(-0.1 / -0.1) = π/4; the point lies left of and
        // below the centre, so π is added, giving 5π/4.
        if (mAngleOld < 0.0) {   
            if (x < D && y < D) {    
                mAngleOld += Math.PI;     
            } else {   
                mAngleOld += 2.0*Math.PI;
            }
        } else if(mAngleOld < Math.PI/2.0 && x < D && y > D) {
            mAngleOld += Math.PI;
        }  
            
        /* 求中心原点与pos的斜边 */   
        mObliqueOld = Math.hypot(Math.abs(D-y), Math.abs(sinax));   
  
        /* 更新后的中心原点与pos的斜边与圆心角 */
        mAngleNew = mAngleOld + mDeltax*ACCURACY_CEILING_FLOOR_X;
        // Example: from the initial point (0.6, 0.5) the angle is 0 and the radius 0.1; a drag of
        // 100 px right turns the angle to 0.00314, giving about (0.6, 0.49969).
        mObliqueNew = mObliqueOld + mDeltay*ACCURACY_CEILING_FLOOR_Y;

        /* 控制不能超出圆 */
        if (mObliqueNew > RADIUS_RANGE) {
            // Radii above 0.399 are cut to RADIUS_RANGE and those between -0.399 and 0.1 are
            // raised to 0.1.
            mObliqueNew= RADIUS_RANGE;
        } else if (mObliqueNew < -RADIUS_RANGE) {
            mObliqueNew = -RADIUS_RANGE;
        } else if(mObliqueNew < 0.1){
            mObliqueNew = 0.1;
        }
        
        cosxy = (float) (D + mObliqueNew * Math.cos(mAngleNew));            
        sinxy = (float) (D - mObliqueNew * Math.sin(mAngleNew)); 
       
        mParam.setPTZX((float) cosxy);
        mParam.setPTZY((float) sinxy);
    }

    /**
     * 壁装模式下 ，改变PTZ 
     */
    public void ptztoWindowForWall() {
        // The wall path moves the point linearly by the scaled drag, then pulls it back onto the
        // circle of radius RADIUS_RANGE around D if it lands outside.
        double x = mParam.getPTZX() + mDeltax*ACCURACY_WALL_X;
        double y = mParam.getPTZY() + mDeltay*ACCURACY_WALL_Y;
        double cosxy; 
        double sinxy;
        
        double dx = x - D;
        double dy = y - D;
        double dia = Math.hypot(Math.abs(dx), Math.abs(dy));

        if (dia > RADIUS_RANGE) {  
            // 超出范围时，沿原方向拉回到半径为RADIUS_RANGE的圆上
            double dy2 = dy*dy;
            double dx2 = dx*dx;
            double r2 = RADIUS_RANGE * RADIUS_RANGE;
            // xo and yo equal RADIUS_RANGE times |dx| / dia and |dy| / dia, the unsigned offsets
            // on the boundary circle; the quadrant tests restore signs. Example: x = 0.9, y = 0.5
            // gives dx = 0.4, dy = 0, so xo = 0.399 and, with dx2/dy2 infinite, yo = 0; the result
            // is (0.899, 0.5).
            double xo = Math.sqrt(r2 / (dy2/dx2 + 1.0));  
            double yo = Math.sqrt(r2 / (dx2/dy2 + 1.0));
            if (x > 0.5) {
                if (y > 0.5) {
                    cosxy = xo + D;
                    sinxy = yo + D;
                } else {
                    cosxy = xo + D;
                    sinxy = D - yo;
                }
            } else {
                if (y > 0.5) {
                    cosxy = D - xo;
                    sinxy = yo + D;
                } else {
                    cosxy = D - xo;
                    sinxy = D - yo;
                }
            }
        }else {
            cosxy = x;
            sinxy = y;
        }
    
        mParam.setPTZX((float)cosxy);  
        mParam.setPTZY((float)sinxy);
    }
    
    /**
     * 是否开启鱼眼
     */
    public void setFishEyeOpen(boolean isOpen){        
        this.mIsFishEyeOpen = isOpen;
        // Each call adds a listener that fires on the next pre-draw pass, removes itself and
        // copies the measured size of mFishEyeLinearLayout into mHeight and mWidth; returning true
        // lets that draw proceed.
        mFishEyeLinearLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
                public boolean onPreDraw() {
                //移除监听
                mFishEyeLinearLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                mHeight = mFishEyeLinearLayout.getMeasuredHeight();
                mWidth = mFishEyeLinearLayout.getMeasuredWidth();
                return true;  
              }  
            });  
    }
    
    /**
     * 设置安装方式
     */
    public int setMountType(int pMountType) {
        mMountType = pMountType;
        // Returns its argument unchanged.
        return pMountType;
    }
    
    /**
     * 初始参数
     */
    public UIFishEyeParam initParam() {
        // Resets the shared mParam in place to a point 0.1 right of the centre with zoom at
        // MIN_SCALE's value, and returns that same object.
        mParam.setPTZX(0.6f);
        mParam.setPTZY(0.5f);
        mParam.setZoom(0.005f);
        
        return mParam;
    }
}
