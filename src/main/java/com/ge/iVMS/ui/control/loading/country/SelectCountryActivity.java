/*
 * Screen where the user picks a service area, a country within a continent, before entering the
 * app. Tapping the area field opens SelectCountryControl's popup list. When the popup closes with
 * a pick, the control reports the country value back. This activity stores that value, shows it as
 * "country,continent" and uses it to enable the enter button. Pressing enter makes the control
 * save the value in the background, and its completion callback logs into the app, landing on the
 * alarm or live view page depending on whether the launching intent came from a notification.
 */
package com.ge.iVMS.ui.control.loading.country;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ge.iVMS.R;
import com.ge.iVMS.app.CustomApplication;
import com.ge.iVMS.ui.component.VerifyPasswordActivity;
import com.ge.iVMS.ui.control.loading.LoginAppControl;
import com.ge.iVMS.ui.control.loading.country.manager.UICountryManager;
import com.ge.iVMS.ui.control.loading.country.manager.UIHikContinent;
import com.ge.iVMS.ui.control.loading.country.manager.UIHikCountry;
import com.ge.iVMS.ui.control.main.BaseFragment;

public class SelectCountryActivity extends VerifyPasswordActivity{


    private FrameLayout mCountryLayout = null;
    private TextView mInputServiceAreaTextView = null;
    private Button mEnterBtn = null;
    /**
     * Holds 0 until the control first reports a pick; it is passed back into showCountryList so
     * the list reopens with that country marked.
     */
    private int mcountryValue;
    private SelectCountryControl mSelectCountryControl = null;
    private ViewGroup mRootView = null;
    /**
     * Read once at creation and used only after the save finishes, to choose the landing page.
     */
    private boolean mIsFromNotification = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The inflated root is kept because the control adds its dimming mask to it as a child
        // view.
        mRootView = (ViewGroup)LayoutInflater.from(this).inflate(R.layout.config_country_selected_activity, null);
        setContentView(mRootView);
        mIsFromNotification = isFromNotification(getIntent());

        findViews();
        setListener();
    }

    private void findViews() {
        mCountryLayout = (FrameLayout) findViewById(R.id.service_area_layout);
        mInputServiceAreaTextView = (TextView) findViewById(R.id.service_area_textview);
        mEnterBtn = (Button) findViewById(R.id.enter_btn);
        // The control is built after the content view is set, because it needs mRootView to attach
        // its mask and anchor its popup.
        mSelectCountryControl = new SelectCountryControl(this, mRootView);
    }

    private void setListener() {
        mCountryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectCountryControl.showCountryList(mcountryValue);
            }
        });

        mEnterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectCountryControl.saveSelectedCountryValue();
            }
        });

        mSelectCountryControl.setOnCountryListener(new SelectCountryControl.OnCountrySetListener() {
            @Override
            public void onCountryChangeInUI(int countryValue) {
                // The value is stored so the next tap on the area field reopens the list with this
                // country marked.
                mcountryValue = countryValue;
                UIHikContinent continent = UICountryManager.getInstance().queryContinent(mcountryValue);
                UIHikCountry country = UICountryManager.getInstance().queryCountry(continent, mcountryValue);
                // For a country named A in continent B, the field reads "A,B", with no space after
                // the comma.
                mInputServiceAreaTextView.setText(String.format("%s,%s", country.getName(),continent.getName(SelectCountryActivity.this)));
                // Only a positive value counts as a real choice for enabling the enter button.
                if (mcountryValue > 0){
                    mEnterBtn.setEnabled(true);
                }
                else {
                    mEnterBtn.setEnabled(false);
                }
            }

            @Override
            public void onCountrySaveInUI() {
                // Runs only after the control's background save completes, and the notification
                // flag picks which page opens after login.
                LoginAppControl.getInstance().loginApp(SelectCountryActivity.this, mIsFromNotification ? BaseFragment.ALARM_FRAGMENT : BaseFragment.LIVEVIEW_FRAGMENT);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Pressing back clears the app's process-running flag before the key is passed on to the
        // default handling.
        if ( KeyEvent.KEYCODE_BACK == keyCode ) {
            CustomApplication.getInstance().getAppInfoControl().setProcessRunning(false);
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean isFromNotification(Intent intent) {
        if (null == intent) {
            return false;
        }

        // A missing extra reads as false, so a normal launch lands on live view.
        return intent.getBooleanExtra("is_from_notification", false);
    }
}
