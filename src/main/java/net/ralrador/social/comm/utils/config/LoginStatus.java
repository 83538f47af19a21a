package net.ralrador.social.comm.utils.config;

/**
 * Whether the login state changed since the screens last read it.
 */
public class LoginStatus {

    public static boolean loginChanged;
}
