/*
 * Runs a screen that sets, changes or removes a stored configuration password, picking which of
 * the three from a PASSWORD_MODE read from the launching intent's "password_mode" extra. onCreate
 * must bind the views before the mode is read, and read the mode before updateComponentsContent
 * shows the matching rows and title, because each step uses state that the one before it set. The
 * right title-bar button checks the visible fields against each other and against the password
 * AppPreference holds. On the first failed check it shows a CustomToast and stays open; when all
 * checks pass it saves through AppPreference and finishes. The left button finishes without
 * saving.
 */
package com.ge.iVMS.ui.control.config;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.Toast;

import com.ge.iVMS.R;
import com.ge.iVMS.app.preference.AppPreference;
import com.ge.iVMS.base.constant.LocalConfigConstant.PASSWORD_MODE;
import com.ge.iVMS.ui.component.CustomToast;
import com.ge.iVMS.ui.control.main.BaseActivity;

public class PasswordEditActivity extends BaseActivity {
    private EditText mPasswordEditText = null;
    private EditText mPasswordOldEditText = null;
    private EditText mPasswordNewEditText = null;
    private EditText mPasswordConfirmEditText = null;

    private TableRow mPasswordEditTableRow = null;
    private TableRow mPasswordOldTableRow = null;
    private TableRow mPasswordNewTableRow = null;
    private TableRow mPasswordConfirmTableRow = null;

    private View mPasswordEditUnderline = null;
    private View mPasswordOldUnderline = null;
    private View mPasswordNewUnderline = null;

    /**
     * CREATE applies only until ReadPasswordMode runs. An intent without the extra leaves this
     * null, which equals neither CREATE nor MODIFY, so both updateComponentsContent and the save
     * handler fall into their last branch.
     */
    private PASSWORD_MODE mPasswordMode = PASSWORD_MODE.CREATE;

    /**
     * A null view yields "", so the length checks in the save handler treat a missing field the
     * same as an empty one.
     */
    private String getText(EditText editText)
    {
        if(editText == null)
        {
            return "";
        }
        return editText.getText().toString();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.password_edit_layout);

        findViews();

        ReadPasswordMode();

        updateComponentsContent();

        setListener();
    }

    /**
     * mLeftBtn and mRightBtn come from BaseActivity. All four inputs are cleared so that every
     * mode starts from empty fields.
     */
    private void findViews() {

        //找到标题栏的两个按钮，设定背景
        mLeftBtn.setBackgroundResource(R.drawable.back_selector);
        mRightBtn.setBackgroundResource(R.drawable.device_save_s);

        this.mPasswordEditText = (EditText)findViewById(R.id.password_edittext);
        this.mPasswordOldEditText = (EditText)findViewById(R.id.old_password_edittext);
        this.mPasswordNewEditText = (EditText)findViewById(R.id.new_password_edittext);
        this.mPasswordConfirmEditText = (EditText)findViewById(R.id.confirm_password_edittext);

        mPasswordEditText.setText("");
        mPasswordOldEditText.setText("");
        mPasswordNewEditText.setText("");
        mPasswordConfirmEditText.setText("");

        this.mPasswordEditTableRow = (TableRow)findViewById(R.id.password_tablerow);
        this.mPasswordOldTableRow = (TableRow)findViewById(R.id.old_password_tablerow);
        this.mPasswordNewTableRow = (TableRow)findViewById(R.id.new_password_tablerow);
        this.mPasswordConfirmTableRow = (TableRow)findViewById(R.id.confirm_password_tablerow);

        this.mPasswordEditUnderline = (View)findViewById(R.id.password_underline);
        this.mPasswordOldUnderline = (View)findViewById(R.id.old_pasword_underline);
        this.mPasswordNewUnderline = (View)findViewById(R.id.new_pasword_underline);
    }

    private void ReadPasswordMode()
    {
        Intent intent = getIntent();

        if(intent != null) {
            mPasswordMode = (PASSWORD_MODE) intent.getExtras().getSerializable("password_mode");
        }
    }

    private void updateComponentsContent()
    {
        // CREATE shows the single password row and the confirm row, and hides the old and new rows
        // with their underlines.
        if(PASSWORD_MODE.CREATE == mPasswordMode)
        {
            mTitleTv.setText(R.string.kTurnPasswordOn);

            this.mPasswordEditTableRow.setVisibility(View.VISIBLE);
            this.mPasswordOldTableRow.setVisibility(View.GONE);
            this.mPasswordNewTableRow.setVisibility(View.GONE);
            this.mPasswordConfirmTableRow.setVisibility(View.VISIBLE);

            this.mPasswordEditUnderline.setVisibility(View.VISIBLE);

            mPasswordOldUnderline.setVisibility(View.GONE);
            mPasswordNewUnderline.setVisibility(View.GONE);
        }
        else if(PASSWORD_MODE.MODIFY == mPasswordMode)
        {

            // MODIFY replaces the single password row with the old, new and confirm rows.
            mTitleTv.setText(R.string.kModifyPassword);

            this.mPasswordEditTableRow.setVisibility(View.GONE);
            this.mPasswordOldTableRow.setVisibility(View.VISIBLE);
            this.mPasswordNewTableRow.setVisibility(View.VISIBLE);
            this.mPasswordConfirmTableRow.setVisibility(View.VISIBLE);

            this.mPasswordEditUnderline.setVisibility(View.GONE);

            mPasswordOldUnderline.setVisibility(View.VISIBLE);
            mPasswordNewUnderline.setVisibility(View.VISIBLE);

        }
        else
        {
            // Any other mode, null included, shows only the single password row, where the current
            // password is checked.
            mTitleTv.setText(R.string.kTurnPasswordOff);

            this.mPasswordEditTableRow.setVisibility(View.VISIBLE);
            this.mPasswordOldTableRow.setVisibility(View.GONE);
            this.mPasswordNewTableRow.setVisibility(View.GONE);
            this.mPasswordConfirmTableRow.setVisibility(View.GONE);

            this.mPasswordEditUnderline.setVisibility(View.GONE);

            mPasswordOldUnderline.setVisibility(View.GONE);
            mPasswordNewUnderline.setVisibility(View.GONE);
        }
    }

    private void setListener() {

        mRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Checks run in order, and the first failure shows its toast and returns, leaving
                // the screen open. For example, "abc" with confirm "abd" passes the empty check
                // and fails the match check.
                if (PASSWORD_MODE.CREATE == mPasswordMode) {

                    if((getText(mPasswordEditText).length() == 0)
                            ||(getText(mPasswordConfirmEditText).length() == 0))
                    {
                        CustomToast.makeText(PasswordEditActivity.this, R.string.kErrorApplicationPasswordNull, Toast.LENGTH_SHORT).show();

                        return;

                    }

                    if(!getText(mPasswordEditText).equals(getText(mPasswordConfirmEditText)))
                    {
                        CustomToast.makeText(PasswordEditActivity.this, R.string.kErrorApplicationPasswordNotMatch, Toast.LENGTH_SHORT).show();

                        return;
                    }

                    AppPreference.getInstance().saveConfigPassword(getText(mPasswordEditText));

                    finish();

                } else if (PASSWORD_MODE.MODIFY == mPasswordMode)
                {
                    // The old password must equal the stored one exactly, with case and spaces
                    // counting, before the new fields are looked at at all.
                    String oldPassword = AppPreference.getInstance().getConfigPassword();

                    if(!getText(mPasswordOldEditText).equals(oldPassword))
                    {
                        CustomToast.makeText(PasswordEditActivity.this, R.string.kErrorApplicationPasswordWrong, Toast.LENGTH_SHORT).show();

                        return;
                    }

                    if((getText(mPasswordNewEditText).length() == 0)
                            ||(getText(mPasswordConfirmEditText).length() == 0))
                    {
                        CustomToast.makeText(PasswordEditActivity.this, R.string.kErrorApplicationPasswordNull, Toast.LENGTH_SHORT).show();

                        return;
                    }

                    if(!getText(mPasswordNewEditText).equals(getText(mPasswordConfirmEditText)))
                    {
                        CustomToast.makeText(PasswordEditActivity.this, R.string.kErrorApplicationPasswordNotMatch, Toast.LENGTH_SHORT).show();

                        return;
                    }

                    AppPreference.getInstance().saveConfigPassword(getText(mPasswordNewEditText));

                    finish();

                }else
                {
                    // This branch only needs the entered password to equal the stored one; the
                    // confirm field is hidden here and is not read.
                    String oldPassword = AppPreference.getInstance().getConfigPassword();
                    if(!getText(mPasswordEditText).equals(oldPassword))
                    {
                        CustomToast.makeText(PasswordEditActivity.this, R.string.kErrorApplicationPasswordWrong, Toast.LENGTH_SHORT).show();

                        return;
                    }
                    // Replaces the stored password with an empty string.
                    AppPreference.getInstance().saveConfigPassword("");

                    finish();
                }
            }
        });

        // Leaves without touching the stored password.
        mLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });
    }
}
