/*
 * Turns push notifications about devices into CloudMessage records, and stores notification
 * intents with CloudMessageManager. parseMessage reads an alarm type and a comma-separated
 * extension string from an intent. parseMessageType first maps the type to a display name and a
 * numeric index. parseExt then uses that index to choose how to read the fields, converts the
 * device timestamp to the phone's time zone, and looks up the local device and channel. An unknown
 * type, a malformed field or an unmatched device makes parseMessage return null. addNotifyMessage
 * rebuilds a message from notification extras and stores it only when its serial matches a local
 * device.
 */
package com.ge.iVMS.business.cloudmessage;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;

import com.ge.iVMS.R;
import com.ge.iVMS.base.CustomLog;
import com.ge.iVMS.base.constant.CloudMessageConstant;
import com.ge.iVMS.business.interfaces.ICloudMsgParser;
import com.ge.iVMS.entity.CloudMessage;
import com.ge.iVMS.entity.LocalDevice;
import com.ge.iVMS.entity.channel.LocalChannel;
import com.ge.iVMS.manager.cloudMessage.CloudMessageManager;
import com.ge.iVMS.manager.localDevice.LocalDeviceManager;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class CloudMsgParser implements ICloudMsgParser{
	
	/**
	 * Numeric type indexes stored on each CloudMessage. parseExt and addNotifyMessage branch on
	 * these values, so renumbering one changes how messages are parsed and filed.
	 */
	private static final int ALARM_MOTION = 0;	
	private static final int ALARM_IO = 1;
	private static final int VIDEO_LOST = 2;
	private static final int ALARM_OTHER = 3;
	private static final int ALARM_FACE_DETECTION = 4;
	private static final int ALARM_DEFOCUS = 5;	
	private static final int ALARM_AUDIO_EXCEPTION = 6;
	private static final int ALARM_SCENE_CHANGE = 7;
	private static final int ALARM_FIELD_DETECTION = 8;
	private static final int ALARM_LINE_DETECTION = 9;
	private static final int ALARM_PIR = 10;
	
	/**
	 * parseMessageType builds indexes 11 to 27 as ALARM_HEART_BEAT plus 0 to 16 for the heartbeat
	 * and oh-* types. parseExt treats that whole range as one group with panel and zone fields,
	 * which is why REGION_ENTRANCE starts at 28.
	 */
	private static final int ALARM_HEART_BEAT = 11;	
	
	private static final int REGION_ENTRANCE = 28;
	private static final int REGION_EXITING = 29;

	private static final int OBJECTLEFTDETECTION = 30;
	private static final int UNATTENDEDBAGGAGE = 31;
	private static final int OBJECTTAKEDETECTION = 32;
	private static final int ATTENDEDBAGGAGE = 33;
	private static final int FIREDETECTION = 34;
	private static final int FACECAPTURE = 35;
	private static final int SHIP = 37;

	private static final int TEMPERATURE_PREALARM = 38;
	private static final int TEMPERATURE_ALARM = 39;
	private static final int TEMPERATURE_DIFFERENTIAL_ALARM = 40;
	private static final int ALLOW_ACCESS = 41;
	private static final int NEW_VERSION = 42;

	/**
	 * The l suffix makes these long, so zoneHour * ONE_HOUR in parseExt is computed in long
	 * arithmetic. ONE_HOUR is 3,600,000 ms.
	 */
	private static final long ONE_MINUTE = 60 * 1000l;
	private static final long ONE_HOUR = 60 * ONE_MINUTE;
	
	private static CloudMsgParser mSingleton;
	
	/**
	 * Lazily creates the shared instance on first call. Synchronizing keeps two threads from each
	 * creating one.
	 */
	public static synchronized ICloudMsgParser getInstance() {
		if(null == mSingleton) {
			mSingleton = new CloudMsgParser();
		}
		return mSingleton;
	}
	
	@Override
	public Intent gcmErrorToIntent(String errorString){
		Intent intent = new Intent("com.ge.iVMS.cloudmessage.ERROR_INFO");
		intent.putExtra("get_registerid_error", errorString);
		return intent;
	}
	
	@Override
	public void addNotifyMessage(Intent intent){
		Bundle bundle = intent.getExtras();
		
		String serial =bundle.getString("notification_device_serial");
		Log.i("", "tester====deviceSerial:"+serial);
		String devName = bundle.getString("notification_device_name");
		int channelNumber = bundle.getInt("notification_channel_number");
		String channelName = bundle.getString("notification_channel_name");
		String msgTypeName = bundle.getString("notification_message_type");
		int msgTypeInt = bundle.getInt("notification_message_type_index");
		long appTime = bundle.getLong("notification_message_app_time");
		long devTime = bundle.getLong("notification_message_device_time");
		String version = bundle.getString("notification_version");
		String panel = bundle.getString("notification_panel_name");
		String zoom = bundle.getString("notification_zoom");
		
		CloudMessage msg = new CloudMessage();
		msg.setDeviceSerialNo(serial);
		msg.setDeviceName(devName);
		msg.setChannelNo(channelNumber);
		msg.setChannelName(channelName);
		msg.setMsgTypeName(msgTypeName);
		msg.setMsgTypeIndex(msgTypeInt);
		msg.setMsgAppTime(appTime);
		msg.setMsgDevicTime(devTime);
		msg.setVersion(version);
		msg.setZoneNumber(zoom);
		msg.setPanelName(panel);
		
		// Stores the message only when its serial matches a local device, so unmatched messages
		// are dropped. The break stores a message once even if several devices share that serial.
		// Types 41 (ALLOW_ACCESS) and 42 (NEW_VERSION) go to the other-message list instead of the
		// alarm list.
		List<LocalDevice> localDeviceList = LocalDeviceManager.getInstance().getAllDeviceWithClone();
		for(LocalDevice localDevice : localDeviceList){
			if(msg.getDeviceSerialNo().equals(localDevice.getSerialNo())){
				//是否加入到通知类的列表上
				if(msg.getMsgTypeIndex()==41||msg.getMsgTypeIndex()==42){
					CloudMessageManager.getInstance().addOtherMessage(msg);
				}else{
					CloudMessageManager.getInstance().addMessage(msg);
				}
				break;
			}
		}
	}
	
	@Override
	public CloudMessage parseMessage(Context context, Intent intent){
		String messageType = intent.getStringExtra(CloudMessageConstant.KEY_MESSAGE);
		String content = intent.getStringExtra(CloudMessageConstant.KEY_EXT);
		
		if(LocalDeviceManager.getInstance().deviceSize()<0)return null;
		
		// An empty extension string is rejected as well as a missing one, because parseExt needs
		// at least the serial, time, channel and version fields.
		if (null == messageType || null == content || "".equals(content)) {
			return null;
		}
		
		CloudMessage cloudMessage = new CloudMessage();
		
		if(!parseMessageType(context, messageType, cloudMessage)) {
			return null;
		}
		boolean extParsed;
		try {
			extParsed = parseExt(context, content, cloudMessage);
		} catch (NumberFormatException e) {
			CustomLog.e("CloudMsgParser", "parseExt number format: " + e.getMessage());
			extParsed = false;
		} catch (ArrayIndexOutOfBoundsException e) {
			CustomLog.e("CloudMsgParser", "parseExt missing field: " + e.getMessage());
			extParsed = false;
		}
		if(!extParsed){
			return null;
		}
		// The raw extension text is kept only on messages that parsed successfully.
		cloudMessage.setTextExt(content);
		CustomLog.i("CustomLog", "CustomLog "+"消息有效");
		return cloudMessage;
	}
	
	/**
	 * Compares the lowercased type against known names and returns false for any other name, so
	 * parseMessage drops the message. Several names share a display string but get distinct
	 * indexes. For example, unattendedbaggage reuses the object-left text with index 31. A match
	 * always overwrites the initial ALARM_OTHER; pir is the one type that uses a literal label
	 * instead of a resource.
	 */
	private boolean parseMessageType(Context context, String messageType, CloudMessage cloudMessage) {
		Resources res = context.getResources();
		String type = messageType.toLowerCase(Locale.getDefault());
		String messageTypeStr;
		int messageTypeIndex = ALARM_OTHER;
		if ("vmd".equalsIgnoreCase(type)) {
			messageTypeStr = res.getString(R.string.kMotionDetectionAlarm);
			messageTypeIndex = ALARM_MOTION;
		} else if ("io".equalsIgnoreCase(type)) {
			messageTypeStr = res.getString(R.string.kIOAlarm);
			messageTypeIndex = ALARM_IO;
		} else if ("shelteralarm".equalsIgnoreCase(type)) {
			messageTypeStr = res.getString(R.string.kShelterAlarm);
			messageTypeIndex = ALARM_OTHER;
		} else if ("videoloss".equalsIgnoreCase(type)) {
			messageTypeStr = res.getString(R.string.kVideoLossAlarm);
			messageTypeIndex = VIDEO_LOST;
		} else if ("tamperdetection".equalsIgnoreCase(type)) {
			messageTypeStr = res.getString(R.string.kShelterAlarm);
			messageTypeIndex = ALARM_OTHER;
		} else if ("facedetection".equalsIgnoreCase(type)) {
			messageTypeStr = res.getString(R.string.kFaceDetectionAlarm);
			messageTypeIndex = ALARM_FACE_DETECTION;
		} else if ("defocus".equalsIgnoreCase(type)) {
			messageTypeStr = res.getString(R.string.kDefocusAlarm);
			messageTypeIndex = ALARM_DEFOCUS;
		} else if ("audioexception".equalsIgnoreCase(type)) {
			messageTypeStr = res.getString(R.string.kAudioExceptionAlarm);
			messageTypeIndex = ALARM_AUDIO_EXCEPTION;
		} else if ("scenechangedetection".equalsIgnoreCase(type)) {
			messageTypeStr = res.getString(R.string.kSceneChangeDetectionAlarm);
			messageTypeIndex = ALARM_SCENE_CHANGE;
		} else if ("fielddetection".equalsIgnoreCase(type)) {
			messageTypeStr = res.getString(R.string.kFieldDetectionAlarm);
			messageTypeIndex = ALARM_FIELD_DETECTION;
		} else if ("linedetection".equalsIgnoreCase(type)) {
			messageTypeStr = res.getString(R.string.kLineDetectionAlarm);
			messageTypeIndex = ALARM_LINE_DETECTION;
		}  else if ("pir".equals(type)) {
			messageTypeStr = "PIR";
			messageTypeIndex = ALARM_PIR;
		}  else if ("oh-heartbeat".equals(type)) {
			messageTypeStr = res.getString(R.string.kHeartBeatAlarm);
			messageTypeIndex = ALARM_HEART_BEAT;
		}  else if ("oh-arming".equals(type)) {
			messageTypeStr = res.getString(R.string.kOHArming);
			messageTypeIndex = ALARM_HEART_BEAT + 1;
		}  else if ("oh-alarm".equals(type)) {
			messageTypeStr = res.getString(R.string.kOHAlarm);
			messageTypeIndex = ALARM_HEART_BEAT + 2;
		}  else if ("oh-alarm-ba".equals(type)) {
			messageTypeStr = res.getString(R.string.kOHAlarmBA);
			messageTypeIndex = ALARM_HEART_BEAT + 3;
		}  else if ("oh-alarm-ea".equals(type)) {
			messageTypeStr = res.getString(R.string.kOHAlarmEA);
			messageTypeIndex = ALARM_HEART_BEAT + 4;
		}  else if ("oh-alarm-fa".equals(type)) {
			messageTypeStr = res.getString(R.string.kOHAlarmFA);
			messageTypeIndex = ALARM_HEART_BEAT + 5;
		}  else if ("oh-alarm-ga".equals(type)) {
			messageTypeStr = res.getString(R.string.kOHAlarmGA);
			messageTypeIndex = ALARM_HEART_BEAT + 6;
		}  else if ("oh-alarm-ha".equals(type)) {
			messageTypeStr = res.getString(R.string.kOHAlarmHA);
			messageTypeIndex = ALARM_HEART_BEAT + 7;
		}  else if ("oh-alarm-ja".equals(type)) {
			messageTypeStr = res.getString(R.string.kOHAlarmJA);
			messageTypeIndex = ALARM_HEART_BEAT + 8;
		}  else if ("oh-alarm-ka".equals(type)) {
			messageTypeStr = res.getString(R.string.kOHAlarmKA);
			messageTypeIndex = ALARM_HEART_BEAT + 9;
		}  else if ("oh-alarm-ma".equals(type)) {
			messageTypeStr = res.getString(R.string.kOHAlarmMA);
			messageTypeIndex = ALARM_HEART_BEAT + 10;
		}  else if ("oh-alarm-pa".equals(type)) {
			messageTypeStr = res.getString(R.string.kOHAlarmPA);
			messageTypeIndex = ALARM_HEART_BEAT + 11;
		}  else if ("oh-alarm-qa".equals(type)) {
			messageTypeStr = res.getString(R.string.kOHAlarmQA);
			messageTypeIndex = ALARM_HEART_BEAT + 12;
		}  else if ("oh-alarm-ta".equals(type)) {
			messageTypeStr = res.getString(R.string.kOHAlarmTA);
			messageTypeIndex = ALARM_HEART_BEAT + 13;
		}  else if ("oh-alarm-ua".equals(type)) {
			messageTypeStr = res.getString(R.string.kOHAlarmUA);
			messageTypeIndex = ALARM_HEART_BEAT + 14;
		}  else if ("oh-alarm-wa".equals(type)) {
			messageTypeStr = res.getString(R.string.kOHAlarmWA);
			messageTypeIndex = ALARM_HEART_BEAT + 15;
		}  else if ("oh-alarm-za".equals(type)) {
			messageTypeStr = res.getString(R.string.kOHAlarmZA);
			messageTypeIndex = ALARM_HEART_BEAT + 16;
		}else if("regionentrance".equals(type)){
			messageTypeStr = res.getString(R.string.kRegionEntranceAlarm);
			messageTypeIndex = REGION_ENTRANCE;
		}else if("regionexiting".equals(type)){
			messageTypeStr = res.getString(R.string.kRegionExitingAlarm);
			messageTypeIndex = REGION_EXITING;
		}else if("objectleftdetection".equals(type)){
			messageTypeStr = res.getString(R.string.kObjectLeftDetection);
			messageTypeIndex = OBJECTLEFTDETECTION;
		}else if("unattendedbaggage".equals(type)){
			messageTypeStr = res.getString(R.string.kObjectLeftDetection);
			messageTypeIndex = UNATTENDEDBAGGAGE;
		}else if("objecttakedetection".equals(type)){
			messageTypeStr = res.getString(R.string.kObjectTakeDetection);
			messageTypeIndex = OBJECTTAKEDETECTION;
		}else if("attendedbaggage".equals(type)){
			messageTypeStr = res.getString(R.string.kObjectTakeDetection);
			messageTypeIndex = ATTENDEDBAGGAGE;
		}else if("firedetection".equalsIgnoreCase(type)){
			messageTypeStr = res.getString(R.string.kFireDetectionAlarm);
			messageTypeIndex = FIREDETECTION;
		}else if("faceCapture".equalsIgnoreCase(type)){
			messageTypeStr = res.getString(R.string.face_capture);
			messageTypeIndex = FACECAPTURE;
		}else if("shipdetection".equalsIgnoreCase(type)){ //船只检测
			messageTypeStr = res.getString(R.string.kShipDetectionAlarm);
			messageTypeIndex = SHIP;
		}else if("prewarntemperature".equalsIgnoreCase(type)){ //温度预警
			messageTypeStr = res.getString(R.string.kTemperaturePreAlarm);
			messageTypeIndex = TEMPERATURE_PREALARM;
		}else if("temperaturealarm".equalsIgnoreCase(type)){ //温度警报
			messageTypeStr = res.getString(R.string.kTemperatureAlarm);
			messageTypeIndex = TEMPERATURE_ALARM;
		}else if("difftemperaturealarm".equalsIgnoreCase(type)){ //温差警报
			messageTypeStr = res.getString(R.string.kTemperatureDifferentAlarm);
			messageTypeIndex = TEMPERATURE_DIFFERENTIAL_ALARM;
		}else if ("accessApproval".equalsIgnoreCase(type)) {
			messageTypeStr = res.getString(R.string.allow_access);
			messageTypeIndex = ALLOW_ACCESS;
		}else if("newVersionAvailable".equalsIgnoreCase(type)){
			messageTypeStr = res.getString(R.string.new_firmware_available_alarm);
			messageTypeIndex = NEW_VERSION;
		}else {
			return false;
		}
		cloudMessage.setMsgTypeName(messageTypeStr);
		cloudMessage.setMsgTypeIndex(messageTypeIndex);
		return true;
	}

	/**
	 * Reads fields by position: 0 serial, 1 timestamp, 2 channel or packed IO value, 3 version.
	 * The heartbeat group also reads 4 as the panel name and 5 as the zone, while other types may
	 * carry human or vehicle at 4. Field 3 is always read, so fewer than four fields throws.
	 * Returns false when no local device matches, or when the channel is unknown for a type other
	 * than IO, 41, 42 or the heartbeat group.
	 */
	private boolean parseExt(Context context, String extInfo, CloudMessage cloudMessage) {
		String[] extInfos = extInfo.split(",");
		cloudMessage.setDeviceSerialNo(extInfos[0]);
		if(cloudMessage.getMsgTypeIndex() == 1){
			// For IO alarms, field 2 packs the channel in the bits from 16 up and the alarm output
			// in the low byte. For example, 131333 (0x20105) gives channel 2 and output 5. A
			// channel part of 0 leaves the channel unset.
			int contentValue = Integer.valueOf(extInfos[2]);
			int no = contentValue >> 16;
			if(no > 0){
				cloudMessage.setChannelNo(no);
			}
			cloudMessage.setAlarmOutPutNo(contentValue & 0xff);
		}else if(cloudMessage.getMsgTypeIndex() >= 11 && cloudMessage.getMsgTypeIndex() <= 27){
			// Channel 0 is stored as channel 1.
			if(Integer.valueOf(extInfos[2]) == 0){
				cloudMessage.setChannelNo(1);
			}else{
				cloudMessage.setChannelNo(Integer.valueOf(extInfos[2]));
			}
			
			cloudMessage.setPanelName(extInfos[4]);
			// Zone "0" is shown as N/A.
			if(extInfos[5].equals("0")){
				cloudMessage.setZoneNumber("N/A");
			}else{
				cloudMessage.setZoneNumber(extInfos[5]);
			}
			CustomLog.e("hhhhhhhhhhhhhhhh", "OH报警信息");
		}else{
			CustomLog.e("CloudMsgParser", "setChannelNo:"+Integer.valueOf(extInfos[2]));
			if(Integer.valueOf(extInfos[2]) == 0){
				cloudMessage.setChannelNo(1);
			}else{
				cloudMessage.setChannelNo(Integer.valueOf(extInfos[2]));
			}
			// The sub type is set only when a fifth field exists and is exactly human (0) or
			// vehicle (1). Any other value leaves it unset.
			if(extInfos.length > 4) {
				if(extInfos[4].equals("human")) {
					cloudMessage.setSubMsgType(0);
				} else if(extInfos[4].equals("vehicle")) {
					cloudMessage.setSubMsgType(1);
				}
			}
		}
		cloudMessage.setVersion(extInfos[3]);
		
		String timeString = extInfos[1];
		// Rewriting Z as +00:00 gives every timestamp an explicit signed offset for the split
		// below. For example, 10:00:00Z becomes 10:00:00+00:00.
		if(timeString.contains("Z")){
			timeString = timeString.replaceAll("Z", "+00:00");
		}
		
		int timeZoneFlag = 0;//0表示减去时区偏移，1表示加上时区偏移
		int zoneHour = 0;
		int zoneMinute = 0;
		int timeHour = 0;
		int timeMinute = 0;
		int timeSecond = 0;
		// The date is split from the time at T, so only the time part is searched for + or -, and
		// the dashes in the date never count as a sign. A string with no T, or with no offset at
		// all, leaves index 1 missing and throws.
		String[] dateTime = timeString.split("T");
		String date = dateTime[0];
		String time = dateTime[1];
		String[] timeZone = time.split("\\+");
		// When there is no plus sign, the offset is taken after the minus. For example,
		// 10:00:00-05:00 splits into 10:00:00 and 05:00 with flag 1. offSet then becomes -5h, so
		// the subtraction below adds five hours.
		if(timeZone == null || timeZone.length <= 1) {
			timeZoneFlag = 1;
			timeZone = time.split("\\-");
		}
		
		time = timeZone[0];
		String zone = timeZone[1];
		
		String[] dates = date.split("-");
		int year = Integer.valueOf(dates[0]);
		int month = Integer.valueOf(dates[1]);
		int day = Integer.valueOf(dates[2]);
		
		String[] times = time.split(":");
		timeHour = Integer.valueOf(times[0]);
		timeMinute = Integer.valueOf(times[1]);
		timeSecond = Integer.valueOf(times[2]);
		
		String[] zones = zone.split(":");
		// The offset needs a colon. A form such as +0800 has no zones[1] and throws.
		zoneHour = Integer.valueOf(zones[0]);
		zoneMinute = Integer.valueOf(zones[1]);
		
		long offSet = zoneHour * ONE_HOUR + zoneMinute * ONE_MINUTE;//时区偏移毫秒数
		offSet = timeZoneFlag == 0 ? offSet : -offSet;
		
		Calendar calendar = Calendar.getInstance();
		// Calendar months are zero-based, hence month - 1. The fields are read in the phone's
		// default zone, so deviceTime is the device's wall-clock time taken as local time, and
		// setMsgDevicTime stores it unconverted.
		calendar.set(year, month - 1, day, timeHour, timeMinute, timeSecond);
		long deviceTime = calendar.getTimeInMillis();//时间戳毫秒数
		cloudMessage.setMsgDevicTime(deviceTime);
		
		// This moves the wall-clock time from the device's offset to the phone's. For example,
		// 10:00:00+08:00 on a phone at +01:00 becomes 10:00 - 8h + 1h = 03:00. getOffset
		// includes any daylight saving time in force at that instant.
		long adjustTime = deviceTime - offSet;//时间戳减去时区偏移
		TimeZone tzCurrent = TimeZone.getDefault();
		adjustTime += tzCurrent.getOffset(deviceTime);
		calendar.setTimeInMillis(adjustTime);
		CustomLog.i("4500_CLOUD_MESSAGE", "4500_CLOUD_MESSAGE" + " zoneHour: " + zoneHour + " zoneMinute: " + zoneMinute + " offHour: " + tzCurrent.getRawOffset() / ONE_HOUR + " offMinute: " + tzCurrent.getRawOffset() % ONE_HOUR / ONE_MINUTE); 
		cloudMessage.setMsgAppTime(calendar.getTimeInMillis());
		
		// Types 41 and 42 are looked up with queryDeviceWithUltra instead, so the result of the
		// first lookup is discarded for them.
		LocalDevice localDevice = LocalDeviceManager.getInstance().queryDeviceWithDeviceSerialNo(cloudMessage.getDeviceSerialNo());
		if(cloudMessage.getMsgTypeIndex() == 41 || cloudMessage.getMsgTypeIndex() == 42){
			localDevice = LocalDeviceManager.getInstance().queryDeviceWithUltra(cloudMessage.getDeviceSerialNo());
		}
		if(null == localDevice) {
			return false;
		}
		cloudMessage.setDeviceName(localDevice.getName());
		// The channel name is copied only when the local device knows the channel number set
		// above.
		LocalChannel localChannel = localDevice.queryChannel(cloudMessage.getChannelNo());
		if(null == localChannel) {
			// IO alarms and types 41 and 42 are kept without a channel name. An IO alarm may carry
			// no channel at all.
			if(cloudMessage.getMsgTypeIndex() == 1 || cloudMessage.getMsgTypeIndex() == 41|| cloudMessage.getMsgTypeIndex() == 42) {
				return true;
			}
			// Heartbeat-group messages are kept too, since they carry a panel and zone instead of
			// a channel.
			if(cloudMessage.getMsgTypeIndex() <= 27 && cloudMessage.getMsgTypeIndex() >= 11){
				return true;
			}
			return false;
		} else {
			cloudMessage.setChannelName(localChannel.getChannelName());
            return true;
        }
	}



}
