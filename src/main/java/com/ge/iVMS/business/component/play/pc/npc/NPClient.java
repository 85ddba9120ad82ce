package com.ge.iVMS.business.component.play.pc.npc;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.Pointer;

/**
 * Java face of the native stream client library "NPClient" (loaded through JNA on the first
 * getInstance). A session is created for a URL and a signalling protocol, then opened: from then
 * on the library hands the stream to the data callback until the session is closed and destroyed.
 * Handles are ints, -1 when creating fails; open returns a negative value on failure.
 */
public class NPClient {

	/**
	 * Signalling protocols; the ordinal is the value the library takes.
	 */
	public enum NPCSignalProtocol {
		NPC_PRO_RTSP
	}

	/**
	 * The library's C functions.
	 */
	private interface NPClientLibrary extends Library {
		int NPC_Create(String url, int protocol);

		int NPC_SetTimeout(int handle, int timeout);

		int NPC_Open(int handle, NPClientCB.NPCDataCB dataCallback, Pointer userData);

		int NPC_Close(int handle);

		int NPC_Destroy(int handle);
	}

	private static NPClient mSingleton = null;

	private final NPClientLibrary mLibrary;

	private NPClient() {
		mLibrary = Native.load("NPClient", NPClientLibrary.class);
	}

	public static synchronized NPClient getInstance() {
		if (null == mSingleton) {
			mSingleton = new NPClient();
		}
		return mSingleton;
	}

	public int npcCreate(String url, NPCSignalProtocol protocol) {
		return mLibrary.NPC_Create(url, protocol.ordinal());
	}

	/**
	 * Timeout in milliseconds for the session's network operations.
	 */
	public int npcSetTimeout(int handle, int timeout) {
		return mLibrary.NPC_SetTimeout(handle, timeout);
	}

	public int npcOpen(int handle, NPClientCB.NPCDataCB dataCallback, Pointer userData) {
		return mLibrary.NPC_Open(handle, dataCallback, userData);
	}

	public int npcClose(int handle) {
		return mLibrary.NPC_Close(handle);
	}

	public int npcDestroy(int handle) {
		return mLibrary.NPC_Destroy(handle);
	}
}
