/*
 * Process-wide registry of base URLs, keyed by name and then by environment number, with one
 * selected environment per name. All access is synchronized on the single instance.
 */
package com.daldaro.common.retrofithttputil.extra;

import java.util.HashMap;
import java.util.Map;

/**
 * 描 述：按名称登记的服务地址。每个名称下按环境（env）各登记一个地址，setEnv 选当前环境；未选时为环境 0。
 */
public class BaseUrlsRepository {

    private static final BaseUrlsRepository INSTANCE = new BaseUrlsRepository();

    private final Map<String, Map<Integer, String>> configs = new HashMap<>();
    private final Map<String, Integer> envs = new HashMap<>();

    private BaseUrlsRepository() {
    }

    public static BaseUrlsRepository instance() {
        return INSTANCE;
    }

    public synchronized void addConfig(String name, int env, String baseUrl) {
        Map<Integer, String> urls = configs.get(name);
        if (urls == null) {
            urls = new HashMap<>();
            configs.put(name, urls);
        }
        // Registering the same name and env again replaces the earlier URL.
        urls.put(env, baseUrl);
    }

    public synchronized void setEnv(String name, int env) {
        envs.put(name, env);
    }

    /**
     * @return name 在当前环境下的地址，未登记时为 null
     */
    public synchronized String getBaseUrl(String name) {
        Map<Integer, String> urls = configs.get(name);
        if (urls == null) {
            return null;
        }
        Integer env = envs.get(name);
        // A name with URLs but no chosen env uses env 0. Choosing an env that has no URL gives
        // null, as does an unknown name.
        return urls.get(env == null ? 0 : env);
    }
}
