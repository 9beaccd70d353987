/*
 * Runnable that, when run, passes its dispatcher and stored result to
 * SignInDispatcher.deliverResult; both are fixed at construction.
 */
package unnamed;

import com.google.android.gms.signin.internal.zak;

final class ResultDelivery implements Runnable
{
  final SignInDispatcher dispatcher;
  final zak result;

  ResultDelivery(SignInDispatcher dispatcher, zak resultIn)
  {
    this.dispatcher = dispatcher;
    result = resultIn;
  }

  @Override
  public final void run()
  {
    SignInDispatcher.deliverResult(dispatcher, result);
  }
}
