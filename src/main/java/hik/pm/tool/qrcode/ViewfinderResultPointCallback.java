package hik.pm.tool.qrcode;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

/**
 * Hands the candidate points zxing finds while decoding to the viewfinder, which draws them.
 */
public class ViewfinderResultPointCallback implements ResultPointCallback {

    private final ViewfinderView mViewfinderView;

    public ViewfinderResultPointCallback(ViewfinderView viewfinderView) {
        mViewfinderView = viewfinderView;
    }

    @Override
    public void foundPossibleResultPoint(ResultPoint point) {
        mViewfinderView.addPossibleResultPoint(point);
    }
}
