/*
 * RxJava debounce operator. Each upstream item replaces any pending one and is scheduled on a
 * worker after the timeout, and only an item whose timer fires before a newer item arrives goes
 * downstream. DebounceObserver keeps a running index, and each DebounceEmitter remembers the index
 * it was created with, so a stale timer emits nothing. On completion the pending item is emitted
 * at once before onComplete; on error it is dropped. The downstream is wrapped in a
 * SerializedObserver because emits from the timer thread and upstream signals can overlap.
 */
package unnamed;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.*;
import io.reactivex.observers.*;

public final class ObservableDebounce<T> extends UpstreamObservable<T, T> {
    final long timeout;
    final TimeUnit unit;
    final Scheduler scheduler;

    public ObservableDebounce(SourceObservable<T> s, long timeout, TimeUnit unit, Scheduler scheduler) {
        super(s);
        this.timeout = timeout;
        this.unit = unit;
        this.scheduler = scheduler;
    }

    @Override
    public void subscribeActual(Observer2<? super T> observer) {
        source.subscribe(new DebounceObserver<T>(new SerializedObserver<T>(observer), timeout, unit, scheduler.createWorker()));
    }

    /**
     * The AtomicReference holds the Disposable of this emitter's scheduled timer, set through
     * setResource.
     */
    static final class DebounceEmitter<T> extends AtomicReference<Disposable> implements Runnable, Disposable {
        /**
         * Ensures the value is delivered at most once, whether run is called by the timer or by
         * onComplete.
         */
        final AtomicBoolean fired = new AtomicBoolean();
        final T value;
        final long idx;
        final DebounceObserver<T> parent;

        DebounceEmitter(T value, long idx, DebounceObserver<T> parent) {
            this.value = value;
            this.idx = idx;
            this.parent = parent;
        }

        @Override
        public void run() {
            // Even after winning the flag, delivery happens only if idx still equals the parent's
            // current index.
            if (fired.compareAndSet(false, true)) {
                parent.emit(idx, value, this);
            }
        }

        public void setResource(Disposable d) {
            // replace stores the timer handle; if this emitter was already disposed, the new
            // handle is disposed instead.
            DisposableHelper.replace(this, d);
        }

        @Override
        public boolean isDisposed() {
            return get() == DisposableHelper.DISPOSED;
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
        }
    }

    static final class DebounceObserver<T> implements Observer2<T>, Disposable {
        final Observer2<? super T> downstream;
        final long timeout;
        final TimeUnit unit;
        final Scheduler.Worker worker;

        Disposable upstream;
        Disposable debounceTask;
        /**
         * Volatile because emit reads it on the timer thread while onNext writes it on the
         * upstream thread.
         */
        volatile long index;
        /**
         * Set on the first terminal signal; after that, items are ignored and a further error goes
         * to RxPlugins.
         */
        boolean done;

        DebounceObserver(Observer2<? super T> actual, long timeout, TimeUnit unit, Scheduler.Worker worker) {
            this.downstream = actual;
            this.timeout = timeout;
            this.unit = unit;
            this.worker = worker;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // validate rejects a second subscription and keeps the first upstream.
            if (DisposableHelper.validate(upstream, d)) {
                upstream = d;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            if (done) {
                return;
            }
            // For example, after items A and B the index is 2 while A's emitter holds 1. If A's
            // timer fires late, emit sees 1 != 2 and drops A.
            long index = this.index + 1;
            this.index = index;
            Disposable debounceTask = this.debounceTask;
            if (debounceTask != null) {
                // Disposing the previous emitter cancels its timer; the index check in emit covers
                // a timer that was already running.
                debounceTask.dispose();
            }
            DebounceEmitter<T> emitter = new DebounceEmitter<>(t, index, this);
            this.debounceTask = emitter;
            // The worker's handle is stored in the emitter, so disposing the emitter later cancels
            // this timer.
            emitter.setResource(worker.schedule(emitter, timeout, unit));
        }

        @Override
        public void onError(Throwable t) {
            if (done) {
                RxPlugins.onError(t);
                return;
            }
            // On error the pending item is discarded: its timer is cancelled and nothing is
            // emitted.
            Disposable debounceTask = this.debounceTask;
            if (debounceTask != null) {
                debounceTask.dispose();
            }
            done = true;
            downstream.onError(t);
            worker.dispose();
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }
            done = true;
            Disposable debounceTask = this.debounceTask;
            if (debounceTask != null) {
                debounceTask.dispose();
            }

            // dispose cancelled the timer but left the fired flag false, so run here delivers the
            // pending value now, since its index is current. If the timer already fired, run does
            // nothing.
            @SuppressWarnings("unchecked")
            DebounceEmitter<T> emitter = (DebounceEmitter<T>) debounceTask;
            if (emitter != null) {
                emitter.run();
            }

            downstream.onComplete();
            // Disposing the worker after onComplete stops any work still queued on it.
            worker.dispose();
        }

        void emit(long idx, T value, DebounceEmitter<T> emitter) {
            if (idx == index) {
                downstream.onNext(value);
                // Disposing after delivery releases the emitter's timer handle.
                emitter.dispose();
            }
        }

        /**
         * The disposed state follows the worker only, which dispose, onError and onComplete all
         * dispose.
         */
        @Override
        public boolean isDisposed() {
            return worker.isDisposed();
        }

        @Override
        public void dispose() {
            upstream.dispose();
            worker.dispose();
        }
    }
}
