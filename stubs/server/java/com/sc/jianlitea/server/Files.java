/*
 * Part of the server stand-in: uploads. Each file part is stored under a new name and served
 * under /files/; the answer is the list of their URLs, in the order sent.
 */
package com.sc.jianlitea.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class Files {
    static void routes(StandInServer server) {
        StandInServer.Handler upload = request -> {
            if (request.files.isEmpty()) {
                throw new StandInServer.Refusal("请选择文件");
            }
            List<String> urls = new ArrayList<>();
            for (Map.Entry<String, byte[]> file : request.files.entrySet()) {
                String original = request.fileNames.get(file.getKey());
                String ext = original != null && original.contains(".") ? original.substring(original.lastIndexOf('.')) : "";
                String name = "upload" + server.state.nextId("file") + ext;
                server.state.files.put(name, file.getValue());
                urls.add(server.fileUrl(name));
            }
            return StandInServer.ok(urls);
        };
        // 上传图片（ReturnImgUrl）
        server.route("Admin/API/ReturnImgUrl", upload);
        // 上传头像
        server.route("API/Code/ReturnImgUrl", upload);
    }
}
