/*
 * Lists stored cloud alarm messages and keeps the list in step with CloudMessageManager.
 * onCreateView inflates the layout, binds views, loads a snapshot of all messages into
 * AlarmListAdapter and then wires the listeners; the clear icon shows only when there are
 * messages, and the empty-state layout shows otherwise. Clearing all messages or deleting one goes
 * to the manager after a confirmation dialog, and the dialogs leave the adapter alone: the visible
 * list is rebuilt when the manager calls the registered update listener. doExit unregisters that
 * listener.
 */
package com.ge.iVMS.ui.control.alarm;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ge.iVMS.R;
import com.ge.iVMS.entity.CloudMessage;
import com.ge.iVMS.manager.cloudMessage.CloudMessageManager;
import com.ge.iVMS.manager.interfaces.ICloudMessageManager;
import com.ge.iVMS.ui.component.CustomDialog;
import com.ge.iVMS.ui.control.main.BaseFragment;

import java.util.LinkedList;

public class AlarmFragment extends BaseFragment {

	private View mRootView;

	private ImageView mClearImageView;
	private ListView mAlarmListView;
	private TextView mAlarmPushTextView;
	private LinearLayout mNoAlarmInfoLayout;

	private AlarmListAdapter mAlarmListAdapter = null;

	private ICloudMessageManager.OnMessageUpdateListener mAlarmUpdateListener;

	public static AlarmFragment newInstance() {
		return new AlarmFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setFragmentIndex(ALARM_FRAGMENT);
		mRootView = inflater.inflate(R.layout.alarm_fragment, container, false);
		findViews(mRootView);
		// Must run before setListeners, because the update listener registered there reads
		// mAlarmListAdapter as soon as the manager calls it.
		LoadAlarmList();
		setListeners();
		return mRootView;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		mAlarmPushTextView.setEnabled(true);
	}
	
	private void findViews(View rootView) {
		mClearImageView = (ImageView) mRootView.findViewById(R.id.alarm_empty_imageview);//第一个图标
		mClearImageView.setBackgroundResource(R.drawable.alarm_empty_selector);
		mAlarmListView = (ListView) mRootView.findViewById(R.id.alarm_list);
		mAlarmPushTextView = (TextView) mRootView.findViewById(R.id.show_alarm_setting_list_textview);
		mNoAlarmInfoLayout = (LinearLayout) mRootView.findViewById(R.id.no_info_layout);
	}

	private void LoadAlarmList() {
		// The adapter shows this snapshot until onMessageUpdate hands it a new one.
		LinkedList<CloudMessage> list = 
				CloudMessageManager.getInstance().getAllMsgWithClone();
		if (list.isEmpty()) {
			mNoAlarmInfoLayout.setVisibility(View.VISIBLE);
			mClearImageView.setVisibility(View.GONE);
		} else {
			mNoAlarmInfoLayout.setVisibility(View.GONE);
			mClearImageView.setVisibility(View.VISIBLE);
		}
		mAlarmListAdapter =new AlarmListAdapter(getMainActivity(), list);
		mAlarmListView.setAdapter(mAlarmListAdapter);
	}

	private void setListeners() {
		
		/* 清除报警信息按钮 */
		mClearImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// On an empty list a tap does nothing, though the icon is hidden then anyway.
				if (mAlarmListAdapter.getCount() != 0) {
					CustomDialog.Builder builder = new CustomDialog.Builder(getMainActivity());
					builder.setTitle(getResources().getString(R.string.kPrompt));
					builder.setMessage(getResources().getString(R.string.kClearAlarmInformation));
					builder.setPositiveButton(R.string.kConfirm, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Only the manager's data is cleared here; the list on screen changes
							// when the update listener runs.
							CloudMessageManager.getInstance().cleanAllMessage();
						}
					});
					builder.setNegativeButton(R.string.kCancel, null);
					builder.create();
					builder.show();
				}
			}
		});
		
		/* 报警消息设置页面 */
		mAlarmPushTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent alarmMessageIntent = new Intent(
						getMainActivity(),
						AlarmSettingActivity.class);
				startActivity(alarmMessageIntent);
			}
		});

		/* 报警信息列表点击 */
		mAlarmListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CloudMessage cloudMessage = mAlarmListAdapter.getItem(position);
				if (!cloudMessage.isRead()) {
					// The flag is set on the adapter's item and the list redrawn; no manager call
					// is made here.
					cloudMessage.setRead(true);
					mAlarmListAdapter.notifyDataSetChanged();
				}
			}
		});

		/* 报警信息列表项删除 */
		mAlarmListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// Copied to a final local so the dialog callback can read it after this method
				// returns.
				final int pos = position;
				CustomDialog.Builder builder = new CustomDialog.Builder(getMainActivity());
				builder.setTitle(getResources().getString(R.string.kPrompt));
				builder.setMessage(getResources().getString(R.string.kConformDelete) + "?");
				builder.setPositiveButton(R.string.kConfirm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The item is looked up again when the dialog is confirmed, at the
						// position saved when the long press began.
						CloudMessage cloudMessage = mAlarmListAdapter.getItem(pos);
						CloudMessageManager.getInstance().deleteMessage(cloudMessage);
					}
				});
				builder.setNegativeButton(R.string.kCancel, null);
				builder.create();
				builder.show();
				// Returning true consumes the long press, so no item click follows it.
				return true;
			}
		});

		/* 报警信息列表监听刷新 */
		mAlarmUpdateListener = new ICloudMessageManager.OnMessageUpdateListener() {
			@Override
			public void onMessageUpdate() {
				// Updates arriving while the fragment is hidden are dropped, not queued; the list
				// changes only on a later update or when onCreateView loads it again.
				if (!AlarmFragment.this.isVisible()) {
					return;
				}
				mAlarmListAdapter.updateAlarmMessageList(
						CloudMessageManager.getInstance().getAllMsgWithClone());
				// Repeats the visibility rule of LoadAlarmList for the new list.
				if (mAlarmListAdapter.getCount() == 0) {
					mNoAlarmInfoLayout.setVisibility(View.VISIBLE);
					mClearImageView.setVisibility(View.GONE);
				} else {
					mNoAlarmInfoLayout.setVisibility(View.GONE);
					mClearImageView.setVisibility(View.VISIBLE);
				}
			}
		};
		// Registered on each onCreateView, so doExit has to run for the manager to stop calling
		// this fragment.
		CloudMessageManager.getInstance()
			.registerAlarmUpdateListener(mAlarmUpdateListener);
	}

	@Override
	public void doExit() {
		// Removes the same listener instance that setListeners stored in mAlarmUpdateListener.
		CloudMessageManager.getInstance()
			.unregisterAlarmUpdateListener(mAlarmUpdateListener);
	}
}
