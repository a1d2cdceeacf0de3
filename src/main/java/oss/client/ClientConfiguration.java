/*
 * Holds the settings for an OSS client, with defaults set in the constructor: request concurrency,
 * timeouts, log size, retry count, excluded hosts, user agent, port, mark and DNS flags. Several
 * setters store a fixed value instead of their argument.
 */
package oss.client;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 配置类
 */
public final class ClientConfiguration
{
    /**
     * Defaults are 5 concurrent requests, 60000 ms socket and connection timeouts, and a
     * 5242880-byte log limit (5 × 1024 × 1024). They also include 2 retries, an empty
     * excluded-host list, HTTP DNS on and CNAME off.
     */
    public ClientConfiguration()
    {
        this.maxConcurrentRequests = 5;
        this.socketTimeout = 60000;
        this.connectionTimeout = 60000;
        this.maxLogFileSize = 5242880L; // 5M
        this.maxErrorRetry = 2;
        this.excludedHosts = new ArrayList<String>();
        this.httpDnsEnable = true;
        this.cnameEnable = false;
    }

    /**
     * 最大并发请求数
     */
    private int maxConcurrentRequests;

    public int getMaxConcurrentRequests()
    {
        return maxConcurrentRequests;
    }

    /**
     * 最大并发请求数，参数被忽略，固定为5
     */
    public void setMaxConcurrentRequests(int maxConcurrentRequest)
    {
        this.maxConcurrentRequests = 5;
    }

    /**
     * 通信层socket超时时间
     */
    private int socketTimeout;

    public int getSocketTimeout()
    {
        return socketTimeout;
    }

    /**
     * <p>
     * 通信层socket超时时间，参数被忽略，固定为15000毫秒
     * </p>
     */
    public void setSocketTimeout(int socketTimeout)
    {
        this.socketTimeout = 15000;
    }

    /**
     * 连接超时时间
     */
    private int connectionTimeout;

    public int getConnectionTimeout()
    {
        return connectionTimeout;
    }

    /**
     * 连接超时时间，参数被忽略，固定为15000毫秒
     */
    public void setConnectionTimeout(int connectionTimeout)
    {
        this.connectionTimeout = 15000;
    }

    /**
     * log文件最大大小
     */
    private long maxLogFileSize;

    /**
     * There is no setter for this field, so it keeps the constructor's 5242880.
     */
    public long getMaxLogFileSize()
    {
        return maxLogFileSize;
    }

    /**
     * 最大重试次数
     */
    private int maxErrorRetry;

    public int getMaxErrorRetry()
    {
        return this.maxErrorRetry;
    }

    /**
     * 设置最大重试次数，参数被忽略，固定为2
     */
    public void setMaxErrorRetry(int maxErrorRetry)
    {
        this.maxErrorRetry = 2;
    }

    /**
     * 被排除访问的Host
     */
    private List<String> excludedHosts;

    public List<String> getExcludedHosts() {
        // Returns a read-only view of the internal list. No method here adds to that list, so the
        // view stays empty.
        return Collections.unmodifiableList(this.excludedHosts);
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }
    /**
     * Null until setUserAgent is called.
     */
    private String userAgent;

    public int getPort() {
        return port;
    }

    /**
     * This field is never assigned in this class, so getPort returns the int default 0.
     */
    private int port;

    /**
     * Starts null and changes only through setMark.
     */
    private String mark;

    public String getMark()
    {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    private boolean httpDnsEnable;

    public boolean isHttpDnsEnable() {
        return httpDnsEnable;
    }

    /**
     * 参数被忽略，始终开启
     */
    public void setHttpDnsEnable(boolean httpdnsEnable) {
        this.httpDnsEnable = true;
    }

    /**
     * There is no setter for this field, so isCnameEnable keeps returning the constructor's false.
     */
    private boolean cnameEnable;

    public boolean isCnameEnable() {
        return cnameEnable;
    }
}
