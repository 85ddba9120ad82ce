/*
 * Sends one HTTP request to a device using digest credentials, with a new Apache HttpClient for
 * each call. httpRequestWithCredential first builds the client from the request's URL, user name
 * and password through getApacheHttpClient. It then builds the request for the given method
 * through getHttpRequest, executes it, buffers the body and closes the client. Any IOException,
 * including a malformed URL or unsupported encoding, is logged, the request is aborted, the client
 * is closed and null is returned, so callers must handle a null response.
 */
package com.ge.iVMS.ui.control.devices.config;

import com.ge.iVMS.base.CustomLog;
import com.ge.iVMS.ui.control.devices.config.entity.RequestInfo;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.client.HttpClients;

public final class HttpCredential {
	
	private static final String TAG = "HttpCredential";
	/**
	 * This is only a connect timeout in milliseconds; no socket read timeout is set, so a slow
	 * response is not cut off by this value.
	 */
	private static final int HTTP_REQUEST_TIMEOUT = 3750;
	private static final String CHARSET = "utf-8";
	private static final String CONTENT_TYPE = "text/xml; charset=utf-8";
	
	/*
	 * Description: send http request by digest authorization.
	 * requestInfo: include request url, user name, password, method, data, etc.
	 */
	public static HttpResponse httpRequestWithCredential(RequestInfo requestInfo) {

		CloseableHttpClient httpClient = null;
        HttpRequestBase httpBase = null;
        
		try {          
			httpClient = getApacheHttpClient(requestInfo);        
            httpBase = getHttpRequest(requestInfo);

            // On success the response entity is buffered before the client is closed, so the
            // caller can still read it.
            HttpResponse response = httpClient.execute( httpBase );
            if (response.getEntity() != null) {
                response.setEntity(new BufferedHttpEntity(response.getEntity()));
            }
            httpClient.close();
          
            return response;
		} catch (IOException e) {
			CustomLog.i(TAG, "HttpCredential  " + e.getMessage());
		}
		

		// Reached only after an IOException. httpBase is still null if the failure happened while
		// building the client or the request; otherwise abort releases a connection that may still
		// be open.
		if (httpBase != null) {
			httpBase.abort();
		}
		if (httpClient != null) {
			try {
				httpClient.close();
			} catch (IOException e) {
				CustomLog.i(TAG, "HttpCredential  " + e.getMessage());
			}
		}
		return null;
	}

	private static HttpRequestBase getHttpRequest( RequestInfo requestInfo ) 
			throws UnsupportedEncodingException {
		HttpRequestBase httpRequest = null;
		String method = requestInfo.getMethod();
		// The match is case-sensitive, so "get", "PATCH" or any other value falls back to GET.
		// Only POST and PUT send requestInfo's data as a body; GET and DELETE ignore it.
		switch ( method ) 
		{
			case "GET":
				httpRequest = new HttpGet( requestInfo.getUrl() );
				break;
			case "POST":
				httpRequest = new HttpPost( requestInfo.getUrl() );
				// The data is encoded as UTF-8, and the content type replaces the entity's default
				// with text/xml.
				StringEntity getEntity = new StringEntity( requestInfo.getData(), CHARSET );
				getEntity.setContentType( CONTENT_TYPE );
				( (HttpPost) httpRequest ).setEntity( getEntity );
				break;
			case "PUT":
				httpRequest = new HttpPut( requestInfo.getUrl() );
				StringEntity putEntity = new StringEntity( requestInfo.getData(), CHARSET );
				putEntity.setContentType( CONTENT_TYPE );
				( (HttpPut) httpRequest ).setEntity( putEntity );
				break;
			case "DELETE":
				httpRequest = new HttpDelete( requestInfo.getUrl() );
				break;
			default:
				httpRequest = new HttpGet( requestInfo.getUrl() );
				break;
		}
		
		return httpRequest;
	}


	private static CloseableHttpClient getApacheHttpClient( RequestInfo requestInfo ) throws MalformedURLException {

		URL url = new URL(requestInfo.getUrl());
		RequestConfig.Builder globalConfig = RequestConfig.custom().setConnectTimeout(HTTP_REQUEST_TIMEOUT);
		
		CredentialsProvider credsProvider = new BasicCredentialsProvider();
		// The credentials are scoped to this host, any realm and the Digest scheme only, so they
		// are offered only when the server issues a Digest challenge.
		credsProvider.setCredentials(
				new AuthScope(url.getHost(),  url.getPort(), AuthScope.ANY_REALM, "Digest"),
				new UsernamePasswordCredentials(requestInfo.getUsername(), requestInfo.getPassword()));
		
		HttpClientBuilder clientBuilder = HttpClients.custom();
		clientBuilder.setDefaultRequestConfig(globalConfig.build()).setDefaultCredentialsProvider(credsProvider);
		
		return clientBuilder.build();
	}

}
