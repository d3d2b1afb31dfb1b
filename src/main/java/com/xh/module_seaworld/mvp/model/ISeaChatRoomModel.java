/*
 * Contract for submitting an upload request, with the string result delivered through a callback.
 */
package com.xh.module_seaworld.mvp.model;

import com.xh.module_base.http.BaseRequestCallBack;
import com.xh.module_seaworld.mvp.model.service.dto.SeaUploadStaticDataRequest;

public interface ISeaChatRoomModel {
    void uploadData(SeaUploadStaticDataRequest request, BaseRequestCallBack<String> callBack);
}
