/*
 * Adds parameter types, parameter names and exception types to the inherited signature data. Both
 * getters return the constructor's array when one was given, and otherwise compute it once through
 * d(3) or d(5) and keep it.
 */
package org.aspectj.a.b;

abstract class a
        extends d implements org.aspectj.lang.a.a {
    Class[] a;
    String[] b;
    Class[] c;

    a(int modifiers, String name, Class declaringType,
      Class[] parameterTypes, String[] parameterNames,
      Class[] exceptionTypes) {
        super(modifiers, name, declaringType);
        this.a = parameterTypes;
        this.b = parameterNames;
        this.c = exceptionTypes;
    }

    public Class[] c() {
        if (a == null) {
            a = d(3);
        }
        return a;
    }

    public Class[] d() {
        if (c == null) {
            c = d(5);
        }
        return c;
    }

}
