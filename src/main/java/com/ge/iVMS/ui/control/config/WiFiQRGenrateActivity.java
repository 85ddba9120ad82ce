/*
 * Builds a QR image that describes a Wi-Fi network from a name, password and encryption type,
 * prefilling them from the connected network when a scan result matches it. onCreate binds the
 * views and adds a hidden mask to mRootview, prefills the fields, builds the encryption-type popup
 * and then wires listeners; the popup must exist before setListener attaches its dismiss listener.
 * mEncryptionType is shared state: the scan match and the popup write it, and the label, the
 * password field and the generate button read it. Every change to it is followed by
 * updateTextStatusByEncryptionType and updateSaveAndGenerateButtonStatus so the screen matches it.
 * Generating passes a WiFi entity to WiFiConfigBusiness, which renders the bitmap.
 */
package com.ge.iVMS.ui.control.config;

import static com.ge.iVMS.base.constant.LocalConfigConstant.PASSWORD_ENCRYPTION_TYPE;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.ge.iVMS.R;
import com.ge.iVMS.base.constant.LocalConfigConstant.PASSWORD_ENCRYPTION_TYPE_INDEX;
import com.ge.iVMS.business.wifiConfig.WiFiConfigBusiness;
import com.ge.iVMS.entity.WiFi;
import com.ge.iVMS.ui.control.main.BaseActivity;

import java.util.List;

public class WiFiQRGenrateActivity extends BaseActivity{
    private EditText mWifiNameEditText = null;
    private EditText mWifiPasswordEditText = null;
    private TableRow mEncryptionTypeTableRow = null;
    private TextView mEncryptionTypeTextView = null;
    private TextView mGenerateTextView = null;
    private ImageView mQRImageView = null;

    /**
     * Stays WEP unless the scan match or the popup sets it. Its ordinal both indexes
     * PASSWORD_ENCRYPTION_TYPE for the label and is stored as the WiFi type, so the enum order and
     * that array must line up.
     */
    private PASSWORD_ENCRYPTION_TYPE_INDEX mEncryptionType = PASSWORD_ENCRYPTION_TYPE_INDEX.WEP;

    /**
     * Created while the activity is constructed on the main thread, so the runnables posted to it
     * touch views on that thread.
     */
    private Handler mHandler = new Handler();

    private View mMaskView = null;

    private PopupWindow mEncryptionTypePopwindow = null;
    private RelativeLayout mPopWepLayout = null;
    private RelativeLayout mPopWpaLayout = null;
    private RelativeLayout mPopNoneLayout = null;

    private ImageView mPopWepTagIv = null;
    private ImageView mPopWpaTagIv = null;
    private ImageView mPopNoneTagIv = null;

    /**
     * Static, so the side measured on the first generate is reused by every later instance in the
     * same process. A value of 0 means it has not been measured yet.
     */
    private static int QR_WIDTH = 0;

    private String getWifiName()
    {
        if(mWifiNameEditText == null)
        {
            return "";
        }
        return mWifiNameEditText.getText().toString().trim();
    }

    private String getWifiPassword()
    {
        if(mWifiPasswordEditText == null)
        {
            return "";
        }
        // Trimmed, so a password of only spaces counts as empty for the generate button. The QR
        // data uses the untrimmed text.
        return mWifiPasswordEditText.getText().toString().trim();
    }

    /**
     * The name is trimmed but the password is taken untrimmed, so " pw " goes into the QR data
     * with its spaces.
     */
    private WiFi getCurrentWifi()
    {
        WiFi wifi = new WiFi();
        wifi.setName(getWifiName());
        wifi.setPassword(mWifiPasswordEditText.getText().toString());
        wifi.setType(mEncryptionType.ordinal());

        return wifi;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.wifi_config_layout);

        findViews();

        updateComponentsContent();

        initEncryptionTypePopwindow();

        setListener();

    }

    private void findViews()
    {
        //找到标题栏的两个按钮，设定背景
        mLeftBtn.setBackgroundResource(R.drawable.back_selector);

        mRightBtn.setVisibility(View.INVISIBLE);

        mTitleTv.setText(R.string.kWiFiConfigTool);

        this.mWifiNameEditText = (EditText)findViewById(R.id.wifi_name_edittext);
        this.mWifiPasswordEditText = (EditText)findViewById(R.id.wifi_password_edittext);

        this.mEncryptionTypeTableRow = (TableRow)findViewById(R.id.encryption_type_tablerow);
        this.mEncryptionTypeTextView = (TextView)findViewById(R.id.encryption_type_textview);
        this.mGenerateTextView = (TextView)findViewById(R.id.wifi_generate_textview);

        this.mQRImageView = (ImageView)findViewById(R.id.qr_image);

        LayoutInflater inflater = LayoutInflater.from(this);

        this.mMaskView = inflater.inflate(R.layout.empty_mask_layout, null);
        this.mMaskView.setVisibility(View.GONE);
        mRootview.addView(mMaskView);

    }

    private void updateComponentsContent()
    {
        //获取当前Wifi
        WifiManager wifiManager = (WifiManager) this.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        // Nothing is prefilled when Wi-Fi is off or there is no connection info; the name stays
        // empty and the type keeps its current value.
        if(wifiManager.isWifiEnabled())
        {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();

            if(wifiInfo != null)
            {
                String wifiName = wifiInfo.getSSID();

                // getSSID wraps the name in double quotes, so a reported "\"Office\"" becomes
                // Office and can be compared with ScanResult.SSID.
                wifiName = wifiName.replace("\"","");

                // startScan only requests a scan, and getScanResults returns the results the
                // system already holds, so the match depends on an earlier scan.
                wifiManager.startScan();

                List<ScanResult> nearbyAccessPoints = wifiManager.getScanResults();

                for(ScanResult accessPoint : nearbyAccessPoints)
                {
                    // Only the first access point with the same SSID sets the name and type.
                    // Without a match, the name field stays empty.
                    if(wifiName.equals(accessPoint.SSID))
                    {
                        mWifiNameEditText.setText(accessPoint.SSID);

                        String strCapabilities = accessPoint.capabilities;

                        // Capabilities are tested without regard to case, WEP before WPA. For
                        // example, "[WPA2-PSK-CCMP][ESS]" contains "wpa" and gives WPA, while
                        // "[ESS]" alone gives NONE.
                        if(strCapabilities.toLowerCase().indexOf("wep") != -1)
                        {
                            mEncryptionType = PASSWORD_ENCRYPTION_TYPE_INDEX.WEP;
                        }
                        else if(strCapabilities.toLowerCase().indexOf("wpa") != -1)
                        {
                            mEncryptionType = PASSWORD_ENCRYPTION_TYPE_INDEX.WPA;
                        }
                        else
                        {
                            mEncryptionType = PASSWORD_ENCRYPTION_TYPE_INDEX.NONE;
                        }

                        break;
                    }
                }
            }
        }

        updateTextStatusByEncryptionType();

        updateSaveAndGenerateButtonStatus();
    }

    private void updateTextStatusByEncryptionType()
    {
        mEncryptionTypeTextView.setText(PASSWORD_ENCRYPTION_TYPE[mEncryptionType.ordinal()]);

        // Choosing NONE clears and disables the password field, so a password typed earlier is not
        // carried into the QR data.
        if(mEncryptionType != PASSWORD_ENCRYPTION_TYPE_INDEX.NONE)
        {
            mWifiPasswordEditText.setEnabled(true);
        }
        else
        {
            mWifiPasswordEditText.setText("");

            mWifiPasswordEditText.setEnabled(false);
        }

    }

    /**
     * Generate is enabled only when the trimmed name is non-empty and, for WEP or WPA, the trimmed
     * password is too. For example, name "Lab" with password "   " stays disabled under WPA but is
     * enabled under NONE.
     */
    private void updateSaveAndGenerateButtonStatus()
    {
        if(mEncryptionType != PASSWORD_ENCRYPTION_TYPE_INDEX.NONE)
        {
            if((getWifiName().length() == 0)
                    ||(getWifiPassword().length() == 0))
            {
                mGenerateTextView.setEnabled(false);
            }
            else
            {
                mGenerateTextView.setEnabled(true);
            }
        }
        else
        {
            if(getWifiName().length() == 0)
            {
                mGenerateTextView.setEnabled(false);
            }
            else
            {
                mGenerateTextView.setEnabled(true);
            }
        }
    }

    /**
     * Builds the popup once. The three type rows and the cancel text share one listener.
     */
    private void initEncryptionTypePopwindow(){

        LayoutInflater inflater = LayoutInflater.from(this);

        View contentView = inflater.inflate(R.layout.wifi_encryption_type_layout, null);

        mPopWepLayout = (RelativeLayout)contentView.findViewById(R.id.encryption_type_wep_layout);
        mPopWpaLayout = (RelativeLayout)contentView.findViewById(R.id.encryption_type_wpa_layout);
        mPopNoneLayout = (RelativeLayout)contentView.findViewById(R.id.encryption_type_none_layout);

        mPopWepTagIv = (ImageView)contentView.findViewById(R.id.encryption_type_wep_tag);
        mPopWpaTagIv = (ImageView)contentView.findViewById(R.id.encryption_type_wpa_tag);
        mPopNoneTagIv = (ImageView)contentView.findViewById(R.id.encryption_type_none_tag);

        TextView cancelTv = (TextView)contentView.findViewById(R.id.encryption_type_cancel);

        View.OnClickListener listener = new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Cancel matches none of these branches, so the type is kept, but it still
                // refreshes the screen and dismisses like a choice.
                if(view == mPopWepLayout)
                {
                    mPopWepTagIv.setSelected(true);

                    mPopWpaTagIv.setSelected(false);

                    mPopNoneTagIv.setSelected(false);

                    mEncryptionType = PASSWORD_ENCRYPTION_TYPE_INDEX.WEP;
                }

                else if(view == mPopWpaLayout)
                {
                    mPopWepTagIv.setSelected(false);

                    mPopWpaTagIv.setSelected(true);

                    mPopNoneTagIv.setSelected(false);

                    mEncryptionType = PASSWORD_ENCRYPTION_TYPE_INDEX.WPA;
                }

                else if(view == mPopNoneLayout)
                {
                    mPopWepTagIv.setSelected(false);

                    mPopWpaTagIv.setSelected(false);

                    mPopNoneTagIv.setSelected(true);

                    mEncryptionType = PASSWORD_ENCRYPTION_TYPE_INDEX.NONE;

                }

                updateTextStatusByEncryptionType();

                updateSaveAndGenerateButtonStatus();

                // Dismissal is posted so that it runs after this click has finished being handled.
                mHandler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        mEncryptionTypePopwindow.dismiss();
                    }
                });

            }
        };

        mPopWepLayout.setOnClickListener(listener);
        mPopWpaLayout.setOnClickListener(listener);
        mPopNoneLayout.setOnClickListener(listener);

        cancelTv.setOnClickListener(listener);

        DisplayMetrics dm = getResources().getDisplayMetrics();

        // The popup is full screen width, as tall as its content, and not focusable, so taps
        // outside it reach the mask view behind it.
        mEncryptionTypePopwindow = new PopupWindow(contentView,
                dm.widthPixels,
                LayoutParams.WRAP_CONTENT,
                false);

        mEncryptionTypePopwindow.setAnimationStyle(R.style.PopupAnimation);

    }

    private void setListener() {

        mLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });

        // Both watchers re-check the generate button on every edit.
        mWifiNameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                updateSaveAndGenerateButtonStatus();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        mWifiPasswordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                updateSaveAndGenerateButtonStatus();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        mEncryptionTypeTableRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                updateEncryptionTypePopWindow();

                showPopWindow(mEncryptionTypeTextView);
            }
        });

        mGenerateTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                createBitmap();
            }
        });

        mMaskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mEncryptionTypePopwindow.dismiss();
            }
        });

        // Hides the mask however the popup closes: by a choice, by cancel or by a tap on the mask.
        mEncryptionTypePopwindow.setOnDismissListener(new PopupWindow.OnDismissListener()
        {
            @Override
            public void onDismiss()
            {
                mMaskView.setVisibility(View.GONE);
            }
        });
    }

    private void createBitmap()
    {
        hideInputMethod(mEncryptionTypeTextView);

        // The side is the smaller of the image view's width and height, so 720x540 gives a 540x540
        // bitmap. If the view has no size yet, the result is 0 and the next click measures again.
        if(QR_WIDTH == 0)
        {
            int iImageViewWidth = mQRImageView.getWidth();
            int iImageViewHeight = mQRImageView.getHeight();
            QR_WIDTH = iImageViewWidth >= iImageViewHeight ? iImageViewHeight : iImageViewWidth;

        }

        Bitmap bitmap = WiFiConfigBusiness.getInstance().createImage(getCurrentWifi(), QR_WIDTH, QR_WIDTH);
        mQRImageView.setImageBitmap(bitmap);
    }

    /**
     * Marks only the current type's tag, so reopening the popup shows the stored choice rather
     * than the last click.
     */
    private void updateEncryptionTypePopWindow()
    {
        mPopWepTagIv.setSelected(false);

        mPopWpaTagIv.setSelected(false);

        mPopNoneTagIv.setSelected(false);


        switch(mEncryptionType)
        {
            case WEP:
                mPopWepTagIv.setSelected(true);
                break;

            case WPA:
                mPopWpaTagIv.setSelected(true);
                break;

            case NONE:
                mPopNoneTagIv.setSelected(true);
                break;

        }

    }

    private void showPopWindow(final View tabItemView)
    {
        hideInputMethod(tabItemView);

        // Only the type label opens this popup, which is anchored at the bottom of the window.
        if(tabItemView == mEncryptionTypeTextView)
        {
            mEncryptionTypePopwindow.showAtLocation(tabItemView, Gravity.BOTTOM, 0, 0);
        }

        // The mask appears after 200 ms and only if the popup is still open, so a quick dismissal
        // leaves no mask behind with nothing left to close.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(mEncryptionTypePopwindow.isShowing())
                {
                    mMaskView.setVisibility(View.VISIBLE);
                }
            }
        }, 200);

    }


    private void hideInputMethod(View view)
    {
        InputMethodManager inputManager = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);

        // The window token comes from the given view, so any view in this window works.
        // HIDE_NOT_ALWAYS leaves open a keyboard that was shown with SHOW_FORCED.
        if(inputManager.isActive())
        {
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }

}
