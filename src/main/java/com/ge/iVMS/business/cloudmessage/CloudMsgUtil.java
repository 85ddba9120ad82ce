/*
 * Sends one HTTP request with a string body and collects the status code and response text.
 * httpRequest makes a single attempt. httpRequestSetAlarm picks one of two URL and body pairs and,
 * if the first pair throws, retries once with the second. Both methods swallow exceptions and
 * report failure through the defaults left in HttpRequestResult.
 */
package com.ge.iVMS.business.cloudmessage;

import com.ge.iVMS.base.CustomLog;
import com.ge.iVMS.base.StringUtil;

import java.io.BufferedInputStream;
import java.io.DataOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class CloudMsgUtil {

	public static class HttpRequestResult {
		/**
		 * -1 and null mean that no status or no body was read.
		 */
		private int mResponseCode = -1;
		private String mResponseContent = null;
		
		public int getResponseCode() {
			return mResponseCode;
		}
		public void setResponseCode(int responseCode) {
			this.mResponseCode = responseCode;
		}
		
		public String getResponseContent() {
			return mResponseContent;
		}
		public void setResponseContent(String responseContent) {
			this.mResponseContent = responseContent;
		}
		
	}
	
	/**
	 * Each row of requestHeaders is a key and value pair. The body is always written, as bytes in
	 * the platform default charset. Connect and read each time out after 10 seconds. For an error
	 * status, HttpURLConnection.getInputStream throws, so the response code is set but the content
	 * stays null.
	 */
	public static HttpRequestResult httpRequest(String url, String requestMethod, String[][] requestHeaders, String requestParams) {
		HttpRequestResult result = new HttpRequestResult();
		HttpURLConnection conn = null;
		try {
			  URL serverUrl = new URL(url);
			  conn = (HttpURLConnection) serverUrl.openConnection();
			  conn.setConnectTimeout(10*1000);
			  conn.setReadTimeout(10*1000);
			  conn.setDoOutput(true);
			  conn.setDoInput(true);
			  conn.setRequestMethod(requestMethod);
			  for(int i = 0; i < requestHeaders.length; i++) {
				  String key = requestHeaders[i][0];
				  String value = requestHeaders[i][1];
				  conn.setRequestProperty(key, value);
			  }

			  DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			  byte[] output = requestParams.getBytes();
			  out.write(output, 0, output.length);
			  out.flush();
			  out.close();
			  
			  result.setResponseCode(conn.getResponseCode());
			  result.setResponseContent(StringUtil.inputStreamToString(new BufferedInputStream(conn.getInputStream())));
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			// The status is requested again here only for logging. That call throws if the
			// connection never succeeded, which is caught so disconnect still runs.
			if (conn != null) {
				try {
					CustomLog.i("CustomLog", "CustomLog "+" connect responseCode: "+conn.getResponseCode());
				} catch (Exception e) {
					e.printStackTrace();
				}
				conn.disconnect();  
			}
		}
		return result;
	}
	
	/**
	 * is1 chooses between url1 with requestParams1 and url2 with requestParams2. The request
	 * itself is the same as in httpRequest.
	 */
	public static HttpRequestResult httpRequestSetAlarm(String url1, String url2, String requestMethod, String[][] requestHeaders, String requestParams1, String requestParams2,boolean is1) {
		HttpRequestResult result = new HttpRequestResult();
		HttpURLConnection conn = null;
		String url = "";
		String requestParams = "";
		if(is1){
			url=url1;
			requestParams = requestParams1;
		}else{
			url=url2;
			requestParams = requestParams2;
		}
		try {
			  URL serverUrl = new URL(url);
			  conn = (HttpURLConnection) serverUrl.openConnection();
			  conn.setConnectTimeout(10*1000);
			  conn.setReadTimeout(10*1000);
			  conn.setDoOutput(true);
			  conn.setDoInput(true);
			  conn.setRequestMethod(requestMethod);
			  for(int i = 0; i < requestHeaders.length; i++) {
				  String key = requestHeaders[i][0];
				  String value = requestHeaders[i][1];
				  conn.setRequestProperty(key, value);
			  }

			  DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			  byte[] output = requestParams.getBytes();
			  out.write(output, 0, output.length);
			  out.flush();
			  out.close();
			  
			  result.setResponseCode(conn.getResponseCode());
			  result.setResponseContent(StringUtil.inputStreamToString(new BufferedInputStream(conn.getInputStream())));
		} catch (Exception e) {
			e.printStackTrace();
			// fall back to the second address
			if(is1){
				result = httpRequestSetAlarm(url1, url2, requestMethod, requestHeaders, requestParams1, requestParams2,false);
				CustomLog.i("CustomLog","使用的没有/1的地址");
			}
		}finally{
			if (conn != null) {
				try {
					CustomLog.i("CustomLog", "CustomLog "+" connect responseCode: "+conn.getResponseCode());
				} catch (Exception e) {
					e.printStackTrace();
				}
				conn.disconnect();  
			}
		}
		return result;
	}
	
}
