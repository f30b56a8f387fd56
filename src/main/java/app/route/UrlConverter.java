package app.route;

/**
 * RealUrlConverter throws when an implementation returns a null or empty string.
 */
public interface UrlConverter {
    /**
     * 协议Scheme转换处理，优先于domain转换处理
     * @param originalUrl 传入的原始url
     * @return 转换后的url
     */
    String convertScheme2(String originalUrl);

    /**
     * 域名转换处理
     * @param url 传入的url
     * @return 转换后的url
     */
    String convertDomain2(String url);
}
