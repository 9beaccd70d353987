/*
 * Adapts two consumers into a SingleObserver that can also be disposed. onSubscribe stores the
 * upstream, then onSuccess or onError marks the observer disposed and passes the value or error to
 * its consumer. A consumer's exception is not rethrown: fatal ones escape through throwIfFatal,
 * and the rest go to the global error hook.
 */
package unnamed;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.exceptions.*;
import io.reactivex.internal.util.*;

/**
 * Holds the upstream Disposable itself. DISPOSED marks that a terminal event arrived or dispose
 * was called.
 */
public final class ConsumerSingleObserver<T> extends AtomicReference<Disposable> implements SingleObserver<T>, Disposable {
   final Consumer2<? super T> onSuccessConsumer;
   final Consumer2<? super Throwable> onErrorConsumer;

   public ConsumerSingleObserver(Consumer2<? super T> onSuccessConsumer, Consumer2<? super Throwable> onErrorConsumer) {
      this.onSuccessConsumer = onSuccessConsumer;
      this.onErrorConsumer = onErrorConsumer;
   }

   @Override
   public void dispose() {
      DisposableHelper.dispose(this);
   }

   @Override
   public boolean isDisposed() {
      return this.get() == DisposableHelper.DISPOSED;
   }

   @Override
   public void onError(Throwable error) {
      // Marking disposed before the consumer runs means isDisposed already reports true inside the
      // callback.
      this.lazySet(DisposableHelper.DISPOSED);

      try {
         this.onErrorConsumer.accept(error);
      } catch (Throwable consumerError) {
         ExceptionHelper.throwIfFatal(consumerError);
         // The original error and the consumer's failure are reported together, so neither is
         // lost.
         RxPlugins.onError(new CompositeException(error, consumerError));
      }

   }

   @Override
   public void onSubscribe(Disposable disposable) {
      DisposableHelper.setOnce(this, disposable);
   }

   @Override
   public void onSuccess(T value) {
      this.lazySet(DisposableHelper.DISPOSED);

      try {
         this.onSuccessConsumer.accept(value);
      } catch (Throwable consumerError) {
         ExceptionHelper.throwIfFatal(consumerError);
         RxPlugins.onError(consumerError);
      }

   }
}
