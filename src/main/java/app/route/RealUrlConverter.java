/*
 * Wraps an optional UrlConverter. With none set, scheme and domain conversion return their input
 * unchanged. With one set, each call is delegated, and an empty or null result raises KidException
 * instead of being returned. The builder requires a non-null delegate, while the package-private
 * no-argument constructor leaves it null for pass-through.
 */
package app.route;

import android.text.TextUtils;

import com.quarinex.component.function.net.KidException;

/**
 * 实现转换
 */
public class RealUrlConverter implements UrlConverter {
    UrlConverter converter;

    @Override
    public String convertScheme2(String originalUrl) {
        if (converter == null) {
            return originalUrl;
        }
        String convertedUrl = converter.convertScheme2(originalUrl);
        if (TextUtils.isEmpty(convertedUrl)) {
            throw new KidException("IUrlConverter-->convertScheme() return null");
        }
        return convertedUrl;
    }

    @Override
    public String convertDomain2(String url) {
        if (converter == null) {
            return url;
        }
        String convertedUrl = converter.convertDomain2(url);
        if (TextUtils.isEmpty(convertedUrl)) {
            throw new KidException("IUrlConverter-->convertDomain() return null");
        }
        return convertedUrl;
    }

    RealUrlConverter() {

    }

    private RealUrlConverter(UrlConverterBuilder urlConverterBuilder) {
        this.converter = urlConverterBuilder.converter;
    }

    public static class UrlConverterBuilder {
        UrlConverter converter;

        public UrlConverterBuilder() {

        }

        /**
         * Throws IllegalStateException on null, so a converter made by this builder's build always
         * has a delegate.
         */
        public UrlConverterBuilder converter(UrlConverter converter) {
            if (converter == null) {
                throw new IllegalStateException("converter == null");
            }
            this.converter = converter;

            return this;
        }

        public RealUrlConverter build() {
            return new RealUrlConverter(this);
        }
    }
}
