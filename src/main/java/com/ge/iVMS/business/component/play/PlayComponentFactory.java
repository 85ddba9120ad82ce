/*
 * Chooses which play component to build from the runtime type of the parameter object, so a caller
 * passes a param subclass and gets back the matching IPlayComponent implementation. Each branch
 * hands the same param object on to the chosen component's constructor.
 */
package com.ge.iVMS.business.component.play;

import com.ge.iVMS.business.component.play.param.BasePCParam;
import com.ge.iVMS.business.component.play.param.FilePCParam;
import com.ge.iVMS.business.component.play.param.LiveViewPCParam4500;
import com.ge.iVMS.business.component.play.param.LiveViewPCParamEZVIZ;
import com.ge.iVMS.business.component.play.param.LiveViewPCParamUltra;
import com.ge.iVMS.business.component.play.param.PlayBackPCParam4500;
import com.ge.iVMS.business.component.play.param.PlayBackPCParamEZVIZ;
import com.ge.iVMS.business.component.play.pc.FilePC;
import com.ge.iVMS.business.component.play.pc.IPlayComponent;
import com.ge.iVMS.business.component.play.pc.LiveViewPC4500;
import com.ge.iVMS.business.component.play.pc.LiveViewPCEZVIZ;
import com.ge.iVMS.business.component.play.pc.LiveViewPCUltra;
import com.ge.iVMS.business.component.play.pc.PlayBackPC4500;
import com.ge.iVMS.business.component.play.pc.PlayBackPCEZVIZ;

public class PlayComponentFactory {
	
	/**
	 * Branches are tested in order with instanceof; among the param classes shown, none extends
	 * another, so at most one branch matches a given param.
	 */
	public static IPlayComponent createPlayComponent(BasePCParam param){
		if (param instanceof LiveViewPCParam4500) {
			return new LiveViewPC4500(param);
		}
		else if (param instanceof LiveViewPCParamUltra) {
			return new LiveViewPCUltra(param);
		}
		else if (param instanceof PlayBackPCParam4500) {
			return new PlayBackPC4500(param);
		}
		else if (param instanceof FilePCParam) {
			return new FilePC(param);
		}else if(param instanceof LiveViewPCParamEZVIZ){
			return new LiveViewPCEZVIZ(param);
		}
		else if (param instanceof PlayBackPCParamEZVIZ) {
			return new PlayBackPCEZVIZ(param);
		}
		// Reached for a null param, a plain BasePCParam, or an intermediate base such as
		// BasePCParam4500 or BasePCParamUltra; the caller receives null and has to handle it.
		return null;
		
	}
}
