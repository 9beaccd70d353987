/*
 * Single-method callback that receives a CallbackEvent.
 */
package unnamed;

interface Callback2 {
    void onEvent(CallbackEvent event);
}
