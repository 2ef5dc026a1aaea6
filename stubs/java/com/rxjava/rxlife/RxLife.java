// Stand-in for the RxLife library for RxJava 3 (not served by the registry): ties an Observable
// to a LifecycleOwner.
package com.rxjava.rxlife;

import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.core.ObservableConverter;

public class RxLife {

    /** For Observable.to: the result observes on the main thread and is disposed on ON_DESTROY. */
    public static <T> ObservableConverter<T, ObservableLife<T>> to(LifecycleOwner owner) {
        return upstream -> new ObservableLife<>(upstream, owner);
    }
}
