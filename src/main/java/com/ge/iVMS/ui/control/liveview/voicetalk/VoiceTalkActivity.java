/*
 * Presents a small chooser for starting two-way audio either through the device itself or through
 * an IP camera. Tapping an option finishes with RESULT_OK and an is_voicetalk_via_ipc extra of 0
 * or 1. The cancel button, the top area, the right area and Back finish without a choice. onCreate
 * finds the views before sizing them and wiring clicks, because both later steps read the fields
 * it fills. The shared mask layout on MenuControl is shown in onStart and hidden whenever the
 * screen finishes or pauses.
 */
package com.ge.iVMS.ui.control.liveview.voicetalk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ge.iVMS.R;
import com.ge.iVMS.app.CustomApplication;
import com.ge.iVMS.ui.component.VerifyPasswordActivity;
import com.ge.iVMS.ui.control.main.MenuControl;

/**
 * 描述：选择对讲通道界面
 *
 */
public class VoiceTalkActivity extends VerifyPasswordActivity
{
    /**
     * The outer panel whose size initLayoutParams sets for the current orientation.
     */
    private View mMainLayout = null;
    private View mRightLayout = null;
    private RelativeLayout mVoiceTalkLayout = null;
    /**
     * The top and right areas act as outside-tap regions: a click on either closes the chooser
     * with no choice.
     */
    private RelativeLayout mTopLayout = null;

    private RelativeLayout mPopNvrLayout = null;
    private RelativeLayout mPopIpcLayout = null;
    private Button mPopCancel = null;

    private TextView mVoicePopIpcTv = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.voicetalk_nvr_ipc_type_layout);
        initViews();
        initLayoutParams();
        initListeners();
    }

    @Override
    protected void onStart()
    {
        // The mask layout is a static field owned by MenuControl, so this activity must hide it
        // again itself, which finish and onPause do.
        MenuControl.mMaskLayout.setBackgroundColor(this.getResources().getColor(R.color.mask_bg));
        MenuControl.mMaskLayout.setVisibility(View.VISIBLE);
        super.onStart();
    }

    private void initViews()
    {
        mMainLayout = this.findViewById(R.id.main_layout);
        mRightLayout = this.findViewById(R.id.right_layout);
        mVoiceTalkLayout = (RelativeLayout) this.findViewById(R.id.voicetalk_layout);
        mTopLayout = (RelativeLayout) this.findViewById(R.id.top_layout);

        mPopNvrLayout = (RelativeLayout) this.findViewById(R.id.voicetalk_nvr_layout);
        mPopIpcLayout = (RelativeLayout) this.findViewById(R.id.voicetalk_ipc_layout);
        mPopCancel = (Button) this.findViewById(R.id.voicetalk_cancel_btn);

        mVoicePopIpcTv = (TextView) this.findViewById(R.id.voicetalk_ipc_textview);
        // Builds the label from the literal IP followed by the kCamera string.
        mVoicePopIpcTv.setText(String.format("%s%s", "IP", getString(R.string.kCamera)));
    }

    private void initListeners()
    {
        View.OnClickListener onClickListener = new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent();
                if (v == mPopNvrLayout)
                {
                    // 0 marks the device option and 1 the IP camera option; VoiceTalkControl's
                    // calChannelNo treats type 1 as the IP camera and any other value as channel
                    // 1.
                    intent.putExtra("is_voicetalk_via_ipc", 0);
                    VoiceTalkActivity.this.setResult(RESULT_OK, intent);
                    VoiceTalkActivity.this.finish();
                }
                else if (v == mPopIpcLayout)
                {
                    intent.putExtra("is_voicetalk_via_ipc", 1);
                    VoiceTalkActivity.this.setResult(RESULT_OK, intent);
                    VoiceTalkActivity.this.finish();
                }
                else if ((v == mTopLayout) || (v == mRightLayout) || (v == mPopCancel))
                {
                    // No setResult call here, so the caller receives the activity's default
                    // result, RESULT_CANCELED.
                    VoiceTalkActivity.this.finish();
                }
            }
        };
        mPopNvrLayout.setOnClickListener(onClickListener);
        mPopIpcLayout.setOnClickListener(onClickListener);
        mPopCancel.setOnClickListener(onClickListener);

        mTopLayout.setOnClickListener(onClickListener);
        mRightLayout.setOnClickListener(onClickListener);
    }

    private void initLayoutParams()
    {
        ViewGroup.LayoutParams mainParams = mMainLayout.getLayoutParams();
        ViewGroup.LayoutParams voiceTalkParams = mVoiceTalkLayout.getLayoutParams();

        if (CustomApplication.getInstance().getScreenInitControl().isLandScape())
        {
            // In landscape the window goes full screen, the panel width is set to the display
            // height, and the voice-talk area is made as tall as that width. For example, a 1920 x
            // 1080 landscape display has heightPixels 1080, so the panel is 1080 pixels wide.
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mainParams.width = this.getResources().getDisplayMetrics().heightPixels;
            mainParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

            voiceTalkParams.height = mainParams.width;
        }
        else
        {
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mainParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mainParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

            // Portrait fills the screen and gives the voice-talk area a fixed height from a
            // dimension resource.
            voiceTalkParams.height =
                    (int) this.getResources().getDimension(R.dimen.voicetalk_layout_height);
        }
        mMainLayout.setLayoutParams(mainParams);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        // Resizing here keeps the panel matched to the new orientation; Android calls this method
        // only when the activity handles configuration changes itself instead of being recreated.
        initLayoutParams();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed()
    {
        // Back reports an explicit cancel, the same outcome as the cancel button and the
        // outside-tap paths.
        this.setResult(RESULT_CANCELED);
        this.finish();
    }

    @Override
    protected void onPause()
    {
        MenuControl.mMaskLayout.setVisibility(View.GONE);
        // Pausing, for example when switching apps, closes the chooser through super.finish. This
        // skips this class's finish override and its exit animation, which is why the mask is
        // hidden directly above.
        super.finish();
        super.onPause();
    }

    @Override
    public void finish()
    {
        MenuControl.mMaskLayout.setVisibility(View.GONE);
        super.finish();
        // The exit animation is chosen by orientation and uses the same pairs that
        // VoiceTalkControl uses when it opens this screen.
        if (CustomApplication.getInstance().getScreenInitControl().isLandScape())
        {
            this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
        else
        {
            this.overridePendingTransition(R.anim.popup_show, R.anim.popup_dismiss);
        }
    }
}
