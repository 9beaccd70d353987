/*
 * Implements SentryHub as one shared instance that keeps no state of its own and forwards every
 * call to the Sentry library. Most methods call a static method on K, and the rest call the
 * same-named method on the object K.p() returns, so all behaviour follows whatever state K holds.
 */
package unnamed;

import io.sentry.K;
import io.sentry.SentryOptions;
import io.sentry.SentryReplayEvent;
import io.sentry.protocol.x;
import io.sentry.*;
import io.sentry.protocol.*;

public final class SentryFacade implements SentryHub {

  /**
   * Created eagerly when the class loads; because the constructor is private, getInstance is the
   * only way to reach it.
   */
  private static final SentryFacade instance = new SentryFacade();

  public static SentryFacade getInstance() {
    return instance;
  }

  private SentryFacade() {
  }

  @Override
  public void captureThrowable(Throwable throwable, TraceSpan span, String traceKey) {
    K.p().captureThrowable(throwable, span, traceKey);
  }

  @Override
  public void setUser(SentryUser user) {
    K.l(user);
  }

  @Override
  public SentryTransaction startTransaction(TransactionSettings context, TransactionStartOptions options) {
    return K.E(context, options);
  }

  @Override
  public io.sentry.protocol.q captureReplay(SentryReplayEvent replay, Hint hint) {
    return K.p().captureReplay(replay, hint);
  }

  @Override
  public io.sentry.protocol.q captureException(final Throwable throwable, final Hint hint) {
    return K.j(throwable, hint);
  }

  @Override
  public io.sentry.protocol.q captureEvent(final io.sentry.i0 event, final Hint hint) {
    return K.h(event, hint);
  }

  @Override
  public io.sentry.protocol.q captureEnvelope(final x envelope, final io.sentry.x0 hint,
      final Hint hint2, final io.sentry.D env) {

    return K.p().captureEnvelope(envelope, hint, hint2, env);
  }

  @Override
  public TraceSpan getCurrentSpan() {
    return K.p().getCurrentSpan();
  }

  /**
   * Asks K.v() on every call and caches nothing here, so the answer reflects changes made
   * elsewhere.
   */
  @Override
  public boolean isEnabled() {
    return K.v();
  }

  @Override
  public boolean hasCrashedLastRun() {
    return K.w();
  }

  @Override
  public void endSession(boolean endedOnCrash) {
    K.k();
  }

  @Override
  public io.sentry.transport.z getTransport() {
    return K.p().getTransport();
  }

  @Override
  public void flush(long timeoutMillis) {
    K.o(timeoutMillis);
  }

  @Override
  public SentryTransaction getCurrentTransaction() {
    return K.p().getCurrentTransaction();
  }

  /**
   * Supplies a fresh empty Hint, so both breadcrumb overloads end in K.f.
   */
  @Override
  public void captureBreadcrumb(io.sentry.d breadcrumb) {
    captureBreadcrumb(breadcrumb, new Hint());
  }

  @Override
  public void close() {
    K.m();
  }

  @Override
  public void captureBreadcrumb(io.sentry.d breadcrumb, Hint hint) {
    K.f(breadcrumb, hint);
  }

  @Override
  public io.sentry.protocol.q captureEvent(EventData eventData, Hint hint) {
    return K.p().captureEvent(eventData, hint);
  }


  @Override
  public void startSession() {
    K.D();
  }

  @Override
  public SentryOptions getOptions() {
    return K.p().getOptions();
  }

  /**
   * Returns the clone made by the object K.p() gives rather than a copy of this facade, which has
   * no state to copy.
   */
  @Override
  public SentryHub clone() {
    return K.p().clone();
  }
}
