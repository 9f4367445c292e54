/*
 * Retrofit response converter that reads the body once as text and checks its status against a
 * fixed success set. On success it parses the same text into the requested type; otherwise it
 * throws ApiException with the server's message.
 */
package com.sc.jianlitea.net.rxjava;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.sc.jianlitea.net.entity.BaseBean;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final Type type;
    private Context context;

    GsonResponseBodyConverter(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;
    }

    @Override public T convert(ResponseBody value) throws IOException {
        // string() consumes the body, so the text is kept here and parsed twice from this one
        // copy.
        String str = value.string();

        Log.d("Network", "response>>" + str);

        //先将返回的json数据解析到BaseBean中，判断是否成功
        BaseBean result = gson.fromJson(str, BaseBean.class);
        Log.i("=====AllMessage=======",""+result.getMsg());
        //200、777、999、111 视为成功
        if (result.getStatus() == 200 || result.getStatus() == 777 || result.getStatus() == 999 || result.getStatus() == 111) {
            return gson.fromJson(str, type);
        } else {

            if(result.getData()!=null){
                Log.i("======Status!=200======",""+result.getData().toString());
            }


            // Unchecked, so it gets past convert's IOException-only signature and reaches the
            // Observable's subscriber as an error.
            throw new ApiException(result);
        }
    }
}
