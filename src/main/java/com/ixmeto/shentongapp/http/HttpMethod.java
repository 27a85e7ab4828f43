package com.ixmeto.shentongapp.http;

/**
 * GET 获取
 * POST 创建
 * PUT 修改
 * DELETE 删除
 */
public enum HttpMethod {
    /**
     * These are the five methods HttpDispatcher.request dispatches on.
     */
    GET, POST, PUT, PATCH, DELETE
}
