/*
 * Shows a bundled open source license text in a scrolling view, and its back button closes the
 * activity. onCreate sets up the title bar and the view, and onStart reloads the asset file each
 * time the activity becomes visible.
 */
package com.ge.iVMS.ui.control.config;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.ge.iVMS.R;
import com.ge.iVMS.app.CustomApplication;
import com.ge.iVMS.base.CustomLog;
import com.ge.iVMS.ui.control.main.BaseActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 功能： 开源许可在此标注一段信息
 */
public class OpenSourceLicenseActivity extends BaseActivity{
    private TextView mOpenSourceTextview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.open_source_license_activity_layout);

        mLeftBtn.setBackgroundResource(R.drawable.back_selector);
        mRightBtn.setVisibility(View.INVISIBLE);
        mTitleTv.setText(R.string.kOpenSourceLicense);

        mOpenSourceTextview = (TextView) this.findViewById(R.id.open_source_textview);
        // Lets a plain TextView scroll text longer than its height.
        mOpenSourceTextview.setMovementMethod(new ScrollingMovementMethod());

        setListener();
    }

    @Override
    protected void onStart() {
       super.onStart();

       // readLine strips line endings, so each line gets "\r\n" added back.
       StringBuffer sb=new StringBuffer();
       try {

           AssetManager am = CustomApplication.getInstance().getAssets();

           BufferedReader bufferedReader=new BufferedReader(new InputStreamReader(am.open("opensourcelicense/OpenSourceLicense.txt")));
           String line;
           while ((line=bufferedReader.readLine())!=null){
               sb.append(line+"\r\n");
           }

       } catch (IOException e) {
           // Logs the error; the view then shows whatever was read before the failure, or nothing
           // if the file could not be opened.
           e.printStackTrace();
           CustomLog.e("CustomLog", "加载开源许可失败：" + e.getMessage());
       }

        mOpenSourceTextview.setText(sb.toString());

    }

    private void  setListener(){
        mLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
