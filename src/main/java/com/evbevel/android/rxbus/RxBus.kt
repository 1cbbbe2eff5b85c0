/*
 * Provides one shared event bus: post pushes any object into a single serialized PublishSubject,
 * and each register variant subscribes with a class filter so only matching events reach its
 * consumer. Subscribers see only events posted after they register. The returned Disposable goes
 * to unRegister to stop delivery, while unRegisterAll ends the stream for everyone. Callers reach
 * the bus through the lazily built default instance.
 */
package com.evbevel.android.rxbus

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import java.lang.reflect.ParameterizedType

class RxBus private constructor() {
    /**
     * Serialized so concurrent post calls reach subscribers one at a time.
     */
    val mEvents: Subject<Any> = PublishSubject.create<Any>().toSerialized()

    fun post(obj: Any) {
        mEvents.onNext(obj)
    }

    /**
     * 延迟发送事件
     */
    fun postDelayed(obj: Any, delayMillis: Long) {
        ThreadUtil.runOnUiThread(object : Runnable {
            override fun run() {
                mEvents.onNext(obj)
            }
        }, delayMillis)
    }

    /**
     * ofType also passes subclasses of clz; registering Any::class.java receives every posted
     * object.
     */
    fun <T> register(clz: Class<T>?, onNext: RxBusConsumer<in T>): Disposable {
        return mEvents.ofType(clz).subscribe(onNext, object : RxBusConsumer<Throwable?>() {
            override fun consume(throwable: Throwable?) {

            }
        })
    }

    inline fun <reified T: Any> register(onNext: RxBusConsumer<in T>?): Disposable {
        return mEvents.ofType(T::class.java).subscribe(onNext, object : RxBusConsumer<Throwable?>() {
            override fun consume(throwable: Throwable?) {

            }
        })
    }

    inline fun <reified T: Any> register(crossinline onNext: (T) -> Unit): Disposable {
        return mEvents.ofType(T::class.java).subscribe(Consumer<T> {
            if (it != null) {
                onNext(it)
            }
        }, object : RxBusConsumer<Throwable?>() {
            override fun consume(throwable: Throwable?) {

            }
        })
    }

    fun unRegister(disposable: Disposable?) {
        if (disposable != null && !disposable.isDisposed) {
            disposable.dispose()
        }
    }

    fun unRegisterAll() {
        // A completed subject drops later events, and new registrations complete at once, so the
        // bus stays closed.
        mEvents.onComplete() // 停止事件流，销毁所有Observer
    }

    fun hasObservers(): Boolean {
        return mEvents.hasObservers()
    }

    abstract class RxBusConsumer<T> : Consumer<T> {
        val entity: Class<*>
            get() {
                // Reads T from the subclass declaration, so T must be a concrete class, not a type
                // variable.
                val type = javaClass.genericSuperclass as ParameterizedType?
                return type!!.actualTypeArguments[0] as Class<*>
            }

        override fun accept(e: T) {
            try {
                consume(e)
            } catch (e: Throwable) {
            }
        }

        abstract fun consume(event: T)

    }

    companion object {
        private var sInstance: RxBus? = null

        val default: RxBus
            get() {
                if (sInstance == null) {
                    synchronized(RxBus::class.java) {
                        // Second null check inside the lock keeps two racing threads from each
                        // creating an instance.
                        if (sInstance == null) {
                            sInstance = RxBus()
                        }
                    }
                }
                return sInstance ?: RxBus()
            }
    }
}
