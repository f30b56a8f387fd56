package com.quarinex.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.quarinex.common.router.FragmentHostActivity;
import com.quarinex.router.enums.RouteType;
import com.quarinex.router.facade.Postcard;
import com.quarinex.router.facade.callback.NavCallback;
import com.quarinex.router.facade.service.DegradeService;
import com.quarinex.router.facade.template.IProvider;
import com.quarinex.router.util.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import command.CmdValueSource;
import route.Route;

/**
 * 路由：path 对应清单里带同名 @Route 的 Activity，或清单 meta-data 登记的 IProvider。
 * <p>
 * A path is written without a leading "/" ("login"); a link whose query has "cmd" goes to the
 * route named by cmd ("https://host/page?cmd=immsgbox&userid=1" opens "immsgbox"), and every query
 * parameter goes to the extras as a string. A path with no route goes to the caller's
 * NavCallback.onLost, or, without a callback, to the DegradeService.
 * <p>
 * Providers and the degrade service are named in the manifest's application element:
 * {@code <meta-data android:name="<class>" android:value="router.provider" />}; a module's command
 * map (a CmdValueSource, asked for a route no @Route names) the same way with value "router.cmd";
 * a part shown inside its caller's screen (a Fragment with @Route) with value "router.fragment":
 * navigation returns a new one holding the extras as its arguments; a page that a link opens (a
 * Fragment with @Route) with value "router.page": its path opens FragmentHostActivity, which shows
 * the page with the extras as its arguments.
 */
public final class Router {
    public static final String PROVIDER_META_VALUE = "router.provider";
    public static final String CMD_META_VALUE = "router.cmd";
    public static final String FRAGMENT_META_VALUE = "router.fragment";
    public static final String PAGE_META_VALUE = "router.page";
    public static final String RAW_LINK_EXTRA = "UkFXX1BBVEg";

    private static final Router INSTANCE = new Router();

    /**
     * Built once, on the first navigation, from the installed package.
     */
    private Map<String, Class<?>> routes;
    private Class<?> degradeClass;
    private final Map<Class<?>, IProvider> providers = new HashMap<>();
    private final List<CmdValueSource> cmdValues = new ArrayList<>();
    private final Set<Class<?>> pages = new HashSet<>();

    private Router() {
    }

    public static Router getInstance() {
        return INSTANCE;
    }

    public Postcard build(String path) {
        Postcard postcard = new Postcard(path);
        Uri query = query(path);
        if (query != null) {
            for (String name : query.getQueryParameterNames()) {
                postcard.withString(name, query.getQueryParameter(name));
            }
            // the link itself too, under the key a CMS page reads its document address from
            postcard.withString(RAW_LINK_EXTRA, path);
        }
        return postcard;
    }

    /**
     * Opens a link; a web address with no route lands in the degrade service's H5 page.
     */
    public void openRouter(Context context, String url) {
        build(url).navigation(context);
    }

    public void kwOpenRouter(Context context, String url) {
        openRouter(context, url);
    }

    /**
     * Opens a route with the extras the target screen reads.
     */
    public void kwOpenRouter(Context context, String url, Bundle extras) {
        build(url).with(extras).navigation(context);
    }

    /**
     * requestCode below 0 (or a context that is not an Activity) starts without a result.
     */
    public Object navigation(Context context, Postcard postcard, int requestCode, NavCallback callback) {
        Class<?> target = routes(context).get(routeKey(postcard.getPath()));
        for (int i = 0; target == null && i < cmdValues.size(); i++) {
            target = cmdValues.get(i).kwFindValueByCmd(routeKey(postcard.getPath()));
        }
        if (target == null) {
            if (callback != null) {
                callback.onLost(postcard);
            } else if (degradeClass != null) {
                ((DegradeService) provider(context, degradeClass)).onLost(context, postcard);
            }
            return null;
        }
        if (IProvider.class.isAssignableFrom(target)) {
            postcard.setType(RouteType.PROVIDER);
            postcard.setProvider(provider(context, target));
            if (callback != null) {
                callback.onFound(postcard);
            }
            return postcard.getProvider();
        }
        boolean page = pages.contains(target);
        if (!page && Fragment.class.isAssignableFrom(target)) {
            postcard.setType(RouteType.FRAGMENT);
            if (callback != null) {
                callback.onFound(postcard);
            }
            try {
                Fragment fragment = (Fragment) target.getDeclaredConstructor().newInstance();
                fragment.setArguments(postcard.getExtras());
                return fragment;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + target.getName(), e);
            }
        }
        postcard.setType(page ? RouteType.FRAGMENT : RouteType.ACTIVITY);
        if (callback != null) {
            callback.onFound(postcard);
        }
        Intent intent = new Intent(context, page ? FragmentHostActivity.class : target);
        intent.putExtras(postcard.getExtras());
        if (page) {
            intent.putExtra(FragmentHostActivity.EXTRA_FRAGMENT, target.getName());
        }
        Bundle options = postcard.getOptionsBundle();
        if (context instanceof Activity) {
            if (requestCode >= 0) {
                ((Activity) context).startActivityForResult(intent, requestCode, options);
            } else {
                context.startActivity(intent, options);
            }
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent, options);
        }
        return null;
    }

    /**
     * The route name of a path: the "cmd" query parameter when there is one, else the path before
     * any query, without leading "/".
     */
    static String routeKey(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        Uri query = query(path);
        String cmd = query != null ? query.getQueryParameter("cmd") : null;
        if (!TextUtils.isEmpty(cmd)) {
            return cmd;
        }
        int end = path.indexOf('?');
        return trimSlash(end >= 0 ? path.substring(0, end) : path);
    }

    private static Uri query(String path) {
        if (path == null || !path.contains("?")) {
            return null;
        }
        Uri uri = Uri.parse(path);
        return uri.isHierarchical() ? uri : null;
    }

    private static String trimSlash(String path) {
        int start = 0;
        while (start < path.length() && path.charAt(start) == '/') {
            start++;
        }
        return path.substring(start);
    }

    private synchronized Map<String, Class<?>> routes(Context context) {
        if (routes == null) {
            Map<String, Class<?>> map = new HashMap<>();
            PackageManager pm = context.getPackageManager();
            String packageName = context.getPackageName();
            try {
                PackageInfo info = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                if (info.activities != null) {
                    for (ActivityInfo activity : info.activities) {
                        add(map, load(activity.name));
                    }
                }
                ApplicationInfo app = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                if (app.metaData != null) {
                    for (String name : app.metaData.keySet()) {
                        if (CMD_META_VALUE.equals(String.valueOf(app.metaData.get(name)))) {
                            Class<?> cmdValue = load(name);
                            if (cmdValue != null && CmdValueSource.class.isAssignableFrom(cmdValue)) {
                                try {
                                    cmdValues.add((CmdValueSource) cmdValue.getDeclaredConstructor().newInstance());
                                } catch (ReflectiveOperationException e) {
                                    throw new IllegalStateException("cannot create " + name, e);
                                }
                            }
                        }
                        if (FRAGMENT_META_VALUE.equals(String.valueOf(app.metaData.get(name)))) {
                            add(map, load(name));
                        }
                        if (PAGE_META_VALUE.equals(String.valueOf(app.metaData.get(name)))) {
                            Class<?> page = load(name);
                            add(map, page);
                            pages.add(page);
                        }
                        if (PROVIDER_META_VALUE.equals(String.valueOf(app.metaData.get(name)))) {
                            Class<?> provider = load(name);
                            add(map, provider);
                            if (provider != null && DegradeService.class.isAssignableFrom(provider)) {
                                degradeClass = provider;
                            }
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                // Our own package is always installed.
            }
            routes = map;
        }
        return routes;
    }

    private static void add(Map<String, Class<?>> map, Class<?> cls) {
        Route route = cls != null ? cls.getAnnotation(Route.class) : null;
        if (route != null) {
            map.put(trimSlash(route.path()), cls);
        }
    }

    /**
     * A manifest entry whose class is not in this build is skipped.
     */
    private static Class<?> load(String name) {
        try {
            return Class.forName(name, false, Router.class.getClassLoader());
        } catch (ClassNotFoundException | LinkageError e) {
            return null;
        }
    }

    private synchronized IProvider provider(Context context, Class<?> cls) {
        IProvider provider = providers.get(cls);
        if (provider == null) {
            try {
                provider = (IProvider) cls.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + cls.getName(), e);
            }
            provider.init(context.getApplicationContext());
            providers.put(cls, provider);
        }
        return provider;
    }
}
