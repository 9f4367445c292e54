/*
 * Part of the server stand-in: what the start chain calls (the start-page banners).
 */
package com.sc.jianlitea.server;

class Start {
    static void routes(StandInServer server) {
        // 启动页轮播图
        server.route("Admin/code/GetBannerList", request -> StandInServer.ok(server.state.banners));
    }
}
