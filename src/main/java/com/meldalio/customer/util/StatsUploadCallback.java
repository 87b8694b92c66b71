/*
 * Handles the server's answer to one stats upload. The callback holds the manager and the highest
 * uploaded row id, and asks the manager to delete rows up to that id only when the answer is valid
 * JSON with status 0. Any other answer, or a network failure, leaves the rows in place.
 */
package com.meldalio.customer.util;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;

/**
 * Deletes the uploaded stats rows once the server took them; a failure keeps them for the next
 * upload. Silent: the user did not ask for it.
 */
class StatsUploadCallback extends RequestCallBack<String> {

    /**
     * This is the manager that made the upload, so the delete reaches the same database handle.
     */
    final StatsDbManager manager;
    /**
     * This is the highest row id in the sent batch, taken from the last of the id-ordered rows.
     */
    final int lastId;

    StatsUploadCallback(StatsDbManager manager, int lastId) {
        this.manager = manager;
        this.lastId = lastId;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        // The body is checked as JSON first so that a non-JSON body, such as an error page, is
        // never passed to the parser. Any status other than 0 also keeps the rows.
        if (JsonUtils.isValidJson(responseInfo.result)
                && GsonUtils.parseResponse(responseInfo.result).getStatus() == 0) {
            manager.deleteUploaded(lastId);
        }
    }

    @Override
    public void onFailure(HttpException exception, String msg) {
        // Nothing is deleted here, so the same rows, plus any new ones, go out again on the next
        // uploadPendingEvents.
        LogUtils.d("统计上传失败 " + msg);
    }
}
