/*
 * Holds two public, mutable static int values, 0 and 1.
 */
package net.ralrador.social.comm.db;

public class DBConfig {

    public static int REGION_SYNC_STATUS = 0;

    public static int LOG_DOWNLOAD_SYNC_STATUS = 1;
}
