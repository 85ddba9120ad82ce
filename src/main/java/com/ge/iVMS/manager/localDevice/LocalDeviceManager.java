/*
 * Keeps an in-memory list of locally added devices in step with the database and tells registered
 * listeners when device names, channel names or channel enable flags change. The list is filled
 * from the database once, when the singleton is first built, and later adds, edits and deletes
 * write to the database first and change the list only after that succeeds. Device-list access is
 * serialized on mDeviceLock, while each listener list is guarded by its own monitor. Every add or
 * edit runs validation first: required fields by registration mode, name uniqueness,
 * duplicate-device detection and a cap of 256 devices. Failures are reported through
 * AppErrorManager's last-error code, not through exceptions.
 */
package com.ge.iVMS.manager.localDevice;

import android.text.TextUtils;

import com.ge.iVMS.base.CustomLog;
import com.ge.iVMS.base.constant.DeviceConstant;
import com.ge.iVMS.base.error.AppErrorManager;
import com.ge.iVMS.database.DBManager;
import com.ge.iVMS.database.bean.DBLocalChannel;
import com.ge.iVMS.database.bean.DBLocalDevice;
import com.ge.iVMS.entity.LocalDevice;
import com.ge.iVMS.entity.SADPDevice;
import com.ge.iVMS.entity.channel.LocalChannel;
import com.ge.iVMS.manager.cloudMessage.CloudMessageManager;
import com.ge.iVMS.manager.favorite.FavoriteManager;
import com.ge.iVMS.manager.interfaces.ILocalDeviceManager;
import com.ge.iVMS.manager.memoryChannel.MemoryChannelManager;

import java.util.ArrayList;

/**
 * 本地设备管理类
 *
 */
public class LocalDeviceManager implements ILocalDeviceManager {

	// 单例变量
	private static LocalDeviceManager mSingleton = null;
	// 本地设备队列
	private final ArrayList<LocalDevice> mLocalDeviceList = new ArrayList<LocalDevice>();
	// 通道名称改变回调通知队列
	private final ArrayList<OnChannelNameListener> mOutChannelNameListenerList = new ArrayList<OnChannelNameListener>();
	// 设备名称改变回调通知队列
	private final ArrayList<OnDeviceNameListener> mOutDeviceNameListenerList = new ArrayList<OnDeviceNameListener>();
	// 通道开启改变回调通知队列
	private final ArrayList<OnChannelEnableListener> mEnableListenerList = new ArrayList<OnChannelEnableListener>();

	// 对本地设备对象的操作加锁
	private final Object mDeviceLock = new Object();

	/**
	 * 私有构造函数
	 */
	private LocalDeviceManager() {
		// Loads every stored device and its channels before the instance is handed out, so later
		// queries see the database contents without any separate init call.
		getAllDeviceFromDB();
	}

	/**
	 * 获取单例类方法
	 * 
	 * @return 本地设备管理类方法
	 */
	public static synchronized ILocalDeviceManager getInstance() {
		// The method is synchronized, so two threads racing on first use still build only one
		// instance and run the database load once.
		if (null == mSingleton) {
			mSingleton = new LocalDeviceManager();
		}
		return mSingleton;
	}

	/**
	 * 添加一个设备到系统内
	 * 
	 * @param device
	 *            本地设备对象
	 * @return 添加设备是否成功标志
	 */
	@Override
	public boolean addDevice(LocalDevice device) {

		// A null device is rejected before the lock is taken, and the call sets error code 5606.
		if (null == device) {
			// 传入设备对象为空，设置错误码，设备添加错误
			AppErrorManager.getInstance().setLastError(5606);
			return false;
		}

		// 锁住本地设备操作
		synchronized (mDeviceLock) {

			// Runs with isAdd true, so the add is refused once the list already holds 256 devices;
			// name and duplicate checks also run here.
			if (!isDeviceCanAddOrModify(device, true)) {
				return false;
			}

			// addDeviceSub changes the list only after the database insert succeeds, so a failed
			// insert leaves memory unchanged.
			return addDeviceSub(device);
		}
	}

	/**
	 * Batch add: each device is validated without the name-uniqueness check and then renamed to a
	 * free name. Devices that fail are skipped quietly, apart from the last error code they set.
	 * The result holds only the devices actually stored, and it is an empty list, not null, when
	 * none succeed.
	 */
	@Override
	public ArrayList<LocalDevice> addDevice(ArrayList<LocalDevice> deviceList) {
		if ((null == deviceList) || deviceList.isEmpty()) {
			// 传入设备对象为空，调用参数不对，返回失败
			AppErrorManager.getInstance().setLastError(5606);
			return null;
		}
		// 锁住本地设备操作
		synchronized (mDeviceLock) {
			ArrayList<LocalDevice> suceeessList = new ArrayList<LocalDevice>();
			for (LocalDevice device : deviceList) {
				// The 256 cap is checked against the live list, which grows as this loop adds
				// devices. For example, with 250 stored devices only the first 6 valid ones in the
				// batch are accepted.
				if (isDeviceCanAddWithGroup(device)) {
					// Renaming happens after validation and before the insert, so the unique name
					// is what gets persisted. Each added device joins the list, so later devices
					// in the same batch are checked against names chosen earlier in it.
					device.setName(getOneDeviceValidNamefunAddWithArray(device.getName()));
					if (addDeviceSub(device)) {
						suceeessList.add(device);
					}
				}
			}
			return suceeessList;
		}
	}

	/**
	 * add channel
	 * 
	 * @param pChannel
	 *            channel
	 * @return result
	 */
	@Override
	public boolean addChannel(LocalChannel pChannel) {
		// A null channel sets error 5606 and returns false.
		if (null == pChannel) {
			// 传入通道对象为空，返回失败
			AppErrorManager.getInstance().setLastError(5606);
			return false;
		}
		// 数据库中插入通道
		return DBManager.getInstance().insertChannelLocal(pChannel.getDBChannel());
	}

	/**
	 * 本地更改设备
	 * 
	 * @param device
	 *            本地设备对象
	 * @param isNotify
	 *            是否通知设备名称改变
	 */
	@Override
	public boolean updateDevice(LocalDevice device, boolean isNotify) {
		// 更新设备
		if (null == device) {
			// 传入设备对象为空，设置错误码，设备修改错误
			AppErrorManager.getInstance().setLastError(5606);
			return false;
		}

		// The edit runs under the device lock, so the validation and the database write see a list
		// that cannot change between them.
		synchronized (mDeviceLock) {

			// With isAdd false, a list already at 256 devices still allows edits; only a count
			// above 256 is refused.
			if (!isDeviceCanAddOrModify(device, false)) {
				return false;
			}

			// 数据库里面更新
			if (!DBManager.getInstance().updateDeviceLocal(device.getDBDevice())) {
				return false;
			}

			// 调用名称改变设备响应回调
			if (isNotify) {
				// Listeners run only after a successful database update, and they are called while
				// both the device lock and the listener-list lock are held.
				synchronized (mOutDeviceNameListenerList) {
					for (OnDeviceNameListener listener : mOutDeviceNameListenerList) {
						listener.onDeviceNameChange(device);
					}
				}
			}

			return true;
		}
	}

	/**
	 * update channel
	 * 
	 * @param pChannel
	 *            channel
	 * @return result
	 */
	@Override
	public boolean updateChannel(LocalChannel pChannel) {
		// The channel write goes only to the database; the channel objects held by in-memory
		// devices are not touched here.
		if (null == pChannel) {
			// 传入通道对象为空，返回失败
			AppErrorManager.getInstance().setLastError(5606);
			return false;
		}

		// 数据库中更新通道
		return DBManager.getInstance().updateChannelLocal(pChannel.getDBChannel());
	}

	/**
	 * update channel with name
	 * 
	 * @param pChannel
	 *            channel
	 * @return result
	 */
	@Override
	public boolean updateChannelWithName(LocalChannel pChannel) {

		// 更新本地通道
		if (!updateChannel(pChannel)) {
			// If the database update fails, no name-change listener is told.
			return false;
		}

		// 调用名称改变通道响应回调
		synchronized (mOutChannelNameListenerList) {
			for (OnChannelNameListener listener : mOutChannelNameListenerList) {
				listener.onChannelNameChange(pChannel);
			}
		}

		return true;
	}

	/**
	 * update channel with enable
	 * 
	 * @param pChannel
	 *            channel
	 * @return result
	 */
	@Override
	public boolean updateChannelWithEnable(LocalChannel pChannel) {

		// 更新本地通道
		if (!updateChannel(pChannel)) {
			// If the database update fails, no enable-change listener is told.
			return false;
		}

		// 调用通道开启改变响应回调
		synchronized (mEnableListenerList) {
			for (OnChannelEnableListener listener : mEnableListenerList) {
				listener.onChannelEnableChange(pChannel);
			}
		}

		return true;
	}

	/**
	 * query device with dbId of device
	 * 
	 * @param dbId
	 *            dbId
	 * @return device
	 */
	@Override
	public LocalDevice queryDeviceWithDeviceDBId(long dbId) {

		synchronized (mDeviceLock) {
			for (LocalDevice device : mLocalDeviceList) {
				// Linear search that returns the first device whose database id matches, or null
				// if none does.
				if (dbId == device.getDBId()) {
					return device;
				}
			}
			return null;
		}
	}

	/**
	 * query device with serial number
	 * 
	 * @param serialno
	 *            serial number
	 * @return device
	 */
	@Override
	public LocalDevice queryDeviceWithDeviceSerialNo(String serialno) {
		// An empty or null serial number returns null at once and never matches a stored device.
		if (TextUtils.isEmpty(serialno)) {
			return null;
		}

		synchronized (mDeviceLock) {
			for (LocalDevice device : mLocalDeviceList) {
				if (serialno.equals(device.getSerialNo())) {
					return device;
				}
			}
			return null;
		}
	}

	/**
	 * 按序列号查询IPSERVER注册模式的设备
	 * 
	 * @param serialno
	 *            serial number
	 * @return device
	 */
	@Override
	public LocalDevice queryDeviceWithUltra(String serialno) {

		if (TextUtils.isEmpty(serialno)) {
			return null;
		}

		synchronized (mDeviceLock) {
			for (LocalDevice device : mLocalDeviceList) {
				if (serialno.equals(device.getSerialNo())) {
					// A device with the right serial but a different registration mode is skipped,
					// and the search goes on. Only an IPSERVER-mode device is returned.
					if (device.getRegMode() == DeviceConstant.REG_MODE_TYPE_ENUM.IPSERVER) {
						return device;
					}

				}
			}
			return null;
		}
	}

	/**
	 * 查询集合中是否有设备开启了消息推送
	 */
	@Override
	public boolean isExistDeviceOpenCloudMessage() {
		synchronized (mDeviceLock) {
			for (LocalDevice device : mLocalDeviceList) {
				// Only a flag value of exactly 1 counts as push enabled.
				if (device.getMsgPushRcvFlag() == 1)
					return true;
			}
			return false;
		}
	}

	/**
	 * delete device with dbId of device
	 * 
	 * @param dbId
	 *            dbId
	 * @return result
	 */
	@Override
	public boolean deleteDevice(long dbId) {
		// 查询设备是否存在
		synchronized (mDeviceLock) {
			// The device is looked up before deletion so its serial number is still known after it
			// leaves the list. Calling the query method here re-enters mDeviceLock, which Java
			// monitors allow.
			LocalDevice device = queryDeviceWithDeviceDBId(dbId);

			// 删除内存和数据库里设备通道
			if (!deleteMemoryAndDBDevice(dbId)) {
				// On failure, favorites, history and push records are left as they are.
				return false;
			}

			// 删除通道的收藏
			FavoriteManager.getInstance().deleteDeviceLocal(dbId);
			// 删除通道的历史记录
			MemoryChannelManager.getInstance().deleteDeviceLocal(dbId);

			// 删除推送信息集合内对应设备的信息
			if (null != device) {
				// Push records are keyed by serial number, so a device with no serial has nothing
				// to remove there.
				if (!TextUtils.isEmpty(device.getSerialNo())) {
					CloudMessageManager.getInstance().deleteLocalDevice(device.getSerialNo());
				}
			}

			return true;
		}
	}

	/**
	 * get all devices with clone
	 * 
	 * @return device list
	 */
	@SuppressWarnings("unchecked")
	@Override
	public ArrayList<LocalDevice> getAllDeviceWithClone() {
		synchronized (mDeviceLock) {
			// ArrayList.clone is a shallow copy. Callers can iterate it without the lock, but the
			// device objects are still shared with the manager.
			return (ArrayList<LocalDevice>) mLocalDeviceList.clone();
		}
	}

	/**
	 * device size
	 * 
	 * @return size
	 */
	@Override
	public int deviceSize() {
		synchronized (mDeviceLock) {
			return mLocalDeviceList.size();
		}
	}

	/**
	 * 判断本地设备可不可以添加或修改
	 * 
	 * @param device
	 *            本地设备对象
	 * @param isAdd
	 *            是否为添加
	 */
	@Override
	public boolean isDeviceCanAddOrModify(LocalDevice device, boolean isAdd) {

		// 判断设备是否已经存在各个判断条件
		if (!checkDeviceInfoValid(device)) {
			return false;
		}

		// Example with 256 stored devices: an add gives 256 >= 256, so it is refused with error
		// 5103. An edit gives 256 > 256, which is false, so it is allowed.
		if ((isAdd) ? (mLocalDeviceList.size() >= 256)
				: (mLocalDeviceList.size() > 256)) {
			// 设备数量已经达到上限，不能再添加
			AppErrorManager.getInstance().setLastError(5103);
			return false;
		}

		return true;
	}

	/**
	 * 添加通道名称改变回调
	 * 
	 * @param listenter
	 *            回调
	 */
	@Override
	public void registerOnChannelNameListener(OnChannelNameListener listenter) {
		synchronized (mOutChannelNameListenerList) {
			// A null listener is ignored. Duplicates are not filtered, so a listener registered
			// twice is called twice.
			if (null != listenter) {
				mOutChannelNameListenerList.add(listenter);
			}
		}
	}

	/**
	 * 删除通道名称改变回调
	 * 
	 * @param listenter
	 *            回调
	 */
	@Override
	public void unregisterOnChannelNameListener(OnChannelNameListener listenter) {
		synchronized (mOutChannelNameListenerList) {
			if (null != listenter) {
				// ArrayList.remove drops only the first matching entry.
				mOutChannelNameListenerList.remove(listenter);
			}
		}
	}

	/**
	 * 添加设备名称改变回调
	 */
	@Override
	public void registerOnDeviceNameListener(OnDeviceNameListener listenter) {
		synchronized (mOutDeviceNameListenerList) {
			if (null != listenter) {
				mOutDeviceNameListenerList.add(listenter);
			}
		}
	}

	@Override
	public void unregisterOnDeviceNameListener(OnDeviceNameListener listenter) {
		synchronized (mOutDeviceNameListenerList) {
			if (null != listenter) {
				mOutDeviceNameListenerList.remove(listenter);
			}
		}
	}

	/**
	 * 添加通道开启改变回调
	 * 
	 */
	@Override
	public void registerOnChannelEnableListener(
			OnChannelEnableListener listenter) {
		synchronized (mEnableListenerList) {
			if (null != listenter) {
				mEnableListenerList.add(listenter);
			}
		}
	}

	/**
	 * 删除通道开启改变回调
	 * 
	 */
	@Override
	public void unregisterOnChannelEnableListener(
			OnChannelEnableListener listenter) {
		synchronized (mEnableListenerList) {
			if (null != listenter) {
				mEnableListenerList.remove(listenter);
			}
		}
	}

	/**
	 * 识别是否有相同的设备
	 * 
	 * @param pSameDev
	 *            待判断的设备
	 * @return 结果
	 */
	@Override
	public LocalDevice querySameDevice(LocalDevice pSameDev) {
		synchronized (mDeviceLock) {
			for (LocalDevice dev : mLocalDeviceList) {
				// The matching rule is left to LocalDevice.isSameDevice; the first matching stored
				// device is returned.
				if (dev.isSameDevice(pSameDev)) {
					return dev;
				}
			}

			return null;
		}
	}

	/**
	 * 初始化本地设备队列.从数据库里中
	 */
	private void getAllDeviceFromDB() {

		// 清空本地设备
		mLocalDeviceList.clear();

		// 数据库中读取本地设备
		ArrayList<DBLocalDevice> dbDeviceList = DBManager.getInstance().queryAllDeviceLocal();
		// If the query returns null, the list stays empty and no error is set.
		if (null == dbDeviceList) {
			return;
		}

		// 读取设备的通道
		for (DBLocalDevice dbDevice : dbDeviceList) {
			LocalDevice device = new LocalDevice();
			device.valuedDevice(dbDevice);

			// 获取设备的通道，数据库中读取设备的通道
			ArrayList<DBLocalChannel> dbChannelList = DBManager.getInstance().queryChannelWithDeviceDBIdLocal(device.getDBId());
			// A device with no stored channels is still added, just with an empty channel list.
			if ((null != dbChannelList) && !dbChannelList.isEmpty()) {
				for (DBLocalChannel dbchannel : dbChannelList) {
					LocalChannel channel = new LocalChannel();
					channel.valuedChannel(dbchannel);
					device.addChannel(channel);
				}
			}

			// 添加本地设备
			mLocalDeviceList.add(device);
		}
	}

	/**
	 * 添加一个设备到系统内子方法
	 * 
	 * @param device
	 *            本地设备对象
	 * @return 添加设备是否成功标志
	 */
	private boolean addDeviceSub(LocalDevice device) {
		// 数据库中插入本地设备
		ArrayList<DBLocalChannel> dbChannelList = new ArrayList<DBLocalChannel>();
		// Channels are converted to their database form so the device and its channels are
		// inserted in one call.
		for (LocalChannel channel : device.getAllChannelWithClone()) {
			dbChannelList.add(channel.getDBChannel());
		}
		long dbId = DBManager.getInstance().insertDeviceLocal(device.getDBDevice(), dbChannelList);
		// A negative id means the insert failed; error 5001 is set and memory is not touched.
		if (dbId < 0) {
			// 数据库添加失败
			AppErrorManager.getInstance().setLastError(5001);
			return false;
		}

		// The new id is copied onto the device and each of its channels, so the in-memory objects
		// point at the rows just written.
		device.setDBId(dbId);
		// 更新内存通道中的设备dbid
		for (LocalChannel channel : device.getAllChannelWithClone()) {
			channel.setDeviceDBId(dbId);
		}
		// 添加本地设备
		mLocalDeviceList.add(device);

		return true;
	}

	/**
	 * 检查device合法性，判断添加的设备名称是否已经存在，判断添加的设备信息是否存在
	 * 
	 * @param device
	 *            新增设备
	 * @return 添加成功或则失败标志
	 */
	private boolean checkDeviceInfoValid(LocalDevice device) {
		if (null == device) {
			// 传入设备对象为空，返回失败
			AppErrorManager.getInstance().setLastError(5606);
			return false;
		}

		// 检查是否有空元素
		if (isElementsEmpty(device)) {
			return false;
		}

		// 判断设备名称是否已经存
		if (null != checkDeviceNameExist(device)) {
			return false;
		}

		// 判断该设备是否存在
		if (isDeviceExist(device)) {
			return false;
		}

		return true;
	}

	/**
	 * 检查设备信息是否正确
	 * 
	 * @param device
	 *            新增设备
	 */
	private boolean checkOneDeviceInfoValidWithGroup(LocalDevice device) {
		if (null == device) {
			// 传入设备对象为空，返回失败
			AppErrorManager.getInstance().setLastError(5606);
			return false;
		}

		// 检查是否有空元素
		if (isElementsEmpty(device)) {
			return false;
		}
		// 判断该设备是否存在
		if (isDeviceExist(device)) {
			return false;
		}
		return true;

	}

	/**
	 * 判断该设备队列是否最多为256个
	 * 
	 * @param device
	 *            新增Device
	 * @return boolean
	 */
	private boolean isDeviceCanAddWithGroup(LocalDevice device) {
		// Same as the single-device check except that name uniqueness is not tested, because the
		// batch path renames clashing devices instead.
		if (!checkOneDeviceInfoValidWithGroup(device)) {
			return false;
		}
		if (mLocalDeviceList.size() >= 256) {
			// 设备数量已经达到上限，不能再添加
			AppErrorManager.getInstance().setLastError(5103);
			return false;
		}
		return true;
	}

	/**
	 * 获取不重复的设备名称
	 * 
	 * @param name
	 *            新增设备名称
	 * @return String
	 */
	private String getOneDeviceValidNamefunAddWithArray(String name) {
		// 判断设备名称是否已经存
		int TraversalName = 2;
		// Names are cut to 32 characters before the clash check, so the stored name never goes
		// over 32.
		if (name.length() > 32) {
			name = name.substring(0, 32);
		}
		if (checkNameExistfunAddWithArray(name)) {
			// 设备名称已存在
			String deviceName = getValidNamefunAddWithArray(name,
					TraversalName);
			return deviceName;
		} else {
			return name;
		}
	}

	/**
	 * 判断假如名称已存在之后，得到新的名称，循环调用，名称是否已经存在
	 * 
	 * @param name
	 *            设备名称
	 * @param TraversalName
	 *            名称后缀序号
	 * @return String
	 */
	private String getValidNamefunAddWithArray(String name, int TraversalName) {
		// 序号的位数
		int length = 0;
		// Works out how many digits the suffix number has: 1 below 10, 2 below 100, otherwise 3.
		if (TraversalName < 100) {
			if (TraversalName < 10) {
				length = 1;
			} else {
				length = 2;
			}
		} else {
			length = 3;
		}
		String deviceName = "";
		length += 2;// 左右括号的长度
		length += name.length();
		// Example: a 32-character name with suffix 2 gives 32 + 2 + 1 = 35, an excess of 3, so 29
		// characters are kept and "(2)" is added, giving 32. For "Camera" the total is 9, so the
		// result is "Camera(2)".
		if (length > 32) {
			length = length - 32;
			deviceName = new StringBuffer()
					.append(name.substring(0, name.length() - length))
					.append("(").append(TraversalName).append(")").toString();
		} else {
			deviceName = new StringBuffer().append(name).append("(")
					.append(TraversalName).append(")").toString();
		}
		CustomLog.i("LocalDeviceManager1: ", "LocalDeviceManager1 : "
				+ deviceName);
		// On a clash the method calls itself with the next number, starting again from the
		// untruncated base name, so each try truncates only as much as its own suffix needs.
		if (checkNameExistfunAddWithArray(deviceName)) {
			TraversalName++;
			// 设备名称已存在
			deviceName = getValidNamefunAddWithArray(name, TraversalName);
		}
		return deviceName;
	}

	/**
	 * 检查本地设备列表里是否有该设备名称
	 * 
	 * @param name
	 *            新增设备名称
	 * @return 设备名称重复标志
	 */
	private boolean checkNameExistfunAddWithArray(String name) {
		// 本地设备列表里是否有该设备名称
		for (LocalDevice oldDevice : mLocalDeviceList) {
			// Exact, case-sensitive comparison against every stored name, with no device excluded;
			// that suits new devices in a batch.
			if (oldDevice.getName().equals(name)) {
				// 本地设备列表有匹配的设备名称
				return true;
			}
		}

		return false;
	}

	/**
	 * 检查数值
	 * 
	 * @param device
	 *            设备
	 */
	private boolean isElementsEmpty(LocalDevice device) {
		// Returning true means the device is invalid, and the matching error code has been set.
		if (TextUtils.isEmpty(device.getName())) {
			AppErrorManager.getInstance().setLastError(5108);
			return true;
		} else if (device.getRegMode() == DeviceConstant.REG_MODE_TYPE_ENUM.DDNS) {
			if (TextUtils.isEmpty(device.getDeviceMarker())) {
				AppErrorManager.getInstance().setLastError(5112);
				return true;
			}
		} else if (device.getRegMode() == DeviceConstant.REG_MODE_TYPE_ENUM.IP_DOMAIN) {
			if (TextUtils.isEmpty(device.getIpDomainAddress())) {
				AppErrorManager.getInstance().setLastError(5109);
				return true;
			}
			if (device.getPort() <= 0) {
				AppErrorManager.getInstance().setLastError(5110);
				return true;
			}
		} else if (device.getRegMode() == DeviceConstant.REG_MODE_TYPE_ENUM.IPSERVER) {
			if (TextUtils.isEmpty(device.getServerAddress())) {
				AppErrorManager.getInstance().setLastError(5117);
				return true;
			}
			if (TextUtils.isEmpty(device.getDeviceMarker())) {
				AppErrorManager.getInstance().setLastError(5118);
				return true;
			}
			// IPSERVER模式不允许使用admin用户名
			if (!TextUtils.isEmpty(device.getUserName()) && device.getUserName().equals("admin")) {
				AppErrorManager.getInstance().setLastError(5119);
				return true;
			}

		}
		// A user name is required whatever the registration mode, including modes with no branch
		// above.
		if (TextUtils.isEmpty(device.getUserName())) {
			AppErrorManager.getInstance().setLastError(5113);
			return true;
		}

		return false;
	}

	/**
	 * 检查设备是否已经存在
	 * 
	 * @param device
	 *            新增设备
	 * @return 设备是否已存在标志
	 */
	private boolean isDeviceExist(LocalDevice device) {

		// 本地设备列表里是否有该设备
		for (LocalDevice oldDevice : mLocalDeviceList) {

			// Skipping the entry with the same database id keeps an edited device from matching
			// itself.
			if (oldDevice.getDBId() == device.getDBId()) {
				// 编辑时，如果是同一个设备不进行判断
				continue;
			}

			// 判断新增设备是否与之前的设备相同，相同则提示设备已经存在
			if (device.isSameDevice(oldDevice)) {
				AppErrorManager.getInstance().setLastError(5101);
				return true;
			}
		}

		return false;
	}

	/**
	 * 检查设备名称是否已经存在
	 * 
	 * @param device
	 *            新增设备对象
	 * @return 重名设备的名称，无重名返回null
	 */
	private String checkDeviceNameExist(LocalDevice device) {

		// 本地设备列表里是否有该设备名称
		for (LocalDevice oldDevice : mLocalDeviceList) {

			// Same self-exclusion as in isDeviceExist, so renaming a device back to its current
			// name is not a clash.
			if (oldDevice.getDBId() == device.getDBId()) {
				// 编辑时，如果是同一个设备不进行判断
				continue;
			}

			if (device.getName().equals(oldDevice.getName())) {
				// 本地设备列表有匹配的设备名称，返回设备名称错误
				AppErrorManager.getInstance().setLastError(5100);
				return oldDevice.getName();
			}
		}

		return null;
	}

	/**
	 * 删除内存和数据库里设备通道
	 * 
	 * @param dbId
	 *            删除设备数据库id
	 * @return 删除标志
	 */
	private boolean deleteMemoryAndDBDevice(long dbId) {
		// 数据库中删除设备
		if (!DBManager.getInstance().deleteDeviceWithDeviceDBIdLocal(dbId)) {
			return false;
		}

		// 内存中删除设备
		for (LocalDevice device : mLocalDeviceList) {

			if (device.getDBId() == dbId) {
				// Removing inside the for-each loop works because the method returns right after,
				// before the iterator moves on.
				mLocalDeviceList.remove(device);
				return true;
			}
		}

		// Reached when the database row was deleted but no in-memory device had that id; the
		// caller then treats the whole delete as failed.
		return false;
	}

	@Override
	public boolean isDeviceExistForSADP(SADPDevice sadpDevice) {

		boolean result = false;
		// The checks run inside the loop over stored devices, so with no local devices the result
		// stays false.
		for (LocalDevice localDevice : getInstance().getAllDeviceWithClone()) {
			// A match means the serial number is already stored, or this device's IP domain
			// address and port equal the discovered device's IPv4 address and port.
			if (getInstance().queryDeviceWithDeviceSerialNo(sadpDevice.getSerialNo()) != null
					|| (sadpDevice.getIPV4Address().equals(localDevice.getIpDomainAddress()) && sadpDevice.getPort() == localDevice.getPort())) {
				result = true;
				break;
			}
		}

		return result;
	}
}
