/*
 * Converts an OkHttp response body into T for Retrofit by parsing the same text twice. First it
 * reads the text as HttpStatus and throws ApiException with that code and message when isSuccess()
 * is false. Then it parses the full text with the type adapter, turning an IOException from that
 * parse into ResponseException.
 */
package com.ixmeto.shentongapp.app.net.util;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.ixmeto.shentongapp.app.net.ApiException;
import com.ixmeto.shentongapp.app.net.HttpStatus;
import com.ixmeto.shentongapp.app.net.ResponseException;

import okhttp3.ResponseBody;

import java.io.IOException;

import retrofit2.Converter;

/**
 * 自定义 Gson 解析
 */
public class CustomGsonResponseConverter<T> implements Converter<ResponseBody, T> {

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    CustomGsonResponseConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(@NonNull ResponseBody value) throws IOException {
        // The body is read into a String once so both parses below can reuse it.
        String response = value.string();
        //先检查 code
        HttpStatus status = gson.fromJson(response, HttpStatus.class);
        if (!status.isSuccess()) {
            throw new ApiException(status.getCode(), status.getMsg());
        }
        try {
            return adapter.fromJson(response);
        }  catch (IOException e) {
            throw new ResponseException(e.getMessage());
        }finally {//不管是否有异常，都需要关流
            value.close();
        }

    }
}
