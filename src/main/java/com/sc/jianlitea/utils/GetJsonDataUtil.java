/*
 * Reads an asset file into a single string for later JSON parsing.
 */
package com.sc.jianlitea.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class GetJsonDataUtil {

    public String getJson(Context context, String fileName) {


        StringBuilder stringBuilder = new StringBuilder();
        try {
            //获取assets资源管理器
            AssetManager assetManager = context.getAssets();
            //通过管理器打开文件并读取
            try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)))) {
                String line;
                while ((line = bf.readLine()) != null) {
                    // `readLine` strips line breaks and none are added back, so the lines are
                    // joined directly; this keeps JSON valid but would merge words split across
                    // lines.
                    stringBuilder.append(line);
                }
            }
        } catch (IOException e) {
            // On a missing or unreadable asset, the error is only logged and whatever was read so
            // far is returned, possibly an empty string.
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
}
