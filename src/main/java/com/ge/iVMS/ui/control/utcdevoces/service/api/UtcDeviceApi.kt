/*
 * Defines Retrofit endpoints for the UTC platform: a form-encoded POST that authenticates a device
 * and returns AuthDeviceResp, plus two GET calls that fetch an OTP. The OTP calls return the raw
 * ResponseBody, and version 2 also sends username and password as query parameters. The leading
 * slashes make each path resolve from the host root of the base URL.
 */
package com.ge.iVMS.ui.control.utcdevoces.service.api

import com.ge.iVMS.ui.control.utcdevoces.service.bean.AuthDeviceResp

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface UtcDeviceApi {

    // 认证设备
    @FormUrlEncoded
    @POST("/xquery/2.0/relay.json")
    fun authDevice(
            @Field("id") id: String,
            @Field("sci") sci: String,
            @Field("date") date: String,
            @Field("signature") signature: String): Call<AuthDeviceResp>

    // 获取 OTP
    @GET("/cproxy/1.0/otp")
    fun fetchOtp(
            @Query("id") id: String,
            @Query("webkey") webKey: String,
            @Query("MAC") mac: String): Call<ResponseBody>

    // 获取 OTP V2
    @GET("/cproxy/2.0/otp")
    fun fetchOtpV2(
            @Query("id") id: String,
            @Query("webkey") webKey: String,
            @Query("MAC") mac: String,
            @Query("username") username: String,
            @Query("password") password: String): Call<ResponseBody>

}
