/*
 * Holds a static part together with the this object, the target and the arguments. b() returns a
 * copy of the arguments, so changing the result leaves the stored array unchanged. d() runs the
 * attached closure with the closure's own arguments. The nested class stores kind, name, signature
 * and source location, and renders as the name followed by the signature in parentheses.
 */
package org.aspectj.a.b;

import org.aspectj.lang.a_2;

class c implements org.aspectj.lang.b {
    public c(a_2.a staticPart,
             Object thiz, Object target, Object[] args) {
        this.d = staticPart;
        this.a = thiz;
        this.b = target;
        this.c = args;
    }

    a_2.a d;
    Object a;
    Object b;

    Object[] c;
    private org.aspectj.a.a.a e;

    @Override
    public Object a() {
        return b;
    }

    @Override
    public void a(org.aspectj.a.a.a closure) {
        this.e = closure;
    }

    @Override
    public Object[] b() {
        // A null argument array is replaced once by an empty one, so callers always get an array,
        // possibly of length zero.
        if (c == null) c = new Object[0];
        Object[] argsCopy = new Object[c.length];
        System.arraycopy(c, 0, argsCopy, 0, c.length);
        return argsCopy;
    }

    @Override
    public org.aspectj.lang.c c() {
        return d.a();
    }

    @Override
    public Object d() throws NoSuchMethodException {
        // With no closure set through a(closure), there is nothing to run and null is returned.
        if (this.e == null) return null;
        // The closure is run with its own stored argument array, not with this object's copy.
        return e.a(e.a());
    }

    @Override
    public final String toString() {
        return d.toString();
    }

    static class a implements a_2.a {
        org.aspectj.lang.c b;
        org.aspectj.lang.a.d c;
        String a;
        private int d;

        public a(int kind, String name, org.aspectj.lang.c signature,
                 org.aspectj.lang.a.d sourceLocation) {
            this.a = name;
            this.b = signature;
            this.c = sourceLocation;
            this.d = kind;
        }

        @Override
        public org.aspectj.lang.c a() {
            return b;
        }

        public String b() {
            return a;
        }

        String a(h stringMaker) {
            StringBuffer buf = new StringBuffer();
            buf.append(stringMaker.a(this.b()));
            buf.append("(");
            // The signature must be an f, or the cast throws. With name N and a signature
            // rendering S, the result is "N(S)" if the maker leaves N unchanged.
            buf.append(((f) a()).b(stringMaker));
            buf.append(")");
            return buf.toString();
        }

        @Override
        public final String toString() {
            return a(h.k);
        }
    }

}
