/*
 * Fetches the current user's desk as a paged list of Desk entries, filtered by the book ids in
 * DeskSearchParams.
 */
package com.xh.module.assignhomework.net.api;

import com.google.gson.reflect.TypeToken;
import com.xh.module.assignhomework.bean.Desk;
import com.xh.module.assignhomework.net.API;
import com.xh.module.assignhomework.net.params.DeskSearchParams;
import com.xh.module_base.bean.PageResponse;
import com.xh.module_base.util.UserInfoUtil;
import com.xh.tingsd.commoncore.http.base.HTTPRequest;

import io.reactivex.Single;

import java.util.List;

/**
 * 获取我的书立
 **/
public class MyDeskApi {



    /**
     * 获取我的书立
     */
    public static Single<PageResponse<List<Desk>>> getDesk(DeskSearchParams params){
        // The current user id fills the %d in the path. The Gson TypeToken keeps the full generic
        // type PageResponse<List<Desk>> for parsing, which a plain class literal would lose.
        return HTTPRequest.sendPost(API.Desk.GET_MY_DESK,UserInfoUtil.getId())
                .setData(params)
                .send(new TypeToken<PageResponse<List<Desk>>>(){}.getType());
    }
}
