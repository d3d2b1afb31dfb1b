package com.xh.module_base.interfaces;

/**
 * Download states, passed as the state argument of down.
 */
public interface IDownLoad {

    /**
     * Only failure is negative; states 0 to 6 form the normal flow.
     */
    int TYPE_ERROR = -1; //失败
    int TYPE_0 = 0; //需下载
    int TYPE_1 = 1; //下载中
    int TYPE_2 = 2; //暂停中
    int TYPE_3 = 3;  //下载排队中
    int TYPE_DONE = 4; //已下载
    int TYPE_INSPECTION = 5; //检查签名中
    int TYPE_INSPECTION_DONE = 6; //校验签名完毕

    void down(int position, int state, String status);

}
