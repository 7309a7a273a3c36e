/*
 * Holds a set of final settings copied from the nested builder a_2, which c.a(Context) creates and
 * whose a() builds the result. The builder starts with defaults for the int, the name, the three
 * longs and g. The constructor fills null h, i and j values with defaults. When no l<File> was set
 * but a context exists, a() supplies one whose b() returns the application's cache directory.
 */
package com.facebook.b.b;

import android.content.Context;

import com.facebook.common.d.l;

import java.io.File;

public class c {
    private final int a;
    private final String b;
    private final l<File> c_3;
    private final long d;
    private final long e;
    private final long f;
    private final h g_3;
    private final com.facebook.b.a.a_2 h_3;
    private final com.facebook.b.a.c i_3;
    private final com.facebook.common.a.b_2 j;
    private final Context k;
    private final boolean l;

    private c(a_2 builder) {
        a = builder.a;
        b = com.facebook.common.d.i.a(builder.b);
        c_3 = com.facebook.common.d.i.a(builder.c_3);
        d = builder.d;
        e = builder.e;
        f = builder.f;
        g_3 = com.facebook.common.d.i.a(builder.g);
        h_3 = builder.h == null ? com.facebook.b.a.g.a() : builder.h;
        i_3 = builder.i_3 == null ? com.facebook.b.a.h.b() : builder.i_3;
        j = builder.j == null ? com.facebook.common.a.c.a() : builder.j;
        // The letters swap here: the builder keeps its Context in l and its flag in k, while this
        // class keeps the Context in k and the flag in l.
        k = builder.l;
        l = builder.k;
    }

    public int a() {
        return a;
    }

    public String b() {
        return b;
    }

    public l<File> c() {
        return c_3;
    }

    public long d() {
        return d;
    }

    public long e() {
        return e;
    }

    public long f() {
        return f;
    }

    public h g() {
        return g_3;
    }

    public com.facebook.b.a.a_2 h() {
        return h_3;
    }

    public com.facebook.b.a.c i() {
        return i_3;
    }

    public com.facebook.common.a.b_2 j() {
        return j;
    }

    public Context k() {
        return k;
    }

    public boolean l() {
        return l;
    }

    public static a_2 a(Context context) {
        return new a_2(context);
    }

    public static class a_2 {
        private l<File> c_3;
        private com.facebook.b.a.a_2 h;
        private com.facebook.b.a.c i_3;
        private com.facebook.common.a.b_2 j;
        private boolean k;
        private int a = 1;
        private String b = "image_cache";
        /**
         * The defaults work out as 41943040 = 40 × 1024 × 1024, 10485760 = 10 × 1024 × 1024 and
         * 2097152 = 2 × 1024 × 1024.
         */
        private long d = 41943040L;
        private long e = 10485760L;
        private long f = 2097152L;
        private h g = new b_2();
        private final Context l;

        private a_2(Context context) {
            l = context;
        }

        public c a() {
            com.facebook.common.d.i.b(c_3 != null || l != null,
                    "Either a non-null context or a base directory path or supplier must be provided.");
            // 未指定目录时默认使用应用的缓存目录
            if (c_3 == null && l != null) {
                // This anonymous l calls getCacheDir on the application context each time b() is
                // called, so the directory is looked up on every call, not once when a() runs.
                c_3 = new l() {
                    @Override
                    public Object b() {
                        return a();
                    }

                    public File a() {
                        return a_2.this.l.getApplicationContext().getCacheDir();
                    }
                };
            }
            return new c(this);
        }
    }
}
