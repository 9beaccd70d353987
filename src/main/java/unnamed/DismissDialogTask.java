/*
 * Task that detaches the owner's host from DialogHosts, then dismisses the dialog.
 */
package unnamed;

import android.app.Dialog;

final class DismissDialogTask extends Task2 {
  final DialogOwner owner;
  final Dialog dialog;

  DismissDialogTask(DialogOwner owner, Dialog dialog) {
    this.owner = owner;
    this.dialog = dialog;
  }

  @Override
  public final void run() {
    DialogHosts.detach(owner.host);
    // Skips dismiss for a dialog that is already closed.
    if (this.dialog.isShowing()) {
      this.dialog.dismiss();
    }
  }
}
