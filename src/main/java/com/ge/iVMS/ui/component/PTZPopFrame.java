/*
 * Touch surface that turns gestures into pan-tilt direction commands and zoom commands for two
 * listeners. One-finger drags are measured from a moving anchor and mapped to one of eight
 * 45-degree sectors. A start command goes out when the sector changes, and a stop command goes out
 * on release. When a second finger touches, any running direction is stopped and the frame enters
 * multi-touch mode. In that mode each pointer's down and up positions are recorded, and on the
 * final release the finger spread at release is compared with the spread at touch-down to zoom in
 * or out. Both listeners are called without null checks, so they must be set before touches
 * arrive.
 */
package com.ge.iVMS.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.ge.iVMS.ui.control.util.Utils;

/**
 * 封装PTZ控制窗口，根据触点差值判读操作是转向还是变焦．并且支持多点触控同时变焦
 */
public class PTZPopFrame extends RelativeLayout {
	public static String TAG = "PTZPopFrame";
	/**PTZ操作阈值，超过此值确定为操作*/
    private static final float	ACTION_SPACE	= 30;
    public static final int	PTZ_DELAY_SPACE	        = 300;
    public static final int	ACTION_ZOOM_TIME	    = 300;
    
	/**最短的抬起时间*/
	public static long SOBREBARRER_TIME = 200;
	
	private OnZoomActionListener mZoomActionListener;
	private OnArrowActionListener mArrowActionListener;
	/**PTZ按下,最后停止质点，抬起质点*/
	private float[]	mAuchor = new float[2];
	/**
	 * Latest raw screen position during a one-finger drag; the anchor moves here each time the
	 * threshold is crossed.
	 */
	private float[]	mCoordinate = new float[2];

	/**
	 * Sector (0 to 7) of the last direction command, or -1 when none has been sent since the last
	 * touch-down.
	 */
	private int	mLastPostion = -1;
	/**按下时间，用于判断是否为短按抬起*/
	private long mDownTime = -1;
	
	/**多点触控的模式*/
	private boolean mMultiTouchMode = false;
	
	private GestureDetector mGestureDector;
	/**
	 * True while a direction command is running and still needs a stop command, either on release
	 * or when a second finger arrives.
	 */
	private boolean mPTZOpened =false;
	
	/**
	 * Down and up positions of each active pointer, keyed by pointer id; an entry is removed when
	 * its pointer lifts, and all entries are cleared on cancel.
	 */
	private SparseArray<TouchActionStruct> mTouchActionStructMap = new SparseArray<>();
	/**
	 * Filled from the last two pointers to lift: firstStruct when two were still tracked,
	 * secondStruct when only one remained. The zoom decision compares the two.
	 */
	private TouchActionStruct firstStruct;
	private TouchActionStruct secondStruct;

	public PTZPopFrame(Context context) {
		super(context);
	}

	public PTZPopFrame(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PTZPopFrame(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
    public boolean onTouchEvent(MotionEvent event) {
	    
	    //多手指同时操作
	    int pointCount = event.getPointerCount();
	    int actionIndex = event.getActionIndex();
	    int pointId =  event.getPointerId(actionIndex);
	    
	    // The gesture detector receives every event before the PTZ logic runs, in either mode.
	    if(mGestureDector != null){
	        mGestureDector.onTouchEvent(event);
	    }
	    
	    switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
            {
                TouchActionStruct actionStruct = new TouchActionStruct(pointId);
                actionStruct.setDown(event.getX(actionIndex), event.getY(actionIndex));
                mTouchActionStructMap.put(pointId, actionStruct);
            }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            {
                TouchActionStruct actionStruct = new TouchActionStruct(pointId);
                actionStruct.setDown(event.getX(actionIndex), event.getY(actionIndex));
                mTouchActionStructMap.put(pointId, actionStruct);
            }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            {
                // The struct is fetched before removal so its up position can be recorded; the map
                // size tells whether this is the first or the last of two fingers to lift.
                TouchActionStruct actionStruct = mTouchActionStructMap.get(pointId);
                actionStruct.setUp(event.getX(actionIndex), event.getY(actionIndex));
                
                if(2 == mTouchActionStructMap.size())
                {
                    firstStruct = actionStruct;
                }else if(1 == mTouchActionStructMap.size())
                {
                    secondStruct = actionStruct;
                }
                mTouchActionStructMap.remove(pointId);
                if((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_CANCEL)
                {
                    mTouchActionStructMap.clear();
                }
            }
                break;
            default:
                break;
        }
	    
	    // This runs on every event, so a POINTER_UP that still reports two pointers keeps
	    // multi-touch mode, and the mode ends only on the final ACTION_UP.
	    if(pointCount >= 2){
	        
	        setMultiMode(true);
	        
	        //此情况下可能会在变焦前方向已经看过去了，所以先结束方向
	        if(mPTZOpened){
	            // Stops the running direction at the last sector, with the short-press flag set to
	            // false.
	            mArrowActionListener.onArrawAction(mLastPostion,4,true,false);
	            mPTZOpened=false;
	        }
	    }
	    
        if (isMultiMode()) {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                {

                }
                    break;
                case MotionEvent.ACTION_CANCEL:
                {
                    setMultiMode(false);
                }
                    break;
                default:
                {
                    // The final ACTION_UP reports a single pointer, meaning both fingers have
                    // lifted. Example: fingers 100 px apart at touch-down and 250 px apart at
                    // release give space2 > space1, so zoom increases; pinching from 250 to 100
                    // decreases it.
                    if (1 == event.getPointerCount())
                    {
                        // 设置多点触控模式为false
                        setMultiMode(false);

                        double space1 = Utils.calTwoPointerSpace(firstStruct.getDownPostion(), secondStruct.getDownPostion());
                        double space2 = Utils.calTwoPointerSpace(firstStruct.getUpPostion(), secondStruct.getUpPostion());

                        mZoomActionListener.onZoomAction(space2>space1);

                    }
                }
                    break;
            }
			return true;
		}else
		{
		    // Only one pointer is down in this branch, so the unmasked action equals the masked
		    // one.
		    switch(event.getAction())
		    {
		        
		        case MotionEvent.ACTION_DOWN:
		        {
		            mAuchor[0] = event.getRawX();
		            mAuchor[1] = event.getRawY();
		            
		            mCoordinate[0] = event.getRawX();
		            mCoordinate[1] = event.getRawY();
		            
		            mLastPostion = -1;
		            // Start time for the short-press test on release.
		            mDownTime = System.currentTimeMillis();
		        }
		        break;
		        
                //手指移出组件
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                {
                    // A short press is one lifted within SOBREBARRER_TIME of touch-down.
                    boolean isHalfSec = (System.currentTimeMillis() - mDownTime)  < SOBREBARRER_TIME;
                    
                    //只有当PTZOpened为true时才是操作贝
                    if(mPTZOpened)
                    {
                        mArrowActionListener.onArrawAction(mLastPostion,4,true,isHalfSec);
                        mPTZOpened=false;
                    }else{
                        // A touch that never started a direction only plays the click sound.
                        this.playSoundEffect(android.view.SoundEffectConstants.CLICK);
                    }
                }
		        break;
		        
		        case MotionEvent.ACTION_MOVE:
		        {
		            
		            mCoordinate[0] = event.getRawX();
		            mCoordinate[1] = event.getRawY();
		            
		            double space = Utils.calTwoPointerSpace(mAuchor, mCoordinate);
		
		            // Below the threshold the anchor stays put, so slow movement adds up until it
		            // reaches 30 px.
		            if(space >= ACTION_SPACE)
		            {
		                //PI_EIGHT:PI/8
		                final double PI_EIGHT = Math.PI/8.0;
		                
		                //CHANGE_ARC:PI/4
		                final double CHANGE_ARC = PI_EIGHT*2;
		                
			                // 计算出所在扇面
			                int nCirclePos = (int) ((getArc(mAuchor, mCoordinate) + PI_EIGHT) % (Math.PI * 2)
			                        / CHANGE_ARC);
		
			                // 方向改变了，则重新发送命令
			                if (mLastPostion != nCirclePos) {
			                    // Adding pi/8 shifts the boundaries so that sector 0 spans -22.5
			                    // to 22.5 degrees around rightward. Example: an angle of pi/2
			                    // (straight down on screen) gives (5pi/8)/(pi/4) = 2.5, which is
			                    // sector 2. A command is sent only when the sector changes, so
			                    // steady dragging in one direction sends a single start.
			                    mArrowActionListener.onArrawAction(nCirclePos, 4, false,
			                            false);
			                    mLastPostion = nCirclePos;
		                        mPTZOpened = true;
			                }
		
			                // Re-anchoring makes each sector reflect the latest 30-px step rather
			                // than the whole drag from touch-down.
			                mAuchor[0]= mCoordinate[0];
			                mAuchor[1]= mCoordinate[1];
			            }
			            
			        }
			        break;
			        
			        default:
			            break;
		    }
			return true;
		}
		
	}
	
    /**
     * Per-pointer record of where one finger went down and where it lifted, in view coordinates.
     */
    private class TouchActionStruct
    {
        private int mActionID;
        
        /**按下点，抬起点*/
        private float[] mDown = new float[2];
        private float[] mUp   = new float[2];

        public TouchActionStruct(int nActionID)
        {
            mActionID = nActionID;
        }
        
        public void   setDown(float nX, float nY){
            mDown[0]=nX;
            mDown[1]=nY;
        }

        public void   setUp(float nX, float nY){
            mUp[0]=nX;
            mUp[1]=nY;
        }
        
        public float[]  getDownPostion(){
            return mDown;
        }

        public float[]  getUpPostion(){
            return mUp;
        }
    }
	
	/**
	 * Returns the angle from anchor to point in [0, 2pi), turning clockwise on screen because y
	 * grows downward. asin of |dy|/distance gives 0 to pi/2, and the quadrant tests unfold it:
	 * anchor (0,0) and point (-10,10) give pi/4 and take the second case, so the result is 3pi/4.
	 * The final return is reached only when the points coincide; the caller passes points at least
	 * 30 px apart.
	 */
	private double getArc(float[] nAuchor, float[] nPoint) {
		double nSpace = Utils.calTwoPointerSpace(nAuchor, nPoint);
		double nArc = Math.asin(Math.abs(nPoint[1] - nAuchor[1]) / nSpace);

		// 第一象限
		if (nPoint[0] > nAuchor[0] && nPoint[1] >= nAuchor[1]) {
			return nArc;
		}
		// 第二象限
		if (nPoint[0] <= nAuchor[0] && nPoint[1] > nAuchor[1]) {
			return Math.PI - nArc;
		}
		// 第三象限
		if (nPoint[0] < nAuchor[0] && nPoint[1] <= nAuchor[1]) {
			return nArc + Math.PI;
		}
		// 第四象限
		if (nPoint[0] >= nAuchor[0] && nPoint[1] < nAuchor[1]) {
			return Math.PI * 2 - nArc;
		}
		return nArc;
	}
	
	public void setOnArrowActionListener(OnArrowActionListener mAnchorActionListener){
	    this.mArrowActionListener = mAnchorActionListener;
	}
	
	public void setOnZoomActionListener(OnZoomActionListener mZoomActionListener){
	    this.mZoomActionListener = mZoomActionListener;
	}
	
    /**
     * 方向事件监听器
     */
    public interface OnArrowActionListener{
        
        /**
         * PTZ操作事件
         * @param nPosition
         * @param nStep
         * @param bStop
         * @param bSobreBarrerStop
         */
        void onArrawAction(int nPosition, int nStep, boolean bStop, boolean bSobreBarrerStop);
        
        
    }
    
    /**
     * 变焦事件监听器
     */
    public interface OnZoomActionListener{

        /**根据两指间不断的张开或合拢增加或者减少视角*/
        void onZoomAction(boolean bIncrease);
               
    }
    
    /** 把手势监听加入到PTZ组件中 */
    public void setGestureDetector(GestureDetector nGestureDector) {
        this.mGestureDector = nGestureDector;
    }
    
    /**
     * 当前是否为多点触控模式
     * @return
     */
	public boolean isMultiMode() {
		return mMultiTouchMode;
	}

    /**
     * 设置多点触控模式
     * @param nMutilTouched
     */
	public void setMultiMode(boolean nMutilTouched) {
	    this.mMultiTouchMode = nMutilTouched;
    }

}
