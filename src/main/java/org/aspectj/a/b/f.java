/*
 * Base signature holding modifiers, name and declaring type. Each is either passed to the
 * constructor or parsed on first use from the '-'-separated string in b_3, by token position. The
 * string form comes from b(h), which stores each rendering in a soft-referenced three-slot array
 * indexed by the maker, so memory pressure can discard it. If that cache cannot be created,
 * caching is switched off for every instance. Subclasses supply the actual rendering in a(h).
 */
package org.aspectj.a.b;

import java.lang.ref.SoftReference;
import java.util.StringTokenizer;

abstract class f implements org.aspectj.lang.c {

    static String[] k = new String[0];
    static Class[] l = new Class[0];
    /**
     * Used to optionally disable caching.
     */
    private static boolean a = true;

    String f;
    Class h_2;
    String g;
    /**
     * -1 means not yet known; f() then reads token 0 as hexadecimal, so the token "11" gives 17.
     */
    int e = -1;

    ClassLoader j = null;

    private String b_3;

    f(int modifiers, String name, Class declaringType) {
        this.e = modifiers;
        this.f = name;
        this.h_2 = declaringType;
    }

    private ClassLoader b() {
        // Defaults on first use to the loader that loaded this class.
        if (j == null) {
            j = getClass().getClassLoader();
        }
        return j;
    }

    @Override
    public String a() {
        if (f == null) {
            f = a(1);
        }
        return f;
    }


    /**
     * Token 0 is the text before the first '-', and token n is the text after the nth one. For
     * "1-foo-X", token 1 gives dot 1, then 5 after one loop, so substring(2, 5) is "foo".
     */
    String a(int tokenNumber) {
        int prevDot = -1;
        int dot = b_3.indexOf('-');
        while (tokenNumber-- > 0) {
            prevDot = dot;
            dot = b_3.indexOf('-', prevDot + 1);
        }
        int endIndex = (dot == -1 ? b_3.length() : dot);
        return b_3.substring(prevDot + 1, endIndex);
    }

    int b(int tokenNumber) {
        // Throws NumberFormatException if the token is not valid hexadecimal.
        return Integer.parseInt(a(tokenNumber), 16);
    }

    private interface a {
        public void a(int key, String value);

        public String a(int key);
    }

    /**
     * Holds the cached strings through a SoftReference to a String array.
     */
    private final static class b implements a {

        private SoftReference a;

        public b() {
            b();
        }

        private String[] a() {
            return (String[]) a.get();
        }

        private String[] b() {
            String[] arr = new String[3];
            a = new SoftReference(arr);
            return arr;
        }

        public String a(int key) {
            String[] arr = a();
            // A cleared reference counts as a miss and returns null. key must be 0 to 2.
            return (null == arr ? null : arr[key]);
        }

        public void a(int key, String value) {
            String[] arr = a();
            if (null == arr) {
                // When the array was cleared, a fresh empty one is made, so any other entries it
                // held are gone.
                arr = b();
            }
            arr[key] = value;
        }
    }

    a i;

    protected abstract String a(h stringMaker);

    String b(h stringMaker) {
        String result = null;
        if (a) {
            // The first call only creates the cache, which is still empty. Later calls read the
            // slot for the maker's index.
            if (null == i) {
                try {
                    i = new b();
                } catch (Throwable t) {
                    // A failed creation turns caching off for all instances, so the store below is
                    // also skipped.
                    a = false;
                }
            } else {
                result = i.a(stringMaker.i);
            }
        }
        if (null == result) {
            // Renders on a miss and also when caching is off.
            result = a(stringMaker);
        }
        if (a) {
            i.a(stringMaker.i, result);
        }
        return result;
    }

    Class c(int tokenNumber) {
        String typename = a(tokenNumber);
        return org.aspectj.a.b.b.a(typename, b());
    }

    Class[] d(int tokenNumber) {
        String types = a(tokenNumber);
        // The list is colon-separated: "A:B" gives two classes, and an empty string gives a
        // zero-length array.
        StringTokenizer st = new StringTokenizer(types, ":");
        Class[] ret = new Class[st.countTokens()];

        for (int i = 0; i < ret.length; i++) {
            String typename = st.nextToken();
            ret[i] = org.aspectj.a.b.b.a(typename, b());
        }
        return ret;
    }

    public int f() {
        if (e == -1) {
            e = b(0);
        }
        return e;
    }

    public Class g() {
        if (h_2 == null) {
            h_2 = c(2);
        }
        return h_2;
    }

    public String h() {
        if (g == null) {
            // Computed from g(), so the first call may parse token 2 to find the type.
            g = g().getName();
        }
        return g;
    }

    @Override
    public final String toString() {
        return b(h.k);
    }
}
