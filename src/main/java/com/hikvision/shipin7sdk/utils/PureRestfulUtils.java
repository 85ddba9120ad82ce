/*
 * Sends one form-encoded POST per call to the address held by the shared instance and gives the
 * raw body to the caller's BaseResponse.parse. getInstace replaces that instance on every call,
 * while getInstance makes one only when none exists, and that one has no address. postData builds
 * a new client for each request, with 15-second connect and read timeouts. It reads the whole body
 * before it checks the status. Transport and argument errors are rethrown as ERROR_NET_EXCEPTION.
 */
package com.hikvision.shipin7sdk.utils;

import android.content.Context;

import com.hikvision.shipin7sdk.exception.VideoGoNetSDKException;
import com.hikvision.shipin7sdk.model.BaseResponse;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

/**
 * Posts form parameters to the cloud server given at init and hands the answer to a response
 * parser. Any failure to reach the server is thrown as ERROR_NET_EXCEPTION.
 */
public class PureRestfulUtils {

    private static final String TAG = "PureRestfulUtils";
    private static final int TIMEOUT_MS = 15000;

    /**
     * Replaced by every getInstace call; callers that kept an older instance keep posting to the
     * older address.
     */
    private static PureRestfulUtils sInstance;

    /**
     * Base URL that each request path is appended to; null means no server was given.
     */
    private final String mServerAddr;

    private PureRestfulUtils(String serverAddr) {
        mServerAddr = serverAddr;
    }

    /**
     * Sets the server address used from now on (spelled so; called once from Shipin7NetSDK.init).
     */
    public static synchronized PureRestfulUtils getInstace(Context context, String serverAddr) {
        // Always a new instance, even when one exists, so a later call switches the address; the
        // context is not used.
        sInstance = new PureRestfulUtils(serverAddr);
        return sInstance;
    }

    /**
     * Before init there is no server address, and every post fails with ERROR_NET_EXCEPTION.
     */
    public static synchronized PureRestfulUtils getInstance() {
        // Made only when no instance exists yet; it has no address until getInstace replaces it.
        if (sInstance == null) {
            sInstance = new PureRestfulUtils(null);
        }
        return sInstance;
    }

    public Object postData(List<NameValuePair> params, String path, BaseResponse parser)
            throws VideoGoNetSDKException {
        // Checked first, so a missing address fails before any client is built.
        if (mServerAddr == null) {
            throw new VideoGoNetSDKException("No server address", VideoGoNetSDKException.ERROR_NET_EXCEPTION);
        }
        byte[] body;
        RequestConfig config = RequestConfig.custom().setConnectTimeout(TIMEOUT_MS).setSocketTimeout(TIMEOUT_MS)
                .build();
        // try-with-resources closes the client, and the inner block closes the response, on every
        // exit, including the throws below.
        try (CloseableHttpClient client = HttpClients.custom().setDefaultRequestConfig(config).build()) {
            HttpPost post = new HttpPost(mServerAddr + path);
            // A bad charset name would raise UnsupportedEncodingException, an IOException, which
            // the catch below maps to ERROR_NET_EXCEPTION.
            post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
            LogUtils.debugLog(TAG, "post " + path);
            try (CloseableHttpResponse response = client.execute(post)) {
                int status = response.getStatusLine().getStatusCode();
                HttpEntity entity = response.getEntity();
                // A response with no entity gives an empty array rather than null, so parse never
                // receives null.
                body = entity == null ? new byte[0] : EntityUtils.toByteArray(entity);
                if (status != 200) {
                    // The body is already read at this point, but a non-200 answer never reaches
                    // the parser.
                    throw new VideoGoNetSDKException("HTTP " + status + " for " + path,
                            VideoGoNetSDKException.ERROR_SERVER_EXCEPTION);
                }
            }
        } catch (IOException | IllegalArgumentException e) {
            // IllegalArgumentException covers a URL that mServerAddr + path makes invalid, for
            // example an address without a scheme.
            throw new VideoGoNetSDKException(path + ": " + e, VideoGoNetSDKException.ERROR_NET_EXCEPTION);
        }
        // Parsing runs after both the response and the client are closed, on bytes already copied
        // out of the entity.
        return parser.parse(body);
    }
}
