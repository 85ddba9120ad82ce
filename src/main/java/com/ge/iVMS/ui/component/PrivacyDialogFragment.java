/*
 * Shows a service-agreement or updated-agreement notice as a non-cancelable dialog fragment with
 * two checkboxes, and the accept button stays disabled until both boxes are checked. onViewCreated
 * reads the "isUpdate" argument before calling init, so the right texts are chosen, and then
 * initListeners wires the buttons and checkboxes. Accepting writes false under
 * PRIVACY_NOTICE_FIRST in the private "system_config" preferences and then dismisses. Declining
 * calls the Callback given to setOnCancel and then dismisses.
 */
package com.ge.iVMS.ui.component;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.ge.iVMS.R;

public class PrivacyDialogFragment extends DialogFragment {
    public static final String PREFERENCE_FILE_STRING = "system_config";
    public static final String PRIVACY_NOTICE_FIRST = "privacy_notice";
    public static final String MATE_CONTENT = "mate_content";
    private static final String TAG = "PrivacyDialogFragment";

    private TextView mTitle;
    private TextView mContent;
    private TextView mContent2;
    private TextView mContent3;
    private Button mPositiveButton;
    private Button mNegativeButton;
    private CheckBox checkBoxOne;
    private CheckBox checkBoxTwo;

    private int mTheme = R.style.CustomDialogLightTheme;
    private boolean mCancelable = false;
    private boolean isUpdate = false;
    private Callback mCallback;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.privacy_policy_dialog, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            isUpdate = getArguments().getBoolean("isUpdate");
        }

        init(view);
        initListeners();
    }

    private void initListeners() {
        mPositiveButton.setOnClickListener(v -> {
            // 将数据保存到配置文件中
            SharedPreferences pre = getContext().getSharedPreferences(PREFERENCE_FILE_STRING, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pre.edit();
            editor.putBoolean(PRIVACY_NOTICE_FIRST, false);
            // apply() writes the preference asynchronously, so dismiss() does not wait for the
            // disk write.
            editor.apply();
            dismiss();
        });

        mNegativeButton.setOnClickListener(v -> {
            // mCallback is used without a null check, so setOnCancel must be called before the
            // user can press this button.
            mCallback.onCancel();
            dismiss();
        });

        // Each checkbox combines its own new state with the other box's current state. With box
        // one checked, checking box two gives true && true and enables accept; unchecking either
        // box disables it again.
        checkBoxOne.setOnCheckedChangeListener((buttonView, isChecked) ->
                setButtonEnable(mPositiveButton, checkBoxTwo.isChecked() && isChecked));

        checkBoxTwo.setOnCheckedChangeListener((buttonView, isChecked) ->
                setButtonEnable(mPositiveButton, checkBoxOne.isChecked() && isChecked));
    }

    private void init(View view) {
        mTitle = view.findViewById(R.id.dialog_title);
        mContent = view.findViewById(R.id.dialog_message_title);
        mContent2 = view.findViewById(R.id.dialog_message_text);
        mContent3 = view.findViewById(R.id.update_three);
        mPositiveButton = view.findViewById(R.id.dialog_positive_btn);
        mNegativeButton = view.findViewById(R.id.dialog_negative_btn);
        // LinkMovementMethod lets links inside the agreement text receive clicks.
        mContent2.setMovementMethod(LinkMovementMethod.getInstance());
        checkBoxOne = view.findViewById(R.id.checkboxEULA);
        checkBoxTwo = view.findViewById(R.id.checkboxPrivacy);
        // Blocks back-key and outside-touch dismissal, so the dialog closes only through its
        // buttons.
        setCancelable(mCancelable);
        setButtonEnable(mPositiveButton, false);

        // Update mode also shows the third text view; the first-time agreement hides it.
        if (isUpdate) {
            mTitle.setText(R.string.kUpdateAgreement);
            mContent.setText(R.string.kUpdateAgreementTitle);
            mContent2.setText(R.string.kUpdateAgreementOne);
            mContent3.setVisibility(View.VISIBLE);
        } else {
            mTitle.setText(R.string.kServiceAgreement);
            mContent.setText(R.string.kServiceAgreementTitle);
            mContent2.setText(R.string.kServiceAgreementText);
            mContent3.setVisibility(View.GONE);

        }
    }

    public void setButtonEnable(Button button, boolean enable) {
        if (null == button) {
            Log.e(TAG, "must invoke builder.create first");
            return;
        }
        button.setEnabled(enable);
    }

    public interface Callback {
        void onCancel();
    }

    public void setOnCancel(Callback callback) {
        this.mCallback = callback;
    }
}
