/*
 * Two JNA callback shapes, message and data, each receiving a session id, type code, native buffer
 * plus length, and user pointer.
 */
package com.ge.iVMS.business.component.play.pc.npc;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

public class NPClientCB {
	public static interface NPCMsgCB extends Callback {
		public void onNPCMsg(int session, int msgType, Pointer msg, int msgLen, Pointer userData);
	}
	   
	public static interface NPCDataCB extends Callback {
		public void onNPCData(int session, int dataType, Pointer data, int dataLen, Pointer userData);
	}
}
