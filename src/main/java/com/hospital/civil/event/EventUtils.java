/*
 * Static helpers over the default EventBus instance. register and unRegister check isRegistered
 * first, so a repeated call does not register an object twice or unregister one that is not
 * registered.
 */
package com.hospital.civil.event;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus 封装
 */
public class EventUtils {

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unRegister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void onPost(XMessageEvent event) {
        EventBus.getDefault().post(event);
    }

    /**
     * A sticky event is kept by EventBus and also delivered to subscribers that register after it
     * was posted.
     */
    public static void onStickyPost(XMessageEvent event) {
        EventBus.getDefault().postSticky(event);
    }
}
