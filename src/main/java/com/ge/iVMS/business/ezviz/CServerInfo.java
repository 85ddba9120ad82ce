/*
 * Read-only wrapper over the SDK's ServerInfo. Each getter returns one of its auth, push, STUN,
 * TTS or VTM addresses or ports by delegating straight to the wrapped object.
 */
package com.ge.iVMS.business.ezviz;

import com.hikvision.shipin7sdk.bean.resp.ServerInfo;

public class CServerInfo {
	private ServerInfo mServerInfo = null;

	/**
	 * No null check is made here, so a null argument makes every getter throw
	 * NullPointerException.
	 */
	public CServerInfo(ServerInfo serverInfo) {
		mServerInfo = serverInfo;
	}

	public String getAuthAddr() {
		return mServerInfo.getAuthAddr();
	}

	public String getPushAddr() {
		return mServerInfo.getPushAddr();
	}

	public int getPushHttpPort() {
		return mServerInfo.getPushHttpPort();
	}

	public int getPushHttpsPort() {
		return mServerInfo.getPushHttpsPort();
	}

	public String getStun1Addr() {
		return mServerInfo.getStun1Addr();
	}

	public int getStun1Port() {
		return mServerInfo.getStun1Port();
	}

	public String getStun2Addr() {
		return mServerInfo.getStun2Addr();
	}

	public int getStun2Port() {
		return mServerInfo.getStun2Port();
	}

	public String getTtsAddr() {
		return mServerInfo.getTtsAddr();
	}

	public int getTtsPort() {
		return mServerInfo.getTtsPort();
	}

	public String getVtmAddr() {
		return mServerInfo.getVtmAddr();
	}

	public int getVtmPort() {
		return mServerInfo.getVtmPort();
	}
}
