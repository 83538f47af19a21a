/*
 * Runs both legacy user migrations, account fields first, then profile fields.
 */
package net.ralrador.social.comm.authority.entity;

/**
 * @描述 用户部分属性的两次同步
 */
public class RalradorMigrateUtil {

    public static void migrate() {
        new RalradorUserMigrate().migrate();
        new RalradorUserInfoMigrate().migrate();
    }
}
