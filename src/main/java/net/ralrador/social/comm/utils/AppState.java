package net.ralrador.social.comm.utils;

/**
 * The process-wide state of {@link net.ralrador.social.comm.utils.config.AppState}, under the name
 * that the product picker uses.
 */
public class AppState extends net.ralrador.social.comm.utils.config.AppState {
}
