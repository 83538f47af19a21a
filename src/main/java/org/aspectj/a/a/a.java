/*
 * Keeps a call's argument array, whose last element is the join point. Subclasses implement
 * a(Object[]) to run the call with given arguments; a(int) links the join point back to this
 * holder and records the flags.
 */
package org.aspectj.a.a;

public abstract class a {
    protected Object[] a;
    protected int b_3 = 1048576;

    public a(Object[] args) {
        this.a = args;
    }

    public abstract Object a(Object[] args) throws NoSuchMethodException;

    public org.aspectj.lang.b a(int flags) {
        // the join point is passed as the last argument
        org.aspectj.lang.b jp = (org.aspectj.lang.b) a[a.length - 1];
        jp.a(this);
        this.b_3 = flags;
        return jp;
    }

    public Object[] a() {
        return a;
    }

}
