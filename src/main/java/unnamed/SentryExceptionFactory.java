/*
 * Turns a Throwable and its cause chain into Sentry exception objects of type p, each with class
 * name, package, message, mechanism, thread id and frames from the SentryStackTraceFactory.
 * flattenExceptions walks the causes, unwrapping io.sentry.exception.a wrappers to take their
 * mechanism, thread and snapshot flag, and pushes each result onto the front of a deque.
 * exceptionsToList copies that deque into a list. exceptionsForEvent instead builds a single
 * exception from the stack trace an event already carries.
 */
package unnamed;

import io.sentry.protocol.p;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import io.sentry.*;

public final class SentryExceptionFactory {
  private final SentryStackTraceFactory stackTraceFactory;

  public SentryExceptionFactory(final SentryStackTraceFactory sentryStackTraceFactory) {
    stackTraceFactory = io.sentry.util.q.c(sentryStackTraceFactory, "The SentryStackTraceFactory is required.");
  }

  private p createSentryException(
      final Throwable throwable,
      final io.sentry.protocol.h mechanism,
      final Long threadId,
      List<io.sentry.protocol.u> frames,
      final boolean snapshot) {

    final Package throwablePackage = throwable.getClass().getPackage();
    final String fullClassName = throwable.getClass().getName();

    final p sentryException = new p();

    String message = throwable.getMessage();
    final String packageName = throwablePackage != null ? throwablePackage.getName() : null;
    // The package prefix is removed, so java.lang.IllegalStateException becomes
    // IllegalStateException and a nested a.b.Outer$Inner becomes Outer$Inner; without a package
    // the full name is kept.
    String className =
        throwablePackage != null ? fullClassName.replace(throwablePackage.getName() + ".", "") : fullClassName;

    // An empty frame list is treated like null, so no stack trace object is attached.
    if (frames == null || frames.isEmpty()) {
      frames = null;
    }

    if (frames != null) {
      final io.sentry.protocol.v sentryStackTrace = new io.sentry.protocol.v(frames);
      // e(true) is called only for snapshots; otherwise the stack trace is left as constructed.
      if (snapshot) {
        sentryStackTrace.e(true);
      }

      sentryException.n(sentryStackTrace);
    }

    sentryException.o(threadId);
    sentryException.p(className);
    sentryException.l(mechanism);
    sentryException.m(packageName);
    sentryException.r(message);

    return sentryException;
  }

  private List<p> toList(
      final Deque<p> sentryExceptions) {
    return new ArrayList<>(sentryExceptions);
  }

  /**
   * For A caused by B caused by C, the deque ends as [C, B, A], innermost cause first.
   */
  Deque<p> flattenExceptions(final Throwable throwable) {
    final Deque<p> exceptions = new ArrayDeque<>();
    io.sentry.protocol.h mechanism;
    Thread thread;

    Throwable curr = throwable;
    boolean snapshot;

    final Set<Throwable> circularityDetector = new HashSet<>();
    // Throwable keeps Object identity equality, so the set stops a cycle such as A to B to A after
    // B.
    while (curr != null && circularityDetector.add(curr)) {
      if (curr instanceof io.sentry.exception.a) {
        final io.sentry.exception.a sentryEvent = (io.sentry.exception.a) curr;

        mechanism = sentryEvent.a();
        // The wrapper is replaced by its inner throwable, whose frames and cause are reported
        // instead.
        curr = sentryEvent.c();
        thread = sentryEvent.b();
        snapshot = sentryEvent.d();
      } else {
        mechanism = null;
        // A plain throwable is attributed to the thread that calls this method.
        thread = Thread.currentThread();
        snapshot = false;
      }

      // True only when a mechanism exists and its h() is exactly Boolean.FALSE; a null mechanism
      // or a null h() give false.
      final boolean includeSentryFrameInternal =
          mechanism != null && Boolean.FALSE.equals(mechanism.h());
      final List<io.sentry.protocol.u> frames =
          stackTraceFactory.e(curr.getStackTrace(), includeSentryFrameInternal);

      exceptions.addFirst(createSentryException(curr, mechanism, thread.getId(), frames, snapshot));
      curr = curr.getCause();
    }

    return exceptions;
  }

  public List<p> exceptionsToList(final Throwable throwable) {
    return toList(flattenExceptions(throwable));
  }

  public List<p> exceptionsForEvent(
      final io.sentry.protocol.w event,
      final io.sentry.protocol.h mechanism,
      final Throwable throwable) {
    final io.sentry.protocol.v threads = event.n();
    // Without a stack trace on the event the result is empty, and the throwable's own frames are
    // not used.
    if (threads == null) {
      return new ArrayList<>(0);
    }

    final List<p> sentryExceptions = new ArrayList<>(1);
    // Always a single entry with snapshot set, using the event's thread id and the event's frames.
    sentryExceptions.add(
        createSentryException(
            throwable, mechanism, event.l(), threads.d(), true));

    return sentryExceptions;
  }
}
