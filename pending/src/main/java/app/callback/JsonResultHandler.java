package app.callback;

import m6.RequestContext;

import org.json.JSONObject;

/**
 * Returning true marks the JSON result as handled.
 */
public interface JsonResultHandler {
    /**
     * 处理结果
     *
     * @param requestContext 请求上下文
     * @param result         json 结果
     * @return 是否处理
     */
    boolean handle(RequestContext requestContext, JSONObject result);
}
