package net.ralrador.social.comm.utils;

/**
 * The request parameters of {@link net.ralrador.social.comm.utils.net.RequestParams}, under the
 * name that the brand search and several screens use.
 */
public class RequestParams extends net.ralrador.social.comm.utils.net.RequestParams {
}
