/*
 * Callback reporting a string result on success or an error on failure.
 */
package app.info;

/**
 * <b>类描述</b>：<br />
 * 结果返回回调接口。
 */
public interface ResultCallback {
    void onSuccess(String value);

    void onFailure(String error);
}
