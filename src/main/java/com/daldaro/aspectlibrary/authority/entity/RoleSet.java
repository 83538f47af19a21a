package com.daldaro.aspectlibrary.authority.entity;

import com.daldaro.aspectlibrary.authority.cfg.roles.Role;

import java.util.HashSet;

/**
 * 操作允许的角色集合
 */
public class RoleSet<T extends Role> extends HashSet<T> {
}
