/*
 * Groups unrelated callbacks behind one object whose single source field is cast to a different
 * type in each method, so an instance only serves the calls that match what it was built with. b()
 * treats source as a Context and loads an override table at most once per process, caching it in
 * p4_2.a under that class's lock. a() forwards a bundle with a non-empty id to source. c() builds
 * an iterator over a text. logWithLevel picks a log target from a level and two flags.
 */
package app.hermetic;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;

import androidx.collection.SimpleArrayMap;

import e4.af_2;
import e4.g2_2;
import e4.qe_2;
import e4.u_2;
import e4.w6_2;

import f4.c5_2;
import f4.d5_2;
import f4.e5_2;
import f4.f5_2;
import f4.m4_2;
import f4.p4_2;

import app.util.b4_2;
import app.util.e7_2;
import app.util.h7_2;
import app.util.n7_2;
import app.util.t2_2;
import app.util.u3_2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public final class HermeticFlagsDelegate implements g2_2, f5_2, n7_2 {
    public final Object source;

    public HermeticFlagsDelegate(Object source) {
        this.source = source;
    }

    public HermeticFlagsDelegate() {
        this.source = new CountDownLatch(1);
    }

    @Override
    public final void a(Bundle bundle, String str) {
        // TextUtils.isEmpty is true for both null and "", so either case logs an error through
        // source's l, when set, and returns without forwarding anything.
        if (TextUtils.isEmpty(str)) {
            b4_2 logSource = ((h7_2) source).l;
            if (logSource != null) {
                logSource.b().f.b("_err", "AppId not known when logging event");
            }
            return;
        }
        ((h7_2) source).a().o(new e7_2(this, str, bundle));
    }

    @Override
    public final Object b() {
        Context context = (Context) source;
        d5_2 optional;

        // The check and the load both happen under the class lock, so concurrent first callers
        // read the file only once, and later callers get the cached value, including a cached
        // empty result.
        synchronized (p4_2.class) {
            optional = p4_2.a;
            if (optional == null) {

                String buildType = Build.TYPE;
                String buildTags = Build.TAGS;

                // overrides are only read on debuggable builds signed with dev or test keys
                if ((buildType.equals("eng") || buildType.equals("userdebug"))
                        && (buildTags.contains("dev-keys") || buildTags.contains("test-keys"))) {
                    Context storageContext;
                    // From API 24 the file lives in device-protected storage, which is readable
                    // before the user first unlocks the device.
                    if (Build.VERSION.SDK_INT >= 24) {
                        storageContext = context.isDeviceProtectedStorage() ? context : context.createDeviceProtectedStorageContext();
                    } else {
                        storageContext = context;
                    }
                    // Disk access is allowed on this thread only for the load; the policy saved
                    // here predates both allow calls and is restored in finally.
                    StrictMode.ThreadPolicy oldPolicy = StrictMode.allowThreadDiskReads();
                    try {
                        StrictMode.allowThreadDiskWrites();
                        File overridesFile;
                        try {
                            overridesFile = new File(storageContext.getDir("phenotype_hermetic", 0), "overrides.txt");
                        } catch (RuntimeException e) {
                            Log.e("HermeticFileOverrides", "no data dir", e);
                            overridesFile = null;
                        }
                        d5_2 fileOptional;
                        if (overridesFile != null && overridesFile.exists()) {
                            fileOptional = new e5_2(overridesFile);
                        } else {
                            fileOptional = c5_2.a;
                        }
                        if (fileOptional.b()) {
                            final File file = (File) fileOptional.a();
                            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
                            m4_2 overrides;
                            try {
                                SimpleArrayMap arrayMap = new SimpleArrayMap();
                                HashMap hashMap = new HashMap();
                                while (true) {
                                    String readLine = bufferedReader.readLine();
                                    if (readLine == null) {
                                        break;
                                    }
                                    // Each line holds a namespace, a name and a value separated by
                                    // spaces; the limit of 3 keeps any further spaces in the
                                    // value, so "ns a%20b c d" gives namespace ns, name "a b" and
                                    // value "c d". Lines with fewer than three parts are logged
                                    // and skipped.
                                    String[] split = readLine.split(" ", 3);
                                    if (split.length != 3) {
                                        Log.e("HermeticFileOverrides", "Invalid: " + readLine);
                                    } else {
                                        String namespace = new String(split[0]);
                                        String name = Uri.decode(new String(split[1]));
                                        // Decoded values are memoised by their raw text, so a
                                        // value repeated across lines is decoded only once.
                                        String value = (String) hashMap.get(split[2]);
                                        if (value == null) {
                                            String raw = new String(split[2]);
                                            value = Uri.decode(raw);
                                            // cache short values and those that decoding left unchanged
                                            if (value.length() < 1024 || value == raw) {
                                                hashMap.put(raw, value);
                                            }
                                        }
                                        // Overrides are grouped in one map per namespace; a later
                                        // line with the same namespace and name replaces the
                                        // earlier value.
                                        if (!arrayMap.containsKey(namespace)) {
                                            arrayMap.put(namespace, new SimpleArrayMap());
                                        }
                                        ((SimpleArrayMap) arrayMap.get(namespace)).put(name, value);
                                    }
                                }
                                Log.i("HermeticFileOverrides", "Parsed " + file.toString());
                                overrides = new m4_2(arrayMap);
                            } catch (Throwable error) {
                                // On any failure while parsing, the reader is closed, and a
                                // failure from closing is attached to the original error as
                                // suppressed through reflection before the original is rethrown.
                                try {
                                    bufferedReader.close();
                                } catch (Throwable closeError) {
                                    try {
                                        Throwable.class.getDeclaredMethod("addSuppressed", Throwable.class).invoke(error, closeError);
                                    } catch (Exception ignored) {
                                    }
                                }
                                throw error;
                            }
                            bufferedReader.close();
                            optional = new e5_2(overrides);
                        } else {
                            optional = c5_2.a;
                        }
                    } catch (IOException e3) {
                        throw new RuntimeException(e3);
                    } finally {
                        StrictMode.setThreadPolicy(oldPolicy);
                    }
                } else {
                    optional = c5_2.a;
                }
                p4_2.a = optional;
            }
        }
        return optional;
    }

    @Override
    public final Iterator c(w6_2 spec, CharSequence charSequence) {
        // The iterator gets the spec, the text, and a qe_2 wrapping the matcher that source's
        // field a creates over that same text.
        return new u_2(spec, charSequence, new qe_2(((af_2) source).a.matcher(charSequence)));
    }

    public final void logWithLevel(int i, String str, List list, boolean firstFlag, boolean secondFlag) {
        t2_2 target;
        // Levels are shifted by one. i=1 selects m and i=4 selects n, while i=2 and i=5 choose by
        // the flags: for example, i=2 with firstFlag false and secondFlag true selects f. Every
        // other level, including 3, falls through to l.
        int ordinal = i - 1;
        if (ordinal == 0) {
            target = ((u3_2) source).a.b().m;
        } else if (ordinal == 1) {
            if (firstFlag) {
                target = ((u3_2) source).a.b().g;
            } else if (!secondFlag) {
                target = ((u3_2) source).a.b().h;
            } else {
                target = ((u3_2) source).a.b().f;
            }
        } else if (ordinal == 3) {
            target = ((u3_2) source).a.b().n;
        } else if (ordinal != 4) {
            target = ((u3_2) source).a.b().l;
        } else if (firstFlag) {
            target = ((u3_2) source).a.b().j;
        } else if (!secondFlag) {
            target = ((u3_2) source).a.b().k;
        } else {
            target = ((u3_2) source).a.b().i;
        }
        // The argument count picks the target overload: one, two or three arguments are passed
        // along with the message, while an empty list or more than three arguments logs the
        // message alone.
        int size = list.size();
        if (size == 1) {
            target.b(list.get(0), str);
        } else if (size == 2) {
            target.c(list.get(0), str, list.get(1));
        } else if (size != 3) {
            target.a(str);
        } else {
            target.d(str, list.get(0), list.get(1), list.get(2));
        }
    }
}
