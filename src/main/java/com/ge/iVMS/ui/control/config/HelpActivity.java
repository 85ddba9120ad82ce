package com.ge.iVMS.ui.control.config;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ge.iVMS.R;
import com.ge.iVMS.ui.control.main.BaseActivity;

/**
 * Shows the bundled help PDF inside a WebView, through the pdf.js viewer stored in the app assets.
 */
public class HelpActivity extends BaseActivity
{
    private WebView mHelpWebView;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_activity);
        mLeftBtn.setBackgroundResource(R.drawable.back_selector);
        mRightBtn.setVisibility(View.INVISIBLE);
        mTitleTv.setText(R.string.kHelp);
        
        mHelpWebView = (WebView) findViewById(R.id.help_webview);
		WebSettings webSettings = mHelpWebView.getSettings();
		// The pdf.js viewer is a script page, so the PDF does not render with JavaScript off.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setPluginState(WebSettings.PluginState.ON);
		webSettings.setAllowContentAccess(true); // Enables access to Content Providers
		webSettings.setAllowFileAccess(true); // Enables access to the file system
		webSettings.setAllowFileAccessFromFileURLs(true); // Lets scripts in file URLs read other file URLs
		webSettings.setAllowUniversalAccessFromFileURLs(true); // Lets scripts in file URLs access any origin
		mHelpWebView.getSettings().setBuiltInZoomControls(true);    //Whether to use zoom
		mHelpWebView.getSettings().setSupportZoom(true);            //Support zoom
		mHelpWebView.getSettings().setDisplayZoomControls(true);    //Show zoom controls
		
		// Render the help PDF with pdf.js
		mHelpWebView.loadUrl("file:///android_asset/help/pdf_js/web/viewer.html?file=file:///android_asset/help/UseHelp.pdf");
        
        mLeftBtn.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                HelpActivity.this.finish();
            }
        });
    }
}
