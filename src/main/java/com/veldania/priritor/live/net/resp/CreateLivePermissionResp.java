/*
 * Response for a live-creation permission request: the JSON is handed to BaseResponse, and
 * isshowlivebtn holds an int flag that reads as 0 until assigned.
 */
package com.veldania.priritor.live.net.resp;

import com.google.gson.JsonObject;
import com.veldania.priritor.live.net.BaseResponse;

public class CreateLivePermissionResp extends BaseResponse {

    public int getIsshowlivebtn() {
        return isshowlivebtn;
    }

    public void setIsshowlivebtn(int isshowlivebtn) {
        this.isshowlivebtn = isshowlivebtn;
    }

    private int isshowlivebtn;

    public CreateLivePermissionResp(JsonObject json) {
        super(json);
    }

}
