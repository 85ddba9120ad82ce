package com.hikvision.shipin7sdk.model;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.hikvision.shipin7sdk.exception.VideoGoNetSDKException;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

/**
 * Turns the server's answer into the result of a request. The answer is a JSON object whose
 * "resultCode" is 0 on success; any other code is thrown as a VideoGoNetSDKException with that
 * code, and an answer that is not such an object as ERROR_SERVER_EXCEPTION.
 */
public class BaseResponse {

    private static final Gson GSON = new Gson();

    public Object parse(byte[] body) throws VideoGoNetSDKException {
        JsonObject json;
        int resultCode;
        try {
            json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            resultCode = json.get("resultCode").getAsInt();
        } catch (RuntimeException e) {
            throw new VideoGoNetSDKException("Unreadable answer: " + e.getMessage(),
                    VideoGoNetSDKException.ERROR_SERVER_EXCEPTION);
        }
        if (resultCode != 0) {
            JsonElement des = json.get("resultDes");
            throw new VideoGoNetSDKException(des == null || des.isJsonNull() ? "" : des.getAsString(), resultCode);
        }
        try {
            return result(json);
        } catch (JsonSyntaxException e) {
            throw new VideoGoNetSDKException("Unreadable answer: " + e.getMessage(),
                    VideoGoNetSDKException.ERROR_SERVER_EXCEPTION);
        }
    }

    /**
     * The result of a successful answer; null for requests whose answer carries nothing.
     */
    protected Object result(JsonObject json) {
        return null;
    }

    protected <T> T toBean(JsonElement json, Class<T> beanClass) {
        return GSON.fromJson(json, beanClass);
    }

    protected Object toBean(JsonElement json, Type type) {
        return GSON.fromJson(json, type);
    }
}
