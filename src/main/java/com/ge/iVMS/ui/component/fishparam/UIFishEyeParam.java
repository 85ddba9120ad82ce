package com.ge.iVMS.ui.component.fishparam;

import com.ge.iVMS.business.play.FishEyeParam;

/**
 * The fisheye values that FishEyeLinearLayout edits by gesture. It is the business FishEyeParam
 * under the name the UI uses, with the same defaults and accessors.
 */
public class UIFishEyeParam extends FishEyeParam {
}
