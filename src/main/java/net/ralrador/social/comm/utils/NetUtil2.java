package net.ralrador.social.comm.utils;

/**
 * The network helpers of {@link net.ralrador.social.comm.utils.net.NetUtil2}, under the name that
 * the terminal screens use.
 */
public class NetUtil2 extends net.ralrador.social.comm.utils.net.NetUtil2 {
}
