/*
 * Subscribes to a source and, if it fails, asks errorMapper for a fallback and subscribes the same
 * observer to it, so downstream sees either the source's completion or the fallback's outcome. One
 * ResumeNextObserver serves both subscriptions, and its atomic reference always holds the current
 * upstream's disposable. Only the first error triggers a resume; a later error goes straight
 * downstream.
 */
package unnamed;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.*;
import io.reactivex.exceptions.*;
import io.reactivex.functions.*;
import io.reactivex.internal.util.*;

/**
 * Resumes the flow with the given {@link Handler2} when the current one fails instead
 * of calling {@link CompletableObserver#onError(Throwable)}.
 */
public final class CompletableResumeNext extends ApiCall {

    final Handler2 source;

    final Function<? super Throwable, ? extends Handler2> errorMapper;

    public CompletableResumeNext(Handler2 source, Function<? super Throwable, ? extends Handler2> errorMapper) {
        this.source = source;
        this.errorMapper = errorMapper;
    }

    @Override
    protected void subscribeActual(CompletableObserver s) {
        ResumeNextObserver parent = new ResumeNextObserver(s, errorMapper);
        // Downstream gets the observer as its disposable before the source runs, so a dispose call
        // already reaches whichever upstream is current.
        s.onSubscribe(parent);
        source.handle(parent);
    }

    static final class ResumeNextObserver
    extends AtomicReference<Disposable>
    implements CompletableObserver, Disposable {

        final CompletableObserver downstream;

        final Function<? super Throwable, ? extends Handler2> errorMapper;

        /**
         * Set on the first error; it is not volatile and assumes signals arrive in sequence.
         */
        boolean done;

        ResumeNextObserver(CompletableObserver downstream, Function<? super Throwable, ? extends Handler2> errorMapper) {
            this.downstream = downstream;
            this.errorMapper = errorMapper;
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            // A second error can only come from the fallback, so it is forwarded rather than
            // resumed again.
            if (done) {
                downstream.onError(e);
                return;
            }
            done = true;

            Handler2 c;

            try {
                c = ObjectHelper.requireNonNull(errorMapper.apply(e), "The errorMapper returned a null CompletableSource");
            } catch (Throwable ex) {
                // Fatal errors are rethrown; any other mapper failure, including a null result,
                // reaches downstream together with the original error.
                ExceptionHelper.checkFatal(ex);
                downstream.onError(new CompositeException(e, ex));
                return;
            }

            // Re-subscribing this same observer lets the fallback's onSubscribe swap in its
            // disposable.
            c.handle(this);

        }

        @Override
        public void onSubscribe(Disposable d) {
            // replace stores the new disposable without disposing the old one, and if this
            // observer is already disposed the new one is disposed at once.
            DisposableHelper.replace(this, d);
        }
    }
}
