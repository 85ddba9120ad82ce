/*
 * Fragment that lists the device alarm messages held by CloudMessageManager and lets the user
 * open, delete or clear them. onCreateView runs findViews, LoadAlarmList and setListeners in that
 * order: the load needs the views, and the listeners use the adapter the load creates. Deletions
 * and clears go only to the manager. The list and the empty-state layout change when the
 * registered OnMessageUpdateListener fires and pushes a fresh message list into the same adapter.
 * doExit unregisters that listener, pairing with the registration made on each onCreateView.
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

import com.ge.iVMS.R;
import com.ge.iVMS.base.CustomLog;
import com.ge.iVMS.entity.CloudMessage;
import com.ge.iVMS.manager.cloudMessage.CloudMessageManager;
import com.ge.iVMS.manager.interfaces.ICloudMessageManager;
import com.ge.iVMS.ui.component.CustomDialog;
import com.ge.iVMS.ui.control.main.BaseFragment;

import java.util.LinkedList;

public class PushMessageFragment extends BaseFragment {

    private View mRootView;

    private ImageView mClearImageView;

    private LinearLayout mNoAlarmInfoLayout;

    private ListView mAlarmListView;

    private ICloudMessageManager.OnMessageUpdateListener mAlarmUpdateListener;

    /**
     * Created by LoadAlarmList for each new view and afterwards only refilled, never replaced.
     */
    private MessageListAdapter mAlarmListAdapter = null;

    public static PushMessageFragment newInstance() {
        return new PushMessageFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.setFragmentIndex(BaseFragment.NEW_ALARM_FRAGMENT);

        mRootView = inflater.inflate(R.layout.message_fragment, container, false);
        findViews(mRootView);
        LoadAlarmList();
        setListeners();
        return mRootView;

    }

    /**
     * Looks the views up on mRootView, so it must run after mRootView is inflated.
     */
    private void findViews(View v) {
        mClearImageView = (ImageView) mRootView.findViewById(R.id.message_empty_imageview);
        mClearImageView.setBackgroundResource(R.drawable.alarm_empty_selector);
        mAlarmListView = (ListView) mRootView.findViewById(R.id.message_list);
        mNoAlarmInfoLayout = (LinearLayout) mRootView.findViewById(R.id.no_message_layout);
    }

    private void LoadAlarmList() {

        // 获取设备告警消息
        LinkedList<CloudMessage> otherMessage = CloudMessageManager.getInstance().getOtherMsgWithClone();

        // 判断告警列表是否为空，动态显示告警界面
        if (otherMessage.isEmpty()) {
            mNoAlarmInfoLayout.setVisibility(View.VISIBLE);
            mClearImageView.setVisibility(View.GONE);
        } else {
            mNoAlarmInfoLayout.setVisibility(View.GONE);
            mClearImageView.setVisibility(View.VISIBLE);
        }

        // 显示告警消息
        mAlarmListAdapter = new MessageListAdapter(this.getMainActivity(), otherMessage);
        mAlarmListView.setAdapter(mAlarmListAdapter);
    }

    private void setListeners() {
        // 清空列表按钮
        mClearImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With nothing to clear, no confirmation dialog is shown.
                if (mAlarmListAdapter.getCount() == 0) {
                    return;
                }
                // 显示告警删除提示对话框
                CustomDialog.Builder builder = new CustomDialog.Builder(getMainActivity());
                builder.setTitle(getResources().getString(R.string.kPrompt));
                builder.setMessage(getResources().getString(R.string.clear_message_information));
                builder.setPositiveButton(R.string.kConfirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the manager's messages are cleared here; the adapter changes later,
                        // when onMessageUpdate runs.
                        CloudMessageManager.getInstance().cleanAllOtherMessage();
                    }
                });
                builder.setNegativeButton(R.string.kCancel, null);
                builder.create();
                builder.show();

            }
        });

        // Message list view
        mAlarmListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The message is read from the adapter at click time, so it reflects the last
                // refresh the adapter received.
                CloudMessage cloudMessage = mAlarmListAdapter.getItem(position);

                Intent intent = new Intent();
                intent.setClass(getMainActivity(), AlarmDetailActivity.class);
                // The detail screen gets the message as its device serial and time plus two type
                // flags, not as the object itself.
                intent.putExtra("device_serial_key", cloudMessage.getDeviceSerialNo());
                intent.putExtra("msg_time_key", cloudMessage.getMsgAppTime());
                intent.putExtra("is_remote_access", cloudMessage.isRemoteAccessMessage());
                intent.putExtra("is_new_version_available", cloudMessage.isNewVersionAvailableMessage());

                startActivity(intent);

            }
        });

        // 设置长按消息项监听事件，进行消息删除操作
        mAlarmListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int pos, long id) {

                final CloudMessage cloudMessage = mAlarmListAdapter.getItem(pos);
                CustomDialog.Builder builder = new CustomDialog.Builder(getMainActivity());
                builder.setTitle(getResources().getString(R.string.kPrompt));
                builder.setMessage(getResources().getString(R.string.kConformDelete) + "?");
                builder.setPositiveButton(R.string.kConfirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The message was looked up at the long press, so later list updates
                        // do not change which message is deleted.
                        CloudMessageManager.getInstance().deleteOtherMessage(cloudMessage);
                    }
                });
                builder.setNegativeButton(R.string.kCancel, null);
                builder.create();
                builder.show();

                // Returning true consumes the long press, so the item click listener does not also
                // run.
                return true;
            }
        });

        // Do not reset mAdapter
        mAlarmUpdateListener = new ICloudMessageManager.OnMessageUpdateListener() {

            @Override
            public void onMessageUpdate() {

                CustomLog.i("PushMessageFragment", "onMessageUpdate");

                // Updates that arrive while the fragment is hidden are dropped. The list is only
                // rebuilt on the next update received while visible, or on a new onCreateView.
                if (!isVisible())
                    return;

                CustomLog.i("PushMessageFragment", "onMessageUpdate isVisible,size:" + CloudMessageManager.getInstance().getOtherMsgWithClone().size());

                // 更新告警数据集,更新至listview
                mAlarmListAdapter.updateAlarmMessageList(CloudMessageManager.getInstance().getOtherMsgWithClone());

                // 设置是否显示列表背景
                if (mAlarmListAdapter.getCount() == 0) {
                    mNoAlarmInfoLayout.setVisibility(View.VISIBLE);
                    mClearImageView.setVisibility(View.GONE);
                } else {
                    mNoAlarmInfoLayout.setVisibility(View.GONE);
                    mClearImageView.setVisibility(View.VISIBLE);
                }
            }
        };

        CustomLog.i("PushMessageFragment", "registerMessageUpdateListener");
        // Each onCreateView registers a new listener object, and doExit removes only the one
        // currently held in mAlarmUpdateListener.
        CloudMessageManager.getInstance().registerMessageUpdateListener(mAlarmUpdateListener);
    }

    //父类方法重写
    @Override
    public void doExit() {
        // Unregisters the listener from setListeners, so the manager stops calling into this
        // fragment's views.
        CloudMessageManager.getInstance().unregisterMessageUpdateListener(mAlarmUpdateListener);
    }
}
