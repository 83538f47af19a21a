/*
 * Describes a method signature by adding a return type to the inherited parameter and exception
 * data. a(h) builds the text from f(), then the return type and a space only when the maker's b
 * flag is set, then the g()/h() type, a dot, the name, and the parameter and exception arrays
 * written by the maker. b() looks up the reflective Method and keeps it, first directly on the
 * declaring type and then through a recursive walk of supertypes.
 */
package org.aspectj.a.b;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

class e extends org.aspectj.a.b.a implements org.aspectj.lang.a.c {
    Class d;
    private Method m;

    e(int modifiers, String name, Class declaringType,
      Class[] parameterTypes, String[] parameterNames,
      Class[] exceptionTypes, Class returnType) {
        super(modifiers, name, declaringType, parameterTypes, parameterNames,
                exceptionTypes);
        this.d = returnType;
    }

    @Override
    protected String a(h stringMaker) {
        StringBuffer buf = new StringBuffer();

        buf.append(stringMaker.a(f()));
        if (stringMaker.b) buf.append(stringMaker.a(e()));
        if (stringMaker.b) buf.append(" ");
        buf.append(stringMaker.a(g(), h()));
        buf.append(".");
        buf.append(a());
        stringMaker.b(buf, c());
        stringMaker.c(buf, d());

        return buf.toString();
    }

    // Searches the type, then its superclasses and interfaces, skipping types already visited
    private Method a(Class type, String methodName, Class[] paramTypes, Set visitedInterfaces) {
        // Returns null once the walk moves past the root type or an interface's null superclass. A
        // type already in the set skips its own lookup, but its supertypes are still searched.
        if (type == null) {
            return null;
        }
        if (!visitedInterfaces.contains(type)) {
            visitedInterfaces.add(type);
            try {
                // getDeclaredMethod sees only methods declared on this exact type, non-public ones
                // included, which is why the walk continues upward.
                return type.getDeclaredMethod(methodName, paramTypes);
            }
            catch (NoSuchMethodException ex) {
                // fall through
            }
        }

        Class superType = type.getSuperclass();
        Method method = a(superType, methodName, paramTypes, visitedInterfaces);
        if (method != null) return method;
        Class[] superInterfaces = type.getInterfaces();
        if (superInterfaces != null) {
            for (int i = 0; i < superInterfaces.length; i++) {
                method = a(superInterfaces[i], methodName, paramTypes, visitedInterfaces);
                if (method != null) return method;
            }
        }

        return null;
    }

    @Override
    public Method b() {
        if (m == null) {
            Class declaringType = g();
            try {
                m = declaringType.getDeclaredMethod(a(), c());
            } catch (NoSuchMethodException ex) {
                Set visitedTypes = new HashSet();
                // The declaring type is added first because it was just checked. The fallback
                // therefore starts with its superclass, then its interfaces in declaration order.
                visitedTypes.add(declaringType);
                m = a(declaringType, a(), c(), visitedTypes);
            }
        }
        // When no match is found, m stays null and the next call searches again.
        return m;
    }


    public Class e() {
        if (d == null) {
            // Computed through c(6) only when the constructor got no return type; the result is
            // kept after that.
            d = c(6);
        }
        return d;
    }

}
