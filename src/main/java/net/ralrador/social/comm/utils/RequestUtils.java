package net.ralrador.social.comm.utils;

import java.util.Map;

/**
 * The request helpers of {@link net.ralrador.social.comm.utils.net.NetUtil2} (network state and
 * the progress dialog) and of {@link net.ralrador.social.comm.utils.net.RequestParams} (the
 * common parameters) under one name.
 */
public class RequestUtils extends net.ralrador.social.comm.utils.net.NetUtil2 {

    /** The network helpers, also reached as RequestUtils.NetUtil2. */
    public static class NetUtil2 extends net.ralrador.social.comm.utils.net.NetUtil2 {
    }

    public static Map<String, Object> buildParams() {
        return net.ralrador.social.comm.utils.net.RequestParams.buildParams();
    }

    public static Map<String, Object> fillCommonParams(Map<String, Object> paramMap) {
        return net.ralrador.social.comm.utils.net.RequestParams.fillCommonParams(paramMap);
    }

    public static void applyPaging(Map param) {
        net.ralrador.social.comm.utils.net.RequestParams.applyPaging(param);
    }
}
