package org.greenrobot.eventbus;

/**
 * Stand-in name: the app imports the served EventBus under the obfuscated name c_2; a() is the
 * default bus and d(event) posts to it.
 */
public class c_2 {

    private static final c_2 DEFAULT = new c_2();

    public static c_2 a() {
        return DEFAULT;
    }

    public void d(Object event) {
        EventBus.getDefault().post(event);
    }
}
