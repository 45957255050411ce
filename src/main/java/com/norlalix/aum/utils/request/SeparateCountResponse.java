/*
 * Total and used separation counts, with no getters.
 */
package com.norlalix.aum.utils.request;

public final class SeparateCountResponse {
    /**
     * 分离总次数
     */
    private int total;

    /**
     * 已使用分离次数
     */
    private int used;

}
