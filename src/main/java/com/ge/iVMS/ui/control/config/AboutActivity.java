/*
 * Builds the About screen: findView fills the labels with the app name, the version and the styled
 * privacy-policy texts, then setListener wires the back button and the license, feedback and
 * end-user entries to new activities or external intents. onCreate must inflate the layout before
 * findView runs, and findView must run before setListener because the listeners are attached to
 * the views it looks up.
 */
package com.ge.iVMS.ui.control.config;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.ge.iVMS.R;
import com.ge.iVMS.app.CustomApplication;
import com.ge.iVMS.business.hikonline.HikOnlineBusiness;
import com.ge.iVMS.ui.control.main.BaseActivity;

/**
 *  @ClassName:     AboutActivity.java
 *  @PackageName:   com.ge.iVMS.ui.control.config
 *  @Description:   About Activity
 *
 */

public class AboutActivity extends BaseActivity
{
    private TextView mAboutAppName;
    private TextView mAboutVersionText;
    private TextView mNewFeatureTextView;
    private TextView mFeedbackTextView;
    private TextView mEndUserTextView;
    private TextView mPrivacyPolicyTextview;
    
    /**
     * The privacy-policy link always points at this English page, whatever the device language.
     */
    private static final String PRIVACYPOLICY_URL_EN = "https://docs.vendor.example/mobile/privacy-en.htm";
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_layout);
        findView();
        setListener();
    }
    
    private void findView()
    {
        // mLeftBtn, mRightBtn and mTitleTv are title-bar fields inherited from BaseActivity; the
        // right button is only made invisible, so it still takes up its space.
        mLeftBtn.setBackgroundResource(R.drawable.back_selector);
        mRightBtn.setVisibility(View.INVISIBLE);
        mTitleTv.setText(R.string.kAbout);

        mAboutAppName = (TextView)findViewById(R.id.about_app_name);
        mAboutAppName.setText(CustomApplication.getInstance().getAppInfoControl().getAppName());
        mAboutVersionText = (TextView) findViewById(R.id.about_version_text);
        String versionName = CustomApplication.getInstance().getAppInfoControl().getAppVersion();
        // The version name is inserted into a fixed pattern, so version 2.0 becomes Version 2.0
        // followed directly by a parenthesized build tag.
        mAboutVersionText.setText(String.format("Version %s(Build20240603)",versionName));
        
        // This field is bound to the open source license view, and its click opens
        // OpenSourceLicenseActivity.
        mNewFeatureTextView = (TextView) findViewById(R.id.open_source_license_textview);
        mFeedbackTextView = (TextView) findViewById(R.id.about_feedback_textview);
        mEndUserTextView = (TextView) findViewById(R.id.end_user_license_agreement_textview);
        mPrivacyPolicyTextview = (TextView) findViewById(R.id.privacy_policy_textview);
        
        // Add a link to the English Privacy Policy
        String text = getResources().getString(R.string.kPrivacyPolicy);
        SpannableString spannableString = new SpannableString(text);
        getResources().getConfiguration().locale.getLanguage();
        // Both spans run from 0 to the full text length, so the whole localized string becomes one
        // coloured link.
        spannableString.setSpan(new URLSpan(PRIVACYPOLICY_URL_EN), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.privacy_policy_link_text_color)), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mPrivacyPolicyTextview.setText(spannableString);
        // Without LinkMovementMethod the URLSpan would be drawn, but taps on it would not open the
        // link.
        mPrivacyPolicyTextview.setMovementMethod(LinkMovementMethod.getInstance());
        
        // Emphasize the keywords in the Privacy Policy title
        SpannableString privacyPolicyTipsSpannableString = new SpannableString(getString(R.string.kPrivacyPolicyTips));
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        // Only characters 0 to 19 of the localized tips string are bolded, so the string must be
        // at least 20 characters long or setSpan throws.
        privacyPolicyTipsSpannableString.setSpan(styleSpan, 0, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView)findViewById(R.id.privacy_policy_tips)).setText(privacyPolicyTipsSpannableString);
    }
    
    private void setListener()
    {
        mLeftBtn.setOnClickListener(new OnClickListener()
        {
            
            @Override
            public void onClick(View arg0)
            {
                AboutActivity.this.finish();
            }
        });
        
        mNewFeatureTextView.setOnClickListener(new OnClickListener()
        {
            
            @Override
            public void onClick(View arg0)
            {
                //open source license
                Intent intent = new Intent(AboutActivity.this, OpenSourceLicenseActivity.class);
                AboutActivity.this.startActivity(intent);           
            }
        });
        
        mFeedbackTextView.setOnClickListener(new OnClickListener()
        {
            
            @Override
            public void onClick(View arg0)
            {
                HikOnlineBusiness.getInstance().getSelectedCountryValue();
                // The mailto URI is built by hand: with an app name of Viewer and a kMailFeedback
                // text of Feedback, the subject becomes (Android)Viewer Feedback, and the body is
                // left empty.
                String data = "mailto:feedback@vendor.example";
                
                data += "?subject=(Android)"+
                		String.format("%1$s %2$s",
										CustomApplication.getInstance().getAppInfoControl().getAppName(),
										
										getString(R.string.kMailFeedback));
                
                data += "&body=";
                
                // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle mail, and
                // the chooser is titled with the same feedback string.
                Intent data1 = new Intent(Intent.ACTION_SENDTO);
                data1.setData(Uri.parse(data));
                String title = getString(R.string.kMailFeedback);
                startActivity(Intent.createChooser(data1, title));                
            }
        });
        
        mEndUserTextView.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
            	//End User license
                Intent intent = new Intent();        
                // A VIEW intent on an https URI opens the agreement in whatever app handles web
                // links; if none is installed, startActivity throws ActivityNotFoundException.
                intent.setData(Uri.parse("https://docs.vendor.example/app/eula.htm"));
                intent.setAction("android.intent.action.VIEW");
                AboutActivity.this.startActivity(intent);
            }
        });
    }
}
