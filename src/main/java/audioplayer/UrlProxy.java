package audioplayer;

/**
 * 音频地址代理接口
 */
public interface UrlProxy {


    /**
     * Gets proxy url.
     *
     * @param url the url
     * @return the proxy url
     */
    String getProxyUrl(String url);
}
