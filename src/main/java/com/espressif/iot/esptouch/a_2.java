package com.espressif.iot.esptouch;

import java.net.InetAddress;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One device result. Success flag, BSSID and address are fixed at construction; only the cancelled
 * flag changes later.
 */
public class a_2 implements d_2 {

    private final boolean a;
    private final String b;
    private final InetAddress c;

    /**
     * Atomic, so d() and isCancelled() can be called from different threads.
     */
    private AtomicBoolean d;

    public a_2(boolean succeed, String bssid, InetAddress inetAddress) {
        this.a = succeed;
        this.b = bssid;
        this.c = inetAddress;
        this.d = new AtomicBoolean(false);
    }

    @Override
    public String a() {
        return b;
    }

    @Override
    public boolean b() {
        return a;
    }

    @Override
    public InetAddress c() {
        return c;
    }

    public void d(boolean value) {
        d.set(value);
    }

    @Override
    public boolean isCancelled() {
        return d.get();
    }
}
